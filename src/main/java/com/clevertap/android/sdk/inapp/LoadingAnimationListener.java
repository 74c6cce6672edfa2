package com.clevertap.android.sdk.inapp;

import android.view.animation.Animation;

import com.galsavik.jiowebviewsdk.custom.DotProgressBar;

/**
 * The program's own helpers that its shrinker moved into this package: an animation listener.
 * For a DotProgressBar, each repeat of its step moves the highlight to the next dot (back to the
 * first after the last) and starts the colour animators; the dot before fades from the second
 * step on. For a story page's loading spinner (kind 4 WebStoryFragment, 5 VideoStoryFragment2),
 * the end of each one-shot turn starts the next while the spinner is shown.
 */
public final class LoadingAnimationListener implements Animation.AnimationListener {
    /** A story page whose loading spinner turns once per startSpinAnimation call. */
    public interface SpinnerOwner {
        boolean isSpinnerShown();

        void startSpinAnimation();
    }

    private final Object owner;
    private final int kind;

    public LoadingAnimationListener(Object owner) {
        this(owner, 0);
    }

    public LoadingAnimationListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if ((kind == 4 || kind == 5) && ((SpinnerOwner) owner).isSpinnerShown()) {
            ((SpinnerOwner) owner).startSpinAnimation();
        }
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
