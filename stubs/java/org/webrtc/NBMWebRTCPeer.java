// Stand-in (plain): the WebRTC peer of the nubomedia library, which is not served. A media stack
// (capture, codecs, transport) is not rebuilt here: initialize() reports to the observer, and a
// request for an offer makes the connection record and reports that no media stack is present
// (onPeerConnectionError), so the app's own error path runs. The settings the app hands over are
// kept.
package org.webrtc;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NBMWebRTCPeer {

    /** What the app is told about the peer and its connections. */
    public interface Observer {
        void onInitialize(NBMWebRTCPeer peer);

        void onLocalSdpOfferGenerated(SessionDescription localSdpOffer, NBMPeerConnection connection);

        void onLocalSdpAnswerGenerated(SessionDescription localSdpAnswer, NBMPeerConnection connection);

        void onIceCandidate(IceCandidate localIceCandidate, NBMPeerConnection connection);

        void onIceStatusChanged(PeerConnection.IceConnectionState state, NBMPeerConnection connection);

        void onRemoteStreamAdded(MediaStream stream, NBMPeerConnection connection);

        void onRemoteStreamRemoved(MediaStream stream, NBMPeerConnection connection);

        void onPeerConnectionError(String error);

        void onDataChannel(DataChannel dataChannel, NBMPeerConnection connection);

        void onBufferedAmountChange(long previousAmount, NBMPeerConnection connection, DataChannel channel);

        void onStateChange(NBMPeerConnection connection, DataChannel channel);

        void onMessage(DataChannel.Buffer buffer, NBMPeerConnection connection, DataChannel channel);
    }

    public static class NBMPeerConnectionParameters {
        public final boolean loopback;

        public NBMPeerConnectionParameters(boolean loopback) {
            this.loopback = loopback;
        }
    }

    public static final String NO_MEDIA_STACK = "WebRTC media stack not available";

    private final NBMMediaConfiguration config;
    private final Context context;
    private final Observer observer;
    private final Map<String, NBMPeerConnection> connections = new HashMap<>();
    private VideoSink localRenderer;
    private VideoSink masterRenderer;
    private MediaStream activeMasterStream;
    private List<PeerConnection.IceServer> iceServers;
    private PeerConnectionFactory peerConnectionFactory;
    private PeerConnectionResourceManager peerConnectionResourceManager;
    private MediaResourceManager mediaResourceManager;
    private EglBase rootEglBase;
    private CameraEnumerator enumerator;
    private CameraVideoCapturer videoCapturer;
    private boolean initialized;
    private boolean microphoneMuted;
    private boolean speakerMuted;
    private boolean videoEnabled = true;

    public NBMWebRTCPeer(NBMMediaConfiguration config, Context context, VideoSink localRenderer, Observer observer) {
        this.config = config;
        this.context = context;
        this.localRenderer = localRenderer;
        this.observer = observer;
    }

    public void initialize() {
        if (peerConnectionResourceManager == null) {
            peerConnectionResourceManager = new PeerConnectionResourceManager();
        }
        if (mediaResourceManager == null) {
            mediaResourceManager = new MediaResourceManager();
        }
        initialized = true;
        observer.onInitialize(this);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void generateOffer(String connectionId, boolean includeLocalMedia) {
        connections.put(connectionId, new NBMPeerConnection(connectionId, new NBMPeerConnectionParameters(false)));
        observer.onPeerConnectionError(NO_MEDIA_STACK);
    }

    public void processAnswer(SessionDescription remoteAnswer, String connectionId) {
        NBMPeerConnection connection = connections.get(connectionId);
        if (connection != null) {
            connection.remoteDescription = remoteAnswer;
        }
    }

    public void addRemoteIceCandidate(IceCandidate remoteIceCandidate, String connectionId) {
        NBMPeerConnection connection = connections.get(connectionId);
        if (connection != null) {
            connection.remoteCandidates.add(remoteIceCandidate);
        }
    }

    public void closeConnection(String connectionId) {
        connections.remove(connectionId);
    }

    public void close() {
        connections.clear();
        initialized = false;
    }

    public void stopLocalMedia() {
        localRenderer = null;
    }

    public void registerMasterRenderer(VideoSink renderer) {
        this.masterRenderer = renderer;
    }

    public void setActiveMasterStream(MediaStream stream) {
        this.activeMasterStream = stream;
    }

    public void switchCameraPosition() {
        config.cameraPosition = config.cameraPosition == NBMMediaConfiguration.NBMCameraPosition.FRONT
                ? NBMMediaConfiguration.NBMCameraPosition.BACK : NBMMediaConfiguration.NBMCameraPosition.FRONT;
    }

    public void setMicrophoneMute(boolean mute) {
        this.microphoneMuted = mute;
    }

    public void setSpeakerMute(boolean mute) {
        this.speakerMuted = mute;
    }

    public void enableVideo(boolean enable) {
        this.videoEnabled = enable;
    }

    public void addIceServer(List<PeerConnection.IceServer> servers) {
        this.iceServers = servers;
    }

    public void setRootEglBase(EglBase rootEglBase) {
        this.rootEglBase = rootEglBase;
    }

    public void setEnumerator(CameraEnumerator enumerator) {
        this.enumerator = enumerator;
    }

    public void setVideoCapturer(CameraVideoCapturer videoCapturer) {
        this.videoCapturer = videoCapturer;
    }

    public PeerConnectionFactory getPeerConnectionFactory() {
        return peerConnectionFactory;
    }

    public void setPeerConnectionFactory(PeerConnectionFactory factory) {
        this.peerConnectionFactory = factory;
    }

    public PeerConnectionResourceManager getPeerConnectionResourceManager() {
        return peerConnectionResourceManager;
    }

    public void setPeerConnectionResourceManager(PeerConnectionResourceManager manager) {
        this.peerConnectionResourceManager = manager;
    }

    public MediaResourceManager getMediaResourceManager() {
        return mediaResourceManager;
    }

    public void setMediaResourceManager(MediaResourceManager manager) {
        this.mediaResourceManager = manager;
    }
}
