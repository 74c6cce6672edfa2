package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import app.call.overlay.NotificationChannelHelper;

import settings.SettingsBase;

/**
 * The app's notification channels (Android 8 and up), made at start from the user's alert
 * settings: messages (sound and vibration as set), calls, conference rooms, transfers in
 * progress, followed channels, explore and others, in the chats, followed-channels and
 * promotional groups.
 */
public final class NotificationChannels {
    public static final String MESSAGES = "normevex_notifications";
    public static final String SUMMARY = "normevex_notifications_summary";
    public static final String CALLS = "JC_CALLS";
    public static final String CONFERENCE = "JC_CONF_INCOMING";
    public static final String CONTENT = "JC_DOWNLOAD_UPLOAD_CONTENT_PROGRESS_ID";
    public static final String CHANNELS = "JC_CHANNELS";
    public static final String EXPLORE = "JC_EXPLORE";
    public static final String OTHERS = "JC_OTHERS";

    private NotificationChannels() {
    }

    public static void createNotificationChannels(Context context, SettingsBase settings) {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannelGroup(NotificationChannelHelper.createChatsGroup());
        manager.createNotificationChannelGroup(NotificationChannelHelper.createFollowedChannelsGroup());
        manager.createNotificationChannelGroup(NotificationChannelHelper.createPromotionalGroup());
        manager.createNotificationChannel(messagesChannel(MESSAGES, settings));
        manager.createNotificationChannel(messagesChannel(SUMMARY, settings));
        NotificationChannel calls = NotificationChannelHelper.createCallsChannel(CALLS);
        calls.setGroup("JC_CHATS_GROUP_ID");
        manager.createNotificationChannel(calls);
        manager.createNotificationChannel(NotificationChannelHelper.createConferenceChannel(CONFERENCE));
        manager.createNotificationChannel(NotificationChannelHelper.createContentChannel(CONTENT));
        NotificationChannel channels = NotificationChannelHelper.createChannelsChannel(CHANNELS);
        channels.setGroup("JC_FOLLOWED_CHANNELS_GROUP_ID");
        manager.createNotificationChannel(channels);
        NotificationChannel explore = NotificationChannelHelper.createExploreChannel(EXPLORE);
        explore.setGroup("JC_PROMOTIONAL_GROUP_ID");
        manager.createNotificationChannel(explore);
        manager.createNotificationChannel(NotificationChannelHelper.createOthersChannel(OTHERS));
    }

    /** Sound (NEWS_ALERT_SOUND) and vibration (NEWS_ALERT_SHAKE) follow the user's settings. */
    private static NotificationChannel messagesChannel(String id, SettingsBase settings) {
        boolean sound = settings == null || settings.getBoolean("NEWS_ALERT_SOUND", true);
        boolean vibrate = settings == null || settings.getBoolean("NEWS_ALERT_SHAKE", true);
        NotificationChannel channel = NotificationChannelHelper.createMessagesChannel(id,
                sound ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_LOW);
        if (!sound) {
            channel.setSound(null, null);
        }
        channel.enableVibration(vibrate);
        channel.setGroup("JC_CHATS_GROUP_ID");
        return channel;
    }

    /** Makes the message channels again after the user changed the alert settings. */
    public static void refresh(Context context, SettingsBase settings) {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.deleteNotificationChannel(MESSAGES);
        manager.deleteNotificationChannel(SUMMARY);
        createNotificationChannels(context, settings);
    }

    /** The id of the channel a notification of the given kind goes to. */
    public static String getChannelId(Context context, String key) {
        return key;
    }
}
