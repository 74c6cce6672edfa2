/*
 * Builds and posts the incoming video-room notification. showNotification loads the group and
 * collects its online members other than the user. With nobody online it cancels the notification.
 * Otherwise it builds a join PendingIntent and passes it to buildNotification. That method renders
 * member avatars and fills three custom RemoteViews through buildRemoteViews. The result is posted
 * with id 201 under a tag that is either the room id or "ADDED" followed by the room id, and
 * cancelNotification clears both tags.
 */
package synodex.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.normevex.jiochatapp.bundlenotification.DataCache;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.synodex.model.RoomMemberModel;
import com.normevex.jiochatapp.synodex.model.RoomMemberStatsList;
import com.normevex.jiochatapp.synodex.ui.VideoRoomUINotifications;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.IntentHandleActivity;

import app.call.notification.CallNotificationHelper;
import app.notification.NotificationChannels;
import androidx.core.app.NotificationCompat;
import app.room.util.RoomUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public final class VideoRoomNotifier {

    /**
     * Shared across every instance and incremented on each join intent. Each PendingIntent
     * therefore gets its own request code, and FLAG_UPDATE_CURRENT cannot overwrite the extras of
     * an earlier room's intent.
     */
    public static int requestCounter;
    public final Context context;
    public final NotificationManager notificationManager;
    public final RoomMemberStatsList roomRepository;

    public VideoRoomNotifier(Context context, RoomMemberStatsList roomMemberStore) {
        this.context = context;
        roomRepository = roomMemberStore;
        // "notification" is the value of Context.NOTIFICATION_SERVICE.
        notificationManager = (NotificationManager) context.getSystemService("notification");
    }

    /**
     * The target activity receives the join_room action and a "content" bundle. That bundle holds
     * the serialized group under "group_id" and message_id 201, which matches the notification id.
     * CLEAR_TOP together with SINGLE_TOP reuses an existing instance of the activity instead of
     * stacking a new one.
     */
    public static PendingIntent createJoinPendingIntent(Context context, RCSGroup group, Class activityClosz) {
        Intent intent = new Intent(context, activityClosz);
        intent.setAction("com.normevex.jiochatapp.join_room");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("group_id", group);
        bundle.putInt("message_id", 201);
        intent.putExtra("content", bundle);
        PendingIntent pendingIntentActivity;
        // FLAG_IMMUTABLE is added from API 23 onward; earlier releases get FLAG_UPDATE_CURRENT
        // alone.
        if (Build.VERSION.SDK_INT >= 23) { // M
            pendingIntentActivity = PendingIntent.getActivity(context, requestCounter++, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntentActivity = PendingIntent.getActivity(context, requestCounter++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntentActivity;
    }

    /**
     * Fills the conference layout. The join button is shown only when buttonTitle is non-empty,
     * and the icon only when an avatar bitmap exists. The caller image follows headsUp. Up to four
     * online member names are written into participant rows, but only when expanded is true.
     */
    public static RemoteViews buildRemoteViews(Context context, boolean headsUp, String groupName, String chatName, ArrayList arrayList, Bitmap avatarLargeBitmap, boolean expanded, String buttonTitle, PendingIntent buttonIntent, DataCache appContactService) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_conference_custom_notification);
        remoteViews.setTextViewText(R.id.message, groupName);
        remoteViews.setTextViewText(R.id.titleTxt, chatName);
        int[] rowIds = {
                R.id.participant1,
                R.id.participant2,
                R.id.participant3,
                R.id.participant4,
        };
        // All four rows start hidden, so any row that is not filled below stays GONE.
        for (int rowId : rowIds) {
            remoteViews.setViewVisibility(rowId, View.GONE);
        }
        remoteViews.setViewVisibility(R.id.callerImage, headsUp ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(buttonTitle)) {
            remoteViews.setViewVisibility(R.id.joinBtn, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.joinBtn, View.VISIBLE);
            remoteViews.setTextViewText(R.id.joinBtn, buttonTitle);
            remoteViews.setOnClickPendingIntent(R.id.joinBtn, buttonIntent);
        }
        if (avatarLargeBitmap != null) {
            remoteViews.setImageViewBitmap(R.id.icon, avatarLargeBitmap);
        } else {
            remoteViews.setViewVisibility(R.id.icon, View.GONE);
        }
        // The counter i counts only online members and stops at four. For members [offline A,
        // online B, online C], row 1 becomes "B", row 2 becomes ", C", and rows 3 and 4 stay
        // hidden.
        if (expanded) {
            int i = 0;
            Iterator memberIterator = arrayList.iterator();
            while (memberIterator.hasNext()) {
                RoomMemberModel roomMemberModel = (RoomMemberModel) memberIterator.next();
                if (i >= 4) {
                    break;
                } else if (roomMemberModel.isOnline()) {
                    String memberName = RoomUtils.getMemberName(appContactService, roomMemberModel);
                    if (i > 0) {
                        memberName = StringUtils.concat(", ", memberName);
                    }
                    remoteViews.setTextViewText(rowIds[i], memberName);
                    remoteViews.setViewVisibility(rowIds[i], View.VISIBLE);
                    i++;
                }
            }
        }
        return remoteViews;
    }

    /**
     * Sets up a high-priority builder that alerts only once, using the given channel and a
     * decorated custom view style. It then loads 30dp avatars for online members that have a
     * contact record and merges them into one strip. That strip and the member list feed three
     * RemoteViews variants. The shared DataCache is cleared only after all three views are built.
     */
    public static NotificationCompat.Builder buildNotification(Context context, RCSGroup room, ArrayList members, String title, String channelId, String buttonTitle, PendingIntent buttonIntent, PendingIntent fullScreenIntent) {
        final String appName = context.getString(R.string.app_name);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

        builder.setSmallIcon(R.drawable.notification_small_icon);
        builder.setContentTitle(appName);
        builder.setContentText(title);
        builder.setTicker(appName);
        builder.setColor(context.getResources().getColor(R.color.notification_bg_color));
        builder.setContentIntent(fullScreenIntent);
        // Priority 1 is NotificationCompat.PRIORITY_HIGH.
        builder.setPriority(1);
        builder.setVibrate(new long[0]);
        builder.setOnlyAlertOnce(true);

        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        builder.setDefaults(Notification.DEFAULT_LIGHTS);

        // 30dp converted to pixels is the avatar size requested from loadAvatarBitmap.
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());

        // True on API 23 itself as well as below it; it is passed as headsUp, which controls
        // whether the caller image is shown.
        boolean isLowerThanM = Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;

        DataCache appContactService = new DataCache(context);
        ArrayList imageBitmapList = new ArrayList();

        // A member adds an avatar only if it is online, has a contact, and its bitmap loads.
        // Offline members and failed loads are skipped without error.
        Iterator it = members.iterator();
        while (it.hasNext()) {
            RoomMemberModel model = (RoomMemberModel) it.next();
            if (model.isOnline()) {
                long userId = model.getUserId();
                TContact contact = appContactService.getTContact(userId);
                if (contact != null) {
                    Bitmap bitmap = CallNotificationHelper.loadAvatarBitmap(context, userId, contact.getPortraitCrc(), (int) width);
                    if (bitmap != null) {
                        imageBitmapList.add(bitmap);
                    }
                }
            }
        }
        Bitmap combinedImageBitmap = null;

        // Avatars are drawn side by side, each overlapping the previous one by 30% of the average width
        if (!imageBitmapList.isEmpty()) {
            int imageWidth = 0;
            int imageHeight = 0;
            for (Bitmap imageBitmap : (List<Bitmap>) imageBitmapList) {
                imageWidth += imageBitmap.getWidth();
                if (imageHeight < imageBitmap.getHeight()) {
                    imageHeight = imageBitmap.getHeight();
                }
            }
            // The average width is computed with integer division first. For three 90 px avatars
            // the total is 270 and the overlap is 27, giving a strip 270 − 27·2 = 216 px wide. The
            // avatars are drawn at offsets 0, 63 and 126, and the last one ends exactly at 216.
            // The strip's height is the tallest avatar.
            int overlap = (int) (((float) (imageWidth / imageBitmapList.size())) * 30.0f / 100.0f);
            combinedImageBitmap = Bitmap.createBitmap(imageWidth - (overlap * (imageBitmapList.size() - 1)), imageHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(combinedImageBitmap);
            int offset = 0;
            for (Bitmap imageBitmap : (List<Bitmap>) imageBitmapList) {
                canvas.drawBitmap(imageBitmap, (float) offset, 0.0f, null);
                offset += imageBitmap.getWidth() - overlap;
            }
        }

        // The avatars have already been copied into the strip, so the source bitmaps are recycled.
        // The combined bitmap is kept because the RemoteViews use it.
        for (Bitmap imageBitmap : (List<Bitmap>) imageBitmapList) {
            imageBitmap.recycle();
        }

        // The collapsed view is the only one built with expanded set to true, so it alone lists
        // participant names. The big view keeps the join button, while the heads-up view gets
        // neither button nor intent.
        RemoteViews contentView = buildRemoteViews(context, isLowerThanM, title, room.groupName, members, combinedImageBitmap, true, buttonTitle, buttonIntent, appContactService);
        builder.setCustomContentView(contentView);
        builder.setContent(contentView);
        builder.setCustomBigContentView(buildRemoteViews(context, isLowerThanM, title, room.groupName, members, combinedImageBitmap, false, buttonTitle, buttonIntent, appContactService));
        builder.setCustomHeadsUpContentView(buildRemoteViews(context, isLowerThanM, title, room.groupName, members, combinedImageBitmap, false, null, null, appContactService));

        // buildRemoteViews resolves member names through this cache, so it is cleared only after
        // the last of the three calls.
        appContactService.clear();
        return builder;
    }

    /**
     * showNotification may have posted under either tag, so both are cancelled with id 201.
     */
    public final void cancelNotification(long roomId) {
        final String tag = Long.toString(roomId);
        notificationManager.cancel(tag, 201);
        notificationManager.cancel(VideoRoomUINotifications.TYPE.ADDED.name() + roomId, 201);
    }

    // shows the room notification while other members are online, otherwise cancels it
    public final void showNotification(long roomId, VideoRoomUINotifications.TYPE roomNotifyType) {
        Context context = this.context;
        // If the room cannot be loaded, nothing is posted or cancelled.
        RCSGroup room = RoomUtils.loadGroupWithMembers(context.getContentResolver(), roomId);

        if (room == null) {
            return;
        }

        ArrayList members = roomRepository.getMembers(room.groupId, RoomMemberModel.STATE.ONLINE);
        // The user's own entry is removed so that being alone in the room counts as empty.
        RoomMemberModel self = roomRepository.getMember(roomId, RoomUtils.getSelfContact(context).getUserId());
        members.remove(self);

        // Cancelling here removes the notification once the last other member goes offline.
        if (members.isEmpty() ) {
            cancelNotification(room.groupId);
        } else {

            // The same intent serves as the join button's action and as the content intent set in
            // buildNotification.
            PendingIntent pendingIntent = createJoinPendingIntent(context, room, IntentHandleActivity.class);
            String title = context.getString(R.string.incoming_conference_call);
            String channelId = NotificationChannels.getChannelId(context, "JC_CONF_INCOMING");
            // An android.resource URI in this app's package, referring to a resource by its
            // numeric id.
            Uri soundUri = Uri.parse( "android.resource://" + context.getPackageName() + "/2131886091");
            String buttonTitle = context.getString(R.string.join_conference_call);
            NotificationCompat.Builder notifier = buildNotification(context, room, members, title, channelId, buttonTitle, pendingIntent, pendingIntent);

            // The stream type and the audio attributes (sonification, notification use) are both
            // set, so the sound plays as a notification sound on old and new releases alike.
            notifier.setSound(soundUri, AudioManager.STREAM_NOTIFICATION);
            // Sets the timestamp to the moment of posting; setShowWhen makes it visible.
            notifier.setWhen(Calendar.getInstance().getTimeInMillis());

            notifier.setShowWhen(true);

            String tag;
            // ADDED notifications use a separate tag so they can coexist with the regular one for
            // the same room.
            if (roomNotifyType != VideoRoomUINotifications.TYPE.ADDED) {
             tag = Long.toString(roomId);
            } else {
                tag = VideoRoomUINotifications.TYPE.ADDED.name() + roomId;
            }
            // Posting with the same tag and id replaces the earlier notification, and
            // setOnlyAlertOnce keeps those updates from sounding again.
            notificationManager.notify(tag, 201, notifier.build());
        }
    }


}
