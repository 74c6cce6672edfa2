/*
 * Builds and posts the system notifications for video rooms in which other members are online, and
 * builds the ongoing notification returned to callers for an active room call. The public show
 * methods all route through showRoomNotification, which loads the room, takes its online members
 * from the shared RoomMemberStatsList minus the local user, and either cancels the room's
 * notifications or posts one. createRoomNotificationBuilder composes the members' avatars into one
 * overlapping strip and fills three RemoteViews variants. PendingIntents draw request codes from a
 * static counter shared by all instances.
 */
package com.normevex.jiochatapp.synodex.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.call.notification.CallNotificationHelper;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.synodex.model.RoomMemberModel;
import com.normevex.jiochatapp.synodex.model.RoomMemberStatsList;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.receiver.avchat.AVBroadcastReceiver;
import com.normevex.jiochatapp.ui.activitys.IntentHandleActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import app.room.util.RoomUtils;
import com.normevex.jiochatapp.bundlenotification.DataCache;
import app.notification.NotificationChannels;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * A component responsible for displaying Notifications related to Video Room service
 */
public final class VideoRoomUINotifications {

    /**
     * Chooses the notification tag: ADDED gets its own tag, while ONLINE and OFFLINE share the
     * plain room id tag.
     */
    public enum TYPE {
        ONLINE, OFFLINE, ADDED
    }

    /**
     * Notification id for every room notification; rooms are told apart by tag. It is also sent as
     * "message_id" in the join intent's bundle.
     */
    private static final int VIDEO_ROOM_REQUEST_CODE = 201;

    /**
     * Static and shared across instances; createJoinRoomPendingIntent increments it so each join
     * PendingIntent gets a distinct request code.
     */
    private static int requestCounter = 0;
    private final Context context;
    private final RoomMemberStatsList memberStats;
    private NotificationManager notificationManager;

    public VideoRoomUINotifications(final Context context, final RoomMemberStatsList memberStats) {
        super();
        this.context = context;
        this.memberStats = memberStats;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Cancels both tags a room can use, the plain id and "ADDED" plus the id, so one call clears
     * either notification.
     */
    public final void cancelRoomNotification(final long roomId) {
        NotificationManager mgr = notificationManager;
        mgr.cancel(Long.toString(roomId), VIDEO_ROOM_REQUEST_CODE);
        mgr.cancel(TYPE.ADDED.name() + roomId, VIDEO_ROOM_REQUEST_CODE);
    }

    /**
     * Shows or refreshes the Notification listing the online members of the room
     *
     * @param roomId the room id
     */
    public final void showOnlineNotification(final long roomId) {
        showRoomNotification(roomId, TYPE.ONLINE);
    }

    /**
     * Shows the Notification of a room the user was added to, under its own "ADDED" tag (the room
     * manager's group-join invite).
     */
    public final void showInviteNotification(final long roomId, String roomName) {
        // The roomName argument is not used; the notification content comes from the loaded room.
        showRoomNotification(roomId, TYPE.ADDED);
    }

    /**
     * Shows or refreshes the Notification of the room after a member's status
     * has changed
     *
     * @param roomId the room id
     */
    public final void showStatusNotification(final long roomId, String contact, final boolean statusHasChanged) {
        // statusHasChanged true yields ONLINE and false yields OFFLINE; both post under the same
        // plain room id tag, so the result differs only from ADDED.
        showRoomNotification(roomId, statusHasChanged ? TYPE.ONLINE : TYPE.OFFLINE);
    }

    /**
     * Does nothing when the room cannot be loaded.
     */
    private void showRoomNotification(final long roomId, final TYPE type) {
        final RCSGroup room = RoomUtils.loadGroupWithMembers(context.getContentResolver(), roomId);
        if (room != null) {
            final ArrayList<RoomMemberModel> membersList = memberStats.getMembersByState(room.groupId,
                    RoomMemberModel.STATE.ONLINE);
            final long myUserID = RoomUtils.getSelfContact(context).getUserId();
            // remove the local user from the set of members
            final RoomMemberModel localMember = memberStats.getMember(roomId, myUserID);
            // ArrayList.remove uses equals, so a null or unmatched local member leaves the list
            // unchanged.
            membersList.remove(localMember);

            // With nobody else online, both of the room's tags are cancelled, including an invite
            // posted under ADDED.
            if (membersList.isEmpty()) {
                // No call - remove the notification
                cancelRoomNotification(room.groupId);
            } else {
                // Prepare notification content
                final PendingIntent pendingIntent = createJoinRoomPendingIntent(context, room, IntentHandleActivity.class);
                final String ticker = context.getString(R.string.iv_conf);
                final String channelID = NotificationChannels.getChannelId(context, "JC_CONF_INCOMING");
                final Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.acm);

                // The same join PendingIntent serves as both the button action and the content tap
                // action.
                final NotificationCompat.Builder notificationBuilder = createRoomNotificationBuilder(context, room, membersList, ticker, channelID,
                        context.getString(R.string.invite_me), pendingIntent, pendingIntent);
                notificationBuilder.setSound(sound);
                notificationBuilder.setWhen(Calendar.getInstance().getTimeInMillis());
                notificationBuilder.setShowWhen(true);

                // ADDED notifications get their own tag
                String tag = TYPE.ADDED == type ? TYPE.ADDED.name() + roomId : Long.toString(roomId);
                // For room 42, ONLINE or OFFLINE posts under tag "42" and ADDED under "ADDED42";
                // posting again with the same tag and id replaces the earlier notification.
                notificationManager.notify(tag, VIDEO_ROOM_REQUEST_CODE, notificationBuilder.build());
            }
        }
    }

