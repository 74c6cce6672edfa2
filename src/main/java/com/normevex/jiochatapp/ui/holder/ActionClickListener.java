/*
 * Handles two click actions on a chat text row, chosen by the action code given at construction.
 * Code 0 treats the target as a plain-text message and opens its URL in the public web view,
 * wrapped in a MessageForward that carries the text, the sender id and, when getFocusPublic finds
 * an entity for the sender, its name. Any other code treats the target as a TextView button. When
 * the network is available, it records the sender in the feed's seen map, hides the button and
 * sends a follow request for the sender.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.PublicEntity;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.chat.MessagePlainText;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.chat.ChannelsFeedActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;

import app.contacts.ChannelFeedFragment;
import app.core.RcsAppContext;
import app.config2.NetworkStateMonitor;
import app.notify.PublicAccountHandler;
import toast.ToastUtils;

public final class ActionClickListener implements View.OnClickListener {
    public final ChatMessageViewHolder holder;

    /**
     * Selects the branch in onClick: 0 opens the message's URL, and any other value follows the
     * sender.
     */
    public final int action;
    /**
     * Its type must match action: a MessagePlainText for 0 and a TextView for anything else, or
     * the casts in onClick throw ClassCastException.
     */
    public final Object target;

    public ActionClickListener(ChatMessageViewHolder holder, Object target, int action) {
        this.action = action;
        this.holder = holder;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = this.action;
        Object obj = this.target;
        ChatMessageViewHolder chatMessageViewHolder = this.holder;
        switch (i) {
            case 0:
                MessageForward messageForward = new MessageForward();
                MessagePlainText messagePlainText = (MessagePlainText) obj;
                messageForward.setText(messagePlainText.getContent());
                messageForward.setPublicId(messagePlainText.getFrom());
                PublicEntity publicEntity = RcsAppContext.instance.getContactSyncManager().getFocusPublic(messagePlainText.getFrom());
                if (publicEntity != null) {
                    messageForward.setPublicName(publicEntity.getName());
                }
                messageForward.setUrl(messagePlainText.getUrl());
                // Assumes the holder is a TextMessageHolder, whose activity hosts the web view.
                NavigationUtils.openPublicWebView(((TextMessageHolder) chatMessageViewHolder).activity, messageForward);
                break;
            default:
                TextMessageHolder read = (TextMessageHolder) chatMessageViewHolder;
                // With no activity the click is dropped silently, and no toast is shown.
                if (read.activity != null) {
                    if (NetworkStateMonitor.isNetworkAvailable(read.activity)) {
                        Activity activity = read.activity;
                        if (activity instanceof MainActivity) {
                            MainActivity mainActivity = (MainActivity) activity;
                            long publicId = read.message.getFrom();
                            // Assumes the fragment at CHANNEL_TAB is a ChannelFeedFragment; 0 is
                            // stored under the sender id in its map.
                            ChannelFeedFragment channelFeedFragment = (ChannelFeedFragment) mainActivity.fragmentAdapter.fragments.get(MainActivity.CHANNEL_TAB);
                            channelFeedFragment.map.put(publicId, 0);
                        } else if (activity instanceof ChannelsFeedActivity) {
                            ((ChannelsFeedActivity) activity).seenMessageIds.put(read.message.getFrom(), 0);
                        }
                        RcsAppContext.instance.getChatMessageManager().requestPending = true;
                        ((TextView) obj).setVisibility(View.GONE);
                        // The request is sent only after the map update and the button hiding, so
                        // the UI changes before any response arrives.
                        RcsAppContext.instance.getMainListener().sendRequest(PublicAccountHandler.buildFollowRequest(RcsAppContext.instance.activeUser.userId, read.message.getFrom(), true));
                    } else {
                        // When offline, nothing is changed and only the no-connection toast is
                        // shown.
                        ToastUtils.show(R.string.no_connection_error_toast, read.activity);
                    }
                }
                break;
        }
    }
}
