/*
 * Backs a RecyclerView of template rows, either a generic list or one of several invoice-style
 * lists, whose holder and behaviour depend on a mode and a template type passed as ints. The
 * adapter owns a copy of the caller's models. Each holder binds one model and reports clicks,
 * edits and focus through TemplateViewHolderListenerImpl, which writes edits back into that copy
 * and hands the whole list to the data-update listener. Each constructor sets only one of the two
 * listeners: the bubble form forwards clicks, the other forwards data changes. addNewRecord and
 * removeRecord keep the list and the RecyclerView in step.
 */
package com.normevex.jiochatapp.ui.adapters.template;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.enums.TemplateType;
import com.normevex.jiochatapp.ui.adapters.template.holder.GenericListHolder;
import com.normevex.jiochatapp.ui.adapters.template.holder.InvoiceListHolder;
import com.normevex.jiochatapp.ui.adapters.template.holder.ViewHolder;
import com.normevex.jiochatapp.ui.listener.template.ITemplateBubbleListener;
import com.normevex.jiochatapp.ui.listener.template.ITemplateDataUpdateListener;
import com.normevex.jiochatapp.ui.listener.template.ITemplateModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import android.view.View;

public class TemplateAdapter extends RecyclerView.Adapter<ViewHolder> {
	private final int								templateMode;
	private final int								templateType;

	/**
	 * Both constructors replace this with a mutable copy before any use.
	 */
	List<ITemplateModel>										models				= Collections.emptyList();

	ITemplateBubbleListener										bubbleListener;
	ITemplateDataUpdateListener									dataUpdateListener;

	/**
	 * A single forwarding listener per adapter, shared by every holder it creates.
	 */
	TemplateAdapter.ViewHolderListener							viewHolderListener	= new TemplateViewHolderListenerImpl(this);

	public TemplateAdapter(int templateMode, int templateType, List<ITemplateModel> models, ITemplateBubbleListener bubbleListener) {
		this.templateMode    = templateMode;
		this.templateType    = templateType;
		// Copying lets the adapter add and remove rows without touching whatever list the caller
		// passed.
		this.models          = new ArrayList<>(models);
		this.bubbleListener  = bubbleListener;
	}

	public TemplateAdapter(int templateMode, int templateType, List<ITemplateModel> models, ITemplateDataUpdateListener dataUpdateListener) {
		this.templateMode       = templateMode;
		this.templateType       = templateType;
		this.models             = new ArrayList<>(models);
		this.dataUpdateListener = dataUpdateListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is ignored; the holder class comes only from the adapter's template type.
		return getViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.onBindViewHolder(position, models.get(position));
	}

	@Override
	public int getItemCount() {
		return models.size();
	}

	/**
	 * Expects the adapter to have been built with a data-update listener. A negative position
	 * means append, and the list is capped at 500 rows. Example: with 3 rows, position -1 becomes
	 * 3 and the model is appended; with 500 rows, or a position past the end,
	 * notifyAddRecordFailed is called instead.
	 */
	public void addNewRecord(int position, ITemplateModel model) {
		if (position < 0) {
			position = models.size();
		}
		if (position <= models.size() && models.size() < 500) {
			models.add(position, model);
			notifyItemInserted(position);
            dataUpdateListener.notifyTemplateDataUpdated(models);
			return;
		}
		dataUpdateListener.notifyAddRecordFailed();
	}

	public void removeRecord(int position) {
		// Out-of-range positions are ignored without any callback.
		if ((position >= 0) && (position < models.size())) {
			models.remove(position);
			notifyItemRemoved(position);
			// Rows after the removed one are rebound because holders capture their position in
			// their listeners when bound. Example: removing row 2 of 5 leaves 4 rows and rebinds
			// positions 2 and 3.
			notifyItemRangeChanged(position, models.size() - position);
            dataUpdateListener.notifyTemplateDataUpdated(models);
		}
	}

