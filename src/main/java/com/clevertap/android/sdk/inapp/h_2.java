package com.clevertap.android.sdk.inapp;

import android.view.animation.Animation;

import com.galsavik.jiowebviewsdk.custom.DotProgressBar;

/**
 * The program's own helpers that its shrinker moved into this package: an animation listener.
 * For a DotProgressBar, each repeat of its step moves the highlight to the next dot (back to the
 * first after the last) and starts the colour animators; the dot before fades from the second
 * step on.
 */
public final class h_2 implements Animation.AnimationListener {
    private final Object owner;

    public h_2(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (owner instanceof DotProgressBar) {
            DotProgressBar bar = (DotProgressBar) owner;
            bar.activeIndex++;
            if (bar.activeIndex == bar.amount) {
                bar.activeIndex = 0;
            }
            bar.forwardAnimator.start();
            if (!bar.wrapAround) {
                bar.backwardAnimator.start();
            }
            bar.wrapAround = false;
        }
    }
}
