/*
 * Paints the floating action button's filled circle, with an optional shadow, from values read
 * from the button once at construction. Colour, shadow and radius are not re-read afterwards, so
 * changes to the button need a new drawable. Each draw paints a fill circle and then a clear-mode
 * circle at the button's computed centre and the same radius.
 */
package com.normevex.jiochatapp.ui.viewsupport;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public final class FabBackgroundDrawable
  extends Drawable
{
  public FabBackgroundDrawable(FloatingActionButton paramFloatingActionButton)
  {
	this.button = paramFloatingActionButton;
	// software layer so the paint's shadow layer is drawn
	this.button.setLayerType(1, null);
	normalPaint.setStyle(Paint.Style.FILL);
	normalPaint.setColor(this.button.mColorNormal);
	clearPaint.setXfermode(FloatingActionButton.PORTER_DUFF_CLEAR);
	// Edit mode gets no shadow layer.
	if (!this.button.isInEditMode()) {
		normalPaint.setShadowLayer((float)this.button.mShadowRadius, this.button.mShadowXOffset, this.button.mShadowYOffset, this.button.mShadowColor);
	}
	// Example: a circle size of 56 gives a radius of 28, and a progress width of 6 raises it to 34
	// when both progress flags are set.
	rw = (this.button.getCircleSize() / 2);
	if ((this.button.mProgressBarEnabled) && (this.button.mShowProgressBackground)) {
		rw += this.button.mProgressWidth;
	}
  }
  
  @Override
  public final void draw(Canvas canvas)
  {
    canvas.drawCircle(button.calculateCenterX(), button.calculateCenterY(), rw, normalPaint);
    canvas.drawCircle(button.calculateCenterX(), button.calculateCenterY(), rw, clearPaint);
  }
  
  @Override
  public final int getOpacity()
  {
    // Zero is the value of PixelFormat.UNKNOWN.
    return 0;
  }
  
  public final FloatingActionButton button;
  public final Paint clearPaint = new Paint(1);
  public final Paint normalPaint = new Paint(1);
  public float rw;
  
  /**
   * Alpha is ignored, as is the colour filter below.
   */
  @Override
  public final void setAlpha(int paramInt) {}
  
  @Override
  public final void setColorFilter(ColorFilter paramColorFilter) {}
}
