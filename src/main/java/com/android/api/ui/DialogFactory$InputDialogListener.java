package com.android.api.ui;

/**
 * 简单的输入对话框
 */
public interface DialogFactory$InputDialogListener {
	
	/**
	 * The id tells apart several input dialogs that share one listener.
	 */
	void onInputDialogOK(int id, String input);
	
	void onInputDialogCancel(int id);
}
