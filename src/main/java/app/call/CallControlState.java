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
    /** A bluetooth headset is connected; bluetoothEnabled: the user routes the call to it. */
    public boolean bluetoothConnected;
    public boolean bluetoothEnabled;
    /** Video is running in the call (the video button's on state); videoSupported: it can. */
    public boolean videoActive;
    public boolean videoSupported;
    public boolean videoSwitchEnabled;
    public boolean cameraOn;
    public boolean cameraFlipped;
    public boolean mirrorEnabled;
    public boolean fitToWidth;
    public boolean frozen;
    /** The call counts as in the foreground whatever the screen shows. */
    public boolean keepAlive;
    public boolean outgoing;
    public boolean personal;
    public boolean localPlaceHolder;
    public boolean exchanged;
}
