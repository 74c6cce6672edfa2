/*
 * Exposed to web view JavaScript. JavascriptInterface methods run off the UI thread, so
 * postMessage posts the JSON string to the activity's web view as a BackgroundTask.
 */
package app.miniapp.bridge;

import android.webkit.JavascriptInterface;

import app.notify.BackgroundTask;

import com.normevex.jiochatapp.ui.activitys.miniapp.MiniAppWebViewActivity;

public final class MiniAppJsBridge {
    public final MiniAppWebViewActivity activity;

    public MiniAppJsBridge(MiniAppWebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void postMessage(String jsonString) {
        activity.webView.post(new BackgroundTask(27, this, jsonString));
    }
}
