/*
 * Runs a deferred status-icon refresh: run passes the message and the holder's statusIcon and
 * retryIcon to MediaMessageAdapter.updateStatusIcon, casting the holder to ChatItemViewHolder when
 * the constructor's type is 0 and to UploadProgressViewHolder for any other value.
 */
package com.normevex.jiochatapp.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.normevex.jiochatapp.model.chat.MessageMultiple;

public final class ThumbnailLoadRunnable implements Runnable {
  public final int index;
  public final RecyclerView.ViewHolder holder;
  public final MediaMessageAdapter adapter;
  public final MessageMultiple message;

  public ThumbnailLoadRunnable(MediaMessageAdapter adapter, MessageMultiple message, RecyclerView.ViewHolder viewHolder, int type) {
    // The type is stored as index and picks the holder cast in run; a holder of the other class
    // fails that cast with ClassCastException.
    this.index = type;
    this.adapter = adapter;
    this.message = message;
    this.holder = viewHolder;
  }

  @Override
  public final void run() {
    int eventType = this.index;
    MessageMultiple multipleMessage = this.message;
    MediaMessageAdapter mediaAdapter = this.adapter;
    RecyclerView.ViewHolder viewHolder = this.holder;
    switch (eventType) {
      case 0:
        MediaMessageAdapter.updateStatusIcon(mediaAdapter, multipleMessage, ((ChatItemViewHolder) viewHolder).statusIcon, ((ChatItemViewHolder) viewHolder).retryIcon);
        break;
      default:
        MediaMessageAdapter.updateStatusIcon(mediaAdapter, multipleMessage, ((UploadProgressViewHolder) viewHolder).statusIcon, ((UploadProgressViewHolder) viewHolder).retryIcon);
        break;
    }
  }
}
