/*
 * Runs the local side of a one-to-one audio or video call for the CallManager it registers with.
 * That manager's session and engine are read on every call, so they are the shared state. Commands
 * reach onCommand from the manager, from this class's own methods and from the phone-state
 * callbacks. Each command plays or stops tones through the shared CallSoundPlayer, moves audio
 * between earpiece, speaker and Bluetooth, runs the timeout and ring timers, opens dialogs or the
 * call screen, and ends the call through quitCall. Every command is then passed to the registered
 * listeners. prepareAudio must run before the routing commands have any effect, because each of
 * them first checks that audioRouter is not null.
 */
package app.dravino;

import com.normevex.jiochatapp.av.util.AVUtil;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.appcompat.app.CinRequestHandler;
import androidx.fragment.app.p0_2;

import app.socket.AnalyticsTracker;
import app.call.CallControlState;
import app.call.CallParticipant;
import app.call.CallSession;
import app.callsignal.ChatActionHelper;
import app.command.Marker2;
import app.dravino.CallStateListener;
import app.command.CommandListener;
import app.core.RcsAppContext;
import app.device.ActionHandler;
import app.device.DeviceUtils;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import app.room.util.RepeatingTimer;
import app.session.PreparedListener;
import app.session.RecommendClickListener;
import app.sound.CallSoundPlayer;
import app.chat.notify.SyncPacketHandler;
import com.dalnetix.util.CinHelper;

import com.galsavik.jioads.network.FetchTask;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.av.models.CallType;
import com.normevex.jiochatapp.av.models.Command;
import com.normevex.jiochatapp.av.models.SessionStatus;
import com.normevex.jiochatapp.av.ui.AVActivity;
import com.normevex.jiochatapp.av.util.AVException;
import com.normevex.jiochatapp.manager.QuitType;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.config.Const;
import com.normevex.jiochatapp.ui.activitys.avchat.HDCallFailDialogActivity;
import com.normevex.jiochatapp.ui.activitys.avchat.TimeoutDialogDialogActivity;
import com.normevex.jiochatapp.ui.activitys.avchat.UserNotOnlinePromptDialogActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

import org.apprtc.AppRTCAudioManager;
import org.apprtc.AppRTCProximitySensor;
import com.normevex.jiochatapp.R;

public final class DraviNoController implements CallStateListener, CommandListener {
    /**
     * Made by startTimer for the one-minute ringing timeout. timeOutValue replaces it with a new
     * interval, and accepted and cleanupCall stop it and set it to null.
     */
    public RepeatingTimer timeoutTimer;
    /**
     * Built only when a call is accepted, to fire at once and then every second. cleanupCall stops
     * it.
     */
    public RepeatingTimer ringTimer;
    /**
     * Wraps the shared CallSoundPlayer, which the cases reach through its host field. Every tone
     * below calls stopPlayback first, so only one ringtone, ringback or tone is active at a time.
     */
    public final ActionHandler notifier;
    /**
     * Runs CallForegroundChecker after 1200 ms. It is built but not started in the constructor.
     * Accepting, reopening the screen and toggling audio each restart it with a stop followed by a
     * start.
     */
    public final RepeatingTimer idleTimer;
    public final Handler handler;
    /**
     * The CallManager given to the constructor, kept as its Marker2 type. Every use casts it back
     * to CallManager to reach its session, engine, dialing and connected fields.
     */
    public final Marker2 sessionHolder;
    /**
     * Objects that receive each command after onCommand has handled it. onCommand iterates over a
     * copy of this list and skips null entries.
     */
    public final ArrayList listeners;
    /**
     * Reset to 0 each time quitCall runs.
     */
    public int retryCount = 0;
    /**
     * Set by prepareAudio only for audio calls, so video calls leave it untouched.
     */
    public ChatActionHelper proximityController;
    public final Context context;
    /**
     * Started by prepareAudio only on API levels below 31, and stopped by cleanupCall.
     */
    public final AudioRouteController wakeHelper;
    /**
     * Null until prepareAudio creates it. Speaker, Bluetooth and ringing paths all skip routing
     * while it is null.
     */
    public AppRTCAudioManager audioRouter;

    /**
     * Registers this object as the manager's listener. It builds the helpers and creates the
     * process-wide CallSoundPlayer only if none exists yet.
     */
    public DraviNoController(Context context, CallManager manager) {
        this.context = context;
        sessionHolder = manager;
        manager.listener = this;
        handler = new Handler();
        wakeHelper = new AudioRouteController(context, this, 0);
        // The first controller creates the player with its own context and audio service. Later
        // controllers reuse that instance unchanged, including its context.
        if (CallSoundPlayer.instance == null) {
            CallSoundPlayer player = new CallSoundPlayer();
            player.playing = false;
            player.preparedListener = new PreparedListener(player, 0);
            player.completionListener = new RecommendClickListener(player);
            player.context = context;
            player.audioManager = (AudioManager) context.getSystemService("audio");
            CallSoundPlayer.instance = player;
        }
        CallSoundPlayer soundPlayer = CallSoundPlayer.instance;
        notifier = new ActionHandler(soundPlayer, 0);
        listeners = new ArrayList();
        // The idle timer is only built here. Nothing starts it until a call is accepted, reopened
        // or has its audio toggled.
        idleTimer = new RepeatingTimer(new CallForegroundChecker(this, context), 1200L, 0L);
    }

