/*
 * Binds call-log rows from a database cursor, turning each row into a message through ChatsDAO.
 * Only single and group call-log messages supply a call type, and only single call logs supply a
 * duration. The bound CallLogViewHolder gets a formatted timestamp, an icon and a label chosen
 * from the call type, and a colon-separated duration text. Holders come from inflating call_items
 * and keep a link back to this adapter so binding can read the date pattern.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import util.StringUtils;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.utils.JCCallLogUtility;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.chat.MessageGroupCallLog;
import com.normevex.jiochatapp.model.chat.MessageSingleCallLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class CallLogAdapter extends CursorRecyclerViewAdapter {
    public final LayoutInflater inflater;
    /**
     * Uses a 12-hour clock with an AM/PM marker; a new SimpleDateFormat is built from it on every
     * bind.
     */
    public final String dateFormatPattern;

    public CallLogAdapter(final Context context) {
        // A null cursor is passed, so the adapter starts with no data source.
        super(context, (Cursor) null);
        inflater = LayoutInflater.from(context);
        dateFormatPattern = "dd/MM/yyyy, hh:mm aa";
    }

    @Override public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final Cursor cursor) {
        MessageBase messageBase = null;
        final CallLogViewHolder vh = (CallLogViewHolder) viewHolder;
        if(cursor != null) {
            messageBase = ChatsDAO.createMessageBase(inflater.getContext(), cursor);
        }
        vh.message = messageBase;
        // With no cursor or no message the views are left untouched, so a recycled holder keeps
        // whatever it showed last.
        if(vh.message == null) {
            return;
        }
        // Both stay 0 for other message types, and a group call log keeps duration 0, so its
        // duration text ends up empty.
        long duration = 0;
        int callType = 0;

        if(vh.message instanceof MessageSingleCallLog) {
            callType = ((MessageSingleCallLog) vh.message).getCallType();
            duration = ((MessageSingleCallLog) vh.message).getDuration();
        } else if(vh.message instanceof MessageGroupCallLog) {
            callType = ((MessageGroupCallLog) vh.message).getCallType();
        }

        long time = vh.message.getTimestamp();
        String formattedTime = new SimpleDateFormat(vh.adapter.dateFormatPattern).format(new Date(time));
        vh.timeText.setText(formattedTime);

        vh.iconView.setImageResource(JCCallLogUtility.getCallTypeIcon2ResID(callType));

        // Call type label
        int typeResId = R.string.audio_txt;
        // Call types 0, 4, 17 and 21 map to the outgoing label, 2, 6, 18 and 22 map to the missed
        // label, and any other value maps to the audio label.
        switch (callType) {
            case 0: typeResId = R.string.out_call_txt; break;
            case 2: typeResId = R.string.missed_call_txt; break;
            case 4: typeResId = R.string.out_call_txt; break;
            case 6: typeResId = R.string.missed_call_txt; break;
            case 17: typeResId = R.string.out_call_txt; break;
            case 18: typeResId = R.string.missed_call_txt; break;
            case 21: typeResId = R.string.out_call_txt; break;
            case 22: typeResId = R.string.missed_call_txt; break;
            default: typeResId = R.string.audio_txt; break;
        }
        vh.typeText.setText(typeResId);

        // Splits seconds into hours, minutes and seconds: 3725 first gives minute 62 with duration
        // 5, then hour 1 with minute 2.
        long hour = 0L; long minute = 0L;
        if(duration >= 60L) {
            minute = duration / 60L;
            duration -= minute * 60L;
            if(minute >= 60L) {
                hour = minute / 60L;
                minute -= hour * 60L;
            }
        }
        // All three values at zero give an empty string. With no hours two fields
        // (minutes:seconds) are shown, otherwise three (hours:minutes:seconds), and each value
        // under 10 is passed through StringUtils.pad with "0". For 3725 seconds the three-field
        // form is used.
        String durationText = (hour == 0L && minute == 0L && duration == 0L) ? "" :
                hour == 0L ?
                (new StringBuilder()).append(minute >= 10L ? (Object) Long.valueOf(minute) : StringUtils.pad("0", minute))
                        .append(":").append(duration >= 10L ? duration : StringUtils.pad("0", duration)).toString() :
                (new StringBuilder()).append(hour >= 10L ? (Object) Long.valueOf(hour) : StringUtils.pad("0", hour))
                        .append(":").append(minute >= 10L ? (Object) Long.valueOf(minute) : StringUtils.pad("0", minute))
                        .append(":").append(duration >= 10L ? duration : StringUtils.pad("0", duration)).toString();
        vh.durationText.setText(durationText);
    }

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CallLogViewHolder(this, inflater.inflate(R.layout.call_items, viewGroup, false));
    }
}
