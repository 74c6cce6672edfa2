/*
 * Holds the four views of a contact row. ContactRecyclerAdapter assigns the fields after
 * construction and registers this holder as the row's click listener, whose onClick does nothing.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

public final class ContactListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ContactHeaderView avatar;
    public RelativeLayout itemLayout;
    public TextView nameText;
    public TextView subtitleText;

    public ContactListViewHolder(View view) {
        super(view);
    }

    @Override
    public final void onClick(final View view) {
    }
}
