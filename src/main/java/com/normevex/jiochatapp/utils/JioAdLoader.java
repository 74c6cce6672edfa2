package com.normevex.jiochatapp.utils;

import android.content.Context;

import com.galsavik.jioads.adinterfaces.JioAdView;

import java.util.HashMap;

/**
 * The app's interstitial ads (the tab switch dialog, the end of a call): one JioAdView per ad spot,
 * kept for the process. loadAd requests the spot's ad; getAdView hands the spot's view to the
 * screen that shows it once its state is PREPARED.
 */
public final class JioAdLoader {
    private static final HashMap<String, JioAdView> adViews = new HashMap<>();

    public static synchronized JioAdView getAdView(Context context, String adSpotId) {
        JioAdView adView = adViews.get(adSpotId);
        if (adView == null) {
            adView = new JioAdView(context.getApplicationContext(), adSpotId, JioAdView.AD_TYPE.INTERSTITIAL);
            adViews.put(adSpotId, adView);
        }
        return adView;
    }

    public static void loadAd(Context context, String adSpotId) {
        getAdView(context, adSpotId).cacheAd();
    }
}
