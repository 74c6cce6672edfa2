/*
 * Fills format with the first count args through String.format and shows the result in textView.
 */
package com.galsavik.jiogamessdk;

import android.widget.TextView;

import java.util.Arrays;

public final class TextViewUtils {
    public static void setFormattedText(Object[] args, int count, String format, String ignored, TextView textView) {
        textView.setText(String.format(format, Arrays.copyOf(args, count)));
    }
}
