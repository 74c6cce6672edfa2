/*
 * Holds references to the views of one RecyclerView upload row, including a progress bar and
 * percent and size labels. The constructor sets none of the public fields, so the creator fills
 * them, and ThumbnailLoadRunnable reads statusIcon and retryIcon for non-zero types.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class UploadProgressViewHolder extends RecyclerView.ViewHolder {
  public View overlayView;
  public ImageView retryIcon;
  public ImageView statusIcon;
  public TextView percentText;
  public TextView sizeText;
  public TextView titleView;
  public ImageView thumbnailView;
  public ImageView previewImage;
  public ProgressBar progressBar;
  public LinearLayout infoLayout;
  public LinearLayout bottomLayout;
  public LinearLayout sideLayout;
  public RelativeLayout contentLayout;
  public RelativeLayout imageLayout;
  public UploadProgressViewHolder(View itemView) {
    super(itemView);
  }
}
