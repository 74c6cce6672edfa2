/*
 * Runs the local side of one audio or video call. Start, accept, join and end requests go to the
 * injected call manager, and the manager reports progress back through update. update is the
 * central switch: it plays tones, opens screens, runs timers and ends or cleans up the call, then
 * passes the same command to every registered callback. Media resources (a proximity sensor for
 * audio calls, audio routing and phone-state listening) start when a call is placed or an incoming
 * call arrives. cleanupCall tears them down when the manager reports endComplete, or when
 * accepting or ending throws. Regular phone-call state changes come in through the listener
 * methods and either hold the session or end a call that is still being set up.
 */
package com.normevex.jiochatapp.av;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.analytics.Analytics;
import com.normevex.jiochatapp.application.RCSAppContext;
import com.normevex.jiochatapp.av.interfaces.IAVCallManager;
import com.normevex.jiochatapp.av.interfaces.IAVCommands;
import com.normevex.jiochatapp.av.interfaces.IAVSession;
import com.normevex.jiochatapp.av.interfaces.IAVViewModel;
import com.normevex.jiochatapp.av.models.CallType;
import com.normevex.jiochatapp.av.models.Command;
import com.normevex.jiochatapp.av.models.MemberMetaData;
import com.normevex.jiochatapp.av.models.SessionData;
import com.normevex.jiochatapp.av.models.SessionStatus;
import com.normevex.jiochatapp.av.ui.AVActivity;
import com.normevex.jiochatapp.av.util.AVConstants;
import com.normevex.jiochatapp.av.util.AVException;
import com.normevex.jiochatapp.av.util.AVUtil;
import com.normevex.jiochatapp.av.util.ProximitySensorHelper;
import com.normevex.jiochatapp.av.util.TonePlayer;
import com.normevex.jiochatapp.common.IntentCommonBuilder;
import com.normevex.jiochatapp.synodex.helper.TaskScheduler;
import com.normevex.jiochatapp.manager.QuitType;
import com.normevex.jiochatapp.manager.RtmSoundManager;
import com.normevex.jiochatapp.model.IceStatsModel;
import com.normevex.jiochatapp.receiver.avchat.AVUINotificationHelper;
import com.normevex.jiochatapp.ui.listener.SendStats;
import com.normevex.jiochatapp.utils.ActivityJumper;

import java.util.ArrayList;
import java.util.ListIterator;

import org.apprtc.AppRTCAudioManager;
import org.webrtc.jni.android.StatisticsParser;

public class AVViewModel implements JCPhoneStateListener.PhoneStateListener, IAVCommands, IAVViewModel {
  public static final String TAG = AVViewModel.class.getSimpleName();
  final Context context;
  /**
   * Built with DEFAULT_REFRESH_INTERVAL (1200) and 0 as its timing arguments and reused for the
   * whole model: accept, join and onUI restart it, and cleanupCall stops it.
   */
  private final TaskScheduler refreshScheduler;
  private final JCPhoneStateListener phoneStateListener;
  /**
   * Both are created per call in startMediaResources, and the proximity helper only for audio
   * calls. audioManager stays null until a call has started, so it must exist before the accepted
   * branch or toggleSpeaker reaches it.
   */
  ProximitySensorHelper proximitySensorHelper;
  AppRTCAudioManager audioManager;
  /**
   * Observers that receive every command after update has handled it; addCallBack keeps out nulls
   * and duplicates.
   */
  private ArrayList<IAVCommands> callBacks;
  private final IAVCallManager callManager;
  private final TonePlayer tonePlayer;
  private final Handler handler;
  /**
   * Created on each accepted command and stopped in cleanupCall.
   */
  private TaskScheduler talkingTimer;
  /**
   * Non-null only while a ringing timeout is running, because stopCallTimeOut clears it;
   * timeOutValue relies on this to decide whether to restart the timeout.
   */
  private TaskScheduler callTimeOutTimer;

