package com.android.api.ui;

/**
 * The no-argument OK exists alongside the variant that reports the chosen hour and minute.
 */
public interface DialogFactory$TimePickerListener
{
    void onDialogOK();

    void onDialogOK(int hour, int minute);

    void onDialogCancel();
}
