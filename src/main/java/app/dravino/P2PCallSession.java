/*
 * Runs one side of a peer-to-peer WebRTC call. It builds a media engine from the TURN/STUN
 * settings, sends the local offer or answer and the local candidates through the signaling client
 * (cast to CallManager), and applies the remote description and remote candidates. Incoming
 * messages go through handleSignalingMessage; setRemoteDescription then flushes the queued local
 * candidates, and onUserEnter replays deferred messages. Any signaling failure goes through
 * tryReconnect, tryRecover and reconnect, which clear the per-attempt flags and rebuild the
 * engine, at most three times. Along the way, callStats and statsReport gather candidate counts
 * and dash-joined failure reasons.
 */
package app.dravino;

import android.content.Context;
import android.text.TextUtils;

import app.call.CallParticipant;
import app.call.CallSession;
import app.command.Marker2;
import app.command.CommandListener;
import com.normevex.jiochatapp.model.IceStatsModel;
import app.config2.Endpoint;
import app.config2.NetworkStateMonitor;
import app.contacts.CallStatsFragment;
import app.core.DispatchTask;
import app.core.RcsAppContext;
import app.device.ActionHandler;
import app.device.DeviceUtils;
import app.events.CallEventSink;
import app.room.util.RepeatingTimer;
import app.rtc.IceServerList;
import app.rtc.MediaEngine;
import app.rtc.MediaTask;
import app.rtc.RtcMediaOptions;
import app.rtc.RtcSignalListener;
import util.StringUtils;

import com.galsavik.jioads.jioreel.ssai.DispatchRunnable;
import com.normevex.jiochatapp.av.P2PCallStates;
import com.normevex.jiochatapp.av.models.CallType;
import com.normevex.jiochatapp.av.models.Command;
import com.normevex.jiochatapp.av.util.AVException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.jni.android.StatisticsParser;
import org.webrtc.jni.android.TurnStunModel;

/**
 * The media engine is built with this object as its listener (see createConnection), so engine
 * events come back here on whatever thread the engine uses.
 */
