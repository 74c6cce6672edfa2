/*
 * Pans and pinch-zooms an ImageView by editing its image matrix. ACTION_DOWN saves the matrix and
 * start point and enters drag mode. A second finger at least ten pixels away enters zoom mode.
 * Each move is computed from the saved matrix: drag translates it only while the image still
 * covers the view, and zoom scales it about the view centre. Lifting a finger ends the gesture and
 * corrects the matrix. Axes smaller than the view are centred, edges are pinned, and the scale is
 * raised to a minimum fit.
 */
package app.image.zoom;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Handles touch-based zoom and pan gestures on the image view.
 * Uses a state-machine pattern for drag (one-finger) and pinch-zoom (two-finger).
 */
public final class ImageTouchListener implements View.OnTouchListener {

    /**
     * Bitmap pixel size, fixed at construction. The view size is re-read on every touch event.
     */
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;

    /** Current transformation matrix of the image. */
    public Matrix currentMatrix = new Matrix();
    /** Saved matrix state captured at the start of a gesture. */
    public Matrix savedMatrix = new Matrix();
    /** Touch mode constants. */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * Holds NONE, DRAG or ZOOM; MOVE events act only in DRAG or ZOOM.
     */
    public int touchMode = NONE;

    /** Starting touch point for drag operations. */
    public PointF startPoint = new PointF();
    /** Midpoint between two fingers for zoom operations. */
    public PointF midPoint = new PointF();
    /** Initial distance between two fingers for zoom. */
    public float startDistance = 1.0f;
    /** Whether the image is large enough for two-axis dragging. */
    public boolean canDrag = false;

