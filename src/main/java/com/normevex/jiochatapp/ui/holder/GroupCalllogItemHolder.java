/*
 * Shows a group call-log entry as one system line: after the inherited display step, the left
 * container is made visible and the call type from MessageGroupCallLog picks a string resource.
 * Call types map in pairs, 16/17, 18/24, 19/23, 20/21 and 22/25, each pair sharing one string.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.chat.MessageGroupCallLog;
import app.chat.click.MessageAdapter;

public class GroupCalllogItemHolder extends AbsMessageItemHolder {

	@Override
	public View initView(Activity activity, MessageAdapter adapter) {
		mContext = activity;
		mAdapter = adapter;
		type = 1;
		convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_contact_shotcut, null);
		initView(convertView, R.id.chat_calllog_left_layout, 0);
		return convertView;
	}

	@Override
	public void displayItemView(Activity activity, Object obj, int count, int position, int status, boolean in8) {
		super.displayItemView(activity, obj, count, position, status, in8);
		setUpSysNotify(mMsg, mLeftView);
	}

	@Override
	public boolean need2Refresh(Object obj) {
		return true;
	}

	public void setUpSysNotify(MessageBase msg, View layout) {
		// Made visible on every bind, because displayItemView calls this for every direction.
		layout.setVisibility(View.VISIBLE);
		TextView sysNotifyContent = layout.findViewById(R.id.sys_notify_content);
		String message = "";
		// msg must be a MessageGroupCallLog; any other type throws ClassCastException at this
		// cast.
		int message_type = ((MessageGroupCallLog) msg).getCallType();
		switch (message_type) {
		case 16:
		case 17:
			message = mContext.getString(2131755096);
			break;
		case 18:
		case 24:
			message = mContext.getString(2131755097);
			break;
		case 19:
		case 23:
			message = mContext.getString(2131755107);
			break;
		case 20:
		case 21:
			message = mContext.getString(2131755093);
			break;
		case 22:
		case 25:
			message = mContext.getString(2131755094);
			break;
		// Unlisted call types keep the empty string, so the view is cleared rather than keeping a
		// reused row's text.
		default:
			break;
		}
		sysNotifyContent.setText(message);
	}
}
