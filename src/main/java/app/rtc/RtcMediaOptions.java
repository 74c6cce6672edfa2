package app.rtc;

/**
 * The media settings a call's MediaEngine starts with: video on or off, the capture size, frame
 * rate and codec, and the audio start bitrate and codec.
 */
public final class RtcMediaOptions {
    public final boolean videoEnabled;
    public final int videoWidth;
    public final int videoHeight;
    public final int videoFps;
    public final String videoCodec;
    public final int audioStartBitrate;
    public final String audioCodec;

    public RtcMediaOptions(boolean videoEnabled, int videoWidth, int videoHeight, int videoFps,
                           String videoCodec, int audioStartBitrate, String audioCodec) {
        this.videoEnabled = videoEnabled;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoFps = videoFps;
        this.videoCodec = videoCodec;
        this.audioStartBitrate = audioStartBitrate;
        this.audioCodec = audioCodec;
    }
}
