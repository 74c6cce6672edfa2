package app.pool;

import java.util.ArrayList;

/**
 * Thread-safe pool of entries with a soft capacity limit.
 * <p>
 * Entries are taken from the front of the list and returned to its end.
 * When more than 50 entries are held, the oldest 10 are dropped by
 * rebuilding the list before the returned entry is added.
 * </p>
 */
public final class ObjectPool {

    /**
     * The same monitor is shared by every pool instance, so all pools serialize on it.
     */
    public static final Object lock = new Object();
    public ArrayList items = new ArrayList();

    /**
     * Retrieve the next available object from the pool, or {@code null}.
     *
     * @return a pool entry, or {@code null} if none available
     */
    public final PoolEntry acquire() {
        synchronized (lock) {
            try {
                if (!items.isEmpty()) {
                    // Takes the oldest entry from the front; removal shifts the rest, so it costs
                    // time proportional to the pool size.
                    return (PoolEntry) items.remove(0);
                }
            } catch (final Exception ignored) {
            }
            // Returned when the pool is empty, or when the cast fails, because the exception is
            // swallowed.
            return null;
        }
    }

    /**
     * Return an object back to the pool for reuse.
     *
     * @param entry the object to return
     */
    public final void release(final PoolEntry entry) {
        synchronized (lock) {
            try {
                // Trims only once more than 50 entries are held. For example, at 51 entries the
                // first 10 are dropped and the new one is appended, leaving 42.
                if (items.size() > 50) {
                    final ArrayList tmp = new ArrayList();
                    for (int i = 10; i < items.size(); i++) {
                        tmp.add(items.get(i));
                    }
                    tmp.add(entry);
                    // The list is replaced, not edited in place, so any reference to the old list
                    // keeps the untrimmed contents.
                    items = tmp;
                } else {
                    items.add(entry);
                }
            } catch (final Exception ignored) {
            }
        }
    }
}
