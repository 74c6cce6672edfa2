package defaults;

/** The registry androidx.work.c0_2's no-argument constructor makes (it keeps nothing). */
public final class Registry {
}
