/*
 * Runs one multi-party video room session: it connects to a room server, publishes the local
 * camera and microphone over WebRTC, subscribes to each remote participant, and keeps mute states,
 * notifications and error handling in step. startSession connects, onRoomConnected joins, and the
 * JOIN_ROOM response builds the media configuration and the local peer, whose onInitialize starts
 * local media and adds a peer for each user already in the room. Each peer's SDP offer goes out as
 * a request whose id is kept in pendingConnectionIds until the matching response carries the
 * answer, while ICE candidates travel through onIceCandidate and iceCandidate notifications.
 * Remote peers reuse factory and resource managers taken from the initialized local peer, so the
 * local peer must finish onInitialize before remote peers are created there. Every error path goes
 * through reportFailure, which acts once and ends the session.
 */
package com.alvinix;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.android.api.utils.FinLog;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.av.models.VideoRendererCallBack;
import com.normevex.jiochatapp.av.util.AVUtil;
import com.normevex.jiochatapp.synodex.helper.RoomUtils;
import com.normevex.jiochatapp.synodex.helper.TaskScheduler;
import com.normevex.jiochatapp.synodex.manager.IVideoRoomManager;
import com.normevex.jiochatapp.synodex.manager.VideoRoomManager;
import com.normevex.jiochatapp.synodex.model.EndSessionType;
import com.normevex.jiochatapp.synodex.model.RoomMemberModel;
import com.normevex.jiochatapp.synodex.model.VideoRoomDataModel;
import com.normevex.jiochatapp.synodex.model.VideoRoomException;
import com.normevex.jiochatapp.synodex.model.VideoRoomTurnStunModel;
import com.normevex.jiochatapp.synodex.statistics.DramedexStatistics1;
import com.normevex.jiochatapp.synodex.ui.VideoRoomUINotifications;
import com.normevex.jiochatapp.model.IceStatsModel;
import com.normevex.jiochatapp.model.NetworkState;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.receiver.JCPhoneStateListener;
import com.alvinix.util.Constants;
import com.alvinix.util.PeerVideoModel;

import fi.vtt.nubomedia.kurentoroomclientandroid.DramedexRoomAPI.Method;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomError;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomListener;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomNotification;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apprtc.AppRTCAudioManager;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaResourceManager;
import org.webrtc.MediaStream;
import org.webrtc.NBMMediaConfiguration;
import org.webrtc.NBMMediaConfiguration.NBMAudioCodec;
import org.webrtc.NBMMediaConfiguration.NBMCameraPosition;
import org.webrtc.NBMMediaConfiguration.NBMRendererType;
import org.webrtc.NBMMediaConfiguration.NBMVideoCodec;
import org.webrtc.NBMPeerConnection;
import org.webrtc.NBMWebRTCPeer;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.PeerConnectionResourceManager;
import org.webrtc.SessionDescription;

/**
 * Besides the room, peer, camera and phone callbacks, the Runnable run method is the delayed
 * peer-status broadcast that setMemberOnline posts on handler.
 */
