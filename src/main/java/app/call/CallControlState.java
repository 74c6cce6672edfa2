package app.call;

/**
 * The call controls of one participant (CallParticipant.options): audio and video on, speaker,
 * mute, hold, recording, minimized, screen sharing, and whether the controls are shown.
 */
public final class CallControlState {
    public boolean audioEnabled;
    public boolean speakerOn;
    public boolean muted;
    public boolean videoEnabled;
    public boolean onHold;
    public boolean recording;
    public boolean minimized;
    public boolean screenShared;
    public boolean controlsVisible;
}
