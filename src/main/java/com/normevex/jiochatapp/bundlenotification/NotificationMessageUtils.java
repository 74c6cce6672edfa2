package com.normevex.jiochatapp.bundlenotification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import app.core.AppContextHolder;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.chat.MessageFactory;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The bundled message notifications' helpers.
 */
public class NotificationMessageUtils {

    /**
     * The text typed into a message notification's reply field, as a text message of the session,
     * stored as one typed in the chat is (ChatMessageManager.createTextMessage: the text is its
     * content, the next local sequence is read from the chat's table). The reply reaches the core's
     * process (FinAlarmReceiver), where the screens' RcsAppContext does not exist: the user is the
     * core's.
     */
    public static MessageBase createMessage(Context context, RCSSession session, String text) {
        MessageText message = (MessageText) MessageFactory.createMessage(0, context);
        long self = AppContextHolder.instance.getActiveUser().userId;
        message.setFrom(self);
        message.setTo(session.getUserId() > 0L ? session.getUserId() : self);
        message.setStatus(5);
        message.setContent(text);
        ContentResolver resolver = context.getContentResolver();
        if (session.getSessionType() == 4) {
            message.setLocalSequence(ChannelsDAO.getMaxLocalSequence(resolver, session.getUserId()) + 1L);
            ChannelsDAO.insert(resolver, message, session.getSessionId(), String.valueOf(session.getPeerId()));
        } else {
            message.setLocalSequence(ChatsDAO.getMaxLocalSequence(resolver, session.getSessionId()) + 1L);
            ChatsDAO.insert(resolver, message, session.getSessionId());
        }
        return message;
    }

    public static boolean isChannelNotificationSupported() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /** The kind of conversation: session type 2 is a group, 4 a channel, 0 (and robots, 6) one to one. */
    public static NotificationMessageType getMessageType(RCSSession session) {
        if (session == null) {
            return NotificationMessageType.OTHER;
        }
        switch (session.getSessionType()) {
            case 0:
            case 6:
                return NotificationMessageType.ONE_ON_ONE;
            case 2:
                return NotificationMessageType.GROUP;
            case 4:
                return NotificationMessageType.CHANNEL;
            default:
                return NotificationMessageType.OTHER;
        }
    }

    /** The line a message shows in a notification (sender and text or kind). */
    public static String getMessageType(MessageBase message) {
        return AppContextHolder.instance.notifier.getText(message);
    }

    /** The newest message of the bundle. */
    public static MessageBase getLatestMessageBase(List<MessageNotificationDetailModel> data) {
        MessageBase latest = null;
        for (MessageNotificationDetailModel model : data) {
            for (MessageBase message : model.getMessageBaseList()) {
                if (latest == null || message.getDateTime() > latest.getDateTime()) {
                    latest = message;
                }
            }
        }
        return latest;
    }

    public static int getSessionCount(List<MessageNotificationDetailModel> data) {
        return data.size();
    }

    public static int getMessageCount(List<MessageNotificationDetailModel> data) {
        int count = 0;
        for (MessageNotificationDetailModel model : data) {
            count += model.getMessageBaseList().size();
        }
        return count;
    }

    /** The peer's portrait thumbnail, or null while the core has not fetched it. */
    public static Bitmap getIconBitmap(long peerId, String portraitCrc) {
        String path = PathUtils.getAvatarPath(AppContextHolder.instance.getContext(), portraitCrc, peerId, true);
        return new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
    }

    /**
     * Opens the conversation (session type 0 one to one, 2 group, 4 channel, 6 robot), or the
     * conversation list for id 0.
     */
    public static PendingIntent getIntent(long id, int sessionType, int requestCode) {
        Intent intent = new Intent();
        String action = "com.normevex.jiochatapp.session_list";
        if (id != 0) {
            if (sessionType == 2) {
                action = "com.normevex.jiochatapp.session_group";
            } else if (sessionType == 6) {
                action = "com.normevex.jiochatapp.session_robot";
            } else if (sessionType == 4) {
                action = "com.normevex.jiochatapp.pp";
                intent.putExtra("public_account_id", id);
            } else {
                action = "com.normevex.jiochatapp.session_single";
            }
            intent.putExtra("user_id", id);
        }
        intent.setAction(action);
        intent.setPackage(AppContextHolder.instance.getContext().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(AppContextHolder.instance.getContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** The notifications of the app shown now under this tag (any tag when null) and id. */
    public static List<StatusBarNotification> getActiveNotification(NotificationManager manager, String tag, int id) {
        ArrayList<StatusBarNotification> list = new ArrayList<StatusBarNotification>();
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            if (notification.getId() == id && (tag == null || tag.equals(notification.getTag()))) {
                list.add(notification);
            }
        }
        return list;
    }
}
