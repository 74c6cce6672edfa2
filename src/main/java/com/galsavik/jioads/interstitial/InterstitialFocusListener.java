/*
 * Sends a focus change to one of three handlers chosen by an integer type, casting the owner and
 * target objects to the types that handler needs.
 */
package com.galsavik.jioads.interstitial;

import android.view.View;
import android.widget.TextView;

import com.galsavik.jioads.videomodule.VideoFocusHandler;
import com.galsavik.jioads.videomodule.renderer.VideoRenderer;

public final class InterstitialFocusListener implements View.OnFocusChangeListener {
    public final int type;
    /**
     * Must be an InterstitialActivity for types 0 and 1 and a VideoFocusHandler for any other
     * type, or the cast throws ClassCastException.
     */
    public final Object owner;
    /**
     * Must be a TextView for types 0 and 1 and a VideoRenderer otherwise.
     */
    public final Object target;

    public InterstitialFocusListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.owner = obj;
        this.target = obj2;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        switch (this.type) {
            case 0:
                InterstitialActivity.onCloseTextFocusChange((InterstitialActivity) this.owner, (TextView) this.target, view, z);
                break;
            case 1:
                InterstitialActivity.onSkipTextFocusChange((InterstitialActivity) this.owner, (TextView) this.target, view, z);
                break;
            default:
                VideoFocusHandler.handleFocusChange((VideoFocusHandler) this.owner, (VideoRenderer) this.target, view, z);
                break;
        }
    }
}
