package com.galsavik.jiogamessdk;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the in-app browser dialog (fragment_custom_web_browser), built by CustomWebBrowserDialogFragment from the views it looks up.
 */
public final class WebBrowserDialogBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView imageViewBack;
    public final ImageView imageViewClose;
    public final WebView webView;

    public WebBrowserDialogBinding(LinearLayout root, ImageView imageViewBack, ImageView imageViewClose, WebView webView) {
        this.root = root;
        this.imageViewBack = imageViewBack;
        this.imageViewClose = imageViewClose;
        this.webView = webView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
