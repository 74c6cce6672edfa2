package com.galsavik.jioads.interstitial;

/**
 * Callbacks for ad events.
 */
public interface AdCallback {

    /**
     * Called when the ad has loaded.
     */
    void onLoaded(String adId);

    /**
     * Called when the ad is clicked.
     */
    void onClicked(String url);

    /**
     * Called when an error occurs.
     */
    void onError(int errorCode, String errorMessage, String url);

    /**
     * Called when the ad is shown.
     */
    void onShown();
}
