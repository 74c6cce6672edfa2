/*
 * Posts a bundle of message notifications. When the bundle is expandable, it posts one child per
 * session entry in the list, then always posts one group summary for the same request code. Each
 * child's icon, title, body style, tap intent and reply action are built from DataCache lookups
 * and BundleNotificationTextHelper text. Every builder comes from createBuilder, which puts
 * children and summary in one group named after the request code. Children are posted under the
 * entry's tag and the summary without a tag, so each remove overload cancels one kind or the
 * other.
 */
package com.normevex.jiochatapp.bundlenotification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Notification.Action;
import android.app.Notification.BigTextStyle;
import android.app.Notification.Builder;
import android.app.Notification.InboxStyle;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.core.JioCareUtils;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.receiver.FinAlarmReceiver;
import com.normevex.jiochatapp.receiver.avchat.AudioVideoUnreadNotificationReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@TargetApi(24)
public class BundledNotificationHelper {
    /**
     * Caps the lines of an inbox-style child; a longer message list shows only its first five
     * entries.
     */
    public static final int MAX_INBOX_STYLE_LINES = 5;
    private final int accentColor;
    private Context context;
    private final DataCache dataCache;
    private final String replyLabel;
    /**
     * Shared by content intents, reply actions and call intents, and only ever incremented within
     * this class, so consecutive intents get distinct request codes.
     */
    private int requestCodeCounter = 0;
    public NotificationManager notificationManager;
    private final BundleNotificationTextHelper textHelper;
    private final String summaryLabel;
    private final boolean channelSupported;

    public BundledNotificationHelper(Context context, DataCache dataCache) {
        this.context = context;
        this.dataCache = dataCache;
        this.accentColor = context.getResources().getColor(R.color.color_main);
        this.replyLabel = context.getResources().getString(R.string.mark_as_answered);
        this.summaryLabel = context.getResources().getString(R.string.bundled_summary_newMessage);
        this.textHelper = new BundleNotificationTextHelper(dataCache);
        this.channelSupported = NotificationMessageUtils.isChannelNotificationSupported();
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
    }

