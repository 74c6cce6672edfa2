package app.session;

import session.BadgeState;
import com.normevex.jiochatapp.bundlenotification.NotificationMessageUtils;
import app.socket.AnalyticsTracker;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dalnetix.cinclient.entity.ConversionInfo;
import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.fasterxml.jackson.annotation.h0_2;
import com.google.gson.JsonObject;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.bundlenotification.NotificationMessageType;
import com.normevex.jiochatapp.bundlenotification.NotificationMessageUtils;
import session.BadgeState;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.PublicDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.enums.CustomMessageType;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.chat.MessageImageText;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionTextUtils;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.PermissionUtils;

import util.StringUtils;
import app.core.AppContextHolder;
import app.chat.message.MessageUtils;
import app.notification.NotificationController;
import com.normevex.jiochatapp.bundlenotification.BundledNotificationHelper;
import net.grandcentrix.tray.AppPreferences;
import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.grandcentrix.tray.core.ItemNotFoundException;
import net.grandcentrix.tray.core.WrongTypeException;

/**
 * Posts a single summary notification under a fixed id, or on API 24+ hands messages to the
 * helper's per-session queue.
 */
public final class MessageNotifier {
    private static final int NOTIFICATION_ID = 11255809;
    public static boolean active;
    /**
     * The main process is in front (ServerMessageDispatcher sets it from the main process's type-11
     * state push, as the readable NewsAlertManager.setMainProcessInFront).
     */
    public static boolean suppressed;
    public String contentTitle;
    public boolean notifyEnabled;
    public boolean shouldAlert;
    public BadgeState badgeState;
    public NotificationCompat.Builder builder;
    public NotificationManager notificationManager;
    public NotificationController helper;
    public long firstLogonTime;
    public Context context;

