/*
 * Thread that fires a list of click-tracking URLs through an AdEventTracker, off the caller's
 * thread.
 */
package com.galsavik.jioads.adinterfaces;

import java.util.List;

public final class ClickTrackingThread extends Thread {
    public final AdEventTracker adEventTracker;
    public final List clickUrls;

    public ClickTrackingThread(AdEventTracker adEventTracker, List list) {
        this.adEventTracker = adEventTracker;
        this.clickUrls = list;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        // The "Click" label is passed with the list so the tracker handles these URLs as click
        // events.
        this.adEventTracker.fireTrackingUrls("Click", this.clickUrls);
    }
}
