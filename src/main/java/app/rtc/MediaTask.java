package app.rtc;

import java.util.ArrayList;

import org.webrtc.AudioSource;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.RtpTransceiver;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoSink;
import org.webrtc.VideoTrack;

import java.util.Collections;

import media.PeerObserver;
import media.SdpObserver;

/**
 * One step of a call's WebRTC client, run on {@link MediaEngine#executor}: 0 closes the connection
 * and the factory, 1 answers a remote offer, 2 creates the peer connection with the local audio
 * (and camera) tracks, 3 makes the offer, 4 starts the camera again, 5 switches the camera and 6
 * stops it.
 */
public final class MediaTask implements Runnable {
    public final MediaEngine engine;
    public final int kind;

    public MediaTask(MediaEngine engine, int kind) {
        this.engine = engine;
        this.kind = kind;
    }

    @Override
    public void run() {
        MediaEngine e = engine;
        switch (kind) {
            case 0:
                if (e.peerConnection != null) {
                    e.peerConnection.dispose();
                    e.peerConnection = null;
                }
                if (e.videoCapturer != null) {
                    try {
                        e.videoCapturer.stopCapture();
                    } catch (InterruptedException ignored) {
                        Thread.currentThread().interrupt();
                    }
                    e.videoCapturer.dispose();
                    e.videoCapturer = null;
                }
                if (e.videoSource != null) {
                    e.videoSource.dispose();
                    e.videoSource = null;
                }
                if (e.surfaceTextureHelper != null) {
                    e.surfaceTextureHelper.dispose();
                    e.surfaceTextureHelper = null;
                }
                if (e.factory != null) {
                    e.factory.dispose();
                    e.factory = null;
                }
                e.localVideoTrack = null;
                e.localAudioTrack = null;
                break;
            case 1:
                if (e.peerConnection != null && !e.isError) {
                    e.remoteOffer = false;
                    e.peerConnection.createAnswer(e.sdpObserver, new MediaConstraints());
                }
                break;
            case 2:
                createPeerConnection(e);
                break;
            case 3:
                if (e.peerConnection != null && !e.isError) {
                    e.remoteOffer = true;
                    e.peerConnection.createOffer(e.sdpObserver, new MediaConstraints());
                }
                break;
            case 4:
                if (e.videoCapturer != null && e.mediaOptions.videoEnabled) {
                    e.videoCapturer.startCapture(e.mediaOptions.videoWidth, e.mediaOptions.videoHeight, e.mediaOptions.videoFps);
                }
                break;
            case 5:
                if (e.videoCapturer != null) {
                    e.videoCapturer.switchCamera(null);
                }
                break;
            case 6:
                if (e.videoCapturer != null) {
                    try {
                        e.videoCapturer.stopCapture();
                    } catch (InterruptedException ignored) {
                        Thread.currentThread().interrupt();
                    }
                }
                break;
            default:
                break;
        }
    }

    /** The connection to the ICE servers with the local audio track and, for video, the camera's. */
    private static void createPeerConnection(MediaEngine e) {
        if (e.factory == null || e.isError) {
            return;
        }
        e.queuedRemoteCandidates = new ArrayList<>();
        e.sdpObserver = new SdpObserver(e);
        PeerConnection.RTCConfiguration config = new PeerConnection.RTCConfiguration(
                e.iceServers != null ? e.iceServers.iceServers : new ArrayList<>());
        config.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
        e.peerConnection = e.factory.createPeerConnection(config, new PeerObserver(e));
        if (e.peerConnection == null) {
            e.reportError("Failed to create PeerConnection");
            return;
        }
        java.util.List<String> streamIds = Collections.singletonList("ARDAMS");
        AudioSource audioSource = e.factory.createAudioSource(new MediaConstraints());
        e.localAudioTrack = e.factory.createAudioTrack("ARDAMSa0", audioSource);
        e.peerConnection.addTrack(e.localAudioTrack, streamIds);
        if (e.isVideoCallEnabled()) {
            e.surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", e.eglBase.getEglBaseContext());
            e.videoSource = e.factory.createVideoSource(e.videoCapturer.isScreencast());
            e.videoCapturer.initialize(e.surfaceTextureHelper, e.appContext, e.videoSource.getCapturerObserver());
            e.videoCapturer.startCapture(e.mediaOptions.videoWidth, e.mediaOptions.videoHeight, e.mediaOptions.videoFps);
            e.localVideoTrack = e.factory.createVideoTrack("ARDAMSv0", e.videoSource);
            if (e.localParticipant != null) {
                e.localVideoTrack.addSink(e.localParticipant);
            }
            e.peerConnection.addTrack(e.localVideoTrack, streamIds);
            for (RtpTransceiver transceiver : e.peerConnection.getTransceivers()) {
                MediaStreamTrack track = transceiver.getReceiver().track();
                if (track instanceof VideoTrack && e.remoteParticipants != null) {
                    for (Object sink : e.remoteParticipants) {
                        ((VideoTrack) track).addSink((VideoSink) sink);
                    }
                }
            }
        }
    }
}
