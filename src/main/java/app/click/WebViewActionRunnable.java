/*
 * When run, applies a stored string to a WebView through one of three WebViewHelper calls chosen
 * by kind.
 */
package app.click;

import android.webkit.WebView;

import com.galsavik.jiogamessdk.WebViewHelper;

public final class WebViewActionRunnable implements Runnable {
    public final int kind;
    public final WebView view;
    /**
     * Handed unchanged to the WebViewHelper call that kind selects.
     */
    public final String text;

    public WebViewActionRunnable(WebView view, String text, int kind) {
        this.kind = kind;
        this.view = view;
        this.text = text;
    }

    @Override
    public final void run() {
        int variant = this.kind;
        String value = text;
        WebView context = view;

        // Kind 0 calls loadUrl and 1 calls evaluateScript. Any other value, such as 2 or -1, calls
        // injectScript.
        switch (variant) {
            case 0:
                WebViewHelper.loadUrl(context, value);
                return;
            case 1:
                WebViewHelper.evaluateScript(context, value);
                return;
            default:
                WebViewHelper.injectScript(context, value);
                return;
        }
    }
}
