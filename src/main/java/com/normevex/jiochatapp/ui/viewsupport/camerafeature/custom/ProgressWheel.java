package com.normevex.jiochatapp.ui.viewsupport.camerafeature.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning progress circle: a rim and, while {@link #spinning}, an arc of {@link #barColor} that
 * goes round. The screen sets the colours, then {@link #setupPaints()}.
 */
public class ProgressWheel extends View {
    public int barColor = 0xAA000000;
    public int rimColor = 0x00FFFFFF;
    public int barWidth;
    public int rimWidth;
    public boolean spinning = true;
    /** Degrees per second. */
    public float spinSpeed = 230f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;
    private long lastTime;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        barWidth = (int) (4 * density);
        rimWidth = (int) (4 * density);
        setupPaints();
    }

    public void setupPaints() {
        barPaint.setColor(barColor);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        rimPaint.setColor(rimColor);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(rimWidth);
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        invalidate();
    }

    public void spin() {
        spinning = true;
        lastTime = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = Math.max(barWidth, rimWidth) / 2f;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, 360, 360, false, rimPaint);
        if (!spinning) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (lastTime != 0) {
            angle = (angle + (now - lastTime) * spinSpeed / 1000f) % 360f;
        }
        lastTime = now;
        canvas.drawArc(bounds, angle - 90, 90, false, barPaint);
        invalidate();
    }
}
