/*
 * Runs one-to-one audio and video calls. It turns signalling broadcasts into Command updates for
 * the view model and sends signalling requests through the app's RtmManager. An outgoing call goes
 * from startCall to an eligibility request. A peer status of 0 then sends createSession, and the
 * created-session notice stores the key, starts the media session and starts keep-alive. An
 * incoming call enters through handleSessionInvite. The sessionData, session, processing and
 * callConnected fields describe the single current call until endCall clears them. setViewModel
 * must run before anything dispatches a command, because every outcome is reported through
 * viewModel.
 */
package com.normevex.jiochatapp.av;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.dalnetix.cinclient.brokers.RtmBroker;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.application.RCSAppContext;
import com.normevex.jiochatapp.av.interfaces.IAVCallManager;
import com.normevex.jiochatapp.av.interfaces.IAVCommands;
import com.normevex.jiochatapp.av.interfaces.IAVSession;
import com.normevex.jiochatapp.av.models.CallType;
import com.normevex.jiochatapp.av.models.Command;
import com.normevex.jiochatapp.av.models.Member;
import com.normevex.jiochatapp.av.models.SessionData;
import com.normevex.jiochatapp.av.models.SessionStatus;
import com.normevex.jiochatapp.av.util.AVConstants;
import com.normevex.jiochatapp.av.util.AVException;
import com.normevex.jiochatapp.av.util.AVUtil;
import com.normevex.jiochatapp.core.worker.MessageWorker;
import com.normevex.jiochatapp.synodex.helper.TaskScheduler;
import com.normevex.jiochatapp.manager.QuitType;
import com.normevex.jiochatapp.manager.RtmManager;
import com.normevex.jiochatapp.model.NetworkState;
import com.normevex.jiochatapp.model.P2PStatisticsModel;
import com.normevex.jiochatapp.model.chat.MessageSingleCallLog;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.listener.SendStats;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.webrtc.jni.android.StatisticsParser;
import org.webrtc.jni.android.TurnStunModel;

/**
 * Holds at most one call at a time: both startCall and the invite path refuse or reply busy while
 * a call exists, and endCall returns every field to its idle value.
 */
public class DraviNoManager implements P2PCall.IP2PCall, IAVCallManager {

    public static final String TAG = "DraviNoManager";
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the manager;
     * endCall removes everything queued on it, including pending session starts.
     */
    private final Handler handler;
    /**
     * Kept here so a session created later still gets the callback; setSendStatsCallback also
     * pushes it to the current P2P call.
     */
    SendStats sendStats;
    Context context;
    /**
     * Null when idle; startCall or an accepted invite sets it, and endCall releases its EglBase
     * and nulls it.
     */
    SessionData sessionData;
    /**
     * Created only by createAVSession after the delay chosen in initSession, so it can still be
     * null early in a call.
     */
    AVSession session;
    /**
     * True from startCall, or from accepting an invite, until endCall; it stays true after the
     * call connects.
     */
    private boolean processing;
    /**
     * Set when the peer enters or when this side accepts; isSessionGoingOn reports it directly.
     */
    private boolean callConnected;
    /**
     * Non-null exactly while keep-alive runs; the null check in startKeepAlive depends on endCall
     * resetting it.
     */
    private TaskScheduler keepAliveScheduler;
    /**
     * Looked up once, lazily, by getSelfContact and reused for every later call.
     */
    private TContact selfContact;

    /**
     * Target of every dispatched command; dispatchCommand calls it without a null check.
     */
    IAVCommands viewModel;



    /**
     * Each call builds a separate manager with its own handler and call state.
     */
    public static IAVCallManager getNewInstance(Context context){
        return new DraviNoManager(context);
    }

    private DraviNoManager(Context context) {
        this.context = context;
        handler = new Handler();
    }

