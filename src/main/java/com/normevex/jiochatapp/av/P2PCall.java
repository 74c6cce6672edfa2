/*
 * Runs one peer-to-peer media session over a MediaEngine and a signaling link, exchanging offer,
 * answer and ICE candidates as small JSON strings and counting candidate kinds into an
 * IceStatsModel. Local candidates wait in one list until the remote description is set, and remote
 * candidates wait in another until the remote user has entered. Engine work is not run inline:
 * each step is wrapped in a task and queued on MediaEngine's shared executor, so calls here only
 * order those steps. State moves from CONNECTING or RECONNECTING to CONNECTED or RECONNECTED on a
 * stats report that arrives after the remote description. Errors, stats read/write failures and a
 * 10-second timer all lead to tryReconnect, and automatic caller retries are allowed only while
 * reconnectCount is below 3.
 */
package com.normevex.jiochatapp.av;

import android.content.Context;
import android.text.TextUtils;

import com.normevex.jiochatapp.av.models.CallType;
import com.normevex.jiochatapp.av.models.Command;
import com.normevex.jiochatapp.av.util.AVException;

import app.rtc.IceServerList;
import app.rtc.MediaEngine;
import app.rtc.MediaTask;
import app.rtc.RtcMediaOptions;
import app.rtc.RtcSignalListener;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import app.core.RcsAppContext;
import app.command.CommandListener;
import app.command.Marker2;
import app.call.CallSession;
import com.normevex.jiochatapp.model.IceStatsModel;
import app.config2.NetworkStateMonitor;
import app.config2.Endpoint;
import app.device.DeviceUtils;
import app.room.util.RepeatingTimer;
import app.room.util.TickListener;
import app.events.CallEventSink;
import app.contacts.CallStatsFragment;
import app.core.DispatchTask;
import app.dravino.CallManager;
import app.dravino.CallStateSink;
import com.galsavik.jioads.jioreel.ssai.DispatchRunnable;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.jni.android.StatisticsParser;
import org.webrtc.jni.android.TurnStunModel;

/**
 * One peer-to-peer call over MediaEngine. It tracks connection state, buffers ICE candidates in both
 * directions until the other side can take them, and drives reconnection. Only the caller
 * (initiator) actively retries.
 */
public final class P2PCall implements RtcSignalListener {

    /**
     * Used to build each MediaEngine and the statistics parser.
     */
    protected final Context context;

    /**
     * Counters and timings for the current connection attempt; reconnect swaps in a fresh object,
     * so its counts cover only that attempt.
     */
    private IceStatsModel callStats;

    /**
     * Local candidate JSON strings held until the remote description is set; setRemoteDescription
     * sends them in one batch and then empties the list.
     */
    private ArrayList<String> pendingCandidates;
    /**
     * Remote candidate strings held until onUserEntered sets remoteReady; they are then applied in
     * arrival order.
     */
    private ArrayList<String> deferredCandidates;

    /**
     * Wall-clock milliseconds at the start of the current attempt; every "ms" timing and the media
     * time are measured from it.
     */
    private long callStartTime;
    /**
     * True once the remote SDP has been queued to the engine; it decides whether a new local
     * candidate is sent at once or buffered, and it gates the connected transition.
     */
    private boolean remoteDescriptionSet;

    /**
     * Set once the local offer or answer has been sent for the current connection attempt.
     * resetCallState clears it, so each new MediaEngine sends exactly one description.
     */
    private boolean offerSent;

    /**
     * Time of the last connected transition; 0 means not yet connected in this attempt, which lets
     * the next stats report mark the call connected.
     */
    private long connectedTime;

    /**
     * Session settings taken from the signaling client; its local.video flag decides the caller
     * role.
     */
    protected final CallSession callConfig;

    /**
     * Cast to CallManager for every send and timeout reset.
     */
    protected final Marker2 signaling;

    /**
     * Current engine; null after closeRtcClient until the next startConnection, so uses are
     * guarded.
     */
    protected MediaEngine rtcClient;

    /**
     * Receives reconnectFail or networkUnavailable when a reconnect will not be attempted.
     */
    protected final CommandListener commandSender;

