package com.dorvero.android.ads.common;

/**
 * Stand-in for the outside ad network's listener of an ad view (see VmaxAdView): the stand-in
 * never fills an ad, so it calls nothing here.
 */
public interface AdListener {
}
