/*
 * Draws a background image with a separate transparent stroke layer on top, and turns touch input
 * into smoothed strokes on that layer. The owner sets the public fields, including context,
 * bitmap, viewWidth and viewHeight, then calls initPaint, which creates the path, the drawing
 * canvas and the layer; this must happen before the view is drawn or touched. drawMode -1 ignores
 * touches, 0 paints in paintColor and 1 erases the layer. Touch-down starts a path, moves extend
 * it, and touch-up commits it. getResultBitmap flattens image and layer for saving, and
 * recycleBitmaps, also run on detach, frees the bitmaps.
 */
package com.normevex.jiochatapp.ui.activitys.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.chat.GraffitiCallback;

public class GraffitiView extends View {
  public Context context;
  public Bitmap bitmap;
  /**
   * Stroke layer at the view's size. drawCanvas draws into it, and it is drawn at the view's
   * origin over the image.
   */
  public Bitmap drawBitmap;
  public Bitmap resultBitmap;
  public Canvas drawCanvas;
  public Path path;
  public Paint paint;
  /**
   * True from touch-down to touch-up; the activity ignores button clicks during that time.
   */
  public boolean isDrawing = false;
  public boolean hasDrawn = false;
  public GraffitiCallback callback;
  public boolean initialized = false;
  public float lastX;
  public float lastY;
  public int rotation;
  public int paintColor;
  public int paintStrokeWidth;
  /**
   * -1 draws image and layer and ignores touches; 0 is pen; 1 is eraser.
   */
  public int drawMode;
  public int eraserWidth;
  public boolean hasImage;
  public int viewWidth;
  public int viewHeight;
  public int scaledWidth;
  public int scaledHeight;

  public GraffitiView(Context context) {
    super(context);
  }

  /**
   * The result is a fresh ARGB_8888 bitmap of the view's size: a white fill, the image placed as on screen,
   * then the stroke layer on top.
   */
  public final Bitmap getResultBitmap() {
    // The caller owns the returned bitmap. It is not stored in resultBitmap, so recycleBitmaps
    // does not free it.
    Bitmap resultBitmap =
        Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(resultBitmap);
    canvas.drawColor(-1);

    // The image is placed as in onDraw, with the same 45 dp upward shift and top-left pinning, so
    // its place in the saved file matches the screen.
    Point place = imagePlace();
    canvas.drawBitmap(this.bitmap, Math.max(0, place.x), Math.max(0, place.y), null);

    // The layer goes at the origin because strokes were recorded in view coordinates.
    canvas.drawBitmap(this.drawBitmap, 0.0F, 0.0F, null);
    canvas.save();
    canvas.restore();
    return resultBitmap;
  }

  @Override
  public final void onDetachedFromWindow() {
    recycleBitmaps();
    super.onDetachedFromWindow();
  }

