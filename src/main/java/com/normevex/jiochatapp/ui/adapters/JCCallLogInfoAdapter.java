/*
 * Displays call-log rows from a cursor in a RecyclerView: each bound row is turned into a message
 * object, and its holder shows date, call type icon and text, and duration. Dates are formatted in
 * the time zone given at construction. cleanUP closes the current cursor, after which no row
 * should be bound.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.model.chat.MessageGroupCallLog;
import com.normevex.jiochatapp.model.chat.MessageSingleCallLog;
import com.normevex.jiochatapp.utils.JCCallLogUtility;
import com.normevex.jiochatapp.utils.Util;

/**
 * This class provides access to the set of record of call logs of the user, and is responsible
 * for providing the views that are to be displayed in the UI.
 * <p/>
 * It keeps the record as a Cursor object.
 */
public class JCCallLogInfoAdapter extends CursorRecyclerViewAdapter {

    /**
     * Time zone passed to the date formatter for every row.
     */
    final String timeZone;

    private final LayoutInflater inflater;


    public JCCallLogInfoAdapter(Context context, String timeZone) {
        // No cursor is passed at construction.
        super(context, null);
        inflater = LayoutInflater.from(context);
        this.timeZone = timeZone;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.layout_call_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
        // With a null cursor the holder gets null and keeps whatever it showed before.
        MessageBase item = null;
        if (cursor != null)
            item = MessagesVirtualDAO.createMessageBase(inflater.getContext(), cursor);
        ((ItemViewHolder) viewHolder).setData(item);

    }

    /**
     * Closes the cursor only when it is present and still open, so calling it twice does no harm.
     */
    public void cleanUP() {
        Cursor cursor = getCursor();
        if (cursor != null && !cursor.isClosed())
            cursor.close();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView dateView;
        private final TextView callTypeView;
        private final TextView durationView;
        private final ImageView iconView;
        private MessageBase message;

        public ItemViewHolder(View view) {
            super(view);
            durationView = itemView.findViewById(R.id.duration);
            callTypeView = itemView.findViewById(R.id.callTypeText);
            dateView = itemView.findViewById(R.id.dateText);
            iconView = itemView.findViewById(R.id.callTypeIcon);
        }

        /**
         * Single call logs supply both type and duration; group call logs supply only the type, so
         * their duration shows as 0; any other message type shows type 0 and duration 0.
         */
        public void setData(MessageBase message) {
            this.message = message;
            if (this.message != null) {
                int callType = 0;
                long duration = 0;

                if (this.message instanceof MessageSingleCallLog) {
                    callType = ((MessageSingleCallLog) this.message).getCallType();
                    duration = ((MessageSingleCallLog) this.message).getCallDuration();
                } else if (this.message instanceof MessageGroupCallLog) {
                    callType = ((MessageGroupCallLog) this.message).getCallType();
                }
                String dateStr = Util
                        .getDateTime(this.message.getDateTime(), timeZone);
                dateView.setText(dateStr);
                iconView.setImageResource(JCCallLogUtility
                        .getCallTypeIcon2ResID(callType));
                callTypeView.setText(JCCallLogUtility
                        .getCallTypeTextResID(callType));
                durationView.setText(JCCallLogUtility.formatDuration(duration));
            }
        }
    }
}
