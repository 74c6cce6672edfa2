package com.android.api.ui;

/**
 * Reports the state of the checkbox shown in a warning dialog.
 */
public interface DialogFactory$WarningCheckboxListener
{
    /***
     * 选中状态
     * 
     * @param isChecked
     */
    void onCheckState(boolean isChecked);
}
