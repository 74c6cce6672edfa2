/*
 * Drives automatic reconnection of room media streams. Triggers are ICE failures, peer-connection
 * errors, error frames from statistics parsing, participants publishing again, and explicit
 * requests. Each reconnect is keyed by "local" or a remote connection id and runs in two steps: a
 * stop request, then a fresh WebRTC peer from the host once the stop is answered. The offer
 * reported for that connection goes out in a restart request, and the SDP answer plus the next
 * remote stream complete it. State lives in a concurrent map of DramedexReconnectModel entries,
 * matched to room responses by request id. A 3-second Handler watchdog fails attempts older than
 * 50 seconds and retries them, giving up after three failures.
 */
package com.alvinix;

import android.os.Handler;
import android.text.TextUtils;

import app.core.RcsAppContext;

import com.alvinix.util.Constants;
import com.alvinix.util.DramedexRoomExtendedAPI;
import com.alvinix.util.PeerVideoModel;
import com.normevex.jiochatapp.synodex.statistics.DramedexStatistics1;

import fi.vtt.nubomedia.kurentoroomclientandroid.RoomError;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomListener;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomNotification;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomResponse;

import java.util.concurrent.ConcurrentHashMap;

import java.util.List;
import java.util.Map;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.NBMPeerConnection;
import org.webrtc.NBMWebRTCPeer;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.jni.android.StatisticsParser;


import room.session.StatsReporter;


/**
 * dramedex 断开连接自动重连入口
 */
public final class DramedexReconnectController implements NBMWebRTCPeer.Observer, RoomListener, StatisticsParser.IReadWriteFalseCallback {


    /**
     * Entries stay after success, so attempt and failure counts carry over. They are removed only
     * when the host no longer knows the peer or when a participant leaves while reconnecting.
     */
    private final ConcurrentHashMap<String, DramedexReconnectModel> models = new ConcurrentHashMap<>();
    /**
     * Supplies peer lookups and replacement WebRTC peers and receives status updates. While it is
     * null, lookups yield null, so reconnect drops the model instead of restarting.
     */
    private IDramedexReconnectController peerHost;
    private DramedexRoomExtendedAPI signaling;
    private DramedexSession roomProvider;
    private Handler handler;

    public DramedexReconnectController(DramedexRoomExtendedAPI signaling, DramedexSession roomProvider) {
        this.signaling = signaling;
        this.roomProvider = roomProvider;
        // The no-argument Handler binds to the constructing thread's Looper, so the controller
        // must be built on a thread that has one; the watchdog runs on that thread.
        handler = new Handler();
    }

    public void setHost(IDramedexReconnectController host) {
        this.peerHost = host;
    }

    /**
     * Passes through the same guards as automatic triggers: it is ignored while signaling is
     * disconnected or a reconnect for this id is in flight, and it reports FAIL after three
     * timeouts.
     */
    public void forceReconnect(String connectionID) {
        reconnect(connectionID, "forceReconnect", null);
    }

    /**
     * Restarts the local stream first; its callback reconnects every member only once that
     * succeeds.
     */
    public void forceReconnectAll() {
        reconnectAll("forceReconnectAll");
    }

