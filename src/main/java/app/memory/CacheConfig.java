/*
 * Holds one size limit for the image and GIF caches; equality depends on that limit alone, while
 * the fixed minimums only shape the hash and the text form.
 */
package app.memory;

import util.StringUtils;

public final class CacheConfig {
    /**
     * The default is the VM's maximum heap divided by 32768; e.g. a 256 MiB heap gives 268435456 /
     * 32768 = 8192.
     */
    public static final CacheConfig DEFAULT =
            new CacheConfig(Runtime.getRuntime().maxMemory() / 32768);

    public final long maxBytes;

    public CacheConfig(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CacheConfig)) return false;

        CacheConfig that = (CacheConfig) o;

        return maxBytes == that.maxBytes;
    }

    @Override
    public int hashCode() {
        // the fixed minImageCacheKb, minGifCacheKb and maxImageSizeDiskKb are hashed around maxBytes
        int result = (int) 20480L;
        result = 31 * result + (int) 5120L;
        result = 31 * result + (int) (maxBytes ^ (maxBytes >>> 32));
        result = 31 * result + (int) 5120L;
        return result;
    }

    @Override
    public String toString() {
        return StringUtils.buildString(
                new StringBuilder("CTCachesConfig(minImageCacheKb=20480, minGifCacheKb=5120, optimistic="),
                maxBytes,
                ", maxImageSizeDiskKb=5120)");
    }
}