    /**
     * Ticks every 10 s; a tick acts only while state is RECONNECTING, so a reconnect that never
     * reaches a stats report is retried.
     */
    private final RepeatingTimer reconnectTimer;
    /**
     * Set by onUserEntered and cleared by restart; the caller retries only while it is true.
     */
    private boolean userEntered;
    /**
     * True once the user has entered with no reconnect pending; resetCallState clears it so remote
     * candidates are deferred again for each new engine.
     */
    private boolean remoteReady;
    /**
     * Records that a reconnect was wanted before the user entered, so onUserEntered retries
     * instead of flushing candidates.
     */
    private boolean needReconnectOnEnter;

    /**
     * Counts reconnect calls and is not reset anywhere in this class, so after the first reconnect
     * the state reaches RECONNECTED and offers are sent with the reconnect flag.
     */
    private int reconnectCount = 0;

    private P2PCallStates state = P2PCallStates.UNKNOWN;
    private CallStateSink stateListener;
    /**
     * Created anew for each video startConnection.
     */
    private Camera1Enumerator cameraEnumerator;
    /**
     * Handed to the camera capturer, so it must be set before startConnection for that engine to
     * use it.
     */
    private CameraVideoCapturer.CameraEventsHandler cameraEventsHandler;
    private CallEventSink callObserver;
    /**
     * Supplies codecs, bitrates, video size, ICE servers and the stats server for each engine.
     */
    protected final TurnStunModel turnStunModel;

    /**
     * Its name collects dash-joined log tags; value and label hold the latest stats strings
     * written by reportStats.
     */
    private final Endpoint statsLogger;

    /**
     * Session key reused when reconnect builds a fresh IceStatsModel.
     */
    private final String sessionId;

    /**
     * Parses engine stats reports; its read/write failure callback starts a reconnect.
     */
    private final StatisticsParser statisticsParser;

    /**
     * P2PCall
     *
     * @param signalingClient 信令客户端
     * @param commandSender   命令发送者
     */
    public P2PCall(final Context context,
                   final Marker2 signalingClient,
                   final CommandListener commandSender) {
        this.context = context;

        this.signaling = signalingClient;
        this.commandSender = commandSender;

        // The signaling client must be a CallManager; the cast throws ClassCastException
        // otherwise, and its session supplies every setting below.
        CallSession chatConfig = ((CallManager) signalingClient).session;
        this.callConfig = chatConfig;

        turnStunModel = chatConfig.turnModel;
        callStats = new IceStatsModel();
        this.callStats.setSessionKey(chatConfig.peerName);
        this.callStats.setServer(turnStunModel.getStatsServerAddress());
        statsLogger = new Endpoint();
        pendingCandidates = new ArrayList<String>();
        deferredCandidates = new ArrayList<String>();

        sessionId = callConfig.peerName;

        statisticsParser = new StatisticsParser(context, "local");

        // A read/write failure seen within the 10 000 ms window goes to tryReconnect;
        // setStatsPolling(true) removes this callback.
        statisticsParser.addIReadWriteFalseCallback(new ReadWriteFailCallback(this), 1000*10);

        // Both timer intervals are 10 000 ms; the timer does nothing until reconnect starts it.
        reconnectTimer =
                new RepeatingTimer(
                        new TickListener() {
                            @Override
                            public final void onTick(int taskId) {
                                // Calls reconnectWithLog directly, because tryReconnect refuses to
                                // act while the state is RECONNECTING.
                                if (state == P2PCallStates.RECONNECTING) {
                                    reconnectWithLog("no response");
                                }
                            }
                        },
                        10000,
                        10000);
    }

    /**
     * Tears down timers, both candidate buffers and the MediaEngine. The object is not reset for
     * reuse; restart() builds a fresh client.
     */
    public final void release() {
        // The failure callback is removed first so a late stats failure cannot start a reconnect
        // during teardown.
        statisticsParser.removeIReadWriteFalseCallback();
        stopStatsTimer();
        pendingCandidates.clear();
        deferredCandidates.clear();
        closeRtcClient();
    }

    /**
     * Appends the tag to statsLogger.name, e.g. name "a" and tag "reconnect:1" give
     * "a-reconnect:1"; an empty name gives just the tag.
     */
    public final void log(String tag) {
        String nowTag = joinWithDash(statsLogger.name, tag);
        statsLogger.name = nowTag;
    }

    /**
     * Clears userEntered so retries and candidate flushing wait for a new onUserEntered;
     * reconnectCount is kept and the state becomes CONNECTING.
     */
    public final void restart() {
        userEntered = false;
        resetCallState();
        startConnection(false);
    }