  /** The image's top-left corner before pinning: centred on the display and moved up. */
  private Point imagePlace() {
    // Uses the full display size, not the view's size, so the image is centred on the screen
    // rather than in the canvas before being raised by 45 dp.
    WindowManager wm =
        (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    int screenWidth = size.x;
    int screenHeight = size.y;
    float displayDensity = this.context.getResources().getDisplayMetrics().density;
    int left = (screenWidth - this.bitmap.getWidth()) / 2;
    // A 2340-pixel display, a 2000-pixel-high image and density 3 give 340 / 2 - 135 + 0.5 = 35.5,
    // truncated to 35. A 1080-wide display and an 800-wide image give 140.
    int top = (int) ((screenHeight - this.bitmap.getHeight()) / 2 - displayDensity * 45.0f + 0.5f);
    return new Point(left, top);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    Point place = imagePlace();
    int left = place.x;
    int top = place.y;

    boolean needScale = false;
    // Negative offsets come from an image larger than the display; they are pinned to 0 so the
    // image's top-left corner stays visible.
    if (left < 0) {
      left = 0;
      needScale = true;
    }
    if (top < 0) {
      top = 0;
      needScale = true;
    }
    // the scaled copy is not used for drawing
    if ((needScale)
        && (this.scaledWidth > 0)
        && (this.scaledHeight > 0)) {
      Bitmap.createScaledBitmap(
          this.bitmap, this.scaledWidth, this.scaledHeight, false);
    }

    if (this.drawMode == -1) {
      canvas.drawBitmap(this.bitmap, left, top, null);
      canvas.drawBitmap(this.drawBitmap, 0.0F, 0.0F, null);
    } else {
      switch (this.drawMode) {
        case 0:
          canvas.drawBitmap(this.bitmap, left, top, null);
          canvas.drawBitmap(this.drawBitmap, 0.0F, 0.0F, null);
          // The whole path since touch-down is drawn into the layer again on each frame. Because
          // the layer was already drawn above, the newest segment appears on the next invalidate.
          if (this.isDrawing) {
            this.drawCanvas.drawPath(this.path, createDrawPaint());
          }
          break;
        case 1:
          canvas.drawBitmap(this.bitmap, left, top, null);
          canvas.drawBitmap(this.drawBitmap, 0.0F, 0.0F, null);
          if (this.isDrawing) {
            // Alpha 0 with DST_IN multiplies the layer's alpha by zero along the stroke, making
            // those pixels transparent so the image shows through.
            Paint dp = createEraserPaint();
            this.drawCanvas.drawPath(this.path, dp);
          }
          break;
      }
    }
    super.onDraw(canvas);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    if (this.drawMode == -1) {
      return true;
    }
    int action = event.getAction();
    switch (action) {
      case 0:
        this.isDrawing = true;
        // The callback is cast to GraffitiActivity, so it must be that activity; its color panel
        // is hidden as each stroke starts.
        if(this.callback!=null){
          ((GraffitiActivity)this.callback).colorPanel.setVisibility(View.GONE);
        }
        this.path.reset();
        this.path.moveTo(x, y);
        this.lastX = x;
        this.lastY = y;
        invalidate();
        break;
      case 2:
        addSmoothPoint(x, y);
        invalidate();
        break;
      case 1:
        // Any touch-up, even a tap, marks the drawing as changed for confirmExit.
        this.hasDrawn = true;
        if ((this.drawMode == 0) || (this.drawMode == 1)) {
          addSmoothPoint(x, y);
          invalidate();
        }
        if (this.drawMode == 0) {
          // The pen path is committed once more but not reset; the next touch-down resets it.
          this.drawCanvas.drawPath(this.path, createDrawPaint());
        }
        if (this.drawMode == 1) {
          // The eraser path ends at the last accepted point, is committed, and is then cleared.
          this.path.lineTo(this.lastX, this.lastY);
          this.drawCanvas.drawPath(this.path, createEraserPaint());
          this.path.reset();
          invalidate();
        }
        this.isDrawing = false;
        break;
    }
    return true;
  }

  /**
   * While initialized is false, no image work happens. Otherwise, with no image yet, newBitmap is
   * copied at its own size. With an image and a rotation, the top-left scaledWidth x scaledHeight
   * region of the current bitmap, which must fit inside it, is rotated and newBitmap is ignored.
   * With an image and no rotation, newBitmap is scaled to scaledWidth x scaledHeight.
   */
  public final void loadBitmap(Bitmap newBitmap, boolean loaded) {
    try {
      if (this.initialized) {
        if (!this.hasImage) {
          this.bitmap =
              Bitmap.createScaledBitmap(
                  newBitmap, newBitmap.getWidth(), newBitmap.getHeight(), true);
        } else if (this.rotation != 0) {
          Matrix matrix = new Matrix();
          matrix.setRotate(this.rotation);
          try {
            this.bitmap =
                Bitmap.createBitmap(
                    this.bitmap, 0, 0, this.scaledWidth, this.scaledHeight, matrix, true);
            this.bitmap.getWidth();
            this.bitmap.getHeight();
            this.drawBitmap.getWidth();
            this.drawBitmap.getHeight();
          } catch (OutOfMemoryError error) {
            // keep the current bitmap when memory runs out
          }
        } else {
          this.bitmap =
              Bitmap.createScaledBitmap(
                  newBitmap, this.scaledWidth, this.scaledHeight, true);
        }
      }
      // Passing false swaps in a fully transparent layer, so all strokes are lost; passing true
      // keeps them.
      if (!loaded) {
        this.drawBitmap =
            Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
        this.drawCanvas.setBitmap(this.drawBitmap);
      }
    } catch (OutOfMemoryError error) {
      // keep the current bitmaps when memory runs out
    }
  }

  /**
   * Each bitmap is checked for null and isRecycled before recycle, so this may run again on
   * detach. Afterwards the view holds no bitmaps, canvas or paint.
   */
  public final void recycleBitmaps() {
    if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
      this.bitmap.recycle();
      this.bitmap = null;
    }
    if ((this.drawBitmap != null) && (!this.drawBitmap.isRecycled())) {
      this.drawBitmap.recycle();
      this.drawBitmap = null;
    }
    if ((this.resultBitmap != null) && (!this.resultBitmap.isRecycled())) {
      this.resultBitmap.recycle();
      this.resultBitmap = null;
    }
    this.bitmap = null;
    this.drawBitmap = null;
    this.resultBitmap = null;
    this.drawCanvas = null;
    this.paint = null;
  }

  /**
   * Each call builds a new Paint and stores it in paint; onDraw calls this on every frame of an
   * eraser stroke.
   */
  public final Paint createEraserPaint() {
    this.paint = new Paint();
    this.paint.setAlpha(0);
    this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    this.paint.setAntiAlias(true);
    this.paint.setDither(true);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeJoin(Paint.Join.ROUND);
    this.paint.setStrokeCap(Paint.Cap.ROUND);
    this.paint.setStrokeWidth(this.eraserWidth);
    return this.paint;
  }

  /**
   * bitmap, viewWidth and viewHeight must be set first, because loadBitmap reads them. The new
   * canvas must exist before loadBitmap binds it to the layer.
   */
  public final void initPaint() {
    setLongClickable(true);
    this.paint = new Paint();
    this.drawCanvas = new Canvas();
    this.path = new Path();
    setFocusable(true);
    loadBitmap(this.bitmap, false);
    invalidate();
  }

  public final void addSmoothPoint(float x, float y) {
    float dx = Math.abs(x - this.lastX);
    float dy = Math.abs(y - this.lastY);
    // Steps under 4 pixels on both axes are dropped and do not move the last point. From last
    // (100,100), a touch at (110,104) adds a curve with control (100,100) and end (105,102), and
    // the last point becomes (110,104); a touch at (102,103) is ignored.
    if ((dx >= 4.0F) || (dy >= 4.0F)) {
      this.path.quadTo(this.lastX, this.lastY, (x + this.lastX) / 2.0F, (y + this.lastY) / 2.0F);
      this.lastX = x;
      this.lastY = y;
    }
  }

  /**
   * Color and width are read on each call, so changes apply from the next frame.
   */
  private Paint createDrawPaint() {
    this.paint = new Paint();
    this.paint.setAntiAlias(true);
    this.paint.setDither(true);
    this.paint.setColor(this.paintColor);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeJoin(Paint.Join.ROUND);
    this.paint.setStrokeCap(Paint.Cap.ROUND);
    this.paint.setStrokeWidth(this.paintStrokeWidth);
    return this.paint;
  }
}
