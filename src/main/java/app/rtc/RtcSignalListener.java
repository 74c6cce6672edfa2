package app.rtc;

/**
 * The call session a MediaEngine reports to (its descriptions, candidates and errors); the engine's
 * tasks hand these to the P2PCallSession that implements it.
 */
public interface RtcSignalListener {
}
