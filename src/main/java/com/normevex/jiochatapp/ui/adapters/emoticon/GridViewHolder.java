/*
 * Holds one grid cell's views, found once when the cell is inflated and kept in the view's tag so
 * that later binds reuse them without lookups.
 */
package com.normevex.jiochatapp.ui.adapters.emoticon;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.ui.viewsupport.CircularImageView;

public final class GridViewHolder {
	public TextView titleText;
	public TextView statusText;
	public TextView subtitleText;
	public CircularImageView avatar;
	public ImageView checkIcon;
	public ProgressBar progressBar;
	public ImageView errorIcon;
	public ImageView lockIcon;
	public RelativeLayout container;
}