    /**
     * 处理重连请求的房间响应
     */
    @Override
    public void onRoomResponse(RoomResponse message) {
        // Scans for the model whose latest stop or restart request carries this response id,
        // because the map is keyed by connection rather than by request; unrelated responses are
        // ignored.
        DramedexReconnectModel model = null;
        for (Map.Entry<String, DramedexReconnectModel> entry : models.entrySet()) {
            if (entry.getValue().getRequestId() == message.getId()) {
                model = entry.getValue();
                break;
            }
        }
        if (model == null) {
            return;
        }
        // Stop acknowledged: close the old connection, swap in a new peer from the host and
        // initialize it. An offer generated for this connection is picked up by
        // onLocalSdpOfferGenerated, which sends the restart.
        if (model.getTask() == DramedexReconnectModel.TASK.STOP) {
            model.getPeerInfo().getNbmWebRTCPeer().closeConnection(model.getConnectionId());

            NBMWebRTCPeer nbmWebRTCPeer = null;
            if (this.peerHost != null) {
                nbmWebRTCPeer = this.peerHost.getNbmWebRTCPeer(model.getConnectionId());
            }
            // If the host has no peer, the closed one stays in place and nothing further is sent
            // from here, leaving the attempt to the watchdog timeout.
            if (nbmWebRTCPeer != null) {
                model.getPeerInfo().setNbmWebRTCPeer(nbmWebRTCPeer);
            }
            if (nbmWebRTCPeer != null) {
                nbmWebRTCPeer.initialize();
            }
        } else if (model.getTask() == DramedexReconnectModel.TASK.RESTART) {
            // Restart acknowledged: only the first sdpAnswer value is applied. A missing or empty
            // answer is skipped, and the attempt then ends by timeout.
            List<String> answer = message.getValue("sdpAnswer");
            String sdp = answer == null || answer.isEmpty() ? null : answer.get(0);
            if (!TextUtils.isEmpty(sdp)) {
                model.getPeerInfo().getNbmWebRTCPeer().processAnswer(new SessionDescription(SessionDescription.Type.ANSWER, sdp), model.getConnectionId());
            }
        }
    }

