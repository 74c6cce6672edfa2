/*
 * Adapts a JioAdView to the AdSession interface, so that code working through AdSession can read
 * and change one view's ad state without touching the view itself. Nearly every method forwards
 * straight to a field or method of the wrapped view, so a value read here is the view's current
 * value at the time of the call, and setters write straight into the view. The class keeps no
 * state of its own beyond the view reference and a tag. A few methods add checks or defaults on
 * top of forwarding: the context getter throws once the context is gone, the controller getter
 * rejects a null controller, and the spot id getter turns null into an empty string.
 */
package com.galsavik.jioads.adinterfaces;

import android.content.Context;
import android.view.ViewGroup;

import com.galsavik.jioads.common.AdSession;
import com.galsavik.jioads.controller.AdController;
import com.galsavik.jioads.controller.JioAdCallback;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ExceptionsKt;

/**
 * Exposes the state and behavior of a {@link JioAdView} through {@link AdSession}.
 */
public final class JioAdViewAccessor implements AdSession {
    /**
     * The single view that every method reads from or writes to; it is final, so one accessor
     * always serves the same view.
     */
    public final JioAdView adView;
    /**
     * Used only to prefix the error message built in getContext when the context is gone.
     */
    public final String tag;

    /**
     * Neither argument is checked here, so a null view only fails later, on the first forwarded
     * call.
     */
    public JioAdViewAccessor(JioAdView adView, String tag) {
        this.adView = adView;
        this.tag = tag;
    }

    @Override
    public ViewGroup getAdContainer() {
        // Returns whatever container the view currently holds, so the result can differ between
        // calls.
        return adView.getParentContainer$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
    }

    @Override
    public boolean isRefreshStarted() {
        return adView.isRefreshStarted();
    }

    @Override
    public void setRefreshStarted(boolean started) {
        adView.setRefreshStarted(started);
    }

    @Override
    public Context getContext() {
        Context ctx = adView.context;
        // A null context is treated as the view having been destroyed; callers must not reach for
        // the context after onDestroy.
        if (ctx != null) {
            return ctx;
        } else {
            // The message is built but not logged; only the log level is read
            String message = tag + ": can not access context after onDestroy called: " + ExceptionsKt.stackTraceToString(new Throwable());
            JioAds.Companion.getInstance()
                    .getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
            // The thrown message leaves out the tag and stack trace that appear in the message
            // built above.
            throw new IllegalStateException("can not access context after onDestroy called");
        }
    }

    @Override
    public JioAds.MediaType getMediaType() {
        return adView.mediaType;
    }

    @Override
    public JioAdListener getAdListener() {
        return adView.getAdListener$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
    }

    @Override
    public JioAdCallback getJioAdCallback() {
        return JioAdView.access$getJioAdCallback$p(adView);
    }

    @Override
    public AdController getAdController() {
        AdController controller = adView.adController;
        // Throws when the view has no controller yet or no longer has one, instead of returning
        // null; use isPgmAdLoading for a null-tolerant check.
        Intrinsics.checkNotNull(controller);
        return controller;
    }

    @Override
    public JioAdView.AdState getAdState() {
        return adView.getMAdState();
    }

    @Override
    public int[] getAdDimensions() {
        // Returns the view's own array rather than a copy, so a caller that changes its elements
        // changes the view's dimensions too.
        return adView.adDimensions;
    }

    @Override
    public void setSdkDecidedDimensions(int[] dims) {
        adView.setSdkDecidedDimensions$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease(dims);
    }

    @Override
    public List getDynamicDisplayAdSizes() {
        return adView.getDynamicDisplayAdSizes();
    }

    @Override
    public JioAdView getAdView() {
        return adView;
    }

    @Override
    public boolean isOnAdFailedCalled() {
        return adView.isOnAdFailedCalled();
    }

    @Override
    public Integer getSkipDelay() {
        return adView.skipDelay;
    }

