package com.google.android.gms.ads;

/**
 * Stand-in for the Play services ads full-screen ad callback (an ad service's SDK, not served
 * here): the reactions a mediation adapter overrides, each doing nothing by default.
 */
public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
