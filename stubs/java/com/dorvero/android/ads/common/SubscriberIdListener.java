package com.dorvero.android.ads.common;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public interface SubscriberIdListener {
    default void onFailure(com.dorvero.android.ads.errors.ErrorInfo errorInfo) { }
    default void onSuccess(String text) { }
}