    /**
     * onReceive returns false for registered actions that its switch has no case for, such as
     * NOTIFY_AV_SEND_ICE_CANDIDATE and NOTIFY_FEEDBACK_RESPONSE.
     */
    @Override
    public void addAction(IntentFilter filter) {
        filter.addAction("NOTIFY_AV_CREATE_SESSION");
        filter.addAction("NOTIFY_AV_INVITE_USER");
        filter.addAction("NOTIFY_AV_SESSION_INVITED");
        filter.addAction("NOTIFY_AV_USER_ENTER");
        filter.addAction("NOTIFY_AV_USER_QUIT");
        filter.addAction("NOTIFY_AV_DELETE_SESSION");
        filter.addAction("NOTIFY_AV_SEND_PACKAGE_COUNT_RESULT");
        filter.addAction("NOTIFY_LOG_OUT");
        filter.addAction("NOTIFY_PRE_LOG_OUT");
        filter.addAction("NOTIFY_AV_INVITEE_BUSY");
        filter.addAction("NOTIFY_AV_SEND_ICE_CANDIDATE");
        filter.addAction("NOTIFY_AV_RECEIVE_ICE_CANDIDATE");
        filter.addAction("NOTIFY_FEEDBACK_RESPONSE");
        filter.addAction("NOTIFY_GET_ELIGIBILITY_RESPONSE");
        filter.addAction("NOTIFY_SERVER_ASKING_DEVICE_INFO");
        filter.addAction("NOTIFY_TURN_DETAIL");
        filter.addAction("NOTIFY_STATUS_OF_MINIMIZE_VIDEO");
        filter.addAction("NOTIFY_AV_KEEP_RESTORE_SESSION");
        filter.addAction("NOTIFY_MISSED_CALL");
        filter.addAction("NOTIFY_NETWORK_CHANGED");
        filter.addAction("NOTIFY_UNLINK_LOG_OUT");
    }

