package com.normevex.jiochatapp.ui.colorpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The colour picker view whose colour a typed hex value sets (EditorActionListener 4). No file
 * shows how it draws or picks a colour by touch; it holds the colour set on it.
 */
public class ColorPickerLinearLayout extends LinearLayout {
    /** The colour set last. */
    public int color;
    /**
     * The picker's mode and listener, as GraffitiActivity sets them (mode 1, itself); no file reads
     * them or shows what a mode changes.
     */
    public int pickerMode;
    public OnColorChangedListener colorChangedListener;

    public ColorPickerLinearLayout(Context context) {
        super(context);
    }

    public ColorPickerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /** GraffitiClickListener's form (colour, null): the second value is not read. */
    public void setColor(int color, Object unused) {
        setColor(color);
    }
}
