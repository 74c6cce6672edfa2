package com.dorvero.android.ads.api;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public interface NativeImageDownloadListener {
    default void onTaskDone() { }
    default void onTaskError() { }
}
