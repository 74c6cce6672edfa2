/*
 * Drives a two-step reconnect of a participant's media: the server is first asked to stop the
 * stream, and once that answer arrives the peer connection is rebuilt and its new offer is sent as
 * a restart. Triggers from ICE failure, peer-connection errors, statistics callbacks and
 * participantPublished notifications all pass through reconnectParticipant into scheduleReconnect.
 * Request ids stored in the entries map let onRoomResponse match server answers, and a cycle ends
 * when onRemoteStreamAdded receives the new stream. Listeners and statistics hear of START,
 * SUCCESS and FAIL.
 */
package app.dramedex;

import android.os.Handler;
import android.text.TextUtils;

import com.alvinix.DramedexReconnectController.ReconnectStatus;
import com.alvinix.DramedexReconnectModel.TASK;

import app.notify.DialogUtils;
import app.memory.AudioCallback;
import app.rtc.TimeoutConstants;
import app.contacts.DispatchTask;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.synodex.statistics.DramedexStatistics1;
import room.session.StatsReporter;
import com.alvinix.util.DramedexRoomExtendedAPI;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomError;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomListener;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomNotification;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomResponse;
import java.util.List;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaResourceManager;
import org.webrtc.MediaStream;
import org.webrtc.NBMPeerConnection;
import org.webrtc.NBMWebRTCPeer;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.jni.android.StatisticsParser;

import peer.PeerHolder;
import qa.RoomController;
import kotlin.jvm.internal.Intrinsics;

/**
 * Registered as peer observer, room listener and statistics callback, so every trigger and server
 * answer arrives here; callbacks it does not need are left empty.
 */
public final class ReconnectHandler implements NBMWebRTCPeer.Observer, RoomListener, StatisticsParser.IReadWriteFalseCallback {
    public final DramedexRoomExtendedAPI session;
    public final RoomComponents owner;
    public final Handler handler;

    /**
     * Keyed by remote peer id, or by "local" for the local peer; the concurrent map lets the scans
     * in hasActiveReconnects and onRoomResponse run while entries change, without
     * ConcurrentModificationException.
     */
    public final ConcurrentHashMap<String, ReconnectEntry> entries = new ConcurrentHashMap<>();

    public ReconnectHandler(DramedexRoomExtendedAPI room, RoomComponents mgr) {
        this.session = room;
        this.owner = mgr;
        // The no-argument Handler binds to the constructing thread's Looper, so construction must
        // happen on a Looper thread, and delayed checks run there.
        this.handler = new Handler();
    }

    public final boolean isParticipantActive(String participantId) {
        ReconnectEntry snapshot = entries.get(participantId);
        return snapshot != null && snapshot.active;
    }

    public final boolean hasActiveReconnects() {
        if (entries.isEmpty()) {
            return false;
        }
        for (ReconnectEntry snapshot : entries.values()) {
            if (snapshot.active) {
                return true;
            }
        }
        return false;
    }