    /**
     * Returns a builder rather than a notification so callers can add sound, timing or ongoing
     * flags before build. Avatars come only from members that are online, have a cached contact
     * and yield a bitmap.
     */
    public static NotificationCompat.Builder createRoomNotificationBuilder(Context context, final RCSGroup room, final ArrayList<RoomMemberModel> membersList, String ticker, String channelId, String message, final android.app.PendingIntent pendingIntent, final android.app.PendingIntent mainIntent) {

        String title = context.getString(R.plurals.video_room_notification_title);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.video_room_notification_icon);
        builder.setContentTitle(title);
        builder.setContentText(ticker);
        builder.setTicker(title);
        builder.setColor(context.getResources().getColor(R.color.normevex_icon_color));
        builder.setContentIntent(mainIntent);
        builder.setPriority(Notification.PRIORITY_HIGH);
        // An empty pattern gives no vibration steps; with setOnlyAlertOnce, refreshes of an
        // already shown notification do not alert again.
        builder.setVibrate(new long[0]);
        builder.setOnlyAlertOnce(true);
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        builder.setDefaults(Notification.DEFAULT_LIGHTS);

        final Resources resources = context.getResources();
        // 30 dp converted to pixels for the current screen, e.g. 90 px at density 3.0.
        final int mAvatarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, resources.getDisplayMetrics());
        // The forward-hangup button is shown only on API 23 and below.
        final boolean forwardHangupButton = Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;
        // Contact lookups for avatars and names share this cache, which is cleared before
        // returning.
        final DataCache contactCache = new DataCache(context);

        {
            List<Bitmap> avatars = new ArrayList<Bitmap>();
            final Iterator<RoomMemberModel> membersIterator = membersList.iterator();
            while (membersIterator.hasNext()) {
                final RoomMemberModel member = membersIterator.next();
                if (member.isOnline()) {
                    final TContact contact = contactCache.getTContact(member.getUserId());
                    if (contact != null) {
                        Bitmap avatar = CallNotificationHelper.loadAvatarBitmap(context, member.getUserId(), contact.getPortraitCrc(), mAvatarSize);
                        if (null != avatar) {
                            avatars.add(avatar);
                        }
                    }
                }
            }

            Bitmap contactAvatar = null;

            if (!avatars.isEmpty()) {

                int totalWidth = 0;
                int maxHeight = 0;

                for (Bitmap avatar : avatars) {
                    totalWidth += avatar.getWidth();
                    if (maxHeight < avatar.getHeight()) {
                        maxHeight = avatar.getHeight();
                    }
                }

                // neighbouring avatars overlap by 30% of the average width
                int seamMargin = (int) (totalWidth / avatars.size() * 30f / 100.0f);

                // Each of the n-1 seams removes one margin. Three 90 px avatars give totalWidth
                // 270, average 90, seamMargin 27 and fullWidth 270 - 54 = 216. The average uses
                // integer division first, so widths 90 and 91 give 181/2 = 90.
                final int fullWidth = totalWidth - seamMargin * (avatars.size() - 1);

                // Height is the tallest avatar, so shorter ones leave transparent space below
                // them.
                contactAvatar = Bitmap.createBitmap(fullWidth, maxHeight, Bitmap.Config.ARGB_8888);
                final Canvas bitmapView = new Canvas(contactAvatar);

                int marginX = 0;
                for (Bitmap avatar : avatars) {
                    bitmapView.drawBitmap(avatar, marginX, 0, null);
                    // With the example above, avatars are drawn at x = 0, 63 and 126, and the last
                    // ends exactly at 216.
                    marginX += avatar.getWidth() - seamMargin;
                }
            }

            // Sources are recycled only after drawing, since the composite holds its own pixels.
            // When the list is empty the composite stays null and the avatar view is hidden.
            for (Bitmap avatar : avatars) {
                avatar.recycle();
            }

            // The collapsed view passes isFullScreen true, which is the only variant that lists
            // member names.
            RemoteViews hangupRemoteView = buildRoomRemoteViews(context, forwardHangupButton, ticker, room.groupName, membersList, contactAvatar, true, message, pendingIntent, contactCache);
            builder.setCustomContentView(hangupRemoteView);
            // setContent is set to the same view as setCustomContentView.
            builder.setContent(hangupRemoteView);

            RemoteViews removeView = buildRoomRemoteViews(context, forwardHangupButton, ticker, room.groupName, membersList, contactAvatar, false, message, pendingIntent, contactCache);
            builder.setCustomBigContentView(removeView);

            // build fullScreenRemoveView pass null to disable hangup
            // button
            RemoteViews fullScreenRemoveView = buildRoomRemoteViews(context, forwardHangupButton, ticker, room.groupName, membersList, contactAvatar, false, null, null, contactCache);
            // Heads-up view passes no button text and no intent, so its stop button is hidden.
            builder.setCustomHeadsUpContentView(fullScreenRemoveView);
        }

        // Runs after all three views are built, since the name lookups in buildRoomRemoteViews use
        // this cache.
        contactCache.clear();
        return builder;
    }

    /**
     * Creates the ongoing {@link Notification} of the room with a button that
     * rejects the conference.
     *
     * @param context       Context
     * @param room          The room
     * @param membersList   the list of members
     * @param when          See the when field in {@link Notification}.
     * @return The {@link Notification}
     */
    public static Notification createRoomNotification(Context context, final RCSGroup room, final ArrayList<RoomMemberModel> membersList, final long when) {
        // Unlike showRoomNotification, the result is ongoing, not auto-cancelled, and counts up
        // from when with a chronometer.
        String ticker = context.getString(R.string.nt_ringing_ticker);

        String channelId = NotificationChannels.getChannelId(context, "normevex_notifications");
        final PendingIntent pendingIntent = createJoinRoomPendingIntent(context, room, MainActivity.class);

        // Read after createJoinRoomPendingIntent has incremented the counter, so it equals the
        // next code a join intent will use; it is not incremented here.
        final int requestCode = requestCounter;

        Intent intent = new Intent(context, AVBroadcastReceiver.class);
        // The receiver reads "notification_type" 5 from this broadcast; this intent is the stop
        // button's action.
        intent.putExtra("notification_type", 5);
        PendingIntent stopVideoIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = createRoomNotificationBuilder(context, room, membersList, ticker, channelId, context.getString(R.string.btn_quit_talk), stopVideoIntent, pendingIntent);

        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setUsesChronometer(true);
        builder.setWhen(when);
        return builder.build();
    }

    /**
     * Builds one of the three notification layouts. Visibility is reset each time, so the same
     * layout can show or hide the stop button, avatar and names independently.
     */
    private static RemoteViews buildRoomRemoteViews(Context context, boolean forwardHangupButton, String ticker, String roomName, final List<RoomMemberModel> membersList, Bitmap contactAvatar, boolean isFullScreen, String btnStop, final android.app.PendingIntent stopVideoIntent, DataCache contactCache) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.conversation_message_item_jioconf);
        views.setTextViewText(R.id.conv_message_text, ticker);
        views.setTextViewText(R.id.room_name, roomName);

        // hide all member views first
        int memberViewCount = 4;
        // Only four name slots exist; extra online members are not named.
        int[] memberViews = {R.id.room_member_1, R.id.room_member_2, R.id.room_member_3, R.id.room_member_4};
        for (int idx = 0; idx < memberViewCount; ++idx) {
            views.setViewVisibility(memberViews[idx], View.GONE);
        }
        // Depends on the API check made in createRoomNotificationBuilder.
        views.setViewVisibility(R.id.room_button_forward_hangup, forwardHangupButton ? View.VISIBLE : View.GONE);

        // Null or empty button text hides the stop button, so stopVideoIntent is only attached
        // when text is present.
        if (TextUtils.isEmpty(btnStop)) {
            views.setViewVisibility(R.id.room_button_stop, View.GONE);
        } else {
            views.setViewVisibility(R.id.room_button_stop, View.VISIBLE);
            views.setTextViewText(R.id.room_button_stop, btnStop);
            views.setOnClickPendingIntent(R.id.room_button_stop, stopVideoIntent);
        }

        if (contactAvatar != null) {
            views.setImageViewBitmap(R.id.contact_avatar, contactAvatar);
        } else {
            views.setViewVisibility(R.id.contact_avatar, View.GONE);
        }

        if (isFullScreen) {
            // show the names of up to four online members
            int value = 0;
            for (final RoomMemberModel member : membersList) {
                if (value < memberViewCount && member.isOnline()) {

                    String contactName = RoomUtils.getMemberName(contactCache, member);
                    // Every name after the first gets a ", " prefix, so the visible slots read as
                    // one list, e.g. "A", ", B", ", C".
                    if (value > 0) {
                        contactName = ", " + contactName;
                    }
                    views.setTextViewText(memberViews[value], contactName);
                    views.setViewVisibility(memberViews[value], View.VISIBLE);
                    ++value;
                }
            }
        }

        return views;
    }

    /**
     * Creates the PendingIntent that opens the given activity to join the room
     *
     * @return the PendingIntent
     */
    private static PendingIntent createJoinRoomPendingIntent(Context context, final RCSGroup room, final Class classActivity) {

        // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the target activity and removes
        // activities above it, rather than stacking a new one.
        final Intent intent = new Intent(context, classActivity);
        intent.setAction("com.normevex.jiochatapp.join_room");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();

        // The whole room object is serialized under "group_id" inside a "content" bundle.
        bundle.putSerializable("group_id", room);
        bundle.putInt("message_id", VIDEO_ROOM_REQUEST_CODE);
        intent.putExtra("content", bundle);

        // FLAG_IMMUTABLE exists only from API 23, so older versions get FLAG_UPDATE_CURRENT alone.
        // Either way the incremented request code keeps each PendingIntent from replacing a
        // previous one with an equal intent.
        if (Build.VERSION.SDK_INT >= 23) {
            return android.app.PendingIntent.getActivity(context, requestCounter++, intent, android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
        } else {
            return android.app.PendingIntent.getActivity(context, requestCounter++, intent, android.app.PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }
}