    /**
     * True removes the failure callback so stats failures no longer trigger reconnects; false
     * registers a new one with the 10 s window.
     */
    public final void setStatsPolling(boolean isAllowRead) {
        if (isAllowRead) {
            statisticsParser.removeIReadWriteFalseCallback();
        } else {
            statisticsParser.addIReadWriteFalseCallback(new ReadWriteFailCallback(this), 1000*10);
        }
    }

    //  MediaEngine callback

    /**
     * onLocalDescription
     *
     * @param sdp 会话描述
     */
    public final void onLocalDescription(final SessionDescription sdp) {

        // offerSent allows one outgoing description per engine; later calls in the same attempt do
        // nothing.
        if (!offerSent) {
            // The caller sends an offer through sendCallData; the flag is true once any reconnect
            // has run, e.g. reconnectCount 1 gives true.
            if (isCaller()) {
                String jsonBro = sdp.description;
                JSONObject jsonObject = new JSONObject();

                putJson(jsonObject, "sdp", jsonBro);
                putJson(jsonObject, "type", "offer");
                String jsonBroadcastStr = jsonObject.toString();
                ArrayList<Long> userList = new ArrayList();
                userList.add(Long.valueOf(turnStunModel.getPeerID()));
                try {
                    ((CallManager) signaling).sendCallData(jsonBroadcastStr, reconnectCount>0);
                } catch (AVException e) {
                    // Returns before offerSent is set, so a later description callback for this
                    // attempt can try the send again.
                    onError("sendCallData fail: " + e.toString());
                    return;
                }
            } else {
                // The callee answers through sendMessageData instead of sendCallData.
                JSONObject jsonObject = new JSONObject();
                putJson(jsonObject, "sdp", sdp.description);
                putJson(jsonObject, "type", "answer");
                String jsonStr = jsonObject.toString();
                try {
                    ((CallManager) signaling).sendMessageData(jsonStr);
                } catch (AVException e) {
                }
            }
            offerSent = true;
        }
    }

    /**
     * onLocalCandidate
     *
     * @param iceCandidate 候选者ICE
     */
    public final void onLocalCandidate(final IceCandidate iceCandidate) {
        // Appends elapsed milliseconds to a dash-joined list, e.g. candidates at 120 and 180 ms
        // give "120 ms-180 ms".
        callStats.setIceCandidateGenerationTime(joinWithDash(callStats.getIceCandidateGenerationTime(), (System.currentTimeMillis() - callStartTime) + " ms"));
        // Keys label, id and candidate match what onSignalingMessage reads on the other side.
        JSONObject jsonObject = new JSONObject();
        putJson(jsonObject, "type", "candidate");
        putJson(jsonObject, "label", iceCandidate.sdpMLineIndex);
        putJson(jsonObject, "id", iceCandidate.sdpMid);
        putJson(jsonObject, "candidate", iceCandidate.sdp);
        String jsonStr = jsonObject.toString();

        // Counted before the send decision, so buffered candidates are included in the stats.
        updateCandidateStats(jsonStr, true);
        if (callObserver != null) {
            ((CallStatsFragment) callObserver).onCallStatsReceived(this.callStats);
        }
        // After the remote description each candidate goes out alone; before it, candidates wait
        // for the batch in setRemoteDescription.
        if (remoteDescriptionSet) {
            ArrayList<String> candidates = new ArrayList<String>();
            candidates.add(jsonStr);
            try {
                ((CallManager) signaling).sendAddresses(candidates);
            } catch (AVException e) {
                onError("sendAddresses fail: " + e.toString());
            }
            candidates.clear();
        } else {
            pendingCandidates.add(jsonStr);
        }
    }

    /**
     * onRemoteCandidates
     *
     * @param candidates 候选者ICE
     */
    public final void onRemoteCandidates(final ArrayList<String> candidates) {
        // Applied only after onUserEntered has set remoteReady and an engine exists; otherwise
        // kept for onUserEntered to flush.
        if (remoteReady && rtcClient != null) {
            sendCandidates(candidates);
        } else {
            deferredCandidates.addAll(candidates);
        }
    }