    /**
     * Returns true when the action was handled here, even if it was ignored because it belongs to
     * another session, and false for unknown actions.
     */
    @Override
    public boolean onReceive(String action, int result, Bundle bundle) {

        FinLog.d(TAG + "12", action);
        FinLog.d(TAG, action + " " + bundle);

        // Only the result code 1048580 counts as failure; any other code, including zero, counts
        // as success.
        boolean isSuccess = result != 1048580;

        if (action.equals("NOTIFY_UNLINK_LOG_OUT")) {
            dispatchCommand(Command.unlinkAccount, null);
            return true;
        } else if (action.equals("NOTIFY_NETWORK_CHANGED")) {
            if (isProcessing() && !isSessionGoingOn()) {
                if (!NetworkState.isNetworkAvailable(context)) {
                    dispatchCommand(Command.networkUnavailable, null);
                }
            }
            return true;
        }

        switch (action) {

            // TURN details are stored only for the current peer; initSession will not start a
            // session until this model is present.
            case "NOTIFY_TURN_DETAIL": {
                if (isCallActive()) {
                    long userId = bundle.getLong("user_id");
                    if (sessionData != null && sessionData.getPeer().getUserId() == userId) {
                        TurnStunModel model = createTurnStunModel(bundle.getString("TURN_DETAIL"), bundle.getString("CODEC"),
                                bundle.getString("VIDEO_CODEC"), bundle.getLong("user_id"));
                        sessionData.setTurnStunModel(model);
                    }
                }
                return true;
            }

            case "NOTIFY_STATUS_OF_MINIMIZE_VIDEO": {
                // isSameSession drops notices whose KEY differs from the current call's key, and
                // drops all notices when no call is active.
                if (isSameSession(bundle)) {
                    long status      = bundle.getLong("status");
                    // Status values 0 and 2 both mean the peer's camera is off. Any other value
                    // means it is on.
                    boolean onCamOff = status == 0 || status == 2;
                    sessionData.getPeer().getMetaData().setCameraStopped(onCamOff);
                    dispatchCommand(Command.peerStatusChange, bundle);
                }
                return true;
            }

            // Mirrors acceptCall for the calling side: the peer's entry marks the call connected,
            // in-call and timestamped before the UI learns it was accepted.
            case "NOTIFY_AV_USER_ENTER": {
                if (isSameSession(bundle)) {
                    callConnected = true;
                    getSessionData().setSessionStatus(SessionStatus.IN_CALL);
                    getSessionData().setStartTime(System.currentTimeMillis());
                    session.onUserEnter();
                    dispatchCommand(Command.accepted, bundle);
                }
                return true;
            }

            case "NOTIFY_AV_SESSION_INVITED": {

                handleSessionInvite(bundle);
                return true;
            }

            // A failed creation is reported even when no call is active; a success is used only
            // while the call still exists.
            case "NOTIFY_AV_CREATE_SESSION": {
                if (isSuccess) {
                    if (isCallActive()) {
                        String sessionKey = bundle.getString("KEY");
                        sessionData.setSessionKey(sessionKey);
                        // hasPermission is passed as true, so missing permissions lead to a
                        // permissionNeeded request rather than an immediate denial.
                        initSession(null, true, null);
                        startKeepAlive();
                        dispatchCommand(Command.createSessionPass, bundle);
                    }
                } else {
                    dispatchCommand(Command.createSessionFail, bundle);
                }
                return true;
            }

            // A successful invite response needs no action; only failures and reconnect responses
            // are handled.
            case "NOTIFY_AV_INVITE_USER": {
                if (isSameSession(bundle)) {
                    boolean isBlackContact = bundle.getBoolean("is_blackcontact", false);
                    boolean isReconnecting = bundle.getBoolean("RECONNECT", false);

                    // Reconnect responses go straight to the P2P call, so a failed reconnect
                    // invite never reaches the blacklist or unavailable branch.
                    if (isReconnecting) {
                        session.getP2PCall().onReconnectInviteResponse(isSuccess);
                        return true;
                    }

                    if (!isSuccess) {
                        if (isBlackContact) {
                            dispatchCommand(Command.peerHasBlackListed, bundle);
                        } else {
                            dispatchCommand(Command.unAvailable, bundle);
                        }
                    }
                }
                return true;
            }

            // Peer status 0 starts session creation, 2 reports the peer unavailable, and any other
            // value, for example 1, reports notEligible.
            case "NOTIFY_GET_ELIGIBILITY_RESPONSE": {
                if (isSuccess) {
                    long peerStatus = bundle.getLong("PEER_STATUS", 0);

                    if (isCallActive()) {
                        // The flag stops a repeated eligibility response from sending a second
                        // createSession for the same call.
                        if (!sessionData.isCreateSessionRequested()) {
                            if (peerStatus == 0L) {
                                dispatchCommand(Command.timeOutValue, bundle);
                                CinRequest createSession   = RtmBroker.createSession(270, 480);
                                try {
                                    sendCinRequest(createSession);
                                } catch (AVException e) {
                                    dispatchCommand(Command.createSessionFail, bundle);
                                    return true;
                                }
                                sessionData.setCreateSessionRequested(true);
                            } else {
                                dispatchCommand(peerStatus == 2 ? Command.unAvailable : Command.notEligible, bundle);
                            }
                        }
                    }
                }
                return true;
            }

            // Candidates are handed to the P2P call only once the media session exists; candidates
            // that arrive earlier are dropped here.
            case "NOTIFY_AV_RECEIVE_ICE_CANDIDATE":
                if (isSameSession(bundle)) {
                    if (session != null && session.getP2PCall() != null) {
                        ArrayList<String> iceCandidates = bundle.getStringArrayList("ICE_CANDIDATE");
                        session.getP2PCall().onRemoteIceCandidates(iceCandidates);
                    }
                }
                return true;

            // Status 2 means the peer is ringing. Status 0 with an SDP is the peer's answer, as
            // sent by sendAnswerSdp, and status 0 without one means the peer is busy. Any other
            // status is ignored.
            case "NOTIFY_AV_INVITEE_BUSY": {
                if (isSameSession(bundle)) {
                    int status = bundle.getInt("status");

                    if (status == 2) {
                        sessionData.setSessionStatus(SessionStatus.PEER_RINGING);
                        dispatchCommand(Command.peerRinging, bundle);
                        return true;
                    } else if (status == 0 && processing) {
                        String sdpString       = bundle.getString("SDP_STRING");
                        if (TextUtils.isEmpty(sdpString)) {
                            getSessionData().setSessionStatus(SessionStatus.BUSY);
                            dispatchCommand(Command.peerBusy, bundle);
                            return true;
                        }
                        // A non-empty SDP is the answer, so it is fed to the P2P call instead of
                        // being shown as busy.
                        session.getP2PCall().onRtmCinMessage(sdpString);
                    }
                }
                return true;
            }

            case "NOTIFY_AV_USER_QUIT": {
                if (isSameSession(bundle)) {
                    // Quit content 4 becomes decline, 5 becomes notAnswered, and any other value,
                    // for example 3, becomes peerEnd.
                    long peerQuitType = bundle.getLong("content");

                    if (peerQuitType == 4L) {
                        dispatchCommand(Command.decline, bundle);
                    } else if (peerQuitType == 5L) {
                        dispatchCommand(Command.notAnswered, bundle);
                    } else {
                        dispatchCommand(Command.peerEnd, bundle);
                    }

                }
                return true;
            }

            case "NOTIFY_AV_DELETE_SESSION": {
                if (isSameSession(bundle)) {
                    dispatchCommand(Command.peerEnd, bundle);
                }
                return true;
            }

            case "NOTIFY_AV_KEEP_RESTORE_SESSION": {

                if (isSameSession(bundle)) {
                    boolean keepCall = bundle.getBoolean("IS_KEEP_SESSION");
                    // The peer's hold flag is saved before dispatch so the UI reads the new state.
                    sessionData.getPeer().getMetaData().setHold(keepCall);
                    dispatchCommand(keepCall ? Command.peerHold : Command.peerUnHold, bundle);
                }
                return true;
            }

            // Replies to this side's keep-alive: a success resets the failure count and each
            // failure adds one.
            case "NOTIFY_AV_SEND_PACKAGE_COUNT_RESULT": {
                if (isSameSession(bundle)) {
                    if (isSuccess) {
                        sessionData.resetKeepAliveFailCount();
                    } else {
                        sessionData.incrementKeepAliveFailCount();
                    }
                }
                return true;
            }

            // Answered whatever the call state, because setDeviceInfo does not read sessionData.
            case "NOTIFY_SERVER_ASKING_DEVICE_INFO": {
                long from = bundle.getLong("from");
                byte index = bundle.getByte("index");
                setDeviceInfo(from, index);
                return true;
            }

            // Writes a busy call-log entry for the caller without touching the current call; the
            // call type number is mapped through AVUtil.getCallType.
            case "NOTIFY_MISSED_CALL": {
                long from               = bundle.getLong("from");
                List<Long> listOfUsers  = Arrays.asList(from);
                long callTypeInt        = bundle.getLong("call_type");
                String sessionKey       = bundle.getString("KEY");
                CallType type           = AVUtil.getCallType((int)callTypeInt);
                recordBusyCall(listOfUsers.get(0), type, sessionKey);
                return true;
            }

            case "NOTIFY_LOG_OUT":
            case "NOTIFY_PRE_LOG_OUT": {
                dispatchCommand(Command.selfEnd, bundle);
                return true;
            }

        }
        // Returning false tells the caller this manager did not handle the action.
        return false;
    }

