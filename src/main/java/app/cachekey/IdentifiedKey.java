/*
 * Wraps another Glide key with an int id, so keys that share the wrapped key but carry different
 * ids stay distinct in memory maps and in disk digests.
 */
package app.cachekey;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

import utils.HashHelper;

/** A key that combines an int id with another key in equals and hashCode. */
public final class IdentifiedKey implements Key {
  public final int id;
  public final Key key;

  public IdentifiedKey(int id, Key key) {
    this.id = id;
    this.key = key;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    key.updateDiskCacheKey(messageDigest);
    // The id goes into the digest as four big-endian bytes after the wrapped key's bytes, e.g. id
    // 1 adds 00 00 00 01.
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
