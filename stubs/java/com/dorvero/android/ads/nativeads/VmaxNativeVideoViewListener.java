package com.dorvero.android.ads.nativeads;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public interface VmaxNativeVideoViewListener {
    default void onVideoCompleted() { }
    default void onVideoError(StringBuilder stringBuilder) { }
    default void onVideoErrorAfterErrorRetry(StringBuilder stringBuilder) { }
    default void onVideoStarted() { }
    default void onVideoStopped(int value) { }
}
