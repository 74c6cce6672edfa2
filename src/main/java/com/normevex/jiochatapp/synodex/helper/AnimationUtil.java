/*
 * Fades a view in or out with an AlphaAnimation and keeps its visibility in step with the fade. A
 * fade-in makes the view VISIBLE as soon as the animation starts, and a fade-out sets it GONE once
 * the animation ends. Every event is also forwarded to an optional caller listener.
 * visibilityTimeOutAnimation posts a task on the view that waits for the delay, then reuses
 * alphaAnimation to fade the view out only if it is still visible.
 */
package com.normevex.jiochatapp.synodex.helper;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationUtil {

  public static void alphaAnimation(final View viewState, final boolean isFadeIn,
                                    long durationInMilliSec,
                                    Animation.AnimationListener animationListener) {
    final AlphaAnimation alphaAnimation;
    // Fade-in runs alpha from 0 to 1 and fade-out from 1 to 0; the view's own visibility is set by
    // the listener, not here.
    if (isFadeIn) {
      alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
    } else {
      alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
    }
    alphaAnimation.setDuration(durationInMilliSec);
    // Wraps the caller's listener, which may be null, so the visibility change happens before the
    // caller hears each event.
    alphaAnimation.setAnimationListener(new AlphaAnimationListener(viewState, animationListener,
                                                                   isFadeIn));
    viewState.startAnimation(alphaAnimation);
  }

  public static void visibilityTimeOutAnimation(View viewState, long delayInMilliSec,
                                                long durationInMilliSec,
                                                Animation.AnimationListener animationListener) {
    VisibilityTimeOutTask visibilityTimeOutTask = new VisibilityTimeOutTask(viewState,
                                                                            durationInMilliSec,
                                                                            animationListener);
    // postDelayed runs the task on the view's UI thread after the delay; the task itself decides
    // whether to fade.
    viewState.postDelayed(visibilityTimeOutTask, delayInMilliSec);
  }

  /**
   * Shows the view when a fade-in starts and hides it when a fade-out ends, passing each event on
   * to the caller's listener when there is one.
   */
  static final class AlphaAnimationListener implements Animation.AnimationListener {
    final View view;
    final Animation.AnimationListener listener;
    final boolean isFadeIn;

    AlphaAnimationListener(View view, Animation.AnimationListener listener, boolean isFadeIn) {
      this.view = view;
      this.listener = listener;
      this.isFadeIn = isFadeIn;
    }

    @Override
    public void onAnimationStart(Animation animation) {
      if (isFadeIn) {
        // The view must be shown when the animation starts, or the fade up from alpha 0 would
        // never be seen.
        view.setVisibility(View.VISIBLE);
      }
      if (listener != null) {
        listener.onAnimationStart(animation);
      }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
      if (!isFadeIn) {
        // GONE rather than INVISIBLE, so the faded-out view also stops taking layout space.
        view.setVisibility(View.GONE);
      }
      if (listener != null) {
        listener.onAnimationEnd(animation);
      }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
      if (listener != null) {
        listener.onAnimationRepeat(animation);
      }
    }
  }

  /**
   * When the delay is over, fades the view out if it is still shown.
   */
  static final class VisibilityTimeOutTask implements Runnable {
    final View view;
    final long durationInMilliSec;
    final Animation.AnimationListener listener;

    VisibilityTimeOutTask(View view, long durationInMilliSec, Animation.AnimationListener listener) {
      this.view = view;
      this.durationInMilliSec = durationInMilliSec;
      this.listener = listener;
    }

    @Override
    public void run() {
      // A view hidden in the meantime is left alone, so no fade-out runs on it and the listener
      // gets no events.
      if (view.getVisibility() == View.VISIBLE) {
        alphaAnimation(view, false, durationInMilliSec, listener);
      }
    }
  }
}
