package com.normevex.jiochatapp.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.GroupConfWebViewActivity;

import app.notification.NotificationChannels;

/**
 * The ongoing-call notification of a group conference held in GroupConfWebViewActivity: while the
 * call runs with its screen in the background (ACTION_START_FOREGROUND_SERVICE, with the group's
 * name in ACTIVE_CALL_GROUP_NAME) the service stays in the foreground with a notification that
 * brings the call screen back; ACTION_STOP_FOREGROUND_SERVICE (screen in front again, or call
 * ended) removes it and stops the service.
 */
public class LargeConferenceOngoingNotificationService extends Service {

    static final int NOTIFICATION_ID = 0x4c43;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if ("ACTION_START_FOREGROUND_SERVICE".equals(action)) {
            startForeground(NOTIFICATION_ID, buildNotification(intent.getStringExtra("ACTIVE_CALL_GROUP_NAME")));
        } else {
            stopForeground(true);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private Notification buildNotification(String groupName) {
        Intent screen = new Intent(this, GroupConfWebViewActivity.class);
        screen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent content = PendingIntent.getActivity(this, 0, screen,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, NotificationChannels.CONFERENCE)
                .setSmallIcon(R.drawable.noti_small_icon)
                .setContentTitle(groupName)
                .setContentText(getString(R.string.ongoing_voice_call))
                .setContentIntent(content)
                .setOngoing(true)
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
