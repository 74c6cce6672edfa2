/*
 * Renders a one-to-one call log entry in the chat list. It is placed on the right for directions 0
 * and 2 and on the left otherwise. getCallTexts turns the call type and formatted duration into a
 * top line and an optional bottom line, and getCallIconResId picks one of two icons. The left side
 * also shows an icon background for missed calls whose dial flag is 0. It disables the row when
 * another client handled the call.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.model.chat.MessageSingleCallLog;
import app.chat.click.MessageAdapter;
import com.normevex.jiochatapp.R;

public class SingleCalllogItemHolder extends AbsMessageItemHolder {

	@Override
	public View initView(Activity activity, MessageAdapter triggerMsgAdapter) {
		this.mContext = activity;
		this.mAdapter = triggerMsgAdapter;
		// Type 18 marks this holder, and a new row is inflated on every call.
		type = 18;
		convertView = View.inflate(mContext, R.layout.layout_chat_msg_notify_panel, null);
		initView(convertView, R.id.contact_search_empty_view, 2131364544);
		return convertView;
	}

	@Override
	public boolean need2Refresh(Object param) {
		return true;
	}

	@Override
	public void displayItemView(Activity activity, Object data, int position, int nums, int length, boolean isSingleMode) {
		super.displayItemView(activity, data, position, nums, length, isSingleMode);
		// Direction 0 or 2 uses the right view, and every other value uses the left view.
		if (mMsg.getDirection() != 0 && mMsg.getDirection() != 2) {
			setUpLeftCalllog(mMsg, mLeftView);
		} else {
			setUpRightCalllog(mMsg, mRightView);
		}
	}

	public void setUpRightCalllog(MessageBase msg, View convert) {
		MessageSingleCallLog mmsg = (MessageSingleCallLog) msg;
		View rightCalllogView = convert.findViewById(R.id.right_calllog_view);
		showView(convert, rightCalllogView, null, null, msg);

		TextView rightTopText = convert.findViewById(R.id.right_top_text);
		TextView rightBottomText = convert.findViewById(R.id.right_bottom_text);
		ImageView callTypeIcon = convert.findViewById(R.id.call_type_icon);

		ImageView imSendFailedIv = convert.findViewById(R.id.im_send_failed_iv);
		ImageView imSendingIv = convert.findViewById(R.id.im_sending_iv);
		ImageView imSendSuccssIv = convert.findViewById(R.id.im_send_succss_iv);

		TextView defaultTime = convert.findViewById(R.id.file_item_holder_time);
		ImageView readIV = convert.findViewById(R.id.read_iv);
		// For call types outside the switch both entries are null. The top line then shows no
		// text, and the bottom line is hidden because TextUtils.isEmpty treats null as empty.
		String[] str = getCallTexts(mmsg.getCallType(), mmsg.getCallDuration());
		rightTopText.setText(str[0]);
		// An empty second line hides the view; a non-empty one shows it.
		if (!TextUtils.isEmpty(str[1])) {
			rightBottomText.setText(str[1]);
			rightBottomText.setVisibility(View.VISIBLE);
		} else {
			rightBottomText.setVisibility(View.GONE);
		}
		callTypeIcon.setImageResource(getCallIconResId(mmsg.getCallType()));
		// The row is tagged with the message before calllogOnClickListener is attached.
		rightCalllogView.setTag(mmsg);
		rightCalllogView.setOnClickListener(calllogOnClickListener);
		messageStatus(mmsg, imSendingIv, imSendFailedIv);
		messageStatusInbox(mmsg, imSendSuccssIv, defaultTime, readIV);
	}

	public void setUpLeftCalllog(MessageBase msg, View convert) {
		MessageSingleCallLog mmsg = (MessageSingleCallLog) msg;
		View leftCalllogView = convert.findViewById(R.id.left_calllog_view);

		TextView leftHeadIcon = convert.findViewById(R.id.left_head_icon);
		TextView texRightButton = convert.findViewById(R.id.tex_right_button);
		showView(convert, leftCalllogView, leftHeadIcon, texRightButton, msg);

		TextView leftTopText = convert.findViewById(R.id.left_top_text);
		TextView leftBottomText = convert.findViewById(R.id.left_bottom_text);
		ImageView callTypeIcon = convert.findViewById(R.id.single_calllog_item_holder_call_type_icon);
		ImageView callTypeIconBg = convert.findViewById(R.id.call_type_icon_bg);
		TextView defaultTime = convert.findViewById(R.id.file_item_holder_time);
		// The left side shows only the time, with no send state.
		messageTimeInbox(mmsg, defaultTime);

		String[] str = getCallTexts(mmsg.getCallType(), mmsg.getCallDuration());
		leftTopText.setText(str[0]);
		if (!TextUtils.isEmpty(str[1])) {
			leftBottomText.setText(str[1]);
			leftBottomText.setVisibility(View.VISIBLE);
		} else {
			leftBottomText.setVisibility(View.GONE);
		}
		callTypeIcon.setImageResource(getCallIconResId(mmsg.getCallType()));
		// The background shows only when the call is missed and the dial flag is 0. Otherwise it
		// is hidden, which also resets recycled rows.
		if (mmsg.isMissedCall() && mmsg.getMissCallIsDial() == 0) {
			callTypeIconBg.setVisibility(View.VISIBLE);
		} else {
			callTypeIconBg.setVisibility(View.GONE);
		}
		// The background view is kept as a keyed tag on the row, so code holding only the row can
		// reach it.
		leftCalllogView.setTag(R.id.call_type_icon_bg, callTypeIconBg);
		// Rows handled by another client are disabled and get no listener in this bind, and a
		// disabled view does not perform clicks.
		if (!mmsg.isHandleByOtherClient()) {
			leftCalllogView.setEnabled(true);
			leftCalllogView.setOnClickListener(calllogOnClickListener);
		} else {
			leftCalllogView.setEnabled(false);
		}
	}

	/**
	 * Converts seconds to mm:ss, or hh:mm:ss once there is an hour, padding each part below 10
	 * with a zero. For example 75 becomes "01:15" and 3725 becomes 62 minutes 5 seconds, then
	 * "01:02:05". Zero gives an empty string, and hours of 100 or more are printed unpadded.
	 */
	private static String formatDuration(long time) {
		long second = time;
		long minute = 0;
		long hour = 0;
		if (second >= 60) {
			minute = second / 60;
			second = second - 60 * minute;
			if (minute >= 60) {
				hour = minute / 60;
				minute = minute - 60 * hour;
			}
		}
		if ((hour == 0) && (minute == 0) && (second == 0)) {
			return "";
		} else {
			String minuteTime = minute < 10 ? ("0" + String.valueOf(minute)) : String.valueOf(minute);
			String secondTime = second < 10 ? ("0" + String.valueOf(second)) : String.valueOf(second);
			if (hour == 0) {
				return minuteTime + ":" + secondTime;
			}
			String hourTime = hour < 10 ? ("0" + String.valueOf(hour)) : String.valueOf(hour);
			return hourTime + ":" + minuteTime + ":" + secondTime;
		}
	}

	/**
	 * Types 0/4 and 1/5 append the duration after a space, so a zero duration leaves a trailing
	 * space. Types 2, 6, 8 and 9 show no duration. Types 3 and 7 set an empty second line, which
	 * hides the bottom view.
	 */
	private String[] getCallTexts(int callType, long duration) {

		String durTime = formatDuration(duration);
		String str[] = new String[2];
		switch (callType) {
		case 0:
		case 4:
			str[0] = mContext.getString(2131755104) + " " + durTime;
			str[1] = mContext.getString(2131755110);
			break;
		case 1:
		case 5:
			str[0] = mContext.getString(2131755098) + " " + durTime;
			str[1] = mContext.getString(2131755109);
			break;
		case 2:
		case 6:
		case 8:
		case 9:
			str[0] = mContext.getString(2131755101);
			str[1] = mContext.getString(2131755109);
			break;
		case 3:
		case 7:
			str[0] = mContext.getString(2131755107);
			str[1] = "";
			break;
		default:
			break;
		}
		return str;
	}

	/**
	 * Types 4, 5, 6, 7 and 9 get the second icon. Every other type, including 8 and unknown
	 * values, keeps the default.
	 */
	private static int getCallIconResId(int callType) {
		int iconResId = 2131233411;
		switch (callType) {
		case 4:
		case 5:
		case 6:
		case 7:
		case 9:
			iconResId = 2131233416;
			break;
		default:
			break;
		}
		return iconResId;
	}

}