    /**
     * Accepts the current session. It does nothing when there is no session. Without the needed
     * permission it sends permissionNeeded through onCommand, which opens the call screen with
     * that command and tells the listeners.
     */
    public final void startSession(boolean promptUser) {
        CallSession session = getSession();
        if (session != null) {
            // Marking the session ended makes notifyForeground report show_accept as false from
            // now on, so the notification no longer offers to accept.
            session.ended = true;
            if (AVUtil.doesHaveRequiredPermission(context, getSession())) {
                try {
                    ((CallManager) sessionHolder).markAccepted();
                } catch (Exception e) {
                    // If the manager refuses the accept, the call is torn down locally. The method
                    // then returns, so the idle timer is not restarted and no screen is opened.
                    cleanupCall();
                    return;
                }
                idleTimer.stop();
                // Restarting the idle timer only after a successful accept keeps it from running
                // for a call the manager refused.
                idleTimer.start(false);
                if (promptUser) {
                    openCallScreen(RcsAppContext.instance.getContext(), null);
                }
            } else {
                onCommand(Command.permissionNeeded, null);
            }
        }
    }

    /**
     * Asks the manager to end the call with the given reason. In onCommand, the endComplete case
     * is the one that runs cleanupCall. When endCall throws AVException, cleanup runs here at
     * once. With no session, only retryCount is reset.
     */
    public final void quitCall(QuitType type) {
        retryCount = 0;
        if (getSession() != null) {
            try {
                ((CallManager) sessionHolder).endCall(type);
            } catch (AVException e) {
                cleanupCall();
            }
        }
    }

    /**
     * Releases everything the call held. It stops tones, the wake helper and the idle timer, posts
     * the audio-route reset to the handler, and drops the timeout timer. It then broadcasts the
     * peer id, removes the foreground notification and may log a missed call.
     */
    public final void cleanupCall() {
        notifier.stopPlayback();
        wakeHelper.stopListening();
        idleTimer.stop();
        // Posted rather than run inline, so the route change happens on the handler's thread after
        // this method returns. Modes 0 and 1 are the speaker-on and speaker-off tasks in
        // onCommand.
        handler.post(new CallAudioRouteTask(this, 2));
        if (timeoutTimer != null) {
            timeoutTimer.stop();
            timeoutTimer = null;
        }
        if (ringTimer != null) {
            ringTimer.stop();
        }
        if (getSession() != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("peer_id", getSession().remote.userId);
            // Sends NOTIFY_FINISH with the peer id, so receivers can close screens for that peer.
            // It is skipped when the session is already gone.
            RcsAppContext.instance.getBroadcast().send("NOTIFY_FINISH", 1048577, bundle);
        }
        notifyForeground(false);
        // an incoming call that was never answered is reported as missed
        if (getSession() != null && (!getSession().local.video) && getSession().startedAt == 0L) {
            AnalyticsTracker.getLogger().logEvent("Call_Missed", AnalyticsTracker.callParams(null, getSession().peerName, getSession().callType == CallType.AUDIO));
        }
    }

    public final CallSnapshot getController() {
        return ((CallManager) sessionHolder).engine;
    }

    public final CallSession getSession() {
        return ((CallManager) sessionHolder).session;
    }

