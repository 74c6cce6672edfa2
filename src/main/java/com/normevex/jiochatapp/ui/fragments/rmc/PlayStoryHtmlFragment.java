/*
 * Shows one story page as web content: the page's resource URI is loaded into a WebView built in
 * onCreateView and placed in a container. A spinning loading image is shown while the page loads,
 * and an error view with a retry button can replace it. The spinner is a chain of single
 * rotations, each starting from the angle stored in rotationAngle when the previous one ended, and
 * each carrying the shared animation listener. Tearing down the view removes the scroll listener,
 * destroys the WebView and clears isLoaded.
 */
package com.normevex.jiochatapp.ui.fragments.rmc;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalnetix.cinclient.entity.PageInfo;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayStoryActivity;

import java.util.Random;

@SuppressLint("SetJavaScriptEnabled")
public class PlayStoryHtmlFragment extends Fragment {
	private FrameLayout webContainer;
	private PageInfo pageInfo;
	/**
	 * A new WebView is created with the application context on each view creation and destroyed in
	 * onDestroyView.
	 */
	WebView webView = null;
	Dialog dialog;
	String resourceUrl;
	private long channelId;
	View badNetworkView;
	private View loadingView;
	private View retryButton;
	ImageView loadingImageView;
	/**
	 * End angle of the last rotation and start angle of the next; hideLoading resets it to 0.
	 */
	private float rotationAngle;
	boolean isLoaded = false;
	private Animation.AnimationListener animationListener = new RotationAnimationListener(this);
	private ViewTreeObserver.OnScrollChangedListener scrollListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @SuppressLint("SetJavaScriptEnabled")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	final View view = inflater.inflate(R.layout.fragment_rmc_html_player, container, false);
    	// Arguments must carry the page info, and the host must be a PlayStoryActivity.
    	pageInfo = (PageInfo) this.getArguments().getSerializable("RMC_PAGE_INFO");
    	resourceUrl = pageInfo.getResourceURI();
    	channelId = ((PlayStoryActivity)this.getActivity()).getChannelId();
    	webContainer = view.findViewById(R.id.web_container);
    	webView = new WebView(RcsAppContext.instance.getContext());
    	webContainer.addView(webView);
    	badNetworkView = view.findViewById(R.id.layout_rmc_error);
    	loadingView = view.findViewById(R.id.layout_loading);
    	retryButton = view.findViewById(R.id.btn_retry);
    	retryButton.setOnClickListener(new StoryRetryClickListener(this));
    	// The loading view is shown before the client and the URL are set.
    	showLoading();
    	webView.setWebViewClient(new StoryWebViewClient(this));    	
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		// A cached copy is used whenever one exists, even if stale, and the network is used only
		// otherwise.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.LOW);
		webView.getSettings().setDomStorageEnabled(true);
		webView.loadUrl(resourceUrl);
		// The listener is given the fragment's container view.
		scrollListener = new StoryScrollListener(this, container);
		webView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
		WebView.setWebContentsDebuggingEnabled(false);
		ImageView coverImageView = view.findViewById(R.id.iv_rmc_reviw);
		coverImageView.setVisibility(View.GONE);		
		return view;
    }
    
    final void showLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
			loadingImageView = loadingView.findViewById(R.id.busytester_circle_sm_iv);
			rotateLoadingImage();
		}
	}
    
    final void rotateLoadingImage() {
		if (loadingImageView != null) {
			Random random = new Random();
			float toDegrees = 0f;
			// Direction is a coin flip: from 30 degrees, a roll of 10 gives 30+10+60 = 100
			// clockwise, or 30-10-60 = -40 the other way, so each turn spans 60 to 119 degrees.
			int clockwise = random.nextInt(2);
			if (clockwise == 1) {
				toDegrees = rotationAngle + random.nextInt(60) + 60f;
			} else {
				toDegrees = rotationAngle - random.nextInt(60) - 60f;
			}
			// The pivot is the image's center.
			RotateAnimation rotateAnim = new RotateAnimation(rotationAngle, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			// Each turn lasts between 500 and 1499 ms.
			rotateAnim.setDuration(random.nextInt(1000) + 500);
			rotateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			// Keeping the end angle lets the next rotation start where this one visually stopped.
			rotateAnim.setFillAfter(true);
			rotateAnim.setRepeatCount(0);
			rotateAnim.setAnimationListener(animationListener);
			loadingImageView.startAnimation(rotateAnim);
			rotationAngle = toDegrees;
		}
	}
    
    final void hideLoading() {
		// Resetting the angle makes the next showLoading start from 0 degrees.
		rotationAngle = 0f;
		if (loadingView != null) {
			if (loadingImageView != null) {
				loadingImageView.clearAnimation();
			}
			loadingView.setVisibility(View.GONE);
		}
	}
    
    @Override
    public void onDestroyView() {
    	// The view is already out of the window here, so the listener is removed from the
    	// window's observer, where it was merged on attach.
    	getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    	// Child views are removed and the WebView is taken out of its container before it is
    	// destroyed.
    	webView.removeAllViews();
    	webContainer.removeAllViews();
    	webView.destroy();
    	isLoaded = false;
    	super.onDestroyView();
    }
    
    @Override
    public void onPause() {    	
    	super.onPause();
    }

    // Showing the error view also stops the loading animation.
    static void setBadNetworkVisible(PlayStoryHtmlFragment fragment, boolean visible) {
		View errorView = fragment.badNetworkView;
		if (errorView != null) {
			if (visible) {
				fragment.hideLoading();
				// isShown is false while the view or any ancestor is hidden, so VISIBLE is set in
				// that case.
				if (!fragment.badNetworkView.isShown()) {
					fragment.badNetworkView.setVisibility(View.VISIBLE);
				}
			} else if (errorView.isShown()) {
				fragment.badNetworkView.setVisibility(View.GONE);
			}
		}
	}
}
