/*
 * Runs the screen for one audio or video call whose session lives in a shared controller reached
 * through RcsAppContext, so the activity itself holds no call state beyond what it shows. onCreate
 * picks a video fragment or a call-bar fragment once and registers the receivers; onResume joins
 * the controller's listener list, and onPause leaves it unless picture-in-picture is active.
 * Commands from the controller arrive in onCommand, which passes them to updateCallStatus; that
 * method works out the status text and posts message 11 to the UI handler. Taps on the controls
 * arrive in onClick, act on the controller, then refresh the fragment. Static flags such as
 * inPipMode, resumeFromPip and cameraOff are shared across instances and tie onStop, onResume,
 * onDestroy and the picture-in-picture callbacks together.
 */
package com.normevex.jiochatapp.av.ui;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dravino.DraviNoController;
import app.dravino.CallSnapshot;
import app.dravino.CallManager;
import app.call.CallControlState;
import app.call.CallParticipant;
import app.call.CallSession;
import app.call.overlay.CallBarFragment;
import app.call.overlay.CallControlsFragment;
import app.call.overlay.CallStateReceiver;
import app.call.overlay.CallUiTask;
import app.call.overlay.CameraAvailabilityCallback;
import app.call.overlay.ChatOptionsClickListener;
import app.call.overlay.NotificationChannelHelper;
import app.call.overlay.VideoCallFragment;
import app.call.overlay.WindowFlagsHelper;
import app.command.CommandListener;
import app.core.RcsAppContext;
import app.device.DeviceUtils;
import com.normevex.jiochatapp.av.util.AVUtil;
import app.notify.DialogUtils;
import app.room.util.RepeatingTimer;
import app.socket.AnalyticsTracker;
import app.ui.dialog.OptionsAdapter;
import settings.SettingsBase;
import util.StringUtils;
import app.chat.helper.ActivityUtils;
import contact.sort.AvatarDisplayHelper;
import app.dispatch2.UiHandler;
import tasks.CallTask;

import com.fasterxml.jackson.databind.deser.std.g_2;
import com.galsavik.jioads.adinterfaces.JioAdView;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.av.models.CallType;
import com.normevex.jiochatapp.av.models.Command;
import com.normevex.jiochatapp.av.models.SessionStatus;
import com.normevex.jiochatapp.manager.QuitType;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.JioAdActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.chat.GroupChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.PublicChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.JioAdLoader;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import app.rtc.MediaEngine;
import org.apprtc.AppRTCAudioManager;
import app.rtc.MediaTask;

/**
 * Handles taps for every call control and receives call commands through
 * CommandListener.onCommand, but only while it is in the controller's listener list.
 */
public class AVActivity extends BaseActivity implements View.OnClickListener, CommandListener {

    /*
     * UI
     * */
    public TextView nameView, statusView, hintView;
    /**
     * Assigned in findViewById(); onCreate hands this same view to a VideoCallFragment as its
     * headerView.
     */
    public View rootView;

    /**
     * Visible only while the session is IN_CALL; updateCallView shows or hides it and tags it with
     * the portrait and expanded layouts.
     */
    public RelativeLayout avatarContainer;

    // Controles de llamada
    public CallControlsFragment callFragment;

    /**
     * Static, so it outlives a single activity instance; set true only after a picture-in-picture
     * request returns without throwing, and cleared when PiP exits, when an entry attempt fails,
     * in onDestroy, and in onStop once no call exists.
     */
    public static boolean inPipMode = false;
    /**
     * Set by onStop when the activity stops in PiP with a live call; onResume uses it to restore
     * the small video view once, and the PiP-exit branch uses it to log PiP_Dismissed.
     */
    public static boolean resumeFromPip = false;
    /**
     * Set when the mute button is pressed while local video is on, so onResume does not call
     * toggleMuteFlag again by itself; cleared in onDestroy.
     */
    public static boolean cameraOff = false;
    /**
     * Set by the back key and by the back view; this class only writes it.
     */
    public static boolean backPressed = false;
    /**
     * Flipped on each camera-switch tap and reset to true in onStop once the session is gone.
     */
    public static boolean frontCamera = true;
    /**
     * Built on the first PiP entry and reused afterwards; its aspect ratio is reset from the video
     * view size on each entry.
     */
    public static PictureInPictureParams.Builder pipParamsBuilder;
    /**
     * Compared with Build.MODEL ignoring case; an exact match with this single entry, or API level
     * 26, turns on the video fragment's click mode.
     */
    public static final String[] pixelModels = new String[]{"Pixel"};
    /**
     * Handles message code 11 from updateCallStatus; queued copies are removed before each send,
     * and onDestroy removes everything.
     */
    public final UiHandler handler = new UiHandler(this, 3);
    /**
     * Registered in onCreate through the app broadcast helper for six actions, one filter per
     * action, and unregistered in onDestroy.
     */
    public final CallStateReceiver callReceiver = new CallStateReceiver(this, 0);
    /**
     * Becomes true once updateCallStatus sees END_CALL; after that the status text is no longer
     * rewritten and onClick ignores all taps.
     */
    public boolean callEnded;
    /**
     * Last status text chosen by updateCallStatus; frozen once callEnded is true.
     */
    public String statusText;
    /**
     * When true, the next onResume runs checkPermissions instead of launching requests; onResume
     * clears it on every pass.
     */
    public boolean permissionRequested;
    /**
     * Built by checkPermissions; onPause dismisses it and sets it to null, and onResume launches
     * permission requests only while it is null.
     */
    public Dialog permissionDialog;
    /**
     * Taken in onCreate only when the screen is not interactive, with a 30-second timeout;
     * released in onDestroy.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * Created and registered once per instance, on the first onResume, for user-present and screen
     * on/off actions.
     */
    public CallStateReceiver screenReceiver;
    public boolean screenOff = false;
    public boolean userPresent = false;
    /** Set by the call's screen receiver (CallStateReceiver), read by the camera callback. */
    public boolean stopped;
    /** Registered in onCreate for a video call on API 26 and later, unregistered in onDestroy. */
    public CameraAvailabilityCallback cameraCallback;

