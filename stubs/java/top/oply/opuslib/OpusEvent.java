package top.oply.opuslib;

/**
 * Stand-in for the opus voice-note library's event sender (OpusLib, not served here): what its
 * player, recorder, converter and track list report. The app's own sender
 * (app.memory.AudioCallback's opus role) broadcasts each event to the voice-note screens.
 */
public interface OpusEvent {

    void sendEventBroadcast(int eventType);

    void sendEventBroadcastWithMessage(int eventType, String message);

    void sendPlayTrackBroadcast(OpusTrackInfo.AudioPlayList playList);
}
