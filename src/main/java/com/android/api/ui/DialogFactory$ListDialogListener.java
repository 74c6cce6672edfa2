package com.android.api.ui;

/**
 * 可单选可多选的对话框
 */
public interface DialogFactory$ListDialogListener
{
    /**
     * 确定按钮事件
     * 
     * @param id
     *            对话框ID（用于区分）
     * @param selectValueIndex
     *            选择的所有值数组集合
     * @param checkedIndex
     *            选择的索引
     */
    void onListDialogOK(int id, CharSequence[] selectValueIndex, int checkedIndex);

    /**
     * Cancel gives back the same value array, but no selected index.
     */
    void onListDialogCancel(int id, CharSequence[] selectValueIndex);
}
