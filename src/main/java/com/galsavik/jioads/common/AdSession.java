package com.galsavik.jioads.common;

import android.content.Context;
import android.view.ViewGroup;

import com.galsavik.jioads.adinterfaces.JioAdListener;
import com.galsavik.jioads.adinterfaces.JioAdView;
import com.galsavik.jioads.adinterfaces.JioAds;
import com.galsavik.jioads.adinterfaces.JioAdsMetadata;
import com.galsavik.jioads.controller.AdController;
import com.galsavik.jioads.controller.JioAdCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad view as its controller and renderers see it: its settings, its state and its parts.
 * {@link com.galsavik.jioads.adinterfaces.JioAdViewAccessor} is the one implementation.
 */
public interface AdSession {
    ViewGroup getAdContainer();

    boolean isRefreshStarted();

    void setRefreshStarted(boolean started);

    Context getContext();

    JioAds.MediaType getMediaType();

    JioAdListener getAdListener();

    JioAdCallback getJioAdCallback();

    AdController getAdController();

    JioAdView.AdState getAdState();

    int[] getAdDimensions();

    void setSdkDecidedDimensions(int[] dims);

    List getDynamicDisplayAdSizes();

    JioAdView getAdView();

    boolean isOnAdFailedCalled();

    Integer getSkipDelay();

    JioAdView.VideoAdType getVideoAdType();

    boolean isAdClicked();

    Integer getRequestedMinAdDuration();

    int getRetryCount();

    void setRetryCount(int count);

    boolean isSystemApp();

    Integer getRequestTimeout();

    int getAdWidth();

    int getAdHeight();

    JioAdView.AdPodVariant getAdPodVariant();

    Object[] getAdArguments();

    Integer getMaxAdDuration();

    Boolean getCacheEnabled();

    boolean isPgmCampaignAvailable();

    int getRefreshRate();

    int getCloseDelay();

    Integer getPodTimeout();

    Integer getAdCount();

    int getAdIndex();

    boolean isRoom();

    int getRequestCount();

    String getPipResourceId();

    Boolean getCompanionEnabled();

    String getRequestId();

    void setTitle(String title);

    void setCtaText(String title);

    JioAdsMetadata getAdsMetadata();

    int getMediationIndex();

    JioAdView.ORIENTATION_TYPE getOrientationType();

    void setNativeAdClickUrl(String url);

    boolean isAdPrepared();

    Integer getRequestedAdDuration();

    void setCTABrandPage(String text);

    boolean isAutoPlayEnabled();

    HashMap getRequestParams();

    boolean isAdRequestInProgress();

    void setCTAFallbackUrl(String url);

    String getAdSpotId();

    /**
     * The ad spot id and ": ", which the SDK's log lines start with.
     */
    String getLogPrefix();

    JioAdView.AD_TYPE getAdType();

    void setAdState(JioAdView.AdState state);

    void setPgmCampaignAvailable(boolean available);

    void clearAdRequestInProgress();

    void startAdTimer(long durationMs);

    boolean isMuted();

    boolean isFromLoadCustomAd();

    boolean isAdLoaded();

    ViewGroup getCustomNativeContainer();

    boolean isAdReqCalledByRefresh();

    String getChannelId();

    String getChannelName();

    String getCustomPackageName();

    Map<String, String> getKeyValues();

    Integer getMediaTimeout();

    String getPlacementName();

    String getShowName();

    Integer getPublisherAdPodCount();

    boolean hasCustomDuration();

    boolean isInfiniteLoopActive();

    boolean isPgmAdLoading();

    boolean isPrepareRequested();

    boolean isRequestSharingEnabled();

    boolean isRestrictedApi();

    boolean isVmapAd();

    void scheduleAdRequest(long delayMs);

    void setContentType(int contentType);

    void setMediationAdType(int mediationAdType);
}
