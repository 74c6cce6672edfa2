/*
 * Runs one video-room call: it reacts to Dramedex room signalling (join, notifications, responses)
 * and to WebRTC peer callbacks, keeping one local publishing peer plus one NBMWebRTCPeer per
 * remote participant in remotePeers. A join response builds the media configuration and the local
 * peer; only when that peer reports onInitialize are its factory and resource managers captured,
 * and the peers for users listed in the join response are created. Each SDP offer is sent with a
 * fresh request id recorded in requestEndpoints so the matching response can route the answer back
 * to the right peer. ICE candidates flow both ways through candidateFilter, and any fatal error
 * funnels into endSession, which runs once.
 */
package qa;

import com.alvinix.IceSuppressConfig;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.p0_2;

import app.device.ActionHandler;
import app.dramedex.DramedexSessionListener;
import app.dramedex.DramedexStreamConfig;
import app.dramedex.PeerTask;
import app.dramedex.RoomComponents;
import com.normevex.jiochatapp.av.util.AVUtil;

import com.android.api.common.IAppContext;
import com.normevex.jiochatapp.synodex.model.EndSessionType;
import com.normevex.jiochatapp.synodex.model.RoomMemberModel;
import com.normevex.jiochatapp.synodex.model.VideoRoomException;
import com.alvinix.ISessionCallback;

import fi.vtt.nubomedia.kurentoroomclientandroid.DramedexRoomAPI;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomError;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomListener;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomNotification;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomResponse;

import com.normevex.jiochatapp.synodex.model.VideoRoomDataModel;


import java.util.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import com.alvinix.util.DramedexRoomExtendedAPI;


import app.notify.DialogUtils;

import app.rtc.PeerEventBroadcaster;

import org.apprtc.AppRTCAudioManager;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaResourceManager;
import org.webrtc.MediaStream;
import org.webrtc.NBMMediaConfiguration;
import org.webrtc.NBMPeerConnection;
import org.webrtc.NBMWebRTCPeer;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.PeerConnectionResourceManager;
import org.webrtc.SessionDescription;

import app.room.util.RepeatingTimer;
import app.room.util.RoomUtils;

import room.session.RoomEventListener;
import room.session.StatsReporter;

import com.normevex.jiochatapp.synodex.model.VideoRoomTurnStunModel;

import peer.PeerHolder;

import com.normevex.jiochatapp.model.IceStatsModel;
import com.normevex.jiochatapp.synodex.statistics.DramedexStatistics1;

import app.core.RcsAppContext;

import kotlin.jvm.internal.Intrinsics;

import app.dravino.AudioRouteController;

import app.config2.NetworkStateMonitor;

import app.call.VideoFrameRenderer;

/**
 * Coordinates one room call over Dramedex signalling: one "local" peer publishes our stream, and
 * each remote peer gets its own NBMWebRTCPeer. Remote peers are only built after the local peer
 * has initialized, because they reuse its factory and resource managers.
 */
