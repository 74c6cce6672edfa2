/*
 * Shows a story page's web resource in a WebView that is made in code, added to a container and
 * torn down with the view. A spinner runs from view creation. setLoadingVisible, a static helper
 * taking the fragment, either stops the spinner and shows the placeholder, or hides the
 * placeholder. The web client, back button, scroll and animation listeners each get this fragment,
 * so its public fields are their shared state.
 */
package story;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.ui.contactcard.ActionClickListener;
import app.player.listener.WebPageClient;
import app.core.RcsAppContext;

import com.dalnetix.cinclient.entity.PageInfo;
import com.galsavik.jioads.R;

import java.util.Random;

@SuppressLint("SetJavaScriptEnabled")
public class WebStoryFragment extends Fragment implements com.clevertap.android.sdk.inapp.LoadingAnimationListener.SpinnerOwner {

	// ==============================================================
	// Fields
	// ==============================================================

	public String pageUrl;

	public FrameLayout webContainer;

	public WebView webView = null;

	public ScrollSyncListener scrollListener;

	public View backButton;
	public View placeholderView;

	public boolean pageLoaded = false;

	public Dialog dialog;

	public View progressContainer;
	public ImageView spinnerImage;
	public float spinAngle;

	/**
	 * Method to set the loading view visible or invisible.
	 */
	public static void setLoadingVisible(final WebStoryFragment instance, final boolean visible) {
		// Without a placeholder nothing changes, not even the spinner.
		if (null == instance.placeholderView) {
			return;
		}
		if (visible) {

			// Showing the placeholder first stops the spinner and resets its angle, so this helper
			// never leaves both visible.
			instance.spinAngle = 0f;

			if (null != instance.progressContainer) {

				if (null != instance.spinnerImage) {
					instance.spinnerImage.clearAnimation();
				}

				instance.progressContainer.setVisibility(View.GONE);

			}

			if (!instance.placeholderView.isShown()) {
				instance.placeholderView.setVisibility(View.VISIBLE);
			}

		} else {
			// Hiding leaves the spinner as it is.
			if (instance.placeholderView.getVisibility() != View.GONE) {
				instance.placeholderView.setVisibility(View.GONE);
			}
		}

	}

	// ==============================================================
	// Lifecycle methods
	// ==============================================================

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.activity_external_web_page, container, false);
		this.pageUrl = ((PageInfo) getArguments().getSerializable("RMC_PAGE_INFO")).getResourceURI();
		webContainer = rootView.findViewById(R.id.webview_parent_layout);
		// Built with the context from RcsAppContext rather than the fragment's, and added by code
		// to the container that onDestroyView empties.
		this.webView = new WebView(RcsAppContext.instance.getContext());
		webContainer.addView(this.webView);

		this.placeholderView = rootView.findViewById(R.id.loading_container);
		this.progressContainer = rootView.findViewById(R.id.dot_progress_bar_loader_image_layout);

		this.backButton = rootView.findViewById(R.id.back_button);
		this.backButton.setOnClickListener(new ActionClickListener(this, 6));
		// Started before the load so it runs until setLoadingVisible stops it.
		if (null != this.progressContainer) {
			this.progressContainer.setVisibility(View.VISIBLE);
			this.spinnerImage = progressContainer.findViewById(R.id.loading_bar_spinner);
			startSpinAnimation();
		}

		this.webView.setWebViewClient(new WebPageClient(2, this));

		final WebSettings settings = this.webView.getSettings();
		// setting applied to webview
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(false);
		settings.setPluginState(WebSettings.PluginState.ON);
		// Cached resources are used when present, even if expired, and the network only when
		// nothing is cached.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		this.webView.setHorizontalScrollBarEnabled(false);
		this.webView.setVerticalScrollBarEnabled(false);
		this.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.LOW);
		this.webView.getSettings().setDomStorageEnabled(true);
		// Loaded after all settings so the first load already uses them.
		this.webView.loadUrl(this.pageUrl);

		// Gets the parent container passed to onCreateView, which can be null.
		this.scrollListener = new ScrollSyncListener(this, container, 1);
		this.webView.getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
		// This setting is static and covers every WebView in the app process.
		WebView.setWebContentsDebuggingEnabled(false);
		rootView.findViewById(2131365412).setVisibility(View.GONE);
		return rootView;
	}

	@Override
	public final void onDestroyView() {

		// The view is already out of the window here, so the scroll listener is removed from the
		// window's observer, where it was merged on attach.
		getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
		// Children are dropped and the WebView taken out of its container before destroy, which
		// must be the last call on it.
		this.webView.removeAllViews();
		this.webContainer.removeAllViews();

		this.webView.destroy();

		// Cleared so a rebuilt view starts as not loaded.
		this.pageLoaded = false;

		super.onDestroyView();

	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	public final boolean isSpinnerShown() {
		return progressContainer != null && progressContainer.getVisibility() == View.VISIBLE;
	}

	public final void startSpinAnimation() {
		if (null != spinnerImage) {
			Random random = new Random();
			float fromAngle = spinAngle;
			float toAngle;

			if (random.nextInt(2) == 1) {
				// With spinAngle 90, a flip of 0 and nextInt(60) of 0, toAngle is 30; turns are 60
				// to 119 degrees over 500 to 1499 ms.
				toAngle = spinAngle + random.nextInt(60) + 60;
			} else {
				toAngle = spinAngle - random.nextInt(60) - 60;
			}

			final RotateAnimation rotateAnimation = new RotateAnimation(fromAngle, toAngle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(random.nextInt(1000) + 500);
			rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			rotateAnimation.setFillAfter(true);
			rotateAnimation.setRepeatCount(0);

			rotateAnimation.setAnimationListener(animationListener);
			spinnerImage.startAnimation(rotateAnimation);
			// Kept so the next turn continues from this end angle.
			spinAngle = toAngle;
		}

	}

	/**
	 * Made before any constructor body runs, with this fragment as its SpinnerOwner;
	 * startSpinAnimation attaches it to each new animation.
	 */
	public final com.clevertap.android.sdk.inapp.LoadingAnimationListener animationListener = new com.clevertap.android.sdk.inapp.LoadingAnimationListener(this, 4);
}
