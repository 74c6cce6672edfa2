/*
 * Routes a click to the close, skip or call-to-action handler of an interstitial activity, chosen
 * by an integer type.
 */
package com.galsavik.jioads.interstitial;

import android.view.View;

public final class InterstitialClickListener implements View.OnClickListener {
    public final InterstitialActivity activity;
    /**
     * Type 0 selects close and 1 selects skip; any other value, for example 2 or -1, selects the
     * call-to-action handler.
     */
    public final int type;

    public InterstitialClickListener(InterstitialActivity interstitialActivity, int i) {
        this.type = i;
        this.activity = interstitialActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                InterstitialActivity.onCloseClick(this.activity, view);
                break;
            case 1:
                InterstitialActivity.onSkipClick(this.activity, view);
                break;
            default:
                InterstitialActivity.onCtaClick(this.activity, view);
                break;
        }
    }
}
