package com.google.android.gms.ads.formats;

/**
 * Stand-in: Play services ads (not served here), the types the ad view library names; no ad is ever loaded.
 * Only the members the library calls.
 */
public class AdChoicesView extends android.widget.FrameLayout {
    public AdChoicesView(android.content.Context context) {
        super(context);
    }
}
