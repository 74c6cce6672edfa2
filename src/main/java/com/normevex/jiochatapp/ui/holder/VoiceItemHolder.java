/*
 * Renders a voice-message row in the chat list. initView inflates the row, and displayItemView
 * lets the base class fill the shared parts, then sends the message to the right-hand or left-hand
 * setup by its direction. Both setups follow one pattern. They show the play icon or a progress
 * bar depending on the file. They compute the duration once from the AMR file when none is stored.
 * They choose the time text and icon from the player that the chat message manager keeps under
 * this message id.
 */
package com.normevex.jiochatapp.ui.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.utils.lang.CommonUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import app.chat.click.MessageAdapter;

import org.almenex.voice.IVoicePlayer;
import org.almenex.voice.OpenCoreAmr;

public class VoiceItemHolder extends AbsMessageItemHolder {
	@Override
	public View initView(Activity context, MessageAdapter adapter) {
		this.mContext = context;
		this.mAdapter = adapter;
		type = 3;
		convertView = View.inflate(context, R.layout.item_list_chat_voice, null);
		initView(convertView, R.id.ll_content, R.id.ll_common);
		return convertView;
	}

	@Override
	public boolean need2Refresh(Object object) {
		return true;
	}

	@Override
	public void displayItemView(Activity context, Object item, int viewHolder, final int groupLocation,
									final int childLocation, boolean is_left) {
		super.displayItemView(context, item, viewHolder, groupLocation, childLocation, is_left);
		// Direction 0 or 2 uses the right-hand layout; any other value uses the left-hand one.
		if (mMsg.getDirection() == 0 || mMsg.getDirection() == 2) {
			setUpRightVoice(this.mMsg, this.mRightView);
		} else {
			setUpLeftVoice(this.mMsg, this.mLeftView);
		}
	}

	@SuppressLint("ViewTag")
	public void setUpLeftVoice(MessageBase message, View parent) {
		// The message must be a MessageMultiple; the cast throws ClassCastException otherwise.
		MessageMultiple msg = (MessageMultiple) message;
		View voice = parent.findViewById(R.id.rl_voice_receive);
		showView(parent, voice, (TextView) parent.findViewById(R.id.timestamp), (TextView) parent.findViewById(R.id.success_receipt), message);
		TextView totalTime = parent.findViewById(R.id.totalTime);
		TextView sendStatus = parent.findViewById(R.id.sendStatus);
		ImageView play = parent.findViewById(R.id.btn_play);
		ImageView unListenHint = parent.findViewById(R.id.unListenHint);
		ProgressBar playProgress = parent.findViewById(R.id.playProgress);
		// Starts at the play icon; only a player with status 2 switches it to pause below.
		play.setBackgroundResource(R.drawable.blue_play);

		messageTimeInbox(message, (TextView) parent.findViewById(R.id.messageTime_mark_1));

		// The play icon shows when the file is on disk or the file status is anything but 12; only
		// a missing file with status 12 shows the spinner instead.
		if (msg.isFileExists() || msg.getFileStatus() != 12 || msg.getFileStatus() == 11) {
			play.setVisibility(View.VISIBLE);
			playProgress.setVisibility(View.GONE);
		} else {
			play.setVisibility(View.INVISIBLE);
			playProgress.setVisibility(View.VISIBLE);
		}
		int time = msg.getVoiceTotalTime();
		// On this side the duration is computed only when the file exists and none is stored; the
		// result is whole seconds written back to the message, e.g. 4500 ms becomes 4. A negative
		// rate is replaced by 4.
		if (msg.isFileExists() && time == 0) {
			msg.setVoiceTotalTime((time = (OpenCoreAmr.computePeriodInMillisec(msg.getRate() >= 0 ? msg.getRate() : 4, msg.getFilePath())) / 1000));
		}
		// Player status 1 shows the current position, or total minus one when there is no position
		// yet, with the play icon; status 2 shows the current position with the pause icon;
		// anything else shows the duration minus one.
		IVoicePlayer player = RcsAppContext.instance.getChatMessageManager().messageStatusMap.get(msg.getMessageId());
		if (player != null && player.getPlayStatus() == 1) {
			int vCurr = msg.getVoiceCurrentTime();
			totalTime.setText(CommonUtils.voiceTimeFormat((vCurr <= 0 ? msg.getVoiceTotalTime() - 1 : vCurr)));
			play.setBackgroundResource(R.drawable.blue_play);
		} else if (player != null && player.getPlayStatus() == 2) {
			totalTime.setText(CommonUtils.voiceTimeFormat(msg.getVoiceCurrentTime()));
			play.setBackgroundResource(R.drawable.blue_pause);
		} else {
			// Example: a 4-second clip shows 3, while a 1-second or 0 duration shows 1, since
			// values at or below zero are raised to 1.
			time--;
			totalTime.setText(CommonUtils.voiceTimeFormat((time <= 0 ? 1 : time)));
		}
		sendStatus.setVisibility(View.GONE);
		// The unheard marker stays visible until the message is marked as listened.
		if (msg.isListened()) {
			unListenHint.setVisibility(View.GONE);
		} else {
			unListenHint.setVisibility(View.VISIBLE);
		}
		// The hint view is stored as a tag on the voice area so a click handler can reach it from
		// the clicked view.
		voice.setTag(R.id.unListenHint, unListenHint);
		voice.setOnClickListener(voiceOnClickListener);

		// ceph processor
		if (msg.getFileId() != null) {
			msg.getFileId().startsWith("CEPH");
		}

	}

