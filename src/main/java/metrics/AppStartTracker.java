package metrics;

/**
 * When the main process started (network.FetchTask 15 sets it as the application comes up).
 */
public final class AppStartTracker {
    public static long startTime;
}
