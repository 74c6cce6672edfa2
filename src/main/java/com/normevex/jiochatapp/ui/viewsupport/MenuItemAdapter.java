/*
 * Backs the regular share grid from ShareMenuPopup's three parallel lists, where the same index in
 * icons, labels and tags describes one item. The lists are read live at each call, so items added
 * or cleared on the popup show up the next time views are built. Every view shares the popup's
 * click listener and carries its tags entry, which is how that listener tells items apart.
 */
package com.normevex.jiochatapp.ui.viewsupport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevex.jiochatapp.R;

public final class MenuItemAdapter extends BaseAdapter {
	public final ShareMenuPopup host;

	public MenuItemAdapter(ShareMenuPopup paramShareMenuPopup) {
		this.host = paramShareMenuPopup;
	}

	@Override
	public final int getCount() {
		// The count comes from icons alone, so labels and tags must hold at least as many entries
		// or getView goes out of bounds.
		return this.host.icons.size();
	}

	@Override
	public final Object getItem(int paramInt) {
		return this.host.icons.get(paramInt);
	}

	@Override
	public final long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		// share item layout
		View itemView = View.inflate(this.host.context, 2131558967, null);
		((ImageView) itemView.findViewById(R.id.share_icon)).setImageResource(((Integer) this.host.icons.get(paramInt)));
		((TextView) itemView.findViewById(R.id.share_lab)).setText((CharSequence) this.host.labels.get(paramInt));
		itemView.setTag(this.host.tags.get(paramInt));
		itemView.setOnClickListener(this.host.itemClickListener);
		return itemView;
	}
}