    @Override
    public JioAdView.VideoAdType getVideoAdType() {
        return adView.videoAdType;
    }

    @Override
    public boolean isAdClicked() {
        return adView.adClicked;
    }

    @Override
    public Integer getRequestedMinAdDuration() {
        return JioAdView.access$getRequestedMinAdDuration$p(adView);
    }

    @Override
    public int getRetryCount() {
        return adView.retryCount;
    }

    @Override
    public void setRetryCount(int count) {
        // Writes the count straight into the view with no range check, so a negative or reset
        // value is taken as given.
        adView.retryCount = count;
    }

    @Override
    public boolean isSystemApp() {
        return adView.isSystemApp();
    }

    @Override
    public Integer getRequestTimeout() {
        return adView.requestTimeout;
    }

    @Override
    public int getAdWidth() {
        return adView.adWidth;
    }

    @Override
    public int getAdHeight() {
        return adView.adHeight;
    }

    @Override
    public JioAdView.AdPodVariant getAdPodVariant() {
        return adView.adPodVariant;
    }

    @Override
    public Object[] getAdArguments() {
        return adView.adArguments;
    }

    @Override
    public Integer getMaxAdDuration() {
        return adView.maxAdDuration;
    }

    @Override
    public Boolean getCacheEnabled() {
        return adView.cacheEnabled;
    }

    @Override
    public boolean isPgmCampaignAvailable() {
        return adView.isPgmCampaignAvailable$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
    }

    @Override
    public int getRefreshRate() {
        return adView.refreshRate;
    }

    @Override
    public int getCloseDelay() {
        return adView.closeDelay;
    }

    @Override
    public Integer getPodTimeout() {
        return adView.podTimeout;
    }

    @Override
    public Integer getAdCount() {
        return adView.adCount;
    }

    @Override
    public int getAdIndex() {
        return adView.adIndex;
    }

    @Override
    public boolean isRoom() {
        // Returns the view field named Room unchanged.
        return adView.Room;
    }

    @Override
    public int getRequestCount() {
        return adView.requestCount;
    }

    @Override
    public String getPipResourceId() {
        return adView.pipResourceId;
    }

    @Override
    public Boolean getCompanionEnabled() {
        return adView.companionEnabled;
    }

    @Override
    public String getRequestId() {
        return adView.requestId;
    }

    @Override
    public void setTitle(String title) {
        adView.setTitleFromAdView$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease(title);
    }

    @Override
    public void setCtaText(String title) {
        adView.setCtaTextFormView$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease(title);
    }

    @Override
    public JioAdsMetadata getAdsMetadata() {
        return adView.getAdsMetadata();
    }

    @Override
    public int getMediationIndex() {
        return adView.getMediationIndexCounter();
    }

    @Override
    public JioAdView.ORIENTATION_TYPE getOrientationType() {
        return adView.orientationType;
    }

    @Override
    public void setNativeAdClickUrl(String url) {
        adView.setNativeAdClickUrl$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease(url);
    }

    @Override
    public boolean isAdPrepared() {
        return adView.adPrepared;
    }

    @Override
    public Integer getRequestedAdDuration() {
        return adView.adDuration;
    }

    @Override
    public void setCTABrandPage(String text) {
        adView.setCTABrandPage$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease(text);
    }

    @Override
    public boolean isAutoPlayEnabled() {
        return adView.autoPlayEnabled;
    }

    @Override
    public HashMap getRequestParams() {
        return adView.requestParams;
    }

    @Override
    public boolean isAdRequestInProgress() {
        return adView.adRequestInProgress;
    }

    @Override
    public void setCTAFallbackUrl(String url) {
        adView.setCTAFallbackUrl$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease(url);
    }

    @Override
    public String getAdSpotId() {
        // The view's spot id may be null; this method never returns null.
        String result = adView.getMAdspotId$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
        if (result != null) {
            return result;
        }
        // A view with no spot id yields "", so getLogPrefix then yields ": ".
        return "";
    }

