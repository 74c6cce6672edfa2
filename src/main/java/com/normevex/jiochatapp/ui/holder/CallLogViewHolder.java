package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.chat.MessageSingleCallLog;

import app.chat.click.MessageAdapter;
import util.StringUtils;

public final class CallLogViewHolder extends ChatMessageViewHolder {

    public CallLogViewHolder(View container) {
        super(container);
    }

    @Override
    public final boolean canSelect(MessageBase message) {
        return true;
    }

    /**
     * Splits callDuration seconds into h:m:s; for example 3725 gives "01:02:05" and 125 gives
     * "02:05". Zero duration yields an empty duration string.
     */
    public final String[] buildCallStatusTexts(int callType, long callDuration) {
        long hour = 0;
        long minute = 0;
        long second = callDuration;
        if (callDuration >= 60) {
            minute = callDuration / 60;
            second = callDuration - minute * 60;
            if (minute >= 60) {
                hour = minute / 60;
                minute = minute - hour * 60;
            }
        }

        String durationStr = "";
        // With an all-zero duration the status text ends in a trailing space after the label.
        if (hour != 0 || minute != 0 || second != 0) {
            if (hour == 0) {
                durationStr = (minute < 10 ? StringUtils.leftPad("0", minute) : minute) + ":"
                        + (second < 10 ? StringUtils.leftPad("0", second) : second);
            } else {
                durationStr = (hour < 10 ? StringUtils.leftPad("0", hour) : hour) + ":"
                        + (minute < 10 ? StringUtils.leftPad("0", minute) : minute) + ":"
                        + (second < 10 ? StringUtils.leftPad("0", second) : second);
            }
        }

        String callStatus = null;
        String callDurationTime = null;

        // Returns {status, durationLabel}; an unlisted call type leaves both entries null.
        switch (callType) {
            case 0:
            case 4:
                callStatus = this.activity.getString(R.string.call_log_incall_status) + " " + durationStr;
                callDurationTime = this.activity.getString(R.string.call_log_out);
                break;
            case 1:
            case 5:
                callStatus = this.activity.getString(R.string.call_log_outcall_status) + " " + durationStr;
                callDurationTime = this.activity.getString(R.string.call_log_in);
                break;
            case 2:
            case 6:
            case 8:
            case 9:
                callStatus = this.activity.getString(R.string.call_log_unincall_status);
                callDurationTime = this.activity.getString(R.string.call_log_in);
                break;
            case 3:
            case 7:
                callStatus = this.activity.getString(R.string.call_log_cancel_status);
                // An empty second entry makes the binders hide the duration view.
                callDurationTime = "";
                break;
            default:
                break;
        }
        return new String[]{callStatus, callDurationTime};
    }

    public final void bindSingleCallLog(View convertView, MessageBase message) {

        MessageSingleCallLog messageCallLog = (MessageSingleCallLog) message;

        View rootLayout = convertView.findViewById(R.id.single_call_log_root_layout);

        bindContent(convertView, rootLayout, convertView.findViewById(R.id.left_avatar), convertView.findViewById(R.id.left_name), message);

        TextView callStatusTv = convertView.findViewById(R.id.call_status_tv);
        TextView callDurationTv = convertView.findViewById(R.id.call_duration_tv);
        ImageView callIv = convertView.findViewById(R.id.call_iv);
        ImageView unreadMark = convertView.findViewById(R.id.call_log_unread_marker);

        TextView timeView = convertView.findViewById(R.id.single_time_tv);
        bindTime(timeView, messageCallLog);

        // Both binders index the array at 0 and 1, so buildCallStatusTexts must always return two
        // entries.
        String[] statuses = buildCallStatusTexts(messageCallLog.getCallType(), messageCallLog.getDuration());
        callStatusTv.setText(statuses[0]);
        // An empty second entry hides the duration view; a non-empty one shows it.
        if (!TextUtils.isEmpty(statuses[1])) {
            callDurationTv.setText(statuses[1]);
            callDurationTv.setVisibility(View.VISIBLE);
        } else {
            callDurationTv.setVisibility(View.GONE);
        }

        int iconRes;
        // Icons are chosen separately from the status texts, so cases 0 and 8 fall through to the
        // canceled icon.
        switch(messageCallLog.getCallType()) {
            case 1:
                iconRes = R.drawable.ic_new_call_inc;
                break;
            case 2:
                iconRes = R.drawable.ic_new_call_missed;
                break;
            case 4:
                iconRes = R.drawable.ic_new_call_out;
                break;
            case 5:
                iconRes = R.drawable.ic_new_call_video_inc;
                break;
            case 6:
                iconRes = R.drawable.ic_new_call_video_missed;
                break;
            case 7:
            case 9:
                iconRes = R.drawable.ic_new_call_out;
                break;
            case 8:
            case 3:
            default:
                iconRes = R.drawable.ic_call_canceled;
        }

        callIv.setImageResource(iconRes);

        // The marker shows only while the message is unread and has no read time recorded.
        if (messageCallLog.isUnread() && messageCallLog.getReadTime() == 0) {
            unreadMark.setVisibility(View.VISIBLE);
        } else {
            unreadMark.setVisibility(View.GONE);
        }

        // Stores the marker on the root so the click handler can reach it without another lookup.
        rootLayout.setTag(R.id.call_log_unread_marker, unreadMark);

        if (!messageCallLog.isDisabled()) {
            rootLayout.setEnabled(true);
            rootLayout.setOnClickListener(this.locationClickListener);
        } else {
            // Disabled logs get no click listener, and a recycled row keeps its old one.
            rootLayout.setEnabled(false);
        }
    }

