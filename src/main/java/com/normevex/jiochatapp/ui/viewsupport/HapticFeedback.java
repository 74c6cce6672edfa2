/*
 * Gives a short vibration for tap feedback. It does nothing until init has run with a non-null
 * context and enable set to true.
 */
package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.os.Vibrator;

public class HapticFeedback
{
  private Vibrator vibrator;
  private boolean enabled;
  private long[] pattern;

  public HapticFeedback()
  {
    enabled = true;
  }

  public void vibrate1()
  {
    // Does nothing until init has succeeded with vibration enabled.
    if(!enabled || vibrator == null)
      return;
    // Per the Vibrator API, the array alternates off and on durations in milliseconds, and -1
    // plays it once without repeating.
    vibrator.vibrate(pattern, -1);
  }

  public void init(Context context, boolean enable)
  {
    enabled = enable;
    if (context == null)
      return;

    if(enabled)
    {
      vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
      pattern = new long[]{
          0, 10, 20, 30
      };
    }
  }

  public void vibrate()
  {
    if(!enabled)
      return;

    if(vibrator != null)
    {
      // A one-entry pattern is taken as a single duration, but init only ever sets four entries.
      if(pattern != null && pattern.length == 1)
        vibrator.vibrate(pattern[0]);
      else
        vibrator.vibrate(pattern, -1);
    }
  }
}
