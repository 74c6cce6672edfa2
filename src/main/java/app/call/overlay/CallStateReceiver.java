package app.call.overlay;

import app.socket.AnalyticsTracker;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;


import com.normevex.jiochatapp.av.models.SessionStatus;
import com.normevex.jiochatapp.av.ui.AVActivity;

/**
 * Receiver shared by two registrations; the mode picks which broadcasts it handles.
 */
public final class CallStateReceiver extends BroadcastReceiver {
    public final int mode;
    public final AVActivity activity;
    
    public CallStateReceiver(AVActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    // Mode 0 handles call audio and finish broadcasts; any other mode handles screen state broadcasts.
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Stays 2 for USER_PRESENT; SCREEN_OFF sets 0, SCREEN_ON sets 1, and any other action sets
        // -1, which is ignored.
        int screenEvent = 2;
        AVActivity avActivity = activity;
        switch (mode) {
            case 0: {
                String callType;
                if (AVActivity.isVideoCall()) {
                    callType = "Video";
                } else {
                    callType = "Voice";
                }
                // In mode 0 the action must not be null, since equals is called on it directly.
                if (intent.getAction().equals("Bluetooth_Connected")) {
                    // The route change is tracked even when there is no current call.
                    AnalyticsTracker.getInstance().trackAudioRoute(callType, true);
                    if (AVActivity.currentCall() != null) {
                        AVActivity.currentCall().local.options.bluetoothConnected = true;
                        avActivity.callFragment.refreshState();
                    }
                } else if (intent.getAction().equals("Bluetooth_Disconnected")) {
                    AnalyticsTracker.getInstance().trackAudioRoute(callType, false);
                    if (AVActivity.currentCall() != null) {
                        AVActivity.currentCall().local.options.bluetoothConnected = false;
                        // When Bluetooth drops on a video call with the speaker off, the call goes
                        // back to the speaker (video calls start on it).
                        if (AVActivity.isVideoCall() && !AVActivity.currentCall().local.options.speakerOn) {
                            AVActivity.callController().toggleSpeaker();
                        }
                        avActivity.callFragment.refreshState();
                    }
                } else if (intent.getAction().equals("Bluetooth_Start_Update_UI")) {
                    if (AVActivity.currentCall() != null) {
                        if (!AVActivity.currentCall().local.options.bluetoothEnabled) {
                            AnalyticsTracker.getInstance().trackBluetoothUi(callType, true);
                            AVActivity.currentCall().local.options.bluetoothEnabled = true;
                        }
                        // Starting the Bluetooth UI always turns the speaker flag off, even if the
                        // Bluetooth UI was already active.
                        AVActivity.currentCall().local.options.speakerOn = false;
                        avActivity.callFragment.refreshState();
                    }
                } else if (intent.getAction().equals("Bluetooth_Stop_Update_UI")) {
                    // Tracked before the call check, so it is logged even with no call or an
                    // inactive Bluetooth UI.
                    AnalyticsTracker.getInstance().trackBluetoothUi(callType, false);
                    if (AVActivity.currentCall() != null && AVActivity.currentCall().local.options.bluetoothEnabled) {
                        AVActivity.currentCall().local.options.bluetoothEnabled = false;
                        avActivity.callFragment.refreshState();
                    }
                } else if (intent.getAction().equals("SPEAKER_OFF")) {
                    if (AVActivity.currentCall() != null && AVActivity.currentCall().local.options.speakerOn) {
                        AVActivity.currentCall().local.options.speakerOn = false;
                        avActivity.callFragment.refreshState();
                    }
                } else if (!avActivity.isFinishing() && "NOTIFY_FINISH".equals(intent.getAction())) {
                    BaseBundle extras = intent.getExtras();
                    if (extras != null) {
                        long peerId = extras.getLong("peer_id");
                        // Finishes when there is no current call or the peer id matches; a finish
                        // for another peer is ignored. A missing peer_id reads as 0.
                        if (AVActivity.currentCall() == null || AVActivity.currentCall().remote.userId == peerId) {
                            avActivity.callEnded = true;
                            CallUiTask callUiTask = new CallUiTask(avActivity, 2);
                            // CallUiTask mode 2 finishes the activity after 500 ms, unless it is
                            // already finishing by then.
                            avActivity.handler.postDelayed(callUiTask, 500);
                        }
                    }
                }
                return;
            }
            default: {
                CallControlsFragment fragment = avActivity.callFragment;
                if (fragment instanceof VideoCallFragment) {
                    if (intent != null) {
                        // Any non-null broadcast marks the activity stopped while this fragment
                        // type is shown.
                        avActivity.stopped = true;
                        String action = intent.getAction();
                        switch (action) {
                            case "android.intent.action.SCREEN_OFF":
                                screenEvent = 0;
                                break;
                            case "android.intent.action.SCREEN_ON":
                                screenEvent = 1;
                                break;
                            case "android.intent.action.USER_PRESENT":
                                break;
                            default:
                                screenEvent = -1;
                                break;
                        }
                        switch (screenEvent) {
                            case 0:
                                if (AVActivity.currentCall() != null && AVActivity.currentCall().status == SessionStatus.RINGING) {
                                    AVActivity.callController().notifier.stopPlayback();
                                }
                                if (AVActivity.currentCall() != null && !AVActivity.currentCall().local.options.videoEnabled) {
                                    AVActivity.callController().updateAudioRoute();
                                    // For a call without video, screen-off sets screenOff so the
                                    // next screen-on can check it.
                                    avActivity.screenOff = true;
                                }
                                break;
                            case 1:
                                if (AVActivity.currentCall() != null && AVActivity.currentCall().local.options.videoEnabled
                                        && !AVActivity.cameraOff && avActivity.screenOff && !AVActivity.inPipMode) {
                                    AVActivity.callController().updateAudioRoute();
                                }
                                if (AVActivity.inPipMode && !AVActivity.cameraOff) {
                                    new Handler().postDelayed(new android.support.v4.media.g_2(28, this, context), 500L);
                                }
                                // Screen-on always clears screenOff, whatever the branches above
                                // did.
                                avActivity.screenOff = false;
                                break;
                            case 2:
                                if (AVActivity.inPipMode && AVActivity.currentCall() != null
                                        && AVActivity.currentCall().local.options.videoEnabled && !AVActivity.cameraOff) {
                                    AVActivity.callController().updateAudioRoute();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } else if (fragment instanceof CallBarFragment
                        && intent.getAction().equals("android.intent.action.SCREEN_OFF")
                        && AVActivity.currentCall() != null && AVActivity.currentCall().status == SessionStatus.RINGING) {
                    AVActivity.callController().notifier.stopPlayback();
                }
                return;
            }
        }
    }
}