    /**
     * STOP creates or reuses the entry and asks the server to stop the stream; RESTART sends
     * sdpOffer for an entry whose stop was answered. Example: ICE failure on peer "p7" stores a
     * STOP entry under "p7" with request id n; the answer to n rebuilds the connection, and its
     * offer comes back here as RESTART with a new id.
     */
    public final void scheduleReconnect(TASK task, PeerHolder localPeer, String reason, String sdpOffer, AudioCallback callback) {
        String targetKey = localPeer.id;
        if (task == TASK.STOP) {
            RoomController localRoom = owner.peerManager;
            boolean isLocalTarget = (localRoom != null ? ((RoomController) localRoom).localPeer : null).id.equals(targetKey);
            // The local peer is stored under the fixed key "local" instead of its own id, and
            // connectionId takes that key too.
            String storageKey = isLocalTarget ? "local" : targetKey;
            ReconnectEntry idleEntry = entries.get(storageKey);
            if (idleEntry == null) {
                idleEntry = new ReconnectEntry(localPeer, storageKey, isLocalTarget);
                idleEntry.callback = callback;
                entries.put(storageKey, idleEntry);
            } else if (idleEntry.task == TASK.RESTART) {
                return;
            }
            idleEntry.reason = reason;
            idleEntry.active = true;
            // attempts grows on every stop request, including repeats on an existing entry, and is
            // reported with START.
            idleEntry.attempts++;
            idleEntry.lastUpdateTime = System.currentTimeMillis();
            // The request id is saved on the entry so the matching answer in onRoomResponse can
            // be routed back to it.
            int reqId = DialogUtils.requestCounter++;
            idleEntry.requestId = reqId;
            // Set before sending, so a quick answer finds the entry; an existing entry re-entering
            // STOP restarts the cycle from the teardown step.
            idleEntry.task = TASK.STOP;

            if (idleEntry.isLocal) {
                session.stopLocalStream(reqId);
            } else {
                session.stopRemoteStream(idleEntry.participant.id, reqId);
            }
            rescheduleCheck();
            notifyStatus(idleEntry, ReconnectStatus.START);
        } else if (task == TASK.RESTART) {
            RoomController localRoom = owner.peerManager;
            boolean isLocalTarget = (localRoom != null ? ((RoomController) localRoom).localPeer : null).id.equals(targetKey);
            ReconnectEntry activeEntry = entries.get(isLocalTarget ? "local" : targetKey);
            // RESTART is honoured only right after a STOP; with no entry, a restart already sent,
            // or a finished entry whose task is null, the offer is ignored.
            if (activeEntry != null && activeEntry.task == TASK.STOP) {
                int reqId = DialogUtils.requestCounter++;
                activeEntry.requestId = reqId;
                activeEntry.task = TASK.RESTART;
                if (activeEntry.isLocal) {
                    session.restartLocalStream(sdpOffer, reqId);
                } else {
                    session.restartRemoteStream(activeEntry.connectionId, sdpOffer, reqId);
                }
            }
        }
    }

    public final void rescheduleCheck() {
        // Clearing all pending messages first keeps at most one check queued; with no active entry
        // nothing is reposted, so the checks end.
        handler.removeCallbacksAndMessages(null);
        if (hasActiveReconnects()) {
            handler.postDelayed(new DispatchTask(this, 15), 3000L);
        }
    }

    /**
     * Every trigger lands here: nothing happens while disconnected, a peer that findRemotePeer no
     * longer returns loses its entry, FAIL is reported without retrying once failures reaches 3,
     * and a STOP starts only when no cycle for this id is active.
     */
    public final void reconnectParticipant(String participantId, String reason, AudioCallback callback) {
        if (session.isConnected()) {
            RoomController room = owner.peerManager;
            PeerHolder connectedPeer = room != null ? ((RoomController) room).findRemotePeer(participantId) : null;
            if (connectedPeer == null) {
                entries.remove(participantId);
                return;
            }
            ReconnectEntry entry = entries.get(participantId);
            if (entry != null) {
                int timeout = TimeoutConstants.timeout;
                if (entry.failures >= 3) {
                    notifyStatus(entry, ReconnectStatus.FAIL);
                    return;
                }
            }
            if (entry == null || !entry.active) {
                scheduleReconnect(TASK.STOP, connectedPeer, reason, null, callback);
            }
        }
    }