    @Override
    public int getLayoutId() {
        return 2131558441;
    }

    /**
     * Looks the session up again on every call, so it can turn null between two calls inside one
     * method; this is why methods below check it repeatedly or copy it into a local.
     */
    public static CallSession currentCall() {
        return callController().getSession();
    }

    /**
     * Every call action in this activity goes through this controller, reached through the
     * app-wide call manager.
     */
    public static DraviNoController callController() {
        return RcsAppContext.instance.getCallManager().avHelper;
    }

    /**
     * True when either side currently has video enabled; reads a fresh session for each term.
     */
    public static boolean hasActiveVideo() {
        return currentCall() != null
                && (currentCall().local.options.videoEnabled || currentCall().remote.options.videoEnabled);
    }

    /**
     * Depends on the session's fixed callType, not on the live video flags that hasActiveVideo
     * reads.
     */
    public static boolean isVideoCall() {
        CallSession sess = currentCall();
        return sess != null && sess.callType == CallType.VIDEO;
    }

    // OnCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added on every creation; onCommand later clears keep-screen-on when an audio call is
        // accepted.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Without a session the activity closes at once, and none of the setup below runs.
        if (currentCall() == null) {
            finish();
            return;
        }

        // The same check runs again on every onResume with the launching intent.
        applyWindowFlags(getIntent());

        // One receiver covers the finish notice, the four Bluetooth UI actions and speaker-off.
        RcsAppContext.instance.getBroadcast().register(callReceiver, new IntentFilter("NOTIFY_FINISH"));
        RcsAppContext.instance.getBroadcast().register(callReceiver, new IntentFilter("Bluetooth_Start_Update_UI"));
        RcsAppContext.instance.getBroadcast().register(callReceiver, new IntentFilter("Bluetooth_Connected"));
        RcsAppContext.instance.getBroadcast().register(callReceiver, new IntentFilter("Bluetooth_Disconnected"));
        RcsAppContext.instance.getBroadcast().register(callReceiver, new IntentFilter("Bluetooth_Stop_Update_UI"));
        RcsAppContext.instance.getBroadcast().register(callReceiver, new IntentFilter("SPEAKER_OFF"));

        // Requests an ad for the same spot id that onCommand later checks for a prepared ad after
        // the call ends.
        JioAdLoader.loadAd(this, "AD_SPOT_ID");

