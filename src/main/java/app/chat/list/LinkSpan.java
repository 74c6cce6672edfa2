/*
 * Makes parts of a topic comment clickable in one of two modes fixed by the constructor. Mode 0
 * covers the comment body. If the commenter is the current user it offers a delete item in the
 * adapter's popup; otherwise it stores the reply target on the activity and opens comment input
 * addressed to that person. Mode 1 covers a user name and opens that user's personal topics. Both
 * modes draw without underline, and only mode 1 recolours the text.
 */
package app.chat.list;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.normevex.jiochatapp.ui.activitys.social.SocialTopicDetailActivity;
import com.normevex.jiochatapp.ui.viewsupport.ShareMenuPopup;
import com.normevex.jiochatapp.utils.NavigationUtils;

import app.core.RcsAppContext;

import app.chat.helper.BundleNotificationTextHelper;

import sync.record.ChatSyncRecord;
import com.normevex.jiochatapp.R;

public final class LinkSpan extends ClickableSpan {
    /**
     * 0 from the adapter constructor and 1 from the context constructor; onClick and
     * updateDrawState cast owner and target according to this value.
     */
    public final int kind;
    public final Object owner;
    public final Object target;
    public final long userId;

    public LinkSpan(TopicCommentAdapter adapter, ChatSyncRecord record) {
        super();
        this.kind = 0;
        this.owner = adapter;

        this.target = record;
        // The record's duration field holds the commenter's user id, as TopicCommentAdapter also
        // reads it.
        userId = record.duration;
    }

    public LinkSpan(Context context, long userId, String displayName) {
        super();
        this.kind = 1;
        this.userId = userId;

        this.target = displayName;
        this.owner = context;
    }

    @Override
    public final void onClick(View widget) {
        switch (kind) {
            case 0: {
                // Comparing against the adapter's current user decides between deleting one's own
                // comment and replying to someone else's.
                if (userId == ((TopicCommentAdapter) owner).currentUser.getUserId()) {
                    SocialTopicDetailActivity activity = ((TopicCommentAdapter) owner).activity;
                    activity.resetCommentState();
                    activity.hideFragment(activity.emoticonFragment);
                    TopicCommentAdapter adapter = (TopicCommentAdapter) owner;
                    ChatSyncRecord record = (ChatSyncRecord) target;
                    String text = adapter.context.getString(R.string.general_delete);
                    ShareMenuPopup dialog = adapter.dialogController;
                    dialog.addTextItem(1, text, true);

                    dialog.listener = new BundleNotificationTextHelper(adapter, record, 14);
                    dialog.show();
                } else {
                    SocialTopicDetailActivity activity = ((TopicCommentAdapter) owner).activity;
                    ChatSyncRecord record = (ChatSyncRecord) target;
                    activity.getClass();

                    // The record's local id, the commenter's id and the topic's creation time are
                    // stored on the activity before the name lookup, which reads the commenter id
                    // back from praiseOffset.
                    activity.commentOffset = record.localId;
                    activity.praiseOffset = record.duration;
                    activity.lastTopicId = activity.currentTopic.createTime;
                    String displayName = RcsAppContext.instance.getSessionManager()
                            .getContactByUserId(activity.praiseOffset).getDisplayName();
                    activity.replyToName = displayName;
                    activity.hideFragment(activity.emoticonFragment);
                    activity.showCommentInput(activity.replyToName);
                }
                return;
            }
            default: {
                NavigationUtils.openPersonalTopics((Context) owner, userId, (String) target);
                return;
            }
        }
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        switch (kind) {
            case 0:
                paint.setUnderlineText(false);
                return;
            default:
                // Mode 1 links use a fixed blue-grey colour, parsed on every draw.
                paint.setColor(Color.parseColor("#668cbf"));
                paint.setUnderlineText(false);
                return;
        }
    }
}
