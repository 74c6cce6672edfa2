/*
 * Wraps one native ad's JSON asset map and runs its display, visibility tracking and click
 * handling inside a host layout. showNativeCustomAd fills tagged views in the host layout and
 * downloads image assets. When the downloads finish it renders the text and calls
 * registerViewForInteraction, which wires clicks and starts observeVisibility. Scroll and attach
 * callbacks measure the on-screen percent with getVisiblePercent and pass it to reportVisibility,
 * updateMediaPlayback and the VmaxAdView visibility calls; boolean flags make sure only changes
 * between visible and hidden are reported. Clicks go through openClickUrl, which tries a chain of
 * launch routes and then fires click callbacks and tracker requests on a worker thread. Mediated
 * ads hand view registration to a MediationAd and get their partner name from setMediation.
 */
package com.dorvero.android.ads.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorvero.android.ads.R;
import com.dorvero.android.ads.common.AdListener;
import com.dorvero.android.ads.common.ClickCallback;
import com.dorvero.android.ads.errors.AdError;
import com.dorvero.android.ads.mediation.MediationAd;
import com.dorvero.android.ads.nativeads.NativeAdListener;
import com.dorvero.android.ads.nativeads.VmaxNativeMediaView;
import com.dorvero.android.ads.network.NetworkRequester;
import com.dorvero.android.ads.util.AdUtils;
import com.dorvero.android.ads.util.DeviceInfo;
import com.dorvero.android.ads.util.UrlUtils;
import com.dorvero.android.ads.webview.WebViewFullscreenActivity;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAd implements View.OnAttachStateChangeListener, ViewTreeObserver.OnScrollChangedListener {

	public static final String TAG = "vmax";
	/**
	 * Threshold, as a percent of the holder's area, at or above which the ad counts as visible for
	 * refresh, playback and view events; exactly 50 qualifies.
	 */
	public static final int MIN_VISIBLE_PERCENT = 50;

	/**
	 * Asset map of the ad, held by reference. onScrollChanged removes a key from it, and getters
	 * such as getMediaView return non-string objects stored in it, such as views.
	 */
	private JSONObject adData;
	private Context context;
	/**
	 * URLs of impression trackers already sent by trackImpressions. The map is kept for the life
	 * of this object, so each URL fires at most once.
	 */
	private HashMap<String, Boolean> impressionTrackers;
	/**
	 * Click tracker URLs seen during the current processClickNotification pass. The map is also
	 * the lock for that pass, because each click starts the pass on its own thread.
	 */
	private HashMap<String, Boolean> clickTrackers;
	/**
	 * Set before the mediation impression thread starts, and cleared by that thread if sending
	 * fails; trackImpressions also sets it. Once it is true, observeVisibility returns early for
	 * ads without a media view.
	 */
	private boolean impressionSent = false;
	private VmaxAdView adView;
	/**
	 * The layout whose visible area is measured. It is set by registerViewForInteraction and read
	 * by the scroll and attach callbacks.
	 */
	private ViewGroup adHolderView;
	/**
	 * Video view taken from the 'mediaView' asset. When it is non-null, visibility drives playback
	 * through updateMediaPlayback instead of the onAdView calls.
	 */
	private VmaxNativeMediaView mediaView;
	com.dorvero.android.ads.common.AdListener adListener = null;
	com.dorvero.android.ads.nativeads.NativeAdListener nativeViewListener = null;
	private MediationAd mediationAd;
	private String nativeAdPartner = "Vmax";
	private boolean isMediation;
	/**
	 * visibleReported and hiddenReported are kept opposite once either is set, so onScrollChanged
	 * calls onAdView only when the visibility side changes.
	 */
	private boolean visibleReported = false;
	private boolean hiddenReported = false;
	/**
	 * -1 until registerClickListeners checks a view list; then 1 when every listed view was found
	 * under the parent, and 0 when one was not.
	 */
	private int viewRegistrationState = -1;
	private FrameLayout adChoiceLayout = null;
	RelativeLayout mediaLayout = null;
	/**
	 * Keeps reportVisibility from calling startRefresh more than once; manageUnityNativeAdRefresh
	 * calls startRefresh directly without checking it.
	 */
	private boolean refreshStarted = false;
	/**
	 * Target of openClickUrl. It is set by registerClickListeners, by handleAdInteraction, or by
	 * openClickUrl itself when it switches to linkFallback.
	 */
	private String clickUrl;

	private ImageView adChoiceIcon;
	/**
	 * True once clickUrl holds linkFallback. openClickUrl retries with the fallback only while
	 * this is false, which limits its recursion to one retry.
	 */
	private boolean fallbackUsed = false;
	/**
	 * Blocks repeated OK key presses for 1000 ms after one is handled.
	 */
	private boolean clickDebounce = false;
	private UnifiedNativeAd unifiedNativeAd;
	boolean hasFacebookMedia = false;
	HashMap<String, Boolean> assetValues = null;
	/**
	 * Filled by hasAdChoiceAction, so that method must run before the ad choice click listener
	 * opens this URL.
	 */
	private String adChoiceActionUrl;

	
	/**
	 * Refresh follows the video: resuming playback resumes refresh and pausing pauses it. At 70
	 * percent a started but paused video resumes both; at 30 percent a playing video pauses both;
	 * below 50 an unstarted video is left alone. The method is synchronized on this object.
	 */
	private synchronized void updateMediaPlayback(int visiblePercent, VmaxNativeMediaView vmaxNativeMediaView) {
		if(visiblePercent >= MIN_VISIBLE_PERCENT){
			// Called on every visible report, even when the playback state does not change.
			vmaxNativeMediaView.onBecameVisible();
			if(vmaxNativeMediaView.isStarted()){
				if(vmaxNativeMediaView.isResumed()){
					return;
				}
				vmaxNativeMediaView.resumeBySdk();
				adView.resumeRefreshForNative();
			}else{
				// A video that has not started is started only through the media view's own
				// checkVisibilityAndPlay.
				vmaxNativeMediaView.checkVisibilityAndPlay();
			}
		}else{
			if(vmaxNativeMediaView.isStarted()){
				if(!vmaxNativeMediaView.isPaused()){
					vmaxNativeMediaView.pauseBySdk();
					adView.pauseRefreshForNative();
				}
			}
		}
	}


	/**
	 * Removing and then adding keeps one registration of this listener, even when it is called
	 * repeatedly, for example from observeVisibility, onViewAttachedToWindow and the download
	 * listener.
	 */
	private void registerScrollObserver(ViewGroup targetView){
		try {
			ViewTreeObserver observer = targetView.getViewTreeObserver();
			observer.removeOnScrollChangedListener(this);
			observer.addOnScrollChangedListener(this);  
			// Visibility is measured again after 1000 ms even if no scroll event arrives.
			scheduleScrollCheck();
		}catch(IllegalStateException e){
			e.printStackTrace();
			AdUtils.logDebug(TAG, " At registerObserver() of NativeAd "+e.getMessage());
		}
	}

	/**
	 * Counterpart of registerScrollObserver, called on detach and from
	 * destroyVmaxNativeAdInstance; any failure is only logged.
	 */
	private void unregisterScrollObserver(ViewGroup targetView){
		try {
			ViewTreeObserver observer = targetView.getViewTreeObserver();
			observer.removeOnScrollChangedListener(this);  
		}catch(Exception e){
			e.printStackTrace();
			AdUtils.logDebug(TAG, " At unregisterObserver() of NativeAd "+e.getMessage());
		}
	}

	/**
	 * For mediated ads the partner impression is sent once on a worker thread, and again only
	 * if sending failed. Refresh starts the first time 50 percent or more is reported. Click handlers pass 51,
	 * just above MIN_VISIBLE_PERCENT, so a click always counts as visible.
	 */
	private void reportVisibility(int visiblePercent){
			// Only mediated ads send an impression here; direct ads send theirs through
			// trackImpressions from handleAdImpression.
			if(isMediation){
				if(!impressionSent){
					// The flag is set before the thread starts, so scroll callbacks that arrive in
					// the meantime do not start a second request.
					impressionSent=true;
					Thread triggerMediationImpressionThread = new Thread(){
		        		public void run(){
		        			try {
		        				adView.hitMediationImpression();
		        				impressionSent=true;
		        			}catch(Exception e){
		        				impressionSent=false;
		        				e.printStackTrace();
		        			}
		        			
		        		}
		        	};

		        	triggerMediationImpressionThread.start();
				}
			}
			// Reports below 50 do not start refresh, including -1 for a hidden or detached view.
			if(visiblePercent >= MIN_VISIBLE_PERCENT){
				if(!refreshStarted){
					startRefresh(visiblePercent);
				}
			}
	}

	/**
	 * Runs startNativeRefresh on a new thread. refreshStarted is set on the caller's thread right
	 * after start and does not wait for the thread; the percent argument is not read.
	 */
	private void startRefresh(int visiblePercent) {
		Thread triggerRefreshThread = new Thread() {
			public void run() {
				if (adView != null)
					adView.startNativeRefresh();
			}
		};
		triggerRefreshThread.start();
		refreshStarted=true;
	}




	/**
	 * The tracker maps start empty; adView and the holder view stay null until setAdView,
	 * registerViewForInteraction or showNativeCustomAd supplies them.
	 */
	public NativeAd(JSONObject adData, Context context) {
		this.context = context;
		this.impressionTrackers = new HashMap<String, Boolean>();
		this.clickTrackers = new HashMap<String, Boolean>();
		this.adData = adData;
	}

	JSONObject getAdData() {
		return adData;
	}

	void setAdView(VmaxAdView view) {
		adView = view;
	}


	public void registerViewForInteraction(final VmaxAdView adView, RelativeLayout parentView, View clickableView, final List<View> listOfView) {
		if (adView != null) {
			try {
				this.adView = adView;
				this.adHolderView = parentView;
				// Clears listeners left from an earlier registration before new ones are set; null
				// entries are skipped.
				if(listOfView != null) {
					for (int i = 0; i < listOfView.size(); i++) {
						View v = listOfView.get(i);
						if (v != null) {
							v.setOnClickListener(null);
							v.setOnTouchListener(null);
						}
					}
				}

				// Also stores adChoiceActionUrl, which the click listener from setupAdChoice
				// reads.
				boolean hasAdChoiceAction = hasAdChoiceAction();
				// Mediated ads get no ad choice icon from this path.
				if(hasAdChoiceAction && !isMediation){
					setupAdChoice(parentView);
				}

				Log.i(TAG, "registerImpression from NativeAd");
				// Mediated ads hand click wiring to MediationAd; only direct ads go through
				// registerClickListeners.
				if(isMediation){
					mediationAd.registerViewForInteraction(parentView, clickableView, listOfView);
					adView.isVMAXNATIVEAD = true;
					adView.showAd();
				}else{
					adView.isVMAXNATIVEAD = true;
					adView.showAd();
					// A 'mediaView' asset marks a video ad. Its view gets the link chosen by
					// getCTAUrl and this object through setNativeAd, and then
					// checkVisibilityAndPlay is called.
					if(adData !=null && adData.has("mediaView")){					
						AdUtils.logDebug(TAG, "Launching Native video ad ");
						mediaView = (VmaxNativeMediaView) getMediaView();
						mediaView.setClickUrl(getCTAUrl());
						mediaView.setNativeAd(this);
						mediaView.checkVisibilityAndPlay();
					}
					registerClickListeners(clickableView, listOfView); 
				}
				// Runs last, so the first visibility report comes after clicks and media are set
				// up.
				observeVisibility();
			} catch (Exception e) {
				// Any failure during registration is printed and otherwise ignored, and whatever
				// was set up before it stays in place.
				e.printStackTrace();
			}

		}
	}

	private void observeVisibility() {
		if (adHolderView == null) {
			AdUtils.logDebug(TAG, "Oops! requesting view group is null");
		} else {
			// A non-video ad that has already sent its impression skips the first report and the
			// listener registration. Video ads continue, because their playback is updated from
			// onScrollChanged.
			if(impressionSent && mediaView == null){
				return;
			}
			// Reports the current state once at registration, so an ad already on screen is
			// counted without waiting for a scroll.
			int visiblePercent = getVisiblePercent(adHolderView);
			reportVisibility(visiblePercent);

			adHolderView.addOnAttachStateChangeListener(this);
			// A null window token means the view is not attached; registration then waits for
			// onViewAttachedToWindow.
			if(adHolderView.getWindowToken()!=null){
				registerScrollObserver(adHolderView);
			}
		}

	}

	/**
	 * gets the percent visible of the provided view to the user
	 *
	 * @param view
	 *            the view to consider
	 * @return the percentage visible of a specified view
	 */
	public static int getVisiblePercent(View view) {
		if (view != null) {
			// isShown is false when this view or any ancestor is not VISIBLE, or when the chain
			// does not reach a window; either case yields -1.
			if (!view.isShown()) {
				return -1;
			}

			Rect rect = new Rect();
			// getGlobalVisibleRect returns false when no part of the view is on screen; otherwise
			// it fills the clipped rectangle.
			if (view.getGlobalVisibleRect(rect)) {
				double visibleArea = rect.width() * rect.height();
				double totalViewArea = view.getWidth() * view.getHeight();
				// Visible area over full area, truncated: a 200 by 100 view with a 200 by 60
				// visible part gives 100 * 12000 / 20000, reported as 60.
				return (int) (100 * visibleArea / totalViewArea);
			}
		}
		return -1;
	}


	@Override
	public void onViewAttachedToWindow(View arg0) {
		// Registers again on every attach, since the scroll observer is removed on detach. The
		// view argument is ignored in favour of adHolderView.
		registerScrollObserver(adHolderView);
	}


	@Override
	public void onViewDetachedFromWindow(View arg0) {
		unregisterScrollObserver(adHolderView);
	}


	@Override
	public void onScrollChanged() {
		try{
			// the presence check and the lookup use the same key
			if(adData.has("onConfigChangeHappened"))
			{
				// While a config change is flagged, visibility reporting is skipped entirely. The
				// key is removed 1000 ms later, and each scroll in that window posts another
				// removal.
				boolean configChangeHappened=(Boolean) getAdField("onConfigChangeHappened");
				if(configChangeHappened)
				{
					// new Handler() uses the calling thread's Looper, so this path needs a thread
					// that has one.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								adData.remove("onConfigChangeHappened");
							} catch (Exception e) {
							}
						}
					}, 1000);
					return;
				}
			}
			// An expanded video keeps its state whatever the scroll position; handleResumeAdEvent
			// resumes it directly instead.
			if(mediaView != null && mediaView.expanded){
				return;
			}
			// Every pass reports visibility, so a mediated impression or the start of refresh can
			// come from any scroll.
			int visiblePercent = getVisiblePercent(adHolderView);
			reportVisibility(visiblePercent);
			// Video ads drive playback and refresh through updateMediaPlayback; the onAdView
			// branches below run only for ads without a media view.
			if(mediaView!=null){
				updateMediaPlayback(visiblePercent, mediaView);
			}else{
				if(visiblePercent >= MIN_VISIBLE_PERCENT){
					// Only changes of side are reported: 60 then 70 percent gives one onAdView(2),
					// and a following 30 gives one onAdView(1). Refresh resumes and pauses on the
					// same changes.
					if(!visibleReported && adView!=null){
						visibleReported=true;
						hiddenReported=false;
						adView.onAdView(2);
						adView.resumeRefreshForNative();
					}

				}else{
					if(!hiddenReported && adView!=null){
						visibleReported=false;
						hiddenReported=true;
						adView.onAdView(1);
						adView.pauseRefreshForNative();
					}
				}
			}

		}catch(Exception e){
			// A failure anywhere in the pass is printed and does not propagate to the view tree.
			e.printStackTrace();
		}


	}

	void trackImpressions(){
		Log.i(TAG, "processImpressionNotification");
		if (adData != null && adData.has("impTrackers")) {
			try {
				JSONArray devImpTrakersList = adData.getJSONArray("impTrackers");
				if(devImpTrakersList!=null && devImpTrakersList.length() > 0)
				{
					for (int i = 0; i < devImpTrakersList.length(); i++) {
						String url = devImpTrakersList.getString(i);
						// Checked against every URL this object has sent: ['a','a','b'] sends a
						// and b, and a later call sends neither.
						if(!impressionTrackers.containsKey(url)){
							impressionTrackers.put(url, true);
							sendImpression(url);
							// The impression is marked as sent when at least one new tracker URL
							// goes out.
							impressionSent=true;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Notifies the view first, then fires the tracker URLs from the 'impTrackers' array.
	 */
	public void handleAdImpression() {
		if(adView != null)
		{
			adView.onAdImpression();
		}
		trackImpressions();
	}

	public void onAdExpandVmax(){
		if(adView!=null){
			adView.onAdExpand();	
		}
	}

	public String getCTAUrl(){
		String returnUrl=null;
		if(adData!=null) {
			if(adData.has("linkUrl")){
				try {
					returnUrl = (String) getAdField("linkUrl");
					Log.i(TAG,"Native click url: "+returnUrl);
					// Falls back when linkUrl is null, empty, or fails the canOpenUrl check. If
					// 'linkFallback' is missing, an unopenable linkUrl is still returned, and a
					// null one gives null.
					if(returnUrl==null || returnUrl.equals("") || (!returnUrl.equals("") && !com.google.android.gms.common.util.LinkSupport.canOpenUrl(context, returnUrl))){
						if(adData.has("linkFallback")){
							returnUrl = (String) getAdField("linkFallback");
							Log.i(TAG,"Native "+"fallback click url: "+returnUrl);
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}else{
				// Without 'linkUrl', the fallback is returned as it is, without the canOpenUrl
				// check.
				if(adData.has("linkFallback")){
					try {
						returnUrl = (String) getAdField("linkFallback");
						Log.i(TAG,"Native "+"Fallback click url: "+returnUrl);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}
		return returnUrl;

	}


	public void handleAdInteraction() {
		// Unlike getCTAUrl, this falls back only for a null or empty linkUrl; an unopenable link
		// is left to the last step of openClickUrl. fallbackUsed is reset, so that step can retry
		// once for this click.
		fallbackUsed = false;
		clickUrl = (String) getAdField("linkUrl");
		Log.i(TAG,"Native click url: "+clickUrl);

		if(clickUrl==null || TextUtils.isEmpty(clickUrl)){
			clickUrl = (String) getAdField("linkFallback");
			fallbackUsed = true;
			Log.i(TAG, "fallback click url: "+clickUrl);
		}
		openClickUrl();
	}

	public void handlePauseAdEvent() {
		if(mediaView!=null){
			mediaView.pauseBySdk();
		}else{
			// Non-video ads are not paused directly; a visibility check 1000 ms later decides what
			// to report.
			scheduleScrollCheck();
		}

		
	}

	public void handleResumeAdEvent(){
		Log.e(TAG, "handleResumeAdEvent()");
		// onScrollChanged returns early for an expanded video, so refresh and playback are resumed
		// here directly.
		if (mediaView != null && mediaView.expanded) {
			if(adView != null){
				adView.resumeRefreshForNative();
			}
			mediaView.resumeBySdk();
		} else if(mediaView != null) {
			// A video that is not expanded is checked at once, so playback follows the current
			// visible percent.
			onScrollChanged();
		}else{
			scheduleScrollCheck();
		}	
	}

	public void handleResumeForLockCase() {
		int visiblePercent = getVisiblePercent(adHolderView);
		// Only the visible case is reported, and visibleReported is left as it was, so a later
		// scroll may report visible again.
		if(visiblePercent >= MIN_VISIBLE_PERCENT){
			if(adView != null){
				AdUtils.logDebug(TAG, "Native Ad: Non video: VISIBLE ");
				adView.onAdView(2);
				adView.resumeRefreshForNative();
			}
		}
		
	}

	public void cancelRenderingNativeAd(VmaxAdView view) {
		if(view != null){
			view.cancelNativeAdRendering();
		}
	}

	public ViewGroup getmAdHolderView() {
		return adHolderView;
	}


	public void setNativeViewListener(NativeAdListener nativeCustomListener){
		this.nativeViewListener = nativeCustomListener;
	}

	public void setAdListener(AdListener adListener){
		this.adListener = adListener;
	}

	/**
	 * Returns null when adData or the 'title' key is missing or the value is empty; otherwise it
	 * returns the value cast to String. The getters down to getCtaText follow the same pattern,
	 * each with its own key.
	 */
	public String getTitle(){
		String sTitle = null;
		if(adData!=null && adData.has("title")){
			String actualTitle=null;

			try {
				actualTitle = (String) adData.get("title");
				if(actualTitle == null || TextUtils.isEmpty(actualTitle)){
					return sTitle;
				}
				sTitle= actualTitle;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return sTitle;
	}

	/**
	 * Sponsored by 
	 * @return sponsored by string
	 */
	public String getSponsored(){
		String sponsored = null;
		if(adData!=null && adData.has("sponsored")){
			String actualSponsored=null;

			try {
				actualSponsored = (String) adData.get("sponsored");
				if(actualSponsored == null || TextUtils.isEmpty(actualSponsored)){
					return sponsored;
				}
				sponsored= actualSponsored;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return sponsored;
	}



	public String getTagLine(){

		if(adData!=null && adData.has("desc2")){
			String actualtagLine;
			try {
				// Reads the same 'desc2' key as getDesc2, but returns an empty string as it is
				// instead of turning it into null.
				actualtagLine = (String) adData.get("desc2");
				return actualtagLine;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}


		return null;
	}




	public String getDesc(){
		String desc = null;
		if(adData!=null && adData.has("desc")){
			String description=null;

			try {
				description = (String) adData.get("desc");
				if(description == null || TextUtils.isEmpty(description)){
					return desc;
				}
				desc= description;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return desc;

	}
	/**
	 * returns the desc2 related to native ad
	 * @return
	 */
	public String getDesc2(){
		String desc2 = null;
		if(adData!=null && adData.has("desc2")){
			String actualdesc2=null;
			try {
				actualdesc2 = (String) adData.get("desc2");
				if(actualdesc2 == null || TextUtils.isEmpty(actualdesc2)){
					return desc2;
				}
				desc2= actualdesc2;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return desc2;

	}

	public String getRating(){
		String rating = null;
		if(adData!=null && adData.has("rating")){
			String actualrating=null;

			try {
				actualrating = (String) adData.get("rating");
				if(actualrating == null || TextUtils.isEmpty(actualrating)){
					return rating;
				}
				rating= actualrating;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rating;
	}
	public String getPrice(){
		String price = null;
		if(adData!=null && adData.has("price")){
			String actualprice=null;

			try {
				actualprice = (String) adData.get("price");
				if(actualprice == null || TextUtils.isEmpty(actualprice)){
					return price;
				}
				price= actualprice;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return price;
	}

	public String getSalePrice(){
		String salePrice = null;
		if(adData!=null && adData.has("salePrice")){
			String actualsalePrice=null;

			try {
				actualsalePrice = (String) adData.get("salePrice");
				if(actualsalePrice == null || TextUtils.isEmpty(actualsalePrice)){
					return salePrice;
				}
				salePrice= actualsalePrice;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return salePrice;
	}

	public String getPhone(){
		String phone = null;
		if(adData!=null && adData.has("phone")){
			String actualphone=null;

			try {
				actualphone = (String) adData.get("phone");
				if(actualphone == null || TextUtils.isEmpty(actualphone)){
					return phone;
				}
				phone= actualphone;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return phone;
	}



	public String getDownloads(){
		String downloads = null;
		if(adData!=null && adData.has("downloads")){
			String actualdownloads=null;

			try {
				actualdownloads = (String) adData.get("downloads");
				if(actualdownloads == null || TextUtils.isEmpty(actualdownloads)){
					return downloads;
				}
				downloads= actualdownloads;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return downloads;
	}

	public String getAddress(){
		String address = null;
		if(adData!=null && adData.has("address")){
			String actualaddress=null;

			try {
				actualaddress = (String) adData.get("address");
				if(actualaddress == null || TextUtils.isEmpty(actualaddress)){
					return address;
				}
				address= actualaddress;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return address;
	}

	public String getDisplayurl(){
		String displayurl = null;
		if(adData!=null && adData.has("displayUrl")){
			String actualdisplayurl=null;

			try {
				actualdisplayurl = (String) adData.get("displayUrl");
				if(actualdisplayurl == null || TextUtils.isEmpty(actualdisplayurl)){
					return displayurl;
				}
				displayurl= actualdisplayurl;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return displayurl;
	}

	public String getLikes(){
		String like = null;
		if(adData!=null && adData.has("likes")){
			String actuallike=null;

			try {
				actuallike = (String) adData.get("likes");
				if(actuallike == null || TextUtils.isEmpty(actuallike)){
					return like;
				}
				like= actuallike;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return like;
	}




	public String getCtaText(){
		String call_to_action = null;
		if(adData!=null && adData.has("ctaText")){
			String actualctaText=null;

			try {
				actualctaText = (String) adData.get("ctaText");
				if(actualctaText == null || TextUtils.isEmpty(actualctaText)){
					return call_to_action;
				}
				call_to_action= actualctaText;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}


		return call_to_action;
	}	


	/**
	 * Returns the raw stored object, which is a VmaxNativeMediaView for direct video ads and a
	 * partner view for some mediated ads; callers cast it to the type they expect.
	 */
	public Object getMediaView(){
		if(adData != null && adData.has("mediaView")){
			try {
				return adData.get("mediaView");
			}catch(JSONException e){
				e.printStackTrace();
			}
		}

		return null;
	}

	public String getVastVideoTag(){

		if(adData != null && adData.has("video")){
			String videotag;
			try {
				videotag = (String) adData.get("video");
				return videotag;
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return null;
	}

	public String getAdChoiceUrl(){
		if(adData!=null && adData.has("adChoiceUrl")){
			try {
				return (String) adData.get("adChoiceUrl");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public Object getAdChoiceView(){
		if(adData!=null && adData.has("adChoiceView")){
			try {
				return adData.get("adChoiceView");

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}





	/**
	 * Returns a new asset object even when 'customImage' is missing; the URL is then left unset,
	 * so callers test getUrl rather than null.
	 */
	public com.dorvero.android.ads.nativeads.NativeImageAsset getCustomImage(){
		com.dorvero.android.ads.nativeads.NativeImageAsset nativeCustomImageAsset=null;
		try {
			nativeCustomImageAsset = new com.dorvero.android.ads.nativeads.NativeImageAsset();
			if (adData != null && adData.has("customImage")) {
				String url = (String) adData.get("customImage");
				nativeCustomImageAsset.setUrl(url);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return nativeCustomImageAsset;
		
		}

	public com.dorvero.android.ads.nativeads.NativeImageAsset getIcon(){
		com.dorvero.android.ads.nativeads.NativeImageAsset nativeIconAsset = null;
		try {
			nativeIconAsset = new com.dorvero.android.ads.nativeads.NativeImageAsset();
		if (adData != null ) {
			if (adData.has("imageIcon")) {
				String url = (String) adData.get("imageIcon");
				nativeIconAsset.setUrl(url);
			}
			if(adData.has("imageIcon_width")){
				int width = Integer.parseInt((String)adData.get("imageIcon_width"));
			}
			if(adData.has("imageIcon_height")){
				int height = Integer.parseInt((String)adData.get("imageIcon_height"));
			}
			if(adData.has("imageIcon_imageView")){
				ImageView imgView = (ImageView) adData.get("imageIcon_imageView");
			}
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return nativeIconAsset; 
		
	}
	/**
	 * Same shape as getIcon, for the 'imageMain' key; showNativeCustomAd uses it for the media
	 * layout when a direct ad has no video.
	 */
	public com.dorvero.android.ads.nativeads.NativeImageAsset getImageMain(){
		com.dorvero.android.ads.nativeads.NativeImageAsset nativeImageMainAsset=null;
		try {
			nativeImageMainAsset = new com.dorvero.android.ads.nativeads.NativeImageAsset();
			if (adData != null ) {
				if (adData.has("imageMain")) {
					String url = (String) adData.get("imageMain");
					nativeImageMainAsset.setUrl(url);
				}
				if(adData.has("imageMain_width")){
					int width = Integer.parseInt((String)adData.get("imageMain_width"));
				}
				if(adData.has("imageMain_height")){
					int height = Integer.parseInt((String)adData.get("imageMain_height"));
				}
				if(adData.has("imageMain_imageView")){
					ImageView imgView = (ImageView) adData.get("imageMain_imageView");
				}
			}
		}catch(Exception e){
		}
		return nativeImageMainAsset;
	}

	/**
	 * Same shape, for 'imageAdChoiceIcon'; showNativeCustomAd requests it at 15 by 15 for one
	 * partner's ad choice container.
	 */
	public com.dorvero.android.ads.nativeads.NativeImageAsset getImageAdChoice() {
		com.dorvero.android.ads.nativeads.NativeImageAsset nativeImageAdChoice=null;
		try{
			nativeImageAdChoice = new com.dorvero.android.ads.nativeads.NativeImageAsset();
		if (adData != null ) {
			if (adData.has("imageAdChoiceIcon")) {
				String url = (String) adData.get("imageAdChoiceIcon");
				nativeImageAdChoice.setUrl(url);
			}
			if(adData.has("imageAdChoiceIcon_width")){
				int width = Integer.parseInt((String)adData.get("imageAdChoiceIcon_width"));
			}
			if(adData.has("imageAdChoiceIcon_height")){
				int height = Integer.parseInt((String)adData.get("imageAdChoiceIcon_height"));
			}
			if(adData.has("imageAdChoiceIcon_imageView")){
				ImageView imgView = (ImageView) adData.get("imageAdChoiceIcon_imageView");
			}
		}
		}catch(Exception e){
			
		}
		return nativeImageAdChoice;
	}

	/**
	 * A missing 'type' key yields 'Vmax'. The result is null only when adData is null or the read
	 * fails. showNativeCustomAd compares the result with 'UNIFIED_AD'.
	 */
	public String getNativeAdType(){
		if(adData!=null){
			if(!adData.has("type"))
				return "Vmax";

			try {
				return (String) adData.get("type");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Stored partner icon view; showNativeCustomAd adds it to the icon layout as a RelativeLayout.
	 */
	public Object getFBIcon(){
		if(adData!=null && adData.has("fbImageIcon")){
			try{
				return adData.get("fbImageIcon");	
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Stored partner object that renderTextAssets passes to a reflective call.
	 */
	public Object getImobiPrimaryView() {
		if(adData!=null && adData.has("inmobiPrimaryView")){
			try{
				return adData.get("inmobiPrimaryView");		
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Raw impression tracker array, or null when the key is missing or the value is not an array.
	 */
	public org.json.JSONArray getImpressionURL(){
		org.json.JSONArray arr = null;
		if(adData!=null){
			if(adData.has("impTrackers")){
				try {
					arr= adData.getJSONArray("impTrackers");
				} catch (Exception e) {
					arr= null;
				}
			}
		}
		return arr;
	}

	/**
	 * Raw click tracker array, or null when the key is missing or the value is not an array.
	 */
	public org.json.JSONArray getClickURL(){
		org.json.JSONArray arr = null;

		if(adData!=null){
			if(adData.has("clickTrackers")){
				try {
					arr= adData.getJSONArray("clickTrackers");
				} catch (Exception e) {
					arr= null;
				}
			}
		}

		return arr;
	}

	public String getAdchoiceActionUrl(){
		return adChoiceActionUrl;
	}

	/**
	 * Image bytes stored under key, which are handed to NativeImageDownload; null when the key is
	 * missing or the value is not a byte array.
	 */
	public byte[] getAssetByteArray(String key){
		if(adData!=null && adData.has(key)){
			byte[] icon = null;
			try {
				icon=(byte[]) adData.get(key);
				return icon;
			}catch(Exception e){

			}
		}					
		return null;
	}

	/**
	 * Shared raw lookup that returns null when adData or the key is missing. Callers cast the
	 * result, so the stored type must match.
	 */
	private Object getAdField(String key) {
		if(adData!=null && adData.has(key)){			
			try{
				return adData.get(key);
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return null;	
		
	}

	public String getNativeAdPartner(){
		return nativeAdPartner;
	}



	/**
	 * Posts one onScrollChanged 1000 ms later on the calling thread's Looper, so callers need a
	 * thread that has one. Errors in the delayed check are dropped.
	 */
	private void scheduleScrollCheck() {
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
				try{
					onScrollChanged();
				}catch(Exception e){}
			}
		}, 1000);
	}

	/**
	 * findViewWithTag also checks the given layout itself, so a layout that carries the tag
	 * counts.
	 */
	boolean hasMediaLayout(RelativeLayout nativeMediaLayout) {
		RelativeLayout relativeLayout = (RelativeLayout) nativeMediaLayout. findViewWithTag("NativeMediaLayout");
		if (relativeLayout != null)
			return true;
		return false;
	}


	/**
	 * Registers the click listeners of the native ad. On device type 4 the first
	 * view of the list listens for the OK key instead.
	 * @param parentView
	 *            view holding the ad
	 * @param listOfViews
	 *            list of views which needs to be clickable.
	 */
	private void registerClickListeners(View parentView,
			final List<View> listOfViews) {
		
		
		
		try {
			AdUtils.logDebug(TAG, "processClick: " + parentView);
			AdUtils.logDebug(TAG, "processClick listOfView: " + listOfViews);

			// parentView is the clickableView passed to registerViewForInteraction, which need not
			// be the holder layout.
			if (parentView == null) {
				Log.e(TAG, "Must provide a View");
				return;
			}
			
			// The click URL is chosen once, at registration. linkFallback is used only when
			// linkUrl is null or empty, and fallbackUsed then stops openClickUrl from retrying
			// with it.
			clickUrl = (String) getAdField("linkUrl");
			Log.i(TAG, "Native click url: " + clickUrl);

			if (clickUrl == null || TextUtils.isEmpty(clickUrl)) {
				clickUrl = (String) getAdField("linkFallback");
				fallbackUsed = true;
				Log.i(TAG, "fallback click url: " + clickUrl);

			}
			// On device type 4 only the first listed view listens, and nothing is registered when
			// the list is null or empty.
			if(clickUrl != null && !clickUrl.equals("") && AdUtils.getDeviceType(context) == 4){
				if (listOfViews != null && listOfViews.size() > 0) {
					listOfViews.get(0).setOnKeyListener(new View.OnKeyListener() { 				
						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							AdUtils.logDebug(TAG, "Native Ads Key code: "+keyCode);
							if (keyCode == 23) { // D-pad center (OK) key
								// A second OK press within 1000 ms is consumed without opening the
								// link again.
								if(clickDebounce){
									return true;
								}
								clickDebounce = true;
								new Handler().postDelayed(new Runnable() {				
									
									@Override
									public void run() {
										clickDebounce = false;					
									}
								}, 1000);
								reportVisibility(51);
								if(mediaView!=null){
									// The media view's impression events fire before the link
									// opens.
									mediaView.fireImpressionEvents();
								}
								AdUtils.logDebug(TAG, "onClick list of view: " + v);
								openClickUrl();
								return true;

							} else {
								AdUtils.logDebug(TAG, "Key code other than OK");
								return false;
							}
						}
					});
				}
			} else{
				// Without a usable click URL no branch registers a listener, on any device type.
				if (listOfViews != null && clickUrl!=null && !clickUrl.equals("")) {
					// Each listed view must be found under parentView by its id. With three views
					// where the second is missing, the state becomes 0 at the second and no view
					// gets a listener. An empty list keeps the state from an earlier call,
					// initially -1.
					for (int i = 0; i < listOfViews.size(); i++) {
						if (parentView.findViewById(listOfViews.get(i).getId()) == null) {
							viewRegistrationState = 0;
							break;
						} else {
							viewRegistrationState = 1;
						}
					}
					if (viewRegistrationState == 1) {
						
						
						for (int i = 0; i < listOfViews.size(); i++) {
							listOfViews.get(i).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									reportVisibility(51);
									if(mediaView!=null){
										mediaView.fireImpressionEvents();
									}

									openClickUrl();
								}
							});
						}
					} else {
						Log.e(TAG, "Invalid view provided for registering click");
					}
				} else if(listOfViews == null && clickUrl!=null && !clickUrl.equals("")){
					
					// With no list, each direct child of a ViewGroup parent becomes clickable, but
					// deeper descendants do not; a parent that is not a ViewGroup is made
					// clickable itself.
					if (parentView instanceof ViewGroup) {
						ViewGroup parent = (ViewGroup) parentView;
						for (int i = 0; i < parent.getChildCount(); i++) {
							View childView = parent.getChildAt(i);
							childView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									reportVisibility(51);
									if(mediaView!=null){
										mediaView.fireImpressionEvents();
									}
									AdUtils.logDebug(TAG, "onClick list of view: " + v);
									openClickUrl();
								}
							});
						}
					} else {
						AdUtils.logDebug(TAG, "Handling View for vmax Native aD");
						parentView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								reportVisibility(51);
								if(mediaView!=null){
									mediaView.fireImpressionEvents();
								}
								
								openClickUrl();
							}
						});
					}

				} 	
			}			

			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void processClickNotification() {
			// Direct ads without video notify the view here; mediated ads and video ads do not.
			if(!isMediation && adView != null && mediaView == null){
				adView.onNativeAdClick();	

			}

		if(adData!=null){
				if(adData.has("clickTrackers")){
					try {
						JSONArray arr= adData.getJSONArray("clickTrackers");
					if(arr!=null && arr.length() > 0){
						// Each click runs this on a new thread, so passes are serialized on the
						// map.
						synchronized (clickTrackers) {
						for (int i = 0; i < arr.length(); i++) {
							String url = arr.getString(i);
							if(!clickTrackers.containsKey(url)){
								clickTrackers.put(url, true);
								sendClickNotification(url);
							}
						}
						// Because the map is cleared after each pass, duplicates are skipped only
						// within one array, and every later click sends all trackers again.
						clickTrackers.clear();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setMediation(String network, MediationAd mediationAd){
		this.mediationAd = mediationAd;
		this.isMediation = true;
		// Substrings are checked in a fixed order and the first match wins; a null network or no
		// match keeps 'Vmax' as the partner.
		if(network!=null)
		{
			if(network.indexOf("GooglePlayServicesNative")!=-1)
				nativeAdPartner = "admob";
			else
				if(network.indexOf("Inmobi")!=-1)
					nativeAdPartner = "inmobi";
				else
					if (network.indexOf("FaceBookNative") != -1)
						nativeAdPartner = "facebook";
					else
						if (network.indexOf("FlurryNative") != -1)
							nativeAdPartner = "flurry";
						else
							if (network.indexOf("AppnextNative") != -1)
								nativeAdPartner = "appnext";
							else
								nativeAdPartner = "Vmax";
		}
		else
			nativeAdPartner = "Vmax";

	}



	/**
	 * Opens clickUrl by the first route that works: the custom 'vmax' scheme, the fullscreen web
	 * view when click-control is 1, this app's own handler, one specific browser package, an
	 * intent: URI or its browser_fallback_url, and then a general browser or custom tab. Each
	 * successful route calls onAdClick and starts processClickNotification on a new thread before
	 * launching. If no route works and the fallback has not been tried, it retries once with
	 * linkFallback.
	 */
	private void openClickUrl() {
		try {
			if (clickUrl == null || TextUtils.isEmpty(clickUrl))
				return;
			Uri selectedUri = Uri.parse(clickUrl);
			String urlScheme = selectedUri.getScheme();
			// The 'vmax' scheme is handed to VmaxAdView; the click callback and trackers wait for
			// its onComplete instead of firing here.
			if (urlScheme != null && !TextUtils.isEmpty(urlScheme) && "vmax".equals(urlScheme)) {
				adView.handleVmaxSchemeUrl(clickUrl, false, new ClickCallback() {
					@Override
					public void onComplete() {
						if(adView != null){
							adView.onAdClick();
						}
						Thread triggerClickNotificationThread = new Thread(){
							public void run(){
								processClickNotification();
							}
						};

						triggerClickNotificationThread.start();						

					}

				});

			} else {
				// click-control comes from the ad settings JSON of the header wrapper and stays 0
				// when the header or the key is missing. A non-numeric value throws, and the outer
				// catch ends the click.
				int clickControl = 0;
				String headerJson = null;
				if(adView!=null && adView.getHeaderWrapper()!=null)
					headerJson = adView.getHeaderWrapper().getAdSettings();

				if (headerJson != null && !TextUtils.isEmpty(headerJson)) {
					JSONObject task_json = new JSONObject(headerJson);
					if (task_json.has("click-control"))
						clickControl = Integer.parseInt(task_json.get("click-control").toString());

				}
				
				// Only http and https links go to the in-app WebViewFullscreenActivity, with the
				// orientation from the header wrapper, or -1 when there is none.
				if (clickControl == 1 && 
						(URLUtil.isHttpsUrl(clickUrl) || URLUtil.isHttpUrl(clickUrl))
						) {
					Bundle b = new Bundle();
					b.putString("url", clickUrl);
					int orientation = -1;
					if(adView!=null && adView.getHeaderWrapper()!=null){
						orientation = adView.getHeaderWrapper().getScreenOrientation(adView.getRequestedOrientation());
					}

					b.putInt("screen_orientation", orientation);
					Intent intent = new Intent(context,WebViewFullscreenActivity.class);
					intent.putExtras(b);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// If no activity resolves the intent, control falls through to the next route.
					boolean canOpen = com.google.android.gms.common.util.LinkSupport.canHandleIntent(context, intent);
					if (canOpen) {
						if(adView != null){
							adView.onAdClick();
						}
						Thread triggerClickNotificationThread = new Thread(){
							public void run(){
								processClickNotification();
							}
						};

						triggerClickNotificationThread.start();	
						context.startActivity(intent);
						return;
					} 
				}

				if(URLUtil.isHttpsUrl(clickUrl) || URLUtil.isHttpUrl(clickUrl)){
					// getPackageInfo for this app's own name returns that same name. The intent is
					// limited to this app's activities, so it resolves only if the host declares a
					// handler for the link.
					String pkgName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName; 
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setPackage(pkgName);
					intent.setData(Uri.parse(clickUrl));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					boolean isCallable = com.google.android.gms.common.util.LinkSupport.canHandleIntent(context, intent);
					if (isCallable) {
						AdUtils.logDebug(TAG, "App itself can handle this intent");
						if(adView != null){
							adView.onAdClick();
						}	
						Thread triggerClickNotificationThread = new Thread(){
							public void run(){
								processClickNotification();
							}
						};
						triggerClickNotificationThread.start();	

						context.startActivity(intent);
						return;
					}
				}

				// Tried only when that browser package is installed; it receives http and https
				// links directly.
				if(AdUtils.isPackageInstalled("com.galsavik.web", context) && (URLUtil.isHttpsUrl(clickUrl) || URLUtil.isHttpUrl(clickUrl))){
					Intent jioIntent = new Intent(Intent.ACTION_VIEW);
					jioIntent.setPackage("com.galsavik.web");
					jioIntent.setData(Uri.parse(clickUrl));
					jioIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);			              	
					boolean canOpenByIntent = com.google.android.gms.common.util.LinkSupport.canHandleIntent(context, jioIntent);	            	
					if (canOpenByIntent) {
						if(adView!=null){
							adView.onAdClick();

						}
						Thread triggerClickNotificationThread = new Thread(){
							public void run(){
								processClickNotification();
							}
						};
						triggerClickNotificationThread.start();	
						AdUtils.logDebug(TAG, "Opening Intent in JIO browser: "+clickUrl );
						context.startActivity(jioIntent);
						return;
			    	}
				}

				Uri clickUri = Uri.parse(clickUrl);

				if ("intent".equals(clickUri.getScheme())) {
					Intent intent = Intent.parseUri(clickUri.toString(), Intent.URI_INTENT_SCHEME);
					// The parsed intent gets the BROWSABLE category and loses its component and
					// selector, so it resolves like a link and cannot name an explicit target.
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setComponent(null);
					intent.setSelector(null);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					boolean deviceCanHandleIntent = com.google.android.gms.common.util.LinkSupport.canHandleIntent(context, intent);
					AdUtils.logDebug(TAG, "DeepLink deviceCanHandleIntent=" + deviceCanHandleIntent);
					if (deviceCanHandleIntent) {
						if(adView != null){
							adView.onAdClick();
						}
						Thread triggerClickNotificationThread = new Thread(){
							public void run(){
								processClickNotification();
							}
						};
						triggerClickNotificationThread.start();	
						context.startActivity(intent);
						return;
					} else {
						// When nothing handles the intent, its browser_fallback_url extra is
						// opened instead, provided it passes canOpenUrl.
						String fallbackUrl = intent.getStringExtra("browser_fallback_url");
						AdUtils.logDebug(TAG, "Deeplink fallbackUrl for nativeAd=" + fallbackUrl);
						if (com.google.android.gms.common.util.LinkSupport.canOpenUrl(context, fallbackUrl)) {
							if(adView != null)
							{
								adView.onAdClick();
							}
							Thread triggerClickNotificationThread = new Thread(){
								public void run(){
									processClickNotification();
								}
							};
							triggerClickNotificationThread.start();	
							Intent intent1 = new Intent(Intent.ACTION_VIEW);
							intent1.setData(Uri.parse(fallbackUrl));
							intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent1);
							return;
						}
					}
				} else {
					// Other schemes go to a browser. getBrowserIntent gives either a plain Intent
					// or a CustomTabsIntent whose own intent is used, and the launch depends on
					// canOpenUrl for the link.
					boolean deviceCanHandleIntent = com.google.android.gms.common.util.LinkSupport.canOpenUrl(context, clickUri.toString());					
					 boolean isChrometab = false; 
					 Intent mIntent = null;
					 
					Object chromObject = AdUtils.getBrowserIntent(context, clickUri.toString());
					if(chromObject != null && chromObject instanceof Intent){
						mIntent= (Intent) chromObject;
					}else{	
						mIntent = ((CustomTabsIntent)chromObject).intent;
						isChrometab = true;
					}
					if (deviceCanHandleIntent) {
						if(adView != null){
							adView.onAdClick();
						}

						Thread triggerClickNotificationThread = new Thread(){
							public void run(){
								processClickNotification();
							}
						};
						triggerClickNotificationThread.start();	
						mIntent.setData(Uri.parse(clickUrl));
						AdUtils.logDebug(TAG, "isChrometab : "+isChrometab);
										
						// A custom tab is launched only from an Activity context; otherwise the
						// intent is started with FLAG_ACTIVITY_NEW_TASK, which a non-Activity
						// context needs.
						if(isChrometab && context instanceof Activity){			     
				            AdUtils.logDebug(TAG, "Opening on chrometab");
							((CustomTabsIntent)chromObject).launchUrl(context, Uri.parse(clickUri.toString()));
			            }
						else{	
							mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(mIntent);
						}
						return;
					}
				}

				// Reached only when no route launched. The second call sees fallbackUsed as true,
				// so there is at most one retry, and a null fallback makes that call return at
				// once.
				if (!fallbackUsed) {
					clickUrl = (String) getAdField("linkFallback");
					fallbackUsed = true;
					openClickUrl();
				}
			}
		} catch (Exception e) {
			// Any exception, including a failed startActivity, ends the attempt; onAdClick and the
			// tracker thread may already have started.
			e.printStackTrace();
		}

	}

	/**
	 * Builds a new request for each URL, with the trimmed URL and the device request headers.
	 */
	private void sendImpression(String trackerUrl){
		AdUtils.logDebug(TAG, "ImpressionRequest = "+trackerUrl);
		NetworkRequester networkRequester = new NetworkRequester();
		NetworkRequester.RequestTask asyncTask = networkRequester.new RequestTask(0,trackerUrl.trim(),null,null,DeviceInfo.getRequestHeaders(context),0);
		asyncTask.executeRequest(new String[0]);
	}

	/**
	 * Same request shape as sendImpression, used for click trackers.
	 */
	private void sendClickNotification(String trackerUrl){
		AdUtils.logDebug(TAG, "ClickNotificationRequest = "+trackerUrl);
		NetworkRequester networkRequester = new NetworkRequester();
		NetworkRequester.RequestTask asyncTask = networkRequester.new RequestTask(0,trackerUrl.trim(),null,null,DeviceInfo.getRequestHeaders(context),0);
		asyncTask.executeRequest(new String[0]);
	}




	public void showNativeAd() {
		if(adView!=null){
			adView.showAd();
		}
	}


	/**
	 * Fills the tagged views of a host layout from the assets and loads the images before
	 * attaching. Text values are collected into textValues and applied by renderTextAssets only
	 * after every image download finishes, so a failed download leaves the text unset and reports
	 * onAttachFailed. Title, description and CTA are required when the layout has their tagged
	 * views; other fields hide their views when the asset is absent. Clickable tagged views are
	 * gathered into the list later passed to registerViewForInteraction.
	 */
	public void showNativeCustomAd(VmaxAdView adview,final RelativeLayout nativeCustomLayout){
		try{
			
			this.adView=adview;
			assetValues = new HashMap<String, Boolean>();
			final HashMap<String, String> textValues = new HashMap<String, String>();
			boolean isProgrammaticallyClickable = false;
			nativeCustomLayout.setVisibility(View.VISIBLE);
			HashSet< NativeImageDownload > setNativeImageDownloads = new HashSet< NativeImageDownload >() ;
			
			ArrayList<View> listOfView = new ArrayList<View>();
			// Same list object as listOfView, declared final so the download listener can capture
			// it; everything added below is registered when the downloads finish.
			final List<View> clickableList = listOfView;
		

		ViewGroup nativeCustomImageLayout = null;
		// findViewWithTag searches the whole layout tree. A tag on the wrong view type is logged,
		// and that slot is skipped.
		Object customImageElement = nativeCustomLayout.findViewWithTag("NativeCustomImageLayout");
		if(customImageElement!=null){
			if(customImageElement instanceof ViewGroup)
				nativeCustomImageLayout = (ViewGroup)customImageElement;
			else
				AdUtils.logError(TAG,"vmax_native_custom_image_layout must be tagged on a ViewGroup");
		}
		if(nativeCustomImageLayout != null){
			if(this.getCustomImage()!=null){
				String icon = this.getCustomImage().getUrl();
				if(icon!=null && !TextUtils.isEmpty(icon)){
					
					AdUtils.logDebug(TAG,"custom Image URL=" + icon);
					URL url = new URL( icon ) ;
					String filename = UrlUtils.getFileName(url.getPath()) ;
					AdUtils.logDebug(TAG,"File name = " + filename);
					// GIF is detected by '.gif' anywhere in the file name. GIF downloads target
					// the layout itself with the flag set to true; other images go to a new
					// full-size ImageView requested at 320 by 200.
					if( filename.toLowerCase().contains(".gif")){
						AdUtils.logDebug(TAG,"Custom Image URL is in GIF Format");
						NativeImageDownload nativeImageDownload = new NativeImageDownload(icon,nativeCustomImageLayout,true, this.getAssetByteArray("customImageByteArray")) ;
						setNativeImageDownloads.add(nativeImageDownload) ;	
					} else {
						ImageView imageView = new ImageView(context);
						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
						nativeCustomImageLayout.removeAllViews();
						nativeCustomImageLayout.addView(imageView, params);
						nativeCustomImageLayout.setVisibility(View.VISIBLE);
						NativeImageDownload nativeImageDownload = new NativeImageDownload(icon, imageView, 320, 200, this.getAssetByteArray("customImageByteArray")) ;
						setNativeImageDownloads.add(nativeImageDownload) ;
						
					}
					
					// Only views the host marked clickable join the click list;
					// isProgrammaticallyClickable records that at least one did.
					if(nativeCustomImageLayout.isClickable()){
							listOfView.add(nativeCustomImageLayout);
							isProgrammaticallyClickable=true;
					}		
				}else{
					nativeCustomImageLayout.setVisibility(View.GONE);	
				}
				
			}else{
				nativeCustomImageLayout.setVisibility(View.GONE);	
	
			}
			
		}
		
		
		ViewGroup nativeIconLayout = null;
		Object iconElement = nativeCustomLayout.findViewWithTag("NativeIconLayout");
		if(iconElement!=null){
			if(iconElement instanceof ViewGroup)
				nativeIconLayout = (ViewGroup)iconElement;
			else
				AdUtils.logError(TAG,"vmax_native_icon_layout must be tagged on a ViewGroup");
			}
			
			boolean isIconAssetRendered = false;
		
			if(nativeIconLayout !=null){
				if(this.getIcon()!=null){
					String icon = this.getIcon().getUrl();
				
					// For a unified ad without an icon URL, the icon drawable from the
					// UnifiedNativeAd is shown directly, without a download.
					if(this.getNativeAdType().equals("UNIFIED_AD") && adData!=null && adData.has("unifiedNativeAd") && (icon==null || TextUtils.isEmpty(icon))){
						unifiedNativeAd = (UnifiedNativeAd) adData.get("unifiedNativeAd");
					if(unifiedNativeAd !=null && unifiedNativeAd.getIcon() != null && unifiedNativeAd.getIcon().getDrawable() != null){
							ImageView imageView = new ImageView(context);
							imageView.setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
							ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
							nativeIconLayout.removeAllViews();
							nativeIconLayout.addView(imageView, params);
							nativeIconLayout.setVisibility(View.VISIBLE);	
							isIconAssetRendered = true;
						}
					}	
					if(isIconAssetRendered){
					
					}else if(this.getIcon()!=null && icon!=null && !TextUtils.isEmpty(icon)){
						AdUtils.logDebug(TAG,"icon URL=" + icon);
						URL url = new URL( icon ) ;
						String filename = UrlUtils.getFileName(url.getPath()) ;
						AdUtils.logDebug(TAG,"File name = " + filename);
						if( filename.toLowerCase().contains(".gif")){
							AdUtils.logDebug(TAG,"Icon URL is in GIF Format");
							NativeImageDownload nativeImageDownload = new NativeImageDownload(icon,nativeIconLayout,true, this.getAssetByteArray("iconByteArray")) ;
							setNativeImageDownloads.add(nativeImageDownload) ;	
						} else {
							ImageView imageView = new ImageView(context);
							ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
							nativeIconLayout.removeAllViews();
							nativeIconLayout.addView(imageView, params);
							nativeIconLayout.setVisibility(View.VISIBLE);
							// Icons are requested at 80 by 80; in the GIF case the layout itself
							// is again the target.
							NativeImageDownload nativeImageDownload = new NativeImageDownload(icon, imageView, 80, 80, this.getAssetByteArray("iconByteArray")) ;		
							setNativeImageDownloads.add(nativeImageDownload) ;
						}
								
						if(nativeIconLayout.isClickable()){
								listOfView.add(nativeIconLayout);
								isProgrammaticallyClickable=true;
						}	
						isIconAssetRendered = true;
					}
				}
				
				// no icon asset: show one of the bundled placeholder icons
				if(!isIconAssetRendered){
					try{
					int[] iconResources = new int[] { 
							R.drawable.vmax_icon_01, 
							R.drawable.vmax_icon_02, 
							R.drawable.vmax_icon_03,
							R.drawable.vmax_icon_04, 
							R.drawable.vmax_icon_05 
					};

					ImageView imageView = new ImageView(context);
					
					Random randomGenerator = new Random(); 
				    // nextInt(5) gives 0 to 4, one index for each drawable in iconResources.
				    int randomInt = randomGenerator.nextInt(5);
					
				    imageView.setImageResource(iconResources[randomInt]);
					AdUtils.logDebug(TAG, "Showing random icon");
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					imageView.setVisibility(View.VISIBLE);
					
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					nativeIconLayout.removeAllViews();
					nativeIconLayout.addView(imageView, params);
					nativeIconLayout.setVisibility(View.VISIBLE);
					// A new ImageView is not clickable by default, so this placeholder normally
					// stays out of the click list.
					if(imageView.isClickable()){
						listOfView.add(imageView);
						isProgrammaticallyClickable=true;
				}
				}catch(Exception e){
					
					}
				}
			}
			TextView titleView = null;
			Object titleElement = nativeCustomLayout.findViewWithTag("NativeTitle");
			if(titleElement!=null){
				if(titleElement instanceof TextView)
					titleView = (TextView)titleElement;
				else
					AdUtils.logError(TAG,"vmax_native_title must be tagged on a TextView");
				}
				
				if(titleView !=null){
					// A tagged title view makes the title mandatory: a missing title fails the
					// attach through nativeViewListener and stops rendering. The description below
					// follows the same rule.
					if(this.getTitle()!=null){
					textValues.put("NativeTitle", this.getTitle());
					if(titleView.isClickable()){
						listOfView.add(titleView);
						isProgrammaticallyClickable=true;
								}	
					}else{
					    nativeViewListener.onAttachFailed("Title Element is Absent in Ad");
							return;
						}
				}
				
				//rendering Desc text in custom Native Layout
				TextView descView = null;
				Object descElement = nativeCustomLayout.findViewWithTag("NativeDescription");
				if(descElement!=null){
					if(descElement instanceof TextView)
						descView = (TextView)descElement;
					else
						AdUtils.logError(TAG,"vmax_native_description must be tagged on a TextView");
					}
				if(descView!=null){				
					if(this.getDesc()!=null){
						textValues.put("NativeDescription", this.getDesc());
						if(descView.isClickable()){
							listOfView.add(descView);
							isProgrammaticallyClickable=true;
								}
						}else{
						    nativeViewListener.onAttachFailed("Ad Description is Absent in Ad");
								return;
							}
							
				}			
			
				//rendering CTA text in custom Native Layout
				Button ctaView = null;
				Object ctaViewElement = nativeCustomLayout.findViewWithTag("NativeCTA");
				if(ctaViewElement!=null){
					if(ctaViewElement instanceof Button){
						ctaView = (Button)ctaViewElement;
					}
					else
						AdUtils.logError(TAG,"vmax_native_cta must be tagged on a Button");
					}
					if(ctaView!=null){
						// Removes a touch listener left on the button; click listeners are cleared
						// later, in registerViewForInteraction.
						ctaView.setOnTouchListener(null);
						if(this.getCtaText() != null) {	
							ctaView.setVisibility(View.VISIBLE);
							textValues.put("NativeCTA", this.getCtaText());
							if(ctaView.isClickable()){
								listOfView.add(ctaView);
								isProgrammaticallyClickable=true;
									}
							} else{
								// Missing CTA text fails the attach only when the ad still has a
								// click URL. With neither, the button turns INVISIBLE and keeps
								// its layout space.
								String ctaurl = this.getCTAUrl();
								if(ctaurl !=null && !TextUtils.isEmpty(ctaurl)){
									nativeViewListener.onAttachFailed("CTA Text is Absent in Ad");
										return;
									}else{
									ctaView.setVisibility(View.INVISIBLE);
							}
						}	
					}
						
		// The secondary fields share one try: an exception in any of them is logged and skips the
		// rest of them, but rendering continues.
		try{				
					TextView descView2 = null;
					Object descElement2 = nativeCustomLayout.findViewWithTag("NativeDescription2");
					if(descElement2!=null){
						if(descElement2 instanceof TextView)
							descView2 = (TextView)descElement2;
						else
							AdUtils.logError(TAG,"vmax_native_tagline must be tagged on a TextView");
						}
					if(descView2!=null){				
						// Optional fields hide their view with GONE when the asset is missing,
						// unlike the required fields above.
						if(this.getDesc2()!=null){
							textValues.put("NativeDescription2", this.getDesc2());
							if(descView2.isClickable()){
								listOfView.add(descView2);
								isProgrammaticallyClickable=true;
									}
							}else{
								descView2.setVisibility(View.GONE);
									
								}
		}			
							RatingBar ratingView = null;
							Object RatingElement = nativeCustomLayout.findViewWithTag("Rating");
							if(RatingElement!=null){
								if(RatingElement instanceof RatingBar)
									ratingView = (RatingBar)RatingElement;
								else
									AdUtils.logError(TAG,"vmax_native_rating must be tagged on a RatingBar");
								}
							if(ratingView!=null){				
								if(this.getRating()!=null){
									// The rating string is parsed to a float only later, in
									// renderTextAssets.
									textValues.put("Rating", this.getRating());
									if(ratingView.isClickable()){
										listOfView.add(ratingView);
										isProgrammaticallyClickable=true;
											}
									}else{
										ratingView.setVisibility(View.GONE);
										}
							}
							
							TextView downloadsView = null;
							Object downloadsElement = nativeCustomLayout.findViewWithTag("Downloads");
							if(downloadsElement!=null){
								if(downloadsElement instanceof TextView)
									downloadsView = (TextView)downloadsElement;
								else
									AdUtils.logError(TAG,"vmax_native_downloads must be tagged on a TextView");
								}
							if(downloadsView!=null){				
								if(this.getDownloads()!=null){
									textValues.put("Downloads", this.getDownloads());
									if(downloadsView.isClickable()){
										listOfView.add(downloadsView);
										isProgrammaticallyClickable=true;
											}
									}else{
										downloadsView.setVisibility(View.GONE);
										}
							}
							
							
							TextView saleprice = null;
							Object salePriceElement = nativeCustomLayout.findViewWithTag("SalePrice");
							if(salePriceElement!=null){
								if(salePriceElement instanceof TextView)
									saleprice = (TextView)salePriceElement;
								else
									AdUtils.logError(TAG,"vmax_native_sale_price must be tagged on a TextView");
								}
							if(saleprice!=null){				
								if(this.getSalePrice()!=null){
									textValues.put("SalePrice", this.getSalePrice());
									if(saleprice.isClickable()){
										listOfView.add(saleprice);
										isProgrammaticallyClickable=true;
											}
									}else{
										saleprice.setVisibility(View.GONE);
										}
							}
							
							TextView likes = null;
							Object likeElement = nativeCustomLayout.findViewWithTag("Likes");
							if(likeElement!=null){
								if(likeElement instanceof TextView)
									likes = (TextView)likeElement;
								else
									AdUtils.logError(TAG,"vmax_native_likes must be tagged on a TextView");
								}
							if(likes!=null){				
								if(this.getLikes()!=null){
									textValues.put("Likes", this.getLikes());
									if(likes.isClickable()){
										listOfView.add(likes);
										isProgrammaticallyClickable=true;
											}
									}else{
										likes.setVisibility(View.GONE);
										}
							}
							
							TextView price= null;
							Object priceElement= nativeCustomLayout.findViewWithTag("Price");
							if(priceElement!=null){
								if(priceElement instanceof TextView)
									price= (TextView)priceElement;
								else
									AdUtils.logError(TAG,"vmax_native_price must be tagged on a TextView");
								}
							if(price!=null){				
								if(this.getPrice()!=null){
									textValues.put("Price", this.getPrice());
									if(price.isClickable()){
										listOfView.add(price);
										isProgrammaticallyClickable=true;
											}
									}else{
										price.setVisibility(View.GONE);
										}
							}
							
							
							TextView phone= null;
							Object phoneElement= nativeCustomLayout.findViewWithTag("Phone");
							if(phoneElement!=null){
								if(phoneElement instanceof TextView)
									phone= (TextView)phoneElement;
								else
									AdUtils.logError(TAG,"vmax_native_phone must be tagged on a TextView");
								}
							if(phone!=null){				
								if(this.getPhone()!=null){
									textValues.put("Phone", this.getPhone());
									if(phone.isClickable()){
										listOfView.add(phone);
										isProgrammaticallyClickable=true;
											}
									}else{
										phone.setVisibility(View.GONE);
										}
							}
							
							
							
							TextView address= null;
							Object addressele= nativeCustomLayout.findViewWithTag("Address");
							if(addressele!=null){
								if(addressele instanceof TextView)
									address= (TextView)addressele;
								else
									AdUtils.logError(TAG,"vmax_native_address must be tagged on a TextView");
								}
							if(address!=null){				
								if(this.getAddress()!=null){
									textValues.put("Address", this.getAddress());
									if(address.isClickable()){
										listOfView.add(address);
										isProgrammaticallyClickable=true;
											}
									}else{
										address.setVisibility(View.GONE);
										}
							}
							
							TextView displayUrl= null;
							Object displaUrlle= nativeCustomLayout.findViewWithTag("DisplayUrl");
							if(displaUrlle!=null){
								if(displaUrlle instanceof TextView)
									displayUrl = (TextView)displaUrlle;
								else
									AdUtils.logError(TAG,"vmax_native_display_url must be tagged on a TextView");
								}
							if(displayUrl!=null){				
								if(this.getDisplayurl()!=null){
									textValues.put("DisplayUrl", this.getDisplayurl());
									if(displayUrl.isClickable()){
										listOfView.add(displayUrl);
										isProgrammaticallyClickable=true;
											}
									}else{
										displayUrl.setVisibility(View.GONE);
										}
							}
					
			}catch(Exception e){
					    AdUtils.logError(TAG,"Exception in rendering secondry native elements");
					}
					// The media and ad choice containers are kept in fields, so renderTextAssets
					// can attach a partner view to them later.
					Object layoutElement = nativeCustomLayout.findViewWithTag("NativeMediaLayout");

					if(layoutElement!=null){
						if(layoutElement instanceof RelativeLayout)
							this.mediaLayout = (RelativeLayout)layoutElement;
						else
							AdUtils.logError(TAG,"vmax_native_media_layout must be tagged on a RelativeLayout");
						}
					 Object adChoiceElement = nativeCustomLayout.findViewWithTag("NativeAdchoice");

				//Setting Adchoice Layout
					if(adChoiceElement!=null){
						if(adChoiceElement instanceof FrameLayout)
							this.adChoiceLayout = (FrameLayout)adChoiceElement;
						else
							AdUtils.logError(TAG,"vmax_native_adchoice_layout must be tagged on a FrameLayout");
				}
				//checking media View of respective partner	
					
					
					try {
						// Class.forName succeeds only when that partner's MediaView class is on
						// the classpath; the result decides whether the partner objects below are
						// read.
						java.lang.Class.forName("com.facebook.ads.MediaView");
						hasFacebookMedia = true;
					} catch (Exception e) {
						hasFacebookMedia = false;
					}
					
				// The media layout content is chosen in this order: unified ad, then the partner
				// from setMediation, then a direct ('Vmax') video or main image.
				if(this.getNativeAdType().equals("UNIFIED_AD")){					
					if(this.mediaLayout!=null){
						com.google.android.gms.ads.formats.MediaView googleMediaView = null;
						// An empty MediaView is placed full size in the media layout.
						googleMediaView = new com.google.android.gms.ads.formats.MediaView(context);
						googleMediaView.setTag("AdmobMedia");
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
						this.mediaLayout.removeAllViews();
						this.mediaLayout.addView(googleMediaView, params);
						this.mediaLayout.setVisibility(View.VISIBLE);
						
					}
					
				}else
					if(this.getNativeAdPartner()!=null && this.getNativeAdPartner().equals("facebook")){
						if(this.getMediaView()!=null){
							if(this.mediaLayout!=null){	
								Object fBmediaView = null;
								if(hasFacebookMedia){
									try{
										fBmediaView = (Object) this.getMediaView();
									}catch(Exception e){
										fBmediaView = null;
									}
									
								}
								if(fBmediaView!=null) {
									if(this.mediaLayout!=null)
									{
										this.mediaLayout.removeAllViews();
										this.mediaLayout.addView((RelativeLayout)fBmediaView);
										this.mediaLayout.setVisibility(View.VISIBLE);
										}
									}
							}
						}
					
						
						//checking Icon View of respective partner and setting to it in IconLayout
							Object fBIconView = null;
							// The stored partner icon view replaces whatever the icon step above
							// put into the icon layout.
							if(hasFacebookMedia){
								try{
							fBIconView = (Object) this.getFBIcon();
								}catch(Exception e){}
						}
							if(nativeIconLayout!=null){					
								nativeIconLayout.removeAllViews();
								nativeIconLayout.addView((RelativeLayout)fBIconView);
							}
					}
					else{
						if(this.getMediaView()!=null && this.getNativeAdPartner().equals("appnext") ){
						if(this.mediaLayout != null){
						if(this.mediaLayout!=null){
							AdUtils.logDebug(TAG, "Appnext add MediaView");
							this.mediaLayout.removeAllViews();
							this.mediaLayout.addView((RelativeLayout) this.getMediaView());
							this.mediaLayout.setVisibility(View.VISIBLE);
						}
					}					
					
				}else if(this.getMediaView()!=null && this.getNativeAdPartner()!=null && this.getNativeAdPartner().equals("flurry")){
							if(this.mediaLayout!=null){
								View flurryMediaView=null;
								flurryMediaView = (View) this.getMediaView();
								if(flurryMediaView!=null){
									if(this.mediaLayout!=null){
										this.mediaLayout.removeAllViews();
										this.mediaLayout.addView(flurryMediaView);
										this.mediaLayout.setVisibility(View.VISIBLE);
									}
								}
							}
						}else
					if(this.mediaLayout!=null && this.getNativeAdPartner()!=null && this.getNativeAdPartner().equals("Vmax")){			
							
						if(this.getMediaView()!=null){
							AdUtils.logDebug(TAG, "Attaching video to Media layout");
							
							VmaxNativeMediaView vmaxMediaView=null;
							vmaxMediaView = (VmaxNativeMediaView) this.getMediaView();
							this.mediaLayout.removeAllViews();
							this.mediaLayout.addView(vmaxMediaView);
							this.mediaLayout.setVisibility(View.VISIBLE);
							// Inside a custom layout the video cannot expand. setClickLocked(true)
							// is applied when the media layout itself is clickable, since that
							// layout joins the click list below.
							vmaxMediaView.setExpandDisabled(true);
							if(this.mediaLayout.isClickable()){		
										vmaxMediaView.setClickLocked(true);	
							}
						} else {
							AdUtils.logDebug(TAG, "Attaching Image to Media layout");	
							com.dorvero.android.ads.nativeads.NativeImageAsset imageAssetMain = this.getImageMain();
							if(imageAssetMain!=null && imageAssetMain.getUrl()!=null && !TextUtils.isEmpty(imageAssetMain.getUrl())){
								String mainImageURL = imageAssetMain.getUrl();	
								AdUtils.logDebug(TAG,"Main URL=" + mainImageURL);							
								URL url = new URL( mainImageURL  ) ;
								String filename = UrlUtils.getFileName(url.getPath()) ;
								AdUtils.logDebug(TAG,"File name = " + filename);
								if( filename.toLowerCase().contains(".gif")){
									AdUtils.logDebug(TAG,"Main Image URL is in GIF Format");
									NativeImageDownload nativeImageDownload = new NativeImageDownload(mainImageURL,this.mediaLayout,true, this.getAssetByteArray("mainImageByteArray")) ;
									setNativeImageDownloads.add(nativeImageDownload) ;	
								} else {
									ImageView imageView = new ImageView(context);
									RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
									this.mediaLayout.removeAllViews();
									this.mediaLayout.addView(imageView, params);
									this.mediaLayout.setVisibility(View.VISIBLE);
									// The main image goes to a full-size ImageView requested at
									// 320 by 200, or to the layout itself for a GIF.
									NativeImageDownload nativeImageDownload = new NativeImageDownload(mainImageURL,imageView,320,200,this.getAssetByteArray("mainImageByteArray")) ;
									setNativeImageDownloads.add(nativeImageDownload) ;
									
								}										
							}
						}
						if(this.mediaLayout.isClickable()){
							listOfView.add(this.mediaLayout);
							isProgrammaticallyClickable=true;
						}
					}
				}

					
					// When no tagged view was clickable, the title view becomes the click target;
					// if the layout has no title view, nothing is added.
					if(!isProgrammaticallyClickable && titleView!=null){
						//Making Title as click url
						AdUtils.logDebug(TAG,"Making TitleView Clickable");
						listOfView.add(titleView);
					}
					
					
					TextView adSourceView = null;
					Object adSourceViewElement = nativeCustomLayout.findViewWithTag("AdSource");
					// The ad source view shows the 'sponsored' asset for one partner only; for
					// every other partner the view is hidden.
					adSourceView  = (TextView)adSourceViewElement;
					if(this.getNativeAdPartner() != null && this.getNativeAdPartner().equals("flurry")){
						if(adSourceView!=null){
							if(this.getSponsored()!=null){
								 adSourceView.setVisibility(View.VISIBLE);
								 adSourceView.setText(this.getSponsored());
							}else{
								adSourceView.setVisibility(View.GONE);
							} 
						}
					}else{
						if(adSourceView!=null){
							adSourceView.setVisibility(View.GONE);
						} 
					}
				
					// Ad choice handling by partner: nothing is done for one partner, one gets a
					// downloaded 15 by 15 icon, one gets its AdChoicesView, and all others,
					// including direct ads, have the container cleared and hidden.
					if(this.getNativeAdPartner()!=null && this.getNativeAdPartner().equals("facebook")){
							
					}else if(this.getNativeAdPartner() != null && this.getNativeAdPartner().equals("flurry"))
					{
						
						if(this.getImageAdChoice()!=null && this.adChoiceLayout!=null){	
							ImageView imageViewAdChoice = new ImageView(context);
							imageViewAdChoice.setTag("AdChoiceImage");
							if(this.getImageAdChoice().getUrl()!=null && !TextUtils.isEmpty(this.getImageAdChoice().getUrl())){
								String url = this.getImageAdChoice().getUrl();							
								AdUtils.logDebug(TAG, "Flurry adchoice icon="+url);
								NativeImageDownload nativeImageDownload = new NativeImageDownload(url,imageViewAdChoice,15,15,this.getAssetByteArray("adchoiceByteArray")) ;
								setNativeImageDownloads.add(nativeImageDownload) ;
							}
							imageViewAdChoice.setVisibility(View.VISIBLE);
							this.adChoiceLayout.removeAllViews();
							this.adChoiceLayout.addView(imageViewAdChoice);
							this.adChoiceLayout.setVisibility(View.VISIBLE);
						}
					}else
						
					if(this.getNativeAdPartner()!=null && this.getNativeAdPartner().equals("admob"))
					{
						//Admob setting
						if(this.getAdChoiceView()!=null && this.adChoiceLayout!=null  ){
							if(this.getAdChoiceView() instanceof com.google.android.gms.ads.formats.AdChoicesView){
								com.google.android.gms.ads.formats.AdChoicesView adChoiceView = (com.google.android.gms.ads.formats.AdChoicesView) this.getAdChoiceView();
								this.adChoiceLayout.removeAllViews();
								this.adChoiceLayout.addView(adChoiceView);
							}
							AdUtils.logInfo(TAG, "add admob adchoice "+" :");

							this.adChoiceLayout.setVisibility(View.VISIBLE);
						}
					}else{
						if(this.adChoiceLayout!= null){
							this.adChoiceLayout.removeAllViews();
							this.adChoiceLayout.setVisibility(View.GONE);
						}
					}
				// The downloads run when execute is called. The listener then renders the text,
				// registers the layout as both holder and clickable view with the collected list,
				// registers the scroll observer and shows adView.
				final ImageLoader imageLoader = new ImageLoader(setNativeImageDownloads,context) ;
				imageLoader.setNativeImageDownloadListener( new NativeImageDownloadListener(){

					@Override
					public void onTaskDone() {
						Log.e(TAG,"onTaskDone");
						
						renderTextAssets(nativeCustomLayout,adChoiceLayout,mediaLayout,textValues);
						registerViewForInteraction(adView,nativeCustomLayout,nativeCustomLayout,clickableList);
						// registerViewForInteraction already registers the observer when the
						// layout is attached; the remove-then-add in registerScrollObserver keeps
						// this second call from adding a duplicate.
						registerScrollObserver(nativeCustomLayout);
						adView.setVisibility(View.VISIBLE);
					}
					@Override
					public void onTaskError() {
						if(nativeViewListener!=null)
						nativeViewListener.onAttachFailed("Native Image Assets Download Failed") ;
						
					}
	
				});
				imageLoader.execute() ;
	}catch(Exception e){
		e.printStackTrace();
	}		
}

	/**
	 * Applies the collected text by tag and reports onAttachSuccess, then attaches one partner's
	 * primary view into the media or ad choice container.
	 */
	private void renderTextAssets(final RelativeLayout nativeCustomLayout, FrameLayout adChoiceLayout,
			RelativeLayout mediaLayout, HashMap<String, String> textValues) {		
		try {			
			Button btn;
			RatingBar rateBar;
			TextView textView;
			String[] arr = textValues.keySet().toArray(new String[0]);
			for(int i = 0;i<arr.length;i++){				
				try {
					// The key is the tag: NativeCTA goes to a Button, Rating to a RatingBar, and
					// every other key to a TextView. A key that fails does not stop the others.
					if(arr[i].equals("NativeCTA")){
						btn = (Button) nativeCustomLayout.findViewWithTag(arr[i]);
						if(btn != null)
						{
							btn.setText(textValues.get(arr[i]));
						}
					}
					else if(arr[i].equals("Rating")){
						rateBar= (RatingBar) nativeCustomLayout.findViewWithTag(arr[i]);
						try {
							if(rateBar != null)
							{
								// A rating of '4.5' sets 4.5; a non-numeric value such as 'N/A'
								// throws NumberFormatException and hides the bar.
								rateBar.setRating(Float.parseFloat(textValues.get(arr[i])));
							}
						}catch(Exception e){
							rateBar.setVisibility(View.GONE);
							
						}
						}
					else {
						textView = (TextView) nativeCustomLayout.findViewWithTag(arr[i]);
						if(textView != null)
						{							
							textView.setText(textValues.get(arr[i]));
						}
					}	
				}catch(Exception e){
				}
			}
			// Success is reported before the partner view below is attached; failures there go to
			// adListener or are printed.
			if(nativeViewListener!=null)
				nativeViewListener.onAttachSuccess(null);
		}catch(Exception e)
		{				
			if(nativeViewListener!=null){
				nativeViewListener.onAttachFailed("Unable to render Native Ad");
			}
		}

		// InMobi primary view is attached through reflection so the SDK stays optional
		if(getImobiPrimaryView()!=null && this.getNativeAdPartner()!=null && this.getNativeAdPartner().equals("inmobi")){
			java.lang.Class cls=null;
			try{
				boolean canUseInmobi = false; 
				try{
					cls = java.lang.Class.forName("com.inmobi.ads.InMobiNative");
					canUseInmobi = true;
				}catch(Exception e){
				}			
				Object inmobiView=null;
				if(canUseInmobi){
					try{
						inmobiView = (Object) this.getImobiPrimaryView();

					}catch(Exception e){
					}
				}

				try {
					Class<?> noparams[] = new Class[]{Context.class,View.class,ViewGroup.class,int.class};
					// Without a media or ad choice container the partner view has nowhere to go,
					// and error code 1013 is reported through adListener.
					if(mediaLayout==null && adChoiceLayout ==null){
						Log.e(TAG, "Insufficient elements to render Inmobi Native Ad.");
						AdError adError = new AdError();
						adError.setErrorCode("1013");
						adListener.onAdError(adError, adView);
						return;
					}
					int width=0;
					ViewGroup viewGroup=null;
					// The media layout is preferred, and its current width is passed, which is 0
					// if it has not been measured yet; the ad choice container gets a fixed width
					// of 25.
					if(mediaLayout!=null){
						width = mediaLayout.getWidth();
						viewGroup = mediaLayout;
						
					} else if(adChoiceLayout!=null){
						width = 25;
						viewGroup = adChoiceLayout;
						
					}

					if(viewGroup!=null){
						View pView = (View) cls.getDeclaredMethod("getPrimaryViewOfWidth", noparams).invoke(inmobiView, context, nativeCustomLayout, viewGroup, width);
						Log.i(TAG, "Inmobi media view to layout");
						// A view can have only one parent, so the returned view is detached from
						// any earlier container before it is added.
						if(pView.getParent()!=null){
							ViewParent vParent = pView.getParent();
							((ViewGroup) vParent).removeView(pView);					
						}

						viewGroup.removeAllViews();
						viewGroup.addView(pView);
						viewGroup.setVisibility(View.VISIBLE);
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}


			}catch(Exception e){
				e.printStackTrace();
			}

		}
	}

	/**
	 * Uses a host-provided icon with the id name vmax_adchoice_action when the layout has one, and
	 * hides vmax_adChoiceLayout; otherwise it adds a built-in ImageButton at the top right. The
	 * click listener reads adChoiceActionUrl, which hasAdChoiceAction sets earlier.
	 */
	private void setupAdChoice(RelativeLayout nativeCustomLayout) {
		// getIdentifier looks the id up by name at run time, so the id comes from the host's
		// resources rather than from this library's R class.
		ImageView hostIcon = nativeCustomLayout.findViewById(context.getResources().getIdentifier("vmax_adchoice_action", "id", context.getPackageName()));
		if (hostIcon != null) {
			adChoiceIcon = hostIcon;
			adChoiceIcon.setVisibility(View.VISIBLE);
			LinearLayout adChoiceLayout = nativeCustomLayout.findViewById(context.getResources().getIdentifier("vmax_adChoiceLayout", "id", context.getPackageName()));
			if(adChoiceLayout != null){
				adChoiceLayout.setVisibility(View.GONE);
			}
		} else if (adChoiceIcon == null || adChoiceIcon.getParent() != nativeCustomLayout) {
			
			adChoiceIcon = new ImageButton(context);
			adChoiceIcon.setImageResource(R.drawable.vmax_adchoices);
			adChoiceIcon.setBackgroundColor(Color.TRANSPARENT);
			adChoiceIcon.setPadding(5, 5, 5, 5);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			nativeCustomLayout.addView(adChoiceIcon, params);
		}

		if(adChoiceIcon != null){
			adChoiceIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse(adChoiceActionUrl);

					Object chromObject = null;
					Intent mIntent = null;
					boolean isChrometab=false;
					chromObject = AdUtils.getBrowserIntent(context, uri.toString());
					if(chromObject != null && chromObject instanceof Intent){
						mIntent= (Intent) chromObject;
					}else{	
						mIntent = ((CustomTabsIntent)chromObject).intent;
						isChrometab = true;
					}

					mIntent.setData(Uri.parse(uri.toString()));
					
					
					// Same launch rule as openClickUrl: a custom tab from an Activity context,
					// otherwise an intent with FLAG_ACTIVITY_NEW_TASK.
					if(isChrometab && context instanceof Activity){			     
				            AdUtils.logDebug(TAG, "Opening on chrometab");		    	                
				    	    ((CustomTabsIntent)chromObject).launchUrl(context, Uri.parse(uri.toString()));	          	 
					}
					else{
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);											
						context.startActivity(mIntent);					
					}

				
					}
				
			});
		}
	}

	/**
	 * True only for a non-empty 'adchoiceActionURL'; as a side effect the value is stored in
	 * adChoiceActionUrl.
	 */
	private boolean hasAdChoiceAction() {
		boolean hasAdChoice = false;
		if(adData!=null && adData.has("adchoiceActionURL")){
			try {
				adChoiceActionUrl = (String) adData.get("adchoiceActionURL");
				if(adChoiceActionUrl != null && !TextUtils.isEmpty(adChoiceActionUrl))
				hasAdChoice = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return hasAdChoice;
	}

	/**
	 * Only when VmaxAdView.isUnityPresent is set, marks the refresh as requested on the view and
	 * starts refresh directly, bypassing the refreshStarted check; errors are dropped.
	 */
	public void manageUnityNativeAdRefresh() {
		try{
			if(VmaxAdView.isUnityPresent){
				adView.unityRefreshRequested  = true;
				startRefresh(51);
			}
		}catch(Exception e){}
	}

	/**
	 * Opens the click URL already chosen by registerClickListeners or handleAdInteraction, under
	 * the same flag check.
	 */
	public void manageUnityNativeAdClick() {
		try{
			if(VmaxAdView.isUnityPresent){
		       openClickUrl();
			}
		}catch(Exception e){}		
	}


	/**
	 * The medium image asset (key imageMedium), read like the main image. The native ad helpers
	 * use it as the thumbnail when there is no video.
	 */
	public com.dorvero.android.ads.nativeads.NativeImageAsset getImageMedium(){
		com.dorvero.android.ads.nativeads.NativeImageAsset nativeImageMediumAsset = new com.dorvero.android.ads.nativeads.NativeImageAsset();
		try {
			if (adData != null && adData.has("imageMedium")) {
				nativeImageMediumAsset.setUrl((String) adData.get("imageMedium"));
			}
		}catch(Exception e){
		}
		return nativeImageMediumAsset;
	}

	/** A media view's video failed; the helper has already removed the view. */
	public void onVideoError(StringBuilder error) {
		AdUtils.logError(TAG, "Native video error: " + error);
	}

	/** A media view's video stopped at position (ms); the helper has already removed the view. */
	public void onVideoStopped(int position) {
		AdUtils.logDebug(TAG, "Native video stopped at " + position);
	}

	/** The expanded ad is closed: the counterpart of onAdExpandVmax. */
	public void dismissExpandedAd(VmaxAdView view) {
		if (view != null) {
			view.onAdCollapse();
		}
	}

	/** The helper's popup is gone: this ad stops watching its holder view. */
	public void destroyVmaxNativeAdInstance() {
		if (adHolderView != null) {
			unregisterScrollObserver(adHolderView);
			adHolderView.removeOnAttachStateChangeListener(this);
		}
	}

}
