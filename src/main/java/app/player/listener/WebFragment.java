/*
 * Shows one content page in a WebView. It reads the page's resource URI from the "page_info"
 * argument, enables JavaScript, prefers cached content and starts loading. A loading view and a
 * pulsing snapshot stay up until WebPageClient, built with page type 0, clears them on finish or
 * on error.
 */
package app.player.listener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dalnetix.cinclient.entity.PageInfo;
import com.normevex.jiochatapp.R;

public class WebFragment extends Fragment implements View.OnFocusChangeListener {
	public static final int DEFAULT_VALUE = 0;
	public WebView webView;
	public String pageUrl;
	public View loadingView;
	public ImageView snapshotView;
	public AlphaAnimation animation1;
	/**
	 * Set by WebPageClient on the first SSL error; while it is non-null, later SSL errors are
	 * cancelled without asking.
	 */
	public Dialog errorDialog;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.live_story_detail_web_item, container, false);
		this.webView = view.findViewById(R.id.web_view);
		this.loadingView = view.findViewById(R.id.loading_view);
		this.snapshotView = view.findViewById(R.id.snapshot_view);
		this.pageUrl = ((PageInfo) this.getArguments().getSerializable(
				"page_info")).getResourceURI();

		// The snapshot fades from 20% to full opacity over one second after a one-second delay,
		// then reverses, forever, until onPageFinished or onReceivedError clears it.
		animation1 = new AlphaAnimation(0.2f, 1.0f);
		animation1.setDuration(1000);
		animation1.setStartOffset(1000);
		animation1.setRepeatMode(Animation.REVERSE);
		animation1.setRepeatCount(Animation.INFINITE);
		animation1.setFillAfter(true);

		// Page type 0 makes WebPageClient cast its owner to WebFragment, so this fragment must be
		// the one passed.
		this.webView.setWebViewClient(new WebPageClient(0,this));

		WebSettings localWebSettings = this.webView.getSettings();
		localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		localWebSettings.setJavaScriptEnabled(true);
		localWebSettings.setBuiltInZoomControls(false);
		localWebSettings.setPluginState(WebSettings.PluginState.ON);
		// Cached copies are used whenever present, even if stale, and the network only when
		// nothing is cached.
		localWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		this.webView.setHorizontalScrollBarEnabled(false);
		this.webView.setVerticalScrollBarEnabled(false);
		this.webView.loadUrl(this.pageUrl);

		if (this.loadingView != null) {
			this.loadingView.setVisibility(View.VISIBLE);
		}
		if (snapshotView != null) {
			snapshotView.startAnimation(animation1);
		}
		return view;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
	}

}