	public List<ITemplateModel> getUpdatedTemplateModelList() {
		// Returns the adapter's live list, not a copy, so edits made through the holders show in
		// it.
		return models;
	}

	public ViewHolder getViewHolder(ViewGroup parent) {
		LayoutInflater         inflater  = LayoutInflater.from(parent.getContext());
		TemplateType templateType = TemplateType.fromId(this.templateType);
		// Only TEMPLATE_GENERIC_LIST gets GenericListHolder; every other listed type shares
		// InvoiceListHolder and its layout, and unlisted types yield null.
		switch (templateType) {
			case TEMPLATE_GENERIC_LIST: {
				return new GenericListHolder(inflater.inflate(R.layout.view_generic_widget, parent, false), templateMode, viewHolderListener);
			}

			case TEMPLATE_INVOICE_LIST: {
				return new InvoiceListHolder(inflater.inflate(R.layout.view_invoice_widget, parent, false), templateMode, viewHolderListener);
			}

			case TEMPLATE_TASK_LIST: {
				return new InvoiceListHolder(inflater.inflate(R.layout.view_invoice_widget, parent, false), templateMode, viewHolderListener);
			}

			case TEMPLATE_MONTHLY_BUDGET_LIST: {
				return new InvoiceListHolder(inflater.inflate(R.layout.view_invoice_widget, parent, false), templateMode, viewHolderListener);
			}

			case TEMPLATE_LOG_BOOK_LIST: {
				return new InvoiceListHolder(inflater.inflate(R.layout.view_invoice_widget, parent, false), templateMode, viewHolderListener);
			}

			case TEMPLATE_CHECK_LIST: {
				return new InvoiceListHolder(inflater.inflate(R.layout.view_invoice_widget, parent, false), templateMode, viewHolderListener);
			}

			case TEMPLATE_BIRTHDAY_LIST: {
				return new InvoiceListHolder(inflater.inflate(R.layout.view_invoice_widget, parent, false), templateMode, viewHolderListener);
			}

			case TEMPLATE_DAILY_TIME_TABLE_LIST: {
				return new InvoiceListHolder(inflater.inflate(R.layout.view_invoice_widget, parent, false), templateMode, viewHolderListener);
			}

			default: {
				return null;
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		// With the position as view type, each row has its own recycling pool, so a holder is only
		// ever rebound to the position it was created for.
		return position;
	}

    /**
     * Callbacks from the template view holders back to their adapter.
     */
    public interface ViewHolderListener {

    	public void onLongClickListener(View view);

    	public void onClickListener(View view);

    	public void notifyDataUpdated(int position, ITemplateModel model);
	
    	public void notifyItemSelected(int position);
    }

	/**
	 * Hands the holders' callbacks on: clicks to the chat bubble's listener, edits and focus to
	 * the listener of the template being written.
	 */
	static final class TemplateViewHolderListenerImpl implements ViewHolderListener {
		private final TemplateAdapter adapter;

		TemplateViewHolderListenerImpl(TemplateAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onLongClickListener(View view) {
			// Only the bubble constructor sets this, hence the null check in every forwarding
			// method.
			if (adapter.bubbleListener != null) {
				adapter.bubbleListener.onLongClick(view);
			}
		}

		@Override
		public void onClickListener(View view) {
			if (adapter.bubbleListener != null) {
				adapter.bubbleListener.onClick(view);
			}
		}

		@Override
		public void notifyDataUpdated(int position, ITemplateModel model) {
			// An out-of-range position skips the write but still sends the whole list to the
			// listener.
			if (position >= 0 && position < adapter.models.size()) {
				adapter.models.set(position, model);
			}
			if (adapter.dataUpdateListener != null) {
				adapter.dataUpdateListener.notifyTemplateDataUpdated(adapter.models);
			}
		}

		@Override
		public void notifyItemSelected(int position) {
			if (adapter.dataUpdateListener != null) {
				adapter.dataUpdateListener.notifyItemSelected(position);
			}
		}
	}
}
