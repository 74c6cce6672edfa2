/*
 * Shows a native ad full screen, taking the ad, its view and its listener from the AdManager
 * singleton, and picking a layout from the orientation, the screen size, the device type and the
 * layout ids passed in the intent. attachNativeAd routes by ad type: one type is rejected, unified
 * ads are registered as a whole, and the rest have their asset strings copied into fields, which
 * populateAndShowAd binds to tagged views while also placing partner media views and queuing image
 * downloads. A skip view counts down closeDelay seconds before it turns into the close control,
 * and back is ignored while that runs. A configuration change rebuilds the layout, the skip view
 * and the binding from scratch, while the pending flags keep onRendered to one call and closeAd to
 * one release and finish.
 */
package com.dorvero.android.ads.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.dorvero.android.ads.nativeads.NativeAdListener;
import com.dorvero.android.ads.nativeads.VmaxNativeMediaView;
import com.dorvero.android.ads.util.AdUtils;
import com.dorvero.android.ads.util.UrlUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashSet;

/**
 * Activity that owns the whole lifetime of one full-screen native ad; closeAd is the single exit
 * path, and each failure path calls it before the listener hears onRenderFailed.
 */
public class FullscreenNativeAdActivity extends Activity {

    private NativeAd nativeAd;
    private AdManager adManager;
    private VmaxAdView adView;
    private NativeAdListener adListener;
    /**
     * Partner name read from the ad in onCreate; populateAndShowAd compares it with fixed strings
     * to choose how media, icons, badge and ad-choice views are placed.
     */
    private String adPartner;
    /**
     * Intent extras carry the keep-screen-on switch, the two custom layout ids and the close
     * delay; without extras onCreate finishes at once.
     */
    private Bundle intentExtras;

    private RelativeLayout rootLayout;
    private TextView skipView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView description2View;
    private TextView addressView;
    private RatingBar ratingBar;
    private TextView likesView;
    private TextView downloadsView;
    private TextView priceView;
    private Button ctaButton;
    private TextView adSourceView;
    private FrameLayout adChoiceLayout;
    private LinearLayout downloadsLayout, likeLayout;
    private TextView adBadgeView;
    private TextView displayUrlView;
    private TextView phoneView;

    private RelativeLayout fbIconView;

    /**
     * Asset strings start empty and are overwritten by attachNativeAd from the ad's getters, which
     * may set them to null, so every reader checks both null and empty.
     */
    private String titleText = "";
    private String ctaText = "";
    private String descriptionText = "";
    private String description2Text = "";
    private String addressText = "";
    private String likesText = "";
    private String downloadsText = "";
    private String priceText = "";
    private String salePriceText = "";
    /**
     * Combined price label built in attachNativeAd; it stays empty when neither price nor sale
     * price is set, which hides the price view.
     */
    private String formattedPrice = "";
    private String phoneText = "";
    private String displayUrlText = "";
    private String ratingText = "";

    /**
     * Set by the reflection probe in onCreate; hasFbMediaClass records whether that probe worked.
     */
    private Class mediaViewClass = null;
    private Class inmobiNativeClass = null;
    private Object mediaViewInstance = null;
    /**
     * Partner media view and primary view fetched from the ad only when the matching reflection
     * probe worked; a getter that throws leaves them null so the partner branch is skipped.
     */
    private Object mediaViewObject = null;
    private Object inmobiPrimaryView = null;

    /**
     * Image and GIF downloads queued while views are bound; populateAndShowAd hands the whole set
     * to one ImageLoader, and a configuration change clears it so old views are not loaded.
     */
    private HashSet<NativeImageDownload> imageDownloads;

    private boolean hasFbMediaClass, hasInmobiClass;

    private RelativeLayout mediaLayout;
    private ProgressBar progressBar;
    private FrameLayout iconLayout;
    /**
     * SDK media view, set only for the partner branch that uses VmaxNativeMediaView; lifecycle
     * callbacks and closeAd forward to it when it is non-null.
     */
    private VmaxNativeMediaView vmaxMediaView = null;

    /**
     * Custom layout ids from the intent, where -1 marks a layout that was not supplied.
     */
    private int portraitLayoutId, landscapeLayoutId;
    /**
     * Holds either a Configuration orientation value or, after a landscape change under the
     * default layout, 0; populateAndShowAd accepts 0 or 2 as landscape.
     */
    private int currentOrientation = 0;
    /**
     * Seconds before the skip view may close the ad; each countdown tick lowers it, so a rebuild
     * after a rotation restarts the countdown with only the seconds left.
     */
    private int closeDelay = 0;
    private boolean adVisible = true;

    /**
     * One-shot guards: each is cleared before its action runs, so onRendered for unified ads,
     * onRendered for other ads, and closeAd each happen at most once even when a rotation re-runs
     * the binding.
     */
    private boolean unifiedRenderPending = true;
    private boolean renderCallbackPending = true;
    private boolean finishPending = true;

    /**
     * True when the built-in layouts are used and swapped per orientation; false when any custom
     * layout id is given.
     */
    private boolean autoOrientation = true;
    /**
     * True when only one custom layout exists and the orientation was pinned to it, so rotations
     * need no new inflation.
     */
    private boolean orientationLocked = false;

    /**
     * Compound drawables saved from the skip view before the countdown clears them; they are put
     * back when the view becomes clickable.
     */
    private Drawable[] skipDrawables;
    /**
     * Keeps bindSkipClick from being called twice; reset on a configuration change because the
     * skip view is a new view then.
     */
    private boolean skipListenerSet = false;

    private CountDownTimer skipTimer;
    /**
     * True while the skip countdown runs; back handling is ignored until it turns false in
     * onFinish or restoreSkipText.
     */
    private boolean countdownActive = false;

    /**
     * Skip label taken from the layout's text; the token SKIP_COUNTER in it is replaced by the
     * seconds left during the countdown.
     */
    String skipTemplate="";

