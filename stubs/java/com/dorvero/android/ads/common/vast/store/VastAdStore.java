package com.dorvero.android.ads.common.vast.store;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class VastAdStore {
    public java.util.Map<String, Object> getAdMap() { return null; }
    public static com.dorvero.android.ads.common.vast.store.VastAdStore getInstance() { return null; }
}