public final class RoomController extends DramedexStreamConfig
        implements NBMWebRTCPeer.Observer, RoomListener, RoomEventListener, Runnable,
        CameraVideoCapturer.CameraEventsHandler {

    public final room.session.RoomController callController;
    /**
     * Maps a signalling request id to the connection id whose offer it carried, so onRoomResponse
     * can hand the SDP answer to that peer; always accessed under its own lock.
     */
    public final HashMap requestEndpoints;
    /**
     * Remote participants only; the local peer lives in localPeer. A copy-on-write list lets
     * signalling and peer callbacks add or remove holders while other code iterates.
     */
    public final CopyOnWriteArrayList remotePeers;
    public final RoomComponents appSettings;
    public boolean audioMuted = false;
    public boolean videoMuted = false;
    /**
     * Set from the room info during the join response and read by createPeer, so no peer can be
     * created before the join completes.
     */
    public VideoRoomTurnStunModel iceConfig = null;
    public NBMMediaConfiguration mediaConfiguration = null;
    public boolean roomClosed = false;
    /**
     * Becomes true only after the local peer has initialized and the pending participants have
     * been turned into peers.
     */
    public boolean localPeerReady = false;
    /**
     * Null until the join response arrives; while null, no candidate is filtered in either
     * direction.
     */
    public IceSuppressConfig candidateFilter;
    /**
     * Users reported by the join response, waiting for the local peer to initialize; cleared to
     * null once their peers are built.
     */
    public HashMap pendingParticipants = null;
    public final VideoFrameRenderer localRenderer;
    public final HashSet listeners;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * this controller; used to debounce the presence broadcast in run.
     */
    public final Handler handler;
    /**
     * Restarted (stop, then start) whenever membership or video status changes.
     */
    public final RepeatingTimer refreshTimer;
    public long joinTime = 0L;
    public final EglBase rootEglBase;
    public PeerHolder localPeer;
    public PeerConnectionResourceManager peerConnectionResourceManager;
    public PeerConnectionFactory peerConnectionFactory;
    public MediaResourceManager mediaResourceManager;
    public AppRTCAudioManager audioManager;
    public boolean bluetoothEnabled = false;
    public AudioRouteController audioRouteController;
    public boolean inCall = false;
    public boolean viewVisible;
    public boolean videoStatusReceived;
    public boolean videoStatusMuted;
    public boolean sessionEnded;
    public long connectedTime;
    public long videoStatusTime;
    public boolean frontCamera = true;
    /**
     * Request id expected by handleVideoStatus; replies with any other id are ignored, and with
     * the default of -1 only a reply carrying -1 matches.
     */
    public int videoStatusId = -1;

    public RoomController(Context context, room.session.RoomController callController,
                          RoomComponents appSettings,
                          PeerEventBroadcaster peerEventBroadcaster) {
        super(context, callController.roomInfo, peerEventBroadcaster);
        this.callController = callController;
        this.appSettings = appSettings;
        this.requestEndpoints = new HashMap<>();
        this.remotePeers = new CopyOnWriteArrayList<>();
        this.localRenderer = new VideoFrameRenderer();
        this.listeners = new HashSet<>();
        this.handler = new Handler();
        this.refreshTimer = new RepeatingTimer(new ActionHandler(this, 4), 1200L, 0L);
        // One EGL context shared by every peer created through createPeer.
        this.rootEglBase = EglBase.create();
    }

    @Override
    public final void onRoomNotification(RoomNotification event) {
        Objects.toString(event);
        Map data = (Map) event.getParams();
        boolean eqCandidate = ((String) event.getMethod()).equals("iceCandidate");
        String local = "local";
        if (eqCandidate) {
            Map data2 = (Map) event.getParams();
            String endpoint = data2.get("endpointName").toString();
            // candidates addressed to our own user belong to the local peer
            if (endpoint.equals(roomName)) endpoint = local;
            PeerHolder holder = findRemotePeer(endpoint);
            // Candidates for an unknown endpoint are dropped without error.
            if (holder != null) {
                String sdpMid = data.get("sdpMid").toString();
                // The index arrives as text and is parsed, so a non-numeric value throws
                // NumberFormatException.
                int sdpMLineIndex = Integer.valueOf(data.get("sdpMLineIndex").toString());
                String candidate = data.get("candidate").toString();
                IceCandidate iceCandidate = new IceCandidate(sdpMid, sdpMLineIndex, candidate);
                iceCandidate.toString();
                IceSuppressConfig helper = this.candidateFilter;
                boolean skip = false;
                if (helper != null) {
                    // Remote candidates of a suppressed kind are dropped and never reach the peer
                    // connection. Without a filter every candidate is accepted.
                    if (helper.isSuppressReceive(iceCandidate)) {
                        skip = true;
                    }
                }
                iceCandidate.toString();
                if (!skip) {
                    holder.peer.addRemoteIceCandidate(iceCandidate, endpoint);
                }
            }
        } else {
            boolean statusEquals = ((String) event.getMethod()).equals("participantPublished");
            RepeatingTimer timer = this.refreshTimer;
            CopyOnWriteArrayList peers = this.remotePeers;
            if (statusEquals) {
                String name = data.get("id").toString();
                // A repeated publish for a participant that already has a peer is ignored; a name
                // of "local" or roomName resolves to localPeer, so no remote peer is built for it
                // once localPeer exists.
                if (findRemotePeer(name) == null) {
                    VideoFrameRenderer renderer = name.equals(local)
                            ? localRenderer : new VideoFrameRenderer();
                    PeerHolder holder = new PeerHolder(name, renderer);
                    NBMWebRTCPeer nBMWebRTCPeer = createPeer(name);
                    holder.peer = nBMWebRTCPeer;
                    nBMWebRTCPeer.registerMasterRenderer(holder.renderer);
                    // The peer is initialized immediately; its offer is generated later in
                    // onInitialize.
                    holder.peer.initialize();
                    peers.add(holder);
                    updateMemberPresence(name, true);
                    timer.stop();
                    timer.start(false);
                }
            } else {
                boolean participantLeft = ((String) event.getMethod()).equals("participantLeft");
                if (participantLeft) {
                    Map data6 = (Map) event.getParams();
                    String left = (String) data6.get("name");
                    // Peers are only torn down while the room is open, but pending entries and
                    // member presence are updated either way.
                    if (!roomClosed) {
                        PeerHolder holder2 = findRemotePeer(left);
                        if (holder2 != null) {
                            peers.remove(holder2);
                            holder2.peer.closeConnection(holder2.id);
                            // Tells listeners about the changed peer set after the holder is
                            // removed and its connection closed.
                            refreshPeers();
                        }
                    }
                    Map pending = this.pendingParticipants;
                    if (pending != null) pending.remove(left);
                    updateMemberPresence(left, false);
                    timer.stop();
                    timer.start(false);
                }
            }
        }
    }

    @Override
    public final void onError(Exception event) {
        event.toString();
        String message = event.getMessage();
        notifyListeners(ISessionCallback.SessionStatus.SOCKET_EXCEPTION, message);
        String error = event.getMessage();
        endSession(EndSessionType.SOCKET_EXCEPTION, error);
    }

    @Override
    public final void onRoomError(RoomError event) {
        Objects.toString(event);
        String message = event.toString();
        notifyListeners(ISessionCallback.SessionStatus.ROOM_ERROR, message);
        String error = event.toString();
        endSession(EndSessionType.ROOM_ERROR, error);
    }

    @Override
    public final void onRoomConnected() {
        // Takes the next value of the shared request counter as the ping id; the counter is
        // advanced even when the join is not sent.
        pingId = ++DialogUtils.requestCounter;
        DramedexRoomExtendedAPI client = transport;
        Intrinsics.checkNotNull(client);
        // If the transport is not connected nothing is sent and no error is reported.
        if (!client.isConnected()) return;
        String user = roomName;
        String room = sessionId;
        int id = pingId;
        client.sendJoinRoom(user, room, true, id);
    }

    @Override
    public final void onRoomResponse(RoomResponse event) {
        Objects.toString(event);
        RepeatingTimer timer;
        // A join response sets up the whole call; every other response is treated as a possible
        // SDP answer.
        if (((DramedexRoomAPI.Method) event.method) == DramedexRoomAPI.Method.JOIN_ROOM) {
            DramedexRoomExtendedAPI client = transport;
            Intrinsics.checkNotNull(client);
            int interval = connectTimeout;
            int id = pingId;
            // Starts pinging with the configured connectTimeout under the same id used for the
            // join.
            client.sendPing(interval, id, true);
            timer = retryTimer;
            timer.start(true);
            Object response = event.getUsers();
            // Users already in the room are kept until the local peer has initialized, because
            // their peers need its shared factory.
            pendingParticipants = (HashMap) response;
            NBMMediaConfiguration.NBMRendererType rendererType = NBMMediaConfiguration.NBMRendererType.OPENGLES;
            NBMMediaConfiguration.NBMAudioCodec audioCodec = NBMMediaConfiguration.NBMAudioCodec.OPUS;
            int audioBps = bitrate;
            NBMMediaConfiguration.NBMVideoCodec videoCodec = NBMMediaConfiguration.NBMVideoCodec.VP8;
            int videoBps = videoBitrate;
            int start = startPort;
            int end = endPort;
            int width = videoWidth;
            int height = videoHeight;
            int imageFormat = 3;
            NBMMediaConfiguration.NBMVideoFormat format =
                    new NBMMediaConfiguration.NBMVideoFormat(width, height, imageFormat, videoFps);
            NBMMediaConfiguration.NBMCameraPosition cameraPos = NBMMediaConfiguration.NBMCameraPosition.FRONT;
            // Must be built before createPeer below, which passes mediaConfiguration to every new
            // peer.
            mediaConfiguration = new NBMMediaConfiguration(rendererType, audioCodec, audioBps, videoCodec, videoBps, start, end, format, cameraPos);
            Context appContext = context;
            candidateFilter = new IceSuppressConfig(context, false);
            room.session.RoomController roomCtl = (room.session.RoomController) callController;
            roomCtl.addListener(this);
            // Also needed before createPeer, which adds this model's ICE server to each peer.
            iceConfig = roomCtl.roomInfo.getTurnStunModel();
            VideoFrameRenderer renderer = localRenderer;
            String localId = "local";
            PeerHolder holder = new PeerHolder(localId, renderer);
            NBMWebRTCPeer peer = createPeer(localId);
            holder.peer = peer;
            peer.registerMasterRenderer(holder.renderer);
            // localPeer is set before initialize so onInitialize can recognize the local peer when
            // it reports back.
            localPeer = holder;
            holder.peer.initialize();
            AudioRouteController oldRoute = this.audioRouteController;
            // Any previous route controller is stopped and discarded so only one is listening.
            if (oldRoute != null) {
                oldRoute.stopListening();
                this.audioRouteController = null;
            }
            AudioRouteController routeController = this.audioRouteController = new AudioRouteController(appContext, this, 1);
            boolean isS = Build.VERSION.SDK_INT >= 31;
            // Listening is started only on API levels below 31; on 31 and above the controller is
            // created but not started here.
            if (!isS) {
                routeController.startListening();
            }
            joinTime = System.currentTimeMillis();
            return;
        }
        String ep;
        synchronized (requestEndpoints) {
            // The id is removed, so each request id yields at most one answer; responses whose id
            // was never recorded give an empty endpoint and are skipped.
            ep = (String) requestEndpoints.remove(Integer.valueOf(event.id));
        }
        boolean isEmpty = TextUtils.isEmpty(ep);
        if (!isEmpty) {
            // Answers for participants the reconnect handler reports as active are ignored, the
            // same check that suppresses offers and streams.
            if (!appSettings.reconnectHandler.isParticipantActive(ep)) {
                Vector answers = new Vector();
                List<String> list = event.getValue("sdpAnswer");
                if (list != null && !list.isEmpty()) {
                    answers.addAll(list);
                }
                if (!answers.isEmpty()) {
                    // Only the first sdpAnswer value is used.
                    String description = (String) answers.get(0);
                    SessionDescription answer =
                            new SessionDescription(SessionDescription.Type.ANSWER, description);
                    boolean isLocal = ep.equals("local");
                    PeerHolder holder = isLocal ? localPeer : findRemotePeer(ep);
                    // Throws if the participant's holder was removed between sending the offer and
                    // receiving the answer.
                    Objects.requireNonNull(holder);
                    NBMWebRTCPeer peer = holder.peer;
                    // An answer for a peer that is not initialized is dropped.
                    if (peer.isInitialized()) {
                        peer.processAnswer(answer, holder.id);
                    }
                }
            }
        }
    }

    @Override
    public final void onRoomDisconnected() {
        // A disconnect after the room is closed is expected and ends nothing.
        if (!this.roomClosed) {
            this.notifyListeners(ISessionCallback.SessionStatus.ROOM_ERROR, "Room disconnected()");
            endSession(EndSessionType.ROOM_ERROR, "onRoomDisconnected");
        }
    }

    @Override
    public final void onSessionEvent(String name, boolean success, Bundle bundle) {
        // Only successful NOTIFY_VIDEO_STATUS events are handled; mute flags are refreshed before
        // listeners hear about them.
        if (success && name.equals("NOTIFY_VIDEO_STATUS")) {
            updateMemberStates();
            // A copy is used for the same reason as in refreshPeers: listeners may change the set
            // while being notified. onDisconnected is the listeners' audio/video status update.
            ArrayList<DramedexSessionListener> snapshot = new ArrayList<DramedexSessionListener>(listeners);
            for (DramedexSessionListener listener : snapshot) {
                if (listener != null) listener.onDisconnected();
            }
        }
    }

    /**
     * Builds a peer with its own camera enumerator and capturer; for remote peers, the shared
     * objects copied below are still null unless the local peer has already initialized.
     */
    public final NBMWebRTCPeer createPeer(String peerId) {
        Camera1Enumerator enumerator = new Camera1Enumerator();
        CameraVideoCapturer videoCapturer = AVUtil.createCameraCapturer(enumerator, this);
        NBMWebRTCPeer peer = new NBMWebRTCPeer(mediaConfiguration, context, localRenderer, appSettings.statsCollector);
        boolean isLocal = peerId.equals("local");
        if (!isLocal) {
            // remote peers share the local peer's factory and resource managers
            peer.setPeerConnectionResourceManager(peerConnectionResourceManager);
            peer.setPeerConnectionFactory(peerConnectionFactory);
            peer.setMediaResourceManager(mediaResourceManager);
        }
        // Throws NullPointerException if iceConfig has not been set by a join response.
        peer.addIceServer(iceConfig.getIceServer());
        peer.setRootEglBase(rootEglBase);
        peer.setEnumerator(enumerator);
        peer.setVideoCapturer(videoCapturer);
        return peer;
    }

    /**
     * Resolves "local" or our own roomName to localPeer, which may still be null before the join;
     * otherwise scans a copy of remotePeers and returns the first holder with that id, or null.
     */
    public final PeerHolder findRemotePeer(String peerId) {
        boolean isLocal = peerId.equals("local");
        if (!isLocal && !peerId.equals(roomName)) {
            CopyOnWriteArrayList peers = this.remotePeers;
            if (peers != null && !peers.isEmpty()) {
                List snapshot = new ArrayList(peers);
                for (PeerHolder holder : (Iterable<PeerHolder>) snapshot) {
                    if (holder.id.equals(peerId)) return holder;
                }
                return null;
            }
            return null;
        }
        return localPeer;
    }

    /**
     * Synchronized with the sessionEnded flag so concurrent failures, such as a camera error and a
     * socket error together, end the call only once.
     */
    public final synchronized void endSession(EndSessionType reason, String message) {
        if (sessionEnded) return;
        sessionEnded = true;
        // Network availability is read once and used for both the dialog and the final end type.
        boolean networkAvailable = NetworkStateMonitor.isNetworkAvailable(context);
        RoomUtils.showEndSessionDialog(context, reason, networkAvailable);
        RoomUtils.trackCallEnded("error", callController);
        try {
            StatsReporter reporter = ((room.session.RoomController) callController).statsReporter;
            DramedexStatistics1 statsTable;
            if (reporter == null) {
                statsTable = null;
            } else {
                statsTable = reporter.statsManager;
            }
            // Only the local peer's ICE statistics are reported; with no reporter or table the end
            // code is built from null.
            IceStatsModel callStats = statsTable != null ? statsTable.getIceStatsMap().get("local") : null;
            String statsJson = RoomUtils.endSessionCode(reason, callStats);
            ((room.session.RoomController) callController).sendRoomDetails(statsJson, message);
        } catch (VideoRoomException e) {
        }
        EndSessionType endType = reason;
        // Example: a ROOM_ERROR raised while the device is offline is reported to the call
        // controller as NETWORK_UNAVAILABLE.
        if (!networkAvailable) {
            endType = EndSessionType.NETWORK_UNAVAILABLE;
        }
        ((room.session.RoomController) callController).endSession(endType);
    }

    public final void handleVideoStatus(int requestId, boolean isMuted) {
        // Replies to an older or unrelated request are ignored.
        if (requestId != videoStatusId) return;
        videoStatusReceived = true;
        videoStatusMuted = isMuted;
        videoStatusTime = System.currentTimeMillis();
        // Once the local peer is ready, local video is turned off without changing the stored
        // videoMuted preference, and remote video is turned off too; before that point only the
        // recorded reply is kept and onRemoteStreamAdded applies it later.
        if (localPeerReady) {
            this.setVideoMuted(true, false);
            MediaResourceManager mrm = this.mediaResourceManager;
            if (mrm != null) {
                mrm.setRemoteVideoEnabled(false);
            }
        }
        RepeatingTimer timer = this.refreshTimer;
        timer.stop();
        timer.start(false);
    }

    public final void notifyListeners(ISessionCallback.SessionStatus status, String message) {
        // Listeners are notified from a copy so one may add or remove listeners during the
        // callback; null entries are skipped.
        List snapshot = new ArrayList(listeners);
        for (DramedexSessionListener listener : (Iterable<DramedexSessionListener>) snapshot) {
            if (listener != null) listener.onSessionStatus(status, message);
        }
    }

    /**
     * Turning the speaker off also mutes the microphone; turning it on restores the user's stored
     * audioMuted choice. updateFlag is false, so the preference itself is not overwritten.
     * Requires localPeer to be set.
     */
    public final void setSpeakerOn(boolean speakerOn) {
        setMicrophoneMuted(speakerOn ? audioMuted : true, false);
        PeerHolder holder = localPeer;
        // The peer is only touched after its stream arrived and loaded was set in
        // onRemoteStreamAdded.
        if (holder.loaded) {
            NBMWebRTCPeer peer = holder.peer;
            Intrinsics.checkNotNull(peer);
            peer.setSpeakerMute(!speakerOn);
        }
    }

    /**
     * With updateFlag true the value becomes the stored preference; with false it is a temporary
     * mute, and the holder keeps the stored preference rather than the value applied.
     */
    public final void setMicrophoneMuted(boolean muted, boolean updateFlag) {
        if (updateFlag) this.audioMuted = muted;
        PeerHolder holder = localPeer;
        holder.audioMuted = this.audioMuted;
        if (holder.loaded) {
            NBMWebRTCPeer peer = holder.peer;
            Intrinsics.checkNotNull(peer);
            peer.setMicrophoneMute(muted);
        }
        // A temporary change made while in a call with the view hidden posts PeerTask 1 to the
        // main thread.
        if (inCall && !viewVisible && !updateFlag) {
            new Handler(Looper.getMainLooper()).post(new PeerTask(this, 1));
        }
        // While the view is visible during a Bluetooth call, PeerTask 2 is posted to the main
        // thread.
        if (viewVisible && inCall && bluetoothEnabled) {
            new Handler(Looper.getMainLooper()).post(new PeerTask(this, 2));
        }
        try {
            ((room.session.RoomController) callController).setAudioEnabled(!muted);
        } catch (VideoRoomException e) {
        }
    }

    @Override
    public final void onBufferedAmountChange(long amount, NBMPeerConnection peer, DataChannel dataChannel) {
    }

    @Override
    public final void onCameraClosed() {
    }

    @Override
    public final void onCameraDisconnected() {
    }

    @Override
    public final void onCameraError(String error) {
        // A camera error ends the session without notifying listeners first, unlike the signalling
        // and peer errors.
        endSession(EndSessionType.CAMERA_ERROR, error);
    }

    @Override
    public final void onCameraFreezed(String freezeReason) {
    }

    @Override
    public final void onCameraOpening(String cameraName) {
    }

    @Override
    public final void onDataChannel(DataChannel dataChannel, NBMPeerConnection peer) {
    }

    @Override
    public final void onFirstFrameAvailable() {
    }

    @Override
    public final void onIceCandidate(IceCandidate candidate, NBMPeerConnection peer) {
        Objects.toString(candidate);
        IceSuppressConfig helper = this.candidateFilter;
        boolean isFiltered = false;
        if (helper != null) {
            if (helper.isSuppressSend(candidate)) isFiltered = true;
        }
        if (isFiltered) {
            Objects.toString(candidate);
            return;
        }
        // Each candidate uses a new request id that is not put in requestEndpoints, so any
        // response to it is skipped in onRoomResponse.
        int id = ++DialogUtils.requestCounter;
        String endpoint = peer.getConnectionId().equals("local")
                ? roomName : peer.getConnectionId();
        String candidateSdp = candidate.sdp;
        String sdpMid = candidate.sdpMid;
        String sdpLine = Integer.toString(candidate.sdpMLineIndex);
        // Throws if no transport is set.
        DramedexRoomExtendedAPI client = Objects.requireNonNull(transport);
        client.sendOnIceCandidate(endpoint, candidateSdp, sdpMid, sdpLine, id);
    }

    @Override
    public final void onIceStatusChanged(PeerConnection.IceConnectionState state, NBMPeerConnection peer) {
    }

    @Override
    public final void onInitialize(NBMWebRTCPeer peer) {
        boolean isLocal = peer.equals(localPeer.peer);
        if (!isLocal) {
            List snapshot = new ArrayList(remotePeers);
            Iterator iter = snapshot.iterator();
            while (true) {
                // A peer that is neither local nor in remotePeers is ignored.
                if (!iter.hasNext()) return;
                PeerHolder holder = (PeerHolder) iter.next();
                if (holder != null && peer.equals(holder.peer)) {
                    peer.generateOffer(holder.id, false);
                    return;
                }
            }
        } else {
            // These must be captured before any remote peer is created, because createPeer copies
            // them into every remote peer.
            this.peerConnectionResourceManager = localPeer.peer.getPeerConnectionResourceManager();
            this.peerConnectionFactory = localPeer.peer.getPeerConnectionFactory();
            this.mediaResourceManager = localPeer.peer.getMediaResourceManager();
            // The local peer publishes; the offer is forwarded in onLocalSdpOfferGenerated.
            localPeer.peer.generateOffer("local", true);
            Map pending = this.pendingParticipants;
            if (pending != null && !pending.isEmpty()) {
                Iterator keys = this.pendingParticipants.keySet().iterator();
                // stops at the first participant that is not a known room member yet
                while (keys.hasNext() && !this.updateMemberPresence((String) keys.next(), true)) {
                }
            }
            Map pending2 = this.pendingParticipants;
            if (pending2 != null && !pending2.isEmpty()) {
                // Every pending user gets a new peer here without a check against remotePeers.
                for (String name : (Set<String>) pending2.keySet()) {
                    VideoFrameRenderer renderer = name.equals("local")
                            ? localRenderer : new VideoFrameRenderer();
                    PeerHolder holder = new PeerHolder(name, renderer);
                    NBMWebRTCPeer created = this.createPeer(name);
                    holder.peer = created;
                    created.registerMasterRenderer(holder.renderer);
                    holder.peer.initialize();
                    remotePeers.add(holder);
                }
            }
            // Cleared before localPeerReady is set, so later join data cannot create these peers
            // twice.
            this.pendingParticipants = null;
            this.localPeerReady = true;
        }
    }

    @Override
    public final void onLocalSdpAnswerGenerated(SessionDescription answer, NBMPeerConnection peer) {
    }

    @Override
    public final void onLocalSdpOfferGenerated(SessionDescription offer, NBMPeerConnection peer) {
        String connId = peer.getConnectionId();
        boolean excluded = appSettings.reconnectHandler.isParticipantActive(connId);
        if (excluded) return;
        // Takes the next shared request id by hand and records it before sending, so a fast
        // response can already find its endpoint.
        int nextReqId = DialogUtils.requestCounter + 1;
        DialogUtils.requestCounter = nextReqId;
        boolean isLocal = peer.getConnectionId().equals("local");
        synchronized (requestEndpoints) {
            requestEndpoints.put(nextReqId, peer.getConnectionId());
        }
        DramedexRoomExtendedAPI client = transport;
        if (isLocal) {
            String sdpOffer = offer.description;
            Objects.requireNonNull(client);
            // The local offer publishes our own video.
            client.sendPublishVideo(sdpOffer, false, nextReqId);
        } else {
            // A remote offer asks to receive that participant's "webcam" stream.
            client.sendReceiveVideoFrom(peer.getConnectionId(), "webcam", offer.description, nextReqId);
        }
    }

    @Override
    public final void onMessage(DataChannel.Buffer data, NBMPeerConnection peer, DataChannel dataChannel) {
        data.toString();
    }

    @Override
    public final void onPeerConnectionError(String reason) {
        notifyListeners(ISessionCallback.SessionStatus.NBM_ERROR, reason);
        endSession(EndSessionType.NBM_ERROR, reason);
    }

    @Override
    public final void onRemoteStreamAdded(MediaStream stream, NBMPeerConnection peer) {
        CopyOnWriteArrayList peers = remotePeers;
        peers.size();
        String connId = peer.getConnectionId();
        boolean excluded = appSettings.reconnectHandler.isParticipantActive(connId);
        if (excluded) return;
        String localId = "local";
        // The local stream arriving signals a working call: listeners get PASS, and a video status
        // received earlier is applied now by muting local video.
        if (peer.getConnectionId().equals(localId)) {
            notifyListeners(ISessionCallback.SessionStatus.PASS, null);
            boolean statusReceived = videoStatusReceived;
            if (statusReceived) this.setVideoMuted(statusReceived, false);
        }
        PeerHolder holder = findRemotePeer(peer.getConnectionId());
        if (holder != null) {
            holder.peer.setActiveMasterStream(stream);
            // loaded gates setMicrophoneMuted and setSpeakerOn for this holder.
            holder.loaded = true;
        }
        MediaResourceManager mrm = this.mediaResourceManager;
        // Any new stream re-enables remote video, undoing the disable from handleVideoStatus.
        if (mrm != null) mrm.setRemoteVideoEnabled(true);
        refreshPeers();
    }

    @Override
    public final void onRemoteStreamRemoved(MediaStream stream, NBMPeerConnection peer) {
    }

    @Override
    public final void onStateChange(NBMPeerConnection peer, DataChannel dataChannel) {
        Objects.toString(dataChannel.state());
    }

    /**
     * Same preference rule as setMicrophoneMuted: the holder records the stored videoMuted, while
     * the media manager and call controller get the value passed in; a VideoRoomException from the
     * controller is ignored.
     */
    public final void setVideoMuted(boolean muted, boolean updateFlag) {
        if (updateFlag) this.videoMuted = muted;
        PeerHolder holder = localPeer;
        holder.videoMuted = this.videoMuted;
        MediaResourceManager mrm = this.mediaResourceManager;
        if (mrm != null) mrm.setVideoEnabled(!muted);
        try {
            ((room.session.RoomController) callController).setVideoEnabled(!muted);
        } catch (VideoRoomException e) {
        }
    }

    public final void toggleAudioRoute() {
        // Flips between Bluetooth and speakerphone; audioManager must be set before this is
        // called.
        boolean bluetooth = bluetoothEnabled ^= true;
        audioManager.selectAudioDevice(bluetooth ? AppRTCAudioManager.AudioDevice.BLUETOOTH : AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
    }

    /**
     * Rebuilds each remote holder's mute flags from room membership: both are cleared, then set
     * when the holder id matches a member's unique name in the AUDIO_STOPPED or VIDEO_STOPPED
     * lists. The local peer is not in remotePeers and is left alone.
     */
    public final void updateMemberStates() {
        room.session.RoomController roomCtl = (room.session.RoomController) callController;
        VideoRoomDataModel info = roomCtl.roomInfo;
        if (info == null) return;
        ArrayList audioStopped = roomCtl.roomMembers.getMembersInState(info.getRoomNumber(), RoomMemberModel.STATE.AUDIO_STOPPED);
        ArrayList videoStopped = roomCtl.roomMembers.getMembersInState(info.getRoomNumber(), RoomMemberModel.STATE.VIDEO_STOPPED);
        ArrayList peerList = new ArrayList(remotePeers);
        for (PeerHolder holder : (ArrayList<PeerHolder>) peerList) {
            holder.audioMuted = false;
            holder.videoMuted = false;
            String holderId = holder.id;
            for (RoomMemberModel item : (ArrayList<RoomMemberModel>) audioStopped) {
                if (item.getUniqueName().equals(holderId)) holder.audioMuted = true;
            }
            for (RoomMemberModel item : (ArrayList<RoomMemberModel>) videoStopped) {
                if (item.getUniqueName().equals(holderId)) holder.videoMuted = true;
            }
        }
    }

    @Override
    public final void run() {
        int state = 1048577;
        VideoRoomDataModel info = ((room.session.RoomController) callController).roomInfo;
        if (info == null) return;
        IAppContext appCtx = RcsAppContext.instance;
        if (appCtx == null || appCtx.getBroadcast() == null) return;
        Bundle bundle = p0_2.c("group_id", info.getRoomNumber());
        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_PEER_STATUS_CHANGED", state, bundle);
    }

    /**
     * Returns true only when the member is unknown, after asking for the room's member ids;
     * returns false when room info is missing or the member was updated.
     */
    public final boolean updateMemberPresence(String infoKey, boolean flag) {
        room.session.RoomController ctl = (room.session.RoomController) callController;
        VideoRoomDataModel info = ctl.roomInfo;
        if (info == null) return false;
        long groupId = info.getRoomNumber();
        RoomMemberModel member = ctl.roomMembers.findMember(groupId, infoKey);
        if (member == null) {
            // unknown member: ask for the group's members again
            List list = Arrays.asList(new Long[]{groupId});
            ctl.sendMemberIds(list);
            return true;
        }
        member.setOnline(flag);
        // A member going offline also has its stopped flags cleared, so a rejoin starts unmuted.
        if (!flag) {
            member.setAudioStopped(false);
            member.setVideoStopped(false);
        }
        Handler handler = this.handler;
        // Clears every pending message on this handler before re-posting, which debounces the
        // broadcast: three updates within two seconds produce one run, two seconds after the last.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this, 2000L);
        return false;
    }

    /**
     * Recomputes mute flags, then tells listeners through onConnected that the peer set changed;
     * once the room is closed only the flags are updated.
     */
    public final void refreshPeers() {
        updateMemberStates();
        if (!roomClosed) {
            List snapshot = new ArrayList(listeners);
            for (DramedexSessionListener listener : (Iterable<DramedexSessionListener>) snapshot) {
                if (listener != null) listener.onConnected();
            }
        }
    }

}
