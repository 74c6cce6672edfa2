/*
 * Binds a row of an invoice-style template as a name and a price, in one of three modes fixed at
 * construction. Editable and read-only modes use edit texts, with the price field restricted by a
 * DecimalNumberFilter. Session mode uses text views whose taps and long presses go to the
 * adapter's listener. In editable mode each bind detaches the previous TextWatchers, fills the
 * fields, sets hints for the first two rows and attaches focus listeners and new watchers that
 * write into the bound InvoiceModel and report the captured position; read-only mode only fills
 * and locks the fields.
 */
package com.normevex.jiochatapp.ui.adapters.template.holder;

import android.text.InputFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.filter.DecimalNumberFilter;
import com.normevex.jiochatapp.model.template.InvoiceModel;
import com.normevex.jiochatapp.ui.adapters.template.TemplateAdapter;
import com.normevex.jiochatapp.ui.listener.template.ITemplateModel;
import com.normevex.jiochatapp.utils.TemplateUtil;

/**
 * UI class to hold all the views used in template of List Type
 * 
 */
public class InvoiceListHolder extends ViewHolder {

	public InvoiceListHolder(View itemView, int templateMode, TemplateAdapter.ViewHolderListener viewHolderListener) {
		super(itemView, templateMode, viewHolderListener);
		switch (mTemplateMode) {
		case EDITABLE:
		case READ_ONLY:
			itemView.findViewById(R.id.item_edit_layout).setVisibility(View.VISIBLE);
			mProductNameEt = itemView.findViewById(R.id.invoice_item_edit_one);
			mProductPriceEt = itemView.findViewById(R.id.invoice_item_edit_two);
			// Only the price field is filtered; the name field accepts any text.
			mProductPriceEt.setFilters(new InputFilter[] { new DecimalNumberFilter(6, 2, 100000.0) });
			break;
		case SESSION:
			// Views of the edit layout stay null in this mode, so only the session bind method may
			// run.
			itemView.findViewById(R.id.item_tv_layout).setVisibility(View.VISIBLE);
			// set visible for tv
			mProductNameTv = itemView.findViewById(R.id.invoice_item_tv_two);
			mProductPriceTv = itemView.findViewById(R.id.invoice_item_tv_four);
			break;
		default:
			break;
		}
	}

	// EditText
	public EditText	mProductNameEt;
	public EditText	mProductPriceEt;

	// TextView
	public TextView	mProductNameTv;
	public TextView	mProductPriceTv;

	/**
	 * Kept so the next bind can detach them; null before the first bind.
	 */
	private TextWatcher	mProductNameWatcher;
	private TextWatcher	mProductPriceWatcher;

	@Override
	public void updateDataFields(int position, ITemplateModel model) {
		InvoiceModel invoiceModel = (InvoiceModel) model;

		// Detaching before setText stops the previous binding's watchers from writing this text
		// into the previous model. TextWatchers accumulate, unlike the single focus listener set
		// below.
		mProductNameEt.removeTextChangedListener(mProductNameWatcher);
		mProductPriceEt.removeTextChangedListener(mProductPriceWatcher);
		bindEditableFields(invoiceModel);

		// Only the first two rows get their own hints: row 0 an invoice-number hint, row 1 an item
		// hint, both with the same price hint. Other rows keep the layout's hints, and since each
		// position has its own view type no other row's hint carries over.
		if (position == 0) {
			mProductNameEt.setHint(R.string.invoice_invoice_number_hint);
			mProductPriceEt.setHint(R.string.invoice_hint);
		}

		if (position == 1) {
			mProductNameEt.setHint(R.string.invoice_item_hint);
			mProductPriceEt.setHint(R.string.invoice_hint);
		}

		// set focus change listener
		mProductNameEt.setOnFocusChangeListener(new ProductNameFocusListener(this, position));
		// set focus change listener
		mProductPriceEt.setOnFocusChangeListener(new ProductPriceFocusListener(this, position));

		// Attached after the fields are filled, so binding itself does not report a change.
		mProductNameWatcher = new ProductNameTextWatcher(this, invoiceModel, position);
		mProductPriceWatcher = new ProductPriceTextWatcher(this, invoiceModel, position);
		mProductNameEt.addTextChangedListener(mProductNameWatcher);
		mProductPriceEt.addTextChangedListener(mProductPriceWatcher);
	}