    /**
     * onStatsReports
     *
     * @param reports 报表
     */
    public final void onStatsReports(final StatsReport[] reports) {
        // 解析连接状态统计信息
        if (reports.length > 0) {
            // An empty report array is ignored entirely, including the signaling timeout reset.
            statisticsParser.parse(reports, false);
            if (remoteDescriptionSet) {
                // Fires on a report after the remote description when not yet connected or while
                // reconnecting, e.g. start 1000 ms and report 3500 ms give a media time of 2500.
                if (connectedTime == 0 || state == P2PCallStates.RECONNECTING) {
                    connectedTime = System.currentTimeMillis();
                    long connectDuration = connectedTime - callStartTime;
                    callStats.setMediaTime(connectDuration);
                    reportStats();
                    // Stops the reconnect timer so no retry tick follows a successful connection.
                    stopStatsTimer();

                    // Mute and speaker are reapplied here because each reconnect builds a new
                    // engine with its own audio device.
                    if (callConfig.local.options.muted) {
                        MediaEngine rtcClient = this.rtcClient;
                        if (rtcClient != null && rtcClient.audioDeviceModule != null) {
                            rtcClient.audioDeviceModule.setMicrophoneMute(true);
                        }
                    }
                    boolean isSpeakerEnabled = callConfig.local.options.speakerOn;
                    if (this.rtcClient != null) {
                        this.rtcClient.setSpeakerOn(isSpeakerEnabled);
                    }

                    // reconnectCount 0 gives CONNECTED, anything higher RECONNECTED; leaving
                    // RECONNECTING with connectedTime set keeps later reports from repeating this
                    // block.
                    state = (reconnectCount == 0) ? P2PCallStates.CONNECTED : P2PCallStates.RECONNECTED;
                    if (stateListener != null) {
                        ((CallManager) stateListener).onCallStateChanged(state);
                    }

                }
            }
            if (callObserver != null) {
                ((CallStatsFragment) callObserver).showRtpStats(statisticsParser);
                ((CallStatsFragment) callObserver).onCallStatsReceived(callStats);
            }

            ((CallManager) signaling).resetTimeout();
        }
    }

    /**
     * onError
     *
     * @param description 错误描述
     */
    public final void onError(final String description) {
        // Snapshots the counters before a reconnect replaces callStats.
        reportStats();

        tryReconnect(description);
    }

    /**
     * While reconnecting, further failures are ignored and false is returned; the reconnect timer
     * covers a stalled attempt.
     */
    final boolean tryReconnect(final String description) {
        if (state != P2PCallStates.RECONNECTING) {
            return reconnectWithLog(description);
        } else {
            return false;
        }
    }

    private boolean reconnectWithLog(final String description) {
        Objects.requireNonNull(this.callConfig);

        log(description);
        final boolean networkAvailable = NetworkStateMonitor.isNetworkAvailable(RcsAppContext.instance.getContext());
        // Only the caller retries, and only with network, an entered user and fewer than 3
        // reconnects, e.g. count 2 allows a third and count 3 does not.
        boolean needReconnect = isCaller() && networkAvailable && userEntered && reconnectCount < 3;
        // A failure before the user entered is remembered so onUserEntered can retry.
        needReconnectOnEnter = !userEntered;
        if (needReconnect) {
            reconnect(null);
        } else if ((isCaller() && userEntered) || !networkAvailable) {
            commandSender.onCommand(networkAvailable ? Command.reconnectFail : Command.networkUnavailable,
                    null);
        }
        return needReconnect;
    }

    /**
     * onPeerFailed
     *
     * @param message 消息
     */
    public final void onPeerFailed(final String message) {
        // The caller goes through the limited retry path; the callee rebuilds at once with the
        // message and no limit check.
        if (isCaller()) {
            tryReconnect("Other party fail");
        } else {
            reconnect(message);
        }
    }

    /**
     * Order matters. The state is reset and the timer started before startConnection, and a fresh
     * IceStatsModel replaces the old one so counts cover only this attempt.
     */
    private void reconnect(final String message) {
        // Clears the per-attempt flags and restarts the clock before the new engine exists, so
        // callbacks from it start clean.
        resetCallState();
        stopStatsTimer();
        // Stopping and then starting restarts the 10-second count for this attempt.
        reconnectTimer.start(false);
        reconnectCount++;
        // E.g. the third reconnect appends "reconnect:3" to the log name.
        log("reconnect:" + reconnectCount);
        ((CallManager) signaling).resetTimeout();

        // 创建新的IceStatsModel对象
        callStats = new IceStatsModel();
        this.callStats.setSessionKey(sessionId);
        this.callStats.setServer(turnStunModel.getStatsServerAddress());
        // Sets RECONNECTING, which also blocks tryReconnect until a stats report marks the call
        // connected.
        startConnection(true);

        // The callee feeds the triggering message (e.g. a new offer) to the new MediaEngine only
        // after startConnection has created it.
        if (!isCaller() && !TextUtils.isEmpty(message)) {
            onSignalingMessage(message);
        }
    }

