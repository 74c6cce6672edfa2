package com.android.api.ui;

/**
 * 代表进度对话框的各种事件
 */
public interface DialogFactory$ProgressDialogListener
{
    /**
     * 对话框取消事件
     */
    void onProgressDialogCancel();
}
