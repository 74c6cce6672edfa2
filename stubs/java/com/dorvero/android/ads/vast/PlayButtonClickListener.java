package com.dorvero.android.ads.vast;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class PlayButtonClickListener implements android.view.View.OnClickListener {
    public PlayButtonClickListener(com.dorvero.android.ads.vast.VmaxInstreamVideo vmaxInstreamVideo) {
    }
    public void onClick(android.view.View view) { }
}
