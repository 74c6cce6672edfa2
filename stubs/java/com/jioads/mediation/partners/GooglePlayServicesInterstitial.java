package com.jioads.mediation.partners;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the mediation partners library (adapters of other ad services, not served here):
 * the Play services interstitial adapter; it loads no ads.
 */
public class GooglePlayServicesInterstitial extends JioMediationAd {

    /** The adapter's load step; the stand-in loads no ad. */
    public static void loadInterstitialAd(GooglePlayServicesInterstitial ad, AdRequest.Builder builder) {
    }
}
