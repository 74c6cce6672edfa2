/*
 * Oval shape drawable whose bounds are inset from the button's measured size by a shadow margin on
 * each axis. The margins are computed once at construction: the shadow radius plus the absolute
 * offset when the button has a shadow, plus the progress width when the progress bar is enabled.
 * The bounds are recomputed from the current measured size on every draw.
 */
package com.normevex.jiochatapp.ui.viewsupport;

import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public final class FabShadowDrawable
  extends ShapeDrawable
{
  public FabShadowDrawable(FloatingActionButton paramFloatingActionButton, OvalShape shape)
  {
	super(shape);
	button = paramFloatingActionButton;
	// Example: a radius of 4 and an x offset of -2 give 6, and a progress width of 3 raises it to
	// 9.
	int i = paramFloatingActionButton.hasShadow() ? paramFloatingActionButton.mShadowRadius + Math.abs(paramFloatingActionButton.mShadowXOffset) : 0;
	shadowX = i;
    shadowY = (button.hasShadow() ? button.mShadowRadius + Math.abs(button.mShadowYOffset) : 0);
    if (button.mProgressBarEnabled)
    {
      shadowX += button.mProgressWidth;
      shadowY += button.mProgressWidth;
    }
  }
  
  public final FloatingActionButton button;
  public int shadowX;
  public int shadowY;
  
  @Override
  public final void draw(Canvas paramCanvas)
  {
    FloatingActionButton localFloatingActionButton = button;
    int i = localFloatingActionButton.calculateMeasuredWidth();
    int j = shadowX;
    localFloatingActionButton = button;
    int k = localFloatingActionButton.calculateMeasuredHeight();
    int m = shadowY;
    // The arguments are left, top, right and bottom, so a width of 100 with shadowX 9 gives left 9
    // and right 91.
    setBounds(j, m, i - j, k - m);
    super.draw(paramCanvas);
  }
}
