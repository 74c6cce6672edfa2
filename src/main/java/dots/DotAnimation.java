package dots;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.galsavik.jiowebviewsdk.custom.DotProgressBar;

/**
 * One step of a DotProgressBar: over its duration the active dot grows from the dot radius to the
 * largest radius (and the one before it shrinks back), redrawing the bar each frame.
 */
public final class DotAnimation extends Animation {
    private final DotProgressBar bar;

    public DotAnimation(DotProgressBar bar) {
        this.bar = bar;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        bar.progress = (bar.maxDotRadius - bar.dotRadius) * interpolatedTime;
        bar.invalidate();
    }
}