    public final void bindGroupCallLog(View convertView, MessageBase message) {
        MessageSingleCallLog messageCallLog = (MessageSingleCallLog) message;

        View rootLayout = convertView.findViewById(R.id.group_call_log_root_layout);

        // Passes null avatar and name views, so this layout shows neither.
        bindContent(convertView, rootLayout, null, null, message);

        TextView callStatusTv = convertView.findViewById(R.id.group_call_status_tv);
        TextView callDurationTv = convertView.findViewById(R.id.group_call_duration_tv);
        ImageView callIv = convertView.findViewById(R.id.group_call_iv);
        ImageView progressBar = convertView.findViewById(R.id.progressBar);
        ImageView failureIv = convertView.findViewById(R.id.failure_iv);
        ImageView retryIv = convertView.findViewById(R.id.retry_iv);
        TextView timeView = convertView.findViewById(R.id.single_time_tv);

        ImageView moreIv = convertView.findViewById(R.id.more_iv);

        String[] statuses = buildCallStatusTexts(messageCallLog.getCallType(), messageCallLog.getDuration());
        callStatusTv.setText(statuses[0]);
        if (!TextUtils.isEmpty(statuses[1])) {
            callDurationTv.setText(statuses[1]);
            callDurationTv.setVisibility(View.VISIBLE);
        } else {
            callDurationTv.setVisibility(View.GONE);
        }

        int iconRes;
        switch(messageCallLog.getCallType()) {
            case 1:
                iconRes = R.drawable.ic_new_call_inc;
                break;
            case 2:
                iconRes = R.drawable.ic_new_call_missed;
                break;
            case 4:
                iconRes = R.drawable.ic_new_call_out;
                break;
            case 5:
                iconRes = R.drawable.ic_new_call_video_inc;
                break;
            case 6:
                iconRes = R.drawable.ic_new_call_video_missed;
                break;
            case 7:
            case 9:
                iconRes = R.drawable.ic_new_call_out;
                break;
            case 8:
            case 3:
            default:
                iconRes = R.drawable.ic_call_canceled;
        }

        callIv.setImageResource(iconRes);

        // The click handler reads the call log from this tag.
        rootLayout.setTag(messageCallLog);
        rootLayout.setOnClickListener(this.locationClickListener);
        this.bindFailedIcon(messageCallLog, progressBar, retryIv);
        this.bindStatusIcon(messageCallLog, failureIv, timeView, moreIv);
    }

    @Override
    public final void bindSafely(Activity activity, Object item, int width, int height, int quality, boolean selectable) {
        // Width is forwarded, but 0 is passed for height and quality regardless of the arguments.
        super.bindSafely(activity, item, width, 0, 0, selectable);
        try {
            // Directions 0 and 2 use the right-side group layout; every other direction uses the
            // left-side single layout.
            if (message.getDirection() != 0 && message.getDirection() != 2) {
                bindSingleCallLog(leftContainer, message);
            } else {
                bindGroupCallLog(rightContainer, message);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public final void setupLayout(Activity activity, MessageAdapter chatState, View v) {
        this.activity = activity;
        this.chatState = chatState;
        this.rootView = v;
        this.initViews(this.rootView, R.id.left_chat_content, R.id.right_chat_content);
    }
}
