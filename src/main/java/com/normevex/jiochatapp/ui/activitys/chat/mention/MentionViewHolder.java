/*
 * RecyclerView holder for one mention row; its name, detail and container views start null and
 * must be assigned from outside.
 */
package com.normevex.jiochatapp.ui.activitys.chat.mention;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MentionViewHolder extends RecyclerView.ViewHolder {

    public TextView detailView;

    public TextView nameView;

    public RelativeLayout container;

    public MentionViewHolder(View view) {
        super(view);
    }
}
