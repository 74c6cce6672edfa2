/*
 * Lookup table from each JioAds.MediaType ordinal to a case number (VIDEO 1, AUDIO 2, IMAGE 3, ALL
 * 4), filled once when the class loads.
 */
package com.galsavik.jioads.adinterfaces;

public abstract class MediaTypeSwitchMap {
    public static final int[] $SwitchMap$com$jio$jioads$adinterfaces$JioAds$MediaType;

    static {
        int[] iArr = new int[JioAds.MediaType.values().length];
        // Every entry is guarded separately, so a constant missing from the runtime enum is
        // skipped and its slot, like any unlisted ordinal, stays 0.
        try {
            iArr[JioAds.MediaType.VIDEO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[JioAds.MediaType.AUDIO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[JioAds.MediaType.IMAGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[JioAds.MediaType.ALL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$jio$jioads$adinterfaces$JioAds$MediaType = iArr;
    }
}
