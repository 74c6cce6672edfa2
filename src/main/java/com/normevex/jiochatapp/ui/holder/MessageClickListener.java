/*
 * Handles taps on a chat message's action views: action 0 opens the message and every other action
 * value starts forwarding it. Each branch uses the chat screen's handler (rightActionListener)
 * first and falls back to the channel feed (mediaLoader) only when that handler is null; if both
 * are null the tap does nothing. Before acting, each path asks the chat message manager for a text
 * resource id, and a non-zero id is shown as a toast instead of opening or forwarding.
 */
package com.normevex.jiochatapp.ui.holder;

import android.view.View;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.utils.PermissionUtils;
import app.chat.BaseChatActivity;
import app.chat.ChatActionHandler;
import app.contacts.ChannelFeedFragment;
import app.core.RcsAppContext;
import app.listener.MultiTypeListener;
import toast.ToastUtils;

public final class MessageClickListener implements View.OnClickListener {
    public final ChatItemActions holder;
    public final MessageBase message;
    /**
     * Selects the branch in onClick: 0 opens the message, and any other value, not just 1,
     * forwards it.
     */
    public final int action;

    public MessageClickListener(ChatItemActions holder, MessageBase message, int action) {
        this.action = action;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        MessageBase message = this.message;
        ChatMessageViewHolder holder = this.holder;
        switch (action) {
            case 0: {
                // The chat-screen handler wins when present, so the channel-feed code below runs
                // only when rightActionListener is null.
                ChatActionHandler listener = holder.gestureListener.owner.rightActionListener;
                if (listener != null) {
                    // Stays 0 when the chat message manager is absent, which lets the open go
                    // ahead without a check.
                    int textID = 0;
                    if (RcsAppContext.instance.getChatMessageManager() != null) {
                        // Mode 0 is used for opening and mode 1 for forwarding; a non-zero result
                        // is a string resource that blocks the action.
                        textID = RcsAppContext.instance.getChatMessageManager().getMessageTextResId(0, message);
                    }
                    if (textID != 0) {
                        ToastUtils.showToast(textID, listener.screen);
                    } else {
                        PermissionUtils.openMessage(listener.screen, message, null);
                    }
                } else {
                    MultiTypeListener eventListener = holder.gestureListener.owner.mediaLoader;
                    if (eventListener != null) {
                        int textID = 0;
                        if (RcsAppContext.instance.getChatMessageManager() != null) {
                            textID = RcsAppContext.instance.getChatMessageManager().getMessageTextResId(0, message);
                        }
                        if (textID != 0) {
                            // The target is cast to ChannelFeedFragment, so a target of any other
                            // type throws ClassCastException here.
                            ToastUtils.showToast(textID, ((ChannelFeedFragment) eventListener.target).getContext());
                        } else {
                            PermissionUtils.openMessage(((ChannelFeedFragment) eventListener.target).getContext(), message, null);
                        }
                    }
                }
                break;
            }
            default: {
                ChatActionHandler listener = holder.gestureListener.owner.rightActionListener;
                if (listener != null) {
                    int textID = 0;
                    if (RcsAppContext.instance.getChatMessageManager() != null) {
                        textID = RcsAppContext.instance.getChatMessageManager().getMessageTextResId(1, message);
                    }
                    BaseChatActivity screen = listener.screen;
                    if (textID != 0) {
                        ToastUtils.showToast(textID, screen);
                    } else {
                        // The message is queued on the screen before the picker opens; request
                        // code 23 and the two flags are passed as given.
                        screen.pendingMessages.add(message);
                        screen.openContactPicker(23, true, false);
                    }
                    // Returning here keeps the channel-feed path from also running for the same
                    // tap.
                    return;
                }
                MultiTypeListener eventListener = holder.gestureListener.owner.mediaLoader;
                if (eventListener != null) {
                    int textID = 0;
                    if (RcsAppContext.instance.getChatMessageManager() != null) {
                        textID = RcsAppContext.instance.getChatMessageManager().getMessageTextResId(1, message);
                    }
                    if (textID != 0) {
                        ToastUtils.showToast(textID, ((ChannelFeedFragment) eventListener.target).getContext());
                    } else {
                        ChannelFeedFragment fragment = (ChannelFeedFragment) eventListener.target;
                        // The fragment's selection is set to this message and selectedImageText is
                        // cleared before openForwardPicker reads the fragment.
                        fragment.selectedMessage = message;
                        fragment.selectedImageText = null;
                        ChannelFeedFragment.openForwardPicker(fragment);
                    }
                }
                break;
            }
        }
    }
}
