/*
 * Binds a plain-text card with a title, a formatted date and a description, only for messages
 * whose direction is neither 0 nor 2; other directions get nothing beyond the base binding. The
 * message is cast to MessagePlainText, showView lays out the card, and a PlainTextClickListener
 * built from this holder and the message handles taps on the card.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.utils.android.DipPixUtil;
import com.android.api.utils.lang.TimeUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.chat.MessagePlainText;
import app.chat.click.MessageAdapter;

public class PlainTextItemHolder extends AbsMessageItemHolder {
    @Override
    public View initView(Activity mContext, MessageAdapter mAdapter) {
        this.mContext = mContext;
        this.mAdapter = mAdapter;
        this.type = 13;
        // Screen width in pixels is stored in the base field mScreenWidth.
        mScreenWidth = DipPixUtil.getWindowDiaplay(mContext).getWidth();
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_plain_text_message, null);
        // The same id serves as the left content id here and as the card container in
        // displayItemView.
        initView(convertView, R.id.msg_left_content_plain_text, 0);
        return convertView;
    }

    @Override
    public boolean need2Refresh(Object holder) {
        return true;
    }

    @Override
    public void displayItemView(Activity mActivity, Object holder,
                                int firstVisibleItem, int visibleItemCount, int totalItemCount,
                                boolean scrollStateFlag) {
        super.displayItemView(mActivity, holder, firstVisibleItem,
                visibleItemCount, totalItemCount, scrollStateFlag);

        // Directions 0 and 2 are skipped entirely, so this holder binds only the left side.
        if (mMsg.getDirection() != 0 && mMsg.getDirection() != 2) {
            MessageBase msg = mMsg;
            View view = mLeftView;
            view.setVisibility(View.VISIBLE);
            MessagePlainText messagePlainText = (MessagePlainText) msg;
            if (messagePlainText != null) {
                final View container = view.findViewById(R.id.msg_left_content_plain_text);
                TextView title = view.findViewById(R.id.title_plain_message);
                TextView dateTime = view.findViewById(R.id.msg_date_plain_message);
                TextView description = view.findViewById(R.id.description_plain_message);
                title.setText(messagePlainText.getTitle());
                dateTime.setText(TimeUtils.yyyy_MM_DD_HH_mm_format(messagePlainText.getDate()));
                description.setText(messagePlainText.getDescription());
                TextView contentTextView = view.findViewById(R.id.msg_left_content);
                TextView leftInboxTitleTextView = view.findViewById(R.id.inbox_title);
                // showView gets the content and inbox-title text views together with the message,
                // as the other left-side holders do.
                showView(mLeftView, container, contentTextView, leftInboxTitleTextView, messagePlainText);
                // A new listener is made on each bind so that it captures the message shown now,
                // not the one from an earlier bind of this row.
                container.setOnClickListener(new PlainTextClickListener(this, messagePlainText));
            }
        }
    }

}
