package com.photoeditorsdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import session.CallSessionHolder;

/**
 * Plain stand-in for the photo editor library's drawing view (the library is not served here):
 * while drawing is enabled a finger draws strokes over the photo in the brush paint; undo takes
 * back the last stroke. Each finished stroke is reported to the listener.
 */
public class BrushDrawingView extends View {

    /** Whether a touch draws. */
    public boolean drawingEnabled;
    /** The brush paint (its colour is the brush colour). */
    public Paint d;
    /** Told of each finished stroke. */
    public CallSessionHolder m;

    private final ArrayList<Path> strokes = new ArrayList<>();
    private final ArrayList<Paint> strokePaints = new ArrayList<>();
    private Path current;

    public BrushDrawingView(Context context) {
        this(context, null);
    }

    public BrushDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBrush();
    }

    /** Makes the brush paint: a round stroke, black until a colour is chosen. */
    public void setupBrush() {
        if (this.d == null) {
            this.d = new Paint();
            this.d.setColor(Color.BLACK);
        }
        b();
    }

    /** Applies the brush style to the paint after its colour changed. */
    public void b() {
        this.d.setAntiAlias(true);
        this.d.setStyle(Paint.Style.STROKE);
        this.d.setStrokeJoin(Paint.Join.ROUND);
        this.d.setStrokeCap(Paint.Cap.ROUND);
        if (this.d.getStrokeWidth() == 0) {
            this.d.setStrokeWidth(8);
        }
    }

    /** Takes back the last stroke; false when there is none. */
    public boolean undo() {
        if (strokes.isEmpty()) {
            return false;
        }
        strokes.remove(strokes.size() - 1);
        strokePaints.remove(strokePaints.size() - 1);
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < strokes.size(); i++) {
            canvas.drawPath(strokes.get(i), strokePaints.get(i));
        }
        if (current != null) {
            canvas.drawPath(current, d);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.lineTo(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    current.lineTo(event.getX(), event.getY());
                    strokes.add(current);
                    strokePaints.add(new Paint(d));
                    current = null;
                    if (m != null) {
                        m.recordBrushDrawing(ViewType.BRUSH_DRAWING);
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }
}
