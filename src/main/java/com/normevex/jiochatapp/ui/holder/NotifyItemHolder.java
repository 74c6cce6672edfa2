/*
 * Shows a system notice in the left view, and only for messages whose direction is neither 0 nor
 * 2. Content that matches the encryption notice, ignoring case, is rewritten with a line break and
 * shown with a lock icon; any other content is shown as it is, with the lock hidden.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import app.chat.click.MessageAdapter;

public class NotifyItemHolder extends AbsMessageItemHolder {

    @Override
    public View initView(Activity mContext, MessageAdapter mAdapter) {
        this.mContext = mContext;
        this.mAdapter = mAdapter;
        this.type = 1;
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_system_notify, null);
        // Only a left content id is given; the right id is passed as 0.
        initView(convertView, R.id.sys_notify_content, 0);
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

        // For directions 0 and 2 nothing is bound here beyond what the base call did.
        if (mMsg.getDirection() != 0 && mMsg.getDirection() != 2) {
            setUpSysNotify(mMsg, mLeftView);
        }
    }

    public void setUpSysNotify(MessageBase msg, View view) {
        view.setVisibility(View.VISIBLE);
        TextView bubble_text = view.findViewById(R.id.buble_text_sys_ind);
        ImageView imgLock = view.findViewById(R.id.lockindication);
        String str = msg.getContent();

        // The match ignores case, and the content must not be null, because equalsIgnoreCase is
        // called on it.
        if (str.equalsIgnoreCase("Your text messages are fully encrypted")) {
            str = "Your text messages are \nfully encrypted";
            imgLock.setVisibility(View.VISIBLE);
        } else {
            // The lock is hidden explicitly so that a row bound again for other text does not keep
            // it visible.
            imgLock.setVisibility(View.GONE);
        }
        bubble_text.setText(str);
    }
}