    /**
     * Mutes or unmutes for phone-state changes: ringing and off-hook pass true, idle passes false.
     * While connected it updates local state, the engine, the audio route and the stats callback,
     * then tells the server. While only dialing, muting ends the call instead. Otherwise nothing
     * happens.
     */
    public final void setMuted(boolean muted) {
        CallManager manager = (CallManager) sessionHolder;
        if (manager.connected) {
            getSession().local.options.muted = muted;
            if (getController() != null) {
                CallSnapshot controller = getController();
                // flag is the unmuted state. Example: muted=true gives flag=false, so the
                // microphone is muted and the speakerphone is turned off.
                boolean flag = !muted;
                controller.updateMicMute(!flag, false, false);
                controller.setSpeakerphone(flag);
                CallControlState state = ((CallManager) controller.callContext).session.local.options;
                boolean bluetoothOn = state.bluetoothConnected;
                // With a Bluetooth headset connected, muting either toggles the app-wide Bluetooth
                // helper, when bluetoothEnabled is set, or turns Bluetooth off. Unmuting turns
                // Bluetooth on and tells the UI callback with bluetoothOn.
                if (bluetoothOn) {
                    if (muted) {
                        boolean bluetooth = state.bluetoothEnabled;
                        if (bluetooth) {
                            RcsAppContext.instance.getCallManager().avHelper.toggleBluetooth();
                        } else {
                            controller.setBluetooth(false);
                        }
                    } else {
                        controller.setBluetooth(true);
                        controller.uiCallback.onCommand(Command.bluetoothOn, null);
                    }
                } else {
                    // Without a connected headset, Bluetooth simply follows the unmuted state.
                    controller.setBluetooth(flag);
                }
                P2PCallSession p2PCallSession = controller.session;
                if (muted) {
                    // While muted the stats failure callback is removed. Unmuting registers a new
                    // one with a 10000 ms interval.
                    p2PCallSession.statsParser.removeIReadWriteFalseCallback();
                } else {
                    p2PCallSession.statsParser.addIReadWriteFalseCallback(new StatsFailureCallback(p2PCallSession), 10000L);
                }
            }
            try {
                String callId = manager.session.peerName;
                // Builds a request with the call id in header 18 and the mute state in header 10:
                // 1 for muted, 2 for unmuted.
                CinMessage packet = SyncPacketHandler.buildBaseRequest(9L);
                packet.addHeader(new CinHeader((byte) 18, CinHelper.toByteArray(callId)));
                packet.addHeader(new CinHeader((byte) 10, muted ? 1L : 2L));
                CallManager.sendPacket(packet);
            } catch (Exception e) {
                // AVException comes unchecked (CallManager.sendPacket); only that one is ignored.
                if (!(e instanceof AVException)) {
                    throw e;
                }
            }
        } else if (!muted || !manager.dialing) {
        } else {
            // A mute request during dialing ends the outgoing call with QuitType.END.
            quitCall(QuitType.END);
        }
    }

