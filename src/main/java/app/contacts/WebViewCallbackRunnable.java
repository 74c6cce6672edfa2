package app.contacts;

import com.galsavik.jiowebviewsdk.k_2;

/**
 * Runs a webview host call on a thread; every kind value makes the same call with the stored
 * argument.
 */
public final class WebViewCallbackRunnable implements Runnable {
    public final k_2 host;
    public final String argument;
    public final int kind;


    public WebViewCallbackRunnable(k_2 host, String argument, int kind) {
        this.host = host;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                k_2.a(this.host, this.argument);
                break;
            case 1:
                k_2.a(this.host, this.argument);
                break;
            default:
                k_2.a(this.host, this.argument);
        }
    }
}
