/*
 * Replaces the default back action on the e-sports home screen by finishing that activity, once
 * the callback is registered with its dispatcher.
 */
package com.galsavik.jiogamessdk;

import androidx.activity.OnBackPressedCallback;

import com.galsavik.jiogamessdk.activity.esports.ESportsHomeActivity;

public final class ESportsBackPressCallback extends OnBackPressedCallback {
    public final ESportsHomeActivity activity;

    public ESportsBackPressCallback(ESportsHomeActivity eSportsHomeActivity) {
        // Passing true enables the callback from the start.
        super(true);
        this.activity = eSportsHomeActivity;
    }

    @Override
    public final void handleOnBackPressed() {
        this.activity.finish();
    }
}
