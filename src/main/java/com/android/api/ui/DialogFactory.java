package com.android.api.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's dialogs and the listeners that hear their buttons.
 */
public class DialogFactory {

	/**
	 * A spinning progress dialog with the title and message, not shown yet (the caller shows it).
	 * The cancel listener is told when a cancelable dialog is cancelled.
	 */
	public static ProgressDialog createIndeterminateProgressDialog(Context context, String title, String message,
			boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		return dialog;
	}

	public static ProgressDialog createProgressDialog(Context context, String title, String message,
			boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		return createIndeterminateProgressDialog(context, title, message, indeterminate, cancelable, cancelListener);
	}

	/**
	 * Called when a date dialog is confirmed or cancelled, with the chosen year, month and day.
	 */
	public interface DatePickerListener
	{
		void onDialogOK(int year, int month, int day);

		void onDialogCancel();
	}

	/**
	 * 简单的输入对话框
	 */
	public interface InputDialogListener {
	
		/**
		 * The id tells apart several input dialogs that share one listener.
		 */
		void onInputDialogOK(int id, String input);
	
		void onInputDialogCancel(int id);
	}

	/**
	 * 可单选可多选的对话框
	 */
	public interface ListDialogListener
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

	/**
	 * 代表进度对话框的各种事件
	 */
	public interface ProgressDialogListener
	{
	    /**
	     * 对话框取消事件
	     */
	    void onProgressDialogCancel();
	}

	/**
	 * The no-argument OK exists alongside the variant that reports the chosen hour and minute.
	 */
	public interface TimePickerListener
	{
	    void onDialogOK();

	    void onDialogOK(int hour, int minute);

	    void onDialogCancel();
	}

	/**
	 * Reports the state of the checkbox shown in a warning dialog.
	 */
	public interface WarningCheckboxListener
	{
	    /***
	     * 选中状态
	     * 
	     * @param isChecked
	     */
	    void onCheckState(boolean isChecked);
	}

	/**
	 * Empty implementation, so callers override only the buttons they care about.
	 */
	public static class WarningDialogAdapter implements WarningDialogListener
	{
	    @Override
	    public void onWarningDialogOK(int id)
	    {
	    }

	    @Override
	    public void onWarningDialogCancel(int id)
	    {
	    }

	    @Override
	    public void onWarningDialogMiddle(int id)
	    {
	    }
	}

	/**
	 * 提示用户某个动作的重要性的对话框
	 */
	public interface WarningDialogListener extends app.ui.dialog.WarningDialogListener
	{
	    /**
	     * The id tells apart several warning dialogs that share one listener.
	     */
	    void onWarningDialogOK(int id);

	    void onWarningDialogMiddle(int id);

	    void onWarningDialogCancel(int id);
	}
}
