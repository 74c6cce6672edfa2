package app.pool;

/** An entry held in an {@link ObjectPool}. */
public final class PoolEntry {
    /**
     * Plain mutable holder; the pool does not touch these fields.
     */
    public String text;
    public Object payload;
    public int refCount = 0;
}
