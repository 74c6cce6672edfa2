/*
 * SSAI completion callback that fires a list of click-tracking URLs on a new ClickTrackingThread,
 * using the AdEventTracker and URL list captured at construction.
 */
package com.galsavik.jioads.adinterfaces;

import com.galsavik.jioads.jioreel.ssai.SsaiCallback;

import java.util.List;

public final class ClickTrackerCallback implements SsaiCallback {
    public final AdEventTracker adEventTracker;
    public final List clickUrls;

    public ClickTrackerCallback(AdEventTracker adEventTracker, List list) {
        this.adEventTracker = adEventTracker;
        this.clickUrls = list;
    }

    @Override // com.galsavik.jioads.jioreel.ssai.SsaiCallback
    public final void onComplete() {
        // A destroyed ad view gets no click tracking; any other state starts a fresh thread on
        // each completion.
        if (this.adEventTracker.jioAdView.getMAdState() != JioAdView.AdState.DESTROYED) {
            new ClickTrackingThread(this.adEventTracker, this.clickUrls).start();
        }
    }
}
