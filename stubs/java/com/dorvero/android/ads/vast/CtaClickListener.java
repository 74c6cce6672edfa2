package com.dorvero.android.ads.vast;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class CtaClickListener implements android.view.View.OnClickListener {
    public CtaClickListener(com.dorvero.android.ads.vast.VmaxInstreamVideo vmaxInstreamVideo, android.content.Context context) {
    }
    public void onClick(android.view.View view) { }
}
