package com.normevex.jiochatapp.receiver;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notify.BackgroundTask;

/**
 * Told when the device has started (BOOT_COMPLETED). Alarms do not outlive a restart, so the push
 * connection is woken, or the saved notification alarm is set again (app.notify.BackgroundTask 10,
 * which keeps the AlarmManager it uses here).
 */
public class BootCompletedReceiver extends BroadcastReceiver {
    public static AlarmManager alarmManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            new BackgroundTask(10, this, context).run();
        }
    }
}
