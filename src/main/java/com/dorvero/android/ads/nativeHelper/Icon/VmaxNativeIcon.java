/*
 * Shows a native ad in a full-screen PopupWindow that holds separate portrait and landscape
 * layouts, plus a thumbnail view in adContainer when no Unity or Cocos2d host is present.
 * setNativeAd, or setupIconAd for engine hosts, picks image URLs from the NativeAd, inflates
 * layouts chosen by screen size and calls bindLayouts. bindLayouts fills the views and queues
 * every image into one ImageLoader batch. When the batch finishes, showPopup places partner media
 * for the current orientation and shows the window after a short delay. Orientation handlers
 * dismiss and reshow with isOrientationChanging set, so only other dismissals destroy the ad.
 */
package com.dorvero.android.ads.nativeHelper.Icon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvero.android.ads.api.ImageDownloadListener;
import com.dorvero.android.ads.api.ImageLoader;
import com.dorvero.android.ads.api.NativeAd;
import com.dorvero.android.ads.api.NativeImageDownload;
import com.dorvero.android.ads.api.VmaxAdView;
import com.dorvero.android.ads.nativeads.NativeViewListener;
import com.dorvero.android.ads.nativeads.VmaxNativeMediaView;
import com.dorvero.android.ads.nativeads.VmaxNativeVideoViewListener;
import com.dorvero.android.ads.util.Utility;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class VmaxNativeIcon {

	/**
	 * Supplies the Context for every resource lookup, is the anchor for showAtLocation, and is
	 * passed back to nativeAd in each cancel, register and dismiss call.
	 */
	VmaxAdView adView;
	/**
	 * Built once in the constructor. Its content view is swapped between portraitLayout and
	 * landscapeLayout before each show, and set to null on a final dismiss.
	 */
	PopupWindow popupWindow;
	Context context;
	NativeViewListener nativeViewListener;
	/**
	 * Holds the thumbnail popupImage. It is assigned only in setNativeAd, so on the Unity and
	 * Cocos2d path it stays null and bindLayouts takes its engine branch.
	 */
	ViewGroup adContainer;
	/**
	 * True only when the constructor could load and instantiate the MediaView class by reflection.
	 * Setup reads nativeAd.getMediaView() into the two media objects only while this is true.
	 */
	private boolean hasMediaViewClass;
	/**
	 * Set during layout inflation. It records whether the larger portrait or landscape layout
	 * variant was chosen.
	 */
	private boolean isLargeScreenPortrait;
	private boolean isLargeScreenLandscape;
	private ViewGroup.LayoutParams imageLayoutParams;
	/**
	 * Batch of pending downloads filled by queueImageDownload. setNativeAd resets it to null
	 * before building, and bindLayouts hands the whole set to one ImageLoader; a null or empty set
	 * at that point is reported as a failure.
	 */
	private HashSet<NativeImageDownload> imageDownloads;
	private RelativeLayout portraitLayout;
	private RelativeLayout landscapeLayout;
	private RelativeLayout portraitRootLayout;
	private RelativeLayout landscapeRootLayout;
	private Button portraitCtaButton;
	private Button landscapeCtaButton;
	private ImageView portraitIconImage;
	private ImageView portraitMainImage;
	private ImageView landscapeIconImage;
	private ImageView landscapeMainImage;
	private ImageView popupImage;
	private ImageView portraitAdChoiceImage;
	private ImageView landscapeAdChoiceImage;
	private TextView portraitAdSource;
	private TextView landscapeAdSource;
	private TextView portraitDescText;
	private TextView landscapeDescText;
	TextView landscapeTitle;
	private TextView portraitSponsoredText;
	private TextView landscapeSponsored;
	String adPartner;
	NativeAd nativeAd;
	/**
	 * adTitle, ctaText and adDesc are copied from nativeAd during setup, then written into both
	 * layouts by bindLayouts.
	 */
	private String adTitle = "";
	private String ctaText = "";
	private String adDesc = "";
	private Class mediaViewClass = null;
	/**
	 * A separate instance created in the constructor. setMediaLayout and the orientation handlers
	 * call setAutoplay(true) on it through reflection.
	 */
	private Object mediaViewInstance = null;
	/**
	 * Both media objects are read from nativeAd.getMediaView(). When adPartner is "facebook", they
	 * are moved into the media containers. If either is null, setup falls back to the medium image
	 * for the main image.
	 */
	private Object portraitMediaObject = null;
	private Object landscapeMediaObject = null;
	/**
	 * Containers with the id "fb_media_view", one in each layout. Every partner media view (the
	 * reflected media object, the InMobi primary view or a VmaxNativeMediaView) is re-parented
	 * into them.
	 */
	RelativeLayout portraitMediaView;
	RelativeLayout landscapeMediaView;
	private String defaultStyleName = "vmax_iconPopup";
	/**
	 * Stays null until setIconStyleName is called. setupIconAd then uses it to choose the popup
	 * background: null gives a plain ColorDrawable, and a non-empty name gives a drawable built
	 * from that style's resource id.
	 */
	private String customStyleName = null;
	private Class inmobiClass = null;
	private Object inmobiView=null;
	private boolean isInmobiPresent;
	/**
	 * Both fields are assigned only when adPartner is "Vmax" and nativeAd.getMediaView() is
	 * non-null. Their video listeners clear the matching container on error or stop.
	 */
	VmaxNativeMediaView portraitVmaxMediaView=null;
	VmaxNativeMediaView landscapeVmaxMediaView=null;

	/**
	 * Selects both the thumbnail size and which NativeAd image fills portraitImageSpec. The
	 * recognised values are "imageIcon", "imageMain" and "imageMedium". Any other value keeps the
	 * 80 by 80 dp size, but setup then fails because no image branch matches.
	 */
	private String imageType = "imageIcon";
	/**
	 * Set on the first show so registerViewsForInteraction runs once per popup. showIconNativeAd
	 * re-registers on every show when adPartner is "flurry".
	 */
	boolean isPopupShown;
	ImageView portraitCloseButton;
	/**
	 * Set just before an orientation handler dismisses the popup. PopupDismissListener reads and
	 * clears it, so that dismissal keeps the ad instead of destroying it.
	 */
	boolean isOrientationChanging;
	/**
	 * Captured at construction. Every ad-choice click handler opens it with an ACTION_VIEW intent
	 * when it is non-empty.
	 */
	String adChoiceUrl;

	/**
	 * This class only clears the flag, in onDismiss. Setting it to true is left to
	 * setIsPopupVisibleOnScreen callers.
	 */
	boolean isPopupVisibleOnScreen = false;

	// Each spec holds [0] image url, [1] width, [2] height
	private Object[] portraitImageSpec = new Object[3];
	/**
	 * Holds the main image URL. It falls back to the medium image only when a media object is
	 * missing and no main image exists.
	 */
	private Object[] mainImageSpec = new Object[3];
	/**
	 * Downloaded only when adPartner is "facebook" or "flurry".
	 */
	private Object[] adChoiceImageSpec = new Object[3];
	/**
	 * Filled by prepareIconImage with the first available image among icon, main and medium. It
	 * feeds the icon views inside both layouts.
	 */
	private Object[] iconImageSpec = new Object[3];

	/**
	 * Read once in the constructor from the system display metrics, in pixels. These values decide
	 * which layout variants setup inflates.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * These are the construction-time width and height swapped. For example, 720 by 1280 metrics
	 * give landscapeWidth 1280 and landscapeHeight 720.
	 */
	private int landscapeWidth;
	private int landscapeHeight;

	/**
	 * Copies the partner name and ad-choice URL, probes for the MediaView class and creates the
	 * popup. No layout or image work happens until setNativeAd or setupIconAd runs.
	 */
	public VmaxNativeIcon(VmaxAdView adView, NativeAd nativeAd) {

		this.nativeAd = nativeAd;
		this.adPartner = nativeAd.getNativeAdPartner();
		adChoiceUrl = nativeAd.getAdChoiceUrl();
		
		Utility.showInfoLog("vmax", "nativeAdPartner: "
				+ this.adPartner);
		
		
		this.adView = adView;
		context = this.adView.getContext();
		try {
			// Reflection keeps this class loadable without that library. Any failure, including
			// the constructor call, leaves hasMediaViewClass false and both reflected fields null.
			mediaViewClass = Class.forName("com.facebook.ads.MediaView");
			mediaViewInstance = mediaViewClass.getConstructor(Context.class)
					.newInstance(this.adView.getContext());
			hasMediaViewClass = true;
		} catch (Exception e) {
			Utility.showInfoLog("vmax", "VmaxNativeIcon check mediaview class exception: "+e.getMessage());
			hasMediaViewClass = false;
			mediaViewClass = null;
			mediaViewInstance = null;
		}

		// adView is passed as the initial content view. Every show replaces it with an inflated
		// layout first. The true argument makes the popup focusable, which the back-key listener
		// relies on.
		popupWindow = new PopupWindow(adView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow
				.setBackgroundDrawable(new ColorDrawable(
						this.adView.getContext().getResources().getIdentifier("vmax_iconPopup", "style", this.adView.getContext().getPackageName())));
				
		// Routes every dismissal, including those made by the orientation handlers, through the
		// isOrientationChanging check.
		popupWindow.setOnDismissListener(new PopupDismissListener());
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		Utility.showInfoLog("vmax",
				"Icon device width: " + screenWidth);
		screenHeight = metrics.heightPixels;
		Utility.showInfoLog("vmax",
				"Icon device height: " + screenHeight);
		// Both landscape values are derived here, and the landscape layout choice compares them
		// against 480 and 800.
		landscapeWidth = screenHeight;
		landscapeHeight = screenWidth;
	}

	/**
	 * imageType is read only during setNativeAd or setupIconAd, so this must be called before them
	 * to take effect.
	 */
	public void setImageElement(String type) {
		imageType = type;
	}

	public void setIsPopupVisibleOnScreen(boolean isPopUpVisible) {
		this.isPopupVisibleOnScreen = isPopUpVisible;
	}

	public boolean isPopupVisibleOnScreen() {
		return isPopupVisibleOnScreen;
	}

	/**
	 * Entry point for hosts without Unity or Cocos2d; when either flag is set, it does nothing at
	 * all. Failures cancel rendering and call onAttachFailed. Success is reported later, from the
	 * ImageLoader callback in bindLayouts.
	 */
	public void setNativeAd() {
		try {
			if (!VmaxAdView.isUnityPresent && !VmaxAdView.isCocos2dPresent) {
				// Clears downloads queued by an earlier call so they do not join this batch.
				imageDownloads = null;
				
				
				if (nativeAd.getNativeAdType() != null
						&& nativeAd.getNativeAdType().equalsIgnoreCase(
								"Inmobi Carousel")) {
					// The carousel type is refused asynchronously, 1000 ms later, on a Handler
					// bound to the calling thread's Looper. This branch does not call
					// cancelRenderingNativeAd.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							if (nativeViewListener != null) {
								nativeViewListener
										.onAttachFailed("Cannot display Icon,Insufficient native elements.");
							}
						}
					}, 1000);

				} else {
					int imgWidth = 80;
					int imgHeight = 80;

					// Converted to pixels below. For example, "imageMain" gives a 1200 by 628 dp
					// thumbnail, and "imageIcon" keeps 80 by 80 dp.
					if (imageType.equals("imageMain")) {
						imgWidth = 1200;
						imgHeight = 628;
					} else if (imageType.equals("imageMedium")) {
						imgWidth = 300;
						imgHeight = 250;
					} else if (imageType.equals("imageIcon")) {
						imgWidth = 80;
						imgHeight = 80;
					}

					ViewGroup.LayoutParams adLayoutParams = new ViewGroup.LayoutParams(
							Utility.convertDpToPixel(imgWidth),
							Utility.convertDpToPixel(imgHeight));

					// Kept as a field because bindLayouts applies it to popupImage and again when
					// adding popupImage to adContainer.
					imageLayoutParams = new ViewGroup.LayoutParams(
							Utility.convertDpToPixel(imgWidth),
							Utility.convertDpToPixel(imgHeight));

					RelativeLayout adLayout = new RelativeLayout(context);
					adLayout.setLayoutParams(adLayoutParams);

					try {
						adContainer = adLayout;

						// The thumbnail must come from exactly the image named by imageType, with
						// no fallback. Requesting "imageMain" when only an icon exists ends here
						// with "Cannot display imageMain ,Insufficient native elements.".
						if (imageType.equals("imageIcon")
								&& nativeAd.getIcon() != null
								&& nativeAd.getIcon().getUrl() != null && !TextUtils.isEmpty(nativeAd.getIcon().getUrl())){
							portraitImageSpec[0] = nativeAd.getIcon().getUrl();
							portraitImageSpec[1] = 48;
							portraitImageSpec[2] = 48;
						} else if (imageType.equals("imageMain")
								&& nativeAd.getImageMain() != null
								&& nativeAd.getImageMain().getUrl() != null && !TextUtils.isEmpty(nativeAd.getImageMain().getUrl())) {
							portraitImageSpec[0] = nativeAd.getImageMain().getUrl();
							portraitImageSpec[1] = 320;
							portraitImageSpec[2] = 200;
						} else if (imageType.equals("imageMedium")
								&& nativeAd.getImageMedium() != null
								&& nativeAd.getImageMedium().getUrl() != null && !TextUtils.isEmpty(nativeAd.getImageMedium().getUrl())) {
							portraitImageSpec[0] = nativeAd.getImageMedium().getUrl();
							portraitImageSpec[1] = 320;
							portraitImageSpec[2] = 200;
						} else {
							if (nativeAd != null) {
								nativeAd.cancelRenderingNativeAd(adView);
							}
							if (nativeViewListener != null) {
								nativeViewListener
										.onAttachFailed("Cannot display "
												+ imageType
												+ " ,Insufficient native elements.");
							}
							return;
						}
						// Runs regardless of imageType, so the popup's icon view can use the icon
						// even when the thumbnail uses another image.
						prepareIconImage();

						if (nativeAd.getImageMain() != null
								&& nativeAd.getImageMain().getUrl() != null && !TextUtils.isEmpty(nativeAd.getImageMain().getUrl())) {
							mainImageSpec[0] = nativeAd.getImageMain()
									.getUrl();
							mainImageSpec[1] = 320;
							mainImageSpec[2] = 200;
						}

						// Any exception from getMediaView leaves both objects null, which enables
						// the medium-image fallback below.
						try {
							if (hasMediaViewClass) {
								portraitMediaObject = nativeAd.getMediaView();
								landscapeMediaObject = nativeAd.getMediaView();
								
							} else {
								portraitMediaObject = null;
								landscapeMediaObject = null;
							}
						}catch(Exception e){
							portraitMediaObject = null;
							landscapeMediaObject = null;
						}
						
						// The media view is cast to VmaxNativeMediaView. A ClassCastException here
						// is caught by the enclosing try, which cancels rendering and reports
						// onAttachFailed.
						if (adPartner != null
								&& adPartner.equals("Vmax")) {
							if (nativeAd.getMediaView() != null) {
								portraitVmaxMediaView = (VmaxNativeMediaView) nativeAd
										.getMediaView();
								landscapeVmaxMediaView = (VmaxNativeMediaView) nativeAd
										.getMediaView();
								
								// Errors and stops clear the portrait container and forward to
								// nativeAd; start and complete are ignored. portraitMediaView is
								// assigned later in bindLayouts, and the listener reads the field
								// when each callback fires.
								portraitVmaxMediaView
								.setVmaxNativeVideoViewListener(new VmaxNativeVideoViewListener() {

									@Override
									public void onVideoCompleted() {

									}

									@Override
									public void onVideoError(StringBuilder error) {
										portraitMediaView.removeAllViews();
										if (nativeAd != null) {
											nativeAd.onVideoError(error);
										}

									}

									@Override
									public void onVideoErrorAfterErrorRetry(
											StringBuilder error) {
										portraitMediaView.removeAllViews();
										if (nativeAd != null) {
											nativeAd.onVideoError(error);
										}

									}

									@Override
									public void onVideoStarted() {

									}

									@Override
									public void onVideoStopped(int position) {
										portraitMediaView.removeAllViews();
										if (nativeAd != null) {
											nativeAd.onVideoStopped(position);
										}

									}
								});
								
								// Mirrors the portrait listener for the landscape container.
								landscapeVmaxMediaView
								.setVmaxNativeVideoViewListener(new VmaxNativeVideoViewListener() {

									@Override
									public void onVideoCompleted() {

									}

									@Override
									public void onVideoError(StringBuilder error) {
										landscapeMediaView.removeAllViews();
										if (nativeAd != null) {
											nativeAd.onVideoError(error);
										}

									}

									@Override
									public void onVideoErrorAfterErrorRetry(
											StringBuilder error) {
										landscapeMediaView.removeAllViews();
										if (nativeAd != null) {
											nativeAd.onVideoError(error);
										}

									}

									@Override
									public void onVideoStarted() {

									}

									@Override
									public void onVideoStopped(int position) {
										landscapeMediaView.removeAllViews();
										if (nativeAd != null) {
											nativeAd.onVideoStopped(position);
										}

									}
								});
								
							}
						}
						
						// Example: if adPartner is not "facebook" or the MediaView class is
						// absent, the media objects are null. With no main image but a medium
						// image, the medium URL becomes mainImageSpec with size 320 by 200.
						if (portraitMediaObject == null || landscapeMediaObject == null) {

							if (mainImageSpec[0] == null
									&& nativeAd.getImageMedium() != null
									&& nativeAd.getImageMedium().getUrl() != null && !TextUtils.isEmpty(nativeAd.getImageMedium().getUrl())) {
								Utility.showInfoLog("vmax",
										"get other image: Medium");
								mainImageSpec[0] = nativeAd.getImageMedium()
										.getUrl();
								mainImageSpec[1] = 320;
								mainImageSpec[2] = 200;
							}
						} else {
							Utility.showInfoLog("vmax","get fb media image");
						}

						adTitle = nativeAd.getTitle();

						ctaText = nativeAd.getCtaText();

						if (nativeAd.getImageAdChoice() != null
								&& nativeAd.getImageAdChoice().getUrl() != null
								&& !TextUtils.isEmpty(nativeAd.getImageAdChoice().getUrl())) {
							adChoiceImageSpec[0] = nativeAd.getImageAdChoice()
									.getUrl();
							adChoiceImageSpec[1] = 15;
							adChoiceImageSpec[2] = 15;
						}

						adDesc = nativeAd.getDesc();
						
						// Inflated with a null root, so the layouts have no parent until one
						// becomes the popup's content view.
						LayoutInflater vi = (LayoutInflater) adView.getContext()
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

						RelativeLayout portraitLayout;
						// The small portrait layout is chosen only when both sides are at most 480
						// pixels. For example, 320 by 480 gives "vmax_icon", while 480 by 800
						// gives "vmax_icon_480".
						if (screenWidth <= 480 && screenHeight <= 480) {
							
							isLargeScreenPortrait = false;
							Utility.showInfoLog("vmax", "Load 240x320 icon popup Ad");
							portraitLayout = (RelativeLayout) vi
									.inflate(adView.getContext().getResources().getIdentifier("vmax_icon", "layout",
											this.adView.getContext().getPackageName()),
											null);
						} else {
							isLargeScreenPortrait = true;
							Utility.showInfoLog("vmax", "Load 320x480 icon popup Ad");
							portraitLayout = (RelativeLayout) vi
									.inflate(adView.getContext().getResources().getIdentifier("vmax_icon_480", "layout",
											this.adView.getContext().getPackageName()),
											null);
						}

						// Stored in fields because showPopup, setMediaLayout and the orientation
						// handlers switch between the two layouts later.
						this.portraitLayout = portraitLayout;

						RelativeLayout landscapeLayout;
						// Example: 480 by 800 metrics give landscapeWidth 800 and landscapeHeight
						// 480, so "vmax_icon_landscape" is used. 1080 by 1920 metrics give a
						// height of 1080, above 800, so "vmax_icon_480_landscape" is used.
						if (landscapeWidth >= 480 && landscapeHeight <= 800) {
							Utility.showInfoLog("vmax", "Load 320x240 icon popup Ad");
							isLargeScreenLandscape = false;
							landscapeLayout = (RelativeLayout) vi
									.inflate(adView.getContext().getResources().getIdentifier("vmax_icon_landscape", "layout",
											this.adView.getContext().getPackageName()),
											null);
						} else {
							Utility.showInfoLog("vmax", "Load 480x320 icon popup Ad");
							isLargeScreenLandscape = true;
							landscapeLayout = (RelativeLayout) vi
									.inflate(adView.getContext().getResources().getIdentifier("vmax_icon_480_landscape", "layout",
											this.adView.getContext().getPackageName()),
											null);
						}

						this.landscapeLayout = landscapeLayout;
						bindLayouts(portraitLayout, landscapeLayout);
					} catch (Exception e) {
						e.printStackTrace();
						if (nativeAd != null) {
							nativeAd.cancelRenderingNativeAd(adView);
						}
						if (nativeViewListener != null) {
							nativeViewListener.onAttachFailed(e.getMessage());
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (nativeAd != null) {
				nativeAd.cancelRenderingNativeAd(adView);
			}
			if (nativeViewListener != null) {
				nativeViewListener.onAttachFailed(e.getMessage());
			}
		}

	}

	/**
	 * Setup for Unity and Cocos2d hosts; callers check the engine flags before calling. Unlike
	 * setNativeAd, it sets the background from customStyleName, does not reset imageDownloads and
	 * never creates adContainer. Because of that, bindLayouts takes its engine branch.
	 */
	private void setupIconAd() {
		if (nativeAd.getNativeAdType() != null
				&& nativeAd.getNativeAdType().equalsIgnoreCase(
						"Inmobi Carousel")) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (nativeViewListener != null) {
						nativeViewListener
								.onAttachFailed("Cannot display Icon,Insufficient native elements.");
					}
				}
			}, 1000);
			return;
		}
		if (popupWindow != null) {
			// A null custom style gives a plain ColorDrawable. A non-empty name gives a drawable
			// built from that style's resource id. Any other value leaves the background set in
			// the constructor or by setIconStyleName.
			if (customStyleName == null) {
				popupWindow.setBackgroundDrawable(new ColorDrawable());
			} else if (!customStyleName.equals("")) {
				Utility.showInfoLog("vmax", "Set custom Unity icon style");
				popupWindow.setBackgroundDrawable(new ColorDrawable(adView.getContext().getResources().getIdentifier(customStyleName, "style", adView.getContext().getPackageName())));
			}
		}
		try {
			// Same exact-match rule as setNativeAd: an imageType whose image is missing cancels
			// rendering and returns without inflating anything.
			if (imageType.equals("imageIcon")
					&& nativeAd.getIcon() != null
					&& nativeAd.getIcon().getUrl() != null && !TextUtils.isEmpty(nativeAd.getIcon().getUrl())){
				portraitImageSpec[0] = nativeAd.getIcon().getUrl();
				portraitImageSpec[1] = 48;
				portraitImageSpec[2] = 48;
			} else if (imageType.equals("imageMain")
					&& nativeAd.getImageMain() != null
					&& nativeAd.getImageMain().getUrl() != null && !TextUtils.isEmpty(nativeAd.getImageMain().getUrl())) {
				portraitImageSpec[0] = nativeAd.getImageMain().getUrl();
				portraitImageSpec[1] = 320;
				portraitImageSpec[2] = 200;
			} else if (imageType.equals("imageMedium")
					&& nativeAd.getImageMedium() != null
					&& nativeAd.getImageMedium().getUrl() != null && !TextUtils.isEmpty(nativeAd.getImageMedium().getUrl())) {
				portraitImageSpec[0] = nativeAd.getImageMedium().getUrl();
				portraitImageSpec[1] = 320;
				portraitImageSpec[2] = 200;
			} else {
				if (nativeAd != null) {
					nativeAd.cancelRenderingNativeAd(adView);
				}
				if (nativeViewListener != null) {
					nativeViewListener
							.onAttachFailed("Cannot display "
									+ imageType
									+ " ,Insufficient native elements.");
				}
				return;
			}
			prepareIconImage();

			if (nativeAd.getImageMain() != null
					&& nativeAd.getImageMain().getUrl() != null && !TextUtils.isEmpty(nativeAd.getImageMain().getUrl())) {
				mainImageSpec[0] = nativeAd.getImageMain()
						.getUrl();
				mainImageSpec[1] = 320;
				mainImageSpec[2] = 200;
			}

			try {
				if (hasMediaViewClass) {
					portraitMediaObject = nativeAd.getMediaView();
					landscapeMediaObject = nativeAd.getMediaView();
				} else {
					portraitMediaObject = null;
					landscapeMediaObject = null;
				}
			}catch(Exception e){
				portraitMediaObject = null;
				landscapeMediaObject = null;
			}

			if (adPartner != null
					&& adPartner.equals("Vmax")) {
				if (nativeAd.getMediaView() != null) {
					portraitVmaxMediaView = (VmaxNativeMediaView) nativeAd
							.getMediaView();
					landscapeVmaxMediaView = (VmaxNativeMediaView) nativeAd
							.getMediaView();

					portraitVmaxMediaView
					.setVmaxNativeVideoViewListener(new VmaxNativeVideoViewListener() {

						@Override
						public void onVideoCompleted() {

						}

						@Override
						public void onVideoError(StringBuilder error) {
							portraitMediaView.removeAllViews();
							if (nativeAd != null) {
								nativeAd.onVideoError(error);
							}

						}

						@Override
						public void onVideoErrorAfterErrorRetry(
								StringBuilder error) {
							portraitMediaView.removeAllViews();
							if (nativeAd != null) {
								nativeAd.onVideoError(error);
							}

						}

						@Override
						public void onVideoStarted() {

						}

						@Override
						public void onVideoStopped(int position) {
							portraitMediaView.removeAllViews();
							if (nativeAd != null) {
								nativeAd.onVideoStopped(position);
							}

						}
					});

					landscapeVmaxMediaView
					.setVmaxNativeVideoViewListener(new VmaxNativeVideoViewListener() {

						@Override
						public void onVideoCompleted() {

						}

						@Override
						public void onVideoError(StringBuilder error) {
							landscapeMediaView.removeAllViews();
							if (nativeAd != null) {
								nativeAd.onVideoError(error);
							}

						}

						@Override
						public void onVideoErrorAfterErrorRetry(
								StringBuilder error) {
							landscapeMediaView.removeAllViews();
							if (nativeAd != null) {
								nativeAd.onVideoError(error);
							}

						}

						@Override
						public void onVideoStarted() {

						}

						@Override
						public void onVideoStopped(int position) {
							landscapeMediaView.removeAllViews();
							if (nativeAd != null) {
								nativeAd.onVideoStopped(position);
							}

						}
					});

				}
			}

			if (portraitMediaObject == null || landscapeMediaObject == null) {

				if (mainImageSpec[0] == null
						&& nativeAd.getImageMedium() != null
						&& nativeAd.getImageMedium().getUrl() != null && !TextUtils.isEmpty(nativeAd.getImageMedium().getUrl())) {
					Utility.showInfoLog("vmax",
							"get other image");
					mainImageSpec[0] = nativeAd.getImageMedium()
							.getUrl();
					mainImageSpec[1] = 320;
					mainImageSpec[2] = 200;
				}
			} else {
				Utility.showInfoLog("vmax","get fb media image");
			}

			adTitle = nativeAd.getTitle();

			ctaText = nativeAd.getCtaText();

			if (nativeAd.getImageAdChoice() != null
					&& nativeAd.getImageAdChoice().getUrl() != null
					&& !TextUtils.isEmpty(nativeAd.getImageAdChoice().getUrl())) {
				adChoiceImageSpec[0] = nativeAd.getImageAdChoice()
						.getUrl();
				adChoiceImageSpec[1] = 15;
				adChoiceImageSpec[2] = 15;
			}

			adDesc = nativeAd.getDesc();

			LayoutInflater vi = (LayoutInflater) adView.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Same size rules as setNativeAd: both sides at most 480 pixels give the small
			// portrait layout.
			RelativeLayout portraitLayout;
			if (screenWidth <= 480 && screenHeight <= 480) {
				isLargeScreenPortrait = false;
				Utility.showInfoLog("vmax", "Load 240x320 icon popup Ad");
				portraitLayout = (RelativeLayout) vi
						.inflate(adView.getContext().getResources().getIdentifier("vmax_icon", "layout",
								this.adView.getContext().getPackageName()),
								null);
			} else {
				isLargeScreenPortrait = true;
				Utility.showInfoLog("vmax", "Load 320x480 icon popup Ad");
				portraitLayout = (RelativeLayout) vi
						.inflate(adView.getContext().getResources().getIdentifier("vmax_icon_480", "layout",
								this.adView.getContext().getPackageName()),
								null);
			}

			this.portraitLayout = portraitLayout;

			RelativeLayout landscapeLayout;
			if (landscapeWidth >= 480 && landscapeHeight <= 800) {
				Utility.showInfoLog("vmax", "Load 320x240 icon popup Ad");
				isLargeScreenLandscape = false;
				landscapeLayout = (RelativeLayout) vi
						.inflate(adView.getContext().getResources().getIdentifier("vmax_icon_landscape", "layout",
								this.adView.getContext().getPackageName()),
								null);
			} else {
				Utility.showInfoLog("vmax", "Load 480x320 icon popup Ad");
				isLargeScreenLandscape = true;
				landscapeLayout = (RelativeLayout) vi
						.inflate(adView.getContext().getResources().getIdentifier("vmax_icon_480_landscape", "layout",
								this.adView.getContext().getPackageName()),
								null);
			}

			this.landscapeLayout = landscapeLayout;
			bindLayouts(portraitLayout, landscapeLayout);
		} catch (Exception e) {
			if (nativeAd != null) {
				nativeAd.cancelRenderingNativeAd(adView);
			}
			if (nativeViewListener != null) {
				nativeViewListener.onAttachFailed(e.getMessage());
			}
		}
	}

	/**
	 * Takes the first available image. For example, with no icon URL but a main image,
	 * iconImageSpec gets the main URL with size 320 by 200. If none exist, the spec stays empty
	 * and no icon download is queued.
	 */
	private void prepareIconImage() {
		if (nativeAd.getIcon() != null
				&& nativeAd.getIcon().getUrl() != null && !TextUtils.isEmpty(nativeAd.getIcon().getUrl())){
			iconImageSpec[0] = nativeAd.getIcon().getUrl();
			iconImageSpec[1] = 48;
			iconImageSpec[2] = 48;
		} else if (nativeAd.getImageMain() != null
				&& nativeAd.getImageMain().getUrl() != null && !TextUtils.isEmpty(nativeAd.getImageMain().getUrl())) {
			iconImageSpec[0] = nativeAd.getImageMain().getUrl();
			iconImageSpec[1] = 320;
			iconImageSpec[2] = 200;
		} else if (nativeAd.getImageMedium() != null
				&& nativeAd.getImageMedium().getUrl() != null && !TextUtils.isEmpty(nativeAd.getImageMedium().getUrl())) {
			iconImageSpec[0] = nativeAd.getImageMedium().getUrl();
			iconImageSpec[1] = 320;
			iconImageSpec[2] = 200;
		}
	}
	
	/**
	 * Looks up the close view by the tag "vmaxAdClose", not by id. A layout without that tag
	 * leaves the method doing nothing, and exceptions are ignored. A click first notifies
	 * nativeAd, then dismisses, and that dismissal destroys the ad unless an orientation change is
	 * in progress.
	 */
	private void attachCloseListener(View popupLayout) {
		try {

			ImageView popupCloseButton = (ImageView) popupLayout
					.findViewWithTag("vmaxAdClose");
									
			if (popupCloseButton != null) {
				popupCloseButton.setClickable(true);
				popupCloseButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (popupWindow != null && popupWindow.isShowing()) {
							if (nativeAd != null) {
								nativeAd.dismissExpandedAd(adView);
							}
							dismissExpandView();
						}
					}
				});
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Finds the ad-choice view by the tag "AdChoiceImage". FLAG_ACTIVITY_NEW_TASK is needed
	 * because the stored context may not be an Activity; a failed start is only logged.
	 */
	private void attachAdChoiceListener(View popupLayout) {
		try {

			ImageView popupAdChoiceImage = (ImageView) popupLayout
					.findViewWithTag("AdChoiceImage");
									
			if (popupAdChoiceImage != null) {
				popupAdChoiceImage.setClickable(true);
				popupAdChoiceImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (adChoiceUrl != null
								&& !TextUtils.isEmpty(adChoiceUrl)) {
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adChoiceUrl));
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
		} catch (Exception e) {

		}
	}
	
	
	/**
	 * Resolves every view by resource name through getIdentifier, so both layouts must define
	 * these ids. A missing title, CTA, description, ad-choice or close view throws a
	 * NullPointerException. The final catch turns that into cancelRenderingNativeAd plus
	 * onAttachFailed.
	 */
	private void bindLayouts(RelativeLayout portraitLayout,
			RelativeLayout landscapeLayout) {
		try {

			portraitRootLayout = portraitLayout;
			landscapeRootLayout = landscapeLayout;
			// The "Icon" tag is set on both roots only for the "admob" partner.
			if (adPartner != null && adPartner.equals("admob")) {
				portraitRootLayout.setTag("Icon");
				landscapeRootLayout.setTag("Icon");
			}

			TextView portraitTitle = (TextView) portraitLayout
					.findViewById(adView.getContext().getResources().getIdentifier(
							"vmax_title", "id",
							adView.getContext().getPackageName()));
			portraitIconImage = (ImageView) portraitLayout
					.findViewById(adView.getContext().getResources().getIdentifier(
							"vmax_icon", "id",
							adView.getContext().getPackageName()));
			portraitCtaButton = (Button) portraitLayout
					.findViewById(adView.getContext().getResources().getIdentifier(
							"vmax_cta", "id",
							adView.getContext().getPackageName()));
			
			portraitMainImage = (ImageView) portraitLayout
					.findViewById(adView.getContext().getResources().getIdentifier(
							"vmax_image", "id",
							adView.getContext().getPackageName()));
			portraitAdChoiceImage = portraitLayout.findViewById(context
					.getResources().getIdentifier("vmax_adchoice", "id",
							context.getPackageName()));
			portraitSponsoredText = portraitLayout.findViewById(context.getResources().getIdentifier("vmax_sponsored", "id", context.getPackageName()));
			portraitAdSource = portraitLayout.findViewById(context.getResources().getIdentifier("adSource", "id", context.getPackageName()));
			// Opens adChoiceUrl in the same way as attachAdChoiceListener, but bound by id when
			// the layout is first built.
			portraitAdChoiceImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (adChoiceUrl != null
							&& !TextUtils.isEmpty(adChoiceUrl)) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adChoiceUrl));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
				// The close click calls nativeAd.dismissExpandedAd before dismissExpandView. That
				// dismissal reaches PopupDismissListener with isOrientationChanging false, so the
				// native ad is destroyed.
				portraitCloseButton = (ImageView) portraitLayout
						.findViewById(adView.getContext().getResources()
								.getIdentifier("vmax_close_iconAd", "id",
										this.adView.getContext()
												.getPackageName()));
				portraitCloseButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (popupWindow != null && popupWindow.isShowing()) {
							if (nativeAd != null) {
								nativeAd.dismissExpandedAd(adView);
							}
							dismissExpandView();
						}
					}
				});
			portraitMediaView = (RelativeLayout) portraitLayout
					.findViewById(adView.getContext().getResources().getIdentifier(
							"fb_media_view", "id",
							adView.getContext().getPackageName()));
			portraitDescText = portraitLayout.findViewById(adView
					.getContext().getResources().getIdentifier("vmax_desc", "id",
							adView.getContext().getPackageName()));

			landscapeTitle = landscapeLayout.findViewById(adView
					.getContext().getResources().getIdentifier("vmax_title", "id",
							adView.getContext().getPackageName()));
			landscapeIconImage = landscapeLayout.findViewById(adView
					.getContext().getResources().getIdentifier("vmax_icon", "id",
							adView.getContext().getPackageName()));
			landscapeCtaButton = landscapeLayout.findViewById(adView
					.getContext().getResources().getIdentifier("vmax_cta", "id",
							adView.getContext().getPackageName()));
			landscapeMainImage = landscapeLayout.findViewById(adView
					.getContext().getResources().getIdentifier("vmax_image", "id",
							adView.getContext().getPackageName()));
			
			// Declared final because the posted runnables below capture it.
			final ImageView closeButton = (ImageView) landscapeLayout
					.findViewById(adView.getContext().getResources()
							.getIdentifier("vmax_close_iconAd", "id",
									this.adView.getContext().getPackageName()));
			closeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (popupWindow != null && popupWindow.isShowing()) {
						if (nativeAd != null) {
							nativeAd.dismissExpandedAd(adView);
						}
						dismissExpandView();
					}
				}
			});
			landscapeAdChoiceImage = landscapeLayout.findViewById(context
					.getResources().getIdentifier("vmax_adchoice", "id",
							context.getPackageName()));
			landscapeSponsored = landscapeLayout.findViewById(context.getResources().getIdentifier("vmax_sponsored", "id", context.getPackageName()));
			landscapeAdSource = landscapeLayout.findViewById(context.getResources().getIdentifier("adSource", "id", context.getPackageName()));
			landscapeAdChoiceImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (adChoiceUrl != null
							&& !TextUtils.isEmpty(adChoiceUrl)) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adChoiceUrl));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			landscapeMediaView = (RelativeLayout) landscapeLayout
					.findViewById(adView.getContext().getResources().getIdentifier(
							"fb_media_view", "id",
							adView.getContext().getPackageName()));
			landscapeDescText = (TextView) landscapeLayout
					.findViewById(adView.getContext().getResources()
							.getIdentifier("vmax_desc", "id",
									this.adView.getContext().getPackageName()));

			// The portrait CTA is hidden when ctaText is null or empty. The landscape CTA always
			// gets ctaText, even when it is empty.
			portraitTitle.setText(adTitle);
			if (ctaText != null && !TextUtils.isEmpty(ctaText)) {
				portraitCtaButton.setText(ctaText);
			} else {
				portraitCtaButton.setVisibility(View.GONE);
			}
			portraitDescText.setText(adDesc);

			landscapeTitle.setText(adTitle);
			landscapeCtaButton.setText(ctaText);
			landscapeDescText.setText(adDesc);

			// setNativeAd and setupIconAd both return before calling bindLayouts when
			// portraitImageSpec has no URL, so this block runs on every call from them.
			if (portraitImageSpec[0] != null) {
				// popupImage is the thumbnail placed in adContainer. Its click goes to
				// nativeAd.handleAdInteraction, not to the popup.
				if (!VmaxAdView.isUnityPresent && !VmaxAdView.isCocos2dPresent) {
					// The thumbnail exists only outside engine hosts. Its download joins the same
					// batch as the popup images, so adContainer shows it only once every image has
					// loaded.
					popupImage = new ImageView(context);
					
					queueImageDownload(((String) portraitImageSpec[0]),
							popupImage, ((int) portraitImageSpec[1]),
							((int) portraitImageSpec[2]));

					popupImage.setLayoutParams(imageLayoutParams);
					popupImage.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (adView != null && nativeAd != null) {
								nativeAd.handleAdInteraction();
							}
						}
					});
				}

				// Both icon views share the one iconImageSpec, so each layout gets its own
				// download entry for the same URL.
				if (portraitIconImage != null && iconImageSpec[0] != null) {
					queueImageDownload(((String) iconImageSpec[0]),
							portraitIconImage, ((int) iconImageSpec[1]),
							((int) iconImageSpec[2]));
				}

				if (landscapeIconImage != null && iconImageSpec[0] != null) {
					queueImageDownload(((String) iconImageSpec[0]),
							landscapeIconImage, ((int) iconImageSpec[1]),
							((int) iconImageSpec[2]));
				}

				// Partner rules: "facebook" shows the ad-choice image and hides both texts.
				// "flurry" shows the ad-choice image and fills adSource from getSponsored. Other
				// partners show the sponsored text and, except for "admob", reveal the close
				// button. A null adPartner shows the sponsored text but skips the close button.
				if (adPartner != null && adPartner.equals("facebook")) {
					if (portraitAdChoiceImage != null
							&& adChoiceImageSpec[0] != null) {
						queueImageDownload(
								((String) adChoiceImageSpec[0]),
								portraitAdChoiceImage,
								((int) adChoiceImageSpec[1]),
								((int) adChoiceImageSpec[2]));
						portraitAdChoiceImage.setVisibility(View.VISIBLE);
					}
					if(portraitSponsoredText!=null){
						portraitSponsoredText.setVisibility(View.GONE);
					}
					if(portraitAdSource!=null){
						portraitAdSource.setVisibility(View.GONE);
					}

				} else if (adPartner != null && adPartner.equals("flurry")) {
					if (portraitAdChoiceImage != null
							&& adChoiceImageSpec[0] != null) {
						queueImageDownload(
								((String) adChoiceImageSpec[0]),
								portraitAdChoiceImage,
								((int) adChoiceImageSpec[1]),
								((int) adChoiceImageSpec[2]));
						portraitAdChoiceImage.setVisibility(View.VISIBLE);
					}
					if(portraitAdSource!=null && nativeAd.getSponsored()!=null){
						portraitAdSource.setVisibility(View.VISIBLE);
						portraitAdSource.setText(nativeAd.getSponsored());
					}
					if(portraitSponsoredText!=null){
						portraitSponsoredText.setVisibility(View.GONE);
					}
				} else {
					if(portraitSponsoredText!=null){
						portraitSponsoredText.setVisibility(View.VISIBLE);
					}
					if(portraitAdSource!=null){
						portraitAdSource.setVisibility(View.GONE);
					}
					if (adPartner != null && !adPartner.equals("admob")) {
						if (!isLargeScreenPortrait) {
							// Both branches post the same runnable. Posting runs the visibility
							// change and bringToFront on the UI thread after work already queued
							// for the view.
							portraitCloseButton.post(new Runnable() {

								@Override
								public void run() {
									portraitCloseButton.setVisibility(View.VISIBLE);
									portraitCloseButton.bringToFront();
								}
							});
						} else {
							portraitCloseButton.post(new Runnable() {

								@Override
								public void run() {
									portraitCloseButton.setVisibility(View.VISIBLE);
									portraitCloseButton.bringToFront();
								}
							});
						}
					}
				}

				if (adPartner != null && adPartner.equals("facebook")) {
					if (landscapeAdChoiceImage != null
							&& adChoiceImageSpec[0] != null) {
						queueImageDownload(
								((String) adChoiceImageSpec[0]),
								landscapeAdChoiceImage,
								((int) adChoiceImageSpec[1]),
								((int) adChoiceImageSpec[2]));
						landscapeAdChoiceImage.setVisibility(View.VISIBLE);
					}
					if(landscapeSponsored!=null){
						landscapeSponsored.setVisibility(View.GONE);
					}
					if(landscapeAdSource!=null){
						landscapeAdSource.setVisibility(View.GONE);
					}
				} else if (adPartner != null && adPartner.equals("flurry")) {
					if (landscapeAdChoiceImage != null
							&& adChoiceImageSpec[0] != null) {
						queueImageDownload(
								((String) adChoiceImageSpec[0]),
								landscapeAdChoiceImage,
								((int) adChoiceImageSpec[1]),
								((int) adChoiceImageSpec[2]));
						landscapeAdChoiceImage.setVisibility(View.VISIBLE);
					}
					if(landscapeAdSource!=null && nativeAd.getSponsored()!=null){
						landscapeAdSource.setVisibility(View.VISIBLE);
						landscapeAdSource.setText(nativeAd.getSponsored());
					}
					if(landscapeSponsored!=null){
						landscapeSponsored.setVisibility(View.GONE);
					}
					
				} else {
					if(landscapeSponsored!=null){
						landscapeSponsored.setVisibility(View.VISIBLE);
					}
					if(landscapeAdSource!=null){
						landscapeAdSource.setVisibility(View.GONE);
					}
					
					
					if (adPartner != null && !adPartner.equals("admob")) {
						if (!isLargeScreenLandscape) {
							// The runnable is posted through landscapeTitle but acts on
							// closeButton. Both belong to the same layout, so it runs on that
							// layout's UI thread.
							landscapeTitle.post(new Runnable() {

								@Override
								public void run() {
									closeButton.setVisibility(View.VISIBLE);
									closeButton.bringToFront();
								}
							});
						} else {
							landscapeTitle.post(new Runnable() {

								@Override
								public void run() {
									closeButton.setVisibility(View.VISIBLE);
									closeButton.bringToFront();
								}
							});
						}
					}
				}
				// The main image is queued for both layouts even when a media view will cover it.
				// setMediaLayout later decides which is visible.
				if (portraitMainImage != null && mainImageSpec[0] != null) {
					queueImageDownload(
							((String) mainImageSpec[0]),
							portraitMainImage, ((int) mainImageSpec[1]),
							((int) mainImageSpec[2]));
				}

				if (landscapeMainImage != null && mainImageSpec[0] != null) {
					queueImageDownload(
							((String) mainImageSpec[0]),
							landscapeMainImage, ((int) mainImageSpec[1]),
							((int) mainImageSpec[2]));
				}

				// The app path adds the thumbnail, then calls showIconNativeAd when downloads
				// finish. The engine path, also taken if adContainer is null, shows the popup at
				// once only for "facebook" or "Vmax" with media. Otherwise it waits for
				// showUnityNativeIconAd or showCocos2dNativeIconAd. An empty batch reports
				// onAttachFailed without cancelling.
				if (adContainer != null && !VmaxAdView.isUnityPresent && !VmaxAdView.isCocos2dPresent) {
					adContainer.addView(popupImage, imageLayoutParams);
					if (imageDownloads != null
							&& imageDownloads.size() != 0) {
						ImageLoader loader = new ImageLoader(
								imageDownloads);
						loader.setNativeImageDownloadListener(new ImageDownloadListener() {

									@Override
									public void onDownloadFinished() {
										// The popup is shown before onAttachSuccess, so a listener
										// that reacts to success already finds it queued to
										// appear.
										showIconNativeAd();
										if (nativeViewListener != null) {
											nativeViewListener
													.onAttachSuccess();
										}
									}

									@Override
									public void onDownloadFailed() {
										if (nativeAd != null) {
											nativeAd.cancelRenderingNativeAd(adView);
										}
										Utility.showInfoLog("vmax",
												"Download Failed.");
										if (nativeViewListener != null) {
											nativeViewListener
													.onAttachFailed("Insufficient elements for Native Ad");
										}
									}
								});
						// All queued images, thumbnail included, succeed or fail as one batch. A
						// single failed download cancels rendering for the whole ad.
						loader.execute();
					} else {
						if (nativeViewListener != null) {
							nativeViewListener
									.onAttachFailed("Insufficient elements for Native Ad");
						}
					}
				}else{
					if (imageDownloads != null
							&& imageDownloads.size() != 0) {
						ImageLoader loader = new ImageLoader(
								imageDownloads);
						loader.setNativeImageDownloadListener(new ImageDownloadListener() {

									@Override
									public void onDownloadFinished() {
										// Media-backed ads are shown immediately on engine hosts,
										// but onAttachSuccess is reported either way.
										String partner = adPartner;
										if(partner!=null && partner.equals("facebook") && portraitMediaObject != null && landscapeMediaObject != null){
										showPopup();
										}else if(partner!= null && partner.equals("Vmax") && portraitVmaxMediaView!=null && landscapeVmaxMediaView!=null){
											showPopup();	
										}
										
										if (nativeViewListener != null) {
											nativeViewListener
													.onAttachSuccess();
										}
									}

									@Override
									public void onDownloadFailed() {
										if (nativeAd != null) {
											nativeAd.cancelRenderingNativeAd(adView);
										}
										Utility.showInfoLog("vmax",
												"Download Failed.");
										if (nativeViewListener != null) {
											nativeViewListener
													.onAttachFailed("Insufficient elements for Native Ad");
										}
									}
								});
						loader.execute();
					} else {
						if (nativeViewListener != null) {
							nativeViewListener
									.onAttachFailed("Insufficient elements for Native Ad");
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			if (nativeAd != null) {
				nativeAd.cancelRenderingNativeAd(adView);
			}
			if (nativeViewListener != null) {
				nativeViewListener.onAttachFailed(e.getMessage());
			}
		}

	}

	/**
	 * Lazily creates the set. Entries are only collected here; they start downloading when
	 * bindLayouts passes the set to an ImageLoader.
	 */
	private void queueImageDownload(String url, ImageView imageView, int width,
			int height) {
		if (imageDownloads == null) {
			imageDownloads = new HashSet<NativeImageDownload>();
		}
		imageDownloads.add(new NativeImageDownload(url, imageView, width,
				height));
	}

	/**
	 * Used only on the app path, after the download batch succeeds. A null nativeAd, left after a
	 * final dismiss, makes this a no-op.
	 */
	private void showIconNativeAd() {
		if (nativeAd != null && !VmaxAdView.isUnityPresent && !VmaxAdView.isCocos2dPresent) {
			Utility.showDebugLog("vmax", "calling showPopup");
			showPopup();

			// Flurry needs its views registered again on every show
			if (!isPopupShown || (adPartner != null && adPartner.equals("flurry"))) {
				isPopupShown = true;
				registerViewsForInteraction();
			}
		}
	}
	
	/**
	 * Engine hosts call this after setUnityNativeAd has finished loading. nativeAd.onAdExpandVmax
	 * is notified before the popup is shown, and views are registered only on the first show.
	 */
	public void showUnityNativeIconAd(){
	if (nativeAd != null && VmaxAdView.isUnityPresent) {
		if (nativeAd != null) {
			nativeAd.onAdExpandVmax();
		}
		showPopup();

		if (!isPopupShown) {
			isPopupShown = true;
			registerViewsForInteraction();

		}
	}
	
	}
	
	/**
	 * Cocos2d counterpart of showUnityNativeIconAd, with the same order: expand notice, show, then
	 * one-time registration.
	 */
	public void showCocos2dNativeIconAd(){
		if (nativeAd != null && VmaxAdView.isCocos2dPresent) {
			if (nativeAd != null) {
				nativeAd.onAdExpandVmax();
			}
			showPopup();

			if (!isPopupShown) {
				isPopupShown = true;
				registerViewsForInteraction();

			}
		}
		
	}
	
	
	

	/**
	 * Media is placed only when the popup is not already showing, so a visible popup keeps its
	 * current media. An orientation other than portrait or landscape leaves the content view
	 * unchanged.
	 */
	final void showPopup() {
		try {
			Utility.showInfoLog("vmax", "Inside showPopUp");
			if (popupWindow != null) {
				
				if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					if (!popupWindow.isShowing()) {
						setMediaLayout();
					}
					popupWindow.setContentView(landscapeLayout);

				} else if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					if (!popupWindow.isShowing()) {
						setMediaLayout();
					}
					popupWindow.setContentView(portraitLayout);

				}

				// The content view must be set before showing. setBackKeyListener runs afterwards
				// because it attaches to whatever getContentView returns.
				showPopupWhenAttached();
				setBackKeyListener();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acts only while the popup is showing. It rebuilds the landscape media without checking the
	 * configuration, then reshows with landscapeLayout. The dismiss below is marked as an
	 * orientation change, so the ad survives it.
	 */
	public void onOrientationChangedToLandscape() {
		Utility.showInfoLog("vmax", "onOrientationChangedToLandscape icon");
		if (adView != null && nativeAd != null) {
			if (popupWindow != null && popupWindow.isShowing()) {
				// Set before dismiss because dismiss runs PopupDismissListener, which must see the
				// flag to skip destroying the ad.
				isOrientationChanging = true;
				popupWindow.dismiss();
				Utility.showInfoLog("vmax",
						"onOrientationChangedToLandscape Popup");
				try {
					if (nativeAd.getNativeAdType() != null
							&& nativeAd.getNativeAdType().equals("CONTENT_AD")) {
						portraitDescText.setVisibility(View.VISIBLE);
						landscapeDescText.setVisibility(View.VISIBLE);
						portraitMediaView.setVisibility(View.GONE);
						landscapeMediaView.setVisibility(View.GONE);
						portraitMainImage.setVisibility(View.GONE);
						landscapeMainImage.setVisibility(View.GONE);
					} else {
						portraitDescText.setVisibility(View.GONE);
						landscapeDescText.setVisibility(View.GONE);
						if (adPartner != null
								&& adPartner.equals("facebook")
								&& portraitMediaObject != null
								&& portraitMediaView != null
								&& landscapeMediaView != null
								&& landscapeMediaObject != null) {
							try {
								// A view can have only one parent, so the media object is detached
								// from its previous container before being added here. Otherwise
								// addView would throw.
								View parent = (View) landscapeMediaObject;
								if (parent.getParent() != null) {
									((ViewGroup) parent.getParent())
											.removeView(parent);
								}
								landscapeMediaView.removeAllViews();
								landscapeMediaView
										.addView((RelativeLayout) landscapeMediaObject);
								Class[] parameterTypes = new Class[1];
								parameterTypes[0] = Boolean.TYPE;
								final Method setAutoplay = mediaViewClass
										.getDeclaredMethod("setAutoplay",
												parameterTypes);
								setAutoplay.invoke(mediaViewInstance, true);
								landscapeMediaView.setVisibility(View.VISIBLE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if(adPartner!=null && adPartner.equals("Vmax") && landscapeMediaView!=null && this.landscapeVmaxMediaView!=null)  {
							try {
								Utility.showInfoLog("vmax", "add vmax media view to landscape layout");
								View parent = this.landscapeVmaxMediaView;
								if (parent.getParent() != null) {
									((ViewGroup) parent.getParent())
											.removeView(parent);
								}
								// The video is resumed before the view is re-parented into the
								// landscape container. requestFocus afterwards gives it input
								// focus in the new layout.
								this.landscapeVmaxMediaView.handleResumeVideo();
								this.landscapeMediaView.removeAllViews();
								this.landscapeMediaView.addView(this.landscapeVmaxMediaView);
								landscapeVmaxMediaView.requestFocus();
								landscapeMediaView.setVisibility(View.VISIBLE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// Fallback for partners without a media view: the main image is queued
							// again and both main image views are made visible.
							if (portraitMainImage != null
									&& mainImageSpec[0] != null) {
								queueImageDownload(
										(String) mainImageSpec[0],
										portraitMainImage,
										(int) mainImageSpec[1],
										(int) mainImageSpec[2]);
								portraitMainImage.setVisibility(View.VISIBLE);
							}
							if (landscapeMainImage != null
									&& mainImageSpec[0] != null) {
								queueImageDownload(
										(String) mainImageSpec[0],
										landscapeMainImage,
										(int) mainImageSpec[1],
										(int) mainImageSpec[2]);
								landscapeMainImage.setVisibility(View.VISIBLE);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				popupWindow.setContentView(landscapeLayout);
				showPopupWhenAttached();

				

				setBackKeyListener();
			}
		}
	}

	/**
	 * Unwraps a MutableContextWrapper to find the real Activity. The show is skipped when that
	 * Activity is finishing or, on API 17 and later, destroyed. Non-Activity contexts are shown
	 * without those checks. Both paths post showAtLocation 100 ms later and log any exception it
	 * throws.
	 */
	private void showPopupWhenAttached() {
		try {
			Context baseContext;
			if (adView.getContext() instanceof MutableContextWrapper) {
				baseContext = ((MutableContextWrapper) adView.getContext())
						.getBaseContext();
			} else {
				baseContext = adView.getContext();
			}
			if (baseContext instanceof Activity) {
				boolean isTargetActivityFinished = false;
				// The reference is read right after creation, while baseContext still holds the
				// Activity strongly.
				WeakReference<Activity> weak_activity = new WeakReference<Activity>(
						(Activity) baseContext);
				if (Build.VERSION.SDK_INT >= 17) {
					if (weak_activity.get().isDestroyed()) {
						isTargetActivityFinished = true;
					}
				}
				Utility.showInfoLog("vmax",
						"WeakReference Activity isTargetActivityFinished: "
								+ isTargetActivityFinished);
				if (weak_activity.get() != null
						&& !weak_activity.get().isFinishing()
						&& !isTargetActivityFinished) {
					Utility.showInfoLog("vmax", "WeakReference Activity.");
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							try {
								popupWindow.showAtLocation(adView, Gravity.CENTER,
										0, 0);
							} catch (Exception e) {
								Utility.showInfoLog("vmax",
										"Cannot show icon PopUp: " + e.getMessage());
							}
						}
					}, 100);
				} else {
					Utility.showInfoLog("vmax",
							"Cannot show icon PopUp on finish of Activity.");
				}
			} else {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							popupWindow.showAtLocation(adView, Gravity.CENTER, 0, 0);
						} catch (Exception e) {
							Utility.showInfoLog("vmax",
									"Cannot show icon PopUp: " + e.getMessage());
						}
					}
				}, 100);
			}
		} catch (Exception e) {
			Utility.showInfoLog("vmax",
					"WeakReference icon: " + e.getMessage());
		}
	}

	/**
	 * Portrait counterpart of onOrientationChangedToLandscape. It rebuilds only the portrait media
	 * container, then reshows with portraitLayout.
	 */
	public void onOrientationChangedToPortrait() {
		Utility.showInfoLog("vmax", "onOrientationChangedToPortrait icon");
		if (adView != null && nativeAd != null) {
			if (popupWindow != null && popupWindow.isShowing()) {
				isOrientationChanging = true;
				popupWindow.dismiss();
				Utility.showInfoLog("vmax",
						"onOrientationChangedToPortrait Popup");
				try {
					if (nativeAd.getNativeAdType() != null
							&& nativeAd.getNativeAdType().equals("CONTENT_AD")) {
						portraitDescText.setVisibility(View.VISIBLE);
						landscapeDescText.setVisibility(View.VISIBLE);
						portraitMediaView.setVisibility(View.GONE);
						landscapeMediaView.setVisibility(View.GONE);
						portraitMainImage.setVisibility(View.GONE);
						landscapeMainImage.setVisibility(View.GONE);
					} else {
						portraitDescText.setVisibility(View.GONE);
						landscapeDescText.setVisibility(View.GONE);
						if (adPartner != null
								&& adPartner.equals("facebook")
								&& portraitMediaObject != null
								&& portraitMediaView != null
								&& landscapeMediaView != null
								&& landscapeMediaObject != null) {
							try {
								// The media object is detached from any parent, such as the
								// landscape container, before being added to the portrait
								// container.
								final View parent = (View) portraitMediaObject;
								if (parent.getParent() != null) {
									((ViewGroup) parent.getParent())
											.removeView(parent);
								}
								portraitMediaView.removeAllViews();
								portraitMediaView
										.addView((RelativeLayout) portraitMediaObject);
								Class[] parameterTypes = new Class[1];
								parameterTypes[0] = Boolean.TYPE;
								final Method setAutoplay = mediaViewClass
										.getDeclaredMethod("setAutoplay",
												parameterTypes);
								setAutoplay.invoke(mediaViewInstance, true);
								portraitMediaView.setVisibility(View.VISIBLE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if(adPartner!= null && adPartner.equals("Vmax") && portraitVmaxMediaView!=null && portraitMediaView!=null)  {
							try {
								Utility.showInfoLog("vmax", "add vmax media view to portrait layout");
								View parent = this.portraitVmaxMediaView;
								if (parent.getParent() != null) {
									((ViewGroup) parent.getParent())
											.removeView(parent);
								}
								this.portraitVmaxMediaView.handleResumeVideo();
								this.portraitMediaView.removeAllViews();
								this.portraitMediaView.addView(this.portraitVmaxMediaView);
								portraitVmaxMediaView.requestFocus();
								portraitMediaView.setVisibility(View.VISIBLE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else {
							if (portraitMainImage != null
									&& mainImageSpec[0] != null) {
								queueImageDownload(
										(String) mainImageSpec[0],
										portraitMainImage,
										(int) mainImageSpec[1],
										(int) mainImageSpec[2]);
								portraitMainImage.setVisibility(View.VISIBLE);
							}
							if (landscapeMainImage != null
									&& mainImageSpec[0] != null) {
								queueImageDownload(
										(String) mainImageSpec[0],
										landscapeMainImage,
										(int) mainImageSpec[1],
										(int) mainImageSpec[2]);
								landscapeMainImage.setVisibility(View.VISIBLE);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				popupWindow.setContentView(portraitLayout);
				showPopupWhenAttached();

				

				setBackKeyListener();
			}
		}
	}

	/**
	 * "CONTENT_AD" ads show the descriptions and hide all media and main images. Other ads hide
	 * the descriptions and choose by partner: the reflected media object, an InMobi primary view,
	 * the Vmax media view, or else the main images. Media partners fill only the container for the
	 * current orientation.
	 */
	private void setMediaLayout() {
		Utility.showInfoLog("vmax","setMediaLayout");
		try {
			if (nativeAd.getNativeAdType() != null
					&& nativeAd.getNativeAdType().equals("CONTENT_AD")) {
				portraitDescText.setVisibility(View.VISIBLE);
				landscapeDescText.setVisibility(View.VISIBLE);
				portraitMediaView.setVisibility(View.GONE);
				landscapeMediaView.setVisibility(View.GONE);
				portraitMainImage.setVisibility(View.GONE);
				landscapeMainImage.setVisibility(View.GONE);
			} else {
				portraitDescText.setVisibility(View.GONE);
				landscapeDescText.setVisibility(View.GONE);
				if (adPartner != null && adPartner.equals("facebook")
						&& portraitMediaObject != null
						&& portraitMediaView != null
						&& landscapeMediaView != null
						&& landscapeMediaObject != null) {
					try {
						if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							final View parent = (View) portraitMediaObject;
							if (parent.getParent() != null) {
								((ViewGroup) parent.getParent())
										.removeView(parent);
							}
							portraitMediaView.removeAllViews();
							portraitMediaView
									.addView((RelativeLayout) portraitMediaObject);
							Class[] parameterTypes = new Class[1];
							parameterTypes[0] = Boolean.TYPE;
							final Method setAutoplay = mediaViewClass
									.getDeclaredMethod("setAutoplay",
											parameterTypes);
							setAutoplay.invoke(mediaViewInstance, true);
							 portraitMediaView.setVisibility(View.VISIBLE);
						} else if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
							final View parent = (View) landscapeMediaObject;
							if (parent.getParent() != null) {
								((ViewGroup) parent.getParent())
										.removeView(parent);
							}
							landscapeMediaView.removeAllViews();
							landscapeMediaView
									.addView((RelativeLayout) landscapeMediaObject);
							Class[] parameterTypes = new Class[1];
							parameterTypes[0] = Boolean.TYPE;
							final Method setAutoplay = mediaViewClass
									.getDeclaredMethod("setAutoplay",
											parameterTypes);
							setAutoplay.invoke(mediaViewInstance, true);
							landscapeMediaView.setVisibility(View.VISIBLE);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (adPartner != null && adPartner.equals("inmobi")
						&& portraitMediaView != null
						&& landscapeMediaView != null) {
					try {
						// The InMobi class is probed on each call. If it is absent, inmobiClass
						// stays null, so the reflective call below throws. That exception is
						// caught, and the container is left unchanged.
						inmobiClass=Class.forName("com.inmobi.ads.InMobiNative");
						isInmobiPresent=true;
					} catch (Exception e) {
						try{
							Utility.showInfoLog("vmax", "VmaxNativeContentStream check mediaview class exception: "+e.getMessage());
							isInmobiPresent = false;
							inmobiClass = null;
						}catch(Exception e1){
							e1.printStackTrace();
							return;
						}
					}

					try {
						if(isInmobiPresent){
							inmobiView = nativeAd.getImobiPrimaryView();
						}else{
							inmobiView = null;
						}
						
						if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							try{
								Class[] cArg = new Class[4];  
								cArg[0] = Context.class;
								cArg[1] = View.class;
								cArg[2] = ViewGroup.class;
								cArg[3] = int.class;

								// getPrimaryViewOfWidth is called by reflection with the context,
								// the root layout, the target container and that container's
								// current width. The returned view is then detached and added to
								// the container.
								View primaryView = (View) inmobiClass.getDeclaredMethod("getPrimaryViewOfWidth", cArg).invoke(inmobiView, context, portraitRootLayout, portraitMediaView, portraitMediaView.getWidth());
								Utility.showInfoLog("vmax", "Inmobi media view to layout");
								if (primaryView.getParent() != null) {
									((ViewGroup) primaryView.getParent())
											.removeView(primaryView);
								}
								portraitMediaView.removeAllViews();
								portraitMediaView.addView(primaryView);
								portraitMediaView.setVisibility(View.VISIBLE);
							}catch(Exception e){
								e.printStackTrace();
							}
							
						} else if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
							try{
								Class[] cArg = new Class[4];  
								cArg[0] = Context.class;
								cArg[1] = View.class;
								cArg[2] = ViewGroup.class;
								cArg[3] = int.class;
								View primaryView = (View) inmobiClass.getDeclaredMethod("getPrimaryViewOfWidth", cArg).invoke(inmobiView, context, landscapeRootLayout, landscapeMediaView, landscapeMediaView.getWidth());
								Utility.showInfoLog("vmax", "Inmobi media view to layout");
								if (primaryView.getParent() != null) {
									((ViewGroup) primaryView.getParent())
											.removeView(primaryView);
								}
								landscapeMediaView.removeAllViews();
								landscapeMediaView
										.addView((RelativeLayout) primaryView);
								landscapeMediaView.setVisibility(View.VISIBLE);
							}catch(Exception e){
								e.printStackTrace();
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if(adPartner!= null && adPartner.equals("Vmax") && portraitVmaxMediaView!=null 
						&& portraitMediaView!=null && landscapeMediaView!=null && landscapeVmaxMediaView!=null)  {
					try {
						// The same VmaxNativeMediaView handling as the orientation handlers:
						// detach, resume, add, focus, show. Which container is used follows the
						// current configuration.
						if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							Utility.showInfoLog("vmax", "add vmax media view to portrait layout");
							View parent = this.portraitVmaxMediaView;
							if (parent.getParent() != null) {
								((ViewGroup) parent.getParent())
										.removeView(parent);
							}
							this.portraitVmaxMediaView.handleResumeVideo();
							this.portraitMediaView.removeAllViews();
							this.portraitMediaView.addView(this.portraitVmaxMediaView);
							portraitVmaxMediaView.requestFocus();
							portraitMediaView.setVisibility(View.VISIBLE);
						} else if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
							Utility.showInfoLog("vmax", "add vmax media view to landscape layout");
							View parent = this.landscapeVmaxMediaView;
							if (parent.getParent() != null) {
								((ViewGroup) parent.getParent())
										.removeView(parent);
							}
							this.landscapeVmaxMediaView.handleResumeVideo();
							this.landscapeMediaView.removeAllViews();
							this.landscapeMediaView.addView(this.landscapeVmaxMediaView);
							landscapeVmaxMediaView.requestFocus();
							landscapeMediaView.setVisibility(View.VISIBLE);
						}

					} catch (Exception e) {
						Utility.showInfoLog("vmax","Exception in popup: "+e.getMessage());
						e.printStackTrace();
					}

				} else {
					// Only changes visibility, because the main images were already queued in
					// bindLayouts.
					if (portraitMainImage != null
							&& mainImageSpec[0] != null) {
						portraitMainImage.setVisibility(View.VISIBLE);
					}
					if (landscapeMainImage != null
							&& mainImageSpec[0] != null) {
						landscapeMainImage.setVisibility(View.VISIBLE);
					}
				}
			}
		} catch (Exception e) {
			Utility.showInfoLog("vmax","Exception in popup: "+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Registers the root layout of the current orientation, passing it as both view arguments.
	 * Whenever the portrait CTA exists, the clickable list holds both CTA buttons. For "flurry",
	 * the close listener is also attached by tag.
	 */
	final void registerViewsForInteraction() {
		try {
			Utility.showDebugLog("vmax", "VmaxADView=== " + adView);
			if (adPartner != null && adPartner.equals("facebook")) {
				if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

					List<View> clickableViews = new ArrayList<View>();
					if (portraitCtaButton != null) {
						clickableViews.add(portraitCtaButton);
						clickableViews.add(landscapeCtaButton);
					}

					if (nativeAd != null) {
						nativeAd.registerViewForInteraction(adView,
								portraitRootLayout, portraitRootLayout,
								clickableViews);
					}
				} else if (adView.getContext().getResources()
						.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

					List<View> clickableViews = new ArrayList<View>();
					if (portraitCtaButton != null) {
						clickableViews.add(portraitCtaButton);
						clickableViews.add(landscapeCtaButton);
					}

					if (nativeAd != null) {
						nativeAd.registerViewForInteraction(adView,
								landscapeRootLayout, landscapeRootLayout,
								clickableViews);
					}
				}
			} else {

				List<View> clickableViews = new ArrayList<View>();
				if (portraitCtaButton != null) {
					clickableViews.add(portraitCtaButton);
					clickableViews.add(landscapeCtaButton);
				}
				if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

					if (nativeAd != null) {
						nativeAd.registerViewForInteraction(adView,
								portraitRootLayout, portraitRootLayout,
								clickableViews);
					}
					if (adPartner != null && adPartner.equals("flurry")) {
						attachCloseListener(portraitRootLayout);
					}

				} else if (adView.getContext().getResources()
						.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

					if (nativeAd != null) {
						nativeAd.registerViewForInteraction(adView,
								landscapeRootLayout, landscapeRootLayout,
								clickableViews);
					}
					if (adPartner != null && adPartner.equals("flurry")) {
						attachCloseListener(landscapeRootLayout);
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unless isOrientationChanging is set, this dismissal is final: PopupDismissListener destroys
	 * the native ad and reports onAdCollapsed.
	 */
	public void dismissExpandView() {
		Utility.showInfoLog("vmax", "native icon ad dismissExpandView");
		if (popupWindow != null) {
			popupWindow.dismiss();
		}

	}

	/**
	 * Makes the current content view focusable in touch mode so it receives key events. Back is
	 * always consumed; it dismisses, and notifies nativeAd, only while the popup is showing.
	 */
	private void setBackKeyListener() {
		Utility.showInfoLog("vmax", "native icon ad setBackKeyListnrToPopup");
		if (popupWindow != null) {
			popupWindow.setFocusable(true);
			popupWindow.getContentView().setFocusableInTouchMode(true);
			popupWindow.getContentView().setOnKeyListener(
					new android.view.View.OnKeyListener() {

						@Override
						public boolean onKey(View v, int keyCode,
								KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								if (popupWindow != null && popupWindow.isShowing()) {
									if (nativeAd != null) {
										nativeAd.dismissExpandedAd(adView);
									}
									dismissExpandView();
								}
								return true;
							}

							return false;
						}
					});
		}

	}

	/**
	 * Acts only while the popup is showing. The layout for the new configuration is rebuilt by
	 * setMediaLayout. When getAdchoiceActionUrl is non-empty, the view "vmax_adchoice_action" is
	 * shown and "vmax_adChoiceLayout" is hidden. For "flurry", interaction, ad-choice and close
	 * listeners are re-attached before reshowing.
	 */
	public void onConfigurationChanged() {
		Utility.showInfoLog("vmax", "onConfigurationChanged icon");
		Utility.showInfoLog(
				"vmax",
				"onConfigurationChanged icon res config orien: "
						+ adView.getContext().getResources()
								.getConfiguration().orientation);
		if (adView != null && nativeAd != null) {
			if (popupWindow != null && popupWindow.isShowing()) {
				isOrientationChanging = true;
				popupWindow.dismiss();

				if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

					Utility.showInfoLog("vmax",
							"onConfigurationChanged landscape");
					setMediaLayout();
					String adchoiceActionUrl = nativeAd.getAdchoiceActionUrl();
					if(adchoiceActionUrl!=null && !TextUtils.isEmpty(adchoiceActionUrl)){
						ImageView actionImage = landscapeLayout.findViewById(context.getResources().getIdentifier("vmax_adchoice_action", "id", context.getPackageName()));
						actionImage.setVisibility(View.VISIBLE);
						LinearLayout adChoiceImageLayout = landscapeLayout.findViewById(context.getResources().getIdentifier("vmax_adChoiceLayout", "id", context.getPackageName()));
						if(adChoiceImageLayout!=null){
							adChoiceImageLayout.setVisibility(View.GONE);
						}
					}
					// The content view is swapped before the "flurry" re-registration, which looks
					// up listeners inside the layout that will be shown.
					popupWindow.setContentView(landscapeLayout);

					if (adPartner != null && adPartner.equals("flurry")) {
						registerViewsForInteraction();
						attachAdChoiceListener(landscapeLayout);
						attachCloseListener(landscapeLayout);
					}
					showPopupWhenAttached();
					setBackKeyListener();
				} else if (adView.getContext().getResources()
						.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					Utility.showInfoLog("vmax",
							"onConfigurationChanged portrait");
					setMediaLayout();
					String adchoiceActionUrl = nativeAd.getAdchoiceActionUrl();
					if(adchoiceActionUrl!=null && !TextUtils.isEmpty(adchoiceActionUrl)){
						ImageView actionImage = portraitLayout.findViewById(context.getResources().getIdentifier("vmax_adchoice_action", "id", context.getPackageName()));
						actionImage.setVisibility(View.VISIBLE);
						LinearLayout adChoiceImageLayout = portraitLayout.findViewById(context.getResources().getIdentifier("vmax_adChoiceLayout", "id", context.getPackageName()));
						if(adChoiceImageLayout!=null){
							adChoiceImageLayout.setVisibility(View.GONE);
						}
					}
					popupWindow.setContentView(portraitLayout);

					if (adPartner != null && adPartner.equals("flurry")) {
						registerViewsForInteraction();
						attachAdChoiceListener(portraitLayout);
						attachCloseListener(portraitLayout);
					}
					showPopupWhenAttached();
					setBackKeyListener();
				}

			}
		}
	}

	/**
	 * Must be set before setNativeAd to receive failures reported during that call. Delayed
	 * callbacks read the field when they fire.
	 */
	public void setNativeViewListener(NativeViewListener nativeViewListener) {
		this.nativeViewListener = nativeViewListener;
	}

	/**
	 * Sets both style fields. A non-empty name becomes the background at once; otherwise the
	 * drawable is built from "vmax_iconPopup". The custom name is applied again if setupIconAd
	 * runs later.
	 */
	public void setIconStyleName(String styleName) {
		this.defaultStyleName = styleName;
		this.customStyleName = styleName;
		if (popupWindow != null) {
			if (defaultStyleName != null && !defaultStyleName.equals("")) {
				Utility.showInfoLog("vmax", "Set custom icon style");
				popupWindow.setBackgroundDrawable(new ColorDrawable(adView.getContext().getResources().getIdentifier(defaultStyleName, "style", adView.getContext().getPackageName())));
			} else {
				popupWindow.setBackgroundDrawable(new ColorDrawable(adView.getContext().getResources().getIdentifier("vmax_iconPopup", "style", adView.getContext().getPackageName())));
			}
		}
	}
	
	/**
	 * Unity entry point. It runs setupIconAd only while VmaxAdView.isUnityPresent is true; showing
	 * is left to showUnityNativeIconAd.
	 */
	public void setUnityNativeAd() {
		if (VmaxAdView.isUnityPresent) {
			setupIconAd();
		}
	}
	
	/**
	 * Cocos2d entry point. It runs setupIconAd only while VmaxAdView.isCocos2dPresent is true;
	 * showing is left to showCocos2dNativeIconAd.
	 */
	public void setCocos2dNativeAd() {
		if (VmaxAdView.isCocos2dPresent) {
			setupIconAd();
		}
	}

	/**
	 * Separates temporary dismissals made for an orientation change from final ones, and always
	 * clears isPopupVisibleOnScreen.
	 */
	private class PopupDismissListener implements OnDismissListener {
		@Override
		public void onDismiss() {
			Utility.showInfoLog("vmax", "Popup dismissed.");

			isPopupVisibleOnScreen = false;
			if (!isOrientationChanging) {
				// On a final dismissal, the content is cleared and the ad is destroyed. nativeAd
				// is then set to null, so later show or orientation calls do nothing because they
				// check nativeAd first.
				popupWindow.setContentView(null);
				if (nativeAd != null) {
					nativeAd.destroyVmaxNativeAdInstance();
				}
				nativeAd = null;
				if (nativeViewListener != null) {
					nativeViewListener.onAdCollapsed();
				}
			} else {
				// The popup is shown again for the new orientation
				isOrientationChanging = false;
			}
		}
	}

}
