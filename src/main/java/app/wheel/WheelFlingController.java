package app.wheel;

import android.os.Handler;
import android.view.GestureDetector;
import android.widget.Scroller;

import com.normevex.jiochatapp.ui.viewsupport.wheel.WheelView;

import java.util.Iterator;

import util.StringUtils;

/**
 * Holds the fling state that FlingHandler works on: the Handler posting frames, the Scroller
 * giving positions, the last applied position and the finishing flag. onFlingEnd sets finishing
 * once and marks the wheel as scrolling, and FlingHandler clears the flag on its finishing pass.
 */
public final class WheelFlingController
{
  public Handler handler;
  public Scroller scroller;
  /**
   * Last Scroller y already applied; it is reset to 0 whenever a new scroll starts at 0.
   */
  public int lastY;
  public WheelScrollHelper helper;
  public boolean finishing;
  public GestureDetector gestureDetector;
  public float lastTouch;
  
  public final void onFlingEnd()
  {
    // The guard keeps the start-of-finish steps from repeating until FlingHandler resets
    // finishing.
    if (!this.finishing)
    {
      this.finishing = true;
      Object localObject = this.helper;
      WheelView localWheelView = ((WheelScrollHelper)localObject).wheel;
      localWheelView.isScrolling = true;
      Iterator localIterator = localWheelView.changeListeners.iterator();
      if (localIterator.hasNext())
      {
        StringUtils.castListener(localIterator.next());
        throw null;
      }
    }
  }
}
