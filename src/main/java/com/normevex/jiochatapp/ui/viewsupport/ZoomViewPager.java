/*
 * A ViewPager that reports quick taps to a click listener and stops intercepting touches while
 * ZoomImageView's static flag is set, so pinch gestures reach the child image. Interception is
 * otherwise left to ViewPager.
 */
package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.api.utils.FinLog;

public class ZoomViewPager extends ViewPager {

    // Set by ZoomImageView while zooming so the pager stops intercepting touches
    public static boolean flag = false;
    /**
     * Time of the last ACTION_DOWN seen during interception, used to detect taps.
     */
    private long lastTouchTime = 0;
    private View.OnClickListener clickListener;

    public ZoomViewPager(Context context) {
        super(context);
    }

    public ZoomViewPager(Context context, AttributeSet attr) {
        super(context, attr);
    }
    
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // getAction() is not masked, so only single-pointer down and up events match.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    // A release within 500 ms of the down counts as a tap, however far the finger
                    // moved.
                    if (System.currentTimeMillis() - lastTouchTime <= 500) {
                        if (clickListener != null) {
                            clickListener.onClick(this);
                        }
                    }
                    break;
                default:
                    break;
            }
            return !flag ? super.onInterceptTouchEvent(event) : false;
        }catch (Exception ex){
            FinLog.logException(ex);
            return false;
        }
    }
}
