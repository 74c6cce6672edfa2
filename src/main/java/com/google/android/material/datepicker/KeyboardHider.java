package com.google.android.material.datepicker;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** The program's own focus helper that its shrinker moved into this package. */
public final class KeyboardHider {

    private KeyboardHider() {
    }

    /** Hides the keyboard once none of the fields holds the focus any more. */
    public static void hideUnlessFocused(EditText[] fields, View view, boolean hasFocus) {
        for (EditText field : fields) {
            if (field.hasFocus()) {
                return;
            }
        }
        InputMethodManager manager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
