/*
 * Holds one call participant and also acts as a video frame sink. It keeps the contact, its user
 * id, the video flag and a control state. The constructor turns audio, video and controls on, and
 * speaker, mute, hold, recording, minimise and screen share off. contactInfo must be non-null.
 */
package app.call;

import com.normevex.jiochatapp.model.sync.TContact;

public final class CallParticipant extends VideoFrameRenderer {
    public final long userId;
    public final TContact contact;
    public final boolean video;
    public final CallControlState options;

    public CallParticipant(TContact contactInfo, boolean video) {
        this.userId = contactInfo.getUserId();
        this.video = video;
        this.contact = contactInfo;
        CallControlState state = new CallControlState();
        state.audioEnabled = true;
        state.speakerOn = false;
        state.muted = false;
        state.videoEnabled = true;
        state.onHold = false;
        state.recording = false;
        state.minimized = false;
        state.screenShared = false;
        state.controlsVisible = true;
        this.options = state;
    }
}
