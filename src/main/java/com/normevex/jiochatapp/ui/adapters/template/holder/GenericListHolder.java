/*
 * Binds a row of a generic template holding three text items, in one of three modes fixed at
 * construction. Editable and read-only modes use the edit-text layout and session mode uses the
 * text-view layout. The views of the other layout stay null, and the base class's onBindViewHolder
 * switches on the same mode, so only the bind method that matches the filled views runs. In
 * editable mode every bind re-attaches three TextWatchers that write edits into the bound
 * GenericModel and report the captured position to the adapter's listener.
 */
package com.normevex.jiochatapp.ui.adapters.template.holder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.template.GenericModel;
import com.normevex.jiochatapp.ui.adapters.template.TemplateAdapter;
import com.normevex.jiochatapp.ui.listener.template.ITemplateModel;

public class GenericListHolder extends ViewHolder {

	public GenericListHolder(View itemView, int templateMode, TemplateAdapter.ViewHolderListener viewHolderListener) {
		super(itemView, templateMode, viewHolderListener);
		switch (mTemplateMode) {
		// Both modes share the edit layout; read-only differs only in locking the fields when
		// bound.
		case EDITABLE:
		case READ_ONLY:
			itemView.findViewById(R.id.item_edit_layout).setVisibility(View.VISIBLE);
			mFirstItemEt = itemView.findViewById(R.id.generic_item_edit_one);
			mSecondItemEt = itemView.findViewById(R.id.generic_item_edit_two);
			mThirdItemEt = itemView.findViewById(R.id.generic_item_edit_three);
			// Hidden here, yet still filled and watched like the other two fields.
			mThirdItemEt.setVisibility(View.GONE);
			break;
		case SESSION:
			itemView.findViewById(R.id.item_tv_layout).setVisibility(View.VISIBLE);
			// set visible for tv
			mFirstItemTv = itemView.findViewById(R.id.generic_item_tv_one);
			mSecondItemTv = itemView.findViewById(R.id.generic_item_tv_two);
			mThirdItemTv = itemView.findViewById(R.id.generic_item_tv_three);
			mThirdItemTv.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// EditText
	public EditText	mFirstItemEt;
	public EditText	mSecondItemEt;
	public EditText	mThirdItemEt;

	// TextView
	public TextView	mFirstItemTv;
	public TextView	mSecondItemTv;
	public TextView	mThirdItemTv;

	/**
	 * The watchers attached now, kept so the next bind can detach them; null before the first
	 * bind.
	 */
	private TextWatcher	mFirstItemWatcher;
	private TextWatcher	mSecondItemWatcher;
	private TextWatcher	mThirdItemWatcher;

	@Override
	public void updateDataFields(int position, ITemplateModel model) {
		GenericModel genericModel = (GenericModel) model;

		// Old watchers are detached before setText, or a recycled holder would copy the new text
		// into the previous model and report it. addTextChangedListener adds to a list, so without
		// removal the watchers would also pile up.
		mFirstItemEt.removeTextChangedListener(mFirstItemWatcher);
		mSecondItemEt.removeTextChangedListener(mSecondItemWatcher);
		mThirdItemEt.removeTextChangedListener(mThirdItemWatcher);
		bindEditableFields(genericModel);

		// New watchers are attached only after the fields are filled, so binding does not fire
		// afterTextChanged and report a change.
		mFirstItemWatcher = new FirstItemTextWatcher(this, genericModel, position);
		mSecondItemWatcher = new SecondItemTextWatcher(this, genericModel, position);
		mThirdItemWatcher = new ThirdItemTextWatcher(this, genericModel, position);
		mFirstItemEt.addTextChangedListener(mFirstItemWatcher);

		mSecondItemEt.addTextChangedListener(mSecondItemWatcher);

		mThirdItemEt.addTextChangedListener(mThirdItemWatcher);
	}

	@Override
	public void viewSessionDataFields(ITemplateModel model) {
		GenericModel genericModel = (GenericModel) model;

		// configure textviews
		mFirstItemTv.setText(genericModel.getFirstItem().toString());
		mSecondItemTv.setText(genericModel.getSecondItem().toString());
		mThirdItemTv.setText(genericModel.getThirdItem().toString());

	}

	@Override
	public void viewReadOnlyDataFields(ITemplateModel model) {
		// Filled and locked with no watchers attached, so a read-only row reports nothing back.
		bindEditableFields((GenericModel) model);
		setEditable(mFirstItemEt);
		setEditable(mSecondItemEt);
		setEditable(mThirdItemEt);
	}

	private void bindEditableFields(GenericModel genericModel) {
		mFirstItemEt.setText(genericModel.getFirstItem().toString());
		mSecondItemEt.setText(genericModel.getSecondItem().toString());
		mThirdItemEt.setText(genericModel.getThirdItem().toString());
	}

	/** Stores the edited text in the row's model and reports the row changed. */
	static final class FirstItemTextWatcher implements TextWatcher {
		private final GenericListHolder holder;
		private final GenericModel model;
		private final int position;

		FirstItemTextWatcher(GenericListHolder holder, GenericModel model, int position) {
			this.holder = holder;
			this.model = model;
			this.position = position;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Example: typing into the first field of row 2 stores the text, and the adapter
			// replaces models[2] with this same model and hands the whole list to its data-update
			// listener.
			model.setFirstItem(s.toString());
			holder.mViewHolderListener.notifyDataUpdated(position, model);
		}
	}

	/** Stores the edited text in the row's model and reports the row changed. */
	static final class SecondItemTextWatcher implements TextWatcher {
		private final GenericListHolder holder;
		private final GenericModel model;
		private final int position;

		SecondItemTextWatcher(GenericListHolder holder, GenericModel model, int position) {
			this.holder = holder;
			this.model = model;
			this.position = position;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			model.setSecondItem(s.toString());
			holder.mViewHolderListener.notifyDataUpdated(position, model);
		}
	}

	/** Stores the edited text in the row's model and reports the row changed. */
	static final class ThirdItemTextWatcher implements TextWatcher {
		private final GenericListHolder holder;
		private final GenericModel model;
		private final int position;

		ThirdItemTextWatcher(GenericListHolder holder, GenericModel model, int position) {
			this.holder = holder;
			this.model = model;
			this.position = position;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// position is captured at bind time; after a removal the adapter rebinds later rows,
			// which keeps it current.
			model.setThirdItem(s.toString());
			holder.mViewHolderListener.notifyDataUpdated(position, model);
		}
	}
}
