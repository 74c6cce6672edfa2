package wheel;

/**
 * The run of wheel items that is shown: the index of the first one and how many
 * (com.fasterxml.jackson.databind.deser.std.g_2's recycler keeps the children inside it).
 */
public final class ScreenSize {
    public final int first;
    public final int count;

    public ScreenSize(int first, int count) {
        this.first = first;
        this.count = count;
    }
}
