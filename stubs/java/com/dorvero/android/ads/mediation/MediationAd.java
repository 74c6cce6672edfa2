package com.dorvero.android.ads.mediation;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class MediationAd {
    public void registerViewForInteraction(android.widget.RelativeLayout relativeLayout, android.view.View view, java.util.List<android.view.View> list) { }
}
