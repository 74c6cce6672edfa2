package com.normevex.jiochatapp.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import app.core.AppContextHolder;

import com.normevex.jiochatapp.config.Const;
import com.normevex.jiochatapp.receiver.avchat.AVUINotificationHelper;

/**
 * The core service. It runs in the ":CMCoreService" process (see the manifest), where the
 * application installs AppContextHolder; the main process binds it through CoreServiceConnection
 * and gets back the core context's CoreListener binder. Events of the core side reach the main
 * process through the static methods below, which all hand (action, code, data) to the
 * MainListener that the main process registered.
 */
public class CoreService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // The core context is installed by the application in the service's own process; a host
        // that runs the service in the main process gets it here, once.
        if (AppContextHolder.instance == null) {
            AppContextHolder.instance = new AppContextHolder(getApplicationContext());
            AppContextHolder.instance.init();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return AppContextHolder.instance.coreListener;
    }

    /**
     * Intents forwarded by KeepAliveManager.handelCommands carry a command under "command_key":
     * the service goes to the foreground with the given notification, with the call notification
     * built from "data", or back to the background.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("command_key")) {
            Const.Commands command = (Const.Commands) intent.getSerializableExtra("command_key");
            int notificationId = intent.getIntExtra("notification_id", 200);
            // From API 31 the device refuses the foreground to a service started from the
            // background (ForegroundServiceStartNotAllowedException): the service stays as it is.
            try {
                if (command == Const.Commands.START_FOREGROUND) {
                    startForeground(notificationId, (Notification) intent.getParcelableExtra("notification"));
                } else if (command == Const.Commands.START_AV_FOREGROUND) {
                    startForeground(notificationId, AVUINotificationHelper.getOngoingCallNotification(this, intent.getBundleExtra("data")));
                } else if (command == Const.Commands.STOP_FOREGROUND) {
                    stopForeground(intent.getBooleanExtra("remove_notification", false));
                }
            } catch (IllegalStateException refused) {
            }
        }
        return START_STICKY;
    }

    /**
     * Hands an event to the main process. Dropped when this process has no core context, and by
     * the dispatcher when no main listener is registered or its binder has died.
     */
    public static void sendToMain(String action, int code, Bundle data) {
        AppContextHolder context = AppContextHolder.instance;
        if (context != null) {
            context.coreListener.sendToClient(action, code, data);
        }
    }

    public static void sendToMain(String action, int code) {
        sendToMain(action, code, null);
    }

    /**
     * A result without data: 1048579 when it succeeded, 1048580 when it failed.
     */
    public static void sendToMain(String action, boolean success) {
        sendToMain(action, success ? 1048579 : 1048580, null);
    }

    // The callers name the same hand-over in these forms too.

    public static void broadcast(String action, int code, Bundle data) {
        sendToMain(action, code, data);
    }

    public static void broadcast(int code, String action) {
        sendToMain(action, code, null);
    }

    public static void broadcastResult(String action, boolean success) {
        sendToMain(action, success);
    }

    public static void notifyWithData(String action, int code, Bundle data) {
        sendToMain(action, code, data);
    }

    public static void dispatch(String action, int code, Bundle data) {
        sendToMain(action, code, data);
    }

    public static void notifyEvent(String action, int code, Bundle data) {
        sendToMain(action, code, data);
    }

    public static void notifyStatus(int code, String action) {
        sendToMain(action, code, null);
    }

    public static void postEvent(String action, int code, Bundle data) {
        sendToMain(action, code, data);
    }

    public static void broadcastFlag(String action, boolean success) {
        sendToMain(action, success);
    }

    public static void broadcastEvent(String action, int code, Bundle data) {
        sendToMain(action, code, data);
    }

    public static void notifyResult(String action, boolean success) {
        sendToMain(action, success);
    }

    public static void sendNotify(String action, int code, Bundle data) {
        sendToMain(action, code, data);
    }

    public static void sendNotify(int code, String action) {
        sendToMain(action, code, null);
    }

    public static void postStatus(int code, String action) {
        sendToMain(action, code, null);
    }

    public static void sendNotification(String action, int code, Bundle data) {
        sendToMain(action, code, data);
    }

    public static void send(String action, int code, Bundle data) {
        sendToMain(action, code, data);
    }

    public static void notifyAction(int code, String action) {
        sendToMain(action, code, null);
    }

    public static void sendSimpleNotify(int code, String action) {
        sendToMain(action, code, null);
    }

    public static void sendEvent(int code, String action) {
        sendToMain(action, code, null);
    }

    public static void sendCommand(String action, int code, Bundle data) {
        sendToMain(action, code, data);
    }

    public static void sendAction(String action, int code, Bundle data) {
        sendToMain(action, code, data);
    }

    public static void postResult(String action, boolean success) {
        sendToMain(action, success);
    }

    public static void broadcastWithBundle(String action, int code, Bundle data) {
        sendToMain(action, code, data);
    }

    public static void broadcastStatus(int code, String action) {
        sendToMain(action, code, null);
    }
}