    /**
     * onReconnectInviteResponse.
     * <p>
     * 重连邀请响应
     *
     * @param response 响应
     */
    public final void onReconnectInviteResponse(final boolean response) {
        // Only a refusal acts; a positive response changes nothing here.
        if (!response) {
            tryReconnect("onReconnectInviteResponse:Fail");
        }
    }

    /**
     * onSignalingMessage
     *
     * @param message 消息
     */
    public final void onSignalingMessage(final String message) {
        try {
            JSONObject json = new JSONObject(message);
            // A missing type yields "", which falls through to the unexpected-message error; "bye"
            // is accepted and ignored.
            String type = json.optString("type");
            if (type.equals("candidate")) {
                if (isCaller()) {
                    String candidateStr = json.getString("candidate");
                } else {
                    String candidateStr = json.getString("candidate");
                }

                // A missing id, label or candidate key throws JSONException and ends in onError.
                IceCandidate candidate = new IceCandidate(
                        json.getString("id"), json.getInt("label"), json.getString("candidate"));
                // The candidate is queued for whichever engine is current when this line runs.
                post(new DispatchRunnable(21, rtcClient, candidate));
                candidate.toString();

                callStats.setRemoteIceCandidateAddTime(joinWithDash(callStats.getRemoteIceCandidateAddTime(), (System.currentTimeMillis() - callStartTime) + " ms"));
            } else if (type.equals("answer")) {
                // Answers are accepted only by the caller and offers only by the callee; the wrong
                // role goes to onError.
                if (isCaller()) {
                    // A message without sdp produces a description with empty text.
                    String sdpSur = "";
                    if (json.has("sdp")) {
                        sdpSur = json.getString("sdp");
                    }
                    // The type string "answer" or "offer" maps directly to the SessionDescription
                    // type.
                    SessionDescription.Type enumTyp = SessionDescription.Type.fromCanonicalForm(type);
                    SessionDescription sdp = new SessionDescription(enumTyp, sdpSur);
                    setRemoteDescription(sdp);
                } else {
                    onError("onRtmCinMessage : Received answer to call receiver: " + message);
                }
            } else if (type.equals("offer")) {
                if (!isCaller()) {
                    String sdpOur = "";
                    if (json.has("sdp")) {
                        sdpOur = json.getString("sdp");
                    }
                    SessionDescription.Type enumTyp = SessionDescription.Type.fromCanonicalForm(type);
                    SessionDescription sdp = new SessionDescription(enumTyp, sdpOur);
                    setRemoteDescription(sdp);
                    // Queued after the remote description, so on the shared executor it follows
                    // that step.
                    post(new MediaTask(rtcClient, 1));
                } else {
                    onError("onRtmCinMessage : Received offer to call initiator: " + message);
                }
            } else if (!type.equals("bye")) {
                onError("onRtmCinMessage : Unexpected WebSocket message: " + message);
            }
        } catch (JSONException e) {
            // Malformed JSON is treated as a call failure and takes the reconnect path.
            onError("WebSocket message JSON parsing error: " + e.toString());
        }
    }

    /**
     * Leaves reconnectCount, userEntered and both candidate buffers untouched.
     */
    private void resetCallState() {
        callStartTime = System.currentTimeMillis();
        connectedTime = 0;
        remoteDescriptionSet = false;
        remoteReady = false;
        offerSent = false;
        // Empties the byte histories so traffic figures restart with each attempt.
        statisticsParser.getBytesSentList().clear();
        statisticsParser.getBytesReceiveList().clear();
    }

