package com.normevex.jiochatapp.receiver.avchat;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.model.chat.MessageSingleCallLog;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.IntentHandleActivity;

import app.call.notification.CallNotifyTask;
import app.call.notification.UnreadNotifyTask;
import app.calllog.CallLogEntry;
import app.calllog.NotifyContent;
import app.core.RcsAppContext;
import app.notification.NotificationChannels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import com.normevex.jiochatapp.R;

/**
 * The missed-call notifications: one per chat with unread missed calls (message type 18, call
 * type 2 audio or 6 video), under a summary when there are several (CallNotifyTask builds them
 * off the main thread). Broadcasts: notification_type 23 (a chat was removed) shows them again,
 * 24 (the calls tab was opened) clears them; "type" KEY_CALL_REPLY (a notification's call-back
 * action) opens the call through IntentHandleActivity.
 */
public class AudioVideoUnreadNotificationReceiver extends BroadcastReceiver {
    /** Request code of the notifications' content intent. */
    public static int requestCode = 0;
    /** The notification ids shown, so that cancelNotifications can take them away again. */
    public static final HashSet<Integer> shownIds = new HashSet<>();

    public Context context;
    public NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context.getApplicationContext();
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if ("KEY_CALL_REPLY".equals(intent.getStringExtra("type"))) {
            String sessionId = intent.getStringExtra("sessionId");
            if (sessionId != null) {
                cancelNotification(sessionId.hashCode(), this.context);
            }
            Intent call = new Intent(this.context, IntentHandleActivity.class);
            call.setAction("com.normevex.jiochatapp.start_call");
            call.putExtra("session_data", intent.getSerializableExtra("session_data"));
            call.putExtra("user_id", intent.getLongExtra("peerId", 0L));
            call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(call);
            return;
        }
        new UnreadNotifyTask(this, intent.getIntExtra("notification_type", 0) == 24 ? 2 : 0).run();
    }

    public final void refreshUnreadNotification() {
        new CallNotifyTask(this, 0).execute();
    }

    /** The unread missed calls of every chat. */
    public final List getUnreadCallLogs() {
        ArrayList<String> sessionIds = new ArrayList<>();
        for (RCSSession session : SessionDAO.getSessionList(this.context.getContentResolver()).values()) {
            sessionIds.add(session.getSessionId());
        }
        ArrayList<MessageBase> missed = new ArrayList<>();
        if (sessionIds.isEmpty()) {
            return missed;
        }
        for (MessageBase message : ChatsDAO.getCallUnreadMessage(this.context, sessionIds)) {
            if (message instanceof MessageSingleCallLog && ((MessageSingleCallLog) message).isMissedCall()) {
                missed.add(message);
            }
        }
        return missed;
    }

    /** The missed calls by chat: callType counts the audio calls, state the video calls. */
    public final HashMap groupBySession(List calls) {
        HashMap<String, CallLogEntry> bySession = new HashMap<>();
        for (Object item : calls) {
            MessageSingleCallLog call = (MessageSingleCallLog) item;
            CallLogEntry entry = bySession.get(call.getSessionId());
            if (entry == null) {
                entry = new CallLogEntry();
                entry.number = call.getSessionId();
                bySession.put(entry.number, entry);
            }
            if (call.getCallType() == 2) {
                entry.callType++;
            } else {
                entry.state++;
            }
            entry.timestamp = Math.max(entry.timestamp, call.getDateTime());
        }
        return bySession;
    }

    public final String getSessionName(RCSSession session) {
        if (session == null) {
            return "";
        }
        String name = session.getDisplayName();
        return name != null ? name : "";
    }

    public final NotifyContent buildNotifyContent(CallLogEntry entry) {
        RCSSession session = RcsAppContext.instance.getGroupMessageManager().getSession(entry.number);
        NotifyContent content = new NotifyContent();
        content.title = getSessionName(session);
        // The same words as the summary: missed calls of both kinds, or only voice, or only video.
        int text = entry.callType > 0 && entry.state > 0 ? R.string.missedcallnotification : entry.callType > 0 ? R.string.voicecallnotification : R.string.videocallnotification;
        content.text = (entry.callType + entry.state) + " " + this.context.getString(text);
        content.notifyId = entry.number.hashCode();
        return content;
    }

    public final PendingIntent createContentIntent(long flags) {
        Intent intent = new Intent(this.context, IntentHandleActivity.class);
        intent.setAction("com.normevex.jiochatapp.missed_call");
        return PendingIntent.getActivity(this.context, requestCode, intent, (int) flags);
    }

    public final void showNotification(NotifyContent content) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, NotificationChannels.CALLS);
        builder.setSmallIcon(R.drawable.notification_small_icon);
        builder.setContentTitle(content.title);
        builder.setContentText(content.text);
        builder.setContentIntent(createContentIntent(67108864L));
        builder.setAutoCancel(true);
        builder.setGroup("normevex_notifications_summary");
        this.notificationManager.notify(content.notifyId, builder.build());
        shownIds.add(content.notifyId);
    }

    /** Takes the chats' missed-call notifications away, and the summary (id 111) too when all. */
    public final void cancelNotifications(boolean all) {
        for (Integer id : shownIds) {
            this.notificationManager.cancel(id);
        }
        shownIds.clear();
        if (all) {
            this.notificationManager.cancel(111);
        }
    }

    public final void cancelNotification(int id, Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        shownIds.remove(id);
    }
}
