package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Play services ads banner view (an ad service's SDK, not served here): a plain
 * view the ads SDK can hold; it shows no ads.
 */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }
}
