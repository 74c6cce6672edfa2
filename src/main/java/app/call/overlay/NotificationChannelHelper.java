package app.call.overlay;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import androidx.core.app.NotificationManagerCompat;

import com.normevex.jiochatapp.av.ui.AVActivity;

/**
 * Static wrappers that each build or apply one platform object. Channel ids come from the caller;
 * group ids are fixed here.
 */
public abstract class NotificationChannelHelper {
    public static NotificationChannelGroup createPromotionalGroup() {
        // The group id is a fixed string, so channels placed in this group must reference exactly
        // this id.
        return new NotificationChannelGroup("JC_PROMOTIONAL_GROUP_ID", "Promotional");
    }
    
    /**
     * High importance lets notifications on this channel make sound and show as heads-up.
     */
    public static NotificationChannel createOthersChannel(String channelId) {
        return new NotificationChannel(channelId, "Others", NotificationManagerCompat.IMPORTANCE_HIGH);
    }
    
    public static NotificationChannel createConferenceChannel(String channelId) {
        return new NotificationChannel(channelId, "Conference Room session", NotificationManagerCompat.IMPORTANCE_HIGH);
    }
    
    public static NotificationChannel createCallsChannel(String channelId) {
        return new NotificationChannel(channelId, "Calls Notifications", NotificationManagerCompat.IMPORTANCE_HIGH);
    }
    
    public static Notification.Builder createNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
    
    public static NotificationChannel createContentChannel(String channelId) {
        // Low importance: notifications on this channel post without sound.
        return new NotificationChannel(channelId, "Content", NotificationManagerCompat.IMPORTANCE_LOW);
    }
    
    /**
     * The caller picks the importance, unlike the fixed-importance channels here.
     */
    public static NotificationChannel createCallChannel(String channelId, int importance) {
        return new NotificationChannel(channelId, "Calls", importance);
    }
    
    public static NotificationChannelGroup createChatsGroup() {
        return new NotificationChannelGroup("JC_CHATS_GROUP_ID", "Chats");
    }
    
    public static PictureInPictureParams.Builder createPipParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }
    
    public static AudioFocusRequest.Builder createAudioFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }
    
    public static AudioFocusRequest.Builder copyAudioFocusRequestBuilder(AudioFocusRequest request) {
        return new AudioFocusRequest.Builder(request);
    }
    
    public static void noOp() {
    }
    
    public static void setSummaryAlertBehavior(Notification.Builder builder) {
        // With summary alert behavior only the group summary makes sound or vibrates; child
        // notifications in the group post silently.
        builder.setGroupAlertBehavior(Notification.GROUP_ALERT_SUMMARY);
    }
    
    public static void buildPipParams(PictureInPictureParams.Builder params) {
        params.build();
    }
    
    public static void setColorMode(Configuration configuration, int colorMode) {
        // Changes the passed Configuration in place rather than returning a copy.
        configuration.colorMode = colorMode;
    }
    
    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        // Focus is abandoned only if this is the same request object that was used to gain focus.
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }
    
    public static void enterPipMode(AVActivity avActivity, PictureInPictureParams params) {
        avActivity.enterPictureInPictureMode(params);
    }
    
    public static NotificationChannel createExploreChannel(String channelId) {
        return new NotificationChannel(channelId, "Explore", NotificationManagerCompat.IMPORTANCE_HIGH);
    }
    
    public static NotificationChannel createMessagesChannel(String channelId, int importance) {
        return new NotificationChannel(channelId, "Messages", importance);
    }
    
    public static NotificationChannelGroup createFollowedChannelsGroup() {
        return new NotificationChannelGroup("JC_FOLLOWED_CHANNELS_GROUP_ID", "Followed Channels");
    }
    
    public static NotificationChannel createChannelsChannel(String channelId) {
        return new NotificationChannel(channelId, "Channels", NotificationManagerCompat.IMPORTANCE_HIGH);
    }
}
