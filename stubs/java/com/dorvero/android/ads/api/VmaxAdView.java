package com.dorvero.android.ads.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.dorvero.android.ads.common.AdListener;

/**
 * Stand-in for the view of an outside ad network (the ad service can't be had here): it keeps
 * the listener it is given, and no ad ever fills it, so it shows nothing and calls no listener
 * method.
 */
public class VmaxAdView extends FrameLayout {

    public static final int UX_INTERSTITIAL = 1;

    private AdListener adListener;

    public VmaxAdView(Context context, String adSpotId, int uxType) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Asks the ad network for an ad to keep ready; none comes. */
    public void cacheAd() {
    }

    public void closeAd() {
    }

    public void onDestroy() {
        adListener = null;
    }
}
