package geometry;

import android.graphics.PointF;

/**
 * A shared scratch point for the drawing code.
 */
public final class PointHolder {
    public static final PointF POINT = new PointF();

    private PointHolder() {
    }
}
