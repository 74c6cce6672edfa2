package com.normevex.jiochatapp.ui.adapters.template.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.normevex.jiochatapp.enums.TemplateMode;
import com.normevex.jiochatapp.ui.adapters.template.TemplateAdapter;
import com.normevex.jiochatapp.ui.listener.template.ITemplateModel;
import com.normevex.jiochatapp.utils.TemplateUtil;

/**
 * Base class to reuse few methods used by every holder of widget
 * 
 */
public abstract class ViewHolder extends RecyclerView.ViewHolder {

	protected TemplateAdapter.ViewHolderListener	mViewHolderListener;

	protected TemplateMode					mTemplateMode;

	public ViewHolder(View itemView, int templateMode, TemplateAdapter.ViewHolderListener viewHolderListener) {
		super(itemView);
		mViewHolderListener = viewHolderListener;
		// The mode is fixed when the holder is built, so one adapter holds only one mode.
		mTemplateMode = TemplateMode.fromId(templateMode);
	}

	/**
	 * Modes that match no case bind nothing.
	 */
	public void onBindViewHolder(int position, ITemplateModel model) {
		switch (mTemplateMode) {
		case EDITABLE:
			updateDataFields(position, model);
			break;
		case READ_ONLY:
			viewReadOnlyDataFields(model);
			break;
		case SESSION:
			viewSessionDataFields(model);
			break;
		default:
			break;
		}
	}

	/**
	 * Binds the row in EDITABLE mode.
	 * 
	 * @param model
	 *            to bind in render and keep track of any changes made at
	 *            position
	 */
	public abstract void updateDataFields(int position, ITemplateModel model);

	/**
	 * Binds the row in SESSION mode.
	 * 
	 * @param model
	 *            to display in chat session
	 */
	public abstract void viewSessionDataFields(ITemplateModel model);

	/**
	 * Binds the row in READ_ONLY mode.
	 * 
	 * @param model
	 *            to display without editing
	 */
	public abstract void viewReadOnlyDataFields(ITemplateModel model);

	/**
	 * Makes the given field non-editable.
	 * 
	 * @param editText
	 *            the field to lock
	 */
	public void setEditable(EditText editText) {
		TemplateUtil.setEditable(editText, false);
	}
}
