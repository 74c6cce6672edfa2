package com.jioads.mediation.partners;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the mediation partners library (adapters of other ad services, not served here):
 * the Play services banner adapter; its load step (jioreel.ssai.DispatchRunnable 13) loads no ad.
 */
public class GooglePlayServicesBanner {

    public static void loadBannerAd(GooglePlayServicesBanner banner, AdRequest request) {
    }
}
