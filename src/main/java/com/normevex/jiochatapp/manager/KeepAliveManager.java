/*
 * Keeps a client connection alive and gets it back when it drops. One shared instance sends
 * keep-alive requests through a transaction helper, and its listener callbacks either broadcast
 * the next keep-alive delay to the alarm receiver or set the session state and reconnect. Static
 * fields hold the retry counter behind a growing back-off, plus foreground and lock flags that
 * other callers share. Keep-alive work is posted to a main-thread handler through keepAliveTask,
 * while connect and disconnect each run on a new thread. It also turns inline notification replies
 * into outgoing messages and forwards intents that carry a command to the core service.
 */
package com.normevex.jiochatapp.manager;

import android.annotation.TargetApi;
import app.session.DelayedTask;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.core.app.RemoteInput;
import android.text.TextUtils;

import com.dalnetix.cinclient.brokers.KeepAliveBroker;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.android.api.upload.NetworkUtils;
import com.android.api.utils.FinLog;
import com.android.api.utils.android.ProcessUtil;
import androidx.appcompat.app.CinRequestHandler;
import app.chat.notify.AckListener;
import app.chat.notify.ReminderTask;
import app.core.AppContextHolder;
import app.session.EmojiUtils;
import app.message.ConnectionState;
import app.notify.MessageBridge;
import com.normevex.jiochatapp.bundlenotification.NotificationMessageUtils;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.receiver.FinAlarmReceiver;
import com.normevex.jiochatapp.service.CoreService;

/**
 * Implements both listener interfaces, so keep-alive and acknowledgement results arrive in
 * onKeepAliveOk and onKeepAliveFailed.
 */
public class KeepAliveManager implements KeepAliveBroker.KeepAliveListener, AckListener {

    public static final  String TAG                 = KeepAliveManager.class.getSimpleName();
    /**
     * Intent extra keys. Of these, only COMMAND_KEY is read in this class, where it decides
     * whether handelCommands forwards an intent.
     */
    public static final String COMMAND_KEY = "command_key";
    public static final String REMOVE_NOTIFICATION_KEY = "remove_notification";
    public static final String NOTIFICATION_KEY = "notification";
    public static final String DATA_KEY = "data";
    public static final String NOTIFICATION_ID_KEY = "notification_id";

    private static final Intent  emptyIntent            = new Intent();
    /**
     * Public static flags written by setAppForground and prepareKeeplive. setAppForground always
     * sets them to opposite values.
     */
    public static        boolean mIsForeground          = false;
    public static        boolean mIsLocked              = false;
    /**
     * Index into retryExpiresArray. Each getRetryExpire call advances it, and resetRetryCount
     * returns it to 0.
     */
    public static        int     retryCount             = 0;
    /**
     * Fetched lazily in cancelAlarm. cancelAlarm acts on alarmPendingIntent only when it is
     * non-null.
     */
    private static AlarmManager alarmManager;
    private static PendingIntent alarmPendingIntent;
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile KeepAliveManager instance = null;

    public static KeepAliveManager getInstance() {
        if (instance == null) {
            synchronized (KeepAliveManager.class) {
                if (instance == null) {
                    instance = new KeepAliveManager();
                }
            }
        }
        return instance;
    }

    public static void resetRetryCount() {
        retryCount = 0;
    }

    /**
     * Back-off delays in milliseconds: 2 s, 5 s, 10 s, 1 min, 2 min and 5 min.
     */
    public static long[] retryExpiresArray
            = new long[]{2000, 5000, 10000, 1 * 60000, 2 * 60000, 5 * 60000};

    /**
     * Reading the delay also advances the counter, so each call returns the next step. Example: a
     * count of 0 returns 2000 and leaves 1; a count of 6 or more, or a negative one, returns
     * 600000 and still increments.
     */
    public static long getRetryExpire() {
        long expire = 0;
        if (retryCount < retryExpiresArray.length && retryCount >= 0) {
            expire = retryExpiresArray[retryCount];
        } else {
            expire = 10 * 60000;
        }
        FinLog.d(TAG, "Network state: step >> getRetryExpire()  retryCount = " + retryCount + " expire = " + expire);
        retryCount++;

        return expire;
    }

