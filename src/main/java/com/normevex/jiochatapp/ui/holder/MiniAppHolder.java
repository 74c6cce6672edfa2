/*
 * Binds a chat row that hosts a MiniAppChatBubble built from a MessageText's JSON content.
 * bindSafely picks bindMiniApp in leftContainer or bindMiniAppCompact in rightContainer by
 * direction. Both paths reuse the bubble stored on the message unless update_flag is true. In that
 * case clearUpdateFlag writes the flag back as false, and a new bubble replaces the stored one.
 * Before being added, the bubble is detached from any earlier parent, since a view can have only
 * one parent.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;

import app.chat.click.MessageAdapter;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.ui.holder.custombubble.MiniAppChatBubble;
import phonetype.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat row holder that embeds a MiniAppChatBubble cached on the MessageText, so scrolling reuses it
 * rather than rebuilding it.
 */
public final class MiniAppHolder extends ChatMessageViewHolder implements View.OnLongClickListener {
    public MiniAppHolder(View itemView) {
        super(itemView);
    }

    @Override // com.normevex.jiochatapp.ui.holder.ChatMessageViewHolder
    public final void setupLayout(Activity activity, MessageAdapter state, View root) {
        this.activity = activity;
        this.chatState = state;
        this.rootView = root;
        initViews(this.rootView, R.id.left_mini_app_layout, R.id.right_mini_app_layout);
        // layoutType is set to the screen width that ScreenUtils reports for this activity.
        this.layoutType = ScreenUtils.getScreenSize(activity).width;
        this.timeText = this.rootView.findViewById(R.id.time_text);
    }

    @Override // com.normevex.jiochatapp.ui.holder.ChatMessageViewHolder
    public final boolean canSelect(MessageBase msg) {
        // Every mini-app row is selectable.
        return true;
    }

