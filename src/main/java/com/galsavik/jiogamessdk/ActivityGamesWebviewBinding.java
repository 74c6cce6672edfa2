package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of the games web-view screen (activity_games_webview): the views its screen looks up, each under its own id.
 */
public final class ActivityGamesWebviewBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CardView cardViewHeader;
    public final MaterialToolbar toolbarRedeem;
    public final WebView webView;
    public final LinearLayout linearLayoutHeader;
    public final TextView textViewTitle;
    public final ImageView imageViewClose;
    public final TextView textViewSubTitle;
    public final LottieAnimationView lottieAnimationWebView;

    public ActivityGamesWebviewBinding(LinearLayout rootView, CardView cardViewHeader, MaterialToolbar toolbarRedeem, WebView webView, LinearLayout linearLayoutHeader, TextView textViewTitle, ImageView imageViewClose, TextView textViewSubTitle, LottieAnimationView lottieAnimationWebView) {
        this.rootView = rootView;
        this.cardViewHeader = cardViewHeader;
        this.toolbarRedeem = toolbarRedeem;
        this.webView = webView;
        this.linearLayoutHeader = linearLayoutHeader;
        this.textViewTitle = textViewTitle;
        this.imageViewClose = imageViewClose;
        this.textViewSubTitle = textViewSubTitle;
        this.lottieAnimationWebView = lottieAnimationWebView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityGamesWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityGamesWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_games_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static ActivityGamesWebviewBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.cardViewHeader;
            CardView cardViewHeader = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (cardViewHeader == null) {
                break missingId;
            }
            id = R.id.toolbarRedeem;
            MaterialToolbar toolbarRedeem = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (toolbarRedeem == null) {
                break missingId;
            }
            id = R.id.webView;
            WebView webView = (WebView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (webView == null) {
                break missingId;
            }
            id = R.id.linearLayoutHeader;
            LinearLayout linearLayoutHeader = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutHeader == null) {
                break missingId;
            }
            id = R.id.textViewTitle;
            TextView textViewTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewTitle == null) {
                break missingId;
            }
            id = R.id.imageViewClose;
            ImageView imageViewClose = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewClose == null) {
                break missingId;
            }
            id = R.id.textViewSubTitle;
            TextView textViewSubTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewSubTitle == null) {
                break missingId;
            }
            id = R.id.lottieAnimationWebView;
            LottieAnimationView lottieAnimationWebView = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (lottieAnimationWebView == null) {
                break missingId;
            }
            return new ActivityGamesWebviewBinding((LinearLayout) root, cardViewHeader, toolbarRedeem, webView, linearLayoutHeader, textViewTitle, imageViewClose, textViewSubTitle, lottieAnimationWebView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
