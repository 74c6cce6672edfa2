package com.normevex.jiochatapp.ui.colorpicker;

/**
 * The listener a colour picker holds (GraffitiActivity sets itself as ColorPickerLinearLayout's
 * colorChangedListener). No file shows a call on it or a method the screen implements for it, so it
 * has no members.
 */
public interface OnColorChangedListener {
}
