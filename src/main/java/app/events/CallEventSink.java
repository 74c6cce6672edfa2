package app.events;

/**
 * The call's statistics view as the call sessions hold it (P2PCall, P2PCallSession, CallManager):
 * the callers hand it on as the CallStatsFragment that implements it.
 */
public interface CallEventSink {
}