    @Override // com.normevex.jiochatapp.ui.holder.ChatMessageViewHolder
    public final void bindSafely(Activity activity, Object data, int currentSubId, int totalCount, int itemId, boolean isLast) {
        // The caller's two middle values are replaced by 0 before the superclass bind.
        super.bindSafely(activity, data, currentSubId, 0, 0, isLast);
        // Any exception during binding is swallowed, which can leave the row partly bound.
        try {
            // Directions 0 and 2 (sent) use the compact tail layout in rightContainer; all others
            // use leftContainer.
            if (this.message.getDirection() != 0 && this.message.getDirection() != 2) {
                bindMiniApp(this.leftContainer);
            } else {
                bindMiniAppCompact(this.rightContainer);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when the session is not found or the content is not JSON. The in-memory content
     * is replaced only when the database update reports at least one changed row. Otherwise the
     * stored flag stays true, and the next bind rebuilds the bubble again.
     */
    public final void clearUpdateFlag(MessageText message, String content) {
        RCSSession session = RcsAppContext.instance.getGroupMessageManager().getSession(message.getSessionId());
        if (session == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            jsonObject.put("update_flag", false);
            String jsonString = jsonObject.toString();
            if (ChatsDAO.updateMessageContent(RcsAppContext.instance.getContext().getContentResolver(), session.getSessionId(), message.getMessageId(), jsonString) > 0) {
                this.message.setContent(jsonString);
            }
        } catch (JSONException e) {
        }
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View v) {
        // Returns what onSelectionToggled reports, which tells Android whether the long click was
        // consumed.
        return onSelectionToggled(v, false);
    }

    public final void bindMiniApp(View rootView) {
        MessageText msgText = (MessageText) this.message;
        String content = msgText.getContent();
        boolean updateFlag = false;
        try {
            JSONObject jsonObject = new JSONObject(content);
            // A missing key or unparsable content leaves updateFlag false, so any cached bubble is
            // reused.
            updateFlag = jsonObject.has("update_flag") ? jsonObject.getBoolean("update_flag") : false;
        } catch (JSONException e) {
        }
        View containerView = rootView.findViewById(R.id.mini_app_message_container);
        TextView dateHeader = rootView.findViewById(R.id.textview_date);
        ViewGroup webViewContainer = containerView.findViewById(R.id.mini_app_container);
        View appView;
        // A cached bubble with update_flag false is reused. With update_flag true, the flag is
        // cleared and a new bubble is built even when one is cached.
        if (msgText.getBubble() != null && !updateFlag) {
            appView = msgText.getBubble();
        } else {
            if (updateFlag) {
                clearUpdateFlag(msgText, content);
            }
            // This path passes true and the compact path passes false.
            MiniAppChatBubble miniAppView = new MiniAppChatBubble(this.activity, msgText, true, this);
            msgText.setBubble(miniAppView);
            appView = miniAppView;
        }
        // Clearing the container removes any bubble left over from a recycled row before this one
        // is added.
        webViewContainer.removeAllViews();
        // A cached bubble may still sit in another row's container, and addView throws
        // IllegalStateException for a view that already has a parent.
        if (appView.getParent() != null) {
            ((ViewGroup) appView.getParent()).removeView(appView);
        }
        webViewContainer.addView(appView);
        bindContent(rootView, containerView, dateHeader, (TextView) rootView.findViewById(R.id.content_tv), this.message);
        bindTime((TextView) rootView.findViewById(R.id.time_text), this.message);
        try {
            JSONObject jsonObject2 = new JSONObject(content);
            // A missing miniapptype key throws and leaves the description unset; a type of game
            // gives the mini_apps string, a space, then game.
            String miniAppDesc = this.activity.getResources().getString(R.string.mini_apps) + " " + jsonObject2.getString("miniapptype");
            // Here the description goes on the container, while the compact path sets it on the
            // bubble itself.
            webViewContainer.setContentDescription(miniAppDesc);
        } catch (JSONException e2) {
        }
        // A click listener makes the container clickable, so its taps are consumed here and reach
        // no other listener.
        containerView.setOnClickListener(new NoOpClickListener());
    }

    /**
     * Right-container version of bindMiniApp with the same reuse and update_flag rules. It has no
     * date header or content text, and binds the send-state icons after the bubble.
     */
    public final void bindMiniAppCompact(View rootView) {
        MessageText message = (MessageText) this.message;
        String payload = message.getContent();
        boolean updateFlag = false;
        try {
            JSONObject jsonObject = new JSONObject(payload);
            updateFlag = jsonObject.has("update_flag") ? jsonObject.getBoolean("update_flag") : false;
        } catch (JSONException e) {
        }
        View containerView = rootView.findViewById(R.id.mini_app_message_container_tail);
        ViewGroup webViewContainer = containerView.findViewById(R.id.mini_app_tail_container);
        View appView;
        if (message.getBubble() != null && !updateFlag) {
            appView = message.getBubble();
        } else {
            if (updateFlag) {
                clearUpdateFlag(message, payload);
            }
            MiniAppChatBubble miniAppView = new MiniAppChatBubble(this.activity, message, false, this);
            message.setBubble(miniAppView);
            appView = miniAppView;
        }
        webViewContainer.removeAllViews();
        if (appView.getParent() != null) {
            ((ViewGroup) appView.getParent()).removeView(appView);
        }
        webViewContainer.addView(appView);
        bindContent(rootView, containerView, null, null, this.message);
        ImageView sendFailedImg = rootView.findViewById(R.id.chat_state_failed);
        ImageView sendSendingImg = rootView.findViewById(R.id.chat_state_progress);
        ImageView sendReceivedImg = rootView.findViewById(R.id.chat_state_sent_ok);
        TextView timeText = rootView.findViewById(R.id.time_text);
        ImageView readImg = rootView.findViewById(R.id.chat_state_flag);
        bindFailedIcon(this.message, sendFailedImg, sendSendingImg);
        bindStatusIcon(this.message, sendReceivedImg, timeText, readImg);
        try {
            JSONObject json = new JSONObject(payload);
            String miniAppDesc = this.activity.getResources().getString(R.string.mini_apps) + " " + json.getString("miniapptype");
            appView.setContentDescription(miniAppDesc);
        } catch (JSONException e2) {
        }
        containerView.setOnClickListener(new NoOpClickListener());
    }
}
