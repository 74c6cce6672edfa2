package top.oply.opuslib;

/**
 * Stand-in for the opus voice-note library's service (OpusLib's OpusService, not served here): it
 * holds the player (c), recorder (d), converter (e) and track list (f) that the app's copy of its
 * command handler (app.dispatch2.UiHandler kind 14) drives; h is the service's state (0). Fields
 * keep the names that copy reads.
 */
public class OpusService {
    public static int h;
    public final OpusPlayer c = new OpusPlayer();
    public final OpusRecorder d = OpusRecorder.getInstance();
    public final OpusConverter e = new OpusConverter();
    public final OpusTrackInfo f = OpusTrackInfo.getInstance();
}
