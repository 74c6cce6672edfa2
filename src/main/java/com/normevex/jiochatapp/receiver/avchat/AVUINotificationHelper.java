/*
 * Turns a call session into a call notification. getAVBundleData flattens the session into a
 * Bundle under the keys below, and showNotification hands that Bundle to the core as a foreground
 * command. getOngoingCallNotification rebuilds the notification from the same keys, so writer and
 * reader must agree on them. cancelNotification posts nothing and only stops the foreground state.
 */
package com.normevex.jiochatapp.receiver.avchat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;

import com.normevex.jiochatapp.R;
import app.call.notification.CallNotificationHelper;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.av.models.CallType;
import app.call.CallSession;
import com.normevex.jiochatapp.av.models.SessionStatus;
import com.normevex.jiochatapp.bundlenotification.NotificationMessageUtils;
import com.normevex.jiochatapp.config.Const;
import com.normevex.jiochatapp.model.sync.TContact;

public class AVUINotificationHelper {
    public static final String PEER_ID_KEY = "peer_id";
    public static final String START_TIME_KEY = "start_time";
    public static final String IS_AUDIO_KEY = "is_audio";
    public static final String IS_CALLER_KEY = "is_caller";
    public static final String PEER_NAME_KEY = "peer_name";
    public static final String PORTRAIT_CRC_KEY = "portrait_crc_key";
    public static final String IS_USER_ENTER_KEY = "user_enter";
    public static final String SHOW_ACCEPT = "show_accept";

    public static Bundle getAVBundleData(Context context, CallSession sessionData) {
        long peerUid = sessionData.remote.userId;
        long startTime = sessionData.startedAt;
        TContact peer = sessionData.remote.contact;
        // The caller flag is taken from the local side's video field, and it decides both the
        // outgoing or incoming title and whether Accept is offered.
        boolean isCaller = sessionData.local.video;
        boolean isUserEnter = sessionData.status == SessionStatus.IN_CALL;
        Bundle bundle = new Bundle();
        bundle.putLong(PEER_ID_KEY, peerUid);
        bundle.putLong(START_TIME_KEY, startTime);
        bundle.putBoolean(IS_AUDIO_KEY, sessionData.callType == CallType.AUDIO);
        bundle.putBoolean(IS_CALLER_KEY, isCaller);
        bundle.putString(PEER_NAME_KEY, peer.getDisplayName());
        bundle.putString(PORTRAIT_CRC_KEY, peer.getPortraitCrc());
        bundle.putBoolean(IS_USER_ENTER_KEY, isUserEnter);
        // Accept is offered only when the caller flag is false, the session is not in call and it
        // has not ended; a ringing incoming call gives false, false, false and so true.
        bundle.putBoolean(SHOW_ACCEPT, !isCaller && !isUserEnter && !sessionData.ended);
        return bundle;
    }

    public static Notification getOngoingCallNotification(Context context, Bundle bundle) {
        boolean isUserEnter = bundle.getBoolean(IS_USER_ENTER_KEY);
        boolean isAudio = bundle.getBoolean(IS_AUDIO_KEY);
        boolean isCaller = bundle.getBoolean(IS_CALLER_KEY);
        boolean showAccept = bundle.getBoolean(SHOW_ACCEPT);
        String type = context.getString(getCallTypeResId(isAudio, isCaller, isUserEnter));
        int color = context.getResources().getColor(R.color.dravino_color);
        // The chronometer counts from the session start time, but that time is shown only once the
        // user is in the call; auto-cancel is off so tapping the body leaves the notification
        // posted.
        NotificationCompat.Builder ongoingCall = new NotificationCompat.Builder(context, "normevex_notifications")
                .setSmallIcon(R.drawable.dravino_notification_icon)
                .setUsesChronometer(true)
                .setWhen(bundle.getLong(START_TIME_KEY))
                .setShowWhen(isUserEnter)
                .setAutoCancel(false)
                .setColor(color)
                .setContentText(bundle.getString(PEER_NAME_KEY))
                .setContentTitle(type)
                .setContentIntent(buildPendingIntent(context, 1, 3, bundle))
                .setLargeIcon(getBitmap(context, bundle.getLong(PEER_ID_KEY), bundle.getString(PORTRAIT_CRC_KEY)));
        // Request codes 1, 2 and 3 differ for the body, Accept and Hang Up, so the platform keeps
        // three pending intents instead of treating ones that differ only in extras as the same.
        if (showAccept) {
            ongoingCall.addAction(getNotificationAction(context, 2,
                    2, bundle, "Accept"));
        }
        ongoingCall.addAction(getNotificationAction(context, 3, 4, bundle, "Hang Up"));

        return ongoingCall.build();
    }

    /**
     * Every action carries the session bundle and a type code that AVBroadcastReceiver switches
     * on: CallNotificationHelper's intents, where the ones that bring the call screen (3 the
     * notification, 2 accept) start an activity, as a receiver started from a notification may not.
     */
    private static PendingIntent buildPendingIntent(Context context, int requestCode, int intentType,
                                                    Bundle bundle) {
        return CallNotificationHelper.createNotifyIntent(context, requestCode, intentType, bundle);
    }

    /**
     * Uses the icon cached for this user and portrait checksum, and decodes the bundled default
     * portrait when none is returned.
     */
    public static Bitmap getBitmap(Context context, long userid, String portraitsCrc) {
        Bitmap bitmap = NotificationMessageUtils.getIconBitmap(userid, portraitsCrc);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_portrait);
        }
        return bitmap;
    }

    /**
     * Builds an action with no icon (id 0) whose tap fires the pending intent of the given type.
     */
    public static NotificationCompat.Action getNotificationAction(Context context, int requestCode, int intentType,
                                                             Bundle bundle, String text) {
        PendingIntent pendingIntent = buildPendingIntent(context, requestCode, intentType, bundle);
        return new NotificationCompat.Action.Builder(0, text, pendingIntent).build();
    }

    public static void showNotification(Context context, CallSession sessionData) {
        updateCoreServiceForeground(true, getAVBundleData(context, sessionData));
    }

    public static void cancelNotification() {
        updateCoreServiceForeground(false, null);
    }

    /**
     * Starting passes the Bundle on as a START_AV_FOREGROUND command; stopping needs no Bundle,
     * which is why cancelNotification passes null.
     */
    private static void updateCoreServiceForeground(boolean foreGround, Bundle bundle) {
        if (foreGround) {
            RcsAppContext.instance.sendCommand(bundle, Const.Commands.START_AV_FOREGROUND);
        } else {
            RcsAppContext.instance.stopForeground();
        }
    }

    /**
     * Being in the call overrides direction: isUserEnter picks the on-going text, otherwise
     * isCaller picks outgoing or incoming, and isAudio picks voice or video in every case.
     * Arguments (true, false, false) give voice_call_incoming; (false, true, true) give
     * video_call_on_going.
     */
    public static int getCallTypeResId(boolean isAudio, boolean isCaller, boolean isUserEnter) {
        if (isUserEnter) {
            if (isAudio) {
                return R.string.voice_call_on_going;
            } else {
                return R.string.video_call_on_going;
            }
        } else {
            if (isCaller) {
                if (isAudio) {
                    return R.string.voice_call_outgoing;
                } else {
                    return R.string.video_call_outgoing;
                }
            } else {
                if (isAudio) {
                    return R.string.voice_call_incoming;
                } else {
                    return R.string.video_call_incoming;
                }
            }
        }
    }
}
