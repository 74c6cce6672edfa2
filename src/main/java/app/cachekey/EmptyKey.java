package app.cachekey;

import java.security.MessageDigest;

import keys.CacheKey;

/** A Key that doesn't identify or distinguish resources from each other. */
public final class EmptyKey implements CacheKey {
  public static final EmptyKey INSTANCE = new EmptyKey();

  @Override
  public void updateDigest(MessageDigest messageDigest) {}

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
