package com.normevex.jiochatapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The alarm "com.normevex.showNotificationAlarm" that app.notify.BackgroundTask 10 sets again
 * after a restart, at the app setting NOTIFICATION_TIMESTAMP while the setting
 * IS_SHOW_NOTIFICATION is on. No file shows what the alarm's notification holds, and nothing in
 * the program sets IS_SHOW_NOTIFICATION (LogOffErrorMsgDialogActivity only clears it), so the
 * alarm does nothing here.
 */
public class NotificationAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
