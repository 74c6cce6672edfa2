/*
 * Holds one call_items row: its duration, type and time text views and its icon, looked up once
 * per inflated view. It also keeps the bound message and the owning CallLogAdapter, whose date
 * pattern the bind step reads.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;

public final class CallLogViewHolder extends RecyclerView.ViewHolder {
    public final TextView durationText;
    public final ImageView iconView;
    public final CallLogAdapter adapter;
    public final TextView typeText;
    public final TextView timeText;
    /**
     * Set on every bind, and null when the cursor row produced no message.
     */
    public MessageBase message;

    public CallLogViewHolder(final CallLogAdapter adapter1, View view) {
        super(view);
        adapter = adapter1;
        durationText = view.findViewById(R.id.call_time);
        typeText = view.findViewById(R.id.call_txt);
        timeText = view.findViewById(R.id.call_time_txt);
        iconView = view.findViewById(R.id.call_image);
    }
}
