package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * The dialled digits: tapping the field asks for the dial pad, never the soft keyboard.
 */
public class DigitsEditText extends EditText {

    public interface ShowDialpadListener {
        void onShowDialpad();
    }

    private ShowDialpadListener showDialpadListener;

    public DigitsEditText(Context context) {
        this(context, null);
    }

    public DigitsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocus(false);
    }

    public void setShowDialpadListener(ShowDialpadListener listener) {
        showDialpadListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && showDialpadListener != null) {
            showDialpadListener.onShowDialpad();
        }
        return handled;
    }
}
