/*
 * Wraps any non-null object as a Glide key: memory lookups use the object's equals and hashCode,
 * while the disk digest uses the bytes of its toString.
 */
package app.cachekey;

import java.security.MessageDigest;

import app.notify.DialogUtils;

import com.bumptech.glide.load.Key;

/** A key based on an object's equality and its string form. */
public final class ObjectKey implements Key {
  public final Object object;

  public ObjectKey(Object object) {
    DialogUtils.requireNonNullWithMessage(object, "Argument must not be null");
    this.object = object;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Two objects that are unequal but print the same text give the same disk digest, so the
    // object's string form must tell them apart.
    messageDigest.update(object.toString().getBytes(Key.CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return this.object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{object=" + object + '}';
  }
}
