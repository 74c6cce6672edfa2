package com.normevex.jiochatapp.ui.viewsupport;

/**
 * Callback receiving the selected text.
 */
public interface OnTextSelectListener {
	void onTextSelected(String paramString);
}