    public static void cancelAlarm(Context context) {
        // Does nothing unless the context is non-null and the SDK level is 19 or lower.
        if ((context != null) && (Build.VERSION.SDK_INT <= 19)) {
            FinLog.d(TAG, " cancelAlarm ");
            if (alarmManager == null) {

                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            }
            if (alarmPendingIntent != null) {
                alarmManager.cancel(alarmPendingIntent);
            }
        }
    }

    /**
     * Bound to the main looper, so keepAliveTask runs on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * connectToServer runs connectTask and disconnect runs disconnectTask, each on a new thread;
     * handledRemoteInput also runs both.
     */
    final Runnable disconnectTask = new DelayedTask(this, 0);
    final Runnable connectTask = new DelayedTask(this, 1);


    @TargetApi(Build.VERSION_CODES.M)
    public static void setNextFinAlarm(Context context, long delayMill, boolean reset) {
        if (context != null) {
            if (reset) {
                resetRetryCount();
            }

            Intent intent = new Intent(context, FinAlarmReceiver.class);
            intent.setAction("com.normevex.jiochatapp.SCHEDULE_KEEP_ALIVE");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("keep_alive", delayMill);
            context.sendBroadcast(intent);
        }

    }


    public void scheduleKeepAlive(long delayMill) {
        if (handler != null) {
            FinLog.d(TAG, "Schedule Keep Alive In " + delayMill);
            // Removing the pending task first keeps at most one keep-alive queued, however often
            // this is called.
            handler.removeCallbacks(keepAliveTask);
            handler.postDelayed(keepAliveTask, delayMill);
        }
    }

    public void scheduleKeepAlive() {
        if (handler != null) {
            FinLog.d(TAG, "Schedule Keep Alive In 0");
            handler.removeCallbacks(keepAliveTask);
            handler.post(keepAliveTask);
        }
    }

    public void connectToServer() {
        FinLog.d(TAG, "OnReceive connectToServer");
        // Starts a new thread on every call, so connectTask never runs on the caller's thread.
        Thread connectThread = new Thread(connectTask);
        connectThread.start();

    }

    public void disconnect() {
        Thread disConnect = new Thread(disconnectTask);
        disConnect.start();
    }

    /**
     * Returns false when connected. Otherwise the not-connected check alone makes the result true,
     * and the process and screen-lock checks only add logging. Example: isConnected false and
     * screenLock false gives true.
     */
    public boolean needKeeplive(boolean isConnected, boolean screenLock) {
        boolean isNeed = false;
        if (isConnected) {
            return false;
        }

        boolean mainExist = ProcessUtil.isRunning(AppContextHolder.instance.getContext(), "com.normevex.jiochatapp");
        if (!mainExist) {
            isNeed = true;
            FinLog.d(TAG, "~~~FinAlarmReceiver needKeeplive main not exists  mIsForeground=" + KeepAliveManager.mIsForeground);
        }

        if (!isConnected) {
            isNeed = true;
        }

        if (screenLock) {
            isNeed = true;
            FinLog.d(TAG, "~~~FinAlarmReceiver needKeeplive locked mIsForeground=" + KeepAliveManager.mIsForeground);
        }
        FinLog.d(TAG, "~~~FinAlarmReceiver needKeeplive mIsForeground=" + KeepAliveManager.mIsForeground);
        return isNeed;
    }

