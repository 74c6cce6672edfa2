package com.jioads.mediation.partners;

/**
 * Stand-in for the mediation partners library (adapters of other ad services, not served here):
 * the listener an adapter reports its ad's events to.
 */
public interface JioMediationListener {
    void onAdFailed(String errorCode, String errorMessage);

    void onAdMediaStart();

    void onVideoAdEnd(boolean completed);

    void onAdClicked();

    void onAdDismissed(boolean videoCompleted, boolean eligibleForReward);

    void onAdRender();

    void onAdShown();
}
