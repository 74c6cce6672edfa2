package com.jioads.mediation.partners;

/**
 * Stand-in for the mediation partners library (adapters of other ad services, not served here):
 * a Play services rewarded adapter; it loads no ads, so its video never completes and it grants no
 * reward.
 */
public class GooglePlayServicesRewarded extends JioMediationAd {
    public boolean isVideoCompleted() {
        return false;
    }

    public boolean isEligibleForReward() {
        return false;
    }
}
