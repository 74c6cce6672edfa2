package com.dorvero.android.ads.viewability;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class ViewabilitySession {
    public ViewabilitySession(android.app.Application application) {
    }
    public void dispatchEvent(Object value, android.view.View view, int value2, String text, String text4) { }
    public void setTargetView(android.view.View view) { }
    public void setVolume(Object value, float value1) { }
    public void setVolumeEvent(Object value, com.dorvero.android.ads.api.ViewabilityTracker.VOLUME_EVENTS vOLUME_EVENTS) { }
}
