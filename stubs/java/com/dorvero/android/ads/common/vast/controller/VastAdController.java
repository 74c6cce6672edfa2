package com.dorvero.android.ads.common.vast.controller;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class VastAdController {
    public static com.dorvero.android.ads.common.vast.controller.VastAdController getInstance() { return null; }
    public java.util.Map<String, Object> getWaterfallAdlist() { return null; }
}