    /**
     * Prepares device audio for a call. For audio calls it also starts the proximity sensor. Every
     * call type gets the AppRTC audio manager and, below API 31, the wake helper. If the screen is
     * off, a wake lock is taken briefly.
     */
    public final void prepareAudio(CallType callType) {
        Context appContext = context;
        if (callType == CallType.AUDIO) {
            ChatActionHelper helper = new ChatActionHelper();
            helper.context = appContext;
            proximityController = helper;
            FetchTask sensorCallback = new FetchTask(helper, 16);
            AppRTCProximitySensor monitor = new AppRTCProximitySensor(appContext, sensorCallback);
            helper.sensorMonitor = monitor;
            // The proximity monitor checks that it is being started on its expected thread before
            // touching the sensor service.
            monitor.threadChecker.checkIsOnValidThread();
            PermissionUtils.trace();
            Sensor sensor = monitor.proximitySensor;
            SensorManager sensorManager = monitor.sensorManager;
            // The default proximity sensor is looked up only when none is cached. If the device
            // has none, nothing is registered and the audio call continues without it.
            if (sensor == null) {
                Sensor defaultSensor = sensorManager.getDefaultSensor(8);
                monitor.proximitySensor = defaultSensor;
                if (defaultSensor != null) {
                    defaultSensor.getName();
                    monitor.proximitySensor.getVendor();
                    monitor.proximitySensor.getPower();
                    monitor.proximitySensor.getResolution();
                    monitor.proximitySensor.getMaximumRange();
                    monitor.proximitySensor.getMinDelay();
                    monitor.proximitySensor.getStringType();
                    monitor.proximitySensor.getMaxDelay();
                    monitor.proximitySensor.getReportingMode();
                    monitor.proximitySensor.isWakeUpSensor();
                    sensorManager.registerListener(monitor, monitor.proximitySensor, 3);
                }
            } else {
                sensorManager.registerListener(monitor, monitor.proximitySensor, 3);
            }
        }

        // The flag passed in is true only for video calls. The manager is started as soon as it is
        // created.
        audioRouter = AppRTCAudioManager.create(appContext, callType == CallType.VIDEO);
        audioRouter.start(null);
        if (Build.VERSION.SDK_INT < 31) {
            wakeHelper.startListening();
        }
        try {
            PowerManager powerManager = (PowerManager) appContext.getSystemService("power");
            // The wake lock is taken only when the screen is not interactive. The 30000 ms timeout
            // releases it without an explicit release.
            if (!powerManager.isInteractive()) {
                powerManager.newWakeLock(268435457, "myApp:notificationLock").acquire(30000L);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Brings the call screen back for a call that is dialing or connected and restarts the idle
     * timer. dialOut uses this when asked to call the same peer again. With no call in progress it
     * throws NO_CALL_ONGOING.
     */
    public final void hangUpCall() throws AVException {
        CallManager manager = (CallManager) sessionHolder;
        if (!manager.dialing && !manager.connected) {
            throw new AVException(AVException.Type.NO_CALL_ONGOING);
        }
        openCallScreen(context, null);
        idleTimer.stop();
        idleTimer.start(false);
    }

    /**
     * Enables or disables the microphone by passing the inverse as the mute flag. It is ignored
     * when there is no session or the session has reached END_CALL. Each accepted change restarts
     * the idle timer.
     */
    public final void setAudioOn(boolean active) {
        if (getSession() != null) {
            if (getSession().status != SessionStatus.END_CALL) {
                getSession().local.options.audioEnabled = active;
                if (getController() != null) {
                    getController().updateMicMute(!active, false, true);
                }
                idleTimer.stop();
                idleTimer.start(false);
            }
        }
    }

    /**
     * Closes any open call dialog first. An incoming call whose app is in the background or behind
     * a locked keyguard gets the foreground notification instead of a launched screen (from the
     * background the device would not start it). Every other case starts the call activity as a
     * new task, because the context may not be an activity.
     */
    public final void openCallScreen(Context activity, Command command) {
        RcsAppContext.instance.getBroadcast().send("NOTIFY_DIALOG_FINISH", 1048577, null);
        Intent intent = new Intent(activity, AVActivity.class);
        if (command != null) {
            intent.putExtra("command", command);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (command == Command.inComing) {
            if (RCSApplication.isAppInBackground(RcsAppContext.instance.getContext())) {
                notifyForeground(true);
            } else if (DeviceUtils.isKeyguardLocked(activity)) {
                notifyForeground(true);
            } else {
                activity.startActivity(intent);
            }
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Starts an outgoing call, or returns to the existing one. Example: while dialing user 42,
     * calling 42 again reopens the screen and returns false. Calling 43 throws
     * ALREADY_IN_OTHER_CALL. When idle, it builds the session, sends the invitation and returns
     * true.
     */
    public final boolean dialOut(long to, CallType callType) throws AVException {
        CallManager manager = (CallManager) sessionHolder;
        if (RcsAppContext.instance.isInCall() || RcsAppContext.instance.isCallActive()) {
            // Any of these throws: no dialing or connected state despite the app reporting a call,
            // no session, or a different peer.
            if (!manager.dialing && !manager.connected || getSession() == null || getSession().remote.userId != to) {
                throw new AVException(AVException.Type.ALREADY_IN_OTHER_CALL);
            } else {
                hangUpCall();
                return false;
            }
        } else {
            prepareAudio(callType);
            audioRouter.start(null);
            // These checks run after prepareAudio, so the audio manager has already been started
            // when they throw.
            if (manager.connected) {
                throw new AVException(AVException.Type.ALREADY_IN_CALL);
            } else if (manager.dialing) {
                throw new AVException(AVException.Type.ALREADY_IN_CALL);
            } else {
                CallSession session = manager.createSession(to, callType, true);
                manager.session = session;
                boolean isAudio = false;
                // Video calls start on the speaker. Audio calls start on the earpiece unless the
                // user changes it.
                session.local.options.speakerOn = (session.callType == CallType.VIDEO);
                session.status = SessionStatus.CALLING;
                String deviceNetworkInfo = AVUtil.getDeviceStats();
                long userId = manager.session.local.userId;
                if (callType == CallType.AUDIO) {
                    isAudio = true;
                }
                // call invitation request sent to the peer
                CinMessage packet = CinRequestHandler.createRequest(18L, (byte) 28);
                // The device statistics go in the first body, followed by three empty bodies.
                packet.add(new CinBody(deviceNetworkInfo, (byte) -1));
                packet.add(new CinBody("", (byte) -1));
                packet.add(new CinBody("", (byte) -1));
                packet.add(new CinBody("", (byte) -1));
                // Header 1 is the caller id and header 2 the callee. Header 22 is 1 for an audio
                // call and 2 otherwise.
                packet.addHeader(new CinHeader((byte) 1, userId));
                packet.addHeader(new CinHeader((byte) 2, to));
                packet.addHeader(new CinHeader((byte) 10, 0L));
                packet.addHeader(new CinHeader((byte) 22, isAudio ? 1L : 2L));
                packet.addHeader(new CinHeader((byte) 21, "1.0"));
                CallManager.sendPacket(packet);
                // dialing is set only after the packet is sent. If sending throws, the manager is
                // not marked as dialing and outGoing is not dispatched.
                manager.dialing = true;
                manager.dispatchCommand(Command.outGoing, null);
                return true;
            }
        }
    }

    @Override
    public final void onCallRinging() {
        setMuted(true);
    }

    /**
     * Builds and starts a new timeout timer with CallTimerListener mode 0 and stores it in
     * timeoutTimer. The timeOutValue case stops the running timer before calling this.
     */
    public final void startTimer(long delayMillis, long periodMillis) {
        timeoutTimer = new RepeatingTimer(new CallTimerListener(this, 0), delayMillis, periodMillis);
        timeoutTimer.start(false);
    }

    /**
     * Flips the Bluetooth preference and sends the matching command through onCommand. The audio
     * route change and the listeners both run from there.
     */
    public final void toggleBluetooth() {
        boolean bluetooth = !getSession().local.options.bluetoothEnabled;
        getSession().local.options.bluetoothEnabled = bluetooth;
        onCommand(bluetooth ? Command.bluetoothOn : Command.bluetoothOff, null);
    }

    /**
     * Called by CallStateReceiver 1 (screen off/on, unlock while in picture-in-picture) and the
     * camera availability callback as the screen and local video change; no file shows what those
     * events ask of the audio route, so it does nothing.
     */
    public final void updateAudioRoute() {
    }

    /**
     * Flips the local mute flag and passes it to the engine. Unlike setMuted, it sends no packet
     * and leaves the speaker and Bluetooth alone.
     */
    public final void toggleMuteFlag() {
        CallControlState state = getSession().local.options;
        state.muted = !state.muted;
        if (getController() != null) {
            getController().updateMicMute(state.muted, true, true);
        }
    }

    @Override
    public final void onCallIdle() {
        setMuted(false);
    }

    @Override
    public final void onCallOffHook() {
        setMuted(true);
    }

    /**
     * Flips the speaker preference and forces the speaker on the audio manager if one exists. The
     * matching command then posts the route task and notifies listeners.
     */
    public final void toggleSpeaker() {
        boolean var = !getSession().local.options.speakerOn;
        getSession().local.options.speakerOn = var;
        if (audioRouter != null) {
            AppRTCAudioManager audiotask = audioRouter;
            audiotask.setForceSpeakerIfCurrentlySelected(var);
        }
        onCommand(var ? Command.turnSpeakerOn : Command.turnSpeakerOff, null);
    }

    /**
     * With toggle true and a session present, it sends START_AV_FOREGROUND with a bundle
     * describing the call. Any other input stops the foreground service.
     */
    public final void notifyForeground(boolean toggle) {
        CallSession session = getSession();
        if (toggle && session != null) {
            CallParticipant remote = session.remote;
            long userId = remote.userId;
            long startedAt = session.startedAt;
            // The local participant's video flag is reported as is_caller. The same flag decides
            // below whether the accept button is offered.
            boolean isCaller = session.local.video;
            boolean isIncall = session.status == SessionStatus.IN_CALL;
            Bundle bundle = p0_2.c("peer_id", userId);
            bundle.putLong("start_time", startedAt);
            CallType type;
            type = session.callType;
            bundle.putBoolean("is_audio", type == CallType.AUDIO);
            bundle.putBoolean("is_caller", isCaller);
            TContact contact = remote.contact;
            bundle.putString("peer_name", contact.getDisplayName());
            bundle.putString("portrait_crc_key", contact.getPortraitCrc());
            bundle.putBoolean("user_enter", isIncall);
            // The accept button is shown only to the callee, and only until startSession marks the
            // session ended.
            bundle.putBoolean("show_accept", !isCaller && !session.ended);
            RcsAppContext.instance.sendCommand(bundle, Const.Commands.START_AV_FOREGROUND);
        } else {
            RcsAppContext.instance.stopForeground();
        }
    }

    @Override
    public final void onCommand(Command command, Bundle bundle) {
        command.name();
        CallSession session = getSession();
        Context context = this.context;
        ActionHandler notifier = this.notifier;

        // Each case is the command it handles (the switch ran on the enum's ordinals).
        switch (command) {
            // Shows the network dialog, then ends the call with NETWORK_UNAVAILABLE.
            case networkUnavailable:
                NavigationUtils.openNetworkDisconnectDialog(context);
                quitCall(QuitType.NETWORK_UNAVAILABLE);
                break;

            // Shows the peer-offline prompt with the contact's mobile number, or null when the
            // contact is unknown. It marks the session ended and plays a tone whose completion
            // listener, mode 2, takes over from there.
            case unAvailable: {
                long to = bundle.getLong("to");
                Intent intent = new Intent(context, UserNotOnlinePromptDialogActivity.class);
                boolean isActivity = context instanceof Activity;
                // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an
                // activity.
                if (!isActivity) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                TContact tContact = RcsAppContext.instance.getSessionManager().getContact(to);
                String mobileNum = null;
                if (tContact != null) {
                    mobileNum = tContact.resolveMobileNum();
                }
                intent.putExtra("phone_number", mobileNum);
                if (!isActivity) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                if (session != null) {
                    session.status = SessionStatus.END_CALL;
                }

                try {
                    RingbackCompletionListener listener = new RingbackCompletionListener(this, 2);
                    notifier.stopPlayback();
                    ((CallSoundPlayer) notifier.host).playTone(2131886083, false, listener);
                } catch (Exception e) {
                }
                break;
            }
            // Changes the ringing timeout only while a timeout timer is running. The new value is
            // used both as the first delay and as the repeat period.
            case timeOutValue: {
                long timeOut = bundle.getLong("TIMER_TIME_OUT");
                bundle.getLong("MISCELLANEOUS_TIME");
                if (timeoutTimer != null) {
                    if (timeoutTimer != null) {
                        timeoutTimer.stop();
                        timeoutTimer = null;
                    }
                    startTimer(timeOut, timeOut);
                }
                break;
            }
            // Ends the call with NOT_ELIGIBLE after marking the session ended.
            case notEligible:
                if (session != null) {
                    session.status = SessionStatus.END_CALL;
                }

                quitCall(QuitType.NOT_ELIGIBLE);
                break;
            // Plays a tone and leaves the status and teardown to RingbackCompletionListener mode
            // 1. This case itself neither changes the status nor quits.
            case peerBusy:
                try {
                    RingbackCompletionListener listener = new RingbackCompletionListener(this, 1);
                    notifier.stopPlayback();
                    ((CallSoundPlayer) notifier.host).playTone(2131886086, false, listener);
                } catch (Exception e) {
                }
                break;
            // Prepares audio and refreshes the Bluetooth device. It then rings or vibrates by
            // ringer mode, starts the one-minute timeout, shows the call screen or notification,
            // and logs Call_Received.
            case inComing: {
                this.prepareAudio(session.callType);
                if (this.audioRouter != null) {
                    org.apprtc.AppRTCBluetoothManager audioTask = this.audioRouter.bluetoothManager;
                    if (audioTask != null) {
                        audioTask.updateDevice();
                    }
                }

                notifier.stopPlayback();
                CallSoundPlayer player = (CallSoundPlayer) notifier.host;
                int ringerMode = ((AudioManager) player.audioManager).getRingerMode();
                // vibrate mode only vibrates; silent and normal modes start the ringtone
                if (ringerMode == 1) {
                    // The vibrator service is looked up once and cached on the shared player.
                    if (player.vibrator == null) {
                        player.vibrator = (Vibrator) ((Context) player.context).getSystemService("vibrator");
                    }
                    ((Vibrator) player.vibrator).vibrate(new long[]{1000L, 1000L}, 0);
                } else if (ringerMode == 0 || ringerMode == 2) {
                    try {
                        Uri defaultUri = RingtoneManager.getDefaultUri(1);
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        player.mediaPlayer = mediaPlayer;
                        mediaPlayer.setDataSource((Context) player.context, defaultUri);
                        ((MediaPlayer) player.mediaPlayer)
                                .setAudioAttributes(new AudioAttributes.Builder().setUsage(6).setContentType(2)
                                .build());
                        // The ringtone is prepared only when the player has an audio manager.
                        // Looping playback starts when the prepared listener fires.
                        if (player.audioManager != null) {
                            ((MediaPlayer) player.mediaPlayer).setLooping(true);
                            ((MediaPlayer) player.mediaPlayer).setOnPreparedListener((MediaPlayer.OnPreparedListener) player.preparedListener);
                            ((MediaPlayer) player.mediaPlayer).prepareAsync();
                        }
                    } catch (Exception e) {
                    }
                }
                if (this.audioRouter != null) {
                    // The audio manager is told to force the speaker while the call rings.
                    this.audioRouter.setForceSpeakerIfCurrentlySelected(true);
                }

                // An incoming call rings for at most 60000 ms, one minute, before the timer acts.
                long timeoutMillis = 60000;
                startTimer(timeoutMillis, timeoutMillis);
                // Passing Command.inComing lets openCallScreen use the foreground notification
                // when the app is in the background or the keyguard is locked.
                openCallScreen(context, Command.inComing);
                AnalyticsTracker logger = AnalyticsTracker.getLogger();
                HashMap params = AnalyticsTracker.callParams(null, session.peerName, session.callType == CallType.AUDIO);
                // Call_Received also records whether a Bluetooth headset was connected.
                params.put("Bluetooth_Status", session.local.options.bluetoothConnected ? "On" : "Off");
                logger.logEvent("Call_Received", params);
                break;
            }
            // Plays the looping ringback tone for an outgoing call. It starts the same one-minute
            // timeout and always launches the call screen.
            case outGoing: {
                notifier.stopPlayback();
                CallSoundPlayer player = (CallSoundPlayer) notifier.host;
                ((AudioManager) ((Context) player.context).getSystemService("audio")).setMode(3);
                AssetFileDescriptor descriptor = ((Context) player.context).getResources().openRawResourceFd(2131886082);
                if (descriptor != null) {
                    try {
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        player.mediaPlayer = mediaPlayer;
                        mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                                descriptor.getLength());
                        ((MediaPlayer) player.mediaPlayer)
                                .setAudioAttributes(new AudioAttributes.Builder().setUsage(2).setContentType(1)
                                .build());
                        ((MediaPlayer) player.mediaPlayer).setLooping(true);
                        Object current = player.mediaPlayer;
                        if (current != null) {
                            ((MediaPlayer) current).isPlaying();
                        }
                        ((MediaPlayer) player.mediaPlayer).setOnPreparedListener((MediaPlayer.OnPreparedListener) player.preparedListener);
                        ((MediaPlayer) player.mediaPlayer).prepareAsync();
                    } catch (Exception e) {
                    } finally {
                        // The file descriptor is closed in finally, so it is released whether
                        // preparation succeeds or fails.
                        try {
                            descriptor.close();
                        } catch (Exception e) {
                        }
                    }
                }
                long timeoutMillis = 60000;
                startTimer(timeoutMillis, timeoutMillis);
                openCallScreen(context, null);
                break;
            }
            // Plays the accepted tone and stops the audio manager. It fixes the speaker state,
            // cancels the ringing timeout and starts the per-second ring timer. The callee side
            // also logs Call_Answered.
            case accepted:
                notifier.stopPlayback();
                ((CallSoundPlayer) notifier.host).playTone(R.raw.call_accepted_tone, false, null);
                if (audioRouter != null) {
                    audioRouter.stop();
                }

                // With no headset, the speaker is reset to on for video and off for audio. An
                // audio call whose user already turned the speaker on is left alone. Example: a
                // video call gets speakerOn=true and sends turnSpeakerOn.
                if (session != null && !session.local.options.bluetoothConnected && (session.callType != CallType.AUDIO || !this.getSession().local.options.speakerOn)) {
                    boolean speaker3 = session.callType == CallType.VIDEO;
                    session.local.options.speakerOn = speaker3;
                    onCommand(speaker3 ? Command.turnSpeakerOn : Command.turnSpeakerOff, null);
                }

                if (this.audioRouter != null) {
                    this.audioRouter.setForceSpeakerIfCurrentlySelected(false);
                }

                if (timeoutTimer != null) {
                    timeoutTimer.stop();
                    timeoutTimer = null;
                }

                // Fires CallTimerListener mode 1 at once and then every 1000 ms.
                ringTimer = new RepeatingTimer(new CallTimerListener(this, 1), 0L, 1000);
                ringTimer.start(true);
                if (session != null && !session.local.video) {
                    AnalyticsTracker.getLogger().logEvent("Call_Answered", AnalyticsTracker.callParams(null, session.peerName, session.callType == CallType.AUDIO));
                }
                break;
            // Marks the session ended and plays a tone. RingbackCompletionListener mode 3
            // continues after the tone.
            case decline: {
                if (session != null) {
                    session.status = SessionStatus.END_CALL;
                }
                RingbackCompletionListener listener = new RingbackCompletionListener(this, 3);
                notifier.stopPlayback();
                ((CallSoundPlayer) notifier.host).playTone(2131886087, false, listener);
                break;
            }
            // Same shape as decline, but with a different tone and completion listener mode 0.
            // Failures are ignored.
            case notAnswered:
                try {
                    if (session != null) {
                        session.status = SessionStatus.END_CALL;
                    }
                    RingbackCompletionListener listener = new RingbackCompletionListener(this, 0);
                    notifier.stopPlayback();
                    ((CallSoundPlayer) notifier.host).playTone(2131886086, false, listener);
                } catch (Exception e) {
                }
                break;
            // A BUSY session is left as it is. A RINGING session keeps its status but still quits.
            // Any other status is set to END_CALL before quitting.
            case incomingTimeOut:
            case peerEnd:
                if (session != null) {
                    SessionStatus status = session.status;
                    if (status != SessionStatus.BUSY) {
                        if (status != SessionStatus.RINGING) {
                            session.status = SessionStatus.END_CALL;
                        }
                        quitCall(QuitType.END);
                    }
                }
                break;
            case endComplete:
                // The manager's end has completed, so local resources are released here.
                cleanupCall();
                break;
            // Both failures mark the session ended, play the end tone and show the call-fail
            // dialog. The dialog gets type 0 for audio and 1 for video. The quit reason then tells
            // the two failures apart.
            case createSessionFail:
            case reconnectFail:
                if (session != null) {
                    session.status = SessionStatus.END_CALL;
                    notifier.stopPlayback();
                    ((CallSoundPlayer) notifier.host).playTone(R.raw.call_end_tone, false, null);
                    Bundle failBundle = p0_2.c("user_id", session.remote.userId);
                    failBundle.putInt("type", session.callType == CallType.AUDIO ? 0 : 1);
                    Intent intent = new Intent(context, HDCallFailDialogActivity.class);
                    intent.putExtras(failBundle);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    quitCall(command == Command.reconnectFail ? QuitType.RECONNECTING_FAIL : QuitType.FAILURE);
                }
                break;
            // Logs Call_Initiated with the call type and headset state. The call id is added only
            // when it is not empty.
            case createSessionPass:
                if (session != null) {
                    AnalyticsTracker logger = AnalyticsTracker.getLogger();
                    boolean isAudio = session.callType == CallType.AUDIO;
                    String callId = session.peerName;
                    boolean bluetooth = session.local.options.bluetoothConnected;
                    HashMap params = logger.newParams("Call_Initiated");
                    params.put("Call_Type", isAudio ? "Voice" : "Video");
                    params.put("Bluetooth_Status", bluetooth ? "On" : "Off");
                    if (!TextUtils.isEmpty(callId)) {
                        params.put("Call_ID", callId);
                    }
                    logger.logEvent("Call_Initiated", params);
                }
                break;
            // Shows the timeout dialog with the peer id and marks the session ended. It then plays
            // a tone and quits with NOT_ANSWERED, even when there was no session.
            case outGoingTimeOut:
                if (session != null) {
                    long peerId = session.remote.userId;
                    Intent intent = new Intent(context, TimeoutDialogDialogActivity.class);
                    intent.putExtra("peer_id", peerId);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    session.status = SessionStatus.END_CALL;
                }
                notifier.stopPlayback();
                ((CallSoundPlayer) notifier.host).playTone(2131886087, false, null);
                quitCall(QuitType.NOT_ANSWERED);
                break;
            // Loops the hold tone while the peer holds the call, unless this side has muted.
            // peerUnHold stops it.
            case peerHold:
                if (session != null && !session.local.options.muted) {
                    notifier.stopPlayback();
                    ((CallSoundPlayer) notifier.host).playTone(R.raw.call_hold_tone, true, null);
                }
                break;
            case peerUnHold:
                notifier.stopPlayback();
                break;
            case permissionNeeded:
                openCallScreen(context, Command.permissionNeeded);
                break;
            // The bundle's type entry must hold the QuitType to end with.
            case permissionDenied:
                if (session != null) {
                    session.status = SessionStatus.END_CALL;
                }

                quitCall((QuitType) bundle.get("type"));
                break;
            // The call is ended with QuitType.BUSY after the end tone plays.
            case peerHasBlackListed:
                if (session != null) {
                    session.status = SessionStatus.END_CALL;
                }

                notifier.stopPlayback();
                ((CallSoundPlayer) notifier.host).playTone(R.raw.call_end_tone, false, null);
                quitCall(QuitType.BUSY);
                break;
            // Plays the end tone, shows the error dialog and ends the call with CAM_ERROR.
            case cameraError:
                notifier.stopPlayback();
                ((CallSoundPlayer) notifier.host).playTone(R.raw.call_end_tone, false, null);
                NavigationUtils.showErrorDialog(context);
                quitCall(QuitType.CAM_ERROR);
                break;
            // Routing is posted to the handler using the same task class that cleanupCall posts
            // with mode 2.
            case turnSpeakerOff:
                if (this.audioRouter != null) {
                    this.handler.post(new CallAudioRouteTask(this, 1));
                }
                break;
            case turnSpeakerOn:
                if (this.audioRouter != null) {
                    this.handler.post(new CallAudioRouteTask(this, 0));
                }
                break;
            case unlinkAccount:
                quitCall(QuitType.END);
                break;
            // Bluetooth on selects the headset. Bluetooth off picks the earpiece for audio calls
            // and the speakerphone for video.
            case bluetoothOn:
                if (this.audioRouter != null) {
                    this.audioRouter.selectAudioDevice(AppRTCAudioManager.AudioDevice.BLUETOOTH);
                }
                break;
            case bluetoothOff:
                if (this.audioRouter != null) {
                    if (session.callType == CallType.AUDIO) {
                        this.audioRouter.selectAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);
                    } else {
                        this.audioRouter.selectAudioDevice(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
                    }
                }
                break;
            // A Bluetooth permission change asks the Bluetooth manager to refresh the device it
            // tracks.
            case bluetoothPermissionChange:
                if (this.audioRouter != null) {
                    org.apprtc.AppRTCBluetoothManager audioTask = this.audioRouter.bluetoothManager;
                    if (audioTask != null) {
                        audioTask.updateDevice();
                    }
                }
                break;
            default:
                break;
        }
        // Iterating over a copy lets a listener add or remove listeners during dispatch without
        // disturbing this loop.
        ArrayList listeners = new ArrayList(this.listeners);
        ListIterator iterator = listeners.listIterator();
        while (iterator.hasNext()) {
            CommandListener commandListener = (CommandListener) iterator.next();
            if (commandListener != null) {
                commandListener.onCommand(command, bundle);
            }
        }
    }
}