    /**
     * Logs the status to the call's statistics when a stats reporter exists, then tells every
     * non-null session listener; a START log carries the reason and attempt count, other statuses
     * the failure count.
     */
    public final void notifyStatus(ReconnectEntry entry, ReconnectStatus status) {
        StatsReporter reporter = RcsAppContext.instance.getCallManager().roomManager.statsReporter;
        DramedexStatistics1 logger = reporter == null ? null : reporter.statsManager;
        if (logger != null) {
            if (status == ReconnectStatus.START) {
                String peerKey = entry.connectionId;
                // Example: reason "IceConnectionState.FAILED" on the second attempt logs
                // "IceConnectionState.FAILED reconnect-2"; the stats go out and the connection's
                // statistics start again.
                logger.remoteReconnect(peerKey, entry.reason, entry.attempts);
            } else {
                logger.addMiscellaneous(entry.connectionId, "ReconnectStatus " + status.name() + entry.failures);
            }
        }
        RoomController room = owner.peerManager;
        if (room != null) {
            RoomController rc = (RoomController) room;
            // Listeners are iterated over a copy, so one that registers or unregisters during the
            // callback does not break the loop.
            for (DramedexSessionListener listener : new ArrayList<DramedexSessionListener>(rc.listeners)) {
                if (listener != null) {
                    listener.onReconnectStatus(entry, status);
                }
            }
            // After a local reconnect the new connection is set to the controller's current video
            // and microphone mute states, so the rebuilt stream follows the user's settings.
            if (status == ReconnectStatus.SUCCESS && entry.isLocal) {
                boolean videoEnabled = !rc.videoMuted;
                MediaResourceManager manager = rc.mediaResourceManager;
                if (manager != null) {
                    manager.setVideoEnabled(videoEnabled);
                }
                boolean muted = rc.audioMuted;
                PeerHolder lp = rc.localPeer;
                if (lp.loaded) {
                    NBMWebRTCPeer peer = lp.peer;
                    Intrinsics.checkNotNull(peer);
                    peer.setMicrophoneMute(muted);
                }
            }
        }
    }

    @Override
    public void onRoomResponse(RoomResponse payload) {
        int idx = payload.getId();
        ReconnectEntry match = null;
        Iterator<Map.Entry<String, ReconnectEntry>> it = entries.entrySet().iterator();
        while (true) {
            if (it.hasNext()) {
                Map.Entry<String, ReconnectEntry> next = it.next();
                // The first entry with the id wins; finished entries have task null, so a match on
                // one takes neither branch below.
                if (next.getValue().requestId == idx) {
                    match = next.getValue();
                    break;
                }
            } else {
                break;
            }
        }
        if (match != null) {
            TASK currentTask = match.task;
            TASK taskStop = TASK.STOP;
            String connectionId = match.connectionId;
            PeerHolder participant = match.participant;
            if (currentTask == taskStop) {
                // The old connection is closed before a new peer is made under the same connection
                // id, and the participant's renderer is moved onto the new peer before initialize.
                participant.peer.closeConnection(connectionId);
                RoomController room = owner.peerManager;
                NBMWebRTCPeer newPeer = room != null ? ((RoomController) room).createPeer(connectionId) : null;
                if (newPeer != null) {
                    participant.peer = newPeer;
                    newPeer.registerMasterRenderer(participant.renderer);
                }
                if (newPeer != null) {
                    newPeer.initialize();
                    return;
                }
                return;
            }
            if (currentTask == TASK.RESTART) {
                List<String> answer = payload.getValue("sdpAnswer");
                // Only the first sdpAnswer value is used; a missing or empty answer is skipped.
                String sdpField = answer == null || answer.isEmpty() ? null : answer.get(0);
                if (!TextUtils.isEmpty(sdpField)) {
                    participant.peer.processAnswer(new SessionDescription(SessionDescription.Type.ANSWER, sdpField), connectionId);
                }
            }
        }
    }

    @Override
    public void onRoomNotification(RoomNotification eventData) {
        // A re-publish by a remote peer that is already loaded is treated as a reason to reconnect
        // it.
        if (eventData.getMethod().equals("participantPublished")) {
            String targetId = eventData.getParams().get("id").toString();
            RoomController room = owner.peerManager;
            PeerHolder holder = room != null ? ((RoomController) room).findRemotePeer(targetId) : null;
            if (holder != null && holder.loaded) {
                reconnectParticipant(targetId, "participantPublished reconnect", null);
            }
            return;
        }
        if (eventData.getMethod().equals("participantLeft")) {
            String targetId = (String) eventData.getParam("name");
            // Entries of participants who left are removed only while their cycle is active.
            if (isParticipantActive(targetId)) {
                entries.remove(targetId);
            }
        }
    }

