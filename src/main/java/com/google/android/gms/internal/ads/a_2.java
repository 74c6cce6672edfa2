package com.google.android.gms.internal.ads;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * The program's own helper that its shrinker moved into this package (no library holds it).
 * A(activity, permissions) asks for the permissions (JioWebViewActivity); its caller's list is
 * always empty, so the request code it would answer under is not readable: 1 is used.
 */
public final class a_2 {
    public static void A(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }
}
