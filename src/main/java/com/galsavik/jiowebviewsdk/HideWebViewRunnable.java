/*
 * Runnable that hides the cancel layout of the fragment behind a JavaScript interface; any
 * exception is printed and swallowed, so a missing view cannot crash the UI thread.
 */
package com.galsavik.jiowebviewsdk;
import android.view.View;

public final class HideWebViewRunnable implements Runnable {
    public final JioWebViewFragment.JavascriptWebviewInterface owner;

    public HideWebViewRunnable(JioWebViewFragment.JavascriptWebviewInterface javascriptWebviewInterface) {
        this.owner = javascriptWebviewInterface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.owner.fragment.cancelLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
