/*
 * Row holder for a layout, an icon and a text view. The constructor binds none of them, so the
 * creating code must assign the fields before the holder is used.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconTextViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout itemLayout;
    public ImageView icon;
    public TextView text;

    public IconTextViewHolder(View view) {
        super(view);
    }
}
