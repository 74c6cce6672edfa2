/*
 * Builds the text lines of message notifications from sessions and messages, and reads groups,
 * contacts and public accounts through the shared DataCache. A child notification's title comes
 * from getTextDetailMessage, which relies on getName. Its body lines come from getMessageTypeText.
 * getTextSummaryMessage words the counts for the bundle's summary, and every count passes through
 * formatPluralCount.
 */
package com.normevex.jiochatapp.bundlenotification;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;

import java.util.ArrayList;

public class BundleNotificationTextHelper {
    private final DataCache dataCache;

    public BundleNotificationTextHelper(DataCache dataCache) {
        this.dataCache = dataCache;
    }

    /**
     * Returns "" rather than a bare count when getName finds no name; otherwise a session named
     * Team with 3 unread gives "Team (3 messages ):".
     */
    public String getTextDetailMessage(RCSSession session, MessageBase messageBase, int unreadCount) {
        String name = getName(session, messageBase.getFrom());
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name + " (" + formatPluralCount(unreadCount, "message") + " ):";
    }

    /**
     * The name a notification of the session shows for the user: a group's session name, a
     * contact's display name, a public account's name; null when none can be shown.
     */
    public String getName(RCSSession session, long userId) {
        String name = null;
        // Type 2 resolves through the session's peer id, while types 0 and 4 resolve through the
        // userId argument; any other session type leaves the name null.
        if (session.getSessionType() == 2) {
            RCSGroup group = this.dataCache.getRcsGroup(session.getPeerId());
            if (group == null || group.msgType == 3) {
                name = null;
            } else {
                name = session.getName();
            }
        } else if (session.getSessionType() == 0) {
            TContact contact = this.dataCache.getTContact(userId);
            if (contact == null || contact.isBlack()) {
                name = null;
            } else {
                name = contact.getDisplayName();
            }
        } else if (session.getSessionType() == 4) {
            PublicEntity pb = this.dataCache.getPublicEntity(userId);
            if (pb != null) {
                name = pb.getName();
            }
        }
        return name;
    }

    public CharSequence getMessageTypeText(RCSSession session, MessageBase msgbs) {
        String senderName = "";
        String messageType = "";
        // A null message leaves both strings empty, so the result is an empty sequence rather than
        // an error.
        if (msgbs != null) {
            // Only type 2 sessions name the sender, looked up by the message's from id; the
            // trailing space separates the name from the type text.
            if (session.getSessionType() == 2) {
                TContact tContact = this.dataCache.getTContact(msgbs.getFrom());
                if (!(tContact == null || tContact.isBlack())) {
                    senderName = tContact.getDisplayName() + " ";
                }
            }
            messageType = NotificationMessageUtils.getMessageType(msgbs);
        }
        SpannableString spannableStringBuilder = new SpannableString(senderName);
        // The sender span and the type span get different ARGB colours, each across its whole
        // string.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(-16777216), 0, senderName.length(), 0);
        SpannableString string2 = new SpannableString(messageType);
        string2.setSpan(new ForegroundColorSpan(-7829368), 0, messageType.length(), 0);
        return TextUtils.concat(new CharSequence[]{spannableStringBuilder, string2});
    }

    public String getTextSummaryMessage(NotificationMessageType type, ArrayList<MessageNotificationDetailModel> listMessageNoti) {
        int sessionCount = NotificationMessageUtils.getSessionCount(listMessageNoti);
        String str = null;
        String messageType = formatPluralCount(NotificationMessageUtils.getMessageCount(listMessageNoti), "message");
        listMessageNoti.get(0);
        // With 4 messages over 2 sessions this gives "4 messages from 2 chats"; with one session
        // str stays null and the result is just "4 messages".
        if (sessionCount > 1) {
            if (type.equals(NotificationMessageType.CHANNEL)) {
                str = formatPluralCount(sessionCount, "channel");
            } else {
                str = formatPluralCount(sessionCount, "chat");
            }
        }
        if (TextUtils.isEmpty(str)) {
            return messageType;
        }
        return messageType + " from " + str;
    }

    /**
     * Only counts above 1 add an "s": 1 gives "1 message", 3 gives "3 messages", and 0 stays "0
     * message".
     */
    private static String formatPluralCount(int count, String str) {
        String strr = count + " " + str;
        if (count > 1) {
            return strr + "s";
        }
        return strr;
    }

    /**
     * When getTextDetailMessage returns "", only the coloured type text remains.
     */
    public CharSequence getSubMessageString(RCSSession session, MessageBase msgbs, int unreadCount) {
        return TextUtils.concat(new CharSequence[]{getTextDetailMessage(session, msgbs, unreadCount), getMessageTypeText(session, msgbs)});
    }
}
