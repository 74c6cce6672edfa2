/*
 * Draws a centred row of dots for a loading indicator. The dot at activeIndex grows by progress,
 * and the dot before it shrinks from a larger radius. A repeating DotAnimation is started when the
 * view is attached or made visible, and cleared when it is detached or hidden. onMeasure derives
 * the radius and start position that onDraw and drawDot use. Two colour animators between the
 * start and end colours are built once at construction.
 */
package com.galsavik.jiowebviewsdk.custom;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.clevertap.android.sdk.inapp.LoadingAnimationListener;
import com.galsavik.jiowebviewsdk.R;

import dots.ColorUpdateListener;
import dots.DotAnimation;

import androidx.core.content.ContextCompat;

public class DotProgressBar extends View {

  public final int amount;
  public final long duration;
  public final int startColor;
  public final int endColor;
  /**
   * A negative value draws indices right to left; any other value draws left to right.
   */
  public final int animationDirection;
  public final Paint dotPaint;
  public final Paint highlightPaint;
  public final Paint fadePaint;
  public final ValueAnimator forwardAnimator;
  public final ValueAnimator backwardAnimator;

  public int activeIndex;
  public boolean wrapAround = true;
  /**
   * Added to the highlighted dot's radius and subtracted from the fading dot's enlarged radius.
   */
  public float progress;
  public float dotRadius;
  public float maxDotRadius;
  public float startX;

  /**
   * With XML attributes the defaults are five dots and the themed colours; without attributes it
   * uses three dots and fixed light-blue colours. Both paths default to the platform's medium
   * animation time. The typed array is recycled even if a read throws.
   */
  public DotProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);

    if (attrs != null) {
      final TypedArray typedArrayStyleable = getContext().getTheme().obtainStyledAttributes(
          attrs,
          R.styleable.DotProgressBar,
          0, 0);
      try {
        amount = typedArrayStyleable.getInteger(R.styleable.DotProgressBar_amount, 5);
        duration = typedArrayStyleable.getInteger(R.styleable.DotProgressBar_durations,
            getResources().getInteger(android.R.integer.config_mediumAnimTime));
        startColor = typedArrayStyleable.getInteger(R.styleable.DotProgressBar_startColor,
                ContextCompat.getColor(getContext(),R.color.blue_faint));
        endColor =
            typedArrayStyleable.getInteger(R.styleable.DotProgressBar_endColor, ContextCompat.getColor(getContext(),R.color.button_bg_color));
        animationDirection = typedArrayStyleable.getInt(R.styleable.DotProgressBar_animationDirection,
            1);
      } finally {
        typedArrayStyleable.recycle();
      }
    } else {
      amount = 3;
      duration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
      startColor = ContextCompat.getColor(getContext(),R.color.light_blue_A700);
      endColor = ContextCompat.getColor(getContext(),R.color.light_blue_A400);
      animationDirection = 1;
    }

    dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    dotPaint.setColor(startColor);
    dotPaint.setStrokeJoin(Paint.Join.ROUND);
    dotPaint.setStrokeCap(Paint.Cap.ROUND);
    dotPaint.setStrokeWidth(20f);

    // Both are copies of dotPaint, so all three paints start with the same colour and stroke and
    // can be recoloured separately.
    highlightPaint = new Paint(dotPaint);
    fadePaint = new Paint(dotPaint);

    // ArgbEvaluator interpolates each colour channel; without it the animator would step through
    // the raw integers between the two colours.
    forwardAnimator = ValueAnimator.ofInt(startColor, endColor);
    forwardAnimator.setDuration(duration);
    forwardAnimator.setEvaluator(new ArgbEvaluator());
    forwardAnimator.addUpdateListener(new ColorUpdateListener(this, 0));

    backwardAnimator = ValueAnimator.ofInt(endColor, startColor);
    backwardAnimator.setDuration(duration);
    backwardAnimator.setEvaluator(new ArgbEvaluator());
    backwardAnimator.addUpdateListener(new ColorUpdateListener(this, 1));
  }

  /**
   * The last dot is also treated as the fading one when activeIndex is 0 and wrapAround is false.
   * The vertical centre uses integer half-height.
   */
  public final void drawDot(Canvas canvas, int i, float x, float radiusOffset) {
    int nextActiveIndex = activeIndex - 1;

    if (activeIndex == i) {
      canvas.drawCircle(startX + x, getMeasuredHeight() / 2, dotRadius + radiusOffset,
          highlightPaint);
    } else if ((i == amount - 1 && activeIndex == 0 && !wrapAround) || nextActiveIndex == i) {
      canvas.drawCircle(startX + x, getMeasuredHeight() / 2, maxDotRadius - radiusOffset,
          fadePaint);
    } else {
      canvas.drawCircle(startX + x, getMeasuredHeight() / 2, dotRadius, dotPaint);
    }
  }

  public final void stopAnimating() {
    clearAnimation();
    postInvalidate();
  }

  /**
   * Repeats forever at a linear rate, one cycle per duration.
   */
  public final void startAnimating() {
    final DotAnimation colorAnimation = new DotAnimation(this);
    colorAnimation.setDuration(duration);
    colorAnimation.setRepeatCount(Animation.INFINITE);
    colorAnimation.setInterpolator(new LinearInterpolator());
    colorAnimation.setAnimationListener(new LoadingAnimationListener(this));
    startAnimation(colorAnimation);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    final float radiusOffset = progress;
    float x = 0;

    if (animationDirection < 0) {
      for (int i = amount - 1; i >= 0; i--) {
        drawDot(canvas, i, x, radiusOffset);
        // Centres are three radii apart: a two-radius diameter plus a one-radius gap.
        x += dotRadius * 3;
      }
    } else {
      for (int i = 0; i < amount; i++) {

        drawDot(canvas, i, x, radiusOffset);
        x += dotRadius * 3;
      }
    }
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    startAnimating();
  }

  @Override
  public final void onDetachedFromWindow() {
    stopAnimating();
    super.onDetachedFromWindow();
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());

    // Integer division truncates the radius. A 40 by 100 view with five dots gets 40/5/4 = 2,
    // while a 200 by 40 view gets 40/4 = 10.
    if (getMeasuredHeight() > getMeasuredWidth()) {
      dotRadius = getMeasuredWidth() / amount / 4;
    } else {
      dotRadius = getMeasuredHeight() / 4;
    }

    // For a radius of 10 this gives 13.33, the size the fading dot shrinks from.
    maxDotRadius = dotRadius + dotRadius / 3;

    // Centres the row. With width 200, five dots and radius 10, the row spans 140, so startX =
    // (200 - 140) / 2 + 10 = 40, and the centres fall at 40, 70, 100, 130 and 160.
    startX = (getMeasuredWidth() - ((amount * 2 * dotRadius) + (amount - 1) * dotRadius))
        / 2 + dotRadius;
  }

  @Override
  public final void setVisibility(int visibility) {
    super.setVisibility(visibility);

    // VISIBLE restarts the animation, while GONE and INVISIBLE clear it and redraw.
    switch (visibility) {
      case View.GONE:
      case View.INVISIBLE:
        stopAnimating();
        break;
      default:
        startAnimating();
        break;
    }
  }

}
