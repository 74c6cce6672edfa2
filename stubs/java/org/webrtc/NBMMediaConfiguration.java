// Stand-in (plain): the media configuration of the nubomedia WebRTC peer library, which is not
// served. It only carries the values the app hands to NBMWebRTCPeer; no media is set up from it.
package org.webrtc;

public class NBMMediaConfiguration {

    public enum NBMRendererType { NATIVE, OPENGLES }

    public enum NBMAudioCodec { OPUS, ISAC }

    public enum NBMVideoCodec { VP8, VP9, H264 }

    public enum NBMCameraPosition { ANY, BACK, FRONT }

    public static class NBMVideoFormat {
        public final int width;
        public final int height;
        public final int imageFormat;
        public final double frameRate;

        public NBMVideoFormat(int width, int height, int imageFormat, double frameRate) {
            this.width = width;
            this.height = height;
            this.imageFormat = imageFormat;
            this.frameRate = frameRate;
        }
    }

    public final NBMRendererType rendererType;
    public final NBMAudioCodec audioCodec;
    public final int audioBandwidth;
    public final NBMVideoCodec videoCodec;
    public final int videoBandwidth;
    public final int videoMaxBandwidth;
    public final int videoMinBandwidth;
    public final NBMVideoFormat receiverVideoFormat;
    public NBMCameraPosition cameraPosition;

    public NBMMediaConfiguration(NBMRendererType rendererType, NBMAudioCodec audioCodec, int audioBandwidth,
                                 NBMVideoCodec videoCodec, int videoBandwidth, int videoMaxBandwidth,
                                 int videoMinBandwidth, NBMVideoFormat receiverVideoFormat,
                                 NBMCameraPosition cameraPosition) {
        this.rendererType = rendererType;
        this.audioCodec = audioCodec;
        this.audioBandwidth = audioBandwidth;
        this.videoCodec = videoCodec;
        this.videoBandwidth = videoBandwidth;
        this.videoMaxBandwidth = videoMaxBandwidth;
        this.videoMinBandwidth = videoMinBandwidth;
        this.receiverVideoFormat = receiverVideoFormat;
        this.cameraPosition = cameraPosition;
    }
}