    /**
     * Creates a touch listener sized to the loaded bitmap dimensions.
     */
    public ImageTouchListener(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Calculates the distance between two touch points for zoom gestures.
     */
    public static float spacing(MotionEvent event) {
        // Euclidean distance between pointers 0 and 1; for example (0,0) and (30,40) give 50.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) java.lang.Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        // MATRIX scale type is set on every event, so the view honours the matrix written below.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        float[] matrixValues = new float[9];
        imageView.getImageMatrix().getValues(matrixValues);
        viewWidth = imageView.getWidth();
        viewHeight = imageView.getHeight();

        // Masking strips the pointer index, so a second finger arrives as ACTION_POINTER_DOWN.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Both matrices start from what is shown, so the drag offsets apply to the current
                // position.
                currentMatrix.set(imageView.getImageMatrix());
                savedMatrix.set(currentMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = DRAG;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                touchMode = NONE;
                currentMatrix.set(imageView.getImageMatrix());
                currentMatrix.getValues(matrixValues);
                float scaleToFitHorizontal = imageWidth;
                // The minimum scale is view height over the larger image side. For example, a
                // 600x1200 image in a 1080x1800 view gives 1800/1200 = 1.5.
                float minScaleRatio = imageHeight > imageWidth
                        ? (float) viewHeight / imageHeight
                        : (float) viewHeight / imageWidth;

                // Centring example: scale 0.5 with width 1000 gives 500 ≤ 1080, so the x offset
                // becomes (1080 - 500) / 2 = 290.
                if (matrixValues[Matrix.MSCALE_X] * scaleToFitHorizontal <= viewWidth) {
                    matrixValues[Matrix.MTRANS_X] = (viewWidth
                            - matrixValues[Matrix.MSCALE_X] * scaleToFitHorizontal) / 2.0f;
                    currentMatrix.setValues(matrixValues);
                }

                if (matrixValues[Matrix.MSCALE_X] * imageHeight <= viewHeight) {
                    matrixValues[Matrix.MTRANS_Y] = (viewHeight
                            - matrixValues[Matrix.MSCALE_X] * imageHeight) / 2.0f;
                    currentMatrix.setValues(matrixValues);
                }

                // Pinning example: with scaled width 2000 in a 1080 view, an offset of 50 becomes
                // 0 here. An offset of -1000 becomes 1080 - 2000 = -920 below.
                if (matrixValues[Matrix.MSCALE_X] * scaleToFitHorizontal > viewWidth
                        && matrixValues[Matrix.MTRANS_X] > 0.0f) {
                    matrixValues[Matrix.MTRANS_X] = 0.0f;
                    currentMatrix.setValues(matrixValues);
                }

                if (matrixValues[Matrix.MSCALE_X] * imageHeight > viewHeight
                        && matrixValues[Matrix.MTRANS_Y] > 0.0f) {
                    matrixValues[Matrix.MTRANS_Y] = 0.0f;
                    currentMatrix.setValues(matrixValues);
                }

                if (matrixValues[Matrix.MSCALE_X] * scaleToFitHorizontal > viewWidth
                        && matrixValues[Matrix.MTRANS_X] < viewWidth
                        - matrixValues[Matrix.MSCALE_X] * scaleToFitHorizontal) {
                    matrixValues[Matrix.MTRANS_X] = viewWidth
                            - matrixValues[Matrix.MSCALE_X] * scaleToFitHorizontal;
                    currentMatrix.setValues(matrixValues);
                }

                if (matrixValues[Matrix.MSCALE_X] * imageHeight > viewHeight
                        && matrixValues[Matrix.MTRANS_Y] < viewHeight
                        - matrixValues[Matrix.MSCALE_X] * imageHeight) {
                    matrixValues[Matrix.MTRANS_Y] = viewHeight
                            - matrixValues[Matrix.MSCALE_X] * imageHeight;
                    currentMatrix.setValues(matrixValues);
                }

                // Continuing the example, a scale of 1.0 below 1.5 is multiplied by 1.5 about the
                // view centre (540, 900).
                if (matrixValues[Matrix.MSCALE_X] < minScaleRatio) {
                    float zoomCorrection = minScaleRatio / matrixValues[Matrix.MSCALE_X];
                    currentMatrix.postScale(zoomCorrection, zoomCorrection,
                            viewWidth / 2, viewHeight / 2);
                }

                imageView.setImageMatrix(currentMatrix);
                imageView.setVisibility(View.VISIBLE);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = spacing(event);
                // Pointers ten pixels apart or closer leave the mode unchanged. The rule also
                // keeps the zoom divisor startDistance above 10.
                if (startDistance > 10f) {
                    savedMatrix.set(imageView.getImageMatrix());
                    midPoint.set(
                            (event.getX(0) + event.getX(1)) / 2.0f,
                            (event.getY(0) + event.getY(1)) / 2.0f);
                    touchMode = ZOOM;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    // Free two-axis panning needs the scaled image to be at least as large as the
                    // view on both axes.
                    canDrag = imageWidth * matrixValues[Matrix.MSCALE_X] >= viewWidth
                            && imageHeight * matrixValues[Matrix.MSCALE_X] >= viewHeight;

                    if (canDrag) {
                        currentMatrix.set(savedMatrix);
                        currentMatrix.postTranslate(event.getX() - startPoint.x,
                                event.getY() - startPoint.y);
                        currentMatrix.getValues(matrixValues);

                        // A move is shown only if the image still strictly covers the view and has
                        // offsets within [view - scaled size, 0]. Otherwise the last accepted
                        // matrix stays on screen.
                        if (imageWidth * matrixValues[Matrix.MSCALE_X] > viewWidth
                                && imageHeight * matrixValues[Matrix.MSCALE_X] > viewHeight
                                && matrixValues[Matrix.MTRANS_X] <= 0.0f
                                && matrixValues[Matrix.MTRANS_Y] <= 0.0f
                                && matrixValues[Matrix.MTRANS_X] >= viewWidth
                                - imageWidth * matrixValues[Matrix.MSCALE_X]
                                && matrixValues[Matrix.MTRANS_Y] >= viewHeight
                                - imageHeight * matrixValues[Matrix.MSCALE_X]) {
                            imageView.setImageMatrix(currentMatrix);
                        }

                    } else if (imageWidth * matrixValues[Matrix.MSCALE_X] > viewWidth) {
                        // Only the width exceeds the view, so just the x offset changes, bounded
                        // to [viewWidth - scaled width, 0].
                        currentMatrix.set(savedMatrix);
                        currentMatrix.postTranslate(event.getX() - startPoint.x, 0.0f);
                        currentMatrix.getValues(matrixValues);

                        if (matrixValues[Matrix.MTRANS_X] <= 0.0f
                                && matrixValues[Matrix.MTRANS_X] >= viewWidth
                                - imageWidth * matrixValues[Matrix.MSCALE_X]) {
                            imageView.setImageMatrix(currentMatrix);
                        }

                    } else if (imageHeight * matrixValues[Matrix.MSCALE_X] > viewHeight) {
                        currentMatrix.set(savedMatrix);
                        currentMatrix.postTranslate(0.0f, event.getY() - startPoint.y);
                        currentMatrix.getValues(matrixValues);

                        if (matrixValues[Matrix.MTRANS_Y] <= 0.0f
                                && matrixValues[Matrix.MTRANS_Y] >= viewHeight
                                - imageHeight * matrixValues[Matrix.MSCALE_X]) {
                            imageView.setImageMatrix(currentMatrix);
                        }
                    }

                } else if (touchMode == ZOOM) {
                    // The scale is relative to the gesture start; for example, fingers at 200
                    // pixels then 300 give 1.5 applied to the saved matrix.
                    float scaleFactor = spacing(event) / startDistance;
                    currentMatrix.set(savedMatrix);
                    currentMatrix.postScale(scaleFactor, scaleFactor,
                            viewWidth / 2, viewHeight / 2);
                    imageView.setImageMatrix(currentMatrix);
                }
                break;
        }

        // Consuming every event keeps the later MOVE and POINTER_UP events coming to this
        // listener.
        return true;
    }
}
