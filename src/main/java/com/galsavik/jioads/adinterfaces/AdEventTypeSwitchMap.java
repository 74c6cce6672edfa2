/*
 * Lookup table from each JioAdEvent.AdEventType ordinal to a small case number (AD_BREAK_READY 1,
 * ALL_ADS_COMPLETED 2, CONTENT_RESUME_REQUESTED 3), built once when the class loads.
 */
package com.galsavik.jioads.adinterfaces;

public abstract class AdEventTypeSwitchMap {
    public static final int[] $SwitchMap$com$jio$jioads$adinterfaces$JioAdEvent$AdEventType;

    static {
        int[] iArr = new int[JioAdEvent.AdEventType.values().length];
        // Each entry is guarded on its own, so a constant absent from the runtime enum is skipped
        // and its slot, like any unlisted ordinal, keeps 0.
        try {
            iArr[JioAdEvent.AdEventType.AD_BREAK_READY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[JioAdEvent.AdEventType.ALL_ADS_COMPLETED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[JioAdEvent.AdEventType.CONTENT_RESUME_REQUESTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$jio$jioads$adinterfaces$JioAdEvent$AdEventType = iArr;
    }
}
