/*
 * Closes the interstitial activity when the animation it listens to finishes.
 */
package com.galsavik.jioads.interstitial;

import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAnimationListener implements Animation.AnimationListener {

    public final InterstitialActivity activity;

    public InterstitialAnimationListener(InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // Throws if the animation is null, as do the other two callbacks, which do nothing else.
        Intrinsics.checkNotNullParameter(animation, "animation");
        // Finishing here rather than at the start lets the animation play out before the activity
        // closes.
        this.activity.finish();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}
