/*
 * Keeps the shared multi-voice message's countdown in step with playback and refreshes the chat
 * list on every player event.
 */
package com.normevex.jiochatapp.ui.holder;

import com.normevex.jiochatapp.model.chat.MessageMultiple;

import app.core.RcsAppContext;
import voice.player.PlayerCallback;

public final class MultipleSelectionCallback implements PlayerCallback {

    public final ChatMessageViewHolder owner;

    public MultipleSelectionCallback(ChatMessageViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(int position) {
        MessageMultiple message = RcsAppContext.instance.getChatMessageManager().multipleMessage;
        if (message != null) {
            // Remaining time is total minus position, clamped at zero; for example total 30 and
            // position 35 gives -5, stored as 0.
            int newTime = message.getVoiceTotalTime() - position;
            message.setVoiceCurrentTime(newTime >= 0 ? newTime : 0);
        }
        this.owner.chatState.notifyDataSetChanged();
    }

    @Override
    public final void onStarted() {
        this.owner.chatState.notifyDataSetChanged();
    }

    @Override
    public final void onStopped() {
        MessageMultiple multiVoice = (MessageMultiple) this.owner.bubbleView.getTag();
        if (multiVoice != null) {
            // The current time is set to total minus one, not zero.
            multiVoice.setVoiceCurrentTime(multiVoice.getVoiceTotalTime() - 1);
        }
        this.owner.chatState.notifyDataSetChanged();
        // The shared message and the status map are cleared after the refresh request. The
        // bubble's own tagged message keeps the value written above.
        RcsAppContext.instance.getChatMessageManager().multipleMessage = null;
        RcsAppContext.instance.getChatMessageManager().messageStatusMap.clear();
    }
}
