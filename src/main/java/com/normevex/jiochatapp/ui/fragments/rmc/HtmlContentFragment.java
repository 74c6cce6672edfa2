/*
 * Displays one channel page's HTML resource in a WebView created in code and placed in a
 * container. A loading cover in the channel's colour, with a pulsing channel logo, stays up until
 * hideLoading is called. PageInfo and the channel profile come from the arguments, while the
 * channel id comes from the hosting PlayVideoActivity. Focus on the web view restarts a 45-second
 * progress countdown, and losing focus cancels it. The share and read-more buttons are shown only
 * when the profile or page allows them. onDestroyView removes the scroll listener, then detaches
 * and destroys the web view.
 */
package com.normevex.jiochatapp.ui.fragments.rmc;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;


@SuppressLint("SetJavaScriptEnabled")
public class HtmlContentFragment extends Fragment implements View.OnFocusChangeListener {
    PageInfo pageInfo;
    WebView webView = null;
    String resourceUrl;
    long channelId;
    Dialog loadingDialog;
    boolean pageLoaded = false;
    ChannelProfileInfo channelProfile;
    View hintView;
    private View loadingBackground;
    private ImageView logoImage;
    private View closeButton;
    private AlphaAnimation logoAnimation;
    PlayVideoActivity activity;
    public final static int UPDATE_OFFSET = 100;
    private CountDownTimer loadingTimer;
    private FrameLayout webContainer;
    ProgressBar progressBar;
    private Button readMoreButton;
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = (PlayVideoActivity) getActivity();
        View v = inflater.inflate(R.layout.rmc_fragment_html, container, false);
        progressBar = v.findViewById(R.id.load_progressBar);
        pageInfo = (PageInfo) this.getArguments().getSerializable(
                "RMC_PAGE_INFO");
        resourceUrl = pageInfo.getResourceURI();
        channelId = ((PlayVideoActivity) getActivity()).channelId;
        webContainer = v.findViewById(R.id.web_container);
        channelProfile = (ChannelProfileInfo) this.getArguments()
                .getSerializable("RMC_CHANNEL_INFO");
        // Fades the logo from 20 % to full opacity over 1000 ms after a 1000 ms delay, then
        // reverses indefinitely until hideLoading clears the animation.
        logoAnimation = new AlphaAnimation(0.2f, 1.0f);
        logoAnimation.setDuration(1000);
        logoAnimation.setStartOffset(1000);
        logoAnimation.setRepeatMode(Animation.REVERSE);
        logoAnimation.setRepeatCount(Animation.INFINITE);
        logoAnimation.setFillAfter(true);

        // The web view is added to webContainer so onDestroyView can detach it from there before
        // destroying it.
        webView = new WebView(RcsAppContext.instance.getContext());
        webContainer.addView(webView);
        webView.setOnFocusChangeListener(this);
        // Whenever the view gains focus, onFocusChange restarts the 45-second progress timer.
        webView.requestFocus();
        hintView = v.findViewById(R.id.channel_swipe_tips_html_view);
        loadingBackground = v.findViewById(R.id.loading_background);
        logoImage = v.findViewById(R.id.loading_channel_logo);
        closeButton = v.findViewById(R.id.btn_pvdo_close);

        RcsAppContext
                .instance

                .getChannelImageCache()
                .loadChannelSvbForch(channelId,
                        channelProfile.getTileLogoImageUrl(),
                        logoImage, 0, false, false);
        closeButton.setOnClickListener(new CloseClickListener(this));

        // The cover is shown before loadUrl so it is up for the whole load.
        showLoading();
        webView.setWebViewClient(new HtmlWebViewClient(this));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        // Cached copies are used when present, even expired ones, and the network is used only on
        // a cache miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.LOW);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(resourceUrl);
        scrollListener = new WebViewScrollListener(this, container);
        webView.getViewTreeObserver()
                .addOnScrollChangedListener(scrollListener);
        ImageView shareBtn = v.findViewById(R.id.btn_pvdo_share);
        if (channelProfile.isShareFlag()) {
            shareBtn.setOnClickListener(new ShareClickListener(this));
        } else {
            shareBtn.setVisibility(View.GONE);
        }

