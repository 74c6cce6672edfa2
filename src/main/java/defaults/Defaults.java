package defaults;

/** The default pair an Entry starts from (androidx.work.c0_2's no-argument constructor). */
public final class Defaults {
    public static Object first;
    public static Object second;
}
