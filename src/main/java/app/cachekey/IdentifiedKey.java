package app.cachekey;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import keys.CacheKey;

import utils.HashHelper;

/** A key that combines an int id with another key in equals and hashCode. */
public final class IdentifiedKey implements CacheKey {
  public final int id;
  public final CacheKey key;

  public IdentifiedKey(int id, CacheKey key) {
    this.id = id;
    this.key = key;
  }

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    key.updateDigest(messageDigest);
    messageDigest.update(ByteBuffer.allocate(4).putInt(id).array());
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof IdentifiedKey) {
      IdentifiedKey that = (IdentifiedKey) o;
      return this.id == that.id && key.equals(that.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return HashHelper.hashOf(id, key);
  }
}
