/*
 * Builds a table from AD_TYPE ordinal to a small case number, 1 for INSTREAM_VIDEO and 2 for
 * INTERSTITIAL, leaving 0 for every other type.
 */
package app.ads.mediation;

import com.galsavik.jioads.adinterfaces.JioAdView;

public abstract class JioAdTypeSwitchMap {

    public static final int[] $SwitchMap$com$jio$jioads$adinterfaces$JioAdView$AD_TYPE;

    static {
        int[] ordinals = new int[JioAdView.AD_TYPE.values().length];
        try {
            // A constant absent at run time raises NoSuchFieldError, which is ignored so its entry
            // stays 0.
            ordinals[JioAdView.AD_TYPE.INSTREAM_VIDEO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[JioAdView.AD_TYPE.INTERSTITIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$jio$jioads$adinterfaces$JioAdView$AD_TYPE = ordinals;
    }
}
