/*
 * One WebViewClient serves three fragment classes, chosen by pageType. Type 0 casts the owner to
 * WebFragment and type 1 to StoryWebFragment; other values are treated as WebStoryFragment, except
 * in onPageStarted, where only 2 is. On finish, the client hides the owner's loading indicators.
 * On start, it sets the owner's load flags. On error, it shows the cover or loading view again.
 * SSL errors raise at most one confirmation dialog per fragment.
 */
package app.player.listener;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.normevex.jiochatapp.R;

import story.WebClientBase;
import story.StoryWebFragment;
import story.WebStoryFragment;

import app.callsignal.ConfirmCancelListener;
import app.callsignal.ConfirmDeleteListener;
import app.callsignal.MenuBuilder;
import app.core.RcsAppContext;
import app.notify.DialogUtils;

public final class WebPageClient extends WebClientBase{
	/**
	 * Must be an instance of the class that pageType selects, because every callback casts it
	 * without checking.
	 */
	public final Fragment owner;
	public final int pageType;
	
	public WebPageClient(int pageType, Fragment fragment) {
		super();
		this.pageType = pageType;
		this.owner = fragment;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		// Type 0 clears its indicators every time. Types 1 and the rest act only when their load
		// flag, set in onPageStarted, is true, and then clear it, so a repeated finish callback
		// for the same load does nothing.
		switch(pageType) {
		case 0:
			WebFragment webfragment = (WebFragment)owner;
			if (webfragment.snapshotView != null) {
				webfragment.snapshotView.clearAnimation();
			}
			if (webfragment.loadingView != null) {
				webfragment.loadingView.setVisibility(View.GONE);
			}
			break;
		case 1:
			StoryWebFragment fragment = (StoryWebFragment)owner;
			if(fragment.loaded){
				fragment.hideCover();
				StoryWebFragment.setCoverVisible(fragment, false);
				view.setVisibility(View.VISIBLE);
				fragment.loaded = false;
			}
			break;
		default:
			WebStoryFragment mfragment = (WebStoryFragment)owner;
			if(mfragment.pageLoaded){
				// The spinner angle is reset to 0 so that the next load starts its spin from the
				// beginning.
				mfragment.spinAngle = 0.0f;
				if(mfragment.progressContainer != null){
					if(null != mfragment.spinnerImage){
						mfragment.spinnerImage.clearAnimation();
					}
					mfragment.progressContainer.setVisibility(View.GONE);
				}
				WebStoryFragment.setLoadingVisible(mfragment,false);
				view.setVisibility(View.VISIBLE);
				mfragment.pageLoaded = false;
			}
			break;
		}
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Type 1 clears its pause and stall flags and cancels any running progress timer before
		// zeroing the bar and starting a new one, so only one timer runs. Type 0 and any value
		// other than 1 and 2 defer to the base class.
		switch(pageType) {
		case 1:
			StoryWebFragment mfragment = (StoryWebFragment)owner;
			mfragment.loaded = true;
			mfragment.paused = false;
			mfragment.stalled = false;
			if(mfragment.timer != null){
				mfragment.timer.cancel();
				mfragment.timer = null;
			}
			mfragment.progressBar.setProgress(0);
			mfragment.startProgressTimer();
			break;
		case 2:
			WebStoryFragment fragment = (WebStoryFragment)owner;
			fragment.pageLoaded = true;
			break;
		default:
			super.onPageStarted(view, url, favicon);
			break;
		}
	}
	
	
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// For type 1 and the rest, the cover or loading view is shown again and the load flag
		// cleared, so the onPageFinished that follows will not hide them.
		switch(pageType) {
		case 0:
			WebFragment webfragment = (WebFragment)owner;
			if (webfragment.snapshotView != null) {
				webfragment.snapshotView.clearAnimation();
			}
			if (webfragment.loadingView != null) {
				webfragment.loadingView.setVisibility(View.GONE);
			}
			break;
		case 1:
			StoryWebFragment mfragment = (StoryWebFragment)owner;
			StoryWebFragment.setCoverVisible(mfragment, true);
			mfragment.loaded = false;
			break;
		default:
			WebStoryFragment fragment = (WebStoryFragment)owner;
			WebStoryFragment.setLoadingVisible(fragment,true);
			fragment.pageLoaded = false;
			break;
		}
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Types 1 and 2 open every link in the same WebView and return true to claim it; type 0
		// and other values defer to the base class.
		switch(pageType) {
		case 0:
			break;
		case 1:
			view.loadUrl(url);
			return true;
		case 2:
			view.loadUrl(url);
			return true;
		default:
			break;	
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
	
	@Override
	public final void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error){  
		// The first SSL error creates a confirmation dialog stored on the fragment, and the
		// handler is passed to the dialog's listener. While that field stays set, and nothing here
		// clears it, later errors are cancelled at once without a prompt.
		switch(pageType) {
		case 0:
			WebFragment webfragment = (WebFragment)owner;
			if(null == webfragment.errorDialog){
				webfragment.errorDialog = DialogUtils.createConfirmDialog(webfragment.getActivity(), 
						0,
						RcsAppContext.instance.getContext().getString(R.string.notification),
						RcsAppContext.instance.getContext().getString(R.string.ssl_invalidate_msg),
						RcsAppContext.instance.getContext().getString(R.string.ssl_continiu),
						RcsAppContext.instance.getContext().getString(R.string.cancel), 
						new ConfirmDeleteListener(WebPageClient.this,handler,13),true);
				// Taps outside the dialog cannot dismiss it, so the prompt stays up until the user
				// chooses one of its buttons.
				webfragment.errorDialog.setCanceledOnTouchOutside(false);
			} else {
				handler.cancel();
			}
			break;
		case 1:
			StoryWebFragment mfragment = (StoryWebFragment)owner;
			if(null == mfragment.dialog){
				mfragment.dialog = DialogUtils.createConfirmDialog(mfragment.getActivity(), 
						0, 
						RcsAppContext.instance.getContext().getString(R.string.notification), 
						RcsAppContext.instance.getContext().getString(R.string.ssl_invalidate_msg), 
						RcsAppContext.instance.getContext().getString(R.string.ssl_continiu), 
						RcsAppContext.instance.getContext().getString(R.string.cancel),
						new MenuBuilder(WebPageClient.this, handler, 16),true);
				mfragment.dialog.setCanceledOnTouchOutside(false);
			} else {
				handler.cancel();
			}
			break;
		default:
			WebStoryFragment fragment = (WebStoryFragment)owner;
			if(null == fragment.dialog){
				fragment.dialog = DialogUtils.createConfirmDialog(fragment.getActivity(), 
						0, 
						RcsAppContext.instance.getContext().getString(R.string.notification), 
						RcsAppContext.instance.getContext().getString(R.string.ssl_invalidate_msg), 
						RcsAppContext.instance.getContext().getString(R.string.ssl_continiu), 
						RcsAppContext.instance.getContext().getString(R.string.cancel), 
						new ConfirmCancelListener(WebPageClient.this,handler,16),true);
				fragment.dialog.setCanceledOnTouchOutside(false);
			} else {
				handler.cancel();
			}
			break;
		}
		
	}
}