    private void setRemoteDescription(final SessionDescription sdp) {
        // Without an engine the description is dropped and only logged.
        if (rtcClient == null) {
            log("setRemoteDescription fail");
            return;
        }
        post(new DispatchRunnable(23, rtcClient, sdp));
        // From here new local candidates are sent at once instead of buffered.
        remoteDescriptionSet = true;

        // All buffered local candidates go in one sendAddresses call, even an empty list; the
        // buffer is cleared whether the send succeeds or fails.
        ArrayList<String> candidates = pendingCandidates;
        try {
            ((CallManager) signaling).sendAddresses(candidates);
        } catch (AVException e) {
            pendingCandidates.clear();
            onError("sendAddresses fail: " + e.toString());
            return;
        }
        pendingCandidates.clear();

        // If the user entered earlier, rerunning onUserEntered flushes deferred remote candidates
        // or starts a pending retry.
        if (userEntered) {
            onUserEntered();
        }
    }

    /**
     * Each string is parsed like a live signaling message, then counted as remote.
     */
    private void sendCandidates(final ArrayList<String> candidates) {
        for (int i = 0; i < candidates.size(); i++) {
            String ice = candidates.get(i);
            onSignalingMessage(candidates.get(i));
            updateCandidateStats(candidates.get(i), false);
            if (callObserver != null) {
                ((CallStatsFragment) callObserver).onCallStatsReceived(this.callStats);
            }
        }
    }

    /**
     * Plain substring checks, so one candidate can bump several counters, e.g. one with "audio",
     * "udp" and "host" raises all three; null is ignored.
     */
    private void updateCandidateStats(final String candidate, final boolean isLocal) {
        if (candidate != null) {
            if (candidate.contains("audio") || candidate.contains("sdparta_0")) {
                if (isLocal) {
                    callStats.setAudioCandidates(callStats
                            .getAudioCandidates()
                            + 1);
                } else {
                    callStats.setAudioRemoteCandidates(callStats
                            .getAudioRemoteCandidates()
                            + 1);
                }
            }
            if (candidate.contains("video") || candidate.contains("sdparta_1")) {
                if (isLocal) {
                    callStats.setVideoCandidates(callStats
                            .getVideoCandidates()
                            + 1);
                } else {
                    callStats.setVideoRemoteCandidates(callStats
                            .getVideoRemoteCandidates()
                            + 1);
                }
            }
            if (candidate.contains("udp")) {
                if (isLocal) {
                    callStats.setUdp(callStats
                            .getUdp()
                            + 1);
                } else {
                    callStats.setUdpRemote(callStats
                            .getUdpRemote()
                            + 1);
                }
            }
            if (candidate.contains("tcp")) {
                if (isLocal) {
                    callStats.setTcp(callStats
                            .getTcp()
                            + 1);
                } else {
                    callStats.setTcpRemote(callStats
                            .getTcpRemote()
                            + 1);
                }
            }
            if (candidate.contains("srflx")) {
                if (isLocal) {
                    callStats.setSrflx(callStats
                            .getSrflx()
                            + 1);
                } else {
                    callStats.setSrflxRemote(callStats
                            .getSrflxRemote()
                            + 1);
                }
            }
            if (candidate.contains("prflx")) {
                if (isLocal) {
                    callStats.setPrflx(callStats
                            .getPrflx()
                            + 1);
                } else {
                    callStats.setPrflxRemote(callStats
                            .getPrflxRemote()
                            + 1);
                }
            }
            if (candidate.contains("local")) {
                if (isLocal) {
                    callStats.setLocal(callStats
                            .getLocal()
                            + 1);
                } else {
                    callStats.setLocalRemote(callStats
                            .getLocalRemote()
                            + 1);
                }
            }
            if (candidate.contains("host")) {
                if (isLocal) {
                    callStats.setHost(callStats
                            .getHost()
                            + 1);
                } else {
                    callStats.setHostRemote(callStats
                            .getHostRemote()
                            + 1);
                }
            }
            if (candidate.contains("relay")) {
                if (isLocal) {
                    callStats.setRelay(callStats.getRelay()
                            + 1);
                } else {
                    callStats.setRelayRemote(callStats.getRelayRemote()
                            + 1);
                }
            }

            // Network type, bitrate and codec are overwritten on every counted candidate.
            callStats.setNetworkType("" + RcsAppContext.getNetworkMonitor().state);
            callStats.setHasCandidates(true);
            callStats.setBitRate(turnStunModel.getBitrate());
            callStats.setTurnCodec(turnStunModel.getCodec());
        }
    }


    /**
     * Stops only the reconnect timer, not the engine's stats polling.
     */
    private void stopStatsTimer() {
        reconnectTimer.stop();
    }