  /**
   * Registers itself with the call manager so the manager can call update. The phone listener is
   * only built here; it starts receiving events when startMediaResources registers it.
   */
  private AVViewModel(Context context, IAVCallManager callManager) {
    this.context = context;
    this.callManager = callManager;
    this.callManager.setViewModel(this);
    this.handler = new Handler();
    this.phoneStateListener = new JCPhoneStateListener(context, this);
    this.tonePlayer = new TonePlayer(RtmSoundManager.getInstance(context));
    this.callBacks = new ArrayList<>();
    this.refreshScheduler =
        new TaskScheduler(
            new RefreshTask(this, context), DEFAULT_REFRESH_INTERVAL, 0L);
  }

  public static AVViewModel getNewInstance(Context context, IAVCallManager callManager) {
    return new AVViewModel(context, callManager);
  }

  @Override
  public boolean startCall(final long participantId, final CallType callType)
      throws AVException {
    // When a regular phone call or any app session is active, a new call is refused unless this
    // manager's own call is with the same participant. For example, with a call to peer 42
    // running, startCall(42, ...) reopens the call screen and returns false, while startCall(7,
    // ...) throws ALREADY_IN_OTHER_CALL.
    if (AVUtil.isInPhoneCall(context) || RCSAppContext.getInstance().isAnySessionGoingOn()) {
      if (!((callManager.isProcessing() || callManager.isSessionGoingOn())
          && getSessionData() != null
          && getSessionData().getPeer().getUserId() == participantId)) {
        throw new AVException(AVException.Type.ALREADY_IN_OTHER_CALL);
      }
      joinOnGoingCall();
      return false;
    }
    // Media starts before the manager places the call; returning true tells the caller that a new
    // call was started rather than rejoined.
    startMediaResources(callType);
    callManager.startCall(participantId, callType);
    return true;
  }

  private void startMediaResources(CallType callType) {
    if (callType == CallType.AUDIO) {
      proximitySensorHelper = new ProximitySensorHelper(context);
      proximitySensorHelper.start();
    }
    audioManager = AppRTCAudioManager.create(context, callType == CallType.VIDEO);
    audioManager.start(null);
    // From here on, regular call-state changes drive setPstnHold until cleanupCall unregisters the
    // listener.
    phoneStateListener.register();
  }

  @Override
  public void acceptCall() {
    final SessionData sessionData = getSessionData();
    if (sessionData == null) {
      return;
    }
    // The accepted flag is set even when permissions are missing; in that case the
    // permissionNeeded command opens the call screen carrying that command.
    sessionData.setCallAccepted(true);
    if (AVUtil.doesHaveRequiredPermission(context, getSessionData())) {
      try {
        callManager.acceptCall();
      } catch (Exception e) {
        cleanupCall();
        return;
      }
      restartRefreshScheduler();
    } else {
      update(Command.permissionNeeded, null);
    }
  }

  @Override
  public void joinOnGoingCall() throws AVException {
    // Joining is refused unless the manager is setting up a call or already has one running.
    if (!(callManager.isProcessing() || callManager.isSessionGoingOn())) {
      throw new AVException(AVException.Type.NO_CALL_ONGOING);
    }
    startAvActivity(context, null);
    restartRefreshScheduler();
  }

  @Override
  public void endCall(QuitType quitType) {
    final SessionData sessionData = getSessionData();
    if (sessionData == null) {
      return;
    }
    // The quit type is stored before the manager is asked to end. Normal cleanup waits for the
    // manager's endComplete command; an AVException cleans up at once instead.
    sessionData.setQuitType(quitType);
    try {
      callManager.endCall(quitType);
    } catch (AVException e) {
      cleanupCall();
    }
  }

  public IAVSession getSession() {
    return callManager.getSession();
  }

