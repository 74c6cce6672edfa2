/*
 * Applies a scroll step to a WheelView, turning accumulated pixel offset into whole-item changes
 * of the current item. It keeps the remaining offset within one wheel height either way and stops
 * the fling when it has to clamp.
 */
package app.wheel;

import com.normevex.jiochatapp.ui.viewsupport.wheel.WheelView;

public final class WheelScrollHelper
{
	public final WheelView wheel;
  public WheelScrollHelper(WheelView view)
  {
    wheel = view;
  }

  /**
   * The parameter is first added to scrollOffset as a pixel step and then reused to hold the item
   * height; for example, height 50, offset 130, current item 5 and 10 items give i 2, j 3 and
   * remainder 30, which is over half an item, so j becomes 2, i 3, and the offset ends at 130
   * minus 150, that is -20.
   */
  public final void scrollBy(int itemHeight)
  {
    WheelView wheelView = wheel;
    wheelView.scrollOffset += itemHeight;
    itemHeight = wheelView.getItemHeight();
    int i = wheelView.scrollOffset / itemHeight;
    int j = wheelView.currentItem - i;
    int k = wheelView.itemAdapter.getItemsCount();
    int l = wheelView.scrollOffset % itemHeight;
    // ignore a remainder of up to half an item
    if (Math.abs(l) <= itemHeight / 2) {
      l = 0;
    }
    // Before the first item the wheel stops at item 0 and uses up only currentItem items of
    // offset.
    if (j < 0)
    {
      i = wheelView.currentItem;
      j = 0;
    }
    else if (j >= k) {
      i = wheelView.currentItem - k + 1;
      j = k - 1; 
    } else if ((j > 0) && (l > 0)) {
      j--;
      i++;
    }
    else if ((j < k - 1) && (l < 0)) {
      j++;
      i--;
    }

    l = wheelView.scrollOffset;
    int offset;
    if (j != wheelView.currentItem)
    {
      wheelView.setCurrentItem(j);
    }
    else {
      wheelView.invalidate();
    }

    // Only the offset of the items actually moved is removed, so clamped moves keep the rest of
    // the offset.
    wheelView.scrollOffset = (l - i * itemHeight);

    i = wheelView.getHeight();
    if (wheelView.scrollOffset > i)
    {
      wheelView.scrollOffset = (wheelView.scrollOffset % wheelView.getHeight() + wheelView.getHeight());
    }

    i = wheelView.getHeight();
    offset = wheelView.scrollOffset;
    // An offset still beyond one wheel height in either direction is capped at that height, and
    // the Scroller is stopped so the fling cannot push further.
    if (offset > i)
    {
      wheelView.scrollOffset = i;
      wheelView.flingController.scroller.forceFinished(true);
    }
    else {
      i = -i;
      if (offset < i)
      {
        wheelView.scrollOffset = i;
        wheelView.flingController.scroller.forceFinished(true);
      }
    }
  }
}