    public void showNotification(int requestCode, String notificationChannel, ArrayList<MessageNotificationDetailModel> data, boolean toneOnce, boolean sound, boolean expandableNotification) {
        // An empty list posts nothing, not even a summary; every later step relies on element 0
        // existing.
        if (!data.isEmpty()) {
            MessageNotificationDetailModel firstMessageNoti = (MessageNotificationDetailModel) data.get(0);
            MessageBase msgbs = NotificationMessageUtils.getLatestMessageBase(data);
            BundleNotificationData bundleData = new BundleNotificationData();
            bundleData.finalTitle = this.textHelper.getTextSummaryMessage(firstMessageNoti.getNotificationMessageType(), data);
            bundleData.when = msgbs.getDateTime();
            bundleData.notificationChannel = notificationChannel;
            bundleData.requestCode = requestCode;
            // The request code, as text, is the group key linking children to the summary, and it
            // is also the id both are posted under.
            bundleData.groupName = String.valueOf(requestCode);
            bundleData.onlyAlertOnce = toneOnce;
            bundleData.count = data.size();
            bundleData.tag = System.currentTimeMillis();
            bundleData.data = data;
            // The vibration field takes the sound argument; createBuilder reads it only on builds
            // without channel support.
            bundleData.vibration = sound;
            bundleData.expandable = expandableNotification;
            List<MessageBase> inboxValues;
            Builder builder;
            MessageNotificationDetailModel messageNotificationDetailModel;
            MessageBase messageBase;
            CharSequence title;
            CharSequence style;
            Notification notification;
            // A non-expandable bundle skips every child and posts the summary alone.
            if (bundleData.expandable) {
                int i;
                // i is 1 when the bundle holds more than one entry; a lone entry's child also
                // shows the bundle title as its summary text.
                if (bundleData.count > 1) {
                    i = 1;
                } else {
                    i = 0;
                }
                for (int i2 = 0; i2 < bundleData.data.size(); i2++) {
                    messageNotificationDetailModel = (MessageNotificationDetailModel) bundleData.data.get(i2);
                    // The list index doubles as the child's sort key.
                    builder = createBuilder(this.context, i2, bundleData, false);
                    RCSSession rcsSession = this.dataCache.getRcsSession(messageNotificationDetailModel.getSessionId());
                    long id = 0;
                    String portraitCrc = "";
                    // Group and channel lookups are dereferenced without null checks. A peer with
                    // no contact row (a chat a stranger's missed call started) keeps id 0 (the tap
                    // opens the chats list) and no portrait, as the text helper gives such a
                    // sender no name.
                    if (messageNotificationDetailModel.getNotificationMessageType() == NotificationMessageType.GROUP && rcsSession.getSessionType() == 2) {
                        RCSGroup group = this.dataCache.getRcsGroup(rcsSession.getPeerId());
                        id = group.groupId;
                        portraitCrc = group.portraitId;
                    } else if (messageNotificationDetailModel.getNotificationMessageType() == NotificationMessageType.ONE_ON_ONE) {
                        TContact contact = this.dataCache.getTContact(rcsSession.getPeerId());
                        if (contact != null) {
                            id = contact.getUserId();
                            portraitCrc = contact.getPortraitCrc();
                        }
                    } else if (messageNotificationDetailModel.getNotificationMessageType() == NotificationMessageType.CHANNEL) {
                        PublicEntity info = this.dataCache.getPublicEntity(rcsSession.getPeerId());
                        id = info.getPublicId();
                        portraitCrc = info.getPortraitId();
                    }
                    inboxValues = messageNotificationDetailModel.getMessageBaseList();
                    int inboxSize = inboxValues.size();
                    String s;
                    // Messages from this sender carry JSON content; replace it with the extracted text
                    if (((MessageBase) inboxValues.get(0)).getFrom() == 600000000513L) {
                        for (int index = 0; index < inboxSize; index++) {
                            s = JioCareUtils.getContentFromJson(((MessageBase) inboxValues.get(index)).getContent());
                            // A null or empty extraction keeps the original content; a replacement
                            // changes the message objects themselves, so text built from them
                            // later shows the extracted text.
                            if (s != null && !s.equals("")) {
                                ((MessageBase) inboxValues.get(index)).setContent(s);
                            }
                        }
                    }
                    // The first list entry supplies the title, the collapsed text and the post
                    // time.
                    messageBase = (MessageBase) inboxValues.get(0);
                    title = this.textHelper.getTextDetailMessage(rcsSession, messageBase, messageBase.sessionTotalUnreadCount);
                    style = this.textHelper.getMessageTypeText(rcsSession, messageBase);
                    // The content intent takes the counter's current value, and the increment
                    // right after keeps the reply action's request code distinct.
                    builder.setLargeIcon(this.dataCache.getBitmap(id, portraitCrc)).setGroupSummary(false).setWhen(messageBase.getDateTime()).setAutoCancel(true).setContentTitle(title).setContentIntent(NotificationMessageUtils.getIntent(id, rcsSession.getSessionType(), this.requestCodeCounter));
                    this.requestCodeCounter++;
                    // A single message gets BigTextStyle; the loop puts a newline between entries
                    // and none after the last one.
                    if (inboxValues.size() == 1) {
                        int i3 = 1;
                        CharSequence charSequence = "";
                        int inboxValueSize = inboxValues.size();
                        for (MessageBase msbs : inboxValues) {
                            charSequence = TextUtils.concat(new CharSequence[]{charSequence, this.textHelper.getMessageTypeText(rcsSession, msbs), i3 == inboxValueSize ? "" : "\n"});
                            i3++;
                        }
                        BigTextStyle bigTextStyle = new BigTextStyle().bigText(charSequence);
                        if (i != 0) {
                            bigTextStyle.setBigContentTitle(title);
                        } else {
                            bigTextStyle.setBigContentTitle(title);
                            bigTextStyle.setSummaryText(bundleData.finalTitle);
                        }
                        builder.setStyle(bigTextStyle);
                    } else {
                        List<MessageBase> linkedList;
                        // Example: 7 messages keep entries 0 to 4, and reversing puts entry 4 on
                        // top and entry 0, the title's source, on the last line.
                        if (inboxSize > MAX_INBOX_STYLE_LINES) {
                            linkedList = new ArrayList<>(inboxValues.subList(0, MAX_INBOX_STYLE_LINES));
                        } else {
                            linkedList = new ArrayList<>(inboxValues);
                        }
                        Collections.reverse(linkedList);
                        InboxStyle inboxStyle = buildInboxStyle(rcsSession, linkedList);
                        if (i != 0) {
                            inboxStyle.setBigContentTitle(title);
                        } else {
                            inboxStyle.setBigContentTitle(title);
                            inboxStyle.setSummaryText(bundleData.finalTitle);
                        }
                        builder.setStyle(inboxStyle);
                    }
                    builder.setContentText(style);
                    // Only these three types get a reply action; any other type is posted without
                    // one.
                    if (messageNotificationDetailModel.getNotificationMessageType() == NotificationMessageType.GROUP || messageNotificationDetailModel.getNotificationMessageType() == NotificationMessageType.ONE_ON_ONE || messageNotificationDetailModel.getNotificationMessageType() == NotificationMessageType.CHANNEL) {
                        RemoteInput remoteInput = new RemoteInput.Builder("KEY_TEXT_REPLY").setLabel(this.replyLabel).build();
                        String string = this.replyLabel;
                        s = "session_data";
                        String str = "com.normevex.jiochatapp.message_reply";
                        // The reply broadcast carries the session, with FLAG_ACTIVITY_NEW_TASK and
                        // 32 (FLAG_INCLUDE_STOPPED_PACKAGES); the pending intent is mutable because
                        // the reply's text is filled in (without one of the two mutability flags
                        // API 31+ throws).
                        builder.addAction(new Action.Builder(R.drawable.ic_reply_notification, string, PendingIntent.getBroadcast(this.context, this.requestCodeCounter, new Intent().setClass(this.context, FinAlarmReceiver.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(32).setAction(str).putExtra(s, rcsSession), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE)).addRemoteInput(remoteInput).build());
                        this.requestCodeCounter++;
                    }
                    // Children share the request code as id and are told apart by the per-entry
                    // tag; a later entry with the same tag replaces the earlier one.
                    this.notificationManager.notify(messageNotificationDetailModel.getNotificationTag(), bundleData.requestCode, builder.build());
                }
            }
            // The summary always uses sort key 0, the latest message's time, and a tap intent
            // built for id 0 and type 0.
            builder = createBuilder(this.context, 0, bundleData, true).setWhen(bundleData.when).setGroupSummary(true).setAutoCancel(true).setOnlyAlertOnce(bundleData.onlyAlertOnce).setContentTitle(bundleData.finalTitle).setContentIntent(NotificationMessageUtils.getIntent(0, 0, this.requestCodeCounter));
            this.requestCodeCounter++;
            if (bundleData.expandable) {
                // An expandable bundle gives the summary a BigTextStyle that holds only the
                // summary text.
                BigTextStyle summeryStyle = new BigTextStyle();
                summeryStyle.setSummaryText(bundleData.finalTitle);
                builder.setStyle(summeryStyle);
            }
            notification = builder.build();
            // Posted without a tag, so removeNotification(int) is the overload that cancels it.
            this.notificationManager.notify(bundleData.requestCode, notification);
        }
    }

    /**
     * With channel support, the channel is set and the group alert behaviour is set on every
     * builder; without it, only the summary gets priority and defaults. Defaults follow the two
     * flags: alerting more than once with vibration gives -1, more than once without vibration
     * gives 1, once with vibration gives 2, and once without vibration sets none.
     */
    private Builder createBuilder(Context context, int requestCode, BundleNotificationData bundleData, boolean summeryNotification) {
        Builder builder;
        if (NotificationMessageUtils.isChannelNotificationSupported()) {
            builder = new Builder(context, bundleData.notificationChannel);
            builder.setGroupAlertBehavior(1);
        } else {
            builder = new Builder(context);
            if (summeryNotification) {
                builder.setPriority(1);
                if (!bundleData.onlyAlertOnce && bundleData.vibration) {
                    builder.setDefaults(-1);
                } else if (!bundleData.onlyAlertOnce) {
                    builder.setDefaults(1);
                } else if (bundleData.vibration) {
                    builder.setDefaults(2);
                }
            }
        }
        // Every builder, child or summary, joins the same group, so the system bundles them under
        // the summary.
        builder.setSortKey(String.valueOf(requestCode)).setSmallIcon(R.drawable.noti_small_icon).setShowWhen(true).setGroup(bundleData.groupName).setColor(this.accentColor);
        return builder;
    }

    /**
     * Adds one line per message in the order given, each in the sender-and-type form of
     * getMessageTypeText.
     */
    private InboxStyle buildInboxStyle(RCSSession rcsSession, List<MessageBase> values) {
        InboxStyle inboxStyle = new InboxStyle();
        for (MessageBase msgbs : values) {
            inboxStyle.addLine(this.textHelper.getMessageTypeText(rcsSession, msgbs));
        }
        return inboxStyle;
    }

    /**
     * Cancels one child, since children are posted with a tag.
     */
    public void removeNotification(String tag, int notiID) {
        this.notificationManager.cancel(tag, notiID);
    }

    public void removeNotification(int notiID) {
        this.notificationManager.cancel(notiID);
    }

    public boolean isOnlySummeryNotification(int notiID) {
        // True when the utility reports exactly one active notification for this id with no tag.
        return NotificationMessageUtils.getActiveNotification(this.notificationManager, null, notiID).size() == 1;
    }

    /**
     * Builds a broadcast to the unread-call receiver that carries the session, the peer id, the
     * session id, a fixed callType of 2 and the type KEY_CALL_REPLY.
     */
    public PendingIntent createOnCallIntent(Context context, long userId, RCSSession rcsSession) {
        Intent intent = new Intent(context, AudioVideoUnreadNotificationReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "KEY_CALL_REPLY");
        bundle.putSerializable("session_data", rcsSession);
        bundle.putInt("callType", 2);
        bundle.putLong("peerId", userId);
        bundle.putString("sessionId", rcsSession.getSessionId());
        intent.putExtras(bundle);
        // Uses the shared counter so each call intent keeps its own extras.
        // API 31+ requires one of the two mutability flags.
        PendingIntent pendigIntent = PendingIntent.getBroadcast(context, this.requestCodeCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        this.requestCodeCounter++;
        return pendigIntent;
    }
}
