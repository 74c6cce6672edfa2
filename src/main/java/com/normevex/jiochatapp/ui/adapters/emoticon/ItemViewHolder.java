package com.normevex.jiochatapp.ui.adapters.emoticon;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View references for one list row of the sticker shop (emoticon_list_item), stored as the view
 * tag so findViewById runs only at inflate.
 */
public final class ItemViewHolder {
	public RelativeLayout container;
	public Button actionButton;
	public ProgressBar progressBar;
	public ImageView errorIcon;
	public ImageView avatar;
	public ImageView checkIcon;
	public TextView titleText;
	public View divider;
}
