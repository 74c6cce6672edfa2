package top.oply.opuslib;

/**
 * Stand-in for the opus voice-note library's converter (OpusLib's OpusConverter, not served here):
 * the state of one encode (WAV to the voice-note file) or decode (back to WAV) job. The app's
 * copy of the library's service handler (app.dispatch2.UiHandler kind 14) fills these fields and
 * starts worker; its job (app.contacts.DispatchTask kind 20) runs opusTool and reports 3002/3001
 * to callback. state: 0 idle, 1 converting.
 */
public class OpusConverter {
    public volatile int state;
    public boolean encoding;
    public String inputPath;
    public String outputPath;
    public String option;
    public Thread worker;
    public OpusEvent callback;
    public final OpusTool opusTool = new OpusTool();
}
