/*
 * Callback pair reporting whether a list of tracking items was sent or failed.
 */
package com.galsavik.jioads.adinterfaces;

import java.util.List;

public interface TrackingResultListener {
    void onTrackingSent(List list);

    void onTrackingFailed(List list);
}
