/*
 * Exposes postMessage to the page's JavaScript. Each call is posted to the UI thread through the
 * host's WebView as an ActionRunnable built with 16, this bridge and the message.
 */
package app.chat.bubble;

import android.webkit.JavascriptInterface;

import app.async.ActionRunnable;

public final class MiniAppBridge {
    public final MiniAppBubble host;

    public MiniAppBridge(MiniAppBubble miniAppBubble) {
        this.host = miniAppBubble;
    }

    @JavascriptInterface
    public void postMessage(String str) {
        this.host.webView.post(new ActionRunnable(16, this, str));
    }
}
