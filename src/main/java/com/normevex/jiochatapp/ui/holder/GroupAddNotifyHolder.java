/*
 * Shows a group system notification as a single text line: initView inflates the row with type 1
 * and one container id, and displayItemView, after the inherited display step, copies the message
 * content into the notify text view for directions other than 0 and 2.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import app.chat.click.MessageAdapter;

public class GroupAddNotifyHolder extends AbsMessageItemHolder {

	@Override
	public View initView(Activity activity, MessageAdapter adapter) {
		mContext = activity;
		mAdapter = adapter;
		type = 1;
		convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_contact_edit_simple_item, null);
		// Passes 0 as the second id, so only one container id is supplied.
		initView(convertView, R.id.chat_sysnotify_left_layout, 0);
		return convertView;
	}

	@Override
	public void displayItemView(Activity activity, Object obj, int count, int position, int status, boolean in8) {
		super.displayItemView(activity, obj, count, position, status, in8);
		if (mMsg.getDirection() != 0 && mMsg.getDirection() != 2) {
			setUpNotify(mMsg);
		}
	}

	@Override
	public boolean need2Refresh(Object obj) {
		return true;
	}

	public void setUpNotify(MessageBase msg) {
		// The text view is looked up from the whole convertView rather than from a left or right
		// container.
		TextView sysNotifyContent = convertView.findViewById(R.id.sysnotify_left_message_text);
		sysNotifyContent.setText(msg.getContent());
	}
}
