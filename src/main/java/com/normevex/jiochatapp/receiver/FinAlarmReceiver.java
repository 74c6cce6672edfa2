package com.normevex.jiochatapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normevex.jiochatapp.manager.KeepAliveManager;

/**
 * The core process's receiver (see the manifest) for the keep-alive timer, the push connection,
 * replies typed into a message notification and the foreground commands of the core service; each
 * is handed to KeepAliveManager.
 */
public class FinAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        KeepAliveManager keepAlive = KeepAliveManager.getInstance();
        // An intent with a command goes on to the core service as it is. While the app is in the
        // background the device refuses that start (IllegalStateException, API 26 on), as the
        // program's other starts of the core service allow for: the command is dropped.
        try {
            if (keepAlive.handelCommands(context, intent)) {
                return;
            }
        } catch (IllegalStateException refused) {
            return;
        }
        String action = intent.getAction();
        if ("com.normevex.jiochatapp.SCHEDULE_KEEP_ALIVE".equals(action)) {
            keepAlive.scheduleKeepAlive(intent.getLongExtra("keep_alive", 0L));
        } else if ("com.normevex.jiochatapp.PUSH_CONNECT_IF_NOT_CONNECTED".equals(action)
                || "com.normevex.jiochatapp.PUSH_WAKE_UP".equals(action)) {
            // The keep-alive connects first when the link is down.
            keepAlive.scheduleKeepAlive();
        } else if ("com.normevex.jiochatapp.PUSH_DISCONNECT".equals(action)) {
            keepAlive.disconnect();
        } else if ("com.normevex.jiochatapp.message_reply".equals(action)) {
            keepAlive.handledRemoteInput(context, intent);
        }
    }
}
