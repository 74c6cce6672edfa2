package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalnetix.cinclient.entity.ClientImageInfo;

/**
 * The image of a chat bubble or a sticker: shows a bitmap like an ImageView, or plays an animated
 * GIF (a {@link Movie}) in a loop; the picture may be cut to a mask (the bubble's shape), and the
 * image's own size, when known, sets the view's proportions.
 */
public class CustomImageView extends ImageView {
    private Movie movie;
    private long movieStart;
    private Bitmap mask;
    private ClientImageInfo imageInfo;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect maskBounds = new Rect();

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /** Plays the movie in a loop; null goes back to the image. */
    public void setMovie(Movie movie) {
        this.movie = movie;
        movieStart = 0;
        if (movie != null) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        requestLayout();
        invalidate();
    }

    public void setGifMovie(Movie movie) {
        setMovie(movie);
    }

    public Movie getMovie() {
        return movie;
    }

    /** The bitmap whose opaque part shows the picture; null shows all of it. */
    public void setMask(Bitmap mask) {
        this.mask = mask;
        invalidate();
    }

    /** The image's size gives the view's proportions; null leaves them to the picture. */
    public void setImageInfo(ClientImageInfo info) {
        imageInfo = info;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null && movie.width() > 0 && movie.height() > 0) {
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (imageInfo != null && imageInfo.getmImgWidth() > 0 && imageInfo.getmImgHeight() > 0) {
            int width = getMeasuredWidth();
            int height = (int) ((long) width * imageInfo.getmImgHeight() / imageInfo.getmImgWidth());
            setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = mask != null ? canvas.saveLayer(0, 0, getWidth(), getHeight(), null) : -1;
        if (movie != null) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            movie.setTime((int) ((now - movieStart) % duration));
            float scaleX = movie.width() > 0 ? (float) getWidth() / movie.width() : 1f;
            float scaleY = movie.height() > 0 ? (float) getHeight() / movie.height() : 1f;
            canvas.save();
            canvas.scale(scaleX, scaleY);
            movie.draw(canvas, 0, 0);
            canvas.restore();
            invalidate();
        } else {
            super.onDraw(canvas);
        }
        if (mask != null) {
            maskBounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(mask, null, maskBounds, maskPaint);
            canvas.restoreToCount(layer);
        }
    }
}