  @Override
  public void update(Command command, Bundle data) {
    FinLog.d(TAG, "update " + command.name());
    // Read once per command and possibly null; nearly every branch that uses it checks for null
    // first.
    final SessionData sessionData = getSessionData();
    switch (command) {
      case unlinkAccount:
        {
          endCall(QuitType.END);
          break;
        }
      case outGoingTimeOut:
        {
          if (sessionData != null) {
            ActivityJumper.intoHDCallTimeOutActivity(
                context, sessionData.getPeer().getUserId());
            sessionData.setSessionStatus(SessionStatus.END_CALL);
          }
          tonePlayer.playTimeOut(null);
          endCall(QuitType.NOT_ANSWERED);
          break;
        }
      // Sessions marked BUSY are left to the peerBusy tone path. A session that is still RINGING
      // keeps that status instead of switching to END_CALL, and is then ended with QuitType.END.
      case incomingTimeOut:
      case peerEnd:
        {
          if (sessionData != null
              && sessionData.getSessionStatus() != SessionStatus.BUSY) {
            if (sessionData.getSessionStatus() != SessionStatus.RINGING) {
              sessionData.setSessionStatus(SessionStatus.END_CALL);
            }
            endCall(QuitType.END);
          }
          break;
        }
      case notAnswered:
        {
          if (sessionData != null) {
            sessionData.setSessionStatus(SessionStatus.END_CALL);
          }
          // The call is not ended here; what happens after the busy tone is left to
          // NotAnsweredToneListener.
          tonePlayer.playBusy(new NotAnsweredToneListener(this));
          break;
        }
      case peerHasBlackListed:
        {
          if (sessionData != null) {
            sessionData.setSessionStatus(SessionStatus.END_CALL);
          }
          tonePlayer.playFailure(null);
          endCall(QuitType.BUSY);
          break;
        }
      case peerBusy:
        {
          tonePlayer.playBusy(new PeerBusyToneListener(this));
          break;
        }
      case peerHold:
        {
          // The hold tone plays only when this side is not itself on hold, for example from
          // setPstnHold during a regular phone call.
          if (sessionData != null && !sessionData.getSelf().getMetaData().isHold()) {
            tonePlayer.playHold(null);
          }
          break;
        }
      case peerUnHold:
        {
          tonePlayer.stopPlay();
          break;
        }
      case notEligible:
        {
          if (sessionData != null) {
            sessionData.setSessionStatus(SessionStatus.END_CALL);
          }
          endCall(QuitType.NOT_ELIGIBLE);
          break;
        }
      case unAvailable:
        {
          // This branch requires a non-null bundle carrying the peer id as a long under "to".
          long userId = data.getLong("to");
          Intent intent = IntentCommonBuilder.getUserNotOnlinePromptIntent(context, userId);
          ActivityJumper.intoUserNotOnlineActivity(context, intent);

          if (sessionData != null) {
            sessionData.setSessionStatus(SessionStatus.END_CALL);
          }
          tonePlayer.playUnavailable(new UnavailableToneListener(this));
          break;
        }
      case decline:
        {
          if (sessionData != null) {
            sessionData.setSessionStatus(SessionStatus.END_CALL);
          }
          tonePlayer.playDeclined(new DeclinedToneListener(this));
          break;
        }
      case accepted:
        {
          // Turns off the speaker forcing that inComing set for ringing. It also stops the ringing
          // timeout and starts the talking timer with 0 and TALKING_TIME_UPDATE_PERIOD as its
          // timing arguments.
          audioManager.setForceSpeakerIfCurrentlySelected(false);
          tonePlayer.stopRingTone();
          tonePlayer.playUserEnter(null);
          stopCallTimeOut();
          talkingTimer = new TaskScheduler(new TalkingTimeTask(this), 0L,
              AVConstants.TALKING_TIME_UPDATE_PERIOD);
          talkingTimer.start(true);
          // Answer analytics are only recorded on the receiving side.
          if (sessionData != null && !sessionData.getSelf().isCaller()) {
            Analytics.getDraviNo().answer(sessionData.getType() == CallType.AUDIO,
                sessionData.getSessionKey());
          }
          break;
        }
      case endComplete:
        {
          cleanupCall();
          break;
        }
      case outGoing:
        {
          tonePlayer.playOutGoing();
          // The ringing timeout uses CALLING_TIME_OUT for both timing arguments, and timeOutValue
          // may later replace it.
          startCallTimeOut(AVConstants.CALLING_TIME_OUT,
              AVConstants.CALLING_TIME_OUT);
          startAvActivity(context, null);
          break;
        }
      case inComing:
        {
          // On the receiving side startCall never ran, so media resources start here. The speaker
          // is forced on while ringing.
          startMediaResources(sessionData.getType());
          audioManager.setForceSpeakerIfCurrentlySelected(true);
          tonePlayer.playIncoming();
          startCallTimeOut(AVConstants.CALLING_TIME_OUT,
              AVConstants.CALLING_TIME_OUT);
          startAvActivity(context, Command.inComing);
          if (sessionData != null) {
            Analytics.getDraviNo().incoming(sessionData.getType() == CallType.AUDIO,
                sessionData.getSessionKey());
          }
          break;
        }
      case cameraError:
        {
          tonePlayer.playFailure(null);
          ActivityJumper.intoCameraErrorActivity(context);
          endCall(QuitType.CAM_ERROR);
          break;
        }
      case createSessionPass:
        {
          if (sessionData != null) {
            Analytics.getDraviNo().callInitiated(sessionData.getType() == CallType.AUDIO,
                sessionData.getSessionKey());
          }
          break;
        }
      case createSessionFail:
      case reconnectFail:
        {
          if (sessionData != null) {
            sessionData.setSessionStatus(SessionStatus.END_CALL);
            tonePlayer.playFailure(null);
            ActivityJumper.intoHDCallFailDialogActivity(
                context, sessionData.getPeer().getUserId(), sessionData.getType());
            // reconnectFail ends with RECONNECTING_FAIL and createSessionFail with FAILURE;
            // without session data nothing happens.
            endCall(command == Command.reconnectFail ? QuitType.RECONNECTING_FAIL : QuitType.FAILURE);
          }
          break;
        }
      case permissionNeeded:
        {
          startAvActivity(context, Command.permissionNeeded);
          break;
        }
      case permissionDenied:
        {
          if (sessionData != null) {
            sessionData.setSessionStatus(SessionStatus.END_CALL);
          }
          // The bundle must carry a QuitType under "type".
          endCall((QuitType) data.get("type"));
          break;
        }
      case turnSpeakerOff:
        {
          // The speaker change is posted to the handler and skipped when no media has been started
          // yet.
          if (audioManager != null) {
            handler.post(new SpeakerOffRunnable(this));
          }
          break;
        }
      case turnSpeakerOn:
        {

          if (audioManager != null) {
            handler.post(new SpeakerOnRunnable(this));
          }
          break;
        }
      case networkUnavailable:
        {
          ActivityJumper.intoNetworkDisconnectActivity(context);
          endCall(QuitType.NETWORK_UNAVAILABLE);
          break;
        }
      case timeOutValue:
        {
          // A running ringing timeout is replaced by one that uses TIMER_TIME_OUT for both
          // arguments. For example, TIMER_TIME_OUT = 30000 creates a TaskScheduler with (30000,
          // 30000). If no timeout is running, for instance after accepted, the value is ignored.
          long time = data.getLong("TIMER_TIME_OUT");
          long miscellaneousTime = data.getLong("MISCELLANEOUS_TIME");
          if (callTimeOutTimer != null) {
            stopCallTimeOut();
            startCallTimeOut(time, time);
          }
          break;
        }
      default:
        {
        }
    }
    // Observers are notified after this model has acted, so they see the status it just set.
    notifyCallBacks(command, data);
  }