    /**
     * Active means a call is in setup or connected and its data exists; after endCall both flags
     * are false and sessionData is null, so this is false.
     */
    private boolean isCallActive() {
        return (isProcessing() || isSessionGoingOn()) && sessionData != null;
    }
    private boolean isSameSession(Bundle bundle){
        String sessionKey = bundle.getString("KEY");
        return isCallActive() && AVUtil.areEqual(sessionKey, sessionData.getSessionKey());
    }

    /**
     * A contact failure in createSessionData throws before any state changes. If the eligibility
     * request fails to send, sessionData stays set but processing stays false.
     */
    @Override
    public void startCall(long peerId, CallType type) throws AVException {

        if(callConnected || processing){
            throw new AVException(AVException.Type.ALREADY_IN_CALL);
        }

        sessionData = createSessionData(peerId, type, true);
        // Video calls start with the speaker on and audio calls with it off, and the UI is told
        // right away through updateSpeakerState.
        sessionData.getSelf().getMetaData().setSpeakerOn(sessionData.getType() == CallType.VIDEO);

        boolean speakerOn = sessionData.getSelf().getMetaData().isSpeakerOn();
        updateSpeakerState(speakerOn);

        sessionData.setSessionStatus(SessionStatus.CALLING);
        String deviceSummary          = AVUtil.getDeviceStats();
        CinRequest request = RtmBroker.getP2PEligibilityRequest(getSelfContact().getUserId(), peerId,
                deviceSummary, false, "1.0", "", "", "", type == CallType.AUDIO);
        sendCinRequest(request);
        // processing is set only after the eligibility request has gone out, so a send failure
        // does not leave the manager looking busy.
        processing = true;
        dispatchCommand(Command.outGoing, null);
    }

    /**
     * Needs the TURN model to be stored already, since its data is read without a null check; the
     * SDP is encoded with the platform default charset.
     */
    @Override
    public void invite(String sdp, boolean isVideoSwitchEnabled) throws AVException {
        TContact selfContact                  = getSelfContact();

        if (sessionData != null) {
            TurnStunModel stunModel   = sessionData.getTurnStunModel();
            String turnStunData       = stunModel.getTurnStunData();
            String codec              = stunModel.getCodecData();
            String videoCodec         = stunModel.getVideoCodecData();
            boolean isAudio           = sessionData.getType() == CallType.AUDIO;

            CinRequest request        = RtmBroker.invite_1(getSessionData().getSessionKey(), selfContact.getUserId(),
                    selfContact.getMobileNum(), selfContact.getRcsName(), sessionData.getPeer().getUserId(), sdp.getBytes(),
                    turnStunData, codec, videoCodec, isVideoSwitchEnabled, isAudio);
            sendCinRequest(request);
        }
    }

