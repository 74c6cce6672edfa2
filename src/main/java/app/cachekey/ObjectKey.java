package app.cachekey;

import java.security.MessageDigest;

import app.notify.DialogUtils;

import keys.CacheKey;

/** A key based on an object's equality and its string form. */
public final class ObjectKey implements CacheKey {
  public final Object object;

  public ObjectKey(Object object) {
    DialogUtils.requireNonNullWithMessage(object, "Argument must not be null");
    this.object = object;
  }

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    messageDigest.update(object.toString().getBytes(CacheKey.CHARSET));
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