    // WebRTC lifecycle observer callbacks
    @Override public void onInitialize(NBMWebRTCPeer webRTCPeer) {}
    @Override public void onLocalSdpAnswerGenerated(SessionDescription sessionDescription, NBMPeerConnection nBMPeerConnection) {}
    @Override public void onIceCandidate(IceCandidate iceCandidate, NBMPeerConnection nBMPeerConnection) {}
    @Override public void onDataChannel(DataChannel dataChannel, NBMPeerConnection nBMPeerConnection) {}
    @Override public void onBufferedAmountChange(long previousAmount, NBMPeerConnection nBMPeerConnection, DataChannel channel) {}

    @Override
    public void onLocalSdpOfferGenerated(SessionDescription sdp, NBMPeerConnection conn) {
        String id = conn.getConnectionId();
        RoomController room = owner.peerManager;
        PeerHolder holder = room != null ? ((RoomController) room).findRemotePeer(id) : null;
        if (holder != null) {
            // Only offers for a peer with an active entry under this connection id are sent as
            // restarts; empty SDP is skipped.
            boolean shouldRestart = isParticipantActive(conn.getConnectionId());
            if (shouldRestart && !TextUtils.isEmpty(sdp.description)) {
                scheduleReconnect(TASK.RESTART, holder, null, sdp.description, null);
            }
        }
    }

    @Override
    public void onPeerConnectionError(String errMsg) {
        // ICE failures are left to onIceStatusChanged, which reconnects the single failing
        // connection; other peer errors reconnect under the "local" key with the reason prefixed
        // "reconnectAll ".
        if (!errMsg.equals("ICE connection failed")) {
            String reason = "reconnectAll " + errMsg;
            reconnectParticipant("local", reason, new AudioCallback(17, this, reason));
        }
    }

    @Override
    public void onIceStatusChanged(PeerConnection.IceConnectionState state, NBMPeerConnection conn) {
        if (state == PeerConnection.IceConnectionState.FAILED) {
            reconnectParticipant(conn.getConnectionId(), "IceConnectionState.FAILED", null);
        }
    }

    @Override
    public void onRemoteStreamAdded(MediaStream stream, NBMPeerConnection conn) {
        // A new remote stream completes a cycle: it is attached to the peer, the entry is marked
        // finished with request id 0 and task null, the check is re-armed or cancelled, the
        // callback is told, and SUCCESS is reported.
        ReconnectEntry restored = entries.get(conn.getConnectionId());
        if (restored != null && restored.active) {
            restored.participant.peer.setActiveMasterStream(stream);
            restored.active = false;
            restored.requestId = 0;
            restored.task = null;
            rescheduleCheck();

            AudioCallback callback = restored.callback;
            if (callback != null) {
                callback.notifyChanges(true);
            }
            notifyStatus(restored, ReconnectStatus.SUCCESS);
        }
    }

    @Override public void onRemoteStreamRemoved(MediaStream stream, NBMPeerConnection nBMPeerConnection) {}
    @Override public void onStateChange(NBMPeerConnection nBMPeerConnection, DataChannel dataChannel) {}
    @Override public void onMessage(DataChannel.Buffer buffer, NBMPeerConnection nBMPeerConnection, DataChannel dataChannel) {}
    @Override public void onRoomDisconnected() {}
    @Override public void onRoomError(RoomError error) {}
    @Override public void onError(Exception exception) {}
    @Override public void onRoomConnected() {}
    /**
     * A statistics parser reporting through this callback triggers a reconnect for the id it
     * carries.
     */
    @Override public void onFalse(StatisticsParser statisticsParser) {
        reconnectParticipant(statisticsParser.getId(), "IReadWriteFalseCallback", null);
    }
}
