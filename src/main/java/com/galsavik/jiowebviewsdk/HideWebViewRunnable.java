package com.galsavik.jiowebviewsdk;

public final class HideWebViewRunnable implements Runnable {
    public final JioWebViewFragment.JavascriptWebviewInterface owner;

    public HideWebViewRunnable(JioWebViewFragment.JavascriptWebviewInterface javascriptWebviewInterface) {
        this.owner = javascriptWebviewInterface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.owner.fragment.cancelLayout.setVisibility(8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
