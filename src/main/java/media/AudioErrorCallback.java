package media;

import org.webrtc.audio.JavaAudioDeviceModule;

import app.rtc.MediaEngine;

/**
 * The call engine's microphone errors: each one ends the call through the engine's error report.
 */
public final class AudioErrorCallback implements JavaAudioDeviceModule.AudioRecordErrorCallback {
    public final MediaEngine engine;

    public AudioErrorCallback(MediaEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onWebRtcAudioRecordInitError(String errorMessage) {
        engine.reportError(errorMessage);
    }

    @Override
    public void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {
        engine.reportError(errorMessage);
    }

    @Override
    public void onWebRtcAudioRecordError(String errorMessage) {
        engine.reportError(errorMessage);
    }
}
