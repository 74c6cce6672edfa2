/*
 * Rewrites a message so that each mention item's character range becomes '@' plus the contact's
 * name, and can wrap the result in a SpannableString with one click span per mention.
 * buildMentionText resolves each user id to a contact, edits the text from left to right with a
 * running offset and records the new ranges. buildMentionSpannable then puts a MentionClickSpan on
 * each range, and that span forwards taps to the given listener.
 */
package com.normevex.jiochatapp.ui.activitys.chat.mention;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.normevex.jiochatapp.bundlenotification.DataCache;

import app.core.RcsAppContext;
import app.room.util.RoomUtils;

import com.dalnetix.cinclient.entity.JCMentionItem;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.sync.TContact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class MentionTextUtils {
    public static final SpannableString buildMentionSpannable(Context context, String str, List<JCMentionItem> list, androidx.work.multiprocess.q_2 listener, DataCache contactSource) {
        MentionText result = buildMentionText(context, contactSource, str, list);
        SpannableString spannableString = new SpannableString(result.text);
        for (Map.Entry entry : (Set<Map.Entry>) result.mentions.entrySet()) {
            MentionIndex range = (MentionIndex) entry.getKey();
            TContact contact = (TContact) entry.getValue();
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge stays outside the
            // clickable range.
            spannableString.setSpan(new MentionClickSpan(listener, contact), range.start, range.end, 33);
        }
        return spannableString;
    }

    public static final MentionText buildMentionText(Context context, DataCache contactSource, String str, List<JCMentionItem> list) {
        TContact contact;
        HashMap hashMap = new HashMap();
        // Empty text or no mention items returns the text as it is, with null turned into an empty
        // string and no ranges.
        if (TextUtils.isEmpty(str) || list == null || list.isEmpty()) {
            return new MentionText(str == null ? "" : str, hashMap);
        }
        String text = String.valueOf(str);
        StringBuilder sb2 = new StringBuilder(text);
        // Shift of later mention positions caused by earlier replacements
        int offset = 0;
        // Items must come in ascending start order, because the offset only shifts the positions
        // of later items.
        for (JCMentionItem jCMentionItem : list) {
            // An item starting at or past the original text length is skipped; the check uses the
            // original length, not the edited one.
            if (jCMentionItem.getStart() < text.length()) {
                long userId = jCMentionItem.getUserId();
                RcsAppContext rcsAppContext = RcsAppContext.instance;
                // Without an app instance the lookup tries the given cache and then the contacts
                // provider; with one it tries the session manager, then the self contact when the
                // id matches it, then the provider.
                if (rcsAppContext == null) {
                    contact = contactSource != null ? contactSource.getTContact(userId) : null;
                    if (contact == null) {
                        contact = RCSContactDataDAO.getContactByUserId(context.getContentResolver(), userId);
                    }
                } else {
                    contact = rcsAppContext.getSessionManager().getFirstContactByGroupId(userId);
                    if (contact == null) {
                        TContact selfContact = RoomUtils.getSelfContact(context);
                        contact = selfContact;
                        if (userId != contact.getUserId()) {
                            contact = RCSContactDataDAO.getContactByUserId(context.getContentResolver(), userId);
                        }
                    }
                }
                // An id that cannot be resolved leaves its original characters in place and adds
                // no range.
                if (contact != null) {
                    String mentionText = "@" + getMentionName(contact);
                    int start = jCMentionItem.getStart() + offset;
                    // For example, 'hi @x ok' with an item at start 3, length 2, for 'Ann' becomes
                    // 'hi @Ann ok' with the range 3 to 7; the offset grows by 4 - 2 = 2, so a
                    // later item at original start 6 is applied at 8.
                    sb2.replace(start, jCMentionItem.getLength() + start, mentionText);
                    hashMap.put(new MentionIndex(start, mentionText.length() + start), contact);
                    offset += mentionText.length() - jCMentionItem.getLength();
                }
            }
        }
        String sb3 = sb2.toString();
        return new MentionText(sb3, hashMap);
    }

    public static final SpannableString createMentionSpannable(Context context, String str, List<JCMentionItem> list, androidx.work.multiprocess.q_2 listener) {
        return buildMentionSpannable(context, str, list, listener, null);
    }

    public static final String getMentionName(TContact contact) {
        // Contacts with a contact id, or without an RCS name, show the display name; all others
        // show the RCS name.
        if (contact.hasContactId() || TextUtils.isEmpty(contact.getRcsName())) {
            String displayName = contact.getDisplayName();
            return displayName;
        }
        String rcsName = contact.getRcsName();
        return rcsName;
    }
}
