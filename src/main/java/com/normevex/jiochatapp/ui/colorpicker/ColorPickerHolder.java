package com.normevex.jiochatapp.ui.colorpicker;

import android.widget.EditText;

/**
 * The colour picker's views as EditorActionListener 4 reads them: the hex input, the picker it
 * sets, and the colour the input text is drawn in while the value is valid.
 */
public class ColorPickerHolder {
    public EditText hexInput;
    public ColorPickerLinearLayout picker;
    public int currentColor;
}