    private void reportStats() {
        // Nine local counts, comma-joined in a fixed order that the remote string repeats.
        String statsStr =
                callStats.getAudioCandidates()
                        + ","
                        + callStats.getVideoCandidates()
                        + ","
                        + callStats.getUdp()
                        + ","
                        + callStats.getTcp()
                        + ","
                        + callStats.getSrflx()
                        + ","
                        + callStats.getPrflx()
                        + ","
                        + callStats.getLocal()
                        + ","
                        + callStats.getHost()
                        + ","
                        + callStats.getRelay();

        String remoteStatsStr =
                callStats.getAudioRemoteCandidates()
                        + ","
                        + callStats.getVideoRemoteCandidates()
                        + ","
                        + callStats.getUdpRemote()
                        + ","
                        + callStats.getTcpRemote()
                        + ","
                        + callStats.getSrflxRemote()
                        + ","
                        + callStats.getPrflxRemote()
                        + ","
                        + callStats.getLocalRemote()
                        + ","
                        + callStats.getHostRemote()
                        + ","
                        + callStats.getRelayRemote();
        String statsPassword = turnStunModel.getStatsUserNamePassword();

        // Media time, report tag and server, with the stats credential after a dash.
        String mianDigesStr =
                callStats.getMediaTime()
                        + ","
                        + callStats.getReportTag()
                        + ","
                        + callStats.getServer()
                        + "-"
                        + statsPassword;
        // value gets the eighteen local and remote counts; label gets the summary above.
        String statsData = statsStr + "," + remoteStatsStr;
        // 收集统计信息
        statsLogger.value = statsData;
        statsLogger.label = mianDigesStr;
    }

