package kotlin;

/** The program's exception helper that its shrinker moved here. */
public final class a_2 {

    private a_2() {
    }

    /** Adds suppressed to error's suppressed exceptions. */
    public static void a(Throwable error, Throwable suppressed) {
        ExceptionsKt.addSuppressed(error, suppressed);
    }
}
