/*
 * Starts the download of an image or video in a grid message when it is tapped, unless there is no
 * network, in which case it only shows a toast. The download itself is requested by broadcast. The
 * listener then switches the bubble from its container to the content layout with a reset progress
 * bar. It marks the shared holder as downloading and records the start time. After that it
 * schedules one chat-list refresh half a second later on the holder's handler.
 */
package com.normevex.jiochatapp.ui.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.core.RcsAppContext;
import phonetype.ScreenUtils;
import com.dalnetix.util.CinHelper;
import app.config2.NetworkStateMonitor;
import toast.ToastUtils;

public final class ImageDownloadClickListener implements View.OnClickListener {

    public final MultipleMediaHolder holder;
    
    public final LinearLayout container;
    
    public final RelativeLayout contentLayout;
    
    public final MessageBase message;
    
    public final FrameLayout statusView;
    
    public final ProgressBar progressBar;
    
    public final long messageId;

    public ImageDownloadClickListener(MultipleMediaHolder holder, LinearLayout container, RelativeLayout contentLayout, MessageBase message, FrameLayout statusView, ProgressBar progressBar, long messageId) {
        this.holder = holder;
        this.container = container;
        this.contentLayout = contentLayout;
        this.message = message;
        this.statusView = statusView;
        this.progressBar = progressBar;
        this.messageId = messageId;
    }

    @Override
    public final void onClick(View v) {
        if (!NetworkStateMonitor.isNetworkAvailable(RcsAppContext.instance.getContext())) {
            ToastUtils.show(R.string.login_no_network, RcsAppContext.instance.getContext());
        } else {
            Bundle bundle = new Bundle();
            // The id is read from the tapped view's tag rather than from the message field, so
            // that tag must hold a MessageBase; any other tag type throws ClassCastException.
            bundle.putString("message_id", ((MessageBase) v.getTag()).getMessageId());
            RcsAppContext.instance.getBroadcast().send("NOTIFY_DOWNLOAD_IMAGEVIDEO_GRID_DATA", 1048581, bundle);
            this.container.setVisibility(View.GONE);
            this.contentLayout.setVisibility(View.VISIBLE);
            // The top padding depends on the sender, status-view visibility and the forward mark, giving
            // 66/42/18 dp for the assistant and 50/20/0 dp for others.
            if (CinHelper.isAssistant(this.message.getFrom())) {
                int margin;
                if (this.statusView.getVisibility() == View.VISIBLE) {
                    margin = 66;
                    this.contentLayout.setPadding(0, ScreenUtils.dpToPx(RcsAppContext.instance.getContext(), margin), 0, 0);
                } else if (this.message.getIsForward() == 1) {
                    margin = 42;
                    this.contentLayout.setPadding(0, ScreenUtils.dpToPx(RcsAppContext.instance.getContext(), margin), 0, 0);
                } else {
                    margin = 18;
                    this.contentLayout.setPadding(0, ScreenUtils.dpToPx(RcsAppContext.instance.getContext(), margin), 0, 0);
                }
            } else if (this.statusView.getVisibility() == View.VISIBLE) {
                int margin = 50;
                this.contentLayout.setPadding(0, ScreenUtils.dpToPx(RcsAppContext.instance.getContext(), margin), 0, 0);
            } else if (this.message.getIsForward() == 1) {
                int margin = 20;
                this.contentLayout.setPadding(0, ScreenUtils.dpToPx(RcsAppContext.instance.getContext(), margin), 0, 0);
            } else {
                this.contentLayout.setPadding(0, 0, 0, 0);
            }

            this.progressBar.setProgress(0);
            // The tag is the numeric messageId given to the constructor, not the string id that
            // was broadcast.
            this.contentLayout.setTag(Long.valueOf(this.messageId));
            this.holder.isDownloading = true;
            this.holder.downloadStartTime = System.currentTimeMillis();

            // Clearing every pending callback and message first means a burst of taps leaves only
            // one refresh queued. DispatchRunnable kind 0 sends the list-refresh broadcast 500 ms
            // after the last tap.
            this.holder.handler.removeCallbacksAndMessages((Object)null);
            this.holder.handler.postDelayed(new DispatchRunnable(this.holder, 0), 500L);
        }
    }

}
