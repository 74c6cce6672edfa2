package com.dorvero.android.ads.tasks;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class TrackerTasks {
    public void fireErrorUrls(Object value) { }
    public void fireEventUrls(java.util.List list) { }
    public void fireImpressionUrls(Object value) { }
}