    /**
     * Turns JSONObject's checked exception into an unchecked one so callers need no try block.
     */
    private void putJson(final JSONObject obj, final String name, final Object value) {
        try {
            obj.put(name, value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * E.g. ("", "x") gives "x" and ("a", "x") gives "a-x".
     */
    private String joinWithDash(final String head, final String tail) {
        return TextUtils.isEmpty(head) ? tail : (head + "-" + tail);
    }

    /**
     * The caller role comes from the local participant's video flag.
     */
    private boolean isCaller() {
        return callConfig.local.video;
    }

    private void startConnection(final boolean isResume) {
        // The new state is announced before the old engine is closed and a new one built.
        state = isResume ? P2PCallStates.RECONNECTING : P2PCallStates.CONNECTING;
        if (stateListener != null) {
            ((CallManager) stateListener).onCallStateChanged(state);
        }

        // 关闭RtcClient实例
        closeRtcClient();

        // 创建RtcClient
        Context context = this.context;
        EglBase rootEglBase = callConfig.eglBase;
        // Video is enabled only for CallType.VIDEO.
        boolean videoFlag = callConfig.callType == CallType.VIDEO;
        int videoWidth = turnStunModel.getVideoWidth();
        int videoHeight = turnStunModel.getVideoHeight();
        int videoFps = turnStunModel.getVideoFramerate();
        int vbr = turnStunModel.getVideoBitrate();
        String videoCodec = turnStunModel.getVideoCodec();
        int abr = turnStunModel.getBitrate();
        String audioCodec = turnStunModel.getCodec();
        RtcMediaOptions mediaConfig = new RtcMediaOptions(videoFlag, videoWidth, videoHeight, videoFps, videoCodec, abr, audioCodec);

        // Passing this as the listener routes the engine's callbacks back into this class.
        rtcClient = new MediaEngine(context, rootEglBase, mediaConfig, this);
        PeerConnectionFactory.Options opt = new PeerConnectionFactory.Options();
        if (rtcClient != null) {
            // The factory options step is queued before the configuration step below.
            post(new DispatchRunnable(22, rtcClient, opt));
        }
        boolean isVideoCaptured = callConfig.callType == CallType.VIDEO;
        CameraVideoCapturer capturer = null;
        // A capturer is made only for video calls. Audio calls hand the engine no capturer.
        if (isVideoCaptured) {
            // Audio calls leave capturer null, so the engine gets no camera.
            boolean camera2Preferred = DeviceUtils.flag;
            cameraEnumerator = new Camera1Enumerator();
            capturer = DeviceUtils.createCameraCapturer(cameraEnumerator, cameraEventsHandler);
        }

        if (rtcClient != null) {
            Objects.requireNonNull(callConfig.local);
            // Participants, capturer and ICE servers are assigned directly before task 2 is queued
            // for this engine.
            rtcClient.localParticipant = callConfig.local;
            rtcClient.remoteParticipants = java.util.Collections.singletonList(callConfig.remote);
            rtcClient.videoCapturer = capturer;
            rtcClient.iceServers = new IceServerList((java.util.List) turnStunModel.getIceServer());
            post(new MediaTask(rtcClient, 2));
        }

        // Step 3 is queued only when local.video is set, the same flag that marks the caller.
        if (rtcClient != null
                && callConfig.local.video) {
            post(new MediaTask(rtcClient, 3));
        }

    }

    /**
     * Stops stats polling, releases the audio device module, queues the close step and drops the
     * reference.
     */
    private void closeRtcClient() {
        if (rtcClient != null) {
            setStatsEnabled(false);
        }
        if (rtcClient != null) {
            try {
                if (rtcClient.audioDeviceModule != null) {
                    rtcClient.audioDeviceModule.release();
                    rtcClient.audioDeviceModule = null;
                }
                post(new MediaTask(rtcClient, 0));
                rtcClient = null;
            } catch (Exception e) {

            }
        }
    }

    /**
     * Enables both tracks, starts 1-second stats polling and snapshots the counters; it does
     * nothing without an engine.
     */
    public final void setupMedia() {
        if (rtcClient != null) {
            rtcClient.setVideoEnabled(true);
            rtcClient.setAudioEnabled(true);
            if (rtcClient != null) {
                setStatsEnabled(true);
            }
            reportStats();
        }
    }

    /**
     * Set stateListener
     *
     * @param stateListener state是否更改的监听器
     */
    public final void setCallStateListener(final CallStateSink stateListener) {
        this.stateListener = stateListener;
    }

    public final void setCameraEventsHandler(CameraVideoCapturer.CameraEventsHandler handler) {
        this.cameraEventsHandler = handler;
    }

    /**
     * onUserEntered
     */
    public final void onUserEntered() {
        // Set before the checks so reconnectWithLog sees the user as entered.
        userEntered = true;
        // A pending retry takes priority over flushing deferred candidates.
        if (needReconnectOnEnter) {
            tryReconnect("needReconnectOnUserEnter");
        } else {
            remoteReady = true;
            // Applies then clears the deferred list; sendCandidates walks the same list object.
            sendCandidates(deferredCandidates);
            deferredCandidates.clear();
        }
    }

    public final void setCallObserver(final CallEventSink callObserver) {
        this.callObserver = callObserver;
    }

    public final boolean forceReconnect() {
        // Returns false while a reconnect is already running.
        return tryReconnect("forceReconnect");
    }

    public final Endpoint getStatsLogger() {
        return statsLogger;
    }

    public final StatisticsParser getStatisticsParser() {
        return statisticsParser;
    }

    public interface CallStateListener {}

    /** Queues one engine step on MediaEngine's shared executor; skipped once it is shut down. */
    private static void post(final Runnable task) {
        // MediaEngine's executor is shared; when it is null or shut down the task is dropped
        // without notice.
        ExecutorService executor = MediaEngine.executor;
        if (executor != null && !executor.isShutdown()) {
            executor.execute(task);
        }
    }

    /** Stats polling of the current engine: every 1000 ms from now, or stopped. */
    private void setStatsEnabled(final boolean enabled) {
        // Reads rtcClient once so both branches act on the same engine.
        MediaEngine engine = rtcClient;
        if (engine != null && engine.timer != null) {
            try {
                if (enabled) {
                    // First poll right away, then one every 1000 ms.
                    engine.timer.schedule(new DispatchTask(engine, 9), 0L, 1000L);
                } else {
                    engine.timer.cancel();
                }
            } catch (Exception e) {
            }
        }
    }

    /** The statistics parser's read/write failure starts a reconnect attempt. */
    static final class ReadWriteFailCallback implements StatisticsParser.IReadWriteFalseCallback {
        /**
         * Holds the call strongly for as long as the parser keeps this callback.
         */
        private final P2PCall call;

        ReadWriteFailCallback(final P2PCall call) {
            this.call = call;
        }

        @Override
        public void onFalse(final StatisticsParser parser) {
            // Goes through tryReconnect, so it does nothing while a reconnect is already running.
            call.tryReconnect("statsRwFail");
        }
    }

}
