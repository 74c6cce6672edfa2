/*
 * Plain holder for one row's title, subtitle, time, icon and badge views, with no behaviour.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public final class RowViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView timeView;
    public ImageView iconView;
    public ImageView badgeView;
}