	@Override
	public void viewSessionDataFields(ITemplateModel model) {
		InvoiceModel genericModel = (InvoiceModel) model;
		// configure textviews
		mProductNameTv.setText(TemplateUtil.checkForNull(genericModel.getProductName()));
		mProductPriceTv.setText(TemplateUtil.checkForNull(genericModel.getProductPrice()));

		// set on click listeners
		mProductNameTv.setOnClickListener(new ProductNameClickListener(this));
		mProductPriceTv.setOnClickListener(new ProductPriceClickListener(this));

		mProductNameTv.setOnLongClickListener(new ProductNameLongClickListener(this));
		mProductPriceTv.setOnLongClickListener(new ProductPriceLongClickListener(this));
	}

	@Override
	public void viewReadOnlyDataFields(ITemplateModel model) {
		// No watchers or focus listeners are attached, so a read-only row reports nothing back.
		bindEditableFields((InvoiceModel) model);
		setEditable(mProductNameEt);
		setEditable(mProductPriceEt);
	}

	private void bindEditableFields(InvoiceModel genericModel) {
		mProductNameEt.setText(TemplateUtil.checkForNull(genericModel.getProductName()));
		mProductPriceEt.setText(TemplateUtil.checkForNull(genericModel.getProductPrice()));
	}

	/** Reports the row selected when its field takes the focus. */
	static final class ProductNameFocusListener implements View.OnFocusChangeListener {
		private final InvoiceListHolder holder;
		private final int position;

		ProductNameFocusListener(InvoiceListHolder holder, int position) {
			this.holder = holder;
			this.position = position;
		}

		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			// Losing focus is ignored; only gaining it selects the row.
			if (hasFocus) {
				holder.mViewHolderListener.notifyItemSelected(position);
			}
		}
	}

	/** Reports the row selected when its field takes the focus. */
	static final class ProductPriceFocusListener implements View.OnFocusChangeListener {
		private final InvoiceListHolder holder;
		private final int position;

		ProductPriceFocusListener(InvoiceListHolder holder, int position) {
			this.holder = holder;
			this.position = position;
		}

		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			if (hasFocus) {
				holder.mViewHolderListener.notifyItemSelected(position);
			}
		}
	}

	/** Stores the edited text in the row's model and reports the row changed. */
	static final class ProductNameTextWatcher implements TextWatcher {
		private final InvoiceListHolder holder;
		private final InvoiceModel model;
		private final int position;

		ProductNameTextWatcher(InvoiceListHolder holder, InvoiceModel model, int position) {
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
			// Example: editing the name on row 1 stores the text in the model, and the adapter
			// replaces models[1] with it and passes the full list on.
			model.setProductName(s.toString());
			holder.mViewHolderListener.notifyDataUpdated(position, model);
		}
	}

	/** Stores the edited text in the row's model and reports the row changed. */
	static final class ProductPriceTextWatcher implements TextWatcher {
		private final InvoiceListHolder holder;
		private final InvoiceModel model;
		private final int position;

		ProductPriceTextWatcher(InvoiceListHolder holder, InvoiceModel model, int position) {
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
			// Stores the price text as it stands in the field, after the field's
			// DecimalNumberFilter has accepted it.
			model.setProductPrice(s.toString());
			holder.mViewHolderListener.notifyDataUpdated(position, model);
		}
	}

	/**
	 * Forwards a tap on the name text to the adapter, which passes it to the bubble listener when
	 * one is set.
	 */
	static final class ProductNameClickListener implements View.OnClickListener {
		private final InvoiceListHolder holder;

		ProductNameClickListener(InvoiceListHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onClick(View view) {
			holder.mViewHolderListener.onClickListener(view);
		}
	}

	/**
	 * Same forwarding as the name listener, for a tap on the price text.
	 */
	static final class ProductPriceClickListener implements View.OnClickListener {
		private final InvoiceListHolder holder;

		ProductPriceClickListener(InvoiceListHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onClick(View view) {
			holder.mViewHolderListener.onClickListener(view);
		}
	}

	/**
	 * Returns true to consume the long press, so a click is not also delivered.
	 */
	static final class ProductNameLongClickListener implements View.OnLongClickListener {
		private final InvoiceListHolder holder;

		ProductNameLongClickListener(InvoiceListHolder holder) {
			this.holder = holder;
		}

		@Override
		public boolean onLongClick(View view) {
			holder.mViewHolderListener.onLongClickListener(view);
			return true;
		}
	}

	/**
	 * Consumes the long press like the name listener, forwarding the price view.
	 */
	static final class ProductPriceLongClickListener implements View.OnLongClickListener {
		private final InvoiceListHolder holder;

		ProductPriceLongClickListener(InvoiceListHolder holder) {
			this.holder = holder;
		}

		@Override
		public boolean onLongClick(View view) {
			holder.mViewHolderListener.onLongClickListener(view);
			return true;
		}
	}
}