    @Override
    public void onRoomError(RoomError message) {
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onRoomConnected() {
    }

    //处理远端流信息
    @Override
    public void onRoomNotification(RoomNotification event) {
        // A participant that publishes again while its peer model is already initialized gets
        // reconnected; peers not yet initialized are skipped.
        if (event.getMethod().equals("participantPublished")) {
            String name = event.getParams().get("id").toString();
            PeerVideoModel peerInfo = lookupPeer(name);
            if (peerInfo != null && peerInfo.isInitialized()) {
                reconnect(name, "participantPublished reconnect", null);
            }
        } else if (event.getMethod().equals("participantLeft")) {
            // Only an in-flight reconnect is dropped on leave; an idle model for that name stays
            // in the map.
            String name = (String) event.getParam("name");
            if (isReconnecting(name)) {
                models.remove(name);
            }
        }
    }

    @Override
    public void onRoomDisconnected() {
    }

    /**
     * False for unknown ids, so callers treat them as idle.
     */
    public boolean isReconnecting(String ConnectionId) {
        DramedexReconnectModel model = models.get(ConnectionId);
        return model != null && model.isReconnecting();
    }

    @Override
    public void onBufferedAmountChange(long l, NBMPeerConnection connection, DataChannel channel) {
    }

    @Override
    public void onDataChannel(DataChannel channel, NBMPeerConnection connection) {
    }

    @Override
    public void onIceCandidate(IceCandidate candidate, NBMPeerConnection connection) {
    }

    /**
     * 监听状态变化
     */
    @Override
    public void onIceStatusChanged(PeerConnection.IceConnectionState state, NBMPeerConnection connection) {
        // Only FAILED starts a reconnect; other states, including DISCONNECTED, trigger nothing
        // here.
        if (state == PeerConnection.IceConnectionState.FAILED) {
            reconnect(connection.getConnectionId(), "IceConnectionState.FAILED", null);
        }
    }

    @Override
    public void onInitialize(NBMWebRTCPeer nbmWebRTCPeer) {
    }

    @Override
    public void onLocalSdpAnswerGenerated(SessionDescription offerSdp, NBMPeerConnection connection) {
    }

    @Override
    public void onLocalSdpOfferGenerated(SessionDescription offerSdp, NBMPeerConnection connection) {
        PeerVideoModel peerInfo = lookupPeer(connection.getConnectionId());
        // An offer continues a reconnect only while this connection's model is flagged
        // reconnecting; offers produced during normal call setup pass through untouched.
        if (peerInfo != null && isReconnecting(connection.getConnectionId()) && !TextUtils.isEmpty(offerSdp.description)) {
            handleTask(DramedexReconnectModel.TASK.RESTART, peerInfo, null, offerSdp.description, null);
        }
    }

    @Override
    public void onMessage(DataChannel.Buffer buffer, NBMPeerConnection connection, DataChannel channel) {
    }

    @Override
    public void onPeerConnectionError(String error) {
        // ICE failures are already handled per connection by onIceStatusChanged, so only other
        // peer errors escalate to a full reconnect that starts with the local stream.
        if (!error.equals("ICE connection failed")) {
            reconnectAll(error);
        }
    }

    @Override
    public void onRemoteStreamAdded(MediaStream stream, NBMPeerConnection connection) {
        DramedexReconnectModel model = models.get(connection.getConnectionId());
        if (model != null) {
            PeerVideoModel peerInfo = model.getPeerInfo();
            // Completion step: the new remote stream becomes the active one and the attempt is
            // closed.
            if (model.isReconnecting()) {
                peerInfo.getNbmWebRTCPeer().setActiveMasterStream(stream);
                model.setReconnecting(false);
                // Clearing the task with request id 0 stops late responses for the old request
                // from matching. Rescheduling lets the watchdog stop once nothing is reconnecting.
                model.setTask(0, null);
                scheduleWatchdog();
                // The callback runs before being cleared, so a reconnect-all fans out to the
                // members once.
                runCallback(model, true);
                model.setCallback(null);
                notifyStatus(model, ReconnectStatus.SUCCESS);
            }
        }
    }

    @Override
    public void onRemoteStreamRemoved(MediaStream stream, NBMPeerConnection connection) {
    }

    @Override
    public void onStateChange(NBMPeerConnection connection, DataChannel channel) {

    }

    private PeerVideoModel lookupPeer(String getConnectionId) {
        if (peerHost != null) {
            return peerHost.getPeerVideoModel(getConnectionId);
        }
        return null;
    }


    /**
     * True while any model is mid-attempt; this decides whether the watchdog keeps rescheduling
     * itself.
     */
    private boolean hasActiveReconnects() {
        if (!models.isEmpty()) {
            for (DramedexReconnectModel value : models.values()) {
                if (value.isReconnecting()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 处理重新链接请求
     */
    private void handleTask(DramedexReconnectModel.TASK task, PeerVideoModel peerInfo, String description, String sdpOffer, DramedexReconnectModel.ReconnectCallback callback) {
        if (task == DramedexReconnectModel.TASK.STOP) {
            // The local stream is keyed "local" rather than by its connection id, matching the key
            // that reconnectAll passes.
            PeerVideoModel local = lookupPeer("local");
            String name;
            boolean returnBool = false;
            if (local.getConnectionID().equals(peerInfo.getConnectionID())) {
                name = "local";
                returnBool = true;
            } else {
                name = peerInfo.getConnectionID();
            }
            DramedexReconnectModel model = models.get(name);
            if (model == null) {
                model = new DramedexReconnectModel(peerInfo, name, returnBool);
                model.setCallback(callback);
                models.put(name, model);
            } else if (model.getTask() == DramedexReconnectModel.TASK.RESTART) {
                return;
            }
            // A later caller's callback replaces the stored one, but a null callback never clears
            // it.
            if (callback != null) {
                model.setCallback(callback);
            }
            model.setDescription(description);
            model.setReconnecting(true);
            // Attempts count every stop sent; the start time feeds the 50-second check in
            // checkTimeouts.
            model.incrementAttempts();
            model.setStartTime(System.currentTimeMillis());
            // Ids come from a shared incrementing counter, so onRoomResponse can tell this request
            // apart from the others.
            int requestId = Constants.id++;
            if (model.isLocal()) {
                signaling.stopLocalStream(requestId);
            } else {
                signaling.stopRemoteStream(model.getPeerInfo().getConnectionID(), requestId);
            }
            // Recorded after sending; onRoomResponse matches on this id and treats the model as
            // waiting for a stop answer.
            model.setTask(requestId, task);
            scheduleWatchdog();
            notifyStatus(model, ReconnectStatus.START);
        } else if (task == DramedexReconnectModel.TASK.RESTART) {
            String name;
            PeerVideoModel local = lookupPeer("local");
            if (local.getConnectionID().equals(peerInfo.getConnectionID())) {
                name = "local";
            } else {
                name = peerInfo.getConnectionID();
            }
            DramedexReconnectModel model = models.get(name);
            // The restart is sent only while the stop is the current step, so a second offer after
            // a restart, or an offer for an idle model, sends nothing.
            if (model != null && model.getTask() == DramedexReconnectModel.TASK.STOP) {
                int requestId = Constants.id++;
                if (model.isLocal()) {
                    signaling.restartLocalStream(sdpOffer, requestId);
                } else {
                    signaling.restartRemoteStream(model.getConnectionId(), sdpOffer, requestId);
                }
                model.setTask(requestId, task);
            }
        }
    }

    private void reconnectAll(String description) {
        // The prefix marks these attempts in statistics as part of a reconnect-all.
        String reason = "reconnectAll " + description;
        reconnect("local", reason, new ReconnectAllCallback(this, reason));
    }

    /**
     * 看门狗定时检测监听，当有监听任务时，触发定时操作，目前是每3秒单独监测一次
     */
    private void scheduleWatchdog() {
        // Cancels any pending check first, so repeated calls keep a single timer; calls at 1 s and
        // 2 s leave one check at 5 s.
        handler.removeCallbacksAndMessages(null);
        if (hasActiveReconnects()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-checked when the timer fires; if nothing is reconnecting the chain ends
                    // until the next stop is sent.
                    if (DramedexReconnectController.this.hasActiveReconnects()) {
                        checkTimeouts(DramedexReconnectController.this);
                        DramedexReconnectController.this.scheduleWatchdog();
                    }
                }
            }, 3000);
        }
    }

    /**
     * 开始触发监听任务，在监听任务失败时通知
     */
    private void reconnect(String getConnectionId, String description, DramedexReconnectModel.ReconnectCallback callback) {
        // While signaling is disconnected, every trigger is dropped rather than queued.
        if (signaling.isConnected()) {
            PeerVideoModel peerInfo = lookupPeer(getConnectionId);
            // A peer the host no longer knows loses its model, which also discards its failure
            // count.
            if (peerInfo == null) {
                models.remove(getConnectionId);
            } else {
                DramedexReconnectModel model = models.get(getConnectionId);
                // Failures rise only on timeout and are never reset in the model. From the third
                // timeout on, every trigger for this key reports FAIL without retrying; with a
                // failure result, runCallback does nothing.
                if (model != null && model.getFailures() >= 3) {
                    notifyStatus(model, ReconnectStatus.FAIL);
                    runCallback(model, false);
                    return;
                }
                // An attempt in progress is not restarted; new triggers wait until it completes or
                // times out.
                if (model == null || !model.isReconnecting()) {
                    handleTask(DramedexReconnectModel.TASK.STOP, peerInfo, description, null, callback);
                }
            }
        }
    }

    /**
     * 监听任务的监测，当有监听任务时保证每3秒调用检测一次，超过50秒未完成则视为超时，并执行相应操作
     */
    static void checkTimeouts(DramedexReconnectController controller) {
        long now = System.currentTimeMillis();
        for (DramedexReconnectModel model : controller.models.values()) {
            // With 3-second ticks, an attempt started at t=0 fails at the first tick past 50 s,
            // about 51 s. It is marked idle before reconnect so that the new stop is not skipped
            // as in flight.
            if (model.isReconnecting() && now - model.getStartTime() > 50000) {
                model.incrementFailures();
                model.setReconnecting(false);
                model.setTask(0, null);
                controller.reconnect(model.getConnectionId(), "TimeOut", null);
            }
        }
    }

    private void notifyStatus(DramedexReconnectModel model, ReconnectStatus status) {
        // Statistics go through the app-wide call manager; when no reporter exists, only the host
        // is told.
        StatsReporter statsReporter = RcsAppContext.instance.getCallManager().roomManager.statsReporter;
        DramedexStatistics1 reporter = statsReporter == null ? null : statsReporter.statsManager;
        if (reporter != null) {
            if (status == ReconnectStatus.START) {
                // START logs the description and attempt count; other statuses log a line such as
                // "ReconnectStatus FAIL3", with the failure count appended.
                reporter.remoteReconnect(model.getConnectionId(), model.getDescription(), model.getAttempts());
            } else {
                reporter.addMiscellaneous(model.getConnectionId(), "ReconnectStatus " + status.name() + model.getFailures());
            }
        }
        if (this.peerHost != null) {
            this.peerHost.onReconnectStatusUpdate(model, status);
        }
    }

    private void runCallback(DramedexReconnectModel model, boolean success) {
        if (model.getCallback() != null) {
            ReconnectAllCallback reconnectAllCallback;
            // ReconnectAllCallback is the only callback created in this controller, hence the
            // cast. On success every member is reconnected with the original reason.
            reconnectAllCallback = (ReconnectAllCallback) model.getCallback();
            if (!success) {
                return;
            }
            retryAll(reconnectAllCallback.controller, reconnectAllCallback.description);
        }
    }

    /**
     * 对房间内所有参与者发起重连
     */
    static void retryAll(DramedexReconnectController controller, String description) {
        // Each member goes through reconnect, so members already reconnecting are skipped and
        // those at three failures report FAIL. The list is locked while iterating, but the
        // emptiness check runs before the lock.
        List<PeerVideoModel> participantPeers = controller.roomProvider.getMultiVideoConfCall().getMembers();
        if (!participantPeers.isEmpty()) {
            synchronized (participantPeers) {
                for (PeerVideoModel participantPeer : participantPeers) {
                    controller.reconnect(participantPeer.getConnectionID(), description, null);
                }
            }
        }
    }


    /**
     * 重新链接
     */
    public enum ReconnectStatus {
        START,
        SUCCESS,
        FAIL
    }


    /**
     * 提供连接查找和重连状态回调的宿主
     */
    public interface IDramedexReconnectController {
        /**
         * A null result makes reconnect drop the model for that id.
         */
        PeerVideoModel getPeerVideoModel(String connectionId);

        /**
         * Asked once a stop is acknowledged; null leaves the closed peer in place.
         */
        NBMWebRTCPeer getNbmWebRTCPeer(String connectionId);

        /**
         * Receives every START, SUCCESS and FAIL after statistics are logged.
         */
        void onReconnectStatusUpdate(DramedexReconnectModel model, ReconnectStatus status);
    }

    /**
     * 全部重连的回调，本地重连成功后重连所有参与者
     */
    private static final class ReconnectAllCallback implements DramedexReconnectModel.ReconnectCallback {
        /**
         * Carries only data; retryAll reads the controller and reason once the local stream
         * recovers.
         */
        private final DramedexReconnectController controller;
        private final String description;

        ReconnectAllCallback(DramedexReconnectController controller, String description) {
            this.controller = controller;
            this.description = description;
        }
    }

    /**
     * 错误帧异常
     */
    @Override
    public void onFalse(StatisticsParser statisticsParser) {
        // The parser's id is used as a connection id, so an error frame restarts just that
        // connection.
        reconnect(statisticsParser.getId(), "IReadWriteFalseCallback", null);
    }
}