    public void prepareKeeplive() {
        // mIsForeground follows whether the process is in front, but a set lock flag forces it
        // back to false.
        boolean front =
                ProcessUtil.isProcessInFront(AppContextHolder.instance.getContext(), "com.normevex.jiochatapp");
        if (front) {
            KeepAliveManager.mIsForeground = true;
            FinLog.d(TAG, "~~~FinAlarmReceiver prepareKeeplive main not exists  mIsForeground=" + KeepAliveManager.mIsForeground);
        } else {
            KeepAliveManager.mIsForeground = false;
        }

        if (KeepAliveManager.mIsLocked) {
            KeepAliveManager.mIsForeground = false;
            FinLog.d(TAG, "~~~FinAlarmReceiver prepareKeeplive locked mIsForeground=" + KeepAliveManager.mIsForeground);
        }

        FinLog.d(TAG, "~~~FinAlarmReceiver prepareKeeplive mIsForeground=" + KeepAliveManager.mIsForeground);
    }


    public final Runnable keepAliveTask = new DelayedTask(this, 2);


    /**
     * Synchronized so that overlapping callers cannot interleave the connection checks and the
     * send.
     */
    public final synchronized void sendKeepAlive(boolean immediate) {
        FinLog.d(TAG, "~~~FinAlarmReceiver keeplive :: " + immediate);
        try {
            AppContextHolder coreContext = AppContextHolder.instance;
            if (coreContext != null && coreContext.syncTask != null) {
                ConnectionState client = coreContext.syncTask;
                // Without a bootstrap or a live connection no keep-alive is sent; if a connect
                // is already under way or the link came up meanwhile, nothing is done so a second
                // connect is not started.
                if (coreContext.bootstrap == null || !client.isConnected()) {
                    if (client.isConnecting()
                            || client.isConnected()) {
                        return;
                    }

                    // Immediate attempts report failure code 2, which onKeepAliveFailed may turn
                    // into a reconnect. Code 4 does not qualify, so it only sets state -1 and
                    // resets the retry count.
                    if (immediate) {
                        onKeepAliveFailed((byte) 2);
                    } else {
                        onKeepAliveFailed((byte) 4);
                    }

                    return;
                }

                // A connected but not logged-on client gets no keep-alive and no callback.
                if (!client.isLoggedOn()) {
                    return;
                }
                ReminderTask kpb = new ReminderTask(1);
                // Passes this object to the transaction as its listener before the request is
                // sent.
                kpb.register(client, this);
                // keep-alive type: 1 when immediate, otherwise 2
                CinMessage request = CinRequestHandler.createRequest(4L, (byte) 7);
                request.addHeader(new CinHeader((byte) 19, immediate ? 1L : 2L));
                kpb.sendTransaction(request);
                FinLog.i(TAG, "keep alive sent>>" + this);
            } else {
                // With no context holder or no sync task there is nothing to ping, so a connect is
                // started instead.
                connectToServer();
            }
        } catch (Exception e) {
            FinLog.logException(e);
        }

    }

    /**
     * The lock flag is always the opposite of the foreground flag, and a keep-alive is posted at
     * once.
     */
    public void setAppForground(boolean isForeground) {
        FinLog.d(TAG, "setAppForground>> isForeground>" + isForeground);
        mIsForeground = isForeground;
        mIsLocked = !isForeground;
        scheduleKeepAlive();
    }


    @Override
    public void onKeepAliveOk(int expire) {
        FinLog.d(TAG, "onKeepAliveOk::expire " + expire);
        AppContextHolder.getSessionStore().setState((byte) 2, true);
        // expire is in seconds, and the next keep-alive is scheduled one minute before it runs
        // out. Example: 300 gives 240000 ms, while 60 gives 0. reset true restarts the back-off.
        setNextFinAlarm(AppContextHolder.instance.getContext(), expire * 1000 - 1 * 60 * 1000, true);
    }

