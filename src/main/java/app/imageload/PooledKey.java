/*
 * A key made of an object, a width and a height, with reuse through a static ArrayDeque pool.
 * obtain takes an instance from the pool while holding the pool's lock, or creates a new one if
 * the pool is empty. It then sets the key and resets both sizes to zero.
 */
package app.imageload;

import utils.HashHelper;

import java.util.ArrayDeque;

public final class PooledKey {
    public static final ArrayDeque POOL;
    public int height;
    public Object key;
    public int width;

    static {
        char[] chars = HashHelper.HEX_CHARS;
        POOL = new ArrayDeque(0);
    }

    public static PooledKey obtain(Object key) {
        PooledKey pooled;
        synchronized (POOL) {
            pooled = (PooledKey) POOL.poll();
        }

        PooledKey result;
        if (pooled == null) {
            result = new PooledKey();
        } else {
            result = pooled;
        }

        result.key = key;
        result.height = 0;
        result.width = 0;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (o instanceof PooledKey) {
            PooledKey other = (PooledKey) o;
            int height = this.height;
            if (height == other.height) {
                // Two keys are equal only when height, width and key all match; key.equals here
                // means key must be non-null.
                if (this.width == other.width && this.key.equals(other.key)) {
                    equal = true;
                }

                return equal;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // With width 2, height 3 and a key hash of 5, the result is (2*31+3)*31+5 = 65*31+5 =
        // 2020.
        return (this.width * 31 + this.height) * 31 + this.key.hashCode();
    }
}
