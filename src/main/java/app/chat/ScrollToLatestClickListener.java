/*
 * Handles a tap on a jump control in the chat screen. It logs which control was tapped, then
 * scrolls the chat to the stored message and marks that message highlighted. The control is
 * identified by comparing the anchor view with the parents of the title and counter text views.
 */
package app.chat;

import android.view.View;

import com.dalnetix.cinclient.entity.MessageBase;

import app.chat.click.MessageAdapter;
import app.socket.AnalyticsTracker;

import java.util.HashMap;

public final class ScrollToLatestClickListener implements View.OnClickListener {
    public final boolean markMentioned;
    public final BaseChatActivity chatActivity;
    public final View anchorView;
    public final MessageBase message;

    public ScrollToLatestClickListener(BaseChatActivity chatActivity, View anchorView, MessageBase message) {
        this.chatActivity = chatActivity;
        this.anchorView = anchorView;
        this.message = message;
        this.markMentioned = false;
    }

    @Override
    public final void onClick(View v) {
        BaseChatActivity chatActivity = this.chatActivity;
        // An anchor matching neither parent logs no event but still scrolls below.
        if (this.anchorView.equals(chatActivity.titleText.getParent())) {
            AnalyticsTracker analytics = AnalyticsTracker.messageEvents();
            HashMap map = analytics.newEventParams("Move_Latest_Icon_Click");
            analytics.logEvent("Move_Latest_Icon_Click", map);
        } else if (this.anchorView.equals(chatActivity.counterText.getParent())) {
            AnalyticsTracker analytics = AnalyticsTracker.messageEvents();
            HashMap map = analytics.newEventParams("@Mention_Icon_Click");
            analytics.logEvent("@Mention_Icon_Click", map);
        }

        // With a null message only the analytics event is sent.
        if (this.message != null) {
            if (this.markMentioned) {
                MessageAdapter adapter = chatActivity.messageAdapter;
                String id = this.message.getMessageId();
                adapter.animatingIds.add(id);
            }
            // The scroll is looked up by message id, and the highlight flag is set on the message
            // object after the scroll is requested.
            chatActivity.scrollToMessageId(this.message.getMessageId());
            this.message.setHighlighted(true);
        }
    }
}