    /**
     * Queues a sized image download for an ImageView, creating the set on first use; width and
     * height are passed through to NativeImageDownload.
     */
    private void addImageDownload(String url, ImageView imgView, int width, int height, byte[] imgDownload) {
        try {
            if (null == imageDownloads) {
                imageDownloads = new HashSet<>();
            }
            imageDownloads.add(new NativeImageDownload(url, imgView, width, height, imgDownload));
        } catch (Exception e) {
            Log.e("vmax", "addImgDownloadUrl: " + e.getMessage());
        }
    }

    /**
     * Shows a centred spinner, then picks a render path by ad type; each failure cancels rendering
     * on the ad view, closes the activity and reports the message to the listener.
     */
    private void attachNativeAd() {
        try {
            Log.i("vmax", "Inside attachNativeAd");

            // Spinner stays until a render callback hides it; it is added on top of whatever
            // layout the root holds.
            progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyle);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootLayout.addView(progressBar, lp);

            String nativeAdType = null;
            if (nativeAd != null && nativeAd.getNativeAdType() != null) {
                nativeAdType = nativeAd.getNativeAdType();
            }

            // Carousel ads of this type are rejected, but only after a one second delay, after
            // which rendering is cancelled and the failure reported.
            if (nativeAdType != null && nativeAdType.equals("Inmobi Carousel")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (nativeAd != null) {
                                nativeAd.cancelRenderingNativeAd(adView);
                            }
                            if (adListener != null) {
                                closeAd();
                                adListener.onRenderFailed("Cannot Render Inmobi carousel Ads in Vmax Native Interstitial format");
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }, 1000);
            } else if (nativeAdType != null && nativeAdType.equals("UNIFIED_AD")) {
                // The root's tag marks whether the default auto-oriented layout or a custom one is
                // used; it is set before registration, which is handed the root.
                if (autoOrientation) {
                    rootLayout.setTag("NativeInterstitial");
                } else {
                    rootLayout.setTag("CustomNativeInterstitial");
                }
                // Unified ads register the whole root as both container and click area, with no
                // separate clickable list.
                nativeAd.registerViewForInteraction(adView, rootLayout, rootLayout, null);
                // Unified ads bind no assets here, so onRendered follows after a fixed one second
                // delay; unifiedRenderPending keeps a later rotation from reporting it again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar.setVisibility(View.GONE);
                            if (adListener != null&&unifiedRenderPending) {
                                unifiedRenderPending = false;
                                adListener.onRendered(rootLayout);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 1000);
            } else {
                titleText = nativeAd.getTitle();
                ctaText = nativeAd.getCtaText();
                descriptionText = nativeAd.getDesc();
                description2Text = nativeAd.getDesc2();
                addressText = nativeAd.getAddress();
                likesText = nativeAd.getLikes();
                downloadsText = nativeAd.getDownloads();
                priceText = nativeAd.getPrice();
                salePriceText = nativeAd.getSalePrice();
                // Picks the price label: both prices give "price / sale", for example 1200 and 999
                // give "1K / 999"; one price alone gives that price; none leaves the previous
                // value.
                if (priceText != null && !TextUtils.isEmpty(priceText) && salePriceText != null && !TextUtils.isEmpty(salePriceText)) {
                    formattedPrice = formatCount(priceText) + " / " + formatCount(salePriceText);
                } else if (priceText != null && !TextUtils.isEmpty(priceText) && (salePriceText == null || TextUtils.isEmpty(salePriceText))) {
                    formattedPrice = formatCount(priceText);
                } else if (salePriceText != null && !TextUtils.isEmpty(salePriceText) && (priceText == null || TextUtils.isEmpty(priceText))) {
                    formattedPrice = formatCount(salePriceText);
                }
                phoneText = nativeAd.getPhone();
                displayUrlText = nativeAd.getDisplayurl();
                ratingText = nativeAd.getRating();


                // Media objects are fetched only when the partner class was found at start, so an
                // ad from an absent library never reaches the reflection code.
                if (hasFbMediaClass) {
                    try {
                        mediaViewObject = nativeAd.getMediaView();
                    } catch (Exception e) {
                        mediaViewObject = null;
                    }
                }
                if (hasInmobiClass) {
                    try {
                        inmobiPrimaryView = nativeAd.getImobiPrimaryView();
                    } catch (Exception e) {
                        inmobiPrimaryView = null;
                    }
                }
                // Binds the copied assets to the current layout's views and starts downloads; it
                // reports its own success or failure.
                populateAndShowAd();
            }
        } catch (Exception e) {
            Log.e("vmax", "attachNativeAd: " + e.getMessage());
            if (null != nativeAd) {
                nativeAd.cancelRenderingNativeAd(adView);
            }
            if (null != adListener) {
                closeAd();
                adListener.onRenderFailed(e.getMessage());
            }
        }
    }

    /**
     * Runs the skip countdown with one tick per second, rewriting the label each tick and making
     * the view a close button at the end.
     */
    private void showSkipCountdown(int maxTimeSeconds){
        try{
            // A delay of 0 gives a zero-length timer, so onFinish comes at once and the skip view
            // is clickable without a visible count.
            skipTimer =  new CountDownTimer(maxTimeSeconds * 1000, 1000) {

                public void onTick(long millisUntilFinished) {
                    if (skipView != null) {
                        // Whole seconds left, rounded down; with about 4999 ms left this is 4,
                        // shown as 5s because one is added.
                        long secondsRemaining = millisUntilFinished / 1000;
                        skipView.setVisibility(View.VISIBLE);

                        String nextText = "";
                        if (null != skipView.getText()) {
                            // With the template "Skip in SKIP_COUNTER" and 5 seconds left the
                            // label is "Skip in 5s"; a template without the token gets the count
                            // appended, as "Skip 5s".
                            if (null != skipTemplate && !TextUtils.isEmpty(skipTemplate)) {
                                if (skipTemplate.contains("SKIP_COUNTER")) {
                                    nextText = skipTemplate.replace("SKIP_COUNTER", (secondsRemaining + 1 + "s"));
                                } else {
                                    nextText = skipTemplate + " " + (secondsRemaining + 1) + "s";
                                }
                            }
                        } else {
                            nextText = (secondsRemaining + 1) + "";
                        }
                        skipView.setText(nextText);
                    }
                    // Lowers the stored delay once per tick so a rebuild resumes from the
                    // remaining time.
                    closeDelay--;

                }

                // Ends the countdown: the content description, if any, becomes the final label,
                // the click is bound, and the saved drawables come back.
                public void onFinish() {
                    countdownActive = false;
                    String contentDescription = "";

                    if (skipView != null && skipView.getContentDescription() != null) {
                        contentDescription = skipView.getContentDescription().toString();
                        if (contentDescription != null && !TextUtils.isEmpty(contentDescription)) {
                            skipView.setText(contentDescription);
                        }
                    } else {
                        if (skipView != null) {
                            skipView.setText("");
                        }
                    }
                    if (skipView != null) {
                        if (!skipListenerSet) {
                            bindSkipClick();
                        }
                        skipView.setVisibility(View.VISIBLE);
                        if (null != skipDrawables) {
                            skipView.setCompoundDrawables(skipDrawables[0], skipDrawables[1], skipDrawables[2], skipDrawables[3]);
                        }
                    }
                }
            }.start();

        } catch (Exception e) {
            Log.e("vmax", "showSkipText: " + e.getMessage());
        }
    }


    /**
     * Registers the root as the ad container with only the CTA button as a listed clickable view;
     * with no CTA the list is empty.
     */
    private void registerClickViews() {
        try {
            ArrayList<View> clickableViews = new ArrayList<>();
            if (null != ctaButton) {
                clickableViews.add(ctaButton);
            }
            if (null != nativeAd) {
                nativeAd.registerViewForInteraction(adView, rootLayout, rootLayout, clickableViews);
            }
        } catch (Exception e) {
            Log.e("vmax", "registerClick: " + e.getMessage());
        }
    }

    /**
     * Rebuilds the screen on rotation: sets or inflates the right layout, looks the root up again,
     * drops queued downloads, restarts the skip countdown from the remaining delay, and re-binds
     * the ad.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            // Default layouts are chosen per orientation here, the same way onCreate chooses them,
            // so both places must pick the same layout names.
            if (autoOrientation) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    currentOrientation = 0;
                    // device type 4 is a set-top box
                    if (
                            AdUtils.deviceType(this) == 4 || isTablet(this)) {
                        setContentView(getResources().getIdentifier("vmax_native_interstitial_landscape_stb", "layout", getPackageName()));
                    } else {
                        setContentView(getResources().getIdentifier("vmax_native_interstitial_landscape", "layout", getPackageName()));
                    }
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    currentOrientation = 1;
                    if (isTablet(this)) {
                        setContentView(getResources().getIdentifier("vmax_native_interstitial_tablet", "layout", getPackageName()));
                    } else {
                        setContentView(getResources().getIdentifier("vmax_native_interstitial", "layout", getPackageName()));

                    }
                }
            } else { //custom layout.userLayout if user provides OR sdk layout
                // With both custom layouts the new one is inflated into the existing root; a
                // pinned single layout needs nothing.
                if (!orientationLocked) {//if orientationlocked dont need to do anything.It is already set fromdefault layout.
                    currentOrientation = newConfig.orientation;
                    inflateOrientedLayout(newConfig.orientation);
                }
            }
            // The root must be found again because setContentView replaced the view tree, and the
            // old references point at detached views.
            rootLayout = findViewById(getResources().getIdentifier("vmax_native_interstitial_layout", "id", getPackageName()));

            if (imageDownloads != null) {
                imageDownloads.clear();
            }
            imageDownloads = null;
            // The new skip view has no listener yet, so the flag is cleared before initSkipButton,
            // and the old timer is stopped so two countdowns never write the label.
            skipListenerSet = false;
            if (skipTimer != null) {
                skipTimer.cancel();
            }
            initSkipButton(closeDelay);
            attachNativeAd();

        } catch (Exception e) {
            Log.e("vmax", "onConfigurationChanged: " + e.getMessage());
        }
    }

    /**
     * Probes the optional partner classes, loads the ad state from AdManager, reads the intent
     * options, fixes orientation, sets the layout, then starts the skip countdown and the binding;
     * any exception finishes the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Building the media view by reflection both proves the class exists and checks that
            // it can be constructed with this context; any failure marks it absent.
            try {
                mediaViewClass = Class.forName("com.facebook.ads.MediaView");
                Constructor mediaConstructor = mediaViewClass.getConstructor(Context.class);
                mediaViewInstance = mediaConstructor.newInstance(this);
                hasFbMediaClass = true;
            } catch (Exception e) {
                Log.i("vmax", "VmaxNativeInterstitial check mediaview class exception: " + e.getMessage());
                hasFbMediaClass = false;
                mediaViewClass = null;
                mediaViewInstance = null;
            }

            // Only the class lookup is needed for this partner; populateAndShowAd later calls a
            // method on it through reflection.
            try {
                inmobiNativeClass = Class.forName("com.inmobi.ads.InMobiNative");
                hasInmobiClass = true;
            } catch (Exception e) {
                Log.i("vmax", "VmaxNativeInterstitial check mediaview class exception: " + e.getMessage());
                hasInmobiClass = false;
                inmobiNativeClass = null;
            }
            adManager = AdManager.getInstance();
            adView = adManager.getAdView();
            adListener = adManager.getListener();
            nativeAd = adManager.getNativeAd();
            // Throws when AdManager holds no ad, which the outer catch turns into finish.
            adPartner = nativeAd.getNativeAdPartner();
            intentExtras = getIntent().getExtras();
            if (intentExtras != null) {
                // Keep-screen-on also lets the ad show over the lock screen and wakes the screen.
                if (intentExtras.getBoolean("keepScreenOn")) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                }
                //for immersive view for sticking navigation bar
                View decorView = getWindow().getDecorView();
                // Hides the status and navigation bars; the sticky immersive flag lets them
                // reappear briefly on a swipe and hide again.
                int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(flags);

                portraitLayoutId = intentExtras.getInt("nativePortraitLayoutId");
                landscapeLayoutId = intentExtras.getInt("nativeLandscapeLayoutId");
                currentOrientation = getResources().getConfiguration().orientation;
                closeDelay = intentExtras.getInt("close_delay");

                Log.e("vmax", "mCloseBtnDelay : " + closeDelay);

                // Only a portrait layout: pin to portrait and never re-inflate on rotation.
                if (portraitLayoutId != -1 && landscapeLayoutId == -1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    orientationLocked = true;
                    autoOrientation = false;
                } else if (portraitLayoutId == -1 && landscapeLayoutId != -1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    orientationLocked = true;
                    autoOrientation = false;
                } else if (portraitLayoutId == -1 && landscapeLayoutId == -1) {
                    //default sdk layout will be auto oriented
                    autoOrientation = true;
                } else {
                    // both custom landscape and portrait layouts are given
                    orientationLocked = false;
                    autoOrientation = false;
                }
                // A default layout is set first even when custom layouts exist, because the custom
                // layout is inflated into this layout's root.
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if ( AdUtils.deviceType(this) == 4 || isTablet(this)) {
                        setContentView(getResources().getIdentifier("vmax_native_interstitial_landscape_stb", "layout", this.getPackageName()));
                    } else {
                        setContentView(getResources().getIdentifier("vmax_native_interstitial_landscape", "layout", this.getPackageName()));
                    }
                } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (isTablet(this)) {
                        setContentView(getResources().getIdentifier("vmax_native_interstitial_tablet", "layout", this.getPackageName()));
                    } else {
                        setContentView(getResources().getIdentifier("vmax_native_interstitial", "layout", this.getPackageName()));
                    }
                }
                // Every layout must contain a view with this id; later lookups by tag search
                // inside it.
                rootLayout = findViewById(getResources().getIdentifier("vmax_native_interstitial_layout", "id", getPackageName()));
                //if autoOrientation=true, then its default sdk layout with sdk handling orientation internally.
                if (!autoOrientation) {
                    inflateOrientedLayout(currentOrientation);
                }
                initSkipButton(closeDelay);
                // The skip countdown starts before binding, so it runs even while images are still
                // loading.
                attachNativeAd();
            } else {
                // Without extras there is no layout or delay to use, so the activity closes.
                Log.e("vmax", "onCreate: Error");
                finish();
            }
        } catch (Exception e) {
            Log.e("vmax", "onCreate: " + e.getMessage());
            finish();
        }
    }

    /**
     * Finds the skip view, stores its drawables and label template, then starts the countdown for
     * a delay of 0 or more, or binds the close click and hides the view for a negative delay.
     */
    private void initSkipButton(int skipDelay) {
        try {
            skipView = rootLayout.findViewWithTag("NativeAdSkipElement");

            if (null != skipView) {
                // On device type 4 with the default layout a back arrow is put on the right of the
                // skip view; it is saved with the other drawables and shown only after the
                // countdown.
                if (autoOrientation && AdUtils.deviceType(this)==4) {
                    Drawable backArrow = getResources().getDrawable(getResources().getIdentifier("vmax_back_arrow", "drawable", getPackageName()));
                    int h = backArrow.getIntrinsicHeight();
                    int w = backArrow.getIntrinsicWidth();
                    backArrow.setBounds(0, 0, w, h);
                    AdUtils.logDebug("vmax", "Back Arrow : " + getResources().getDrawable(getResources().getIdentifier("vmax_back_arrow", "drawable", getPackageName())));
                    skipView.setCompoundDrawables(null, null, backArrow, null);
                }
                // Saves the drawables and then clears them so the countdown shows text only.
                if (skipView.getCompoundDrawables() != null) {
                    skipDrawables = skipView.getCompoundDrawables();
                }
                skipView.setCompoundDrawables(null, null, null, null);
            }
            if(null != skipView && null!= skipView.getText()){
                skipTemplate = skipView.getText().toString();
            }
            if (skipDelay >= 0) { // if skipdelay is zero or more, then timer must be started
                countdownActive = true;
                showSkipCountdown(skipDelay);
            } else {
                bindSkipClick();
              if(null!= skipView){
                  skipView.setVisibility(View.GONE);
              }
            }
        } catch (Exception e) {
            Log.e("vmax", "initCLoseBtn: " + e.getMessage());
        }
    }

    /**
     * Shortens a numeric string with truncating division: 1500 gives "1K", 2500000 gives "2M",
     * 3000000000 gives "3B", 999 or a negative number stays as it is, and text that is not a whole
     * number is returned unchanged.
     */
    private String formatCount(String count) {
        try {
            long value = Long.parseLong(count);
            String formatted = "";
            if (value >= 1000 && value < 1000000) {
                formatted = value / 1000 + "K";
            } else if (value >= 1000000 && value < 1000000000) {
                formatted = value / 1000000 + "M";
            } else if (value < 1000000000) {
                formatted = value + "";
            } else {
                formatted = value / 1000000000 + "B";
            }
            return formatted;
        } catch (Exception e) {
            return count + "";
        }
    }

    /**
     * Inflates the custom layout for an orientation and swaps it in as the only child of the root;
     * with no custom id or an undefined orientation the current content stays.
     */
    private void inflateOrientedLayout(int orientation) {
        LayoutInflater factory = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout userLayout;
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (landscapeLayoutId != -1) {
                // The custom layout's root must be a RelativeLayout, otherwise the cast throws to
                // the caller.
                userLayout = (RelativeLayout) factory.inflate(landscapeLayoutId, null);
            } else {
                return;
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (portraitLayoutId != -1) {
                userLayout = (RelativeLayout) factory.inflate(portraitLayoutId, null);
            } else {
                return;
            }
        } else {
            return;
        }
        rootLayout.removeAllViews();
        rootLayout.addView(userLayout, relativeParams);
    }

    /**
     * Queues a GIF download that draws into a container view rather than an ImageView, creating
     * the set on first use.
     */
    private void addGifDownload(String url, ViewGroup gifView, boolean isGif, byte[] imgDownload) {
        if (null == imageDownloads) {
            imageDownloads = new HashSet<>();
        }
        imageDownloads.add(new NativeImageDownload(url, gifView, isGif, imgDownload));
    }

    /**
     * Counts a screen as a tablet when its size class is large or extra large.
     */
    private boolean isTablet(Context mContext) {
        return (mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Binds assets to the views found by tag in the current layout, places the media for the
     * partner, queues icon and image downloads, and reports rendered or failed.
     */
    private void populateAndShowAd() {
        try {

            int mediaWidth = 0;

            mediaLayout = rootLayout.findViewWithTag("NativeMediaLayout");
            try {
                // In portrait the media area is given a 1.91:1 shape from the screen width; a 1080
                // px wide screen gives 1080 / 1.91 = 565 px of height.
                if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    mediaWidth = metrics.widthPixels;
                    double ASPECT_RATIO = 1.91;
                    int height = (int) (metrics.widthPixels / ASPECT_RATIO);
                    if (mediaLayout != null) {
                        mediaLayout.getLayoutParams().height = height;
                        mediaLayout.requestLayout();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            iconLayout = rootLayout.findViewWithTag("NativeIconLayout");
            // These views are found by resource id across the whole window, while most others are
            // found by tag inside the root.
            adBadgeView = findViewById(getResources().getIdentifier("vmax_ad_badge", "id", getPackageName()));
            titleView = rootLayout.findViewWithTag("NativeTitle");
            likesView = rootLayout.findViewWithTag("Likes");
            likeLayout = findViewById(getResources().getIdentifier("vmax_like_layout", "id", getPackageName()));
            downloadsView = rootLayout.findViewWithTag("Downloads");
            downloadsLayout = findViewById(getResources().getIdentifier("vmax_downloads_layout", "id", getPackageName()));
            priceView = rootLayout.findViewWithTag("Price");
            phoneView = rootLayout.findViewWithTag("Phone");
            displayUrlView = rootLayout.findViewWithTag("DisplayUrl");
            ctaButton = rootLayout.findViewWithTag("NativeCTA");
            adSourceView = rootLayout.findViewWithTag("AdSource");
            adChoiceLayout = rootLayout.findViewWithTag("NativeAdchoice");
            // A fresh ad-choice image replaces whatever the container held, so a rebuild never
            // shows two.
            final ImageView adchoiceImage = new ImageView(this);

            adchoiceImage.setTag("AdChoiceImage");
            adchoiceImage.setVisibility(View.VISIBLE);
            if (adChoiceLayout != null) {
                adChoiceLayout.removeAllViews();
                adChoiceLayout.addView(adchoiceImage);
                adChoiceLayout.setVisibility(View.VISIBLE);
            }
            adchoiceImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The ad-choice link is resolved by AdUtils into either an Intent, started in
                    // a new task, or a CustomTabsIntent, opened as a custom tab; both carry the
                    // link as data.
                    final Uri navigationUrl = Uri.parse(nativeAd.getAdChoiceUrl());
                    Object intentOrURL = AdUtils.resolveIntent(FullscreenNativeAdActivity.this, navigationUrl.toString());
                    boolean shouldRedirectOnChromeTab;
                    if (intentOrURL instanceof Intent) {
                        shouldRedirectOnChromeTab = false;
                    } else {
                        shouldRedirectOnChromeTab = true;
                    }
                    Intent intent = null;
                    if (!shouldRedirectOnChromeTab) {
                        intent = (Intent) intentOrURL;
                        intent.setData(Uri.parse(navigationUrl.toString()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        intent = ((CustomTabsIntent) intentOrURL).intent;
                        intent.setData(Uri.parse(navigationUrl.toString()));
                        AdUtils.logDebug("vmax", "Opening on chrometab");
                        ((CustomTabsIntent) intentOrURL).launchUrl(FullscreenNativeAdActivity.this, Uri.parse(navigationUrl.toString()));
                    }
                }
            });
            descriptionView = rootLayout.findViewWithTag("NativeDescription");
            description2View = rootLayout.findViewWithTag("NativeDescription2");
            addressView = rootLayout.findViewWithTag("Address");
            ratingBar = rootLayout.findViewWithTag("Rating");

            // Each field follows one rule: show and fill the view when both the view and the text
            // exist, hide the view when only the view exists, and do nothing when the layout lacks
            // it.
            if ( titleView != null && titleText != null && !TextUtils.isEmpty(titleText)) {
                titleView.setText(titleText);
                titleView.setVisibility(View.VISIBLE);
            } else if (null != titleView) {
                titleView.setVisibility(View.GONE);
            }
            if ( ctaButton != null && ctaText != null && !TextUtils.isEmpty(ctaText)) {

                ctaButton.setText(ctaText);
                ctaButton.setVisibility(View.VISIBLE);
            } else if (null != ctaButton) {
                ctaButton.setVisibility(View.GONE);
            }
            if (descriptionView != null&& descriptionText != null && !TextUtils.isEmpty(descriptionText)) {
                descriptionView.setText(descriptionText);
                descriptionView.setVisibility(View.VISIBLE);
            } else if (null != descriptionView) {
                descriptionView.setVisibility(View.GONE);
            }
            if ( description2View != null&& description2Text != null && !TextUtils.isEmpty(description2Text)) {
                description2View.setText(description2Text);
                description2View.setVisibility(View.VISIBLE);
            } else if (null != description2View) {
                description2View.setVisibility(View.GONE);
            }
            if ( ratingBar != null && ratingText != null && !TextUtils.isEmpty(ratingText)) {
                // A rating that is not a number throws here and ends in the outer catch, which
                // fails the render.
                ratingBar.setRating(Float.parseFloat(ratingText));
                ratingBar.setVisibility(View.VISIBLE);
            } else if (null != ratingBar) {
                ratingBar.setVisibility(View.GONE);
            }
            if ( likesView != null && likesText != null && !TextUtils.isEmpty(likesText)) {
                // Likes and downloads use formatCount, so 12500 likes show as "12K", and their
                // wrapper layouts follow the same visibility.
                likesView.setText(formatCount(likesText));
                likesView.setVisibility(View.VISIBLE);
                if (likeLayout != null) {
                    likeLayout.setVisibility(View.VISIBLE);
                }
            } else if (null != likesView) {
                likesView.setVisibility(View.GONE);
                if (likeLayout != null) {
                    likeLayout.setVisibility(View.GONE);
                }
            }
            if ( downloadsView != null && downloadsText != null && !TextUtils.isEmpty(downloadsText)) {
                downloadsView.setText(formatCount(downloadsText));
                downloadsView.setVisibility(View.VISIBLE);
                if (downloadsLayout != null) {
                    downloadsLayout.setVisibility(View.VISIBLE);
                }
            } else if (null != downloadsView) {
                downloadsView.setVisibility(View.GONE);
                if (downloadsLayout != null) {
                    downloadsLayout.setVisibility(View.GONE);
                }
            }
            if (priceView != null&& formattedPrice != null && !TextUtils.isEmpty(formattedPrice)) {
                // The currency symbol comes from the device's default locale, not from the ad, for
                // example "$ 1K / 999".
                Currency currency = NumberFormat.getCurrencyInstance().getCurrency();
                priceView.setText(currency.getSymbol() + " " + formattedPrice);
                priceView.setVisibility(View.VISIBLE);
            } else if (null != priceView) {
                priceView.setVisibility(View.GONE);
            }
            if (phoneView != null&& phoneText != null && !TextUtils.isEmpty(phoneText)) {
                phoneView.setText(phoneText);
                phoneView.setVisibility(View.VISIBLE);
            } else if (null != phoneView) {
                phoneView.setVisibility(View.GONE);
            }
            if ( displayUrlView != null && displayUrlText != null && !TextUtils.isEmpty(displayUrlText)) {
                displayUrlView.setText(displayUrlText);
                displayUrlView.setVisibility(View.VISIBLE);
            } else if (null != displayUrlView) {
                displayUrlView.setVisibility(View.GONE);
            }
            if ( addressView != null && addressText != null && !TextUtils.isEmpty(addressText)) {
                addressView.setText(addressText);
                addressView.setVisibility(View.VISIBLE);
            } else if (null != addressView) {
                addressView.setVisibility(View.GONE);
            }

            // The SDK's own media view lets the skip view close the ad as soon as the media
            // completes, even before the countdown ends.
            if ( null != adPartner && adPartner.equals("Vmax") && nativeAd.getMediaView() != null) {
                vmaxMediaView = (VmaxNativeMediaView) nativeAd.getMediaView();
                vmaxMediaView.setCompletionListener(new VmaxNativeMediaView.CompletionListener() {
                    @Override
                    public void onAdCompleted() {
                     restoreSkipText();
                    }
                });

                vmaxMediaView.setExternalContext(this, findViewById(getResources().getIdentifier("vmax_native_interstitial_layout", "id", getPackageName())));
                // In landscape with the default layout the extra rows are hidden to fit; the
                // description comes back only when there is no second description.
                if (autoOrientation) {
                    vmaxMediaView.releaseIcons();
                    if (currentOrientation == 0 || currentOrientation == 2) {// landscape
                        if (null != descriptionView) {
                            descriptionView.setVisibility(View.GONE);
                        }
                        if (description2Text == null || TextUtils.isEmpty(description2Text)) {
                            descriptionView.setVisibility(View.VISIBLE);
                        }
                        if (null != ratingBar) {
                            ratingBar.setVisibility(View.GONE);
                        }
                        if (null != likesView) {
                            likesView.setVisibility(View.GONE);
                        }
                        if (null != downloadsView) {
                            downloadsView.setVisibility(View.GONE);
                        }
                        if (null != downloadsLayout) {
                            downloadsLayout.setVisibility(View.GONE);
                        }
                        if (null != likeLayout) {
                            likeLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // add native icon to layout

            if (nativeAd.getIcon() != null && nativeAd.getIcon().getUrl() != null && !TextUtils.isEmpty(nativeAd.getIcon().getUrl())) {
                // A file name containing ".gif" sends the icon to the GIF path; any other icon
                // gets a new ImageView that fills the icon area and is fetched at 80 by 80.
                String iconUrl = nativeAd.getIcon().getUrl();
                URL url = new URL(iconUrl);
                String fileName = UrlUtils.fileNameOf(url.getPath());

                AdUtils.logDebug("vmax", "File name = " + fileName);
                if (fileName.toLowerCase().contains(".gif")) {
                    AdUtils.logDebug("vmax", "Icon URL is in GIF Format");
                    // The bytes stored under the given asset key are passed along with the URL.
                    addGifDownload(nativeAd.getIcon().getUrl(), iconLayout, true, nativeAd.getAssetByteArray("iconByteArray"));
                } else {
                    ImageView iconView = new ImageView(this);
                    ViewGroup.LayoutParams adsLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    iconLayout.removeAllViews();
                    iconLayout.addView(iconView, adsLayoutParams);
                    iconLayout.setVisibility(View.VISIBLE);
                    addImageDownload(nativeAd.getIcon().getUrl(), iconView, 80, 80, nativeAd.getAssetByteArray("iconByteArray"));
                }
            }

            // Only one media branch runs: the partner's own media view for known partners, the SDK
            // media view, or else a downloaded main image.
            if (null != adPartner && adPartner.equals("facebook")) { // facebook case handle differently for video ad

                if (mediaViewObject != null && null != mediaLayout) {
                    try {
                        View mediaView = (View) mediaViewObject;
                        AdUtils.logInfo("vmax", "add fb media view to layout");
                        // A view can have only one parent, so it is detached before being added
                        // here.
                        if (mediaView.getParent() != null) {
                            ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                        }
                        mediaLayout.removeAllViews();
                        mediaLayout.addView((RelativeLayout) mediaViewObject);
                        mediaLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This partner supplies its own icon view, added on top of any downloaded icon,
                // and the ad badge is hidden.
                fbIconView = (RelativeLayout) nativeAd.getFBIcon();
                if (fbIconView != null && null != iconLayout) {
                    if ((fbIconView.getParent() != null)) {
                        ((ViewGroup) fbIconView.getParent()).removeView(fbIconView);
                    }
                    iconLayout.addView(fbIconView);
                }
                if (adBadgeView != null) {
                    adBadgeView.setVisibility(View.GONE);
                }
            } else if (inmobiPrimaryView != null && mediaLayout != null && null != adPartner && adPartner.equals("inmobi")) { // inmobi case handle differently for video ad
                AdUtils.logInfo("vmax", "add Inmobi media view to layout");
                mediaLayout.setVisibility(View.VISIBLE);
                try {
                    // Calls the partner's getPrimaryViewOfWidth through reflection, passing the
                    // portrait media width, which stays 0 in landscape.
                    Class<?>[] mParams = {Context.class, View.class, ViewGroup.class, int.class};
                    Method getPrimaryViewOfWidthMethod = inmobiNativeClass.getDeclaredMethod("getPrimaryViewOfWidth", mParams);
                    View inmobiView = (View) getPrimaryViewOfWidthMethod.invoke(inmobiPrimaryView, this, rootLayout, mediaLayout, mediaWidth);
                    AdUtils.logInfo("vmax", "Inmobi media view to layout");
                    if (inmobiView.getParent() != null) {
                        ((ViewGroup) inmobiView.getParent()).removeView(inmobiView);
                    }
                    mediaLayout.removeAllViews();
                    mediaLayout.addView(inmobiView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (adBadgeView != null) {
                    adBadgeView.setVisibility(View.VISIBLE);
                }
            } else if (null != mediaLayout && null != adPartner && adPartner.equals("appnext")) { // appnext case handle differently for video ad
                AdUtils.logInfo("vmax", "add Appnext media view to layout");
                try {
                    View mediaView = (View) nativeAd.getMediaView();
                    AdUtils.logInfo("vmax", "AppNext media view to layout");
                    if (mediaView.getParent() != null) {
                        ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                    }
                    mediaLayout.removeAllViews();
                    mediaLayout.addView(mediaView);
                    mediaLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (adBadgeView != null) {
                    adBadgeView.setVisibility(View.GONE);
                }

            } else if (null != mediaLayout && null != adPartner && adPartner.equals("flurry") && nativeAd.getMediaView() != null) { // flurry case handle differently for video ad
                AdUtils.logInfo("vmax", "add flurry media view to layout");
                try {
                    View mediaView = (View) nativeAd.getMediaView();
                    if (mediaView.getParent() != null) {
                        ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                    }
                    mediaLayout.removeAllViews();
                    mediaLayout.addView(mediaView);
                    mediaLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (adBadgeView != null) {
                    adBadgeView.setVisibility(View.GONE);
                }
            } else if (null != vmaxMediaView && mediaLayout != null && null != adPartner && adPartner.equals("Vmax")) {// vmax case handle differently for video ad
                AdUtils.logInfo("vmax", "add vmax media view to layout");
                try {
                    View mediaView = (View) vmaxMediaView;
                    if (mediaView.getParent() != null) {
                        ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                    }
                    mediaLayout.removeAllViews();
                    mediaLayout.addView((VmaxNativeMediaView) vmaxMediaView);
                    mediaLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (adBadgeView != null) {
                    adBadgeView.setVisibility(View.VISIBLE);
                }
            } else { // otherwise the main image has to be downloaded
                // Without a partner media view the main image is required; with no main image URL
                // the render fails and the method returns, provided a listener is set.
                if (nativeAd.getImageMain() != null && nativeAd.getImageMain().getUrl() != null && !TextUtils.isEmpty(nativeAd.getImageMain().getUrl())) {
                    String iconUrl = nativeAd.getImageMain().getUrl();
                    URL url = new URL(iconUrl);
                    String fileName = UrlUtils.fileNameOf(url.getPath());
                    AdUtils.logDebug("vmax", "File name = " + fileName);

                    if (fileName.toLowerCase().contains(".gif")) {
                        AdUtils.logDebug("vmax", "Main Image URL is in GIF Format");
                        addGifDownload(nativeAd.getImageMain().getUrl(), mediaLayout, true, nativeAd.getAssetByteArray("mainImageByteArray"));
                    } else {
                        ImageView mediaImageView = new ImageView(this);
                        mediaImageView.setAdjustViewBounds(true);
                        ViewGroup.LayoutParams adsLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mediaLayout.removeAllViews();
                        mediaLayout.addView(mediaImageView, adsLayoutParams);
                        mediaLayout.setVisibility(View.VISIBLE);
                        // Static main images fill the width with adjusted bounds, queued at 320 by
                        // 200.
                        addImageDownload(nativeAd.getImageMain().getUrl(), mediaImageView, 320, 200, nativeAd.getAssetByteArray("mainImageByteArray"));
                    }
                } else {
                    if (null != adListener) {
                        closeAd();
                        adListener.onRenderFailed("Insufficient elements for Native Ad");
                        return;
                    }
                }
                if (adBadgeView != null) {
                    adBadgeView.setVisibility(View.VISIBLE);
                }
            }

            // add adChoice to layout
            if (adPartner.equals("facebook")) {

                // Ad-choice images are downloaded at 15 by 15 into the image created above.
                if (nativeAd.getImageAdChoice() != null && nativeAd.getImageAdChoice().getUrl() != null && !TextUtils.isEmpty(nativeAd.getImageAdChoice().getUrl())) {
                    addImageDownload(nativeAd.getImageAdChoice().getUrl(), adchoiceImage, 15, 15, nativeAd.getAssetByteArray("adchoiceByteArray"));
                    adchoiceImage.setVisibility(View.VISIBLE);
                }
                if (adSourceView != null) {
                    adSourceView.setVisibility(View.GONE);
                }
            }
            else if (adPartner.equals("flurry")) {
                if (nativeAd.getImageAdChoice() != null && nativeAd.getImageAdChoice().getUrl() != null && !TextUtils.isEmpty(nativeAd.getImageAdChoice().getUrl())) {
                    addImageDownload(nativeAd.getImageAdChoice().getUrl(), adchoiceImage, 15, 15, nativeAd.getAssetByteArray("adchoiceByteArray"));
                    adchoiceImage.setVisibility(View.VISIBLE);
                }
                // The sponsored label replaces the ad source text when the ad gives one.
                if (adSourceView != null && nativeAd.getSponsored() != null) {
                    adSourceView.setVisibility(View.VISIBLE);
                    adSourceView.setText(nativeAd.getSponsored());
                }
            }
            else if (adPartner.equals("appnext")) {
                // This partner gets no ad-choice image; the skip view is moved to the left edge
                // instead.
                adchoiceImage.setVisibility(View.GONE);
                AdUtils.logDebug("vmax", "Aligning close icon on left");
                RelativeLayout.LayoutParams adChoiceParams = (RelativeLayout.LayoutParams) skipView.getLayoutParams();
                adChoiceParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                adChoiceParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                skipView.setLayoutParams(adChoiceParams);
            }  else {
                if (adSourceView != null) {
                    adSourceView.setVisibility(View.GONE);
                }
            }
            registerClickViews();
            // All partners but the first depend on at least one queued download; an empty queue is
            // treated as missing assets and fails the render.
            if (adPartner != null && !adPartner.equals("facebook")) {
                if (null != imageDownloads && imageDownloads.size() != 0) {
                    // The loader reports once for the whole set: done hides the spinner and
                    // reports rendered once, while an error closes the ad and reports failure.
                    ImageLoader imageLoaderTask = new ImageLoader(imageDownloads, this);
                    imageLoaderTask.setNativeImageDownloadListener(new NativeImageDownloadListener() {
                        @Override
                        public void onTaskDone() {
                            if (null != adListener) {
                                progressBar.setVisibility(View.GONE);
                                if(renderCallbackPending) {
                                    renderCallbackPending = false;
                                    adListener.onRendered(rootLayout);
                                }
                            }
                        }

                        @Override
                        public void onTaskError() {
                            if (null != adListener) {
                                closeAd();
                                adListener.onRenderFailed("Native ad rendition error");
                            }
                        }
                    });
                    imageLoaderTask.execute();
                } else {
                    if (null != adListener) {
                        closeAd();
                        adListener.onRenderFailed("Insufficient elements for Native Ad");
                    }
                }
            } else {
                // The first partner shows its own views, so nothing is downloaded and rendering is
                // reported at once.
                if (null != adListener) {
                    progressBar.setVisibility(View.GONE);
                    if(renderCallbackPending) {
                        renderCallbackPending = false;
                        adListener.onRendered(rootLayout);
                    }
                }
            }

        } catch (Exception e) {
            // Any exception while binding cancels rendering, closes the activity and passes the
            // message on.
            AdUtils.logError("vmax", "registerAndShowNativeInterstitial: " + e.getMessage());
            if (null != nativeAd) {
                nativeAd.cancelRenderingNativeAd(adView);
            }
            if (null != adListener) {
                closeAd();
                adListener.onRenderFailed(e.getMessage());
            }
        }
    }

    /**
     * Called when the SDK media completes: ends the countdown state and turns the skip view into a
     * close button, with the same label and drawable rules as the timer's onFinish.
     */
    private void restoreSkipText() {
            try {
                countdownActive = false;
                if (null != skipView && null != skipView.getContentDescription()) {
                        String contentDescription = skipView.getContentDescription().toString();
                        if (contentDescription != null && !TextUtils.isEmpty(contentDescription)) {
                            skipView.setText(contentDescription);
                        }
                } else {
                    if (null != skipView) {
                        skipView.setText("");
                    }
                }
                if (skipView != null) {
                    if (!skipListenerSet) {
                        bindSkipClick();
                    }
                    skipView.setVisibility(View.VISIBLE);
                    if (null != skipDrawables) {
                        skipView.setCompoundDrawables(skipDrawables[0], skipDrawables[1], skipDrawables[2], skipDrawables[3]);
                    }
                }
            } catch (Exception e) {

            }

    }

    /**
     * Makes a tap on the skip view close the ad and records that the listener is set.
     */
    private void bindSkipClick() {
        if (null != skipView) {
            skipView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                   closeAd();

                }
            });
            skipListenerSet = true;
        }
    }


    /**
     * Releases the media view, the ad view and the manager, then finishes; finishPending makes
     * later calls from onDestroy, the back key or failures do nothing.
     */
    public void closeAd() {
        if (finishPending) {
            finishPending = false;
            if (vmaxMediaView != null) {
                vmaxMediaView.handleAdEnd();
            }
            if (adView != null) {
                adView.destroy();
            }
            if (adManager != null) {
                adManager.release();
            }
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // On device type 4 the back key closes the ad once the countdown is over; the event is
            // still passed on to the default handling.
            if ((AdUtils.deviceType(this)==4) && event.getKeyCode() == KeyEvent.KEYCODE_BACK && !countdownActive) {
                closeAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the countdown runs, so the ad cannot be dismissed early.
        if (!countdownActive) {
            super.onBackPressed();
            closeAd();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped so ticks do not touch a destroyed view; closeAd then releases
        // resources only if nothing closed the ad before.
        super.onDestroy();
        if (skipTimer != null) {
            skipTimer.cancel();
        }
        closeAd();
    }

    @Override
    protected void onPause() {
        // Pauses and resumes SDK media playback together with the activity.
        super.onPause();
        if (vmaxMediaView != null) {
            vmaxMediaView.pauseBySdk();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (vmaxMediaView != null) {
            vmaxMediaView.resumeBySdk();
        }
    }
}
