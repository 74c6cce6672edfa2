/*
 * Runnable that forwards a stored string to a CallStateListener when it runs.
 */
package app.contacts;

import com.galsavik.jiowebviewsdk.CallStateListener;

public final class WebViewCallbackRunnable implements Runnable {
    public final CallStateListener host;
    public final String argument;
    public final int kind;


    public WebViewCallbackRunnable(CallStateListener host, String argument, int kind) {
        this.host = host;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Every kind makes the same onCallStateChanged(0, argument) call, so the kind value does
        // not change the result.
        switch (this.kind) {
            case 0:
                this.host.onCallStateChanged(0, this.argument);
                break;
            case 1:
                this.host.onCallStateChanged(0, this.argument);
                break;
            default:
                this.host.onCallStateChanged(0, this.argument);
        }
    }
}
