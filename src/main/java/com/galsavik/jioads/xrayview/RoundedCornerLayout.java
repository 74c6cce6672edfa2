/*
 * Clips everything the layout draws to a rounded rectangle with 40dp corners. draw renders the
 * view into an offscreen ARGB bitmap, erases the four corner areas with a cached alpha mask drawn
 * in CLEAR mode, then copies the result onto the real canvas. The mask is rebuilt only when the
 * canvas size changes.
 */
package com.galsavik.jioads.xrayview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class RoundedCornerLayout extends FrameLayout {
    private float radius;
    private Paint bitmapPaint;
    private Paint maskPaint;
    private Bitmap maskBitmap;

    public RoundedCornerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Converts 40dp to pixels; at a density of 2.0 this gives 80 px.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // With CLEAR, destination pixels under any opaque part of the mask become fully
        // transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // A ViewGroup that will not draw is rendered through dispatchDraw alone, which would skip
        // this draw override.
        setWillNotDraw(false);
    }

    @Override
    public final void draw(Canvas canvas) {
        // A new bitmap sized to the canvas is made each frame.
        Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);
        super.draw(offscreenCanvas);
        // The mask is built at the current canvas size and reused until that size changes.
        if (maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth()
                || maskBitmap.getHeight() != canvas.getHeight()) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            Bitmap.Config config = Bitmap.Config.ALPHA_8;
            Bitmap tmpMaskBitmap = Bitmap.createBitmap(width, height, config);
            Canvas maskCanvas = new Canvas(tmpMaskBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            // Fills the mask opaque, then clears the rounded rectangle, so only the four corners
            // outside the curve stay opaque.
            maskCanvas.drawRect(0, 0, width, height, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            RectF rectF = new RectF(0, 0, width, height);
            maskCanvas.drawRoundRect(rectF, radius, radius, paint);
            maskBitmap = tmpMaskBitmap;
        }
        offscreenCanvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.drawBitmap(offscreenBitmap, 0, 0, bitmapPaint);
    }

}
