package com.normevex.jiochatapp.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notify.StatusMessage;
import app.session.TaskRunnable;

/**
 * The alarm that uploads the push token again after an upload failed. Each alarm sends the token
 * through the core's StatusMessage on a worker thread (TaskRunnable 3); once an upload succeeds
 * the core cancels the next alarm (cancelNextUploadAlarm). Runs in the core process.
 */
public class FcmTokenUploadRequestFailListner extends BroadcastReceiver {

    /** Failed uploads since the last success. */
    public static int failCount;

    /** The core's push token sender, set when the alarm runs. */
    public StatusMessage uploader;

    public static void cancelNextUploadAlarm(Context context) {
        failCount = 0;
        Intent intent = new Intent(context, FcmTokenUploadRequestFailListner.class);
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (pending != null && alarmManager != null) {
            alarmManager.cancel(pending);
            pending.cancel();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new Thread(new TaskRunnable(this, 3)).start();
    }
}
