package app.session;

/**
 * The call log's unseen-call counts (missed calls, new calls), one for the whole app. The call
 * log screen resets both once the calls have been seen.
 */
public final class CallCounter {

    private static final CallCounter INSTANCE = new CallCounter();

    public int missedCount;
    public int newCount;

    public static CallCounter getInstance() {
        return INSTANCE;
    }
}
