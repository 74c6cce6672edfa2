package utils;

import com.bumptech.glide.util.Util;

/**
 * Hash helpers for the image cache keys: hex digits, the shared buffer that a SHA-256 digest is
 * written into as hex, and the keys' hash combiner.
 */
public final class HashHelper {
    public static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
    /** 64 hex digits of a SHA-256 digest; writers lock on it. */
    public static final char[] DIGEST_CHARS = new char[64];

    private HashHelper() {
    }

    /** Combines an int with an object's hash code (0 for null), as the keys' hashCode needs. */
    public static int hashOf(int value, Object object) {
        return Util.hashCode(object, value);
    }
}
