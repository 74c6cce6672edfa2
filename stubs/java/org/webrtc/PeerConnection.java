// Stand-in (plain): the WebRTC library's peer connection, whose native engine can't load on this
// host. It keeps its transceivers (one m-line a track), its descriptions and its states; no media
// and no packet leaves it. An offer or answer is a small SDP of its own tracks (one m= line each,
// with its ICE credentials and mid). Once the local description is set it gathers one host
// candidate, 127.0.0.1 on a UDP port it binds for itself. ICE goes CHECKING then CONNECTED once
// both descriptions are set and the remote side has given a candidate (added, or a=candidate in
// its SDP), or its description carries no ICE at all (no a=ice-ufrag, as the bare "v=0" of a peer
// without an engine): such a peer never sends one. close() and dispose() end it (CLOSED). Every
// observer is called on the factory's signalling thread; calls queued before close() are dropped.
package org.webrtc;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PeerConnection {

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }

    public enum SdpSemantics { UNIFIED_PLAN }

    /** What a connection reports to its host, on the engine's signalling thread. */
    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();
    }

    /** A STUN or TURN server of the configuration (no server is contacted here). */
    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(url);
        }

        public static class Builder {
            private final String url;
            private String username = "";
            private String password = "";

            private Builder(String url) {
                this.url = url;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(Collections.singletonList(url), username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final RTCConfiguration configuration;
    private final Observer observer;
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private final List<String> streamIds = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final long sessionId = RANDOM.nextLong() & Long.MAX_VALUE;
    private final String iceUfrag = token(4);
    private final String icePwd = token(22);
    private int sessionVersion;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private boolean remoteHasIce;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceGatheringState iceGatheringState = IceGatheringState.NEW;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private PeerConnectionState connectionState = PeerConnectionState.NEW;
    private DatagramSocket hostSocket;
    private IceCandidate localCandidate;
    private boolean audioRecording = true;
    private boolean audioPlayout = true;
    private volatile boolean closed;

    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.configuration = configuration;
        this.observer = observer;
    }

    /** Sends the track on a new transceiver of its kind, whose receiver holds the remote track. */
    public synchronized void addTrack(MediaStreamTrack track, List<String> streamIds) {
        if (closed) {
            throw new IllegalStateException("PeerConnection is closed");
        }
        String mid = String.valueOf(transceivers.size());
        MediaStreamTrack remote = MediaStreamTrack.VIDEO_TRACK_KIND.equals(track.kind())
                ? new VideoTrack("remote-video-" + mid, null) : new AudioTrack("remote-audio-" + mid, null);
        transceivers.add(new RtpTransceiver(mid, track, new RtpReceiver(remote), 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1)));
        for (String id : streamIds) {
            if (!this.streamIds.contains(id)) {
                this.streamIds.add(id);
            }
        }
    }

    public synchronized List<RtpTransceiver> getTransceivers() {
        return new ArrayList<>(transceivers);
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        create(sdpObserver, SessionDescription.Type.OFFER);
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        create(sdpObserver, SessionDescription.Type.ANSWER);
    }

    public synchronized void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        SignalingState next = closed ? null
                : description.type == SessionDescription.Type.OFFER
                ? (signalingState == SignalingState.STABLE || signalingState == SignalingState.HAVE_LOCAL_OFFER
                        ? SignalingState.HAVE_LOCAL_OFFER : null)
                : (signalingState == SignalingState.HAVE_REMOTE_OFFER ? SignalingState.STABLE : null);
        if (next == null) {
            failSet(sdpObserver, "local", description);
            return;
        }
        localDescription = description;
        changeSignalingState(next);
        post(sdpObserver::onSetSuccess);
        if (iceGatheringState == IceGatheringState.NEW) {
            gather();
        }
        connectIfReady();
    }

    /** Any text of the right type is taken; its a=candidate lines count as the remote's candidates. */
    public synchronized void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        SignalingState next = closed ? null
                : description.type == SessionDescription.Type.OFFER
                ? (signalingState == SignalingState.STABLE || signalingState == SignalingState.HAVE_REMOTE_OFFER
                        ? SignalingState.HAVE_REMOTE_OFFER : null)
                : (signalingState == SignalingState.HAVE_LOCAL_OFFER ? SignalingState.STABLE : null);
        if (next == null) {
            failSet(sdpObserver, "remote", description);
            return;
        }
        remoteDescription = description;
        String text = description.description == null ? "" : description.description;
        remoteHasIce = text.contains("a=ice-ufrag:");
        for (String line : text.split("\r?\n")) {
            if (line.startsWith("a=candidate:")) {
                remoteCandidates.add(new IceCandidate(null, -1, line.substring(2)));
            }
        }
        changeSignalingState(next);
        post(sdpObserver::onSetSuccess);
        connectIfReady();
    }

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    /** A remote candidate is taken once the remote description is set. */
    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        if (closed || remoteDescription == null || candidate == null) {
            return false;
        }
        remoteCandidates.add(candidate);
        connectIfReady();
        return true;
    }

    public synchronized void setAudioRecording(boolean recording) {
        audioRecording = recording;
    }

    public synchronized void setAudioPlayout(boolean playout) {
        audioPlayout = playout;
    }

    /**
     * The legacy reports of a connection without media: for each transceiver an "ssrc" report of
     * what it sent and received (all 0), for video the bandwidth estimate ("bweforvideo", 0), and,
     * once a candidate is gathered, the candidate pair, active, readable and writable while
     * connected. The track selector is not applied (the app asks for all).
     */
    public synchronized boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        if (closed) {
            return false;
        }
        StatsReport[] reports = reports();
        post(() -> statsObserver.onComplete(reports));
        return true;
    }

    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
            signalingState = SignalingState.CLOSED;
            iceConnectionState = IceConnectionState.CLOSED;
            connectionState = PeerConnectionState.CLOSED;
            if (hostSocket != null) {
                hostSocket.close();
            }
        }
        PeerConnectionFactory.post(() -> {
            observer.onSignalingChange(SignalingState.CLOSED);
            observer.onIceConnectionChange(IceConnectionState.CLOSED);
            observer.onConnectionChange(PeerConnectionState.CLOSED);
        });
    }

    public void dispose() {
        close();
    }

    private void create(SdpObserver sdpObserver, SessionDescription.Type type) {
        String error = null;
        String sdp = null;
        synchronized (this) {
            if (closed) {
                error = "PeerConnection is closed";
            } else if (type == SessionDescription.Type.ANSWER && signalingState != SignalingState.HAVE_REMOTE_OFFER) {
                error = "CreateAnswer called in state " + signalingState;
            } else {
                sdp = describe();
            }
        }
        if (error != null) {
            String message = error;
            PeerConnectionFactory.post(() -> sdpObserver.onCreateFailure(message));
        } else {
            SessionDescription description = new SessionDescription(type, sdp);
            post(() -> sdpObserver.onCreateSuccess(description));
        }
    }

    /** v=, o=, s=, t=, then one m= line a transceiver with its ICE credentials, mid and track. */
    private String describe() {
        StringBuilder sdp = new StringBuilder()
                .append("v=0\r\n")
                .append("o=- ").append(sessionId).append(' ').append(++sessionVersion).append(" IN IP4 127.0.0.1\r\n")
                .append("s=-\r\n")
                .append("t=0 0\r\n");
        if (!transceivers.isEmpty()) {
            sdp.append("a=group:BUNDLE");
            for (RtpTransceiver transceiver : transceivers) {
                sdp.append(' ').append(transceiver.mid);
            }
            sdp.append("\r\n");
        }
        String stream = streamIds.isEmpty() ? "-" : streamIds.get(0);
        for (RtpTransceiver transceiver : transceivers) {
            boolean video = MediaStreamTrack.VIDEO_TRACK_KIND.equals(transceiver.sent.kind());
            sdp.append(video ? "m=video 9 RTP/AVP 96 98\r\n" : "m=audio 9 RTP/AVP 111\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=ice-ufrag:").append(iceUfrag).append("\r\n")
                    .append("a=ice-pwd:").append(icePwd).append("\r\n")
                    .append("a=mid:").append(transceiver.mid).append("\r\n")
                    .append("a=sendrecv\r\n")
                    .append("a=msid:").append(stream).append(' ').append(transceiver.sent.id()).append("\r\n")
                    .append(video ? "a=rtpmap:96 VP8/90000\r\na=rtpmap:98 VP9/90000\r\n" : "a=rtpmap:111 opus/48000/2\r\n")
                    .append("a=ssrc:").append(transceiver.ssrc).append(" cname:").append(iceUfrag).append("\r\n");
        }
        return sdp.toString();
    }

    /** One host candidate on a port of the engine's own, then gathering is complete. */
    private void gather() {
        iceGatheringState = IceGatheringState.GATHERING;
        post(() -> observer.onIceGatheringChange(IceGatheringState.GATHERING));
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try {
            hostSocket = new DatagramSocket(0, loopback);
            String mid = transceivers.isEmpty() ? "0" : transceivers.get(0).mid;
            localCandidate = new IceCandidate(mid, 0, "candidate:1 1 udp 2122260223 " + loopback.getHostAddress()
                    + " " + hostSocket.getLocalPort() + " typ host generation 0 ufrag " + iceUfrag);
            IceCandidate candidate = localCandidate;
            post(() -> observer.onIceCandidate(candidate));
        } catch (IOException e) {
            // no port to be had: gathering ends without a candidate
        }
        iceGatheringState = IceGatheringState.COMPLETE;
        post(() -> observer.onIceGatheringChange(IceGatheringState.COMPLETE));
    }

    private void connectIfReady() {
        if (iceConnectionState != IceConnectionState.NEW || localDescription == null || remoteDescription == null
                || localCandidate == null || (remoteHasIce && remoteCandidates.isEmpty())) {
            return;
        }
        iceConnectionState = IceConnectionState.CHECKING;
        connectionState = PeerConnectionState.CONNECTING;
        post(() -> {
            observer.onIceConnectionChange(IceConnectionState.CHECKING);
            observer.onConnectionChange(PeerConnectionState.CONNECTING);
        });
        iceConnectionState = IceConnectionState.CONNECTED;
        connectionState = PeerConnectionState.CONNECTED;
        post(() -> {
            observer.onIceConnectionChange(IceConnectionState.CONNECTED);
            observer.onConnectionChange(PeerConnectionState.CONNECTED);
        });
    }

    private void changeSignalingState(SignalingState next) {
        if (next != signalingState) {
            signalingState = next;
            post(() -> observer.onSignalingChange(next));
        }
    }

    private void failSet(SdpObserver sdpObserver, String side, SessionDescription description) {
        String error = closed ? "PeerConnection is closed"
                : "Failed to set " + side + " " + description.type.canonicalForm() + " sdp: called in state " + signalingState;
        PeerConnectionFactory.post(() -> sdpObserver.onSetFailure(error));
    }

    private StatsReport[] reports() {
        boolean connected = iceConnectionState == IceConnectionState.CONNECTED;
        List<StatsReport> reports = new ArrayList<>();
        boolean anyVideo = false;
        for (RtpTransceiver transceiver : transceivers) {
            String kind = transceiver.sent.kind();
            boolean video = MediaStreamTrack.VIDEO_TRACK_KIND.equals(kind);
            anyVideo |= video;
            List<StatsReport.Value> sent = values("ssrc", String.valueOf(transceiver.ssrc),
                    "googTrackId", transceiver.sent.id(), "mediaType", kind,
                    "googCodecName", video ? "VP8" : "opus",
                    "bytesSent", "0", "packetsSent", "0", "packetsLost", "0");
            if (video) {
                sent.addAll(values("framesEncoded", "0", "googFrameWidthSent", "0",
                        "googFrameHeightSent", "0", "googFrameRateSent", "0"));
            }
            reports.add(report("ssrc_" + transceiver.ssrc + "_send", "ssrc", sent));
            List<StatsReport.Value> received = values("googTrackId", transceiver.getReceiver().track().id(),
                    "mediaType", kind, "bytesReceived", "0", "packetsReceived", "0", "packetsLost", "0");
            if (video) {
                received.addAll(values("framesDecoded", "0", "googFrameWidthReceived", "0",
                        "googFrameHeightReceived", "0", "googFrameRateReceived", "0"));
            }
            reports.add(report("ssrc_" + transceiver.ssrc + "_recv", "ssrc", received));
        }
        if (anyVideo) {
            reports.add(report("bweforvideo", "VideoBwe", values(
                    "googAvailableSendBandwidth", "0", "googAvailableReceiveBandwidth", "0",
                    "googTargetEncBitrate", "0", "googActualEncBitrate", "0",
                    "googRetransmitBitrate", "0", "googTransmitBitrate", "0", "googBucketDelay", "0")));
        }
        if (localCandidate != null) {
            String[] remote = remoteCandidates.isEmpty() ? new String[0] : remoteCandidates.get(0).sdp.split(" ");
            String[] local = localCandidate.sdp.split(" ");
            reports.add(report("Conn-" + localCandidate.sdpMid + "-1-0", "googCandidatePair", values(
                    "googActiveConnection", String.valueOf(connected),
                    "googReadable", String.valueOf(connected),
                    "googWritable", String.valueOf(connected),
                    "googLocalAddress", local[4] + ":" + local[5],
                    "googLocalCandidateType", "local",
                    "googRemoteAddress", remote.length > 5 ? remote[4] + ":" + remote[5] : "",
                    "googRemoteCandidateType", remote.length > 7 ? legacyType(remote[7]) : "",
                    "googTransportType", "udp",
                    "bytesSent", "0", "bytesReceived", "0", "packetsSent", "0",
                    "packetsDiscardedOnSend", "0", "googRtt", "0")));
        }
        return reports.toArray(new StatsReport[0]);
    }

    private void post(Runnable call) {
        PeerConnectionFactory.post(() -> {
            if (!closed) {
                call.run();
            }
        });
    }

    private static StatsReport report(String id, String type, List<StatsReport.Value> values) {
        return new StatsReport(id, type, values.toArray(new StatsReport.Value[0]));
    }

    private static List<StatsReport.Value> values(String... namesAndValues) {
        List<StatsReport.Value> values = new ArrayList<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            values.add(new StatsReport.Value(namesAndValues[i], namesAndValues[i + 1]));
        }
        return values;
    }

    /** The legacy reports' name of a candidate type ("local" for a host candidate). */
    private static String legacyType(String type) {
        return type.equals("host") ? "local" : type.equals("srflx") ? "stun" : type.toLowerCase(Locale.US);
    }

    private static String token(int length) {
        String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < length; i++) {
            token.append(letters.charAt(RANDOM.nextInt(letters.length())));
        }
        return token.toString();
    }
}