public class MultiVideoConfCall extends KRSController implements VideoRoomManager.IVideoRoomCallback,
        JCPhoneStateListener.PhoneStateListener,
        DramedexReconnectController.IDramedexReconnectController, RoomListener, Runnable, CameraVideoCapturer.CameraEventsHandler,
        NBMWebRTCPeer.Observer {

    private static final String TAG = "MultiVideoConfCall";

    /**
     * Created on the constructing thread; runs the posted audio manager release and the delayed
     * status broadcast.
     */
    final Handler handler;
    /**
     * One EGL context shared by every peer through setRootEglBase and handed to renderers through
     * getRootEglBase.
     */
    private final EglBase eglBase;
    final IVideoRoomManager videoRoomManager;
    private final DramedexSession dramedexSession;
    /**
     * Given to every NBMWebRTCPeer built in getNbmWebRTCPeer, remote ones included, and used as
     * the local model's renderer.
     */
    private final VideoRendererCallBack localRendererCallBack;

    /**
     * The user's own mic and camera choices. They change only when fromUser is true, so mutes
     * forced by pausing or phone calls can be undone by reapplying these values.
     */
    private boolean localAudioOff = false, localVideoOff = false;
    /**
     * Remote participants only; the local model lives in localModel. A copy-on-write list lets
     * callbacks add and remove peers while other code iterates snapshots.
     */
    private final CopyOnWriteArrayList<PeerVideoModel> peerVideoModels;
    private PeerVideoModel localModel;
    /**
     * Read on JOIN_ROOM; getNbmWebRTCPeer dereferences it, so peers can only be built after the
     * join response.
     */
    private VideoRoomTurnStunModel turnStunModel = null;
    /**
     * Built on JOIN_ROOM from the controller's bitrate, size and fps values; null until then.
     */
    private NBMMediaConfiguration mediaConfiguration = null;
    /**
     * Set by reportFailure and not cleared anywhere in this class, so one instance reports at most
     * one failure.
     */
    private boolean errorReported;//only first error should be reported else dialogue will be displayed repeatedly
    AppRTCAudioManager audioManager;
    private ISessionCallback sessionCallback;
    /**
     * Drives updateOngoingSessionNotification through OngoingNotificationTask; restarted whenever
     * membership, pause or session state changes.
     */
    private final TaskScheduler statusTimer;
    boolean sessionEnded = false;
    /**
     * Becomes true at the end of the local onInitialize branch; pause and resume only touch local
     * video once it is set, since localModel is null before the join.
     */
    private boolean localInitialized = false;
    /**
     * Users listed in the join response; consumed by the local onInitialize and then set to null.
     * A participantLeft arriving earlier removes that user so no peer is added for it.
     */
    private Map<String, Boolean> roomUsers = null;
    /**
     * Set on JOIN_ROOM; also seeds lastAudioOnTime and lastVideoOnTime and is shown in the ongoing
     * notification.
     */
    long startTime = 0;
    private long resumeTime, pauseTime, lastAudioOnTime, lastVideoOnTime;
    private boolean paused, inPhoneCall, frontCamera = true;
    /**
     * These three are copied from the local peer in onInitialize and injected into every remote
     * peer; endSession clears them.
     */
    private PeerConnectionResourceManager peerConnectionResourceManager;
    private PeerConnectionFactory peerConnectionFactory;
    private MediaResourceManager mediaResourceManager;
    /**
     * Created on JOIN_ROOM; while null the suppress checks return false and no candidate is
     * dropped.
     */
    private IceSuppressConfig iceSuppressConfig;
    private JCPhoneStateListener phoneStateListener;

    /**
     * Filled by onLocalSdpOfferGenerated and drained by onRoomResponse; an entry stays until a
     * response with its request id arrives.
     */
    private Map<Integer, String> pendingConnectionIds;

    /**
     * Builds the controller without any network activity; the room connection starts only with
     * startSession.
     */
    public MultiVideoConfCall(Context context, IVideoRoomManager videoRoomManager, DramedexSession dramedexSession,
                              RoomListener roomListener) {
        super(context, videoRoomManager.getVideoRoomDataModel(), roomListener);
        this.videoRoomManager = videoRoomManager;
        this.dramedexSession = dramedexSession;

        // Request id -> connection id of SDP offers awaiting an answer
        pendingConnectionIds = new HashMap<>();

        peerVideoModels = new CopyOnWriteArrayList<>();

        // Named "local", the same key used everywhere as the connection id of the published
        // stream.
        localRendererCallBack = new VideoRendererCallBack("local");

        handler = new Handler();
        // Not started here; restartStatusTimer starts it, and each tick lands in
        // updateOngoingSessionNotification.
        statusTimer = new TaskScheduler(new OngoingNotificationTask(this), 1200L, 0L);

        eglBase = EglBase.create();
    }

    public void setSessionCallback(ISessionCallback sessionCallback) {
        this.sessionCallback = sessionCallback;
    }

    @Override
    public void onVideoRoomResponse(String action, boolean success, Bundle bundle) {
        if (success) {
            switch (action) {
                case "NOTIFY_VIDEO_STATUS": {
                    refreshMemberStates();
                    if (sessionCallback != null) {
                        sessionCallback.updateAudioVideoStatus();
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds each remote peer's mute flags from the room member lists, matching unique name to
     * connection id. Both flags are reset first, so a member missing from both lists ends unmuted.
     * Example: "bob" appears only in the AUDIO_STOPPED list, so his model gets audioStopped true,
     * videoStopped false, a muted speaker and enabled video. Does nothing when the room data model
     * is null.
     */
    private void refreshMemberStates() {
        VideoRoomDataModel roomDataModel = videoRoomManager.getVideoRoomDataModel();
        if (roomDataModel != null) {
            ArrayList<RoomMemberModel> audioMutedMemberList = videoRoomManager.getVideoRoomMemberList()
                    .getMembersByState(roomDataModel.getRoomNumber(), RoomMemberModel.STATE.AUDIO_STOPPED);
            ArrayList<RoomMemberModel> videoMutedMemberList = videoRoomManager.getVideoRoomMemberList()
                    .getMembersByState(roomDataModel.getRoomNumber(), RoomMemberModel.STATE.VIDEO_STOPPED);
            // Works on a snapshot so peers added or removed meanwhile don't affect this pass.
            ArrayList<PeerVideoModel> peerModelList = new ArrayList<>(peerVideoModels);
            for (PeerVideoModel peerModel : peerModelList) {
                peerModel.setAudioStopped(false);
                peerModel.setVideoStopped(false);
                for (RoomMemberModel audioRTCModel : audioMutedMemberList) {
                    if (audioRTCModel.getUniqueName().equals(peerModel.getConnectionID())) {
                        peerModel.setAudioStopped(true);
                    }
                }
                for (RoomMemberModel videoRTCModel : videoMutedMemberList) {
                    if (videoRTCModel.getUniqueName().equals(peerModel.getConnectionID())) {
                        peerModel.setVideoStopped(true);
                    }
                }
                // Will give audio status of members to the RECEIVE audio to the recipient
                peerModel.setSpeakerMute(peerModel.isAudioStopped());
                peerModel.enableVideo(!peerModel.isVideoStopped());
            }
        }
    }

    /**
     * Stops local video with fromUser false, so localVideoOff keeps the user's choice for
     * onResumeVideo. Before the local peer exists only paused and pauseTime change, and
     * onRemoteStreamAdded applies the pause later.
     */
    public void onPauseVideo(Context context) {
        paused = true;
        pauseTime = System.currentTimeMillis();// 更新暂停时间
        if (localInitialized) {
            setVideoStopped(true, false);
        }
        // Restarted so the next tick rechecks whether the foreground notification is needed.
        restartStatusTimer();
    }

    public void onResumeVideo(Context context) {
        paused = false;
        resumeTime = System.currentTimeMillis();// 更新恢复时间
        restartStatusTimer();
        // After the session ends or before the local peer exists there is nothing to restore.
        if (!sessionEnded && localInitialized) {
            setVideoStopped(localVideoOff, false);//恢复状态
            refreshVideoViews();
        }
    }

    @Override
    public void onIncomingRing() {
        inPhoneCall = true;
        handlePhoneCallState(false);
    }

    @Override
    public void onStateOffHook() {
        inPhoneCall = true;
        handlePhoneCallState(false);
    }

    @Override
    public void onStateIdle() {
        inPhoneCall = false;
        if (paused) {
            setAudioStopped(localAudioOff, false);//恢复状态
            setSpeakersMuted(false);
        } else {
            handlePhoneCallState(true);
        }
    }

    /**
     * With active true the mic returns to the user's choice; with false it is forced off. Speakers
     * follow active, so false mutes every remote peer.
     */
    private void handlePhoneCallState(boolean active) {
        if (active) {
            setAudioStopped(localAudioOff, false);//恢复
        } else {
            setAudioStopped(true, false);//设置为暂停
        }
        setSpeakersMuted(active);//1. active:true PlayingCallwithOff  2.active:false PlayingCallOnHoldWithOff
    }

    /**
     * Safe to call repeatedly; it runs before a new listener is registered on join and again in
     * endSession, so at most one listener is registered.
     */
    private void unregisterPhoneStateListener() {
        if (phoneStateListener != null) {
            phoneStateListener.unRegister();
            phoneStateListener = null;
        }
    }

    /**
     * When the UI notification is needed this pauses before the join: localInitialized is still
     * false, so only paused is recorded, and onRemoteStreamAdded for "local" later stops video
     * accordingly.
     */
    public void startSession() {
        if (RoomUtils.isUINotificationNeeded(getContext())) {
            onPauseVideo(getContext()); // Pause video to set initial local video state
        }
        connectRoom(null);
        // Create and save audio mode settings
        audioManager = AppRTCAudioManager.create(getContext(), true);
        // Start audio device according to local configuration
        audioManager.start(null /* audio device changed callback */);
    }

    // Disconnects from the room, releases local media and clears all peers.
    public void endSession(EndSessionType type) {
        // Reported before sessionCallback is cleared so the callback still hears the final status.
        // JOIN_ROOM_TIME_OUT maps to its own status; any other type reports FINISH.
        notifySessionStatus(type == EndSessionType.JOIN_ROOM_TIME_OUT ? ISessionCallback.SessionStatus.JOIN_ROOM_TIME_OUT : ISessionCallback.SessionStatus.FINISH, null);

        sessionEnded = true;
        sessionCallback = null;

        // The audio manager is stopped later on the handler's thread rather than inline.
        handler.post(new AudioManagerReleaseTask(this));

        // Dropped before disconnecting so late video-status responses no longer reach this object.
        videoRoomManager.removeCallback(this);
        disconnectRoom();
        // sessionEnded is already true, so the next tick calls stopForeground.
        restartStatusTimer();
        unregisterPhoneStateListener();

        // Only the local peer's media is stopped and its peer closed here; remote models are just
        // removed from the list.
        NBMWebRTCPeer nbmWebRTCPeer = localModel == null ? null : localModel.getNbmWebRTCPeer();
        if (nbmWebRTCPeer != null) {
            nbmWebRTCPeer.stopLocalMedia();
            nbmWebRTCPeer.close();
        }
        peerVideoModels.clear();
        peerConnectionResourceManager = null;
        peerConnectionFactory = null;
        mediaResourceManager = null;

    }

    /**
     * The model's audioStopped flag shows the user's choice, while the microphone and the server
     * status take the requested value. Example: audio on, phone rings, setAudioStopped(true,
     * false): the model still reports audio on, the mic is muted and the server is told audio
     * stopped. Requires localModel.
     */
    private void setAudioStopped(boolean audioStopped, boolean fromUser) {
        boolean flag = fromUser;

        if (flag) {
            localAudioOff = audioStopped;
        }
        localModel.setAudioStopped(localAudioOff);
        localModel.setMicrophoneMute(audioStopped);
        try {
            videoRoomManager.updateAudioStatus(audioStopped);
        } catch (VideoRoomException t) {
            FinLog.logException(t);
        }
    }

    /**
     * Same split as setAudioStopped: the model shows localVideoOff while the camera and the server
     * status follow videoStopped. Requires localModel.
     */
    private void setVideoStopped(boolean videoStopped, boolean fromUser) {
        boolean flag = fromUser;

        if (flag) {
            localVideoOff = videoStopped;
        }

        localModel.setVideoStopped(localVideoOff);
        enableLocalVideo(videoStopped);

        try {
            videoRoomManager.updateVideoStatus(videoStopped);
        } catch (VideoRoomException t) {
            FinLog.logException(t);
        }

    }

    /**
     * The argument means stopped: true turns local video off.
     */
    private void enableLocalVideo(boolean enable) {
        localModel.enableVideo(!enable);
    }

    // Toggle mic on/off
    public void toggleAudio(boolean fromUser) {
        setAudioStopped(!localAudioOff, fromUser);
        if (!localAudioOff) {
            lastAudioOnTime = System.currentTimeMillis();
        }
    }

    /**
     * Ignored while the user's video is off. frontCamera starts true to match the FRONT position
     * in the media configuration and flips with each switch.
     */
    public void switchCamera() {
        if (!localVideoOff) {
            NBMWebRTCPeer nbmWebRTCPeer = localModel.getNbmWebRTCPeer();
            nbmWebRTCPeer.switchCameraPosition();
            frontCamera = !frontCamera;
            refreshVideoViews();
        }
    }

    // Toggle video on/off
    public void toggleVideo(boolean fromUser) {
        // Same flip as toggleAudio; lastVideoOnTime is refreshed only when the stored choice ends
        // up on.
        setVideoStopped(!localVideoOff, fromUser);

        if (!localVideoOff) {
            lastVideoOnTime = System.currentTimeMillis();
        }
    }

    /**
     * Clears audioManager after stopping it, so a second run does nothing.
     */
    private class AudioManagerReleaseTask implements Runnable {
        private final MultiVideoConfCall call;

        AudioManagerReleaseTask(MultiVideoConfCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            if (call.audioManager != null) {
                call.audioManager.stop();
                call.audioManager = null;
            }
        }
    }

    /**
     * Ignores tickCount; every tick rebuilds or removes the notification from current state.
     */
    private class OngoingNotificationTask implements TaskScheduler.ITaskScheduler {
        private final MultiVideoConfCall call;

        OngoingNotificationTask(MultiVideoConfCall call) {
            this.call = call;
        }

        @Override
        public void onSchedule(int tickCount) {
            call.updateOngoingSessionNotification();
        }
    }

    // Shows the ongoing-session notification while the UI needs it, otherwise moves the core service to background.
    private void updateOngoingSessionNotification() {
        // Any failed check, including a missing data model or group, falls through to
        // stopForeground.
        if (RoomUtils.isUINotificationNeeded(getContext()) && !sessionEnded) {
            VideoRoomDataModel dataModel = videoRoomManager.getVideoRoomDataModel();
            if (dataModel != null && dataModel.getRcsGroup() != null) {
                RCSGroup rcsGroup = dataModel.getRcsGroup();
                ArrayList<RoomMemberModel> memberList = videoRoomManager.getVideoRoomMemberList()
                        .getMembers(rcsGroup.groupId);
                // exclude self from the listed members
                memberList.remove(videoRoomManager.getVideoRoomMemberList()
                        .findMember(rcsGroup.groupId, RoomUtils.getSelf(getContext()).getUserId()));
                Notification notification = VideoRoomUINotifications.createRoomNotification(getContext(),
                        rcsGroup, memberList, startTime);
                // The notification is rebuilt from the member list and startTime on every tick.
                RcsAppContext.instance.startForeground(notification);
                return;
            }
        }
        RcsAppContext.instance.stopForeground();
    }

    // NBMWebRTCPeer observer callback implementation:
    @Override
    public void onInitialize(NBMWebRTCPeer nbmWebRTCPeer) {
        if (nbmWebRTCPeer.equals(localModel.getNbmWebRTCPeer())) {
            peerConnectionResourceManager = localModel.getNbmWebRTCPeer().getPeerConnectionResourceManager();
            peerConnectionFactory = localModel.getNbmWebRTCPeer().getPeerConnectionFactory();
            mediaResourceManager = localModel.getNbmWebRTCPeer().getMediaResourceManager();
            localModel.getNbmWebRTCPeer().generateOffer("local", true);//start local media
            if (roomUsers != null && !roomUsers.isEmpty()) {
                Set<String> userSet = roomUsers.keySet();
                for (String user : userSet) {
                    boolean isSuccess = setMemberOnline(user, true);
                    if (isSuccess) {
                        break;
                    }
                }
            }
            if (roomUsers != null && !roomUsers.isEmpty()) {// must set online, then add peer;otherwise cause to black-screen
                Set<String> userSet = roomUsers.keySet();
                for (String user : userSet) {
                    addPeer(user);
                }
            }
            roomUsers = null;
            localInitialized = true;

        } else {
            ArrayList<PeerVideoModel> peerModelList = new ArrayList<>(peerVideoModels);
            for (PeerVideoModel peerModel : peerModelList) {
                if (peerModel != null && nbmWebRTCPeer.equals(peerModel.getNbmWebRTCPeer())) {
                    String connectionId = peerModel.getConnectionID();
                    nbmWebRTCPeer.generateOffer(connectionId, false);
                    break;
                }
            }
        }

    }

    @Override
    public void onLocalSdpOfferGenerated(final SessionDescription localSdpOffer,
                                         final NBMPeerConnection nbmPeerConnection) {
        FinLog.d(TAG, "onLocalSdpOfferGenerated()");
        if (dramedexSession.isReconnecting(nbmPeerConnection.getConnectionId()))
            return;
        int newReqId = ++Constants.id;
        if (nbmPeerConnection.getConnectionId().equals("local")) {
            getDramedexRoomAPI().sendPublishVideo(localSdpOffer.description, false, newReqId);
        } else {
            getDramedexRoomAPI().sendReceiveVideoFrom(nbmPeerConnection.getConnectionId(), "webcam",
                    localSdpOffer.description, newReqId);
        }

        pendingConnectionIds.put(newReqId, nbmPeerConnection.getConnectionId());
    }

    @Override
    public void onLocalSdpAnswerGenerated(SessionDescription localSdpAnswer, NBMPeerConnection nbmPeerConnection) {
        // not required
    }

    @Override
    public void onIceCandidate(final IceCandidate localIceCandidate, final NBMPeerConnection nbmPeerConnection) {
        FinLog.d(TAG, "%% onIceCandidate(): " + localIceCandidate);
        if (isSuppressSend(localIceCandidate)) {
            FinLog.i(TAG, "onIceCandidate isSuppress" + localIceCandidate);
            return;
        }
        int newReqId = ++Constants.id;
        String connectionId = nbmPeerConnection.getConnectionId().equals("local") ? getUsername() : nbmPeerConnection.getConnectionId();
        getDramedexRoomAPI().sendOnIceCandidate(connectionId, localIceCandidate.sdp, localIceCandidate.sdpMid,
                Integer.toString(localIceCandidate.sdpMLineIndex), newReqId);

    }

    @Override
    public void onIceStatusChanged(PeerConnection.IceConnectionState state, NBMPeerConnection nbmPeerConnection) {
        // not required
    }

    @Override
    public void onRemoteStreamAdded(final MediaStream mediaStream, final NBMPeerConnection nbmPeerConnection) {
        FinLog.d(TAG, "onRemoteStreamAdded peerVideoModelList.size(): " + peerVideoModels.size());
        if (dramedexSession.isReconnecting(nbmPeerConnection.getConnectionId()))
            return;
        if (nbmPeerConnection.getConnectionId().equals("local")) {
            notifySessionStatus(ISessionCallback.SessionStatus.PASS, null);
            if (paused) {
                setVideoStopped(paused, false);
            }
        }
        PeerVideoModel peerVideoModel = getPeerVideoModel(nbmPeerConnection.getConnectionId());
        NBMWebRTCPeer nbmWebRTCPeer = peerVideoModel.getNbmWebRTCPeer();
        nbmWebRTCPeer.setActiveMasterStream(mediaStream);
        peerVideoModel.setInitialized();
        refreshVideoViews();
    }

    @Override
    public void onRemoteStreamRemoved(final MediaStream mediaStream, final NBMPeerConnection nbmPeerConnection) {
        FinLog.i(TAG, "onRemoteStreamRemoved");
    }

    @Override
    public void onPeerConnectionError(String s) {
        FinLog.e(TAG, "onPeerConnectionError:" + s);
        notifySessionStatus(ISessionCallback.SessionStatus.NBM_ERROR, s);
        reportFailure(EndSessionType.NBM_ERROR, s);
    }

    @Override
    public void onStateChange(NBMPeerConnection nbmPeerConnection, DataChannel dataChannel) {
        FinLog.i(TAG, "[datachannel] DataChannel onStateChange: " + dataChannel.state());
    }

    @Override
    public void onMessage(DataChannel.Buffer buffer, NBMPeerConnection nbmPeerConnection, DataChannel dataChannel) {
        FinLog.i(TAG, "[datachannel] Message received: " + buffer.toString());
    }

    @Override
    public void onBufferedAmountChange(long l, NBMPeerConnection nbmPeerConnection, DataChannel dataChannel) {
        // not need
    }

    @Override
    public void onDataChannel(DataChannel dataChannel, NBMPeerConnection nbmPeerConnection) {
        // not need
    }

    @Override
    public void onFirstFrameAvailable() {
        // not need
    }

    // RoomClient callback implementation
    @Override
    public void onRoomResponse(RoomResponse roomResponse) {
        FinLog.e(TAG, "onRoomResponse:" + roomResponse);
        if (roomResponse.getMethod() == Method.JOIN_ROOM) {
            startKeepAlive();
            roomUsers = roomResponse.getUsers();

            mediaConfiguration = new NBMMediaConfiguration(NBMRendererType.OPENGLES,
                    NBMAudioCodec.OPUS, getAudio_bitrate(),
                    NBMVideoCodec.VP8, getVideo_bitrate(), getMaxBitrate(), getMinBitrate()
                    , new NBMMediaConfiguration.NBMVideoFormat(getWidth(), getHeight(), 3, getFps()),
                    NBMCameraPosition.FRONT);
            iceSuppressConfig = new IceSuppressConfig(getContext(), false);

            videoRoomManager.addCallback(this);
            turnStunModel = videoRoomManager.getVideoRoomDataModel().getTurnStunModel();
            // Initialize new WebRTC peer
            localModel = createPeerVideoModel("local");
            localModel.getNbmWebRTCPeer().initialize();// start init local to  onInitialized()
            unregisterPhoneStateListener();
            phoneStateListener = new JCPhoneStateListener(getContext(), this);
            phoneStateListener.register();

            startTime = System.currentTimeMillis();
            lastAudioOnTime = lastVideoOnTime = startTime;

        } else {
            // Any other response is matched by request id and removed, so each answer is used
            // once. An unknown id gives null and is ignored.
            String connectionId = pendingConnectionIds.remove(Integer.valueOf(roomResponse.getId()));
            if (TextUtils.isEmpty(connectionId) || dramedexSession.isReconnecting(connectionId))
                return;
            // Only the first sdpAnswer value is used; a response without one changes nothing.
            List<String> values = roomResponse.getValue("sdpAnswer");
            if (values != null && !values.isEmpty()) {
                SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.ANSWER, values.get(0));
                PeerVideoModel model = connectionId.equals("local") ?
                        localModel : getPeerVideoModel(connectionId);
                if (null != model) {
                    model.setSessionDescription(sessionDescription);
                    NBMWebRTCPeer webRTCPeer = model.getNbmWebRTCPeer();
                    SessionDescription sd = model.getSessionDescription();
                    // The answer is applied only when the peer is initialized and then cleared;
                    // otherwise it stays stored on the model.
                    if (sd != null && webRTCPeer.isInitialized()) {
                        webRTCPeer.processAnswer(sd, model.getConnectionID());
                        model.setSessionDescription(null);
                    }
                }
            }
        }
    }

    @Override
    public void onRoomError(RoomError roomError) {
        FinLog.e(TAG, "OnRoomError:" + roomError);
        notifySessionStatus(ISessionCallback.SessionStatus.ROOM_ERROR, roomError.toString());
        reportFailure(EndSessionType.ROOM_ERROR, roomError.toString());
    }

    @Override
    public void onError(Exception e) {
        FinLog.e(TAG, "onError:" + e.toString());
        notifySessionStatus(ISessionCallback.SessionStatus.SOCKET_EXCEPTION, e.getMessage());
        reportFailure(EndSessionType.SOCKET_EXCEPTION, e.getMessage());
    }

    //RoomClient callback implementation
    @Override
    public void onRoomNotification(RoomNotification roomNotification) {
        FinLog.e(TAG, "onRoomNotification:" + roomNotification);
        Map<String, Object> params = roomNotification.getParams();

        if (roomNotification.getMethod().equals("iceCandidate")) {
            String senderName = roomNotification.getParam("endpointName").toString();
            FinLog.d(TAG, " onRoomNotification() ice candidate received for- " + senderName);
            // The server names this user's own endpoint by username, which maps to the local
            // connection.
            String connectionId = senderName.equals(getUsername()) ? "local" : senderName;
            PeerVideoModel model = getPeerVideoModel(connectionId);
            if (model == null) {
                FinLog.d(TAG, " onRoomNotification()" + senderName + " NbmWebRTCPeer not found : ice candidate not added");
                return;
            }
            String sdpMid = params.get("sdpMid").toString();
            int sdpMLineIndex = Integer.valueOf(params.get("sdpMLineIndex").toString());
            String sdp = params.get("candidate").toString();
            IceCandidate iceCandidate = new IceCandidate(sdpMid, sdpMLineIndex, sdp);
            FinLog.d(TAG, "%% onRoomNotification() ice candidate - " + iceCandidate);
            if (isSuppressReceive(iceCandidate)) {
                FinLog.i(TAG, "OnRoomNotification isSuppress" + iceCandidate);
                return;
            }
            FinLog.d(TAG, " onRoomNotification() addRemoteIceCandidate - " + iceCandidate);
            model.getNbmWebRTCPeer().addRemoteIceCandidate(iceCandidate, connectionId);
        } else if (roomNotification.getMethod().equals("participantPublished")) {
            String username = params.get("id").toString();
            // Only unknown users get a peer, so a repeated publish notification, or one for this
            // user, creates no second connection.
            if (getPeerVideoModel(username) == null) {
                addPeer(username);
                setMemberOnline(username, true);
                restartStatusTimer();
            }
        } else if (roomNotification.getMethod().equals("participantLeft")) {
            String username = (String) roomNotification.getParam("name");
            // After endSession nothing is closed here, but the user is still dropped from
            // roomUsers and marked offline.
            if (!sessionEnded) {
                PeerVideoModel videoModel = getPeerVideoModel(username);
                if (null != videoModel) {
                    peerVideoModels.remove(videoModel);
                    NBMWebRTCPeer nbmWebRTCPeer = videoModel.getNbmWebRTCPeer();
                    nbmWebRTCPeer.closeConnection(videoModel.getConnectionID());
                    refreshVideoViews();
                }
            }
            if (roomUsers != null) {
                roomUsers.remove(username);
            }
            setMemberOnline(username, false);
            restartStatusTimer();
        }
    }

    /**
     * @return true if the member is unknown and the online member list was requested.
     */
    private boolean setMemberOnline(String connectionId, boolean online) {
        if (videoRoomManager.getVideoRoomDataModel() != null) {
            long roomNumber = videoRoomManager.getVideoRoomDataModel().getRoomNumber();
            RoomMemberModel model = videoRoomManager.getVideoRoomMemberList()
                    .findMember(roomNumber, connectionId);
            // Marking a member offline also clears its mute flags, so a returning member starts
            // unmuted.
            if (model != null) {
                model.setOnline(online);
                if (!online) {
                    model.setVideoStopped(false);
                    model.setAudioStopped(false);
                }
                // Each known member change cancels the pending status broadcast on this handler and
                // schedules one status broadcast 2 seconds later, so a burst of joins or leaves
                // sends a single broadcast.
                handler.removeCallbacks(this);
                handler.postDelayed(this, 2000L);
                return false;
            } else {
                // An unknown member triggers a fresh online-member request for the room; a failing
                // request returns false.
                try {
                    videoRoomManager.getOnlineMembers(Arrays.asList(roomNumber));
                } catch (VideoRoomException t) {
                    FinLog.logException(t);
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The peer is initialized before it joins the list; its onInitialize then generates the
     * receive offer.
     */
    private void addPeer(String username) {
        PeerVideoModel peerModel = createPeerVideoModel(username);
        peerModel.getNbmWebRTCPeer().initialize();// notify onInitialized
        peerVideoModels.add(peerModel);
    }

    @Override
    public void onRoomConnected() {
        FinLog.d(TAG, "onRoomConnected");
        joinRoom();
    }

    @Override
    public void onRoomDisconnected() {
        FinLog.d(TAG, " onRoomDisconnected()");
        if (!sessionEnded) {
            notifySessionStatus(ISessionCallback.SessionStatus.ROOM_ERROR, "Room disconnected()");
            reportFailure(EndSessionType.ROOM_ERROR, "onRoomDisconnected");
        }
    }

    /**
     * The local model uses the shared local renderer; each remote one gets its own renderer named
     * by connection id.
     */
    private PeerVideoModel createPeerVideoModel(String connectionId) {
        VideoRendererCallBack rendererCallBack;
        if (connectionId.equals("local")) {
            rendererCallBack = localRendererCallBack;
        } else {
            rendererCallBack = new VideoRendererCallBack(connectionId);
        }
        PeerVideoModel peerVideoModel = new PeerVideoModel(connectionId, rendererCallBack);
        peerVideoModel.setNbmWebRTCPeer(getNbmWebRTCPeer(connectionId));
        return peerVideoModel;
    }

    /**
     * Stop then start so the schedule restarts from now instead of continuing the old timing.
     */
    private void restartStatusTimer() {
        statusTimer.stop();
        statusTimer.start(false);
    }

    /**
     * A copy of the remote models only; the local model is not included.
     */
    public List<PeerVideoModel> getMembers() {
        return new ArrayList<>(peerVideoModels);
    }

    @Override
    public PeerVideoModel getPeerVideoModel(String connectionId) {
        if (connectionId.equals("local") || connectionId.equals(getUsername())) {
            return localModel;
        } else if (peerVideoModels == null || peerVideoModels.isEmpty()) {
            return null;
        } else {
            ArrayList<PeerVideoModel> list = new ArrayList<>(peerVideoModels);
            for (PeerVideoModel model : list) {
                if (model.getConnectionID().equals(connectionId)) {
                    return model;
                }
            }

        }
        return null;
    }

    @Override
    public NBMWebRTCPeer getNbmWebRTCPeer(String connectionId) {
        CameraEnumerator cameraEnumerator = AVUtil.getCameraEnumerator(getContext());
        CameraVideoCapturer videoCapturer = AVUtil.createCameraCapturer(cameraEnumerator, this);
        NBMWebRTCPeer nbmWebRTCPeer = new NBMWebRTCPeer(mediaConfiguration, getContext(), localRendererCallBack,
                dramedexSession.getNBMWebRTCPeerObserver());
        if (!connectionId.equals("local")) {
            nbmWebRTCPeer.setPeerConnectionResourceManager(peerConnectionResourceManager);
            nbmWebRTCPeer.setPeerConnectionFactory(peerConnectionFactory);
            nbmWebRTCPeer.setMediaResourceManager(mediaResourceManager);
        }
        nbmWebRTCPeer.addIceServer(turnStunModel.getIceServer());
        nbmWebRTCPeer.setRootEglBase(eglBase);
        nbmWebRTCPeer.setEnumerator(cameraEnumerator);
        nbmWebRTCPeer.setVideoCapturer(videoCapturer);
        return nbmWebRTCPeer;
    }

    @Override
    public void onReconnectStatusUpdate(DramedexReconnectModel dramedexReconnectModel, DramedexReconnectController.ReconnectStatus status) {
        if (sessionCallback != null) {
            sessionCallback.onReconnectStatusUpdate(dramedexReconnectModel, status);
        }
        if (status == DramedexReconnectController.ReconnectStatus.SUCCESS && dramedexReconnectModel.isLocal()) {
            enableLocalVideo(isLocalVideoOff());
            boolean audioOff = isLocalAudioOff();
            localModel.setMicrophoneMute(audioOff);
        }
    }

    /**
     * False before the join, when no suppress config exists yet.
     */
    public boolean isSuppressSend(IceCandidate iceCandidate) {
        return iceSuppressConfig != null && iceSuppressConfig.isSuppressSend(iceCandidate);
    }

    public boolean isSuppressReceive(IceCandidate iceCandidate) {
        return iceSuppressConfig != null && iceSuppressConfig.isSuppressReceive(iceCandidate);
    }

    public boolean isLocalAudioOff() {
        return localAudioOff;
    }

    public boolean isLocalVideoOff() {
        return localVideoOff;
    }

    /**
     * True unmutes every remote peer, false mutes them all; only peers present at the time are
     * affected.
     */
    private void setSpeakersMuted(boolean active) {//音箱
        boolean audioMuted = !active;
        ArrayList<PeerVideoModel> peerModelList = new ArrayList<>(peerVideoModels);
        for (PeerVideoModel peerModel : peerModelList) {
            peerModel.setSpeakerMute(audioMuted);
        }
    }

    /**
     * Member flags are refreshed before the UI is asked to redraw, and the UI is skipped once the
     * session has ended.
     */
    private void refreshVideoViews() {
        refreshMemberStates();
        if (sessionCallback != null && !sessionEnded) {
            sessionCallback.updateVideoViews();
        }
    }

    /**
     * Only losing the network fails the session; isNetworkChanged is not used.
     */
    public void onNetworkChange(boolean isNetworkAvailable, boolean isNetworkChanged) {
        if (!isNetworkAvailable) {
            reportFailure(EndSessionType.NETWORK_UNAVAILABLE, "onNetworkChange");
        }
    }

    /**
     * Synchronized with errorReported so only the first failure shows a dialog, logs the hang-up,
     * sends a failure reason with the local ICE stats when present, and ends the session. A
     * failure to send the reason does not stop the ending. Example: CAMERA_ERROR while offline
     * ends with NETWORK_UNAVAILABLE instead.
     */
    private synchronized void reportFailure(EndSessionType sessionType, String errorMsg) {
        if (errorReported) {
            return;
        }
        errorReported = true;
        boolean isNetworkAvailable = NetworkState.isNetworkAvailable(getContext());
        RoomUtils.showErrorDialogue(getContext(), sessionType, isNetworkAvailable);
        RoomUtils.logHangUPEvent("error", videoRoomManager);

        try {
            DramedexStatistics1 statistics = videoRoomManager.getStatistics();
            IceStatsModel iceStatsModel = statistics == null ? null : (IceStatsModel) statistics.getIceStatsMap().get("local");
            String failType = RoomUtils.getFailType(sessionType, iceStatsModel);
            videoRoomManager.sendFailureReason(failType, errorMsg);
        } catch (VideoRoomException e) {
        }

        videoRoomManager.endSession(isNetworkAvailable ? sessionType : EndSessionType.NETWORK_UNAVAILABLE);
    }

    /**
     * Milliseconds since the epoch, as set on JOIN_ROOM; zero before.
     */
    public long getStartTime() {
        return startTime;
    }

    public long getResumeTime() {
        return resumeTime;
    }

    public long getPauseTime() {
        return pauseTime;
    }

    /**
     * Starts at the join time and moves each time the stored video choice turns on.
     */
    public long getUserInitiatedLastVideoOnTime() {
        return lastVideoOnTime;
    }

    /**
     * Starts at the join time and moves each time the stored audio choice turns on.
     */
    public long getUserInitiatedLastAudioOnTime() {
        return lastAudioOnTime;
    }

    /**
     * Silent when no callback is set, including after endSession clears it.
     */
    private void notifySessionStatus(ISessionCallback.SessionStatus sessionStatus, String message) {
        if (sessionCallback != null) {
            sessionCallback.onSessionStatus(sessionStatus, message);
        }
    }

    public EglBase getRootEglBase() {
        return eglBase;
    }

    /**
     * Tracks switchCamera calls rather than querying the capturer.
     */
    public boolean isFrontCamera() {
        return frontCamera;
    }

    // CameraEventsHandler
    @Override
    public void onCameraError(String error) {
        reportFailure(EndSessionType.CAMERA_ERROR, error);
    }

    @Override
    public void onCameraDisconnected() {

    }

    @Override
    public void onCameraFreezed(String error) {

    }

    @Override
    public void onCameraOpening(String cameraName) {

    }

    @Override
    public void onCameraClosed() {

    }

    @Override
    public void run() {
        VideoRoomDataModel dataModel = videoRoomManager.getVideoRoomDataModel();
        if (dataModel != null && RcsAppContext.instance != null
                && RcsAppContext.instance.getBroadcast() != null) {
            long groupId = dataModel.getRoomNumber();
            Bundle bundle = new Bundle();
            bundle.putLong("group_id", groupId);
            RcsAppContext.instance.getBroadcast()
                    .sendBroadcast("NOTIFY_PEER_STATUS_CHANGED", 1048577, bundle);
        }
    }
}
