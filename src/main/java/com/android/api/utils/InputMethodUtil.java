/*
 * Shows or hides the soft keyboard for a view through the system input method service and does
 * nothing when that service is unavailable.
 */
package com.android.api.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtil {

    public static void showInputMethod(View view) {
        final InputMethodManager imm = (InputMethodManager)view
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // showSoftInput returns false when the request is not accepted, for example when the
            // view does not have focus; that case is only logged.
            if (!imm.showSoftInput(view, 0)) {
                FinLog.d("showInputMethod", "Failed to show soft input method.");
            }
        }
    }

    public static void hideInputMethod(View view) {
        final InputMethodManager imm = (InputMethodManager)view
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null && view != null) {
            // Hiding goes through the view's window token, which is null until the view is
            // attached to a window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
