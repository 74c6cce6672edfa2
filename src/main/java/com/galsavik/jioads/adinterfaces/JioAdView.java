package com.galsavik.jioads.adinterfaces;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import android.os.Handler;
import android.os.Looper;

import com.galsavik.jioads.controller.AdController;
import com.galsavik.jioads.controller.JioAdCallback;
import com.galsavik.jioads.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad spot of a publisher: it is made for an ad spot id and an ad type, caches an ad
 * ({@link #cacheAd()}), reports to its {@link JioAdListener} and shows the ad in its own view
 * ({@link #getAdView()}) or in the container the publisher sets ({@link #setContainer}).
 */
public class JioAdView {

    public Context context;
    private final String mAdspotId;
    private final AD_TYPE mAdType;
    private AdState mAdState = AdState.NOT_REQUESTED;
    /** The display ads' refresh timers by package name (RefreshCacheTask drops a finished one). */
    public java.util.HashMap<String, com.galsavik.jioads.util.RefreshTimer> refreshTimerMap;
    private JioAdListener adListener;
    private final FrameLayout adView;
    private ViewGroup parentContainer;

    public CountDownTimer cacheAdTimer;
    public JioAds.MediaType mediaType;
    public int[] adDimensions;
    public Integer skipDelay;
    public VideoAdType videoAdType = VideoAdType.VOD;
    public boolean adClicked;
    public int retryCount;
    public Integer requestTimeout = 0;
    public int adWidth;
    public int adHeight;
    public AdPodVariant adPodVariant = AdPodVariant.NONE;
    public Object[] adArguments;
    public Integer maxAdDuration;
    public Boolean cacheEnabled;
    public int refreshRate;
    public int closeDelay = -1;
    public Integer podTimeout;
    public Integer adCount;
    public int adIndex;
    public boolean Room;
    public int requestCount;
    public String pipResourceId;
    public Boolean companionEnabled;
    public String requestId;
    public ORIENTATION_TYPE orientationType;
    public boolean adPrepared;
    public Integer adDuration;
    public boolean autoPlayEnabled = true;
    public HashMap<String, String> requestParams = new HashMap<>();
    public boolean adRequestInProgress;
    public boolean muted;
    public boolean adLoaded;
    public Integer mediaTimeout = 0;
    public Long customDuration;
    public boolean prepareRequested;
    public boolean requestSharingEnabled;
    public boolean restrictedApi;
    public boolean vmapAd;
    public int contentType = -1;
    public int mediationAdType = -1;

    /**
     * The controller of this view's ad requests, made by the first {@link #cacheAd()}.
     */
    public AdController adController;
    private final JioAdCallback jioAdCallback = new JioAdCallback(this);
    private Integer requestedMinAdDuration;
    private boolean mIsAdReqCalledByRefresh;
    private int mediationIndexCounter;
    private JioAdsMetadata adsMetadata;
    private String placementName;
    private String showName;
    private ViewGroup customNativeContainer;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private List<Constants.DynamicDisplaySize> dynamicDisplayAdSizes;
    private String channelId;
    private String channelName;
    private String packageName;
    private Map<String, String> metaData;
    private boolean refreshStarted;
    private boolean onAdFailedCalled;
    private boolean pgmCampaignAvailable;
    private boolean isPlaceHolderPGMPrepared;
    private String title;
    private String ctaText;
    private String nativeAdClickUrl;
    private String ctaBrandPage;
    private String ctaFallbackUrl;

    public JioAdView(Context context, String adSpotId, AD_TYPE adType) {
        this.context = context;
        this.mAdspotId = adSpotId;
        this.mAdType = adType;
        this.adView = new FrameLayout(context);
        this.parentContainer = adView;
    }

    public void setAdListener(JioAdListener adListener) {
        this.adListener = adListener;
    }

    public JioAdListener getAdListener$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease() {
        return adListener;
    }

    /**
     * The view that shows the ad; the publisher adds it to its layout.
     */
    public View getAdView() {
        return adView;
    }

    /**
     * Shows the ad in the given container instead of the ad view.
     */
    public void setContainer(ViewGroup container) {
        this.parentContainer = container != null ? container : adView;
    }

    public ViewGroup getParentContainer$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease() {
        return parentContainer;
    }

    public void setDisplayAdSize(List<Constants.DynamicDisplaySize> sizes) {
        this.dynamicDisplayAdSizes = sizes != null ? new ArrayList<>(sizes) : null;
    }

    public List<Constants.DynamicDisplaySize> getDynamicDisplayAdSizes() {
        return dynamicDisplayAdSizes;
    }

    public void setChannelID(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setMetaData(Map<String, String> metaData) {
        this.metaData = metaData;
    }

    public Map<String, String> getMetaData() {
        return metaData;
    }

    /**
     * Closes a shown interstitial after the given number of seconds.
     */
    public void setCloseAfter(int seconds) {
        this.closeDelay = seconds;
    }

    public String getMAdspotId$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease() {
        return mAdspotId;
    }

    public AD_TYPE getMAdType$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease() {
        return mAdType;
    }

    public AdState getAdState() {
        return mAdState;
    }

    public AdState getMAdState() {
        return mAdState;
    }

    public void setMAdState$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease(AdState state) {
        this.mAdState = state;
    }

    public boolean isAdReady() {
        return mAdState == AdState.PREPARED;
    }

    public boolean isRefreshStarted() {
        return refreshStarted;
    }

    public void setRefreshStarted(boolean refreshStarted) {
        this.refreshStarted = refreshStarted;
    }

    public boolean isOnAdFailedCalled() {
        return onAdFailedCalled;
    }

    public boolean isPgmCampaignAvailable$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease() {
        return pgmCampaignAvailable;
    }

    public void setPgmCampaignAvailable$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease(boolean available) {
        this.pgmCampaignAvailable = available;
    }

    public boolean isPlaceHolderPGMPrepared() {
        return isPlaceHolderPGMPrepared;
    }

    public void setPlaceHolderPGMPrepared(boolean prepared) {
        this.isPlaceHolderPGMPrepared = prepared;
    }

    public void setSdkDecidedDimensions$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease(int[] dimensions) {
        this.adDimensions = dimensions;
    }

    public void setTitleFromAdView$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease(String title) {
        this.title = title;
    }

    public void setCtaTextFormView$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setNativeAdClickUrl$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease(String url) {
        this.nativeAdClickUrl = url;
    }

    public void setCTABrandPage$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease(String brandPage) {
        this.ctaBrandPage = brandPage;
    }

    public void setCTAFallbackUrl$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease(String url) {
        this.ctaFallbackUrl = url;
    }

    /**
     * Starts the cache-ad request timeout: once it runs out with no ad ready, the request fails.
     */
    public void startTimer(long durationMs, Object unused) {
        if (cacheAdTimer != null) {
            cacheAdTimer.cancel();
        }
        cacheAdTimer = new CacheAdTimeoutTimer(this, durationMs).start();
    }

    public static void _access$handleCacheAdRequestTimeOut(JioAdView jioAdView) {
        jioAdView.handleCacheAdRequestTimeOut();
    }

    private void handleCacheAdRequestTimeOut() {
        adRequestInProgress = false;
        onAdFailed(JioAdError.buildError(JioAdError.JioAdErrorType.ERROR_CACHE_AD, "Ad request timed out"));
    }

    /**
     * Marks the request failed and tells the listener, once per request.
     */
    public void onAdFailed(JioAdError error) {
        if (mAdState == AdState.DESTROYED) {
            return;
        }
        mAdState = AdState.FAILED;
        onAdFailedCalled = true;
        if (adListener != null) {
            adListener.onAdFailedToLoad(this, error);
        }
    }

    /**
     * Requests an ad for this ad spot and prepares it; the listener hears onAdPrepared or
     * onAdFailedToLoad.
     */
    public void cacheAd() {
        if (mAdState == AdState.DESTROYED) {
            return;
        }
        mAdState = AdState.REQUESTED;
        onAdFailedCalled = false;
        adPrepared = false;
        adRequestInProgress = true;
        prepareRequested = true;
        if (adController == null) {
            adController = new AdController(new JioAdViewAccessor(this, mAdspotId), jioAdCallback);
        }
        if (mAdState == AdState.REQUESTED) {
            adController.loadVmapAd(null);
        }
    }

    /**
     * Shows a prepared ad.
     */
    public void loadAd() {
        if (adController == null || mAdState == AdState.DESTROYED || !isAdReady()) {
            return;
        }
        prepareRequested = false;
        adController.onShowAdView();
    }

    public void closeAd() {
        if (adController != null && mAdState != AdState.DESTROYED) {
            adController.stopAd();
        }
    }

    public void pauseAd() {
    }

    public void muteVideoAd() {
        muted = true;
    }

    public void onDestroy() {
        if (cacheAdTimer != null) {
            cacheAdTimer.cancel();
            cacheAdTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (adController != null) {
            adController.destroy();
            adController = null;
        }
        mAdState = AdState.DESTROYED;
        adListener = null;
        context = null;
    }

    /**
     * Asks for an ad again after the given time (the server blocked the ad spot until then).
     */
    public void scheduleAdRequest(long delayMs) {
        handler.postDelayed(this::cacheAd, delayMs);
    }

    public static JioAdCallback access$getJioAdCallback$p(JioAdView adView) {
        return adView.jioAdCallback;
    }

    public static Integer access$getRequestedMinAdDuration$p(JioAdView adView) {
        return adView.requestedMinAdDuration;
    }

    public static boolean access$getMIsAdReqCalledByRefresh$p(JioAdView adView) {
        return adView.mIsAdReqCalledByRefresh;
    }

    /**
     * The app is a system app (trusted by the device).
     */
    public boolean isSystemApp() {
        return context != null && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public JioAdsMetadata getAdsMetadata() {
        return adsMetadata;
    }

    public void setAdsMetadata(JioAdsMetadata adsMetadata) {
        this.adsMetadata = adsMetadata;
    }

    public int getMediationIndexCounter() {
        return mediationIndexCounter;
    }

    public boolean isFromLoadCustomAd() {
        return customNativeContainer != null;
    }

    public ViewGroup getCustomNativeContainer() {
        return customNativeContainer;
    }

    public String getPlacementName() {
        return placementName;
    }

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    /**
     * The ad duration the publisher set, in seconds.
     */
    public long getUpdatedCustomDuration() {
        return customDuration != null ? customDuration : -1L;
    }

    public enum AD_TYPE {
        BANNER,
        SMALL_BANNER,
        LARGE_BANNER,
        NATIVE,
        DYNAMIC_DISPLAY,
        INTERSTITIAL,
        INSTREAM_VIDEO,
        INSTREAM_AUDIO
    }

    public enum AdState {
        NOT_REQUESTED,
        REQUESTED,
        RECEIVED,
        PREPARED,
        STARTED,
        FAILED,
        CLOSED,
        DESTROYED
    }

    public enum VideoAdType {
        VOD,
        STREAMING
    }

    public enum AdPodVariant {
        NONE,
        DEFAULT_ADPOD,
        INFINITE_AD_DURATION_WITH_LOOP
    }

    public enum ORIENTATION_TYPE {
        PORTRAIT,
        LANDSCAPE
    }

    /**
     * A companion ad shown beside an instream ad.
     */
    public static class JioAdCompanion {
    }
}