        readMoreButton = v.findViewById(R.id.pvdo_read_more);
        // An empty read-more URL is treated like a missing one, matching the check in hideLoading.
        if (pageInfo.getReadMoreUrl() != null && !pageInfo.getReadMoreUrl().isEmpty()) {
            readMoreButton.setOnClickListener(new ReadMoreClickListener(this));
        } else {
            readMoreButton.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * The profile's colour codes are cast to int for Color.rgb, which expects each channel in 0 to
     * 255.
     */
    final void showLoading() {
        loadingBackground.setBackgroundColor(Color.rgb(
                (int) channelProfile.getRedCode(),
                (int) channelProfile.getGreenCode(),
                (int) channelProfile.getBlueCode()));
        loadingBackground.setVisibility(View.VISIBLE);
        logoImage.setVisibility(View.VISIBLE);
        logoImage.startAnimation(logoAnimation);
    }

    /**
     * Ends the loading state: stops the logo pulse, shows read-more only for a non-empty URL, and
     * hides the logo and cover.
     */
    final void hideLoading() {
        logoImage.clearAnimation();
        if (pageInfo.getReadMoreUrl() != null && !pageInfo.getReadMoreUrl().isEmpty()) {
            readMoreButton.setVisibility(View.VISIBLE);
        } else {
            readMoreButton.setVisibility(View.GONE);
        }
        logoImage.setVisibility(View.GONE);
        loadingBackground.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Order matters: detach the web view from its container before destroy so no destroyed
        // view stays in the hierarchy.
        // The view is already out of the window here, so the listener is removed from the
        // window's observer, where it was merged on attach.
        ViewTreeObserver observer = getActivity().getWindow().getDecorView().getViewTreeObserver();
        if (scrollListener != null && observer.isAlive()) {
            observer.removeOnScrollChangedListener(scrollListener);
        }
        scrollListener = null;
        webView.removeAllViews();
        webContainer.removeAllViews();
        webView.destroy();
        // Reset so a recreated view starts as not loaded.
        pageLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns 0 when the argument is absent.
     */
    public int getPosition() {
        return this.getArguments().getInt("channele_story_position");
    }

    /**
     * Returns -1 once the activity is gone or finishing; otherwise it reports the story pager's
     * current item.
     */
    public int getCurrentPage() {
        PlayVideoActivity activity = (PlayVideoActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            return activity.storyFragment.getCurrentItem();
        } else {
            return -1;
        }
    }



    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            progressBar.setVisibility(View.VISIBLE);
            if (loadingTimer != null) {
                loadingTimer.cancel();
                loadingTimer = null;
            }
            progressBar.setProgress(0);
            // The bar's maximum is 45000, matching the 45-second countdown in milliseconds; any
            // earlier timer is cancelled first, so only one runs at a time.
            progressBar.setMax(45 * 1000);
            loadingTimer = new LoadingCountDownTimer(this).start();
        } else {
            // Losing focus resets the bar to zero and cancels the countdown.
            progressBar.setProgress(0);
            if (loadingTimer != null) {
                loadingTimer.cancel();
                loadingTimer = null;
            }
        }
    }

    // Shows the swipe hint (hiding the loading view first) or hides it.
    static void toggleSwipeTips(HtmlContentFragment fragment, boolean show) {
        if (fragment.hintView != null) {
            if (show) {
                fragment.hideLoading();
                // isShown is also false when an ancestor is hidden, so the hint is made visible
                // only when it is not already on screen.
                if (!fragment.hintView.isShown()) {
                    fragment.hintView.setVisibility(View.VISIBLE);
                }
            } else if (fragment.hintView.isShown()) {
                fragment.hintView.setVisibility(View.GONE);
            }
        }
    }
}