public final class P2PCallSession
        implements RtcSignalListener
{

    /**
     * Copied from callConfig.peerName and reused as the session key each time reconnect replaces
     * callStats.
     */
    public final String roomKey;
    public final TurnStunModel turnModel;

    // SDP handling
    public boolean remoteDescriptionSet;
    /**
     * Limits sendLocalDescription to one send per connection attempt; resetStats clears it when a
     * reconnect starts.
     */
    public boolean sdpSent;

    // Call (re)connection management
    public boolean userEntered;
    /**
     * Set by tryRecover to the opposite of userEntered; if it is still true when onUserEnter runs,
     * a reconnect is started instead of replaying messages.
     */
    public boolean userNotEntered;
    /**
     * Raised only in reconnect and never reset here; tryRecover allows a reconnect only while it
     * is below 3, and sendLocalDescription marks the offer as a retry once it is above 0.
     */
    public int  reconnectCount;
    /**
     * tryReconnect ignores new errors while this is RECONNECTING, so a failure during a rebuild
     * does not start a second one.
     */
    public P2PCallStates callState;
    public boolean callAccepted;


    /**
     * Flushed in one sendAddresses call from setRemoteDescription, and cleared both after success
     * and after an AVException.
     */
    public final ArrayList pendingCandidates; // local ICE candidates awaiting delivery
    /**
     * onUserEnter takes a snapshot of this list, clears it and replays the snapshot.
     */
    public final ArrayList pendingMessages;   // deferred signaling messages

    // Telemetry
    public IceStatsModel callStats;
    /**
     * name grows through appendWithSeparator with failure reasons and "reconnect:N" marks;
     * buildStatsReport fills value and label.
     */
    public final Endpoint statsReport;

    // Core collaborators
    public final Marker2 signalingClient;
    public final CommandListener callController;
    public final Context context;
    public final CallSession callConfig;

    /**
     * Null before the first createConnection and after releaseFactory; every engine step checks it
     * first, except the post-offer step in handleSignalingMessage.
     */
    public MediaEngine rtcFactory;

    // Event sinks
    public CallEventSink observer;
    /**
     * updateCallState casts this to CallManager, so any other implementation fails there.
     */
    public CallStateSink stateListener;
    public final StatisticsParser statsParser;
    /**
     * Base for the relative "N ms" times recorded for remote candidates; resetStats sets it again
     * on each reconnect.
     */
    public long startTime;
    /**
     * Runs ActionHandler(this, 2) after 10000 ms and then every 10000 ms. It is not started in the
     * constructor: reconnect starts it, and clearTimeout stops it.
     */
    public final RepeatingTimer statsTimer;
    /** ICE reached CONNECTED. */
    public boolean iceConnected;
    public long statsTimestamp;
    public CameraVideoCapturer.CameraEventsHandler cameraEventsHandler;

    public P2PCallSession(final Context context,
                          Marker2 signalingClient,
                          CommandListener callController)
    {
        reconnectCount = 0;
        callState = P2PCallStates.UNKNOWN;

        this.context = context;
        this.signalingClient = signalingClient;
        this.callController = callController;

        // signalingClient must be a CallManager; the session and TURN settings come from it, and
        // other casts below rely on the same type.
        this.callConfig = ((CallManager) signalingClient).session;
        this.turnModel = callConfig.turnModel;

        // reconnect repeats these three steps to start a fresh stats model for each attempt.
        callStats = new IceStatsModel();
        this.callStats.setSessionKey(callConfig.peerName);
        this.callStats.setServer(turnModel.getStatsServerAddress());

        statsReport = new Endpoint();
        pendingCandidates = new ArrayList();
        pendingMessages = new ArrayList();

        roomKey = callConfig.peerName;

        statsParser = new StatisticsParser(context, "local");
        // Registers the failure callback with a 10000 ms argument, the same period as statsTimer.
        statsParser.addIReadWriteFalseCallback(new StatsFailureCallback(this), 10000L);

        statsTimer = new RepeatingTimer(new ActionHandler(this, 2), 10000L, 10000L);
    }

    /**
     * A null or empty base returns extra as is; otherwise the parts are joined with "-". Example:
     * "" and "a" give "a", then "a" and "b" give "a-b".
     */
    public static String appendWithSeparator(String base, String extra)
    {
        if (!TextUtils.isEmpty(base))
        {
            base = StringUtils.concat(base, "-", extra);
        } else
        {
            base = extra;
        }
        return base;
    }

    /**
     * Wraps the checked JSONException in an unchecked one, so payload building needs no try block;
     * JSONObject.put throws it for a null name or a NaN or infinite number.
     */
    public static void putJsonSafely(JSONObject json, String name, Object value)
    {
        try
        {
            json.put(name, value);
        }
        catch (JSONException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * For each deferred message in order, it applies the message, counts it as remote, and then
     * passes the current callStats to the observer if one is set.
     */
    public final void processPendingMessages(ArrayList deferred)
    {
        for (int i = 0; i < deferred.size(); i++)
        {
            String message = (String)deferred.get(i);
            ((P2PCallSession)this).handleSignalingMessage((String)deferred.get(i));
            ((P2PCallSession)this).countSdpCandidate((String)deferred.get(i), false);
            // observer is cast to CallStatsFragment, so a different sink type would fail here.
            CallEventSink observer = ((P2PCallSession)this).observer;
            if (observer != null)
            {
                final IceStatsModel stats = callStats;
                ((CallStatsFragment)observer).onCallStatsReceived(stats);
            }
        }
    }



    /**
     * Cancels the engine's stats timer while rtcFactory is still set, then frees the audio module.
     * It posts MediaTask 0 to the shared executor and drops the reference. Any exception is
     * swallowed, so teardown never stops createConnection.
     */
    public final void releaseFactory()
    {
        scheduleStats(false);
        try
        {
            MediaEngine engine = rtcFactory;
            if (engine != null)
            {
                if (engine.audioDeviceModule != null)
                {
                    engine.audioDeviceModule.release();
                    engine.audioDeviceModule = null;
                }
                // The reference is read again after the audio step. rtcFactory is cleared even
                // when the executor is shut down and the release task was not posted.
                engine = rtcFactory;
                engine.getClass();
                ExecutorService executor = MediaEngine.executor;
                if (executor != null && !executor.isShutdown())
                    executor.execute(new MediaTask(engine, 0));
                rtcFactory = null;
            }
        }
        catch (Exception exception) { }
    }

    /**
     * Reports CONNECTING on a first attempt or RECONNECTING on a rebuild, and discards the
     * previous engine. It builds a new one from the TURN settings and then submits, in this order:
     * factory creation (DispatchRunnable 22), peer setup (MediaTask 2) and, for local video,
     * MediaTask 3.
     */
    public final void createConnection(boolean recreate)
    {
        updateCallState(recreate ? P2PCallStates.RECONNECTING : P2PCallStates.CONNECTING);
        releaseFactory();

        Object executor = MediaEngine.executor;
        CallSession session = callConfig;

        EglBase eglBase = session.eglBase;
        turnModel.getVideoBitrate();
        RtcMediaOptions options =
                new RtcMediaOptions(session.callType == CallType.VIDEO,
                                          turnModel.getVideoWidth(),
                                          turnModel.getVideoHeight(),
                                          turnModel.getVideoFramerate(),
                                          turnModel.getVideoCodec(),
                                          turnModel.getBitrate(),
                                          turnModel.getCodec());
        rtcFactory = new MediaEngine(context, eglBase, options, this);

        PeerConnectionFactory.Options pcOptions = new PeerConnectionFactory.Options();
        MediaEngine engine = rtcFactory;

        if (engine != null)
        {
            // Throws if the new engine already has a factory.
            if (engine.factory != null)
                throw new IllegalStateException("PeerConnectionFactory has already been constructed");

            executor = MediaEngine.executor;
            if (executor != null && !((ExecutorService) (executor)).isShutdown())
              ((ExecutorService) (executor)).execute(new DispatchRunnable(22, engine, pcOptions));
        }


        CameraVideoCapturer enumerator = null;
        // A camera capturer is made only for VIDEO calls; for audio calls the engine gets a null
        // capturer.
        if (callConfig.callType == CallType.VIDEO)
        {
            boolean savedFlag = DeviceUtils.flag;

            enumerator = DeviceUtils.createCameraCapturer(new Camera1Enumerator(), cameraEventsHandler);
        }


        engine = rtcFactory;
        CallParticipant card = callConfig.local;
        if (engine != null)
        {
            List<PeerConnection.IceServer> iceServer = turnModel.getIceServer();
            boolean flag = card.video;
            IceServerList iceServerList = new IceServerList((List) iceServer);

            boolean flag2 = ((MediaEngine)engine).mediaOptions.videoEnabled;
            // The engine always gets exactly one remote participant, callConfig.remote.
            List list = Collections.singletonList(callConfig.remote);
            ((MediaEngine) (engine)).localParticipant = (CallParticipant) (card);
            ((MediaEngine)engine).remoteParticipants = list;
            ((MediaEngine)engine).videoCapturer = (CameraVideoCapturer) (enumerator);
            ((MediaEngine)engine).iceServers = (IceServerList) (iceServerList);
            executor = MediaEngine.executor;

            if (executor != null && !((ExecutorService) (executor)).isShutdown())
            {
              ((ExecutorService) (executor)).execute(new MediaTask(engine, 2));
            }
        }
        engine = rtcFactory;
        // Gated on the local participant's video flag, the same flag isCaller reads, and not on
        // the call type.
        if (engine != null && card.video)
        {
            executor = MediaEngine.executor;
            if (executor != null && !((ExecutorService) (executor)).isShutdown())
            {
                ((ExecutorService) (executor)).execute(new MediaTask(engine, 3));
            }
        }
    }

    /**
     * Called at the start of each reconnect. It clears the per-attempt flags so that the new
     * attempt can send its SDP again and accept the remote description again.
     */
    public final void resetStats()
    {
        startTime = System.currentTimeMillis();
        statsTimestamp = 0;
        remoteDescriptionSet = false;
        callAccepted = false;
        sdpSent = false;
        statsParser.getBytesSentList().clear();
        statsParser.getBytesReceiveList().clear();
    }

    /**
     * The role comes from the local participant's video flag: true means this side sends the offer
     * and accepts only answers; false means it answers and accepts only offers.
     */
    public final boolean isCaller()
    {
        return callConfig.local.video;
    }

    public final void sendLocalDescription(SessionDescription description)
    {
        if (!sdpSent)
        {
            if (isCaller())
            {
                // The caller's payload is {"sdp": ..., "type": "offer"}.
                String sdp = description.description;

                JSONObject payload = new JSONObject();
                putJsonSafely(payload, "sdp", sdp);
                putJsonSafely(payload, "type", "offer");
                payload.toString();


                ArrayList target = new ArrayList<Long>();
                target.add(Long.valueOf(turnModel.getPeerID()));

                try
                {
                    String payloadString = payload.toString();
                   CallManager manager = (CallManager) signalingClient;
                   // After any reconnect the offer is sent as a retry; for example, reconnectCount
                   // 1 gives true.
                   boolean isRetry = reconnectCount > 0;
                    manager.sendCallData(payloadString, isRetry);
                }
                catch (Exception e) {
                    // AVException comes unchecked (CallManager.sendPacket); only that one starts a
                    // reconnect, and the offer stays unsent.
                    if (!(e instanceof AVException)) {
                        throw e;
                    }
                    buildStatsReport();
                    tryReconnect("sendCallData fail: " + e.toString());
                    // Returning here skips setting sdpSent, so a later call in the same attempt
                    // can still send an offer.
                    return;
                }

            } else
            {

                // The receiver's payload is {"sdp": ..., "type": "answer"}, sent with
                // sendMessageData.
                JSONObject payload = new JSONObject();
                putJsonSafely(payload, "sdp", description.description);
                putJsonSafely(payload, "type", "answer");

                try {
                    ((CallManager) signalingClient).sendMessageData(payload.toString());
                } catch (Exception e) {
                    // AVException comes unchecked (CallManager.sendPacket); only that one is ignored.
                    if (!(e instanceof AVException)) {
                        throw e;
                    }
                }
            }
            // sdpSent is set even when sending the answer threw AVException, so a failed answer is
            // not retried within this attempt.
            sdpSent = true;
        }
    }
    /**
     * With no engine it only records "setRemoteDescription fail" and returns, leaving
     * remoteDescriptionSet false and the candidates queued. Otherwise it posts DispatchRunnable
     * 23, sends every queued local candidate in one call, and then replays deferred messages if
     * the user has already entered.
     */
    public final void setRemoteDescription(SessionDescription description)
    {
        MediaEngine engine = rtcFactory;
        if (engine == null)
        {
          statsReport.name = appendWithSeparator(statsReport.name,"setRemoteDescription fail");
            return;
        }
        ExecutorService executor = MediaEngine.executor;
        if (executor != null && !executor.isShutdown())
            executor.execute(new DispatchRunnable(23, engine, description));

        remoteDescriptionSet = true;
        ArrayList pending = pendingCandidates;
        try
        {
            ((CallManager) signalingClient).sendAddresses(pending);
        }
        catch (Exception e) {
            // AVException comes unchecked (CallManager.sendPacket); only that one starts a
            // reconnect.
            if (!(e instanceof AVException)) {
                throw e;
            }
            // The queue is cleared before recovery, so candidates whose send failed are not resent
            // by this object.
            pending.clear();
            buildStatsReport();
            tryReconnect("sendAddresses fail: " + e.toString());
            return;
        }
        pending.clear();
        // onUserEnter may start a reconnect instead of replaying, when an earlier recovery ran
        // before the user entered.
        if (userEntered)
            onUserEnter();
    }


    public final void handleSignalingMessage(String message)
    {
        try
        {
            // "sdp" defaults to an empty string; a missing "type" gives "", which falls through to
            // the unexpected-message branch and a reconnect.
            JSONObject json = new JSONObject(message);
            String sdp = "";
            if (json.has("sdp"))
                sdp = json.getString("sdp");
            String type = json.optString("type");
            // Candidates are handed to the engine even before the remote description is set. A
            // candidate that arrives while no engine exists is dropped.
            if (type.equals("candidate"))
            {
                isCaller();
                json.getString("candidate");
                // A candidate message needs "id", "label" (an int) and "candidate"; a missing
                // field throws JSONException and leads to a reconnect.
                IceCandidate candidate =
                    new IceCandidate(json.getString("id"), json.getInt("label"), json.getString("candidate"));

                MediaEngine engine = rtcFactory;
                if (engine == null)
                    return;
                ExecutorService executor = MediaEngine.executor;
                if (executor != null && !executor.isShutdown())
                    executor.execute(new DispatchRunnable(21, engine, candidate));
                candidate.toString();

                // Adds the elapsed time since startTime; for example, candidates 120 ms and 340 ms
                // after start give "120 ms-340 ms".
                callStats.setRemoteIceCandidateAddTime(appendWithSeparator(callStats.getRemoteIceCandidateAddTime(),System.currentTimeMillis() - startTime+ " ms"));
            } else
            if (type.equals("answer"))
            {
                // An answer is accepted only on the calling side; on the receiving side it is
                // treated as an error and triggers recovery.
                if (isCaller())
                {
                    String canonicalType = "answer";
                    SessionDescription description = new SessionDescription(SessionDescription.Type.fromCanonicalForm(canonicalType), sdp);
                    setRemoteDescription(description);
                } else
                {
                    String error = (new StringBuilder()).append("onRtmCinMessage : Received answer to call receiver: ").append(message).toString();
                    buildStatsReport();
                    tryReconnect(error);
                }
            } else
                if (type.equals("offer"))
                {
                    if (!isCaller())
                    {
                        String canonicalType = "offer";
                        SessionDescription description = new SessionDescription(SessionDescription.Type.fromCanonicalForm(canonicalType), sdp);
                        setRemoteDescription(description);

                        // After the remote offer is applied, MediaTask 1 is posted to the same
                        // executor.
                        MediaEngine engine = rtcFactory;
                        engine.getClass();
                        ExecutorService executor = MediaEngine.executor;
                        if (executor != null && !executor.isShutdown())
                            executor.execute(new MediaTask(engine, 1));
                    } else
                    {
                        String error = (new StringBuilder()).append("onRtmCinMessage : Received offer to call initiator: ").append(message).toString();
                        buildStatsReport();
                        tryReconnect(error);
                    }
                } else
                    if (!type.equals("bye"))
                    {
                        String error = (new StringBuilder()).append("onRtmCinMessage : Unexpected WebSocket message: ").append(message).toString();
                        buildStatsReport();
                        tryReconnect(error);
                    }
        }
        catch (JSONException e)
        {
            // Covers malformed JSON and missing or mistyped candidate fields.
            String error = (new StringBuilder()).append("WebSocket message JSON parsing error: ").append(e.toString()).toString();
            buildStatsReport();
            tryReconnect(error);
        }
    }

    /**
     * Maps the state to a command: CONNECTED or RECONNECTED give connected and clear
     * session.reconnecting, and RECONNECTING gives reConnecting and sets it. Every other state,
     * and any state with a null session, gives connecting. The command is sent whenever a listener
     * is set.
     */
    public final void updateCallState(P2PCallStates state)
    {
        callState = state;
        if (stateListener != null)
        {
            CallManager manager = (CallManager)this.stateListener;
            Command commandObj = Command.connecting;
            CallSession session = manager.session;
            if (session != null)
                if (state == P2PCallStates.CONNECTED || state == P2PCallStates.RECONNECTED)
                {
                    commandObj = Command.connected;
                    session.reconnecting = false;
                }
                else
                if (state == P2PCallStates.RECONNECTING)
                {
                    commandObj = Command.reConnecting;
                    session.reconnecting = true;
                }
            manager.dispatchCommand(commandObj, null);
        }
    }

    /**
     * If an earlier recovery found the user absent, entering starts a reconnect. Otherwise the
     * call is marked accepted and deferred messages are replayed from a snapshot taken before the
     * field is cleared.
     */
    public final void onUserEnter()
    {
        userEntered = true;
        if (userNotEntered)
        {
            tryReconnect("needReconnectOnUserEnter");
        } else
        {
            callAccepted = true;
            ArrayList deferred = new ArrayList(pendingMessages);
            pendingMessages.clear();
            processPendingMessages(deferred);
            deferred.clear();
        }
    }

    /** Stops the reconnect "no response" timer (the engine's error and ICE-connected steps). */
    public final void clearTimeout()
    {
        statsTimer.stop();
    }

    public final void setIceConnected(boolean connected)
    {
        iceConnected = connected;
    }

    /**
     * Order matters: flags reset, timer restarted, counter raised and the "reconnect:N" mark added
     * before the engine is rebuilt. The current engine's parser and report move to
     * manager.session, and a fresh callStats is started. A receiver then applies pendingMessage if
     * one is given; tryRecover passes null.
     */
    public final void reconnect(String pendingMessage)
    {
        resetStats();
        RepeatingTimer timer = statsTimer;
        timer.stop();
        timer.start(false);

        reconnectCount++;
        String statsMark = (new StringBuilder()).append("reconnect:").append(reconnectCount).toString();
        // For example, the second reconnect after "sendAddresses fail: X" gives "sendAddresses
        // fail: X-reconnect:2".
        statsReport.name = appendWithSeparator(statsReport.name,statsMark);
        CallManager manager = (CallManager) signalingClient;
        CallSnapshot currentState = manager.engine;
        if (currentState != null)
        {
            P2PCallSession session = currentState.session;
            if (session != null)
            {
              manager.session.statsParser = session.statsParser;
              manager.session.mediaState = session.statsReport;
            }
        }

        callStats = new IceStatsModel();
        callStats.setSessionKey(roomKey);
        callStats.setServer(turnModel.getStatsServerAddress());

        // Rebuilding with true reports RECONNECTING, so tryReconnect ignores errors until the
        // state changes.
        createConnection(true);

        boolean isCaller = isCaller();
        if ((!isCaller) && !TextUtils.isEmpty(pendingMessage))
        {
            handleSignalingMessage(pendingMessage);
        }
    }

    public final void buildStatsReport(){
        // The value holds 18 comma-separated counts: nine local, then nine remote, each in the
        // order audio, video, udp, tcp, srflx, prflx, local, host, relay.
        String relatedInfo = callStats.getAudioCandidates() + "," + callStats.getVideoCandidates() +  "," + callStats.getUdp()
            +   "," + callStats.getTcp() + "," + callStats.getSrflx()
            +    "," + callStats.getPrflx() + "," + callStats.getLocal() +  "," + callStats.getHost()
            +    "," + callStats.getRelay();
        String remoteSdpInfo = callStats.getAudioRemoteCandidates()  + "," + callStats.getVideoRemoteCandidates()  + "," + callStats.getUdpRemote()
            +   "," + callStats.getTcpRemote() + "," + callStats.getSrflxRemote()
            +    "," + callStats.getPrflxRemote() + "," + callStats.getLocalRemote() +  "," + callStats.getHostRemote()
            +    "," + callStats.getRelayRemote();

        // The stats label has the form "mediaTime,reportTag," followed by the stats server
        // address, "-" and this credential string.
        String password = turnModel.getStatsUserNamePassword();

        String statsLabel = StringUtils.appendAndBuild(new StringBuilder().append(callStats.getMediaTime()).append(",").append(callStats.getReportTag()).append(",").append(callStats.getServer())
                                    , "-", password);
        String statsValue =
            StringUtils.concat(relatedInfo, ",",remoteSdpInfo );
        statsReport.value = statsValue;
        statsReport.label = statsLabel;
    }




    // Counts the media and candidate kinds mentioned in a signaling message,
    // separately for the local and the remote side.
    public final void countSdpCandidate(String candidate, boolean isLocal)
    {
        // A null message changes nothing. Each keyword check is independent, so one message can
        // raise several counters; for example, a remote text containing "audio", "udp" and "host"
        // raises audioRemote, udpRemote and hostRemote by one each.
        if (candidate != null)
        {
            IceStatsModel stats = callStats;
            if (candidate.contains("audio") || candidate.contains("sdparta_0"))
                if (isLocal)
                    stats.setAudioCandidates(1 + stats.getAudioCandidates());
                else
                    stats.setAudioRemoteCandidates(1 + stats.getAudioRemoteCandidates());
            if (candidate.contains("video") || candidate.contains("sdparta_1"))
                if (isLocal)
                    stats.setVideoCandidates(1 + stats.getVideoCandidates());
                else
                    stats.setVideoRemoteCandidates(1 + stats.getVideoRemoteCandidates());
            if (candidate.contains("udp"))
                if (isLocal)
                    stats.setUdp(1 + stats.getUdp());
                else
                    stats.setUdpRemote(1 + stats.getUdpRemote());
            if (candidate.contains("tcp"))
                if (isLocal)
                    stats.setTcp(1 + stats.getTcp());
                else
                    stats.setTcpRemote(1 + stats.getTcpRemote());
            if (candidate.contains("srflx"))
                if (isLocal)
                    stats.setSrflx(1 + stats.getSrflx());
                else
                    stats.setSrflxRemote(1 + stats.getSrflxRemote());
            if (candidate.contains("prflx"))
                if (isLocal)
                    stats.setPrflx(1 + stats.getPrflx());
                else
                    stats.setPrflxRemote(1 + stats.getPrflxRemote());
            if (candidate.contains("local"))
                if (isLocal)
                    stats.setLocal(1 + stats.getLocal());
                else
                    stats.setLocalRemote(1 + stats.getLocalRemote());
            if (candidate.contains("host"))
                if (isLocal)
                    stats.setHost(1 + stats.getHost());
                else
                    stats.setHostRemote(1 + stats.getHostRemote());
            if (candidate.contains("relay"))
                if (isLocal)
                    stats.setRelay(1 + stats.getRelay());
                else
                    stats.setRelayRemote(1 + stats.getRelayRemote());
            // Every counted message also stamps the active user's id, the candidate flag and the
            // current TURN bitrate and codec onto callStats.
            StringBuilder builder = new StringBuilder();
            builder.append(RcsAppContext.instance.activeUser.userId).append("");
            callStats.setUserId(builder.toString());
            callStats.setHasCandidates(true);
            callStats.setBitRate(turnModel.getBitrate());
            callStats.setTurnCodec(turnModel.getCodec());
        }
    }

    /**
     * true schedules DispatchTask 9 on the engine's timer right away and then every 1000 ms; false
     * cancels that timer. Nothing happens without an engine.
     */
    public final void scheduleStats(boolean scheduled)
    {
        MediaEngine mediaEngine = rtcFactory;
        if (mediaEngine != null)
        {
            Timer t= rtcFactory.timer;
            if (scheduled)
                try
                {
                    // Timer.schedule throws IllegalStateException on a cancelled timer; the catch
                    // swallows that and any other failure.
                    t.schedule(new DispatchTask(mediaEngine, 9), 0L, 1000);
                }
                catch (Exception e) { }
            else
                t.cancel();
        }
    }
    /**
     * Returns false without recording anything while a rebuild is in progress; otherwise the
     * result comes from tryRecover.
     */
    public final boolean tryReconnect(String signalError)
    {
        boolean reconnected;

        if (callState != P2PCallStates.RECONNECTING)
        {
            reconnected = tryRecover(signalError);
            return reconnected;
        }
        reconnected = false;
        return reconnected;
    }

    /**
     * Records the reason and rebuilds only for the caller, with the network up, the user entered
     * and fewer than 3 reconnects. Otherwise, it reports reconnectFail if the caller has entered
     * with the network up, or networkUnavailable whenever the network is down. A receiver with the
     * network up reports nothing.
     */
    public final boolean tryRecover(String signalError)
    {
        callConfig.getClass();
        statsReport.name = appendWithSeparator(statsReport.name,signalError);

        Context context = RcsAppContext.instance.getContext();
        boolean networkAvailable = NetworkStateMonitor.isNetworkAvailable(context);

        boolean caller = isCaller();
        // Example: caller, network up, user entered, reconnectCount 3 gives false, so the call
        // falls to the reconnectFail branch.
        boolean allowReconnect = (caller && networkAvailable && userEntered) && reconnectCount < 3;
        boolean entered = userEntered;
        userNotEntered = !entered;
        if (allowReconnect)
        {
            reconnect(null);
        } else if (caller && entered || !networkAvailable)
        {

            Command cmd = networkAvailable ? Command.reconnectFail : Command.networkUnavailable;
            callController.onCommand(cmd, null);
        }
        return allowReconnect;
    }
}
