/*
 * Fills a grid with expression cells, each showing an image set as the background and a name taken
 * from a string resource. setData replaces the list reference without notifying the view. Each
 * cell's tag holds the expression's id. Each time a cell is bound it gets a new click listener
 * that carries this adapter and the cell's position.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.contact.ExpressionChangeActivity.ExpressionModel;

import java.util.ArrayList;
import java.util.List;

public final class ExpressionGridAdapter extends BaseAdapter {

	List<ExpressionModel> expressions = new ArrayList<ExpressionModel>();
	Context context;

	public ExpressionGridAdapter(Context context) {
		this.context = context;
	}

	public final void setData(List<ExpressionModel> expressions) {
		this.expressions = expressions;
	}

	@Override
	public final int getCount() {
		return expressions.size();
	}

	@Override
	public final Object getItem(int position) {

		// A position past the end returns null instead of throwing, but a negative position still
		// reaches get and throws.
		if (expressions.size() > position) {
			return expressions.get(position);
		}
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// Views are reused, but the two child lookups run on every call.
		if (view == null)
			view = View.inflate(context, R.layout.item_chat_expression_grid_expression, null);
		ImageView expressionImageView = (ImageView) view
				.findViewById(R.id.chat_expression_item_iv);
		TextView expressionNameTextView = (TextView) view
				.findViewById(R.id.chat_expression_item_tv);
		expressionImageView.setBackgroundResource(expressions.get(position).expressionResId);
		view.setTag(expressions.get(position).expressionId);
		expressionNameTextView.setText(expressions.get(position).expressionStringId);
		// A new listener is created on each bind, so a recycled cell always reports its current
		// position.
		view.setOnClickListener(new ExpressionItemClickListener(this, position));
		return view;
	}

}
