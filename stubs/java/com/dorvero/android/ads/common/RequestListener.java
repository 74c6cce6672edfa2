package com.dorvero.android.ads.common;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class RequestListener {
    public void onFailure(com.dorvero.android.ads.errors.VmaxErrorCode vmaxErrorCode) { }
    public void onSuccess() { }
}
