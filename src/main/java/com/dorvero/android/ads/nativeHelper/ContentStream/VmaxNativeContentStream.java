/*
 * Builds a fixed-layout native ad view (title, call to action, description, icon, media area and
 * ad-choice badge) from a NativeAd and reports failures to a NativeViewListener. The constructor
 * reads the partner name and probes by reflection for the Facebook MediaView and InMobi native
 * classes, and setNativeAd uses those flags to decide which media view it asks the ad for.
 * setNativeAd then either hands a partner-specific root to the ad directly or inflates a layout
 * resource, fills it, and queues image downloads in a shared set. A final ImageLoader pass over
 * that set is given a listener holding this instance, so the downloads finish the render later.
 */
package com.dorvero.android.ads.nativeHelper.ContentStream;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvero.android.ads.api.ImageLoader;
import com.dorvero.android.ads.api.NativeAd;
import com.dorvero.android.ads.api.NativeImageDownload;
import com.dorvero.android.ads.api.VmaxAdView;
import com.dorvero.android.ads.nativeads.NativeViewListener;
import com.dorvero.android.ads.nativeads.VmaxNativeMediaView;
import com.dorvero.android.ads.util.Utility;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class VmaxNativeContentStream {
	/**
	 * Root container rebuilt on each setNativeAd call; it holds the inflated content or, for
	 * carousel and app-install/content types, is registered with the ad as it is.
	 */
	RelativeLayout rootLayout;
	private Context context;
	private LayoutParams layoutParams;
	/**
	 * Pending image downloads. This stays null until queueImageDownload adds the first one, and
	 * setNativeAd resets it to null at the start of every render.
	 */
	private HashSet<NativeImageDownload> imageDownloads;
	NativeViewListener listener;
	NativeAd nativeAd;
	private VmaxAdView adView;
	private RelativeLayout contentLayout;
	private ImageView iconView, largeImageView;
	private ImageView adChoiceView;
private	TextView sponsoredView,sourceView;
	private Button ctaButton;
	TextView titleView;
	private Class facebookMediaViewClass = null;
	private Object facebookMediaViewInstance = null;
	/**
	 * Set by the constructor's reflection probe; when false, setNativeAd never asks the ad for a
	 * media view on the Facebook path.
	 */
	private boolean hasFacebookMediaView;
	private  RelativeLayout mediaContainer;
	private String title = "", ctaText = "", description = "";
	private Object mediaView = null;
	private Object inmobiPrimaryView = null ; 
	private VmaxNativeMediaView vmaxMediaView = null;
	private  Class inmobiNativeClass;
	private boolean hasInmobi;
	private String partner;
	/**
	 * Must run on a thread with a Looper, because the app-install/content branch creates a Handler
	 * bound to the calling thread. Every failure lands in one of three nested catches, and each
	 * one cancels rendering on the ad and passes the exception message to onAttachFailed.
	 */
	public void setNativeAd() {
		try {

			// Default root size is 300x250 dp; the carousel branch replaces it with wrap_content.
			ViewGroup.LayoutParams adcontainerParams = new ViewGroup.LayoutParams(
					Utility.convertDpToPixel(300f),
					Utility.convertDpToPixel(250f));

			RelativeLayout _rootLayout = new RelativeLayout(context);
			_rootLayout.setLayoutParams(adcontainerParams);
			try {
				rootLayout = _rootLayout;
				imageDownloads = null;
				Utility.showInfoLog("vmax", "Inside attachNativeAd");
				if (rootLayout.getChildCount() > 0) {
					rootLayout.removeAllViews();
				}
				
				String nativeAdType = null;
				if(nativeAd != null && nativeAd.getNativeAdType() !=null){
					nativeAdType = nativeAd.getNativeAdType();
					}
				if(nativeAdType != null && nativeAdType.equals("Inmobi Carousel")){  //Inmobi Carousel Ad
					Utility.showInfoLog("vmax", "Attach Inmobi Carousel");
					ViewGroup.LayoutParams adcontainerParams1 = new ViewGroup.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);

					rootLayout.setLayoutParams(adcontainerParams1);
					this.nativeAd.registerViewForInteraction(adView,
							rootLayout, this.rootLayout, null);
					// Downloads are only started when some are queued; with an empty or null set
					// the listener is told the attach failed.
					if (imageDownloads == null || imageDownloads.size() == 0) {
						if (listener != null) {
							listener.onAttachFailed("Insufficient elements for Native Ad");
						}
					} else {
						ImageLoader imageLoader = new ImageLoader(imageDownloads);
						imageLoader
								.setNativeImageDownloadListener(new CarouselImageListener(this));
						imageLoader.execute();
					}
					return ;
				}
				else if(nativeAdType != null && (nativeAdType.equals("APP_INSTALL_AD") ||nativeAdType.equals("CONTENT_AD"))){  //App install and content ads
					rootLayout.setTag("ContentStream");
					this.nativeAd.registerViewForInteraction(adView,  rootLayout,  this.rootLayout,null);
					// The ImageHandler runs about one second after registration, through the
					// message queue of the calling thread.
					new Handler().postDelayed(new ImageHandler(this), 1000);
					return;
				}
				
				// These wrap_content params are used later when contentLayout is added to the
				// root.
				layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				title = nativeAd.getTitle();
				ctaText = nativeAd.getCtaText();
				description = nativeAd.getDesc();
				// Falls back to the second description when the first is null or empty; e.g.
				// getDesc() returning "" leads to getDesc2().
				if (description == null || (description !=null && description.equals(""))) {
					Utility.showInfoLog("vmax", "get second desc");
					description = nativeAd.getDesc2();
				}

					// Lookup failures are swallowed so the media area can still fall back to a
					// static image further down.
					if (hasFacebookMediaView) {
						
					try{
						mediaView = nativeAd.getMediaView();
					}catch(Exception ex){
						mediaView = null;
					}
					}  else {
						mediaView = null;
				
				}
					if(hasInmobi){
						try{
							inmobiPrimaryView = nativeAd.getImobiPrimaryView();
						}
						catch(Exception ex){
							inmobiPrimaryView = null; 
						}
					}else{
						inmobiPrimaryView = null; 
					}
					
					// For the Vmax partner the media view is cast straight to VmaxNativeMediaView;
					// a different type throws and is handled by the inner catch.
					if(partner != null && partner.equals("Vmax") && nativeAd.getMediaView()!=null){
						vmaxMediaView = (VmaxNativeMediaView) nativeAd.getMediaView();
					}

				
				// The layout and every view id below are resolved by name at runtime through
				// getIdentifier, so the host app's resources must define these names.
				contentLayout = (RelativeLayout) inflater
						.inflate(
								context.getResources()
										.getIdentifier(
												"vmax_content_stream",
												"layout",
												context.getPackageName()), null);

				try {
				titleView = contentLayout.findViewById(context
						.getResources().getIdentifier("vmax_tv_title_cs","id", context.getPackageName()));
				iconView = contentLayout.findViewById(context
						.getResources().getIdentifier("vmax_iv_icon_cs", "id",context.getPackageName()));
				ctaButton = contentLayout.findViewById(context
						.getResources().getIdentifier("vmax_cta_cs", "id",context.getPackageName()));

				largeImageView = (ImageView) contentLayout
						.findViewById(context
								.getResources()
								.getIdentifier(
										"vmax_iv_largeimg_cs",
										"id",
										context.getPackageName()));

				adChoiceView = contentLayout.findViewById(context
						.getResources().getIdentifier("vmax_adchoice", "id",context.getPackageName()));
				sponsoredView = contentLayout.findViewById(context
						.getResources().getIdentifier("vmax_sponsored", "id",context.getPackageName()));
				sourceView = (TextView)contentLayout.findViewById(context
						.getResources().getIdentifier("adSource", "id",context.getPackageName()));
				// Clicks on the ad-choice badge go to an ImageQueueThread built with this
				// instance.
				adChoiceView.setOnClickListener(new ImageQueueThread(this));
				mediaContainer = (RelativeLayout) contentLayout
						.findViewById(context
								.getResources()
								.getIdentifier("fb_media_view", "id",
										context.getPackageName()));
				TextView descView = (TextView) contentLayout
						.findViewById(context
								.getResources()
								.getIdentifier("vmax_tv_desc_cs","id",
										context.getPackageName()));

				titleView.setText(title);
				// An empty or null call-to-action text hides the button with GONE, so it takes no
				// space in the layout.
				if (ctaText == null || TextUtils.isEmpty(ctaText)) {
					ctaButton.setVisibility(View.GONE);
				} else {
					ctaButton.setText(ctaText);
				}
				descView.setText(description);

				if (iconView != null && nativeAd.getIcon() != null
						&& nativeAd.getIcon().getUrl() != null
						&& !TextUtils.isEmpty(nativeAd.getIcon().getUrl())) {
					// Icon downloads are requested at 48 by 48.
					queueImageDownload(nativeAd.getIcon().getUrl(), iconView,
							48, 48);
				}

				
				// Media selection tries Facebook, then InMobi, then Flurry, then Vmax, each only
				// when the partner name matches exactly; otherwise a static image fills the large
				// image view.
				if(mediaView != null && mediaContainer!=null && partner!=null && partner.equals("facebook")){
					Utility.showInfoLog("vmax", "add fb media view to layout");
					
					try {
						View mediaViewObject = (View) mediaView;
						Utility.showInfoLog("vmax", "add fb media view to layout");
						// Detaching from any previous parent first is required, because adding a
						// view that already has a parent throws.
						if(mediaViewObject.getParent() !=null){
							((ViewGroup)mediaViewObject.getParent()).removeView(mediaViewObject);
						}
						mediaContainer.removeAllViews();
						mediaContainer.addView((RelativeLayout)mediaView);
						
						Class params[] = new Class[1];

		    			params[0] = Boolean.TYPE;
		    			
						// Autoplay is switched on through reflection, on the MediaView instance
						// created in the constructor.
						Method method = facebookMediaViewClass.getDeclaredMethod("setAutoplay", params);
						Object []obj = {true};
						
						method.invoke(facebookMediaViewInstance, obj);
						mediaContainer.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
		        }else if(inmobiPrimaryView != null && mediaContainer!=null && partner!=null && partner.equals("inmobi")){
					Utility.showInfoLog("vmax", "add fb media view to layout");
					try {
						Class params[] = new Class[4];

		    			params[0] = Context.class;
		    			params[1] = View.class;
		    			params[2] = ViewGroup.class;
		    			params[3] = Integer.TYPE;
		    			Method method = inmobiNativeClass.getDeclaredMethod("getPrimaryViewOfWidth", params);
		 				 // Reflection call matching the four parameter types above; the InMobi
		 				 // view is requested at 300 dp wide and with the container passed as its
		 				 // parent.
		 				 View inmobiView = (View) method.invoke(inmobiPrimaryView, context, contentLayout, mediaContainer, Utility.convertDpToPixel(300f));
						Utility.showInfoLog("vmax", "Inmobi media view to layout");
						if(inmobiView.getParent() !=null){
							((ViewGroup)inmobiView.getParent()).removeView(inmobiView);
						}
						mediaContainer.removeAllViews();
						mediaContainer.addView(inmobiView);
						mediaContainer.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
		        }else if(partner!=null && partner.equals("flurry") && nativeAd.getMediaView() !=null){
		        		Utility.showInfoLog("vmax", "add flurry media view to layout");
						try{
							View flurryView = (View)nativeAd.getMediaView();
							
							if(flurryView.getParent() !=null){
								((ViewGroup)flurryView.getParent()).removeView(flurryView);
							}
							mediaContainer.removeAllViews();
							mediaContainer.addView(flurryView);
							mediaContainer.setVisibility(View.VISIBLE);
						}catch(Exception ex){
							ex.printStackTrace();
						}
		        }else if(vmaxMediaView != null && mediaContainer!=null && partner!=null && partner.equals("Vmax")){
		        	Utility.showInfoLog("vmax", "add vmax media view to layout");
					try {
						View view = vmaxMediaView;
						if(view.getParent() !=null){
							((ViewGroup)view.getParent()).removeView(view);
						}
						mediaContainer.removeAllViews();
						mediaContainer.addView(vmaxMediaView);
						mediaContainer.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
		        }
				else {
					// The main image is preferred; the medium image is used only when no media
					// view was obtained. Either one is requested at 320 by 200.
					if (nativeAd.getImageMain() != null
							&& nativeAd.getImageMain().getUrl() != null
							&& !TextUtils.isEmpty(nativeAd.getImageMain()
									.getUrl())) {
						queueImageDownload(nativeAd.getImageMain().getUrl(),
								(ImageView) largeImageView, 320, 200);
					} else if (mediaView == null
							&& nativeAd.getImageMedium() != null
							&& nativeAd.getImageMedium().getUrl() != null
							&& !TextUtils.isEmpty(nativeAd.getImageMedium()
									.getUrl())) {
						queueImageDownload(nativeAd.getImageMedium().getUrl(),
								(ImageView) largeImageView, 320, 200);
					} else if (listener != null) {
						listener.onAttachFailed("Insufficient elements for Native Ad");
						// Returns early on the failure path, so nothing is added to the root and
						// no downloads start.
						return;
					}
					largeImageView.setVisibility(View.VISIBLE);
				}
				
				if (partner.equals("facebook")) {
					if (adChoiceView != null && nativeAd.getImageAdChoice() != null && nativeAd.getImageAdChoice().getUrl() != null
							&& !TextUtils.isEmpty(nativeAd.getImageAdChoice().getUrl())) {
						// The ad-choice icon is queued at 15 by 15 and shown right away; the
						// bitmap arrives later through the image loader.
						queueImageDownload(
								nativeAd.getImageAdChoice().getUrl(),
								adChoiceView, 15, 15);
						adChoiceView.setVisibility(View.VISIBLE);

					}
					 if(sponsoredView!=null){
							// INVISIBLE keeps the sponsored label's space in the layout, while the
							// source label below is removed with GONE.
							sponsoredView.setVisibility(View.INVISIBLE);
						}
						if(sourceView!=null){
							sourceView.setVisibility(View.GONE);
						}
					
				}else if (partner.equals("flurry")) {
					if (adChoiceView != null && nativeAd.getImageAdChoice() != null && nativeAd.getImageAdChoice().getUrl() != null
							&& !TextUtils.isEmpty(nativeAd.getImageAdChoice().getUrl())) {
						queueImageDownload(
								nativeAd.getImageAdChoice().getUrl(),
								adChoiceView, 15, 15);
						adChoiceView.setVisibility(View.VISIBLE);

					}
					// Flurry shows its sponsored text in the source label instead of the generic
					// sponsored label.
					if(sourceView!=null && nativeAd.getSponsored()!=null){
						sourceView.setVisibility(View.VISIBLE);
						sourceView.setText(nativeAd.getSponsored());
					}
					 if(sponsoredView!=null){
							sponsoredView.setVisibility(View.INVISIBLE);
						}
				}
					else {
						if(sponsoredView!=null){
						sponsoredView.setVisibility(View.VISIBLE);
						
						}
						if(sourceView!=null){
							sourceView.setVisibility(View.GONE);
						}
						// For any other partner a RenderRunnable is posted to the title view's
						// message queue and runs after this method returns.
						titleView.post(new RenderRunnable(this));
					}

			

				rootLayout.addView(contentLayout, layoutParams);

				try {
					List<View> clickableViews = new ArrayList<View>();
			
					if (ctaButton != null) {
						clickableViews.add(ctaButton);
					}
					
					if (nativeAd != null) {
						// Only the call-to-action button is passed as clickable, and the inflated
						// content layout, not the root, is registered with the ad.
						nativeAd.registerViewForInteraction(adView,
								contentLayout, contentLayout, clickableViews);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// A render that queued no images fails here even if its text and media were
				// filled; e.g. a Facebook ad with a media view but no icon or ad-choice URL.
				if (imageDownloads == null || imageDownloads.size() == 0) {
					if (listener != null) {
						listener.onAttachFailed("Insufficient elements for Native Ad");
					}
				} else {
					ImageLoader imageLoader = new ImageLoader(imageDownloads);
					imageLoader.setNativeImageDownloadListener(new ContentImageListener(this));
					imageLoader.execute();
				}

				} catch (Exception ex) {
					if (nativeAd != null) {
						nativeAd.cancelRenderingNativeAd(adView);
					}
					if (listener != null) {
						listener.onAttachFailed(ex.getMessage());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (nativeAd != null) {
					nativeAd.cancelRenderingNativeAd(adView);
				}
				if (listener != null) {
					listener.onAttachFailed(e.getMessage());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			if (nativeAd != null) {
				nativeAd.cancelRenderingNativeAd(adView);
			}
			if (listener != null) {
				listener.onAttachFailed(ex.getMessage());
			}
		}
	}

	/**
	 * Adds one download request to the shared set, creating the set on first use; the two sizes
	 * are passed to NativeImageDownload as given.
	 */
	private void queueImageDownload(String url, ImageView iv, int length,
			int breath) {
		if (imageDownloads == null) {
			imageDownloads = new HashSet<NativeImageDownload>();
		}
		NativeImageDownload downloadTask = new NativeImageDownload(url, iv,
				length, breath);
		imageDownloads.add(downloadTask);
	}

	/**
	 * Both the context and the partner name are taken once here, so a later change on the ad or
	 * view is not seen by setNativeAd.
	 */
	public VmaxNativeContentStream(VmaxAdView adView, NativeAd nativeAd) {
		this.nativeAd = nativeAd;
		context = adView.getContext();
		partner = nativeAd.getNativeAdPartner();
		this.adView = adView;
		/*
		 * Check facebook MediaView availability
		 */
		try {
			facebookMediaViewClass =   Class.forName("com.facebook.ads.MediaView");
			// The probe builds an instance with the Context constructor, not just a class lookup;
			// any failure, including a missing class, clears both fields and the flag.
			facebookMediaViewInstance =  facebookMediaViewClass.getConstructor(Context.class).newInstance(context);
			hasFacebookMediaView = true;
		} catch (Exception e) {
			Utility.showInfoLog("vmax",
					"VmaxNativeContentStream check mediaview class exception: "
							+ e.getMessage());
			hasFacebookMediaView = false;
			facebookMediaViewClass = null;
			facebookMediaViewInstance  =null;
		}

		/*
		 * Check inmobi availability
		 */
		try {
			// Only the class is loaded here; setNativeAd calls getPrimaryViewOfWidth on the view
			// object the ad returns.
			inmobiNativeClass =   Class.forName("com.inmobi.ads.InMobiNative");
			hasInmobi =  true;
		} catch (Exception e) {
			Utility.showInfoLog("vmax",
					"VmaxNativeContentStream check mediaview class exception: "
							+ e.getMessage());
			hasInmobi = false;
			inmobiNativeClass = null;
		}
	}
	/**
	 * Listener used for all onAttachFailed reports; until this is set, failures are only logged or
	 * printed.
	 */
	public void setNativeViewListener(NativeViewListener listener) {
		this.listener = listener;
	}
}
