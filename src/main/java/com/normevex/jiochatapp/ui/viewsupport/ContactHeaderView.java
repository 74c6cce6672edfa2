package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A contact's or group's portrait. The image cache draws the picture into it; the lists give it
 * the picture to show while nothing is loaded (the default image), and may put a mark (a small
 * drawable, e.g. the chat or group-creator badge) on its bottom-right corner.
 */
public class ContactHeaderView extends ImageView {
    /** Clip the picture to a circle. */
    public boolean circle;
    /** A thin ring around a circular picture; both names are set by the lists. */
    public boolean showBorder = true;
    public boolean drawBorder = true;
    /** The row's contact created the group shown: the mark is drawn. */
    public boolean showCreatorBadge;
    public boolean flagged;
    public boolean interactive;
    public boolean isGroup;
    public boolean isRegistered;
    public boolean rcsMode;
    /** Size of the mark in pixels; 0 keeps the drawable's own size. */
    public int iconWidth;
    public int iconHeight;

    private boolean markEnabled;
    private Drawable overlay;
    private int defaultImage;
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ContactHeaderView(Context context) {
        this(context, null);
    }

    public ContactHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        borderPaint.setColor(0x33000000);
    }

    /** The picture shown until the image cache draws the real one. */
    public void setDefaultImage(int resId) {
        defaultImage = resId;
        if (getDrawable() == null) {
            setImageResource(resId);
        }
    }

    public void setDefaultAvatar(int resId) {
        setDefaultImage(resId);
    }

    public void setPlaceholder(int resId) {
        setDefaultImage(resId);
    }

    /** Back to the default picture, no mark. */
    public void reset() {
        markEnabled = false;
        showCreatorBadge = false;
        overlay = null;
        clearColorFilter();
        if (defaultImage != 0) {
            setImageResource(defaultImage);
        } else {
            setImageDrawable(null);
        }
    }

    public void setMarkEnable(boolean enable) {
        markEnabled = enable;
        invalidate();
    }

    public void setOverlayDrawable(int resId) {
        overlay = resId == 0 ? null : getContext().getResources().getDrawable(resId, getContext().getTheme());
        invalidate();
    }

    public void setOverlaySize(int width, int height) {
        iconWidth = width;
        iconHeight = height;
        invalidate();
    }

    /** Shows the picture in grey (e.g. a member who has left). */
    public void setHasGrayscaleOverlay(boolean grayscale) {
        if (grayscale) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0f);
            setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            clearColorFilter();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (circle && width > 0 && height > 0) {
            float radius = Math.min(width, height) / 2f;
            clipPath.reset();
            clipPath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
            if (showBorder && drawBorder) {
                canvas.drawCircle(width / 2f, height / 2f, radius - borderPaint.getStrokeWidth() / 2f, borderPaint);
            }
        } else {
            super.onDraw(canvas);
        }
        if ((markEnabled || showCreatorBadge) && overlay != null) {
            int markWidth = iconWidth > 0 ? iconWidth : overlay.getIntrinsicWidth();
            int markHeight = iconHeight > 0 ? iconHeight : overlay.getIntrinsicHeight();
            overlay.setBounds(width - markWidth, height - markHeight, width, height);
            overlay.draw(canvas);
        }
    }
}
