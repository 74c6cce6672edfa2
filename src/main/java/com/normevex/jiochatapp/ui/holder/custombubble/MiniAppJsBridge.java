package com.normevex.jiochatapp.ui.holder.custombubble;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * The "Android" object that a mini app card's page calls: each message the page posts goes to the
 * bubble's MiniAppManager, on the WebView's UI thread (as app.chat.bubble.MiniAppBridge does for
 * the other bubble).
 */
public final class MiniAppJsBridge {
    private final MiniAppChatBubble bubble;
    private final Context context;

    public MiniAppJsBridge(MiniAppChatBubble bubble, Context context) {
        this.bubble = bubble;
        this.context = context;
    }

    @JavascriptInterface
    public void postMessage(final String data) {
        bubble.webView.post(new Runnable() {
            @Override
            public void run() {
                bubble.miniAppManager.postMessage(data);
            }
        });
    }
}