    /**
     * Starts the media session once permissions, a session key and a TURN model are all present
     * and no session exists yet. Otherwise it either asks for permissions or ends with a denial.
     * hasPermission true means the user can still be asked; false means the request was answered
     * without a grant.
     */
    private void initSession(String remoteSdp, boolean hasPermission, InitSessionCallback callback) {
        boolean hasPermissions = AVUtil.doesHaveRequiredPermission(context, sessionData);
        // The session == null test stops a second session from being created if initSession runs
        // again during the same call.
        if (hasPermissions && !TextUtils.isEmpty(sessionData.getSessionKey()) && sessionData.getTurnStunModel() != null && session == null) {
            sessionData.setRemoteSdp(null); //clear the saved remote sdp
            // Time since the last call ended. If it is under 3000 ms, the new session start waits
            // the rest of that gap: a call that ended 1200 ms ago waits 1800 ms. Otherwise it
            // waits a fixed 1000 ms.
            long timeSessionEnded = System.currentTimeMillis() - RtmManager.sessionLastEndedTime;
            if (timeSessionEnded < 3000L) {
                long delay = 3000L - timeSessionEnded;
                // Both delayed tasks are posted on handler, so endCall's
                // removeCallbacksAndMessages cancels a start that has not run yet.
                handler.postDelayed(new DelayedSessionInit(this, remoteSdp, callback), delay);
            } else {
                long delay = 1000;
                handler.postDelayed(new SessionInitTask(this, remoteSdp, callback), delay);
            }
        } else if (!hasPermissions) {
            if (hasPermission) {
                // The remote SDP is saved so onPermissionChanged can replay it once permission is
                // granted.
                sessionData.setRemoteSdp(remoteSdp);
                dispatchCommand(Command.permissionNeeded, null);
            } else {
                boolean isAudioCall        = sessionData.getType() == CallType.AUDIO;
                boolean micPermission      = PermissionUtils.checkMicrophonePermission(context);
                boolean cameraPermission   = PermissionUtils.checkCameraPermission(context);
                QuitType quitType;
                // For video, both missing gives CAM_MIC_PERMISSION and a missing mic alone gives
                // MIC_PERMISSION; any other case, such as mic granted and camera refused, gives
                // CAM_PERMISSION. Audio calls always give MIC_PERMISSION.
                if (!isAudioCall) {
                    if (!micPermission && !cameraPermission) {
                        quitType = QuitType.CAM_MIC_PERMISSION;
                    } else if (!micPermission) {
                        quitType = QuitType.MIC_PERMISSION;
                    } else {
                        quitType = QuitType.CAM_PERMISSION;
                    }
                } else {
                    quitType = QuitType.MIC_PERMISSION;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("type", quitType);
                dispatchCommand(Command.permissionDenied, bundle);
            }
        }
    }

    private void startKeepAlive() {
        if (keepAliveScheduler == null) { //only start for new session
            // Runs at AVConstants.KEEP_ALIVE_PERIOD after an initial delay of the same length,
            // until endCall stops it.
            keepAliveScheduler = new TaskScheduler(new KeepAliveTask(this), AVConstants.KEEP_ALIVE_PERIOD, AVConstants.KEEP_ALIVE_PERIOD);
            keepAliveScheduler.start(true);
        }
    }

    /**
     * Creates the AV session and passes it the remote sdp, if there is one.
     */
    boolean createAVSession(String remoteSdp) {
        // The callback and stats hook are attached before the remote SDP is fed in, so state
        // changes caused by that SDP already reach onStateChange.
        if (sessionData != null) {
            session = new AVSession(context, this, viewModel);
            session.init();
            session.getP2PCall().setCallBack(this);
            session.getP2PCall().setSendStatsCallback(sendStats);
            if (!TextUtils.isEmpty(remoteSdp)) {
                session.getP2PCall().onRtmCinMessage(remoteSdp);
            }
            return true;
        }
        return false;
    }

    /**
     * The answer travels as a busy message with status 0 and the SDP attached, which is what the
     * status-0 branch of NOTIFY_AV_INVITEE_BUSY turns back into an answer.
     */
    @Override
    public void sendAnswerSdp(String sdp) throws AVException {
        if (sessionData != null) {
            CinRequest request = RtmBroker.sendBusy(sessionData.getSessionKey(), sessionData.getSelf().getUserId(),
                    sessionData.getPeer().getUserId(), 0, sdp.getBytes(), true);
            sendCinRequest(request);
        }
    }

    /**
     * Does nothing when no call is active or the list is empty; a null list would throw on
     * isEmpty.
     */
    @Override
    public void shareIceCandidates(ArrayList<String> iceCandidates) throws AVException {
        if (!isCallActive() || iceCandidates.isEmpty()) {
            return;
        }

        CinRequest cinRequest = RtmBroker.sendIceCandidate_multiple(sessionData.getSessionKey(), sessionData.getSelf().getUserId(),
                    sessionData.getPeer().getUserId(), iceCandidates, true, 4);
            sendCinRequest(cinRequest);
    }

    @Override
    public void videoStatus(boolean isCamOn) throws AVException {

        if (!isSessionGoingOn()) {
            throw new AVException(AVException.Type.NO_CALL_ONGOING);
        }

        // Camera on is sent as 1 and off as 0; the receiving handler treats 0 or 2 as camera off.
        CinRequest cinRequest = RtmBroker.getStatusOfVideoMinimize(sessionData.getSelf().getUserId(),
                sessionData.getPeer().getUserId(),
                sessionData.getSessionKey(),
                4,
                isCamOn?1L:0L);
        sendCinRequest(cinRequest);

    }

    /**
     * Needs sessionData and its TURN model, which both come from the invite, and sends the video
     * width and height taken from that model.
     */
    @Override
    public void acceptCall() throws AVException {
        sendCinRequest(RtmBroker.enterSession(sessionData.getSessionKey(), sessionData.getTurnStunModel().getVideoWidth(),
                sessionData.getTurnStunModel().getVideoHeight(), true));
        callConnected = true;
        getSessionData().setSessionStatus(SessionStatus.IN_CALL);
        getSessionData().setStartTime(System.currentTimeMillis());

        // The session may not exist yet because initSession starts it after a delay, so
        // onUserEnter is skipped in that case.
        if (session != null) {
            session.onUserEnter();
        }

        dispatchCommand(Command.accepted, null);
    }

    /**
     * Teardown order matters. Pending session starts are cancelled before anything else. The end
     * time is recorded for the delay in initSession, and the call log is saved before the data is
     * released and cleared.
     */
    @Override
    public void endCall(QuitType quitType) throws AVException {
        if (!callConnected && !processing) {
            throw new AVException(AVException.Type.NO_CALL_ONGOING);
        }

        // Removing all queued work stops a delayed session start from creating a session after the
        // call has ended.
        handler.removeCallbacksAndMessages(null);
        
        //record session end time
        RtmManager.sessionLastEndedTime = System.currentTimeMillis();
        
        processing = false;
        callConnected = false;

        if (session != null) {
            session.end();
        }

        if (keepAliveScheduler != null) { //stop keepAlive task
            keepAliveScheduler.stop();
            keepAliveScheduler = null;
        }

        // A quit request is sent only when a session key exists; an outgoing call that never got
        // one just ends locally.
        if (!TextUtils.isEmpty(sessionData.getSessionKey())) {
            try {
                if (TextUtils.isEmpty(sessionData.getSessionKey())) {
                    throw new AVException(AVException.Type.INVALID_DATA);
                }
                final CinRequest cinRequest = RtmBroker.quitSession(sessionData.getSelf().getUserId(), sessionData.getSessionKey(), quitType.getValue(getSessionData()));
                sendCinRequest(cinRequest);
            } catch (AVException e) { }
        }
        saveCallLog(sessionData);
        // endComplete is sent while sessionData is still set, so listeners can still read it
        // during the update.
        dispatchCommand(Command.endComplete, null);
        sessionData.getEglBase().release();
        sessionData = null;
        session = null;
    }

    /**
     * Replays the remote SDP saved by initSession, so an incoming offer is not lost while
     * permission is requested.
     */
    @Override
    public void onPermissionChanged(boolean hasPermission, InitSessionCallback callback) {
        if (sessionData != null) {
            initSession(sessionData.getRemoteSdp(), hasPermission, callback);
        }
    }

    @Override
    public IAVSession getSession() {
        return session;
    }

    @Override
    public SendStats getSendStats() {
        return sendStats;
    }

    @Override
    public boolean isSessionGoingOn() {
        return callConnected;
    }

    @Override
    public boolean isProcessing() {
        return processing;
    }

    @Override
    public SessionData getSessionData() {
        return sessionData;
    }

    /**
     * CONNECTED and RECONNECTED become connected and clear the reconnecting flag; RECONNECTING
     * sets it. Any other state, or no session data, is reported as connecting.
     */
    @Override
    public void onStateChange(P2PCallStates states) {

        Command command = Command.connecting;
        if (sessionData != null) {
            if (states == P2PCallStates.CONNECTED || states == P2PCallStates.RECONNECTED) {
                command = Command.connected;
                sessionData.setReconnecting(false);
            } else if (states == P2PCallStates.RECONNECTING) {
                command = Command.reConnecting;
                sessionData.setReconnecting(true);
            }
        }
        dispatchCommand(command, null);
    }

    @Override
    public void setViewModel(IAVCommands viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Copies the P2P call's parser and statistics model into sessionData, where keepAlive reads
     * them.
     */
    @Override
    public void updateStats() {

        if (session != null && session.getP2PCall() != null) {

            getSessionData().setStatisticsParser(session.getP2PCall().getStatisticsParser());
            getSessionData().setP2PStatisticsModel(session.getP2PCall().getP2pStatisticsModel());
        }

    }

    @Override
    public void hold(boolean isHold) throws AVException {
        // Sends the hold request right away; the local hold state is not changed here.
        sendCinRequest(RtmBroker.hold(sessionData.getSessionKey(), isHold));
    }

    /**
     * Stores the callback for sessions created later and also applies it to the current P2P call
     * when one exists.
     */
    @Override
    public void setSendStatsCallback(SendStats sendStatsCallback) {

        this.sendStats = sendStatsCallback;

        if (session != null && session.getP2PCall() != null) {
            session.getP2PCall().setSendStatsCallback(sendStats);
        }

    }

    /**
     * Sends full media and connection statistics only when AVConstants.SEND_STATS is on, a session
     * exists and updateStats has stored a model. Otherwise every stats field is an empty string.
     * The flag argument is counter > 0, so counter 0 gives false and counter 3 gives true.
     */
    public void keepAlive(int counter) throws AVException {
        CinRequest request;
        P2PStatisticsModel model = sessionData.getP2PStatisticsModel();

        if (AVConstants.SEND_STATS && session != null && model != null) {

            StatisticsParser parser  = sessionData.getStatisticsParser();

            request = RtmBroker.getKeepAlive(
                    sessionData.getSessionKey(),
                    sessionData.getSelf().getUserId(),
                    counter,
                    parser.getMediaStatsForServer(),
                    parser.getConnectionStatsForServer(),
                    parser.getVideoSendStatsForServer(),
                    parser.getVideoReceiveStatsForServer(),
                    parser.getVideoPreviewStatsForServer(),
                    counter > 0,
                    sessionData.getType().name(),
                    model.getIceCounterStats(),
                    model.getIceServerStats(),
                    model.getMiscellaneous(),
                    true);

        } else {

            request = RtmBroker.getKeepAlive(
                    sessionData.getSessionKey(),
                    sessionData.getSelf().getUserId(),
                    counter,
                    "",
                    "",
                    "",
                    "",
                    "",
                    counter > 0,
                    sessionData.getType().name(),
                    "",
                    "",
                    "",
                    true);
        }
        sendCinRequest(request);

    }

    /**
     * Identifies this side by the app account's user id rather than the cached contact; any
     * failure is logged and never thrown.
     */
    public void setDeviceInfo(long otherUserIds, byte dataPacketIndex) {
        try {
            String deviceSummary = AVUtil.getDeviceStats();
            CinRequest request = RtmBroker.setDeviceInfoRequest(RCSAppContext.getInstance().mAccount.userId, otherUserIds,
                    deviceSummary, false, "1.0", dataPacketIndex);
            sendCinRequest(request);

        } catch (Exception e) {
            FinLog.e(e.toString());
        }

    }

    /**
     * Inserts the call log, then broadcasts message_received with the new message and the peer's
     * user id so chat views refresh.
     */
    private void saveCallLog(SessionData sessionData) {
        MessageSingleCallLog callLog = AVUtil.insertCallLog(context, sessionData);
        Bundle bundle = MessageWorker.getMsgBundle(callLog.getMessageId(), callLog.getSessionID());
        bundle.putLong("user_id", sessionData.getPeer().getUserId());
        RCSAppContext.getInstance().getBroadcast().sendBroadcast("message_received", 1048577, bundle);
    }

    /**
     * Call type comes from the video codec: an empty or missing VIDEO_CODEC means audio. status
     * records the reply: -1 sends nothing (reconnect, or setup failed before status was set), 0
     * replies busy, 2 replies ringing.
     */
    private void handleSessionInvite(Bundle bundle) {

        String sessionKey               = bundle.getString("KEY");
        String turnDetail               = bundle.getString("TURN_DETAIL");
        String codec                    = bundle.getString("CODEC");
        String videoCodec               = bundle.getString("VIDEO_CODEC");
        String sdp                      = bundle.getString("SDP_STRING");
        long callType                   = bundle.getLong("IS_AUDIO");
        long userId                     = bundle.getLong("user_id");
        boolean reconnect               = bundle.getBoolean("RECONNECT", false);
        CallType type                   = TextUtils.isEmpty(videoCodec) ? CallType.AUDIO : CallType.VIDEO;
        TurnStunModel model             = createTurnStunModel(turnDetail, codec, videoCodec, userId);

        RCSAppContext.getInstance().getBroadcast().sendBroadcast("CameraStop", 1048577, bundle);

        int status = -1;
        // A reconnect invite for the current call goes to the P2P call; reconnect invites for
        // other sessions are dropped without a reply.
        if (reconnect) {
            if (isSameSession(bundle)) {
                session.getP2PCall().onRequestToReconnect(sdp);
            }
            return;

        } else if (RCSAppContext.getInstance().isAnySessionGoingOn() || AVUtil.isInPhoneCall(context)) {
            // A busy reply goes out when any session is running or the phone is in a regular call,
            // and a busy entry is logged.
            recordBusyCall(userId, type, sessionKey);
            dispatchCommand(Command.selfBusy, bundle);
            status = 0;
        } else {

            try {
                // If createSessionData throws, status stays -1 and no reply is sent. A failure
                // after status is set still sends the ringing reply.
                sessionData = createSessionData(userId, type, false);
                status = 2;
                processing = true;
                sessionData.setSessionStatus(SessionStatus.RINGING);
                sessionData.setSessionKey(sessionKey);
                sessionData.setTurnStunModel(model);
                initSession(sdp, true, null);
                startKeepAlive();
                dispatchCommand(Command.inComing, bundle);
                // The speaker default is applied after inComing is dispatched: on for video, off
                // for audio.
                sessionData.getSelf().getMetaData().setSpeakerOn(type == CallType.VIDEO);
                updateSpeakerState(sessionData.getSelf().getMetaData().isSpeakerOn());
            } catch (Exception e) {
                FinLog.logException(e);
            }
        }

        if(status != -1) {
            CinRequest request = RtmBroker.sendBusy(sessionKey, getSelfContact().getUserId(), userId,
                    status, true);
            try {
                sendCinRequest(request);
            } catch (AVException ignored) {
                // A failed reply is reported only for an accepted invite; a failed busy reply is
                // ignored.
                if (status == 2) {
                    dispatchCommand(Command.networkUnavailable, null);
                }
            }
        }
    }

    /**
     * Logs only after the send returns, since a send failure throws AVException to the caller.
     */
    private static void sendCinRequest(CinRequest request) throws AVException {
        RCSAppContext.getInstance().getRtmManager().sendCinMessage(request);

        FinLog.d(TAG + "11", "sendCinMessage " + String.valueOf(request));
    }

    private TContact getSelfContact() {
        if (selfContact == null) {
            selfContact = AVUtil.getSelf(context);
        }
        return selfContact;
    }

    /**
     * Throws NO_CONTACT_DETAILS for a missing or inactive peer and PEER_IS_BLACK_LISTED for a
     * blacklisted one; the peer's caller flag is the opposite of this side's.
     */
    private SessionData createSessionData(long userId, CallType type, boolean isSelfCaller) throws AVException {
        Member self = new Member(getSelfContact(), isSelfCaller);

        TContact peerContact = AVUtil.getContact(context, userId);
        if(peerContact == null || !peerContact.isActiveUser()){
            throw new AVException(AVException.Type.NO_CONTACT_DETAILS);
        }

        if(peerContact.isBlack()){
            throw new AVException(AVException.Type.PEER_IS_BLACK_LISTED);
        }
        Member peer = new Member(peerContact, !isSelfCaller);
        return new SessionData(self, peer, type);
    }

    private static TurnStunModel createTurnStunModel(String turnDetail, String codec, String videoCodec, long userId) {
        return new TurnStunModel(turnDetail, codec, videoCodec, userId);
    }

    /**
     * The speaker change is only reported to the view model; audio routing is left to whoever
     * handles the command.
     */
    private void updateSpeakerState(boolean speakerOn) {
        dispatchCommand(speakerOn ? Command.turnSpeakerOn : Command.turnSpeakerOff, null);
    }

    /**
     * Requires setViewModel to have been called first, because viewModel is used without a null
     * check.
     */
    private void dispatchCommand(Command command, Bundle data) {
        viewModel.update(command, data);
    }

    /**
     * Builds a separate SessionData that is never stored in the field, so the current call is
     * untouched. Any failure, such as an unknown contact, means no log is written.
     */
    private void recordBusyCall(long userId, CallType type, String sessionKey) {
        SessionData sessionData;
        try {
            sessionData = createSessionData(userId, type, false);
            sessionData.setSessionStatus(SessionStatus.RINGING);
            sessionData.setSessionKey(sessionKey);
            sessionData.setQuitType(QuitType.BUSY);
            saveCallLog(sessionData);
        } catch (Exception ex) {
        }
    }

}
