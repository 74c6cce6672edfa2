/*
 * Holds references to the views of one RecyclerView chat row; the constructor sets none of the
 * public fields, so whatever creates the holder must fill them before ThumbnailLoadRunnable reads
 * statusIcon and retryIcon.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChatItemViewHolder extends RecyclerView.ViewHolder {
  public View containerView;
  public ImageView thumbnailView;
  public ImageView retryIcon;
  public ImageView statusIcon;
  public TextView timeText;
  public TextView titleView;
  public LinearLayout progressLayout;
  public LinearLayout footerLayout;
  public RelativeLayout contentLayout;

  public ChatItemViewHolder(View itemView) {
    super(itemView);
  }
}
