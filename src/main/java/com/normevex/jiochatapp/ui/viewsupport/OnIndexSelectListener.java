package com.normevex.jiochatapp.ui.viewsupport;

/**
 * Callback receiving the selected index.
 */
public interface OnIndexSelectListener {
	void onIndexSelected(int paramInt);
}