    @Override
    public void onKeepAliveFailed(byte action) {
        FinLog.d(TAG, "onKeepAliveFailed:: " + action);
        try {
            AppContextHolder coreContext = AppContextHolder.instance;
            if (coreContext != null && coreContext.syncTask != null) {
                // A reconnect is forced only when a network exists, no connect is in progress and
                // the failure code is 2 or 3; the bootstrap disconnects before it connects again.
                if (NetworkUtils.isNetworkAvailable(coreContext.getContext())
                        && !coreContext.syncTask.isConnecting()
                        && (action == 3 || action == 2)) {
                    // State 1 is set before the reconnect starts. Without a bootstrap a fresh
                    // connect is started instead.
                    AppContextHolder.getSessionStore().setState((byte) 1, true);
                    if (coreContext.bootstrap != null) {
                        coreContext.bootstrap.reconnect();
                    } else {
                        connectToServer();
                    }
                    return;
                }

                // Any other failure, or one without network or during a connect, sets state -1 and
                // clears the back-off.
                AppContextHolder.getSessionStore().setState((byte) -1, true);
                resetRetryCount();

            } else {
                connectToServer();
            }
        } catch (Exception e) {
            FinLog.logException(e);
        }
    }

    public void handledRemoteInput(Context context, Intent intent) {
        // Reads the text typed into an inline notification reply.
        Bundle bundleRemote = RemoteInput.getResultsFromIntent(intent);
        if (bundleRemote != null) {
            CharSequence reply = bundleRemote.getCharSequence("KEY_TEXT_REPLY");
            if (!TextUtils.isEmpty(reply)) {
                RCSSession session =
                        (RCSSession) intent.getSerializableExtra("session_data");
                // A reply without a serialized session is dropped.
                if (session == null) {
                    return;
                }

                // The reply is made plain text before it becomes a message for that session.
                MessageBase base = NotificationMessageUtils
                        .createMessage(context, session, EmojiUtils.toPlainText(reply));

                if (session != null && AppContextHolder.instance != null && AppContextHolder.instance.notifier != null) {
                    // Tells the notifier that a reply action happened for this session.
                    AppContextHolder.instance.notifier.handleAction(session.getSessionId(), "KEY_TEXT_REPLY");
                }


                // When connected, a packet carrying the new message id is passed to the message
                // handler. Otherwise, only when the sync task exists but is disconnected, a
                // disconnect and then a connect are started.
                if (canSendMessage()) {
                    String chatId = session.getSessionId();
                    CinMessage cinMessage =
                            MessageBridge.createPacket(chatId, session.getSessionType(), base.getMessageId());
                    AppContextHolder.instance.coreListener.getMessageHandler().handleIncoming(cinMessage);
                } else {
                    if (AppContextHolder.instance != null && (AppContextHolder.instance.syncTask != null) && !AppContextHolder.instance.syncTask.isConnected()) {
                        FinLog.d(TAG, "FCM Disconnect::: IF NOT CONNECTED ");
                        new Thread(disconnectTask).start();
                        try {
                            // The 300 ms pause gives the disconnect thread a head start. There is
                            // no join, so the two threads can still overlap.
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            FinLog.logException(e);
                        }
                        new Thread(connectTask).start();
                    }
                }
            }
        }
    }

    /**
     * True only when the context holder, the sync task and the core listener all exist and the
     * sync task reports a connection.
     */
    public static boolean canSendMessage() {
          return AppContextHolder.instance != null && AppContextHolder.instance.syncTask != null &&
                AppContextHolder.instance.syncTask.isConnected() && AppContextHolder.instance.coreListener != null;
    }

    /**
     * Returns true and starts CoreService when the intent has COMMAND_KEY; returns false for null
     * or intents without it.
     */
    public boolean handelCommands(Context context, Intent intent) {
        FinLog.d("KeepAliveManager", "handelCommands onStartCommand");
        if (intent != null && intent.hasExtra(COMMAND_KEY)) {
            FinLog.d("KeepAliveManager", "handelCommands onStartCommand COMMAND_KEY");
            Intent startService = new Intent(context, CoreService.class);
            // All extras are copied, so the service receives the command along with any other keys
            // it carries.
            startService.putExtras(intent.getExtras());
            context.startService(startService);
            return true;
        }
        return false;
    }
}
