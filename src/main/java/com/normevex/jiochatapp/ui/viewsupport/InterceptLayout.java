package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A message row's frame that can take the touches away from its children (while messages are
 * being selected the row itself is tapped, not the bubble's links and buttons). While it
 * intercepts, a row that is not {@link #clickable} swallows the touch.
 */
public class InterceptLayout extends LinearLayout {
    public boolean clickable = true;
    private boolean intercept;

    public InterceptLayout(Context context) {
        super(context);
    }

    public InterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return intercept || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (intercept && !clickable) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