    public static PublicEntity findFocusPublic(long j10, ArrayList arrayList) {
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            PublicEntity publicEntity = (PublicEntity) it.next();
            if (j10 == publicEntity.getAccountId() && publicEntity.isFousePublic() == 1L) {
                return publicEntity;
            }
        }
        return null;
    }

    /**
     * Keeps only messages strictly newer than the first logon time; a time of 0 lets every message
     * with a positive time through.
     */
    public final ArrayList filterAfterLogon(ArrayList arrayList) {
        long logonTime = 0L;
        // The logon time is read from preferences once and then held in the field, so later
        // changes to the stored value are not seen.
        if (this.firstLogonTime == 0L) {
            AppPreferences preferences = PermissionUtils.getPreferences(AppContextHolder.instance.getContext());
            // a missing key leaves the time at 0
            try {
                String value = preferences.getString("FIRST_LOGON_TIME_KEY");
                AppPreferences.checkValue(Long.class, value, "FIRST_LOGON_TIME_KEY");
                try {
                    // A stored value that is not a number surfaces as a WrongTypeException, which
                    // this method does not catch.
                    logonTime = Long.parseLong(value);
                } catch (NumberFormatException e) {
                    throw new WrongTypeException(e);
                }
            } catch (ItemNotFoundException e) {
            }
            this.firstLogonTime = logonTime;
        }
        long j10 = this.firstLogonTime;
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            MessageBase messageBase = (MessageBase) it.next();
            if (messageBase.getTime() > j10) {
                arrayList2.add(messageBase);
            }
        }
        return arrayList2;
    }

    public final String getText(MessageBase messageBase) {
        StringBuilder sb2 = new StringBuilder();
        long senderId = messageBase.getFrom();
        RCSGroup group = GroupDAO.getGroup(AppContextHolder.instance.getContext().getContentResolver(), messageBase.getTo());
        TContact contact = RCSContactDataDAO.getContactByUserId(AppContextHolder.instance.getContext().getContentResolver(), senderId);
        if (contact != null && !TextUtils.isEmpty(contact.getDisplayName())) {
            sb2.append(contact.getDisplayName());
        }
        if (group != null) {
            sb2.append("@" + group.groupName);
        }
        // Public accounts only contribute a name when the sender id matches a followed account.
        PublicEntity publicEntity = findFocusPublic(senderId, (ArrayList) PublicDAO.getFocusPublicList(AppContextHolder.instance.getContext().getContentResolver()));
        if (publicEntity != null) {
            if (publicEntity.getName() != null) {
                sb2.append("" + publicEntity.getName());
            } else {
                sb2.append("");
            }
        }
        // Type 20 gets no separator, so its content follows the sender text directly.
        if (messageBase.getType() != 20) {
            sb2.append(": ");
        }
        switch (messageBase.getType()) {
            case 0:
            case 20:
                sb2.append(MentionTextUtils.createMentionSpannable(this.context, messageBase.getContent(), messageBase.getMentions(), null));
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 17:
                if (messageBase.getIsGiphy()) {
                    sb2.append("[GIF]");
                    break;
                } else {
                    sb2.append("[");
                    Context context = AppContextHolder.instance.getContext();
                    sb2.append(MessageUtils.getMessageTypeLabel(messageBase.getType(), context));
                    sb2.append("]");
                    break;
                }
            case 12:
                sb2.append(messageBase.getContent());
                break;
            case 14:
                // Only the first entry of the image-text list is used; an empty list throws here.
                sb2.append(((ImageTextEntity) ((MessageImageText) messageBase).getList().get(0)).getTitle());
                break;
            case 15:
                sb2.append(((MessageForward) messageBase).getForwardText());
                break;
            case 21:
                sb2.append(String.format(AppContextHolder.instance.getContext().getString(R.string.story_channel_action_new_story_others), "", ((MessageShareStory) messageBase).getStoryName()));
                break;
            case 24:
                CustomMessageType messageType = CustomMessageType.fromValue(ChatTextFormatter.getMessageType(messageBase.getContent()));
                JsonObject messageData = ChatTextFormatter.getMessageData(messageBase.getContent());
                // Custom messages return as soon as the inner switch finishes, skipping the final
                // toString of the outer switch.
                switch (messageType) {
                    case TEMPLATE:
                        sb2.append(PermissionUtils.getTemplateText(AppContextHolder.instance.getContext(), messageData));
                        return sb2.toString();
                    case NOTIFY_INVOICE_DECLINED:
                        sb2.append(PermissionUtils.getStringValue("transStatus", messageData));
                        return sb2.toString();
                    default:
                        return sb2.toString();
                }
            case 25:
                sb2.append("[ " + MiniAppBridge.getMiniAppType(messageBase) + " ]");
                break;
            case 27:
                String text = MessageUtils.extractOrgLink(messageBase.getContent());
                List mentions = messageBase.getMentions();
                sb2.append(MentionTextUtils.createMentionSpannable(this.context, text, mentions, null));
                break;
            case 28:
                sb2.append(AppContextHolder.instance.getContext().getString(R.string.notify_fallback_deleted_message));
                break;
        }
        return sb2.toString();
    }

    /**
     * Wraps a single message so it follows the same path as a batch.
     */
    public final synchronized void notifyMessage(int i10, MessageBase messageBase) {
        notifyMessages(i10, new ArrayList(Arrays.asList(messageBase)));
    }

    /**
     * Every failure in here is swallowed, so a bad message drops the whole batch without any
     * notification.
     */
    public final synchronized void notifyMessages(int i10, ArrayList arrayList) {
        try {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                MessageBase messageBase = (MessageBase) it.next();
                // Analytics run for every message before any filtering, so a push is counted even
                // when nothing gets shown.
                if (i10 == 4) {
                    if (h0_2.K(arrayList)) {
                        AnalyticsTracker.getInstance().trackPush(messageBase.getType(), "Pin To Chat");
                    } else {
                        AnalyticsTracker.getInstance().trackPush(messageBase.getType(), "Channel");
                    }
                } else if (i10 == 7) {
                    AnalyticsTracker.getInstance().trackPush(messageBase.getType(), "Stories");
                }
            }
            // On API 24 and above, only the news-alert preference applies; notifyEnabled and the
            // older checks are bypassed.
            if (Build.VERSION.SDK_INT >= 24) {
                if (AppContextHolder.instance.getPreferences().getPreferences().getBoolean("NEWS_ALERT_NOTIFY", true)) {
                    enqueueNotifications(filterAfterLogon(arrayList));
                }
                return;
            }
            if (!this.notifyEnabled) {
                return;
            }
            if (i10 == 4 && !h0_2.K(arrayList)) {
                return;
            }
            // With more than one message none is picked, and the null then takes the place of the
            // status check below.
            MessageBase messageBase;
            if (arrayList.size() > 1) {
                messageBase = null;
            } else {
                messageBase = (MessageBase) arrayList.get(0);
            }
            // Shows when the device is offline or locked, or when the main process is not in front
            // (suppressed unset), provided the message is null or has status 1.
            if (((!AnalyticsTracker.isConnected(AppContextHolder.instance.getContext()) || ((KeyguardManager) AppContextHolder.instance.getContext()
                    .getSystemService("keyguard")).inKeyguardRestrictedInputMode()) && (messageBase == null || messageBase.getStatus() == 1)
                    || !suppressed && (messageBase == null || messageBase.getStatus() == 1)) && (this.notifyEnabled || !suppressed)) {
                showNotification(messageBase);
            }
        } catch (Exception e10) {
        }
    }

    /**
     * Reply keys forward the session to the reply handler; every other key updates the visible
     * session and then cancels that session's notification.
     */
    public final void handleAction(String str, String str2) {
        NotificationController notificationController = this.helper;
        boolean z4 = !TextUtils.isEmpty(str2) && ("KEY_TEXT_REPLY".equals(str2) || "KEY_CALL_REPLY".equals(str2));
        Context context = notificationController.context;
        if (z4) {
            notificationController.handleReply(SessionDAO.getSessionBySessionId(context.getContentResolver(), str), str2);
            return;
        }
        // Throws on a null action key, because the earlier isEmpty check only covers the reply
        // branch.
        if (str2.equals("KEY_VISIBLE")) {
            notificationController.visibleSessionId = str;
        } else if (str2.equals("KEY_INVISIBLE")) {
            notificationController.visibleSessionId = null;
        }
        RCSSession sessionBySessionId2 = SessionDAO.getSessionBySessionId(context.getContentResolver(), str);
        try {
            int notificationId = notificationController.getNotificationId(sessionBySessionId2);
            BundledNotificationHelper notificationPoster = notificationController.poster;
            notificationPoster.notificationManager.cancel(notificationId);
        } catch (Exception unused) {
        }
    }

    /**
     * Messages in supported sessions move out of the given list into the helper's pending queue,
     * and a new load begins under the next counter value.
     */
    public final void enqueueNotifications(ArrayList arrayList) {
        if (arrayList.isEmpty()) {
            return;
        }
        NotificationController notificationController = this.helper;
        // Returns early only when every message is in the session currently visible; one message
        // from another session means the whole batch proceeds.
        if (!TextUtils.isEmpty(notificationController.visibleSessionId)) {
            // nothing to post when every message belongs to the session on screen
            Iterator it = arrayList.iterator();
            MessageBase current;
            do {
                if (!it.hasNext()) {
                    return;
                }
                current = (MessageBase) it.next();
            } while (notificationController.visibleSessionId.equals(current.getSessionId()));
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            MessageBase messageBase = (MessageBase) it2.next();
            RCSSession session = notificationController.getCache().getSession(messageBase.getSessionId());
            NotificationMessageType type = NotificationMessageUtils.getMessageType(session);
            if (NotificationController.supportedTypes.contains(type)) {
                // Group messages are queued only when the group's msgType is 1.
                if (type.equals(NotificationMessageType.GROUP)) {
                    RCSGroup group = notificationController.getCache().getGroup(session.getPeerId());
                    if (group != null && group.msgType == 1) {
                        arrayList2.add(messageBase);
                    }
                } else {
                    arrayList2.add(messageBase);
                }
            }
        }
        // Removes queued messages from the caller's list, which mutates the argument.
        arrayList.removeAll(arrayList2);
        // under the list's own lock, as the controller's post walks it
        synchronized (notificationController.pendingMessages) {
            notificationController.pendingMessages.addAll(arrayList2);
        }
        notificationController.startLoad(NotificationController.loadCounter++, false, false);
    }

    /**
     * Rebuilds the summary from the unread counts in the database instead of from the single
     * message passed in.
     */
    public final void showNotification(MessageBase messageBase) {
        RCSSession session;
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        ArrayList arrayList = new ArrayList();
        Iterator it = SessionInfoDAO.getUnreadSessionInfoList(AppContextHolder.instance.getContext().getContentResolver()).iterator();
        int i10 = 0;
        while (it.hasNext()) {
            ConversionInfo conversionInfo = (ConversionInfo) it.next();
            long j10 = conversionInfo.peerId;
            if (conversionInfo.unreadCount > 0 && (session = SessionDAO.getSession(AppContextHolder.instance.getContext().getContentResolver(), j10)) != null) {
                int p10 = session.getSessionType();
                int i11 = conversionInfo.unreadCount;
                // Public-account sessions (type 4) are added further down, and only when they are
                // followed and hold the newest message.
                if (p10 != 4) {
                    i10 += i11;
                    hashMap.put(String.valueOf(j10), Integer.valueOf(p10));
                    hashMap2.put(String.valueOf(session.getPeerId()), Integer.valueOf(i11));
                    arrayList.addAll(ChatsDAO.getSessionMessage(AppContextHolder.instance.getContext(), session.getSessionId(), i11));
                }
                try {
                    // Alerting is decided only by the session whose last message time equals the
                    // given message's time; a null message throws and forces an alert.
                    if (session.getLastMessage().getTime() == messageBase.getTime()) {
                        int p11 = session.getSessionType();
                        if (p11 != 0) {
                            if (p11 == 2) {
                                RCSGroup group = GroupDAO.getGroup(AppContextHolder.instance.getContext().getContentResolver(), j10);
                                // A group with msgType 2 silences the alert.
                                if (group == null || group.msgType != 2) {
                                    this.shouldAlert = true;
                                } else {
                                    this.shouldAlert = false;
                                }
                                continue;
                            }
                            if (p11 == 4) {
                                if (findFocusPublic(j10, (ArrayList) PublicDAO.getFocusPublicList(AppContextHolder.instance.getContext().getContentResolver())) != null) {
                                    i10 += i11;
                                    hashMap.put(String.valueOf(j10), Integer.valueOf(p11));
                                    hashMap2.put(String.valueOf(session.getPeerId()), Integer.valueOf(i11));
                                    arrayList.addAll(ChannelsDAO.getSessionMessage(AppContextHolder.instance.getContext(), session.getPeerId(), i11));
                                    this.shouldAlert = true;
                                } else {
                                    this.shouldAlert = false;
                                }
                                continue;
                            }
                            // Types 0 and 6 continue to the alert below; any other type leaves
                            // shouldAlert as it was.
                            if (p11 != 6) {
                                continue;
                            }
                        }
                        this.shouldAlert = true;
                    }
                } catch (Exception unused) {
                    this.shouldAlert = true;
                }
            }
        }
        if (arrayList.size() > 0) {
            int size = arrayList.size();
            MessageBase[] messageBaseArr = new MessageBase[size];
            arrayList.toArray(messageBaseArr);
            // order by time, oldest first
            for (int i12 = 0; i12 < size - 1; i12++) {
                for (int i13 = i12 + 1; i13 < size; i13++) {
                    if (messageBaseArr[i12].getTime() > messageBaseArr[i13].getTime()) {
                        MessageBase messageBase2 = messageBaseArr[i12];
                        messageBaseArr[i12] = messageBaseArr[i13];
                        messageBaseArr[i13] = messageBase2;
                    }
                }
            }
            arrayList.clear();
            arrayList.ensureCapacity(size);
            for (int i14 = 0; i14 < size; i14++) {
                arrayList.add(messageBaseArr[i14]);
            }
        }
        // The badge receives the alert flag even when the notification itself is not posted.
        BadgeState badgeState = this.badgeState;
        boolean z8 = this.shouldAlert;
        badgeState.alert = z8;
        if (i10 > 0 && arrayList.size() > 0 && hashMap.size() > 0) {
            Intent intent = new Intent();
            String str = null;
            // With a single unread peer the intent opens that chat directly, and with several it
            // opens the session list.
            if (hashMap2.size() == 1) {
                Map.Entry entry = (Map.Entry) hashMap.entrySet().iterator().next();
                long longValue = Long.valueOf((String) entry.getKey()).longValue();
                if (((Integer) entry.getValue()).intValue() == 2) {
                    str = "com.normevex.jiochatapp.session_group";
                } else if (((Integer) entry.getValue()).intValue() == 6) {
                    str = "com.normevex.jiochatapp.session_robot";
                } else if (((Integer) entry.getValue()).intValue() == 0) {
                    str = "com.normevex.jiochatapp.session_single";
                } else if (((Integer) entry.getValue()).intValue() == 4) {
                    intent.putExtra("public_account_id", longValue);
                    str = "com.normevex.jiochatapp.pp";
                }
                intent.putExtra("user_id", longValue);
            } else {
                str = "com.normevex.jiochatapp.session_list";
            }
            intent.setAction(str);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // From API 23 on, IMMUTABLE is added to UPDATE_CURRENT, since newer platforms reject a
            // PendingIntent that lacks a mutability flag.
            PendingIntent activity = Build.VERSION.SDK_INT >= 23 ? PendingIntent.getActivity(AppContextHolder.instance.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getActivity(AppContextHolder.instance.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            String summary = AppContextHolder.instance.getContext().getResources().getString(R.string.notification_new_message_number, String.valueOf(i10));
            this.builder = new NotificationCompat.Builder(AppContextHolder.instance.getContext(), "normevex_notifications");
            NotificationCompat.InboxStyle bigTextStyle = new NotificationCompat.InboxStyle();
            if (i10 > 1 && arrayList.size() > 0) {
                if (AppContextHolder.instance.getPreferences().getPreferences().isMessagePreviewShown()) {
                    // getItemAt with index 1, here and below, is taken as it stands; it is the
                    // same index as the first preview line.
                    this.builder.setContentText(getText((MessageBase) StringUtils.getItemAt(arrayList, 1)));
                } else if (hashMap2.size() > 1) {
                    this.builder.setContentText(String.format(AppContextHolder.instance.getContext().getString(R.string.mulitple_notification_new_sessions), String.valueOf(i10), String.valueOf(hashMap2.size())));
                } else if (hashMap2.size() == 1) {
                    this.builder.setContentText(summary.toString());
                }
                // Shows up to three preview lines, taken from the list's start and near its end,
                // and adds "..." once there are more than three.
                if (arrayList.size() == 2) {
                    bigTextStyle.addLine(getText((MessageBase) StringUtils.getItemAt(arrayList, 1)));
                    bigTextStyle.addLine(getText((MessageBase) arrayList.get(arrayList.size() - 2)));
                } else if (arrayList.size() == 3) {
                    bigTextStyle.addLine(getText((MessageBase) StringUtils.getItemAt(arrayList, 1)));
                    bigTextStyle.addLine(getText((MessageBase) arrayList.get(arrayList.size() - 2)));
                    bigTextStyle.addLine(getText((MessageBase) arrayList.get(arrayList.size() - 3)));
                } else if (arrayList.size() > 3) {
                    bigTextStyle.addLine(getText((MessageBase) StringUtils.getItemAt(arrayList, 1)));
                    bigTextStyle.addLine(getText((MessageBase) arrayList.get(arrayList.size() - 2)));
                    bigTextStyle.addLine(getText((MessageBase) arrayList.get(arrayList.size() - 3)));
                    bigTextStyle.addLine("...");
                }
            } else if (i10 == 1 && arrayList.size() > 0) {
                String text = AppContextHolder.instance.getPreferences().getPreferences().isMessagePreviewShown() ? getText((MessageBase) StringUtils.getItemAt(arrayList, 1)) : summary.toString();
                this.builder.setContentText(text);
                bigTextStyle.addLine(text);
            }
            this.builder.setColor(AppContextHolder.instance.getContext().getResources().getColor(R.color.notification_fill_color));
            NotificationCompat.Builder notificationBuilder = this.builder;
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
            notificationBuilder.setContentTitle(this.contentTitle);
            if (AppContextHolder.instance.getPreferences().getPreferences().isMessagePreviewShown()) {
                if (hashMap2.size() > 1) {
                    bigTextStyle.setSummaryText(String.format(AppContextHolder.instance.getContext().getString(R.string.mulitple_notification_new_sessions), String.valueOf(i10), String.valueOf(hashMap2.size())));
                } else if (hashMap2.size() == 1) {
                    bigTextStyle.setSummaryText(summary.toString());
                }
                this.builder.setStyle(bigTextStyle);
            }
            this.builder.setContentIntent(activity);
            this.builder.setOngoing(false);
            this.builder.setPriority(1);
            this.builder.setVibrate(new long[0]);
            Uri actualDefaultRingtoneUri;
            try {
                actualDefaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(AppContextHolder.instance.getContext(), 2);
            } catch (Exception e11) {
                actualDefaultRingtoneUri = RingtoneManager.getDefaultUri(2);
            }
            this.builder.setSound(actualDefaultRingtoneUri);
            Notification build = this.builder.build();
            // Setting flags to 17 overrides all the flags set on the builder.
            build.flags = 17;
            build.when = System.currentTimeMillis();
            // The notification is built every time but is posted only when the alert flag is set.
            if (this.shouldAlert) {
                this.notificationManager.notify(NOTIFICATION_ID, build);
            }
            badgeState.update(AppContextHolder.instance.getContext());
        } else {
            // When nothing is unread, the summary notification is cleared.
            try {
                this.notificationManager.cancel(NOTIFICATION_ID);
            } catch (Exception unused2) {
            }
        }
    }
}
