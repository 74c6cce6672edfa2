package app.cachekey;

import j$.util.concurrent.ConcurrentHashMap;

public abstract class KeyCache {
  public static final ConcurrentHashMap cache = new ConcurrentHashMap();
}
