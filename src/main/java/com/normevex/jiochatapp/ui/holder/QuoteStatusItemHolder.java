/*
 * Renders a chat row for a deleted message, on the incoming or outgoing side with its send time in
 * a status line. setupLayout must run first: it stores the activity, adapter and root view and
 * finds both side containers. bindSafely runs the base binding and then picks a side from the
 * message direction. canSelect returns true for every message.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;

import app.chat.click.MessageAdapter;
import app.core.RcsAppContext;
import phonetype.ScreenUtils;
import app.session.FavoriteTypeRegistry;

public final class QuoteStatusItemHolder extends ChatMessageViewHolder {

    public QuoteStatusItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final boolean canSelect(MessageBase mMessage) {
        return true;
    }

    @Override
    public final void setupLayout(Activity mActivity, MessageAdapter mChatState, View view) {
        this.activity = mActivity;
        this.chatState = mChatState;
        layoutType = ScreenUtils.getScreenSize(activity).width;
        rootView = view;
        initViews(view, R.id.left_container, R.id.right_container);
    }

    @Override
    public final void bindSafely(Activity mActivity, Object object, int wxh, int position, int action, boolean hasSending) {
        super.bindSafely(mActivity, object, wxh, 0, 0, hasSending);
        try {
            // Directions 0 and 2 use the right container; any other value uses the left one.
            // Exceptions during binding are caught and dropped.
            if (message.getDirection() == 0 || message.getDirection() == 2) {
                bindOutgoingView(rightContainer, message);
            } else {
                bindIncomingView(leftContainer, message);
            }
        } catch (Exception e){}

    }


    /**
     * Passes the container's background, header and message views to bindContent, then sets the
     * deleted-message text. The time line appears only when formatTime returns non-empty text. A
     * layout without txt_status skips the time entirely.
     */
    public final void bindIncomingView(View view, MessageBase response) {
        try {
            long createTime = response.getTime();
            TextView mHeaderText = null;
            TextView mName = null;
            View mListCountNameBgView = null;
            mListCountNameBgView = view.findViewById(R.id.list_count_name_bg);
            mHeaderText = view.findViewById(R.id.list_count_name);
            mName = view.findViewById(R.id.list_count_message);
            bindContent(view, mListCountNameBgView, mHeaderText, mName, response);
            AppCompatTextView textView = view.findViewById(R.id.left_text_vew);
            AppCompatTextView statusTxtView = view.findViewById(R.id.txt_status);
            textView.setText(activity.getString(R.string.this_message_was_deleted));

            if (statusTxtView != null) {
                int setting = RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex();
                Activity activity = this.activity;
                FavoriteTypeRegistry.getInstance().getClass();
                FavoriteTypeRegistry.getLocale(setting);
                // An empty formatted time hides the status line rather than leaving an empty gap.
                String time = formatTime(createTime, activity);
                if (!TextUtils.isEmpty(time)) {
                    statusTxtView.setVisibility(View.VISIBLE);
                    statusTxtView.setText(time);
                } else {
                    statusTxtView.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){}

    }

    /**
     * Unlike the incoming side, only the bubble view is looked up. The header and name arguments
     * reach bindContent as null. The text reads the you-deleted string, and the time line follows
     * the same rule as the incoming side.
     */
    public final void bindOutgoingView(View view, MessageBase response) {
        try {
            long createTime = response.getTime();
            TextView mHeaderText = null;
            TextView mName = null;
            View mListCountNameBgView = null;

            mListCountNameBgView = view.findViewById(R.id.bubble);
            bindContent(view, mListCountNameBgView, mHeaderText, mName, response);
            AppCompatTextView textView = view.findViewById(R.id.right_text_vew);
            AppCompatTextView statusTxtView = view.findViewById(R.id.status_txt_view);
            textView.setText(activity.getString(R.string.you_deleted_this_msg));

            if (statusTxtView != null) {
                int setting = RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex();
                Activity activity = this.activity;
                FavoriteTypeRegistry.getInstance().getClass();
                FavoriteTypeRegistry.getLocale(setting);
                String time = formatTime(createTime, activity);
                if (!TextUtils.isEmpty(time)) {
                    statusTxtView.setVisibility(View.VISIBLE);
                    statusTxtView.setText(time);
                } else {
                    statusTxtView.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){}
    }




}
