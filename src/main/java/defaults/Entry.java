package defaults;

/** One entry of the defaults: two values and a count (androidx.work.c0_2's no-argument constructor). */
public final class Entry {
    public Object first;
    public Object second;
    public int count;
}
