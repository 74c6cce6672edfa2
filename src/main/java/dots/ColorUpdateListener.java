package dots;

import android.animation.ValueAnimator;

import com.galsavik.jiowebviewsdk.custom.DotProgressBar;

/**
 * Passes each animated colour of a DotProgressBar's animator to its paint: mode 0 (forward) to
 * the dot that grows, mode 1 (backward) to the dot that shrinks.
 */
public final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final DotProgressBar bar;
    private final int mode;

    public ColorUpdateListener(DotProgressBar bar, int mode) {
        this.bar = bar;
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int color = (Integer) animation.getAnimatedValue();
        if (mode == 0) {
            bar.highlightPaint.setColor(color);
        } else {
            bar.fadePaint.setColor(color);
        }
    }
}