    @Override
    public JioAdView.AD_TYPE getAdType() {
        return adView.getMAdType$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
    }

    @Override
    public void setAdState(JioAdView.AdState state) {
        adView.setMAdState$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease(state);
    }

    @Override
    public void setPgmCampaignAvailable(boolean available) {
        adView.setPgmCampaignAvailable$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease(available);
    }

    @Override
    public void clearAdRequestInProgress() {
        // Only ever sets the flag to false; no method in this class sets it to true.
        adView.adRequestInProgress = false;
    }

    @Override
    public void startAdTimer(long durationMs) {
        // Passes null as the timer's second argument, so only the duration is supplied here.
        adView.startTimer(durationMs, null);
    }

    @Override
    public boolean isMuted() {
        return adView.muted;
    }

    @Override
    public boolean isFromLoadCustomAd() {
        return adView.isFromLoadCustomAd();
    }

    @Override
    public boolean isAdLoaded() {
        return adView.adLoaded;
    }

    @Override
    public ViewGroup getCustomNativeContainer() {
        return adView.getCustomNativeContainer();
    }

    @Override
    public boolean isAdReqCalledByRefresh() {
        return JioAdView.access$getMIsAdReqCalledByRefresh$p(adView);
    }

    @Override
    public String getLogPrefix() {
        // Built on getAdSpotId, so a spot id of "abc" gives the prefix "abc: " and a null spot id
        // gives ": ".
        return getAdSpotId() + ": ";
    }

    @Override
    public String getChannelId() {
        return adView.getChannelId();
    }

    @Override
    public String getChannelName() {
        return adView.getChannelName();
    }

    @Override
    public String getCustomPackageName() {
        return adView.getPackageName();
    }

    @Override
    public java.util.Map<String, String> getKeyValues() {
        return adView.getMetaData();
    }

    @Override
    public Integer getMediaTimeout() {
        return adView.mediaTimeout;
    }

    @Override
    public String getPlacementName() {
        return adView.getPlacementName();
    }

    @Override
    public String getShowName() {
        return adView.getShowName();
    }

    @Override
    public Integer getPublisherAdPodCount() {
        // Reads the same adCount field as getAdCount, so both methods always return the same
        // value.
        return adView.adCount;
    }

    @Override
    public boolean hasCustomDuration() {
        // True whenever any custom duration is set, whatever its value.
        return adView.customDuration != null;
    }

    /**
     * A looping ad pod is being played.
     */
    @Override
    public boolean isInfiniteLoopActive() {
        // Both conditions must hold: a view with the looping variant that is not in STARTED state
        // returns false, as does a started view with any other pod variant.
        return adView.adPodVariant == JioAdView.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP && adView.getMAdState() == JioAdView.AdState.STARTED;
    }

    /**
     * The controller is rendering its programmatic ad.
     */
    @Override
    public boolean isPgmAdLoading() {
        AdController controller = adView.adController;
        // A missing controller yields false here instead of the exception that getAdController
        // throws.
        return controller != null && controller.isPgmAdAvailable();
    }

    @Override
    public boolean isPrepareRequested() {
        return adView.prepareRequested;
    }

    @Override
    public boolean isRequestSharingEnabled() {
        return adView.requestSharingEnabled;
    }

    @Override
    public boolean isRestrictedApi() {
        return adView.restrictedApi;
    }

    @Override
    public boolean isVmapAd() {
        return adView.vmapAd;
    }

    @Override
    public void scheduleAdRequest(long delayMs) {
        adView.scheduleAdRequest(delayMs);
    }

    @Override
    public void setContentType(int contentType) {
        // Stores the value as given, with no check against a set of allowed content types.
        adView.contentType = contentType;
    }

    @Override
    public void setMediationAdType(int mediationAdType) {
        // Stores the value as given, with no validation.
        adView.mediationAdType = mediationAdType;
    }
}
