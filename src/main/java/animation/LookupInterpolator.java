/*
 * Turns animation progress into a curve by interpolating linearly between evenly spaced samples in
 * keyFrames, from input 0 to input 1; subclasses supply the table.
 */
package animation;

import android.view.animation.Interpolator;

/**
 * Abstract base interpolator for quickly approximating curves using an array of predefined values.
 *
 */
public abstract class LookupInterpolator implements Interpolator {
  public final float[] keyFrames;
  public final float stepSize;

  public LookupInterpolator(float[] keyFrames) {
    this.keyFrames = keyFrames;
    stepSize = 1.0f / (keyFrames.length - 1);
  }

  @Override
  public final float getInterpolation(float input) {
    if (input >= 1) {
      return 1;
    }
    if (input <= 0) {
      return 0;
    }
    // Capping at length - 2 keeps position + 1 in range. For example, 5 frames and input 0.6 give
    // step 0.25, position 2 and weight 0.4.
    int position = Math.min((int) (input * (keyFrames.length - 1)), keyFrames.length - 2);
    float quantized = position * stepSize;
    float difference = input - quantized;
    float weight = difference / stepSize;
    return (keyFrames[position + 1] - keyFrames[position]) * weight + keyFrames[position];
  }
}
