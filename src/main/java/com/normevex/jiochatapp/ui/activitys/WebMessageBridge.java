/*
 * Lets page JavaScript call postMessage. The Base64 text is decoded, made into a String and posted
 * to the activity's WebView for handling as BackgroundTask 13. If the WebView is null, the message
 * is dropped.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.util.Base64;
import android.webkit.JavascriptInterface;

import app.notify.BackgroundTask;

public final class WebMessageBridge
{
    public final GroupConfWebViewActivity activity;

    public WebMessageBridge(GroupConfWebViewActivity activity)
    {
        this.activity = activity;
    }

    @JavascriptInterface
    public void postMessage(String base64)
    {
        String message = new String(Base64.decode(base64, 0));
        if (activity.webView != null)
        {
            activity.webView.post(new BackgroundTask(13, this, message));
        }
    }
}