  /**
   * Stops tones, phone listening, refresh and both timers, then releases media on the handler. It
   * also broadcasts the finish event, cancels the notification and records a missed call in
   * analytics while the session data can still be read.
   */
  private void cleanupCall() {
    tonePlayer.stopPlay();

    tonePlayer.stopRingTone();
    phoneStateListener.unRegister();
    refreshScheduler.stop();
    handler.post(new ReleaseMediaRunnable(this));
    stopCallTimeOut();
    stopTalkingTimer();
    sendFinishBroadcast();
    updateNotification(false);
    if (AVUtil.isMissedCall(getSessionData())) {
      Analytics.getDraviNo().missed(getSessionData().getType() == CallType.AUDIO,
          getSessionData().getSessionKey());
    }
  }

  // Holds the running call while a regular phone call is active; ends a call still being set up.
  private void setPstnHold(boolean hold) {
    if (callManager.isSessionGoingOn()) {
      getSessionData().getSelf().getMetaData().setHold(hold);
      if (getSession() != null) {
        getSession().onPSTN(hold);
      }
      try {
        // A failed hold is ignored, so the hold flag and session notice stay set either way.
        callManager.hold(hold);
      } catch (AVException ignored) {
      }
    } else if (hold && callManager.isProcessing()) {
      // Only a hold ends a call that is still being set up; an idle state with no running session
      // does nothing.
      endCall(QuitType.END);
    }
  }

