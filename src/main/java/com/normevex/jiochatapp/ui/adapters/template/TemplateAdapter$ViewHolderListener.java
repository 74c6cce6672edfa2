package com.normevex.jiochatapp.ui.adapters.template;

import android.view.View;

import com.normevex.jiochatapp.ui.listener.template.ITemplateModel;

/**
 * Callbacks from the template view holders back to their adapter.
 */
public interface TemplateAdapter$ViewHolderListener {

	/**
	 * Forwards a long press on a session-mode field.
	 */
	public void onLongClickListener(View view);

	public void onClickListener(View view);

	/**
	 * Reports that the model at position was edited.
	 */
	public void notifyDataUpdated(int position, ITemplateModel model);
	
	public void notifyItemSelected(int position);
}
