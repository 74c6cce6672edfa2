/*
 * Sends touch events either to an HTML interstitial controller's web view handler or to a mobile
 * registration screen, chosen by an integer type.
 */
package com.galsavik.jioads.interstitial;

import android.view.MotionEvent;
import android.view.View;

import com.normevex.jiochatapp.ui.activitys.register.RegisterMobileActivity;

public final class InterstitialTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object owner;

    public InterstitialTouchListener(Object obj, int i) {
        this.type = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                // Returns the controller's result, so that handler decides whether the touch is
                // consumed.
                return HtmlInterstitialController.onWebViewTouch((HtmlInterstitialController) this.owner, view, motionEvent);
            default:
                RegisterMobileActivity registerMobileActivity = (RegisterMobileActivity) this.owner;
                int requestCode = RegisterMobileActivity.REQUEST_CODE_REGION;
                // Action 1 is MotionEvent.ACTION_UP, so the keyboard hides only once the finger
                // lifts, not on the press or on moves.
                if (motionEvent.getAction() == 1) {
                    registerMobileActivity.hideKeyboard();
                }
                // Returning false leaves the event unconsumed, so the view still handles the touch
                // itself.
                return false;
        }
    }
}
