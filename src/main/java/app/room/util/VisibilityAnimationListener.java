/*
 * Wraps an optional AnimationListener so the animated view becomes VISIBLE when an animation
 * starts and, unless keepVisible is set, GONE when it ends, forwarding each event afterwards.
 */
package app.room.util;

import android.view.View;
import android.view.animation.Animation;

public final class VisibilityAnimationListener implements Animation.AnimationListener {
    public final Animation.AnimationListener listener;
    public final boolean keepVisible;
    public final View view;

    public VisibilityAnimationListener(View view, Animation.AnimationListener animationListener, boolean z) {
        this.view = view;
        this.listener = animationListener;
        this.keepVisible = z;
    }

    /**
     * Visibility is set before forwarding, so the wrapped listener already sees GONE; with
     * keepVisible true the view stays VISIBLE from start.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        if (!this.keepVisible) this.view.setVisibility(View.GONE);
        Animation.AnimationListener animationListener = this.listener;
        if (animationListener != null) animationListener.onAnimationEnd(animation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        Animation.AnimationListener animationListener = this.listener;
        if (animationListener != null) animationListener.onAnimationRepeat(animation);
    }

    /**
     * Showing the view first lets a view that was hidden be seen while it animates.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        this.view.setVisibility(View.VISIBLE);
        Animation.AnimationListener animationListener = this.listener;
        if (animationListener != null) animationListener.onAnimationStart(animation);
    }
}