  private void notifyCallBacks(Command command, Bundle bundle) {
    // The loop runs over a copy, so a callback that adds or removes itself inside update cannot
    // break the iteration with a ConcurrentModificationException.
    for (ListIterator<IAVCommands> iterator = new ArrayList<>(callBacks).listIterator();
        iterator.hasNext(); ) {
      IAVCommands callBack = iterator.next();
      if (callBack != null) {
        callBack.update(command, bundle);
      }
    }
  }

  @Override
  public SessionData getSessionData() {
    return callManager.getSessionData();
  }

  @Override
  public void onPermissionChanged(boolean permissionGranted) {
    callManager.onPermissionChanged(permissionGranted, new PermissionChangeCallback(this));
  }

  @Override
  public void addCallBack(IAVCommands callBack) {
    // Duplicates are detected with contains, which compares by equals.
    if (callBack != null && !callBacks.contains(callBack)) {
      callBacks.add(callBack);
    }
  }

  @Override
  public void removeCallBack(IAVCommands callBack) {
    if (callBack != null && callBacks.contains(callBack)) {
      callBacks.remove(callBack);
    }
  }

  @Override
  public void onUI(boolean stop) {
    // Ignored once the call has ended. The flag is stored as the UI-active state and passed as the
    // first argument to video, and the refresh cycle restarts.
    if (getSessionData() != null && getSessionData().getSessionStatus() != SessionStatus.END_CALL) {
      getSessionData().getSelf().getMetaData().setUIActive(stop);
      if (getSession() != null) {
        getSession().video(stop, false, true);
      }
      restartRefreshScheduler();
    }
  }

  @Override
  public void stopRing() {
    tonePlayer.stopRingTone();
  }

  @Override
  public void toggleCamera() {
    // Requires session data. The stored flag flips first, and the session receives its opposite as
    // the on state: a running camera (stopped = false) becomes stopped = true and leads to
    // video(false, true, true).
    MemberMetaData metaData = getSessionData().getSelf().getMetaData();
    boolean toggleCamera = !metaData.isCameraStopped();
    metaData.setCameraStopped(toggleCamera);
    if (getSession() != null) {
      getSession().video(!toggleCamera, true, true);
    }
  }

  @Override
  public void switchCamera() {
    // With no session yet, the switch is only recorded in the metadata.
    if (getSession() == null) {
      getSessionData().getSelf().getMetaData().switchCamera();
      return;
    }
    getSession().switchCamera();
  }

