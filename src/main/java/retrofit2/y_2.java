package retrofit2;

/** The program's error helper that its shrinker moved here. */
public final class y_2 {

    private y_2() {
    }

    /** Rethrows errors no caller should swallow (VM errors, thread death, linkage errors). */
    public static void p(Throwable error) {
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
