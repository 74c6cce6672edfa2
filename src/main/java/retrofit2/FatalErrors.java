package retrofit2;

/** The program's error helper that its shrinker moved here. */
public final class FatalErrors {

    private FatalErrors() {
    }

    /** Rethrows errors no caller should swallow (VM errors, thread death, linkage errors). */
    public static void throwIfFatal(Throwable error) {
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        }
        if (error instanceof ThreadDeath) {
            throw (ThreadDeath) error;
        }
        if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }
}
