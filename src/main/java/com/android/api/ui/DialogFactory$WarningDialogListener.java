package com.android.api.ui;

/**
 * 提示用户某个动作的重要性的对话框
 */
public interface DialogFactory$WarningDialogListener
{
    /**
     * The id tells apart several warning dialogs that share one listener.
     */
    void onWarningDialogOK(int id);

    void onWarningDialogMiddle(int id);

    void onWarningDialogCancel(int id);
}
