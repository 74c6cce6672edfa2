package com.normevex.jiochatapp.ui.adapters.template.holder;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.filter.DecimalNumberFilter;
import com.normevex.jiochatapp.model.template.InvoiceModel;
import com.normevex.jiochatapp.ui.adapters.template.TemplateAdapter.ViewHolderListener;
import com.normevex.jiochatapp.ui.listener.template.ITemplateModel;
import com.normevex.jiochatapp.utils.TemplateUtil;

/**
 * UI class to hold all the views used in template of List Type
 * 
 */
public class InvoiceListHolder extends ViewHolder {

	/**
	 * Holder for two-field rows (name and price) shared by all list templates except the generic
	 * one.
	 */
	public InvoiceListHolder(View itemView, int templateMode, TemplateAdapter.ViewHolderListener viewHolderListener) {
		super(itemView, templateMode, viewHolderListener);
		switch (mTemplateMode) {
		case EDITABLE:
		case READ_ONLY:
			itemView.findViewById(R.id.item_edit_layout).setVisibility(View.VISIBLE);
			mProductNameEt = (EditText) itemView.findViewById(R.id.invoice_item_edit_one);
			mProductPriceEt = (EditText) itemView.findViewById(R.id.invoice_item_edit_two);
			// Prices allow up to 6 integer and 2 decimal digits, capped at 100000.0.
			mProductPriceEt.setFilters(new InputFilter[] { new DecimalNumberFilter(6, 2, 100000.0) });
			break;
		case SESSION:
			itemView.findViewById(R.id.item_tv_layout).setVisibility(View.VISIBLE);
			// set visible for tv
			mProductNameTv = (TextView) itemView.findViewById(R.id.invoice_item_tv_two);
			mProductPriceTv = (TextView) itemView.findViewById(R.id.invoice_item_tv_four);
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

	@Override
	public void updateDataFields(int position, ITemplateModel model) {
		InvoiceModel invoiceModel = (InvoiceModel) model;

		bindEditableFields(invoiceModel);

		// Rows 0 and 1 get specific hints; later rows keep what the layout or an earlier bind
		// left, which is possible on recycled views.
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

		mProductNameEt.addTextChangedListener(new ProductNameTextWatcher(this, invoiceModel, position));
		mProductPriceEt.addTextChangedListener(new ProductPriceTextWatcher(this, invoiceModel, position));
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
		bindEditableFields((InvoiceModel) model);
		setEditable(mProductNameEt);
		setEditable(mProductPriceEt);
	}

	private void bindEditableFields(InvoiceModel genericModel) {
		mProductNameEt.setText(TemplateUtil.checkForNull(genericModel.getProductName()));
		mProductPriceEt.setText(TemplateUtil.checkForNull(genericModel.getProductPrice()));
	}
}
