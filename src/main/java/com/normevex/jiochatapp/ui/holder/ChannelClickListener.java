/*
 * Handles two click actions on chat rows, chosen by the action code. Code 0 hides the
 * reply-content layout of a QuoteItemHolder when that layout exists. Any other code treats the
 * target as a TextMessageHolder and looks up the message sender. When getFocusPublic returns an
 * entity, it opens the chat with that account and broadcasts NOTIFY_FINISH_CHANNEL_FEED. Otherwise
 * it opens the account's profile card and, when getRecommendPublic yields a named entity, logs a
 * View_Channel_Profile analytics event.
 */
package com.normevex.jiochatapp.ui.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dalnetix.cinclient.entity.PublicEntity;
import com.normevex.jiochatapp.ui.activitys.chat.ChannelsFeedActivity;
import com.normevex.jiochatapp.ui.activitys.chat.PublicChatActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountCardActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;

import java.util.HashMap;

import app.core.RcsAppContext;
import app.session.PublicAccountReceiver;
import app.socket.AnalyticsTracker;

public final class ChannelClickListener implements View.OnClickListener {

    public final int action;
    /**
     * A QuoteItemHolder when action is 0, otherwise a TextMessageHolder; a mismatch makes the cast
     * in onClick throw.
     */
    public final Object target;

    public ChannelClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                QuoteItemHolder quoteItemHolder = (QuoteItemHolder) obj;
                View view = quoteItemHolder.mMessageReplyContentLayout;
                // A null reply layout is skipped rather than dereferenced.
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                break;
            default:
                PublicAccountReceiver receiver = RcsAppContext.instance.getContactSyncManager();
                ChatMessageViewHolder messageViewHolder = (TextMessageHolder) obj;
                if (receiver.getFocusPublic(messageViewHolder.message.getFrom()) != null) {
                    NavigationUtils.openChatWithBundle(messageViewHolder.activity, -1L, messageViewHolder.message.getFrom(), 4, null, false, -1L, null);
                    // Broadcast with no payload, after the chat has been started.
                    RcsAppContext.instance.getBroadcast().send("NOTIFY_FINISH_CHANNEL_FEED", 0, null);
                } else {
                    Intent intent = new Intent(messageViewHolder.activity, PublicAccountCardActivity.class);
                    // Both flags come from the type of the holder's activity, so the card knows
                    // whether a public chat or the channel feed launched it.
                    intent.putExtra("is_public_chat", messageViewHolder.activity instanceof PublicChatActivity);
                    intent.putExtra("from_channel_feed", messageViewHolder.activity instanceof ChannelsFeedActivity);
                    intent.putExtra("user_id", messageViewHolder.message.getFrom());
                    messageViewHolder.activity.startActivity(intent);
                    // The name comes from the recommended-list lookup, not the focus lookup that
                    // just failed, so no event is logged when this also returns null or the name
                    // is empty.
                    PublicEntity publicEntity = RcsAppContext.instance.getContactSyncManager().getRecommendPublic(messageViewHolder.message.getFrom());
                    if (publicEntity != null) {
                        AnalyticsTracker tracker = AnalyticsTracker.getTracker();
                        String strName = publicEntity.getName();
                        if (!TextUtils.isEmpty(strName)) {
                            HashMap map = tracker.createEvent("View_Channel_Profile");
                            map.put("Channel_Name", strName);
                            // The initiation point is fixed to Channel Feed whichever activity
                            // hosts the row.
                            map.put("Initiation_Point", "Channel Feed");
                            tracker.logEvent("View_Channel_Profile", map);
                        }
                    }
                }
                break;
        }
    }
}
