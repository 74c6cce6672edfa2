package com.android.api.ui;

/**
 * Called when a date dialog is confirmed or cancelled, with the chosen year, month and day.
 */
public interface DialogFactory$DatePickerListener
{
	void onDialogOK(int year, int month, int day);

	void onDialogCancel();
}
