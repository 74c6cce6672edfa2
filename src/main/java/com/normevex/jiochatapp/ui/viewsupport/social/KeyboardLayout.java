package com.normevex.jiochatapp.ui.viewsupport.social;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The root of a screen with a text field: when the soft keyboard opens or closes the layout's
 * height changes, and its listener is told which happened.
 */
public class KeyboardLayout extends FrameLayout {
    public static final int KEYBOARD_STATE_SHOW = -3;
    public static final int KEYBOARD_STATE_HIDE = -2;

    public interface OnKeyboardStateListener {
        void onKeyboardStateChange(int state);
    }

    public OnKeyboardStateListener listener;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (listener == null || oldHeight == 0 || height == oldHeight) {
            return;
        }
        listener.onKeyboardStateChange(height < oldHeight ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
    }
}