	/**
	 * Same flow as the left side, except the duration is computed whenever it is 0, even if the
	 * file is absent, and the idle branch also resets the icon to play.
	 */
	public void setUpRightVoice(MessageBase message, View parent) {
		MessageMultiple msg = (MessageMultiple) message;
		View voice = parent.findViewById(R.id.rl_voice_send);
		// No timestamp or receipt views are passed, unlike the left side, whose setup fills them
		// through showView.
		showView(parent, voice, null, null, message);
		TextView totalTime = parent.findViewById(R.id.total_time);
		TextView sendStatus = parent.findViewById(R.id.send_status);
		ImageView play = parent.findViewById(R.id.play_icon);
		ProgressBar sending = parent.findViewById(R.id.sending);
		ImageView sentStatus1 = parent.findViewById(R.id.msg_status1_mark_1);
		ImageView sentStatus2 = parent.findViewById(R.id.msg_status2_mark_1);
		ImageView messageStatus = parent.findViewById(R.id.messageStatus_mark_1);
		TextView messageTime = parent.findViewById(R.id.messageTime_mark_1);

		ImageView playIcon = parent.findViewById(R.id.playIcon_mark_1);

		if (msg.isFileExists() || msg.getFileStatus() != 12 || msg.getFileStatus() == 11) {
			play.setVisibility(View.VISIBLE);
			sending.setVisibility(View.GONE);
		} else {
			play.setVisibility(View.INVISIBLE);
			sending.setVisibility(View.VISIBLE);
		}
		voice.setOnClickListener(voiceOnClickListener);
		int time = msg.getVoiceTotalTime();
		if (time == 0) {
			msg.setVoiceTotalTime((time = (OpenCoreAmr.computePeriodInMillisec(msg.getRate() >= 0 ? msg.getRate() : 4, msg.getFilePath())) / 1000));
		}
		IVoicePlayer player = RcsAppContext.instance.getChatMessageManager().messageStatusMap.get(msg.getMessageId());
		if (player != null && player.getPlayStatus() == 1) {
			int vCurr = msg.getVoiceCurrentTime();
			totalTime.setText(CommonUtils.voiceTimeFormat((vCurr <= 0 ? msg.getVoiceTotalTime() - 1 : vCurr)));
			play.setBackgroundResource(R.drawable.blue_play);
		} else if (player != null && player.getPlayStatus() == 2) {
			totalTime.setText(CommonUtils.voiceTimeFormat(msg.getVoiceCurrentTime()));
			play.setBackgroundResource(R.drawable.blue_pause);
		} else {
			time--;
			totalTime.setText(CommonUtils.voiceTimeFormat((time <= 0 ? 1 : time)));
			play.setBackgroundResource(R.drawable.blue_play);
		}

		sendStatus.setVisibility(View.GONE);
		// The delivery marks, then the status icon, time and play icon, are filled by base-class
		// helpers from the message.
		messageStatus(message,sentStatus1,sentStatus2);
		
		messageStatusInbox(message, messageStatus, messageTime, playIcon);

		// ceph processor
		if (msg.getFileId() != null) {
			msg.getFileId().startsWith("CEPH");
		}
	}

}
