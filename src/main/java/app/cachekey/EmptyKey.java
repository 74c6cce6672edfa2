package app.cachekey;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/** A Key that doesn't identify or distinguish resources from each other. */
public final class EmptyKey implements Key {
  public static final EmptyKey INSTANCE = new EmptyKey();

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {}

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
