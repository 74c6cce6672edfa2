package com.jioads.mediation.partners;

/**
 * Stand-in for the mediation partners library (adapters of other ad services, not served here):
 * the Play services interstitial adapter; it loads no ads.
 */
public class GooglePlayServicesInterstitial extends JioMediationAd {
}
