/*
 * Plays a circular reveal or conceal on a view. Below Lollipop it uses the codetail support
 * animator (700 ms); from Lollipop on it uses the platform animator (400 ms). Showing makes the
 * view visible first and grows the circle from zero to the view's larger side. Hiding shrinks the
 * circle back to zero.
 */
package com.normevex.jiochatapp.utils;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

public class AnimationUtility {

    public static void showHideRevealAnimation(View view, boolean isShow, int bottomMargin) {
        // Centre x is left plus right minus a third of right. For left 0 and right 900 that gives
        // 900 - 300 = 600, two thirds of the way across.
        int cx = (view.getLeft() + view.getRight()) - view.getRight() / 3;
        int cy = 0;
        // A zero bottom margin puts the centre on the bottom edge. Any other margin moves it up by
        // that amount, so bottom 1600 and margin 200 give 1400.
        if (bottomMargin == 0) {
            cy = view.getBottom();
        } else {
            cy = view.getBottom() - bottomMargin;
        }

        // Show grows from 0 to this radius and hide runs from this radius back to 0, on both
        // paths.
        int finalRadius = Math.max(view.getWidth(), view.getHeight());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            SupportAnimator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(700);
            animator.reverse();
            if (isShow) {
                // The view is made visible before start so the growing circle is drawn; a hidden
                // view would show nothing while it animates.
                view.setVisibility(View.VISIBLE);
                animator.start();
            } else {
                // On the support path the view is hidden when the hide animation ends.
                final View target = view;
                SupportAnimator hide = ViewAnimationUtils.createCircularReveal(view, cx, cy, finalRadius, 0);
                hide.addListener(new SupportAnimator.AnimatorListener() {
                    @Override
                    public void onAnimationStart() {
                    }

                    @Override
                    public void onAnimationEnd() {
                        target.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel() {
                    }

                    @Override
                    public void onAnimationRepeat() {
                    }
                });
                hide.start();
            }

        } else {

            if (isShow) {
                Animator animator = android.view.ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);
                animator.setDuration(400);
                view.setVisibility(View.VISIBLE);
                animator.start();
            } else {
                Animator anim = android.view.ViewAnimationUtils.createCircularReveal(view, cx, cy, finalRadius, 0);
                anim.setDuration(400);
                anim.addListener(new HideOnAnimationEnd(view));
                anim.start();
            }

        }

    }
}
