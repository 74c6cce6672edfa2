package media;

import org.webrtc.audio.JavaAudioDeviceModule;

import app.rtc.MediaEngine;

/**
 * The call engine's playout errors: each one ends the call through the engine's error report.
 */
public final class AudioTrackErrorCallback implements JavaAudioDeviceModule.AudioTrackErrorCallback {
    public final MediaEngine engine;

    public AudioTrackErrorCallback(MediaEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onWebRtcAudioTrackInitError(String errorMessage) {
        engine.reportError(errorMessage);
    }

    @Override
    public void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {
        engine.reportError(errorMessage);
    }

    @Override
    public void onWebRtcAudioTrackError(String errorMessage) {
        engine.reportError(errorMessage);
    }
}
