/*
 * Focus change listener that forwards each focus event, with the view and its new focus state, to
 * one of four static handlers chosen by an integer code. The type of the target object must match
 * the code.
 */
package com.galsavik.jioads.videomodule;

import android.view.View;
import android.widget.EditText;

import com.galsavik.jioads.videomodule.renderer.VideoRenderer;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    // Selects which handler the focus change is forwarded to.
    public final int type;
    public final Object target;

    public FocusChangeHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int kind = this.type;
        Object t = this.target;
        // Codes 0, 1 and 2 expect a VideoRenderer target and call the primary, secondary and
        // tertiary handlers. Any other code expects an EditText array and passes it to
        // KeyboardHider.hideUnlessFocused. A target of the wrong type throws ClassCastException.
        switch (kind) {
            case 0:
                VideoFocusHandler.onPrimaryViewFocusChange((VideoRenderer) t, view, hasFocus);
                break;
            case 1:
                VideoFocusHandler.onSecondaryViewFocusChange((VideoRenderer) t, view, hasFocus);
                break;
            case 2:
                VideoFocusHandler.onTertiaryViewFocusChange((VideoRenderer) t, view, hasFocus);
                break;
            default:
                com.google.android.material.datepicker.KeyboardHider.hideUnlessFocused((EditText[]) t, view, hasFocus);
                break;
        }
    }
}
