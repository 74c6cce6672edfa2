/*
 * Each animated Integer value is copied into the given layout params' height, and the params are
 * set again so the view lays out at that height on every frame.
 */
package app.swipe.list;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewGroup.LayoutParams layoutParams;
    public final View view;

    public HeightUpdateListener(ViewGroup.LayoutParams layoutParams, View view) {
        this.layoutParams = layoutParams;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        this.layoutParams.height = ((Integer) it.getAnimatedValue()).intValue();
        this.view.setLayoutParams(this.layoutParams);
    }
}
