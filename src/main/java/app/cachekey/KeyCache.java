/*
 * Holds one shared concurrent map with no fixed key or value types.
 */
package app.cachekey;

import java.util.concurrent.ConcurrentHashMap;

public abstract class KeyCache {
  public static final ConcurrentHashMap cache = new ConcurrentHashMap();
}