        // Video calls get the full video fragment and other calls get the call bar; the choice is
        // fixed for this instance, and the later casts to VideoCallFragment depend on it.
        if (isVideoCall()) {
            View header = rootView;
            boolean useClickMode;
            // Click mode is true when the model equals the pixelModels entry in full, ignoring
            // case, or when the API level is 26; e.g. a model string with a suffix on API 29 gives
            // false, because equalsIgnoreCase needs the whole string to match.
            if (!Build.MODEL.equalsIgnoreCase(pixelModels[0]) && Build.VERSION.SDK_INT != 26) {
                useClickMode = false;
            } else {
                useClickMode = true;
            }
            VideoCallFragment videoFragment = new VideoCallFragment();
            videoFragment.callActivity = this;
            videoFragment.headerView = header;
            videoFragment.useClickMode = useClickMode;
            callFragment = videoFragment;
        } else {
            CallBarFragment barFragment = new CallBarFragment();
            barFragment.callActivity = this;
            callFragment = barFragment;
        }

        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of that add not being restored later.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.call_fragment, callFragment)
                .commitAllowingStateLoss();

        // The callback is kept in a field so onDestroy can unregister it; a null handler makes the
        // platform deliver callbacks on the current thread's looper.
        if (isVideoCall() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            if (manager != null) {
                manager.registerAvailabilityCallback(cameraCallback = new CameraAvailabilityCallback(this), null);
            }
        }

        // The wake lock is taken only while the screen is off, and its 30 000 ms timeout ends it
        // even if onDestroy never runs; any exception here is swallowed.
        try {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            boolean interactiveMode = powerManager.isInteractive();
            if (!interactiveMode) {
                wakeLock = powerManager.newWakeLock(268435584, "myApp:notificationLock");
                wakeLock.acquire(30000L);
            }
        } catch (Exception e) {
        }

        final NotificationManager notifManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        runOnUiThread(new android.support.v4.media.g_2(27, this, notifManager));
    }

    /**
     * Decides whether to force the window over the lock screen and turn the screen on. An
     * incoming-call command always does; any other command, or none, does so only when the
     * keyguard is up or the screen is off. E.g. an outgoing call on an unlocked, lit screen
     * returns early and leaves the window as it is.
     */
    public final void applyWindowFlags(Intent intent) {
        // getSerializableExtra gives null when the intent has no such extra, and null takes the
        // non-incoming branch.
        Command cmd = (Command) intent.getSerializableExtra("command");

        boolean shouldShowFlags = true;

        if (cmd != Command.inComing) {
            boolean flag = DeviceUtils.flag;

            KeyguardManager keyguardManager =
                    (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

            boolean keyguardActive = keyguardManager.inKeyguardRestrictedInputMode();

            if (!keyguardActive) {
                PowerManager powerManager =
                        (PowerManager) getSystemService(Context.POWER_SERVICE);

                boolean screenOn = powerManager.isInteractive();

                if (screenOn) {
                    shouldShowFlags = false;
                }
            }
        }

        if (!shouldShowFlags) {
            return;
        }

        // From API 27 the helper is used and the method returns; older versions get the three
        // window flags below, including dismiss-keyguard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            WindowFlagsHelper.enableShowWhenLocked(this);
            WindowFlagsHelper.enableTurnScreenOn(this);
            return;
        }

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    // Dialog shown when a call permission is missing
    public final Dialog createPermissionDialog(Context context, String message, int icon, DraviNoController controller) {
        return DialogUtils.buildDialog(context, "",
                message,
                context.getResources().getString(R.string.general_setting), context.getString(R.string.public_add_find_cancel),
                new g_2(this, 4, context, controller),
                true, icon);
    }

    /**
     * Builds a dialog for the first missing permission in a fixed order: for audio calls
     * microphone, then nearby devices; for other calls camera, microphone, then nearby devices. If
     * AVUtil reports every required permission, it hands a CallTask to the engine's permission
     * check instead. It finishes by broadcasting a Bluetooth permission change whenever that
     * permission is held.
     */
    public final void checkPermissions() {
        final CallSession call = currentCall();
        if (call == null) {
            return;
        }
        // This one combined check chooses between the dialog path and the engine path; if it fails
        // while every individual check below passes, no dialog is built.
        boolean startCallPermission = AVUtil.doesHaveRequiredPermission(this, call);
        if (!startCallPermission) {
            if (currentCall().callType == CallType.AUDIO) {
                if (!PermissionUtils.hasAudioPermission(this)) {
                    permissionDialog =
                            createPermissionDialog(this, (getResources().getString(R.string.ncompatibility_microphone)),
                                    2131232172,
                                    callController()
                            );
                } else if (!PermissionUtils.hasBluetoothPermission(this)) {
                    permissionDialog =
                            createPermissionDialog(this, (getResources().getString(R.string.ncompatibility_nearbydevices)),
                                    2131232173,
                                    callController()
                            );
                }
            } else {
                if (!PermissionUtils.hasCameraPermission(this)) {
                    permissionDialog =
                            createPermissionDialog(this, (getResources().getString(R.string.ncompatibility_camera)),
                                    2131232169,
                                    callController()
                            );
                } else if (!PermissionUtils.hasAudioPermission(this)) {
                    permissionDialog =
                            createPermissionDialog(this, (getResources().getString(R.string.ncompatibility_microphone)),
                                    2131232172,
                                    callController()
                            );
                } else if (!PermissionUtils.hasBluetoothPermission(this)) {
                    permissionDialog =
                            createPermissionDialog(this, (getResources().getString(R.string.ncompatibility_nearbydevices)),
                                    2131232173,
                                    callController()
                            );
                }
            }
        }

        if (startCallPermission) {
            DraviNoController controller = callController();
            CallTask task = new CallTask(controller, 26);
            // The engine keeps its own session, separate from currentCall(), and its token is what
            // onPermissionCheck receives.
            CallManager engine = (CallManager) controller.sessionHolder;
            CallSession engineSession = engine.session;
            // The engine may not have a session yet, and onPermissionCheck needs its token.
            if (engineSession != null) {
                engine.onPermissionCheck(engineSession.token, false, task);
            }
        }

        // Sent whatever happened above, as long as the Bluetooth permission is held, with KEY set
        // to true.
        if (PermissionUtils.hasBluetoothPermission(this)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY", true);
            RcsAppContext.instance.getBroadcast().sendBroadcast(
                    "NOTIFY_BLUETOOTH_PERMISSION_CHANGE",
                    1048579,
                    bundle
            );
        }
    }

    // method to hide view of the call screen
    public final void hideCallViews() {
        ((VideoCallFragment) callFragment).headerView.setVisibility(View.GONE);
        ((VideoCallFragment) callFragment).footerView.setVisibility(View.GONE);
        // The hint is hidden together with the fragment's header and footer; leaving PiP shows
        // only the hint again, and onResume restores the header and footer.
        hintView.setVisibility(View.GONE);
    }

    // pip mode
    public final boolean enterPictureInPicture() {
        // Returns true only when the PiP request was made; every other path, including any
        // exception, ends at the bottom with inPipMode false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }

        try {
            // Checks the PiP app-op for this process's uid and the app's package name; if the user
            // has turned PiP off for the app, the method falls through and returns false.
            AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            if (appOps != null) {
                String context = RcsAppContext.instance.getContext().getPackageName();
                if (appOps.checkOpNoThrow(
                        AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                        Process.myUid(),
                        context) == AppOpsManager.MODE_ALLOWED) {

                    // When already in PiP nothing is requested, and the method falls through to
                    // the false return at the end.
                    if (!isInPictureInPictureMode()) {

                        if (pipParamsBuilder == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            pipParamsBuilder = NotificationChannelHelper.createPipParamsBuilder();
                        }

                        if (pipParamsBuilder != null) {
                            // The ratio follows the video view's current size, e.g. a 1080 by 1920
                            // view gives 1080/1920; a ratio the platform rejects throws, and the
                            // catch turns that into a false return.
                            Rational rational = new Rational(
                                    getViewById(R.id.callVideoView).getWidth(),
                                    getViewById(R.id.callVideoView).getHeight()
                            );

                            pipParamsBuilder.setAspectRatio(rational);
                            NotificationChannelHelper.buildPipParams(pipParamsBuilder);

                            NotificationChannelHelper.enterPipMode(this,
                                    pipParamsBuilder.build()
                            );

                            // Set only after the PiP request has returned without throwing.
                            inPipMode = true;

                            hideCallViews();
                            ((VideoCallFragment) callFragment).localRenderer.setVisibility(View.INVISIBLE);

                            // The controller's idle timer is stopped first and then started with
                            // false, so it runs from the moment of PiP entry.
                            RepeatingTimer repeatingTimer = callController().idleTimer;
                            repeatingTimer.stop();
                            repeatingTimer.start(false);

                            return true;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        inPipMode = false;
        return false;
    }

    /**
     * Only an IN_CALL session shows the contact portrait; any other status hides the container.
     * The tag holding the two layout views is set before showContactPortrait receives the
     * container.
     */
    public final void updateCallView() {
        if (currentCall().status == SessionStatus.IN_CALL) {
            avatarContainer.setVisibility(View.VISIBLE);
            View[] views = new View[]{
                    findViewById(R.id.callLayoutPortrait),
                    findViewById(R.id.callLayoutExpanded)
            };
            avatarContainer.setTag(views);
            AvatarDisplayHelper.showContactPortrait(avatarContainer, currentCall().remote.contact);
        } else {
            avatarContainer.setVisibility(View.GONE);
        }
    }

    // Metodo para actualizar el estado de la llamada
    public final void updateCallStatus(Command command) {

        // Runs after every command and on every resume; with no session or a closing activity it
        // returns before posting any message.
        final CallSession call = currentCall();

        if (call == null || isFinishing() || isDestroyed()) {
            return;
        }

        // Audio manager
        AudioManager audioManager =
                (AudioManager) RcsAppContext.instance.getContext()
                        .getSystemService(Context.AUDIO_SERVICE);

        CallParticipant localParticipant = call.local;

        // Bluetooth handling
        if (audioManager != null && audioManager.isBluetoothScoOn()) {

            CallControlState options = localParticipant.options;

            if (!options.bluetoothEnabled) {

                options.bluetoothEnabled = true;

                AVActivity.this.runOnUiThread(
                        new CallUiTask(
                                AVActivity.this,
                                1
                        )
                );
            }
        }

        // Audio control when video is active
        if (hasActiveVideo() && localParticipant.options.audioEnabled) {

            // Audio is switched off while either side has video and back on for a live audio-only
            // call. E.g. the remote turns on video while local audioEnabled is true, giving
            // setAudioOn(false); when both video flags go off during IN_CALL with audioEnabled
            // false, it gives setAudioOn(true).
            callController().setAudioOn(false);

        } else if (!hasActiveVideo()
                && !localParticipant.options.audioEnabled
                && call.status == SessionStatus.IN_CALL) {

            callController().setAudioOn(true);
        }

        // Call status handling
        if (!callEnded) {

            boolean sessionFlag = DeviceUtils.flag;

            String status = null;

            SessionStatus sessionStatus = call.status;

            // With no command, or any status but END_CALL, the text follows the session status;
            // with END_CALL and a command, it follows the command: decline, not-answered or
            // outgoing timeout, otherwise the generic end text.
            if (command == null
                    || sessionStatus != SessionStatus.END_CALL) {

                if (sessionStatus == SessionStatus.IN_CALL) {

                    // When connected is true the reconnecting text is shown; when it is false, the
                    // sessionId string itself becomes the status.
                    if (call.connected) {

                        status = getString(R.string.general_callReConnecting);

                    } else {

                        status = call.sessionId;
                    }

                } else if (sessionStatus == SessionStatus.CALLING) {

                    status = getString(R.string.general_callconnecting);

                } else if (sessionStatus == SessionStatus.RINGING) {

                    status = getString(R.string.general_callrequest);

                } else if (sessionStatus == SessionStatus.PEER_RINGING) {

                    status = getString(R.string.general_calling);

                } else if (sessionStatus == SessionStatus.END_CALL) {

                    status = getString(R.string.general_callends);

                } else if (sessionStatus == SessionStatus.BUSY) {

                    // The busy text is a format string filled with the peer's display name.
                    status = String.format(
                            getString(R.string.general_userIsOnAnotherCall),
                            call.remote.contact.getDisplayName()
                    );
                }

                // Any status not matched above, or an empty sessionId, ends as the connected text;
                // e.g. IN_CALL with connected false and an empty sessionId shows the connected
                // string.
                if (TextUtils.isEmpty(status)) {

                    status = getString(R.string.connected);
                }

            } else if (command == Command.decline) {

                status = getString(R.string.general_callDeclined);

            } else if (command == Command.notAnswered
                    || command == Command.outGoingTimeOut) {

                status = getString(R.string.general_callNotAnswered);

            } else {

                status = getString(R.string.general_callends);
            }

            // Stored before callEnded is recomputed, so the first END_CALL pass still writes its
            // end text once and only the passes after it are skipped.
            statusText = status;
        }

        // End call flag
        callEnded = call.status == SessionStatus.END_CALL;

        // Update UI
        handler.removeMessages(11);

        // Only the newest update is kept: queued code-11 messages are dropped first, then one
        // message is sent carrying the command, which is null when called from onResume.
        Message msg = new Message();
        msg.what = 11;
        msg.obj = command;

        handler.sendMessage(msg);
    }

    // onFind Views by Id
    @Override
    public void findViewById() {
        // Pattern themes draw the theme's header pattern behind a view that fits system windows;
        // other themes clear the translucent status bar, tint it with the theme's status bar color
        // and fill the background with the theme color.
        rootView = findViewById(R.id.callRoot);
        if (RcsAppContext.instance.getSettingsManager().getSettings().isPatternTheme()) {
            rootView.setFitsSystemWindows(true);
            final int[] attr = new int[]{R.attr.m_header_pattern_main};

            Resources.Theme theme = this.getTheme();
            TypedArray ta = theme.obtainStyledAttributes(
                    RcsAppContext.instance.getSettingsManager().getSettings().getThemeResId(), attr);

            // 0 is the fallback when the theme lacks the attribute; recycle follows on every API
            // level through one of the two branches.
            int backgroundRes = ta.getResourceId(0, 0);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                ta.recycle();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                ta.recycle();
            }
            rootView.setBackgroundResource(backgroundRes);
        } else {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int tintColor = ChatTextFormatter.resolveThemeColor(R.attr.m_statusbar_color, this);
            window.setStatusBarColor(tintColor);
            rootView.setBackground(
                    new ColorDrawable(RcsAppContext.instance.getSettingsManager().getSettings().getThemeBackgroundColor()));
        }
        statusView = (TextView) findViewById(R.id.callStatusDuration);
        hintView = (TextView) findViewById(R.id.callHint);
        // The back view uses this activity as its listener, which reaches the back branch of
        // onClick.
        findViewById(R.id.back).setOnClickListener(this);
        avatarContainer = findViewById(R.id.callContactPortrait);
        nameView = findViewById(R.id.callContactName);
    }

    // on Initialize Data
    @Override
    public void initData(Bundle savedInstanceState) {
    }

    // on Layout Init Title Bar
    @Override
    public void initTitle(NavBarLayout navigationBar) {
        // The shared navigation bar is hidden; the call screen's own back view takes its place.
        navigationBar.setVisibility(View.GONE);
    }

    // on Click
    @Override
    public void onClick(final View view) {
        // All taps are ignored once the call has ended or the session is gone.
        if (callEnded || currentCall() == null) {
            return;
        }
        boolean audioOnly = !isVideoCall();
        // sessionId is passed as the duration value and peerName as the second value to callParams
        // in the events below.
        String duration = currentCall().sessionId;
        String peerName = currentCall().peerName;
        int id = view.getId();
        // The controls' mute button toggles the mute flag (toggleMuteFlag). On a call with local
        // video, cameraOff and DeviceUtils.flag record that the user chose this, so onResume does
        // not toggle it back by itself.
        if (id == R.id.mute_btn) {
            callController().toggleMuteFlag();
            if (currentCall().local.options.videoEnabled) {
                cameraOff = true;
                DeviceUtils.flag = true;
                AnalyticsTracker tracker = AnalyticsTracker.getTracker();
                HashMap map = new HashMap();
                map.put("duration", duration);
                tracker.logEvent("Video_Call_Camera_Off", map);
            } else {
                DeviceUtils.flag = false;
                cameraOff = false;
            }
        } else if (id == R.id.location_btn) {
            // This id routes to the controller's Bluetooth toggle.
            callController().toggleBluetooth();
        } else if (id == R.id.speaker_icon) {
            // When Bluetooth is not connected, bluetoothEnabled is cleared before the speaker
            // toggles, so the flag no longer reports Bluetooth.
            if (!currentCall().local.options.bluetoothConnected) {
                currentCall().local.options.bluetoothEnabled = false;
            }
            callController().toggleSpeaker();
            AnalyticsTracker.getTracker().logEvent("Call_Speaker_On_Off ",
                    AnalyticsTracker.callParams(duration, peerName, audioOnly));
        } else if (id == R.id.end_call_btn || id == R.id.callFrame) {
            // Only a RINGING call counts as declined: it is logged as Call_Rejected and quit with
            // REJECTED; any other status is logged as Call_Ended with connectedAt as its duration
            // and quit with END. A tap on the call frame also reaches this branch.
            if (currentCall() != null && currentCall().status != null) {
                QuitType quitType;
                boolean declined = true;
                if (currentCall().status != SessionStatus.RINGING) {
                    declined = false;
                }

                if (declined) {
                    AnalyticsTracker tracker = AnalyticsTracker.getTracker();
                    HashMap map = AnalyticsTracker.callParams(null, peerName, audioOnly);
                    map.put("Initiation_Point", "Call Screen");
                    tracker.logEvent("Call_Rejected", map);
                } else {
                    AnalyticsTracker tracker = AnalyticsTracker.getTracker();
                    String durationTry = currentCall().connectedAt + "";
                    HashMap map = AnalyticsTracker.callParams(durationTry, peerName, audioOnly);
                    map.put("Initiation_Point", "Call Screen");
                    tracker.logEvent("Call_Ended", map);
                }

                quitType = declined ? QuitType.REJECTED : QuitType.END;

                callController().quitCall(quitType);
            }
        } else if (id == R.id.acceptCall) {
            // Audio is switched on right away when the keyguard is locked, because onResume skips
            // setAudioOn while locked.
            callController().startSession(false);
            boolean keyguardLocked = DeviceUtils.isKeyguardLocked(this);
            if (keyguardLocked) {
                callController().setAudioOn(true);
            }
        } else if (id == R.id.fitToWidth) {
            if (callFragment instanceof VideoCallFragment) {
                DraviNoController controller = callController();
                // Flips the local fitToWidth flag and always sends fitToWidthOn, whichever way the
                // flag went; with the audio bar fragment the tap does nothing here.
                boolean fitToWidth = !controller.getSession().local.options.fitToWidth;
                controller.getSession().local.options.fitToWidth = fitToWidth;
                controller.onCommand(Command.fitToWidthOn, null);
            }
        } else if (id == R.id.back) {
            // In a live video call, back tries PiP first and finishes only if that fails; any
            // other case finishes at once, and the event is logged afterwards.
            backPressed = true;
            if (isVideoCall() && currentCall() != null
                    && currentCall().status == SessionStatus.IN_CALL) {
                boolean pipModeEntered = false;
                pipModeEntered = enterPictureInPicture();
                if (!pipModeEntered) {
                    finish();
                }
            } else {
                finish();
            }
            AnalyticsTracker.getTracker()
                    .logEvent("Back_Ongoing_Call", AnalyticsTracker.callParams(duration, peerName, audioOnly));
        } else if (id == R.id.speakerButton) {
            // frontCamera always flips; the cameraFlipped flag flips on the session when there is
            // no snapshot, otherwise on the snapshot's data, followed by a media task queued on
            // the engine's executor if one exists and is not shut down.
            frontCamera = !frontCamera;
            DraviNoController controller = callController();
            if (controller.getController() == null) {
                controller.getSession().local.options.cameraFlipped ^= true;
            } else {
                CallSnapshot connection = controller.getController();
                CallControlState options = connection.callData.local.options;
                options.cameraFlipped = !options.cameraFlipped;
                MediaEngine engine = connection.session == null ? null : connection.session.rtcFactory;
                if (engine != null) {
                    ExecutorService service = MediaEngine.executor;
                    if (service != null && !service.isShutdown()) {
                        service.execute(new MediaTask(engine, 5));
                    }
                }
            }
            AnalyticsTracker tracker = AnalyticsTracker.getTracker();
            HashMap map = new HashMap();
            map.put("duration", duration);
            tracker.logEvent("Video_Call_Camera_Invert", map);
        } else if (id == R.id.muteButton2) {
            DraviNoController controller = callController();
            CallControlState options = controller.getSession().local.options;
            // Toggles muted and, with a live snapshot, passes the new state on; !unmuted is muted
            // again, e.g. muted true sends true.
            options.muted ^= true;
            if (controller.getController() != null) {
                boolean unmuted = !options.muted;
                controller.getController().updateMicMute(!unmuted, true, true);
            }
            AnalyticsTracker.getTracker()
                    .logEvent("Mute_Unmute_Ongoing_Call", AnalyticsTracker.callParams(duration, peerName, audioOnly));
        } else if (id == R.id.message) {
            // Quick-reply dialog: one row per string in the array, with clicks handled by
            // ChatOptionsClickListener together with the remote user id.
            String[] options = getResources().getStringArray(R.array.autoAnswerMessages);
            long userId = currentCall().remote.userId;
            ChatOptionsClickListener optionsClickListener =
                    new ChatOptionsClickListener(this, options, this, userId);
            boolean flag = DeviceUtils.flag;
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            View view1 = getLayoutInflater().inflate(2131558637, null);
            ListView listView = view1.findViewById(R.id.options);
            listView.setAdapter(new OptionsAdapter(this, options));
            listView.setOnItemClickListener(optionsClickListener);
            dialog.setContentView(view1);
            dialog.show();
        }
        // Runs after every branch, including taps whose id matches none of them.
        callFragment.refreshState();
    }

    @Override
    public void onDestroy() {
        // Clears the static PiP and camera flags so the next call screen starts from a clean
        // state.
        super.onDestroy();
        inPipMode = false;
        resumeFromPip = false;
        cameraOff = false;
        RcsAppContext.instance.getBroadcast().unregister(callReceiver);
        RcsAppContext.instance.getBroadcast().unregister(screenReceiver);
        // Drops queued status messages so none reach the handler after destruction.
        handler.removeCallbacksAndMessages(null);
        if (cameraCallback != null) {
            ((CameraManager) getSystemService(Context.CAMERA_SERVICE)).unregisterAvailabilityCallback(cameraCallback);
        }
        // Errors from release are swallowed, e.g. when the 30-second timeout has already released
        // the lock.
        try {
            PowerManager.WakeLock wakeLock = this.wakeLock;
            if (wakeLock != null) {
                wakeLock.release();
            }
        } catch (Exception e) {
        }
    }

    // on onKeyDown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back during a live video call tries PiP unless the keyguard is locked; in every case the
        // key then goes on to the default handling.
        if (isVideoCall() && !inPipMode && event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                currentCall() != null && currentCall().status == SessionStatus.IN_CALL) {
            if (!DeviceUtils.isKeyguardLocked(this)) {
                enterPictureInPicture();
            }
        }
        backPressed = true;
        return super.onKeyDown(keyCode, event);
    }

    // on On Pause
    @Override
    public void onPause() {
        super.onPause();
        // An open permission dialog is closed and forgotten so onResume can decide afresh.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        // In PiP the activity stays a controller listener, so commands keep reaching the small
        // window; otherwise onResume adds it back.
        if (!inPipMode) {
            ArrayList listeners = callController().listeners;
            if (listeners.contains(this)) {
                listeners.remove(this);
            }
        }
    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> permissions, int code) {
        // An empty result map does nothing; any entries rerun the full permission check.
        if (permissions.size() > 0) {
            checkPermissions();
        }
    }

    // on Register activity Result
    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // on Receive Broadcast
    @Override
    public void onReceive(String action, int position, Bundle b) {
    }

    // registering Broadcast
    @Override
    public boolean registerReceiver() {
        // Receivers here are registered directly in onCreate and onResume instead.
        return false;
    }

    // setting broadcast filter
    @Override
    public void setBroadcaseFilter(IntentFilter filter) {
    }

    // in Picture in Picture Mode Changed
    @Override
    public void onPictureInPictureModeChanged(boolean on, Configuration record) {
        // The super call requires API 26; this class also enters PiP only from API 26 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.onPictureInPictureModeChanged(on, record);
        }
        // Entering logs PiP_Entered and hides the controls and local preview; leaving logs
        // PiP_to_Fullscreen, plus PiP_Dismissed when an earlier onStop set resumeFromPip, then
        // restores the small view and the hint.
        if (on) {
            if (currentCall() != null) {
                AnalyticsTracker tracker = AnalyticsTracker.getTracker();
                String duration = currentCall().sessionId;
                String time = currentCall().peerName;
                HashMap map = new HashMap();
                // Empty values are left out of the map rather than logged as empty strings;
                // sessionId goes under duration and peerName under Call_ID.
                if (!TextUtils.isEmpty(duration)) {
                    map.put("duration", duration);
                }
                if (!TextUtils.isEmpty(time)) {
                    map.put("Call_ID", time);
                }
                tracker.logEvent("PiP_Entered", map);
            }
            ((VideoCallFragment) callFragment).localRenderer.setVisibility(View.INVISIBLE);
            hideCallViews();
            ((VideoCallFragment) callFragment).clearRenderers(true);
            ((VideoCallFragment) callFragment).shrinkSmallView();

        } else {

            ((VideoCallFragment) callFragment).localRenderer.setVisibility(View.INVISIBLE);
            ((VideoCallFragment) callFragment).clearRenderers(true);
            if (currentCall() != null) {
                AnalyticsTracker tracker = AnalyticsTracker.getTracker();
                String duration = currentCall().sessionId;
                String time = currentCall().peerName;
                HashMap map = new HashMap();
                if (!TextUtils.isEmpty(duration)) {
                    map.put("duration", duration);
                }
                if (!TextUtils.isEmpty(time)) {
                    map.put("Call_ID", time);
                }
                tracker.logEvent("PiP_to_Fullscreen", map);
            }
            inPipMode = false;
            if (resumeFromPip) {
                if (currentCall() != null) {
                    AnalyticsTracker tracker = AnalyticsTracker.getTracker();
                    String duration = currentCall().sessionId;
                    String time = currentCall().peerName;
                    HashMap map = new HashMap();
                    if (!TextUtils.isEmpty(duration)) {
                        map.put("duration", duration);
                    }
                    if (!TextUtils.isEmpty(time)) {
                        map.put("Call_ID", time);
                    }
                    tracker.logEvent("PiP_Dismissed", map);
                }
            }
            ((VideoCallFragment) callFragment).restoreSmallViewSize();
            hintView.setVisibility(View.VISIBLE);
        }
    }

    // on Resume
    @Override
    public void onResume() {
        super.onResume();

        // Created once per instance and kept registered until onDestroy.
        if (screenReceiver == null) {
            screenReceiver = new CallStateReceiver(this, 1);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(screenReceiver, filter);
        }

        if (callFragment instanceof VideoCallFragment) {
            // toggleMuteFlag runs only when local video is on and neither cameraOff nor
            // DeviceUtils.flag is set, both of which the mute button sets when the user turns
            // video off.
            if (currentCall() != null && currentCall().local.options.videoEnabled && !cameraOff && !DeviceUtils.flag) {
                callController().toggleMuteFlag();
            }
            // After a return from PiP the small view size is restored once and the flag is
            // consumed.
            if (resumeFromPip && !inPipMode) {
                ((VideoCallFragment) callFragment).restoreSmallViewSize();
                resumeFromPip = false;
            }
        }
        // Without a session the steps below, which read currentCall() without further checks, are
        // skipped.
        if (currentCall() == null) {
            finish();
            return;
        }
        // Full screen shows the header and footer again; renderers are cleared with false only
        // when the remote side has video.
        if (!inPipMode && callFragment instanceof VideoCallFragment) {
            ((VideoCallFragment) callFragment).footerView.setVisibility(View.VISIBLE);
            ((VideoCallFragment) callFragment).headerView.setVisibility(View.VISIBLE);
            if (currentCall().remote.options.videoEnabled) {
                ((VideoCallFragment) callFragment).clearRenderers(false);
            }
        }
        if (inPipMode && isVideoCall()) {
            if (callFragment instanceof VideoCallFragment) {
                ((VideoCallFragment) callFragment).shrinkSmallView();
                hideCallViews();
            }
        }
        nameView.setText(currentCall().remote.contact.getDisplayName());
        ((TextView) findViewById(R.id.callTypeDescription)).setText(
                isVideoCall() ? R.string.jiochatvideocall : R.string.jiochatvoicecall);

        // Added only if absent, so a return from PiP, where onPause kept it listed, adds no
        // duplicate.
        DraviNoController controller = callController();
        ArrayList listenersList = controller.listeners;
        if (!listenersList.contains(this)) {
            listenersList.add(this);
        }

        // With a locked keyguard audio is left alone; otherwise it is on only when the call is not
        // ringing and neither side has video. E.g. a ringing audio call gives false, an IN_CALL
        // audio-only call gives true.
        if (!DeviceUtils.isKeyguardLocked(this)) {
            boolean shouldEnableAudio;
            if (currentCall().status == SessionStatus.RINGING || hasActiveVideo()) {
                shouldEnableAudio = false;
            } else {
                shouldEnableAudio = true;
            }

            controller.setAudioOn(shouldEnableAudio);

        }
        updateCallView();
        // A null command means the text comes from the session status alone.
        updateCallStatus(null);
        applyWindowFlags(getIntent());

        // A pending flag reruns the dialog check; otherwise requests go out only with no dialog
        // open and a session that has local video or has ended. Audio calls ask for microphone
        // plus Bluetooth connect on API 31 and later, and microphone alone on 23 to 30; other
        // calls ask only for Bluetooth.
        if (permissionRequested) {
            checkPermissions();
        } else if (permissionDialog == null && currentCall() != null
                && (currentCall().local.video || currentCall().ended)) {
            CallSession session = currentCall();
            if (session != null) {
                boolean hasBluetoothPermission = AVUtil.doesHaveRequiredPermission(this, session)
                        && PermissionUtils.hasBluetoothPermission(this);

                if (!hasBluetoothPermission) {
                    boolean isAudioCall = session.callType == CallType.AUDIO;

                    if (isAudioCall) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            requestPermissionLauncher(
                                    new String[]{
                                            Manifest.permission.RECORD_AUDIO,
                                            Manifest.permission.BLUETOOTH_CONNECT
                                    },
                                    9
                            );
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissionLauncher(
                                    new String[]{Manifest.permission.RECORD_AUDIO},
                                    9
                            );
                        }
                    } else {
                        PermissionUtils.requestBluetoothPermission(this);
                    }
                }
            }
        }
        // Cleared every time, so a set flag affects only one resume.
        permissionRequested = false;

        CallManager callManager = RcsAppContext.instance.getCallManager().avManager;


        // For an active audio-only call with a connected Bluetooth device, the audio router is
        // started and pointed at Bluetooth.
        if (callManager.isActive() && currentCall() != null &&
                !currentCall().local.options.videoEnabled &&
                     currentCall().local.options.bluetoothConnected) {

            controller = callController();
            AppRTCAudioManager session2 = controller.audioRouter;

            if (session2 != null) {

                session2.start(null);

                AppRTCAudioManager session3 = controller.audioRouter;
                session3.selectAudioDevice(AppRTCAudioManager.AudioDevice.BLUETOOTH);
            }
        }
    }

    // on Stop
    @Override
    public void onStop() {
        // Stopping in PiP with a live call marks a return from PiP for the next onResume and the
        // PiP-exit branch.
        if (inPipMode && currentCall() != null) {
            resumeFromPip = true;
        }
        // With no session, all static PiP and camera state is reset; with one, a video fragment
        // drops its renderers, and toggleMuteFlag runs when local video is off.
        if (currentCall() == null) {
            inPipMode = false;
            resumeFromPip = false;
            frontCamera = true;
        } else if (callFragment instanceof VideoCallFragment) {
            ((VideoCallFragment) callFragment).clearRenderers(true);
            if (currentCall() != null && !currentCall().local.options.videoEnabled) {
                callController().toggleMuteFlag();
            }
        }
        // Audio is switched off on every stop; onResume decides whether to switch it on again.
        callController()
                .setAudioOn(false);

        super.onStop();
        // Read again after super.onStop; a missing or ended call logs nothing.
        CallSession call = currentCall();
        // Logs where the user went during a live call. The event name depends on
        // RCSApplication.isAppInBackground, and the active_screen value is taken from the top
        // activity.
        if (call != null && call.status != SessionStatus.END_CALL) {
            boolean appInBackground = RCSApplication.isAppInBackground(this);
            boolean audioOnly = !isVideoCall();
            String duration = call.sessionId;
            if (appInBackground) {
                AnalyticsTracker tracker = AnalyticsTracker.getTracker();
                String time = call.peerName;
                tracker.logEvent("Exit_app_Ongoing_Call", AnalyticsTracker.callParams(duration, time, audioOnly));
            } else {
                // Defaults to Other; HomeScreen for the main activity and Chat for any of the four
                // chat activities, matched by exact class name.
                String activeScreen = "Other";
                String activity = ActivityUtils.getTopActivityName(this);
                if (!TextUtils.isEmpty(activity)
                        && activity.equals(MainActivity.class.getName())) {
                    activeScreen = "HomeScreen";
                } else if (!TextUtils.isEmpty(activity)
                        && (activity.equals(GroupChatActivity.class.getName())
                        || activity.equals(MultipleChatActivity.class.getName())
                        || activity.equals(PublicChatActivity.class.getName())
                        || activity.equals(SingleChatActivity.class.getName()))) {

                    activeScreen = "Chat";
                }
                AnalyticsTracker tracker = AnalyticsTracker.getTracker();
                String time = call.peerName;
                HashMap map = AnalyticsTracker.callParams(duration, time, audioOnly);
                map.put("active_screen", activeScreen);
                tracker.logEvent("In_app_Ongoing_Call", map);
            }
        }
    }

    // on user Leave Hint
    @Override
    public void onUserLeaveHint() {
        // Leaving for home or recents during a live video call on an unlocked device tries PiP;
        // the result is not checked.
        if (isVideoCall() && currentCall() != null && currentCall().status == SessionStatus.IN_CALL
                && !DeviceUtils.isKeyguardLocked(this)) {
            enterPictureInPicture();
        }
    }

    @Override
    public void onCommand(Command cmd, Bundle bundle) {

        // On acceptance an audio call lets the screen sleep again, and a UI task runs for both
        // call types.
        if (cmd == Command.accepted) {

            if (!isVideoCall()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            runOnUiThread(
                    new CallUiTask(
                            this,
                            0
                    )
            );
        }

        CallSession callSession = currentCall();
        // Only endComplete with a session present runs the counting: CALL_COUNT goes up first,
        // then either the call summary or an ad may follow.
        if (callSession != null && cmd == Command.endComplete) {
            // connectedAt is cast to int and compared with the thresholds below as is.
            int time = (int) callSession.connectedAt;
            String id = callSession.sessionId;
            boolean videoCall = callSession.callType == CallType.VIDEO;
            SettingsBase settings = RcsAppContext.instance.getSettingsManager().getSettings();
            String callFlag = "CALL_COUNT";
            int count = settings.getInt(0, callFlag);
            count++;
            settings.setInt(count, callFlag);
            int callDuration = settings.getInt(0, "CALL_DURATION_IN_SECONDS");
            // The summary wins when its switch is on and the call reached
            // CALL_DURATION_IN_SECONDS; with the default of 0 every non-negative time passes. Its
            // label is the sessionId in brackets followed by Video Call or Audio Call.
            if (time >= callDuration && PermissionUtils.isCallSummaryEnabled()) {
                String duration = StringUtils.builderOf("[", id, "]").append(videoCall ? "Video Call" : "Audio Call").toString();
                PermissionUtils.showCallSummary(this, duration);
            } else {
                SettingsBase settings2 = RcsAppContext.instance.getSettingsManager().getSettings();
                boolean adsEnabled = settings2.getBoolean("IS_ADS_ENABLED_FOR_CALL", false);
                if (adsEnabled) {
                    int duration = settings2.getInt(0, "CALL_DURATION_IN_SECONDS_FOR_ADS");
                    if (time >= duration) {
                        int adsFrequency = settings2.getInt(0, "JIO_ADS_FREQUENCY");
                        // Frequency 0 allows an ad after every qualifying call; otherwise only on
                        // every Nth call, e.g. frequency 3 and count 6 gives 6 % 3 == 0. The zero
                        // test comes first, so the modulo never divides by zero.
                        if (adsFrequency == 0 || settings2.getInt(0, "CALL_COUNT") % settings2.getInt(0, "JIO_ADS_FREQUENCY") == 0) {
                            JioAdView adView = JioAdLoader.getAdView(this, "AD_SPOT_ID");
                            // Only an ad already in the PREPARED state opens the ad screen;
                            // otherwise nothing is shown for this call.
                            if (adView.getAdState() == JioAdView.AdState.PREPARED) {
                                Intent intent = new Intent(this, JioAdActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        }

        // Every command, handled above or not, updates the status text and posts the UI message.
        updateCallStatus(cmd);
    }
}
