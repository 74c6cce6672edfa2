/*
 * Callbacks for an ad's click, start and end.
 */
package com.dorvero.android.ads.api;

import android.view.View;

public interface VmaxAdEvent {

    void onAdClicked(View v);

    void onAdStart();

    void onAdEnd();
}
