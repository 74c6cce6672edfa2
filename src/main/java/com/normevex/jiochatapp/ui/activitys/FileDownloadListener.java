package com.normevex.jiochatapp.ui.activitys;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * The web-view screens' download listener (kind 0 ChannelsWebViewActivity, 1 FullScreenWebViewActivity,
 * 2 PublicWebViewActivity): a file link that the page starts to download is handed to the app that
 * views that address (the browser, which downloads it).
 */
public final class FileDownloadListener implements DownloadListener {

    public final Activity activity;
    public final int kind;

    public FileDownloadListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device opens the address: the download is dropped.
        }
    }
}