  @Override
  public void toggleMic() {
    // Same pattern as toggleCamera: the mic flag flips, and the session receives its opposite as
    // the on state.
    MemberMetaData metaData = getSessionData().getSelf().getMetaData();
    boolean micStop = !metaData.isMicStopped();
    metaData.setMicStopped(micStop);
    if (getSession() != null) {
      getSession().mic(!micStop, true, true);
    }
  }

  @Override
  public void toggleSpeaker() {
    boolean isSpeakerOn = !getSessionData().getSelf().getMetaData().isSpeakerOn();
    getSessionData().getSelf().getMetaData().setSpeakerOn(isSpeakerOn);
    audioManager.setForceSpeakerIfCurrentlySelected(isSpeakerOn);
    // The change is routed through update so the speaker runnable is posted and every callback
    // hears about it.
    this.update(isSpeakerOn ? Command.turnSpeakerOn : Command.turnSpeakerOff, null);
  }

  @Override
  public StatisticsParser getStatisticsParser() {
    return getSession() == null ? null : getSession().getStatisticsParser();
  }

  @Override public IceStatsModel getIceStatsModel() {
    return getSession() == null ? null : getSession().getIceStatsModel();
  }

  @Override
  public void setSendStatsCallback(SendStats callback) {
    callManager.setSendStatsCallback(callback);
  }

  @Override
  public SendStats getSendStats() {
    return callManager.getSendStats();
  }

  @Override
  public void onIncomingRing() {
    setPstnHold(true);
  }

  @Override
  public void onStateOffHook() {
    setPstnHold(true);
  }

  @Override
  public void onStateIdle() {
    setPstnHold(false);
  }

  @Override
  public void forceReconnect() {
    if (getSession() != null) {
      getSession().forceReconnect();
    }
  }

  private static void startAvActivity(Context context, Command command) {
    // Open dialogs are closed by broadcast first. FLAG_ACTIVITY_NEW_TASK is required when starting
    // an activity from a non-activity context. The optional command tells AVActivity which mode to
    // show.
    sendDialogFinishBroadcast();
    final Intent intent = new Intent(context, AVActivity.class);
    if (command != null) {
      intent.putExtra("command", command);
    }
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  private void startCallTimeOut(long timeOut, long miscellaneousTime) {
    callTimeOutTimer = new TaskScheduler(new CallTimeOutTask(this), timeOut,
        miscellaneousTime);
    callTimeOutTimer.start(false);
  }

  private void stopCallTimeOut() {
    if (callTimeOutTimer != null) {
      callTimeOutTimer.stop();
      callTimeOutTimer = null;
    }
  }

  private void stopTalkingTimer() {
    if (talkingTimer != null) {
      talkingTimer.stop();
    }
  }

  private void restartRefreshScheduler() {
    // Stopping before starting makes the refresh cycle begin again from now.
    refreshScheduler.stop();
    refreshScheduler.start(false);
  }

  private static final long DEFAULT_REFRESH_INTERVAL = 1200L;

  final void updateNotification(boolean isConnected) {
    final SessionData sessionData = getSessionData();
    // The notification is shown only for a connected call that has session data; every other case
    // cancels it.
    if (isConnected && sessionData != null) {
      AVUINotificationHelper.showNotification(context, sessionData);
    } else {
      AVUINotificationHelper.cancelNotification();
    }
  }

  private void sendFinishBroadcast() {
    // The finish event carries the peer id under "peer_id" and is not sent when there is no
    // session data.
    if (getSessionData() != null) {
      Bundle bundle = new Bundle();
      bundle.putLong("peer_id", getSessionData().getPeer().getUserId());
      RCSAppContext.getInstance()
          .getBroadcast()
          .sendBroadcast("NOTIFY_FINISH", 1048577, bundle);
    }
  }

  private static void sendDialogFinishBroadcast() {
    RCSAppContext.getInstance()
        .getBroadcast()
        .sendBroadcast(
            "NOTIFY_DIALOG_FINISH", 1048577, null);
  }
}
