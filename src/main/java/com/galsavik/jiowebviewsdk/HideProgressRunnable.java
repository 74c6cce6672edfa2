/*
 * Runnable posted to the UI thread to hide the web-view fragment's progress dialog layout; modes 0
 * and 1 do exactly the same thing, so the mode records only which callback path queued it.
 */
package com.galsavik.jiowebviewsdk;
import android.view.View;

public final class HideProgressRunnable implements Runnable {
    public final int mode;
    public final ResponseCallback owner;

    public HideProgressRunnable(ResponseCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        ResponseCallback responseCallback = this.owner;
        switch (mode) {
            case 0:
                ((JioWebViewFragment) responseCallback.target).iplDialogLayout.setVisibility(View.GONE);
                return;
            default:
                ((JioWebViewFragment) responseCallback.target).iplDialogLayout.setVisibility(View.GONE);
                return;
        }
    }
}
