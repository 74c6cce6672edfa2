/*
 * Builds an in-feed native ad view and reports the outcome through a NativeViewListener. The
 * caller sets the listener and an optional strict spot size, then calls setNativeAd. That method
 * sizes a RelativeLayout container from the device class or from that strict size. It then takes
 * one of two paths: for ad types that render themselves, it hands the container straight to the
 * NativeAd; otherwise it inflates a layout resolved by resource name, fills in title, description,
 * call-to-action and icon, applies partner-specific ad-choice and sponsor views, and registers the
 * views for clicks. Image URLs are queued in a set that an ImageLoader downloads, and its success
 * or failure drives the listener. An exception at any stage cancels rendering on the VmaxAdView
 * and reports failure.
 */
package com.dorvero.android.ads.nativeHelper.Infeed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvero.android.ads.api.ImageLoader;
import com.dorvero.android.ads.api.NativeAd;
import com.dorvero.android.ads.api.NativeImageDownload;
import com.dorvero.android.ads.api.VmaxAdView;
import com.dorvero.android.ads.nativeads.NativeViewListener;
import com.dorvero.android.ads.util.Utility;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class VmaxNativeInfeed {
    private TextView titleView;
    NativeAd nativeAd;
    private ImageView iconView;
    private ImageView adChoiceIcon;
    LinearLayout adChoiceLayout;
    private Button ctaButton;
    Context context;
    private String partner;
    private VmaxAdView.AdspotSize adspotSize;
    /**
     * Queued icon and ad-choice downloads. addImageDownload creates the set lazily, and every
     * setNativeAd call resets it to null, so a null or empty set after layout means there is
     * nothing to load.
     */
    private HashSet<NativeImageDownload> imageDownloads;
    /**
     * Partner media support is probed by reflection: mediaViewAvailable is true only when the
     * class loads, and only then is primaryView fetched from the ad.
     */
    private Class mediaViewClass = null;
    private Object primaryView = null;
    private boolean mediaViewAvailable;
    /**
     * Spot-sized container built in setNativeAd; the inflated layout is added to it.
     */
    RelativeLayout adContainer;
    ImageView bannerImage;
    LinearLayout elementContainer;
    private ViewGroup.LayoutParams layoutParams;
    private String title = "";
    private String ctaText = "";
    private String description = "";
    private TextView sponsoredView;
    private TextView adSourceView;
    /**
     * Chooses whether the banner image or the CTA button is registered as clickable; setNativeAd
     * resets it to false at its start.
     */
    private boolean showBannerImage = false;
    private RelativeLayout feedLayout;
    /**
     * May be null. It is read when callbacks fire, including the delayed ones, not when they are
     * scheduled.
     */
    NativeViewListener listener;
    VmaxAdView adView;

    /**
     * Context and partner are taken from the arguments at once. Partner is later compared with
     * equals, so a null partner makes setNativeAd fall into its catch and report failure.
     */
    public VmaxNativeInfeed(VmaxAdView adView, NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        this.context = adView.getContext();
        this.partner = nativeAd.getNativeAdPartner();
        this.adView = adView;
    }

    /**
     * Queues one download of url into imageView at the given width and height in the set that
     * ImageLoader later consumes.
     */
    private void addImageDownload(String url, ImageView imageView, int width, int height) {
        if (imageDownloads == null) imageDownloads = new HashSet<>();
        imageDownloads.add(new NativeImageDownload(url, imageView, width, height));
    }

    /**
     * Must run on a thread with a Looper, because new Handler() binds to the current one and
     * otherwise throws; that ends in the outer catch and onAttachFailed. Call
     * setNativeViewListener and setStrictSize first, since both are read here.
     */
    public void setNativeAd() {
        try {
            // Dimensions are in dp. Tablets default to 728x90 and other devices to 320x50, and a
            // strict leaderboard or standard-banner size overrides the device default. Example: a
            // phone with setStrictSize(LEADERBOARD_728x90) gets 728x90.
            int height = 90, width = 0;
            RelativeLayout rootView = null;
            if (isTablet(context)) {
                height = 90;
                width = 728;
            } else {
                height = 50;
                width = 320;
            }
            if (adspotSize != null && adspotSize == VmaxAdView.AdspotSize.LEADERBOARD_728x90) {
                height = 90;
                width = 728;
            } else if (adspotSize != null && adspotSize == VmaxAdView.AdspotSize.STANDARD_BANNER_320x50) {
                height = 50;
                width = 320;
            }

            // Utility.convertDpToPixel converts both dimensions to pixels for the container's
            // fixed size.
            ViewGroup.LayoutParams layoutParamsActual = new ViewGroup.LayoutParams(Utility.convertDpToPixel(width), Utility.convertDpToPixel(height));    // in DP
            // This local adView shadows the VmaxAdView field inside this try, so the field is
            // reached as this.adView below.
            RelativeLayout adView = new RelativeLayout(context);
            adView.setLayoutParams(layoutParamsActual);
            try {
                showBannerImage = false;
                imageDownloads = null;
                adContainer = adView;
                Utility.showInfoLog("vmax", "Inside attachNativeAd");
                if (adContainer.getChildCount() > 0) adContainer.removeAllViews();

                String adType = null;
                if (nativeAd != null && nativeAd.getNativeAdType() != null)
                    adType = nativeAd.getNativeAdType();
                // These two types render into the container themselves. The whole container is
                // passed as both ad view and click target, and success is reported after a fixed
                // one-second delay rather than after any load.
                if (adType != null && (adType.equals("APP_INSTALL_AD") || adType.equals("CONTENT_AD"))) {
                    adContainer.setTag("Infeed");
                    nativeAd.registerViewForInteraction(this.adView, adContainer, adContainer, null);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onAttachSuccess();
                        }
                    }, 1000);
                    return;
                } else if (adType != null && adType.equals("Inmobi Carousel")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)
                                listener.onAttachSuccess();
                        }
                    }, 1000);
                    return;
                }

                // Wrap-content params, used when adding the inflated layout to the fixed-size
                // container.
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                title = nativeAd.getTitle();
                ctaText = nativeAd.getCtaText();
                description = nativeAd.getDesc();
                // Layouts and ids are looked up by name through getIdentifier, so the host app
                // must ship these names; a missing layout resolves to 0, inflate throws, and
                // control reaches the catch. The choice mirrors the size logic above: the small
                // layout by default, the 728x90 one on tablets, and a strict size overriding both.
                rootView = (RelativeLayout) inflater.inflate(context.getResources().getIdentifier("vmax_in_feed", "layout", context.getPackageName()), null);
                if (isTablet(context)) {
                    rootView = (RelativeLayout) inflater.inflate(context.getResources().getIdentifier("vmax_in_feed_728x90", "layout", context.getPackageName()), null);
                }
                if (adspotSize != null && adspotSize == VmaxAdView.AdspotSize.LEADERBOARD_728x90) {
                    rootView = (RelativeLayout) inflater.inflate(context.getResources().getIdentifier("vmax_in_feed_728x90", "layout", context.getPackageName()), null);
                } else if (adspotSize != null && adspotSize == VmaxAdView.AdspotSize.STANDARD_BANNER_320x50) {
                    rootView = (RelativeLayout) inflater.inflate(context.getResources().getIdentifier("vmax_in_feed", "layout", context.getPackageName()), null);
                }
                // register and show news feed
                try {
                    Utility.showInfoLog("vmax", "Inside registerAndShowNewsFeed");
                    feedLayout = rootView;
                    // A view missing from the layout gives null. tvDesc, titleView, adChoiceIcon
                    // and ctaButton are used without checks, so their absence throws into the
                    // catch below, while sponsoredView, adSourceView and bannerImage are
                    // null-checked.
                    TextView tvDesc = feedLayout.findViewById(context.getResources().getIdentifier("vmax_tv_desc", "id", context.getPackageName()));
                    titleView = feedLayout.findViewById(context.getResources().getIdentifier("vmax_tv_title", "id", context.getPackageName()));
                    iconView = feedLayout.findViewById(context.getResources().getIdentifier("vmax_iv_icon", "id", context.getPackageName()));
                    adChoiceIcon = feedLayout.findViewById(context.getResources().getIdentifier("vmax_adchoice", "id", context.getPackageName()));
                    adChoiceLayout = feedLayout.findViewById(context.getResources().getIdentifier("vmax_adChoiceLayout", "id", context.getPackageName()));
                    sponsoredView = feedLayout.findViewById(context.getResources().getIdentifier("vmax_sponsored", "id", context.getPackageName()));
                    adSourceView = feedLayout.findViewById(context.getResources().getIdentifier("adSource", "id", context.getPackageName()));
                    bannerImage = feedLayout.findViewById(context.getResources().getIdentifier("recoverBannerImage", "id", context.getPackageName()));
                    elementContainer = feedLayout.findViewById(context.getResources().getIdentifier("infeedElementContainer", "id", context.getPackageName()));
                    // Setting any click listener makes the icon consume its own taps instead of
                    // passing them to the parent; this one does nothing further.
                    adChoiceIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    ctaButton = feedLayout.findViewById(context.getResources().getIdentifier("vmax_cta", "id", context.getPackageName()));
                    titleView.setText(title);
                    tvDesc.setText(description);
                    // An empty CTA hides the button, but the button is still added to
                    // clickableViews below.
                    if (ctaText != null && !TextUtils.isEmpty(ctaText)) {
                        ctaButton.setText(ctaText);
                    } else {
                        ctaButton.setVisibility(View.GONE);
                    }
                    // The 48x48 icon is the main download. Without it, and without an ad-choice
                    // image, the set stays empty and the attach fails below.
                    if (nativeAd.getIcon() != null && nativeAd.getIcon().getUrl() != null && !TextUtils.isEmpty(nativeAd.getIcon().getUrl())) {
                        addImageDownload(nativeAd.getIcon().getUrl(), iconView, 48, 48);
                    }
                    // Partner names are matched exactly and case-sensitively; an unknown partner
                    // takes the last branch.
                    if (partner.equals("facebook")) {
                        if (nativeAd.getImageAdChoice() != null && nativeAd.getImageAdChoice().getUrl() != null && !TextUtils.isEmpty(nativeAd.getImageAdChoice().getUrl())) {
                            // The ad-choice image is loaded at 15x15 and only then made visible.
                            addImageDownload(nativeAd.getImageAdChoice().getUrl(), adChoiceIcon, 15, 15);
                            adChoiceIcon.setVisibility(View.VISIBLE);
                        }
                        if (sponsoredView != null)
                            sponsoredView.setVisibility(View.INVISIBLE);
                        if (adSourceView != null)
                            adSourceView.setVisibility(View.GONE);
                    } else if (partner.equals("inmobi")) {
                        // Loads the partner's native class by name so the app still runs without
                        // that library; on failure primaryView stays null.
                        try {
                            mediaViewClass = Class.forName("com.inmobi.ads.InMobiNative");
                            mediaViewAvailable = true;
                        } catch (Exception ex) {
                            Utility.showInfoLog("vmax", "VmaxNativeContentStream check mediaview class exception: " + ex.getMessage());
                            mediaViewAvailable = false;
                            mediaViewClass = null;
                        }
                        try {
                            if (mediaViewAvailable)
                                primaryView = nativeAd.getImobiPrimaryView();
                            else
                                primaryView = null;
                        } catch (Exception e) {
                            primaryView = null;
                        }
                        try {
                            // Looks up getPrimaryViewOfWidth(Context, View, ViewGroup, int) by
                            // reflection and calls it on primaryView, with the inflated root,
                            // adChoiceLayout as parent and 25 as the int argument. A null class or
                            // view, or a missing method, throws and is only printed, leaving
                            // adChoiceLayout as inflated.
                            final Class[] params = new Class[4];
                            params[0] = Context.class;
                            params[1] = View.class;
                            params[2] = ViewGroup.class;
                            params[3] = int.class;
                            Method method = mediaViewClass.getDeclaredMethod("getPrimaryViewOfWidth", params);
                            View adMediaView = (View) method.invoke(primaryView, context, rootView, adChoiceLayout, 25);
                            Utility.showInfoLog("vmax", "Inmobi media view to layout");
                            // A view can have only one parent, so it is detached first; otherwise
                            // addView would throw IllegalStateException.
                            if (adMediaView.getParent() != null)
                                ((ViewGroup) adMediaView.getParent()).removeView(adMediaView);
                            adChoiceLayout.removeAllViews();
                            adChoiceLayout.addView(adMediaView);
                            adChoiceLayout.setVisibility(View.VISIBLE);
                        } catch (Exception ex) { ex.printStackTrace(); }
                    } else if (partner.equals("flurry")) {
                        if (nativeAd.getImageAdChoice() != null && nativeAd.getImageAdChoice().getUrl() != null && !TextUtils.isEmpty(nativeAd.getImageAdChoice().getUrl())) {
                            addImageDownload(nativeAd.getImageAdChoice().getUrl(), adChoiceIcon, 15, 15);
                            adChoiceIcon.setVisibility(View.VISIBLE);
                        }
                        // The source view shows the sponsored text only when the ad provides it.
                        if (adSourceView != null && nativeAd.getSponsored() != null) {
                            adSourceView.setVisibility(View.VISIBLE);
                            adSourceView.setText(nativeAd.getSponsored());
                        }
                        if (sponsoredView != null)
                            sponsoredView.setVisibility(View.INVISIBLE);
                    } else {
                        if (sponsoredView != null)
                            sponsoredView.setVisibility(View.VISIBLE);
                        if (adSourceView != null)
                            adSourceView.setVisibility(View.GONE);
                        titleView.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                    }
                    // The layout joins the container before registerViewForInteraction receives
                    // it.
                    adContainer.addView(rootView, layoutParams);
                    try {
                        List<View> clickableViews = new ArrayList<>();
                        // Since showBannerImage was set to false above, only the CTA button is
                        // registered as clickable, even when it is hidden.
                        if (ctaButton != null && !showBannerImage)
                            clickableViews.add(ctaButton);
                        if (showBannerImage && bannerImage != null)
                            clickableViews.add(bannerImage);
                        // Registration errors are only printed, so the image loading below still
                        // runs.
                        if (nativeAd != null)
                            nativeAd.registerViewForInteraction(this.adView, feedLayout, feedLayout, clickableViews);
                    } catch (Exception e) { e.printStackTrace(); }
                    // With no queued images the ad is treated as incomplete: failure is reported
                    // and nothing is loaded, though the layout stays in the container and
                    // registered.
                    if (imageDownloads == null || imageDownloads.size() == 0) {
                        if (listener != null)
                            listener.onAttachFailed("Insufficient element for Native Ad");
                        return;
                    }
                    // ImageLoader downloads the queued images and calls back once; the listener
                    // hears either success or the exception's message.
                    ImageLoader conImageLoader = new ImageLoader(imageDownloads);
                    conImageLoader.setNativeImageDownloadListener(new ImageLoader.OnNativeImageDownloadListener() {
                        @Override
                        public void onSuccess() {
                            if (listener != null) {
                                listener.onAttachSuccess();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            if (listener != null) listener.onAttachFailed(e.getMessage());
                        }
                    });
                    conImageLoader.execute();
                } catch (Exception e) {
                    Utility.showInfoLog("vmax", "Inside registerAndShowNewsFeed Exception: " + e);
                    e.printStackTrace();
                    if (nativeAd != null)
                        nativeAd.cancelRenderingNativeAd(this.adView);
                    if (listener != null)
                        listener.onAttachFailed(e.getMessage());
                }
            } catch (Exception e) {
                Utility.showInfoLog("vmax", "Inside attachNativeAd Exception: " + e);
                e.printStackTrace();
                if (nativeAd != null)
                    nativeAd.cancelRenderingNativeAd(this.adView);
                if (listener != null)
                    listener.onAttachFailed(e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (nativeAd != null)
                nativeAd.cancelRenderingNativeAd(adView);
            if (listener != null)
                listener.onAttachFailed(e.getMessage());
        }
    }

    /**
     * True for large and extra-large screen size classes: the masked size value is compared with
     * SCREENLAYOUT_SIZE_LARGE, so small and normal screens count as phones.
     */
    private static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public void setNativeViewListener(NativeViewListener listener) {
        this.listener = listener;
    }

    /**
     * Forces the 728x90 or the 320x50 layout regardless of device; any other value keeps the
     * device default. Takes effect at the next setNativeAd.
     */
    public void setStrictSize(VmaxAdView.AdspotSize adspotSize) {
        this.adspotSize = adspotSize;
    }
}
