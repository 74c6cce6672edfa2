/*
 * Shows a contact card message as a chat row. initView inflates the card layout once and hands its
 * two side containers to the base holder. Each displayItemView then fills either the right-hand or
 * the left-hand card from the current message. Both sides show the name and mobile number from a
 * MessageText and route taps to the inherited cardOnClickListener; only the right side also
 * updates delivery status views.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.chat.MessageText;
import app.chat.click.MessageAdapter;

public class CardItemHolder extends AbsMessageItemHolder {

	@Override
	public View initView(Activity mContext, MessageAdapter mAdapter) {
		this.mContext = mContext;
		this.mAdapter = mAdapter;
		type = 8;
		convertView = View.inflate(mContext, R.layout.chat_card_listitem, null);
		initView(convertView, R.id.chat_from_container,
				R.id.chat_to_container);
		return convertView;
	}

	@Override
	public void displayItemView(Activity mContext, Object object, int length,
			int sessionId, int paddingTop, boolean isSelectMode) {
		// The base call runs first, because the branch below reads mMsg, mRightView and mLeftView
		// straight after it.
		super.displayItemView(mContext, object, length, sessionId, paddingTop,
				isSelectMode);
		// Directions 0 and 2 use the right-hand card; every other direction uses the left-hand
		// one.
		if (mMsg.getDirection() == 0
				|| mMsg.getDirection() == 2) {
			setUpRightCard(mMsg, mRightView);
		}else {
			setUpLeftCard(mMsg, mLeftView);
		}
		
	}

	public void setUpRightCard(MessageBase msg, View convertView) {
		// The message must be a MessageText, or this cast throws ClassCastException.
		final MessageText msgText = (MessageText) msg;
		View mRightContainerView = convertView.findViewById(R.id.card_container_right);
		showView(convertView, mRightContainerView, null, null, msg);
		TextView nameTextView = convertView.findViewById(R.id.card_name_tv);
		TextView mobileTextView = convertView.findViewById(R.id.card_mobile_tv);
		ImageView mRightStatus = convertView.findViewById(R.id.chat_status_iv);
		ImageView mRightStatusInbox = convertView.findViewById(R.id.chat_status_iv_inbox);
		ImageView mRightlabelInbox = convertView.findViewById(R.id.chat_label_iv_inbox);
		TextView mRightTimeStamp = convertView.findViewById(R.id.chat_time_stamp);
		ImageView mRightImageInbox = convertView.findViewById(R.id.chat_inbox_normal_iv_right);
		nameTextView.setText(msgText.getName());
		mobileTextView.setText(msgText.getMobileNum());
		mRightContainerView.setTag(msgText);
		mRightContainerView.setOnClickListener(cardOnClickListener);
		// Only the right-hand card gets its sent-status and inbox status views updated.
		messageStatus(msgText,mRightStatus,mRightlabelInbox);
		messageStatusInbox(msgText,mRightStatusInbox,mRightTimeStamp,mRightImageInbox);
	}

	public void setUpLeftCard(MessageBase msg,View convertView) {
		final MessageText msgText = (MessageText) msg;
		View mLeftContainerView = convertView.findViewById(R.id.card_container_left);
		TextView mLeftStatus = convertView.findViewById(R.id.group_name);
		TextView mLeftlabel = convertView.findViewById(R.id.group_time);
		showView(convertView, mLeftContainerView, mLeftStatus, mLeftlabel, msg);
		TextView nameTextView = convertView.findViewById(R.id.card_name_tv_left);
		TextView mobileTextView = convertView.findViewById(R.id.card_mobile_tv_left);
		TextView mLeftTimeStamp = convertView.findViewById(R.id.chat_time_stamp);
		// The left-hand card shows only the time, while its header views were handed to showView
		// above.
		messageTimeInbox(msgText,mLeftTimeStamp);
		nameTextView.setText(msgText.getName());
		mobileTextView.setText(msgText.getMobileNum());
		mLeftContainerView.setOnClickListener(cardOnClickListener);
	}
	@Override
	public boolean need2Refresh(Object object) {
		return true;
	}

}
