/*
 * An ImageView whose drawable can be dragged with one finger and pinch-zoomed with two, by editing
 * its image matrix directly. A touch-down snapshots the displayed matrix and touch point. Each
 * move rebuilds the matrix from that snapshot, either translated on the axes where the image is
 * larger than the view, or scaled around the view centre. Lifting a finger re-centres an image
 * that fits the view, and records which axes overflow so fixBounds can close edge gaps. Callers
 * must supply the image size through the setters, because every bounds check multiplies it by the
 * matrix scale.
 */
package com.normevex.jiochatapp.ui.viewsupport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ZoomImageView extends ImageView
{

    /**
     * Refreshed from getWidth/getHeight on every touch event, so matrixScale sees zero until the
     * first touch.
     */
    int     viewWidth  = 0;
    int     viewHeight = 0;

    /**
     * Working copy of the displayed matrix; changes become visible only through setImageMatrix.
     */
    private Matrix  matrix         = new Matrix();

    /**
     * Matrix at the start of the current gesture; each move starts again from it, so offsets and
     * scale factors are measured from the gesture start rather than adding up per event.
     */
    private Matrix  savedMatrix    = new Matrix();

    static final int   NONE           = 0;
    static final int   DRAG           = 1;
    static final int   ZOOM           = 2;
    int          mode           = NONE;
    
    /**
     * Which axes of the scaled image exceed the view; fixBounds clamps only those axes.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_HEIGHT = 2;
    private static final int STATE_WIDTH = 3;
    private static final int STATE_BOTH = 4;
    private int scaleState = STATE_NORMAL;

    private PointF  startPoint     = new PointF();

    private PointF  midPoint       = new PointF();

    /**
     * Finger spacing when the second pointer landed; for example 200 px growing to 300 px gives a
     * zoom factor of 1.5.
     */
    private float   oldDistance    = 1f;

    /**
     * Intrinsic image size in pixels, zero until set; displayed size is this times MSCALE_X.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;

    /**
     * True when the scaled image is at least as large as the view on both axes, allowing free
     * two-axis dragging.
     */
    private boolean inBounds = false;

    /**
     * Return value of onTouchEvent; set false only when a drag finds the image fits both axes, so
     * the event is not claimed.
     */
    private boolean consumed = false;

    public ZoomImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    /**
     * f holds the image matrix as it stood before this event; the move branch tests its scale,
     * f[0], which is MSCALE_X.
     */
    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	super.onTouchEvent(event);
        // The image matrix only takes effect under MATRIX scale type.
        setScaleType(ImageView.ScaleType.MATRIX);
        float[] f = new float[9];
        getImageMatrix().getValues(f);

        viewWidth = getWidth();
        viewHeight = getHeight();
        
        consumed = true;

        // Masking removes the pointer index so the second-finger down and up actions match their
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                matrix.set(getImageMatrix());
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                mode = DRAG;
                scaleState = STATE_NORMAL;
                break;
                
            case MotionEvent.ACTION_POINTER_DOWN:
                // Stops the enclosing ZoomViewPager from intercepting once a second finger is
                // down.
                ZoomViewPager.flag = true;
                oldDistance = spacing(event);
                // Below 10 px the spacing is too small to divide by safely, so mode stays DRAG.
                if (oldDistance > 10f)
                {
                    savedMatrix.set(matrix);
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    midPoint.set(midX, midY);
                    mode = ZOOM;
                }
                scaleState = STATE_NORMAL;
                break;
                
            case MotionEvent.ACTION_UP:
                // A drag whose image never overflowed (STATE_NORMAL) needs no snapping.
                if (mode == DRAG) {
                    if (scaleState == STATE_NORMAL) {
                        break;
                    }
                    fixBounds(f);
                }
                scaleState = STATE_NORMAL;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                setPressed(false);
                mode = NONE;
                matrix.set(getImageMatrix());
                matrix.getValues(f);
                float scale = f[Matrix.MSCALE_X];

                // Centres an image that fits: view 1080x1920, image 1000x800 at scale 0.5 shows
                // 500x400 at offset (540-250, 960-200) = (290, 760).
                if (scale * imageWidth <= viewWidth && scale * imageHeight <= viewHeight)
                {
                    f[Matrix.MTRANS_X] = viewWidth / 2 - scale * imageWidth / 2;
                    f[Matrix.MTRANS_Y] = viewHeight / 2 - scale * imageHeight / 2;
                    matrix.setValues(f);
                    matrix.postScale(1.0f, 1.0f, viewWidth / 2, viewHeight / 2);
                    setImageMatrix(matrix);
                    setVisibility(VISIBLE);
                }
                // Uses the X scale for both axes, treating the scale as uniform.
                if (f[Matrix.MSCALE_X] * imageWidth > viewWidth && f[Matrix.MSCALE_X] * imageHeight > viewHeight) {
                    scaleState = STATE_BOTH;
                } else if (f[Matrix.MSCALE_X] * imageWidth > viewWidth) {
                    scaleState = STATE_WIDTH;
                } else if (f[Matrix.MSCALE_X] * imageHeight > viewHeight) {
                    scaleState = STATE_HEIGHT;
                } else {
                    scaleState = STATE_NORMAL;
                }
                if (scaleState != STATE_NORMAL) {
                    fixBounds(f);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG)
                {
                    // If the image is narrower or shorter than the view, dragging is limited to
                    // the overflowing axis below.
                    if ((imageWidth * f[0] < viewWidth) || (imageHeight * f[0] < viewHeight))  {
                        inBounds = false;
                    } else {
                        inBounds = true;
                    }
                    if (inBounds) {
                        matrix.set(savedMatrix);
                        matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                        setImageMatrix(matrix);
                        matrix.getValues(f);
                        scaleState = STATE_BOTH;
                    } else if (imageWidth * f[0] > viewWidth) {
                        matrix.set(savedMatrix);
    					matrix.postTranslate(event.getX() - startPoint.x, 0);
                        matrix.getValues(f);
                        setImageMatrix(matrix);
                        scaleState = STATE_WIDTH;
                    } else if (imageHeight * f[0] > viewHeight) {
                        matrix.set(savedMatrix);
                        matrix.postTranslate(0, event.getY() - startPoint.y);
                        matrix.getValues(f);
                        setImageMatrix(matrix);
                        scaleState = STATE_HEIGHT;
                    } else {
                        // Image fits both axes, so nothing moves and false is returned, leaving
                        // the swipe to the parent.
                        consumed = false;
                        scaleState = STATE_NORMAL;
                    }
                }
                else if (mode == ZOOM)
                {
                    float newDistance = spacing(event);
                    // Ratio against the spacing at the second pointer-down, applied to
                    // savedMatrix, so the factor covers the whole gesture.
                    float scaleFactor = newDistance / oldDistance;
                    matrix.set(savedMatrix);
                    matrix.getValues(f);
                    // Pivots on the view centre, not on the point between the fingers.
                    matrix.postScale(scaleFactor, scaleFactor, viewWidth / 2, viewHeight / 2);
                    setImageMatrix(matrix);
                    ZoomViewPager.flag = true;
                }
                break;
        }
        return consumed;
    }
    
    /**
     * Scales the displayed matrix around the view centre, then replaces the translation to centre
     * the scaled image in a scaleImageWidth x scaleImageHeight box. For example, a 1080 box with
     * imageWidth 400 and scale 2 gives transX (1080-800)/2 = 140.
     */
    public void matrixScale(float scale, int scaleImageWidth, int scaleImageHeight) {
        setScaleType(ImageView.ScaleType.MATRIX);
        if (matrix != null) {
            float[] values = new float[9];
            matrix.set(getImageMatrix());
            matrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2);
            setImageMatrix(matrix);
            getImageMatrix().getValues(values);
            float scaleW = imageWidth * scale;
            float scaleH = imageHeight * scale;
            values[Matrix.MTRANS_X] = (scaleImageWidth - scaleW) / 2;
            values[Matrix.MTRANS_Y] = (scaleImageHeight - scaleH) / 2;;
            applyMatrix(matrix, values);
        }
    }

    // Moves the image back so that no gap is left between its edges and the view's edges
    private void fixBounds(float[] f) {
        // Reloads f from the displayed matrix, overwriting whatever the caller passed.
        matrix.set(getImageMatrix());
        matrix.getValues(f);
        float transX = f[Matrix.MTRANS_X];
        float transY = f[Matrix.MTRANS_Y];

        float scaleW = imageWidth * f[Matrix.MSCALE_X];
        float scaleH = imageHeight * f[Matrix.MSCALE_X];
        float imageX = transX + scaleW;
        float imageY = transY + scaleH;
        // Left gap: the left edge goes to 0. In BOTH or HEIGHT state a vertical gap is fixed in
        // the same step.
        if (transX > 0) {
            if (scaleState == STATE_BOTH) {
                if (transY > 0) {
                    f[Matrix.MTRANS_X] = 0;
                    f[Matrix.MTRANS_Y] = 0;
                } else if (imageY < viewHeight) {
                    f[Matrix.MTRANS_X] = 0;
                    // Aligns the bottom edge with the view: a scaled height of 2400 in a 1920 view
                    // gives transY -480.
                    f[Matrix.MTRANS_Y] = 0 - (scaleH - viewHeight);
                } else {
                    f[Matrix.MTRANS_X] = 0;
                }
            } else if (scaleState == STATE_WIDTH) {
                f[Matrix.MTRANS_X] = 0;
            } else if (scaleState == STATE_HEIGHT) {
                if (transY > 0) {
                    f[Matrix.MTRANS_Y] = 0;
                } else if (imageY < viewHeight) {
                    f[Matrix.MTRANS_Y] = 0 - (scaleH - viewHeight);
                }
            }
            applyMatrix(matrix, f);
        } else if (imageX < viewWidth) {
            if (scaleState == STATE_BOTH) {
                if (transY > 0) {
                    f[Matrix.MTRANS_X] = 0 - (scaleW - viewWidth);
                    f[Matrix.MTRANS_Y] = 0;
                } else if (imageY < viewHeight) {
                    f[Matrix.MTRANS_X] = 0 - (scaleW - viewWidth);
                    f[Matrix.MTRANS_Y] = 0 - (scaleH - viewHeight);
                } else {
                    f[Matrix.MTRANS_X] = 0 - (scaleW - viewWidth);
                }
            } else if (scaleState == STATE_WIDTH) {
                f[Matrix.MTRANS_X] = 0 - (scaleW - viewWidth);
            } else if (scaleState == STATE_HEIGHT) {
                if (transY > 0) {
                    f[Matrix.MTRANS_Y] = 0;
                } else if (imageY < viewHeight) {
                    f[Matrix.MTRANS_Y] = 0 - (scaleH - viewHeight);
                }
            }
            applyMatrix(matrix, f);
        } else if (transY > 0) {
            if (scaleState == STATE_HEIGHT || scaleState == STATE_BOTH) {
                f[Matrix.MTRANS_Y] = 0;
                applyMatrix(matrix, f);
            }
        } else if (imageY < viewHeight) {
            if (scaleState == STATE_HEIGHT || scaleState == STATE_BOTH) {
                f[Matrix.MTRANS_Y] = 0 - (scaleH - viewHeight);
                applyMatrix(matrix, f);
            }
        }
    }

    /**
     * Loads the edited values into the matrix and displays it.
     */
    private void applyMatrix(Matrix matrix, float[] f) {
        matrix.setValues(f);
        matrix.postScale(1, 1);
        setImageMatrix(matrix);
    }

    /**
     * Straight-line distance between pointers 0 and 1; the event must carry at least two pointers.
     */
    @SuppressLint("FloatMath")
	private static float spacing(MotionEvent event)
    {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
    
    public void reset()
    {
        Matrix matrix = null;
        matrix = new Matrix();
        float[] m = new float[9];
        getImageMatrix().getValues(m);
        matrix.set(getImageMatrix());
    }
}
