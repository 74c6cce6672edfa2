/*
 * Treats a quick tap on a grouped message bubble as a request to select that group. The touch
 * listener looks up the group's messages in the chat activity by the bubble's message id. It then
 * hands them to the selection controller's screen, which hides its loading state, stores the list
 * and binds it.
 */
package com.normevex.jiochatapp.ui.holder;

import android.view.MotionEvent;
import android.view.View;

import com.normevex.jiochatapp.model.chat.MessageMultiple;

import java.util.ArrayList;
import java.util.List;

import app.chat.ChatActionHandler;
import app.chat.BaseChatActivity;

public final class MultipleTouchListener implements View.OnTouchListener {

    public final ChatMessageViewHolder owner;

    public MultipleTouchListener(ChatMessageViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            long downTime = event.getDownTime();
            long upTime = event.getEventTime();
            // a short press counts as a tap on the grouped messages
            if (upTime - downTime < 200) {
                // The view's tag must be a MessageMultiple, and holder.activity must be a
                // BaseChatActivity; otherwise these casts throw ClassCastException.
                String clubId = ((MessageMultiple)view.getTag()).getMessageId();
                ChatMessageViewHolder holder = this.owner;
                // Assumes the holder's activity is a BaseChatActivity.
                List<MessageMultiple> clubbedList = (List)((BaseChatActivity)holder.activity).groupedMessages.get(clubId);
                ChatActionHandler callback = this.owner.selectionController;
                if (callback != null) {
                    // A group missing from the map passes through as null. A list that is not an
                    // ArrayList throws ClassCastException.
                    ArrayList selectedList = (ArrayList) clubbedList;
                    BaseChatActivity instance = callback.screen;
                    instance.hideLoadingState();
                    instance.clubbedMessages = selectedList;
                    BaseChatActivity.bindSelectedMessages(instance, selectedList, -1);
                }
            }
        }
        // Returning false even after handling a tap leaves the event unconsumed, so the view's
        // other listeners still receive it.
        return false;
    }
}
