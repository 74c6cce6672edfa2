package app.contacts;

/**
 * One reading of the processor's time counters from /proc/stat: time spent in user code, in the
 * system, and idle.
 */
public final class CpuTimeSample {
    public final long user;
    public final long system;
    public final long idle;

    public CpuTimeSample(long user, long system, long idle) {
        this.user = user;
        this.system = system;
        this.idle = idle;
    }
}
