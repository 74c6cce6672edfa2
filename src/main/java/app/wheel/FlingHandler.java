/*
 * Drives a WheelView's scroll animation one frame per Handler message, feeding the Scroller's
 * progress into WheelScrollHelper.scrollBy. Message 0 runs the scroll itself; once the Scroller
 * finishes it snaps the wheel back to the nearest item when more than one pixel off, then posts
 * message 1. On message 1, when the controller is in its finishing state, it clears the wheel's
 * scroll offset and the finishing flag. The handler re-posts its own message until the Scroller
 * reports finished, so each frame needs one pending message.
 */
package app.wheel;

import android.os.Handler;
import android.os.Message;
import android.widget.Scroller;

import com.normevex.jiochatapp.ui.viewsupport.wheel.WheelView;

import java.util.Iterator;

import util.StringUtils;

public final class FlingHandler implements Handler.Callback
{
  public FlingHandler(WheelFlingController paramWheelFlingController) {
    controller = paramWheelFlingController;
  }

public final WheelFlingController controller;
  @Override
  public boolean handleMessage(Message paramMessage)
  {
    this.controller.scroller.computeScrollOffset();
    int localMessage = this.controller.scroller.getCurrY();
    // The step applied is the change in Scroller position since the last frame, with lastY holding
    // the previous position.
    int i = this.controller.lastY - localMessage;
    this.controller.lastY = localMessage;
    if (i != 0)
    {
      this.controller.helper.scrollBy(i);

    }

    // Within one pixel of the target the scroll is ended at once instead of waiting for the last
    // frames.
    if (Math.abs(localMessage - this.controller.scroller.getFinalY()) < 1)
    {
      this.controller.scroller.getFinalY();
      this.controller.scroller.forceFinished(true);
    }

    if (!this.controller.scroller.isFinished())
    {
      // Re-posts the same message so the next frame runs with the same phase code.
      this.controller.handler.sendEmptyMessage(paramMessage.what);
    }
    else {
      if (paramMessage.what == 0)
      {
    	// scroll back to the nearest item before finishing
    	WheelScrollHelper localWheelScrollHelper = controller.helper;
        WheelView localWheelView = localWheelScrollHelper.wheel;
    	
        // startScroll from 0 to the offset moves currY by that amount, and since each frame
        // applies lastY minus currY, scrollBy takes the whole offset back off; an offset of 30 is
        // removed over 400 ms.
        if (Math.abs(localWheelView.scrollOffset) > 1)
        {
        	WheelFlingController localWheelFlingController = localWheelView.flingController;;
            localWheelFlingController.scroller.forceFinished(true);
            localWheelFlingController.lastY = 0;
            Scroller localScroller = localWheelFlingController.scroller;
            int offset = localWheelView.scrollOffset;;
            localScroller.startScroll(0, 0, 0, offset, 400);
            Handler localHandler = localWheelFlingController.handler;
            localHandler.removeMessages(0);
            localHandler.removeMessages(1);
            localWheelFlingController.handler.sendEmptyMessage(0);
            localWheelFlingController.onFlingEnd();
        }
        // Pending frames are cleared before message 1 is posted so only the finishing pass runs
        // next.
        Handler localHandler = this.controller.handler;
        localHandler.removeMessages(0);
        localHandler.removeMessages(1);
        this.controller.handler.sendEmptyMessage(1);
      }
      else if (this.controller.finishing) {
        WheelScrollHelper localWheelScrollHelper = this.controller.helper;
        WheelView localWheelView = localWheelScrollHelper.wheel;

        if (localWheelView.isScrolling) {
          Iterator localIterator = localWheelView.changeListeners.iterator();
          if (localIterator.hasNext())
          {
            StringUtils.castListener(localIterator.next());
            throw null;
          }

          localWheelView.isScrolling = false;
        }

        // The wheel is redrawn with no residual offset and finishing is cleared so a later fling
        // can start a new one.
        localWheelView.scrollOffset = 0;
        localWheelView.invalidate();
        this.controller.finishing = false;
      }

    }

    return true;
  }
}
