package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image cut to a circle, with a ring of {@link #borderThickness} pixels drawn with
 * {@link #borderPaint} (no ring while the thickness is 0).
 */
public class CircularImageView extends ImageView {
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float borderThickness;
    private final Path clipPath = new Path();

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        clipPath.reset();
        clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderThickness > 0) {
            borderPaint.setStrokeWidth(borderThickness);
            canvas.drawCircle(centerX, centerY, radius - borderThickness / 2f, borderPaint);
        }
    }
}
