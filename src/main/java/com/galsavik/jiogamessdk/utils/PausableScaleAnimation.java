/*
 * Scale animation that freezes while paused is set. On each paused frame it moves the start time
 * forward so that elapsed time stays fixed, and clearing paused lets it resume from that point.
 */
package com.galsavik.jiogamessdk.utils;

import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

public final class PausableScaleAnimation extends ScaleAnimation {
    public boolean paused;
    public long timeOffset;

    @Override
    public final boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
        if (paused && timeOffset == 0L) {
            timeOffset = currentTime - getStartTime();
        }
        if (paused) {
            // Example: paused 300 ms after start, a frame at time 5000 sets the start to 4700, so
            // progress stays at 300 ms.
            setStartTime(currentTime - timeOffset);
        }
        return super.getTransformation(currentTime, outTransformation, scale);
    }

    public PausableScaleAnimation(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        super(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
    }
}
