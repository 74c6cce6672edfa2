package com.normevex.jiochatapp.synodex.helper;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationUtil {

  /**
   * Starts a fade on the view; fade-in runs alpha 0 to 1 and fade-out 1 to 0. The wrapping
   * listener gets the view, the caller's listener and the direction.
   */
  public static void alphaAnimation(final View viewState, final boolean isFadeIn,
                                    long durationInMilliSec,
                                    Animation.AnimationListener animationListener) {
    final AlphaAnimation alphaAnimation;
    if (isFadeIn) {
      alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
    } else {
      alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
    }
    alphaAnimation.setDuration(durationInMilliSec);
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
    // The task is only posted here; it runs on the view's thread after delayInMilliSec and is
    // handed the animation duration and listener.
    viewState.postDelayed(visibilityTimeOutTask, delayInMilliSec);
  }
}
