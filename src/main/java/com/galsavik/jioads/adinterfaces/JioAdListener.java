package com.galsavik.jioads.adinterfaces;

/**
 * Callbacks of one {@link JioAdView}; a publisher overrides the ones it needs.
 */
public abstract class JioAdListener {
    public void onAdReceived(JioAdView jioAdView) {
    }

    public void onAdPrepared(JioAdView jioAdView) {
    }

    public void onAdRender(JioAdView jioAdView) {
    }

    public void onAdClicked(JioAdView jioAdView) {
    }

    public void onAdRefresh(JioAdView jioAdView) {
    }

    public void onAdMediaStart(JioAdView jioAdView) {
    }

    public void onAdMediaEnd(JioAdView jioAdView) {
    }

    public void onAdChange(JioAdView jioAdView, int adType) {
    }

    public void onNextAdPrepared(JioAdView jioAdView) {
    }

    public void onAdClosed(JioAdView jioAdView, boolean autoClosed, boolean isTimerExpired) {
    }

    public void onAdFailedToLoad(JioAdView jioAdView, JioAdError jioAdError) {
    }
}
