package com.dorvero.android.ads.nativeads;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class NativeAdListener {
    public void onAttachFailed(String text) { }
    public void onAttachSuccess(Object value) { }
    public void onError(String text) { }
    public void onPrepared(Object value) { }
    public void onRenderFailed(String text) { }
    public void onRendered(android.widget.RelativeLayout relativeLayout) { }
}
