/*
 * Binds a forwarded public-account card message to one chat row. initView inflates the row, and
 * displayItemView reads mMsg after the base call to choose a side by the message direction. Both
 * sides show the card name and a portrait built from the public id, and both attach
 * publicCardOnClickListener. Only the right side also shows the sending, failed, success, time and
 * read marks.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.model.chat.MessageForwardPublicCard;
import app.chat.click.MessageAdapter;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.R;

public class PublicCardItemHolder extends AbsMessageItemHolder {
	
	@Override
	public View initView(Activity activity, MessageAdapter triggerMsgAdapter) {
		this.mContext = activity;
		this.mAdapter = triggerMsgAdapter;
		type = 17;
		convertView = View.inflate(mContext, R.layout.layout_contact_edit_valuetype_item, null);
		initView(convertView, 2131364494, 2131364545);
		return convertView;
	}

	@Override
	public boolean need2Refresh(Object param) {
		return true;
	}

	@Override
	public void displayItemView(Activity activity, Object data, int position, int nums, int length, boolean isSingleMode) {
		super.displayItemView(activity, data, position, nums, length, isSingleMode);
		if (mMsg.getDirection() != 0 && mMsg.getDirection() != 2) {
			setUpLeftCard(mMsg, mLeftView);
		} else {
			setUpRightCard(mMsg, mRightView);
		}
	}

	/**
	 * Binds the right side. The card view is tagged with the message before
	 * publicCardOnClickListener is attached. messageStatus drives the sending and failed icons,
	 * and messageStatusInbox drives the success icon, time and read mark.
	 */
	public void setUpRightCard(MessageBase msg, View convert) {
		View cardView = convert.findViewById(R.id.public_card_item_holder_card_view);
		showView(convert, cardView, null, null, msg);
		TextView cardName = convert.findViewById(R.id.card_name);
		ImageView imSendFailedIv = convert.findViewById(R.id.im_send_failed_iv);
		ImageView imSendingIv = convert.findViewById(R.id.im_sending_iv);
		ImageView imSendSuccssIv = convert.findViewById(R.id.im_send_succss_iv);

		TextView defaultTime = convert.findViewById(R.id.file_item_holder_time);
		ImageView readIV = convert.findViewById(R.id.read_iv);

		RelativeLayout portraitIV = convert.findViewById(R.id.portrait_iv);
		ContactHeaderView headerView = convert.findViewById(R.id.public_card_item_holder_header_view);
		TextView group_head_text = convert.findViewById(R.id.group_head_text);
		// The portrait container is tagged with its header view and text view before setPortrait
		// is called on it.
		portraitIV.setTag(new View[] { headerView, group_head_text });
		// The cast throws ClassCastException if a message of any other type reaches this holder.
		MessageForwardPublicCard mmsg = (MessageForwardPublicCard) msg;
		cardName.setText(mmsg.getName());
		cardView.setTag(mmsg);
		cardView.setOnClickListener(publicCardOnClickListener);
		messageStatus(mmsg, imSendingIv, imSendFailedIv);
		messageStatusInbox(mmsg, imSendSuccssIv, defaultTime, readIV);
		// The public id, as text, fills both the second and the third slot of the extra array.
		String[] extra = new String[] { mmsg.getName(), String.valueOf(mmsg.getPublicId()), String.valueOf(mmsg.getPublicId()), "Single" };
		CommonPortrait.setPortrait(portraitIV, mmsg.getPublicId(), mmsg.getPortraitId(), extra, 2131233418);
	}

	/**
	 * Binds the left side. It passes the head icon and button views to showView and shows only the
	 * time through messageTimeInbox, with no send state.
	 */
	public void setUpLeftCard(MessageBase msg, View convert) {
		View cardView = convert.findViewById(R.id.public_card_item_holder_card_view_09d7);

		TextView leftHeadIcon = convert.findViewById(R.id.left_head_icon);
		TextView texRightButton = convert.findViewById(R.id.tex_right_button);
		showView(convert, cardView, leftHeadIcon, texRightButton, msg);
		TextView cardName = convert.findViewById(R.id.public_card_item_holder_card_name);
		RelativeLayout portraitIV = convert.findViewById(R.id.portrait_iv);
		
		ContactHeaderView headerView = convert.findViewById(R.id.public_card_item_holder_header_view_09da);
		TextView group_head_text = convert.findViewById(R.id.group_head_text);
		portraitIV.setTag(new View[] { headerView, group_head_text });
		TextView defaultTime = convert.findViewById(R.id.file_item_holder_time);
		MessageForwardPublicCard mmsg = (MessageForwardPublicCard) msg;	
		messageTimeInbox(mmsg, defaultTime);
		
		cardName.setText(mmsg.getName());
		String[] extra = new String[] { mmsg.getName(), String.valueOf(mmsg.getPublicId()), String.valueOf(mmsg.getPublicId()), "Single" };
		CommonPortrait.setPortrait(portraitIV, mmsg.getPublicId(), mmsg.getPortraitId(), extra, 2131233418);
		cardView.setOnClickListener(publicCardOnClickListener);
	}
}
