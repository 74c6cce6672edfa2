/*
 * Supplies the item views for the channel grid that ShareMenuPopup uses in its web view modes. The
 * items come from fixed resource arrays rather than caller-added lists. Two boolean settings, read
 * once when the adapter is built, choose between the one-item private set and the two-item
 * standard set. Each view is tagged with its label resource id and shares the popup's click
 * listener, so that listener can tell items apart by tag.
 */
package com.normevex.jiochatapp.ui.viewsupport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevex.jiochatapp.R;

import app.core.RcsAppContext;
import settings.SettingsBase;

public final class ChannelMenuAdapter extends BaseAdapter {
	public final boolean isPrivateChannel;
	public final boolean isForwardChannel;
	public final ShareMenuPopup host;

	public ChannelMenuAdapter(ShareMenuPopup paramShareMenuPopup) {
		this.host = paramShareMenuPopup;
		// The settings are read only here, so changing them later has no effect on an adapter that
		// already exists.
		SettingsBase localSettingsBase = RcsAppContext.instance.getSettingsManager().getSettings();
		this.isPrivateChannel = localSettingsBase.getBoolean("IS_PRIVATE_CHANNEL", false);
		this.isForwardChannel = localSettingsBase.getBoolean("IS_FORWARD_CHANNEL", false);
	}

	@Override
	public final int getCount() {
		// Type 2 always shows one item, the first entry of whichever array applies; for example, a
		// non-private channel shows only LABELRESIDS[0].
		if (this.host.type == 2) {
			return 1;
		}

		// Private channels that are not forward channels use the one-element private arrays, so
		// the count must stay 1 to keep getItem and getView in bounds.
		if (this.isPrivateChannel && !this.isForwardChannel) {
			return 1;
		}

		// Two matches the length of LABELRESIDS and ICONRESIDS.
		return 2;
	}

	@Override
	public final Object getItem(int paramInt) {
		if (this.isPrivateChannel && !this.isForwardChannel) {
			return ShareMenuPopup.privateLabelResIds[paramInt];
		}

		return ShareMenuPopup.LABELRESIDS[paramInt];
	}

	@Override
	public final long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		// share item layout
		View itemView = View.inflate(this.host.context, 2131558967, null);
		// This is the same private-only test that getCount and getItem use, so all three read from
		// the same pair of arrays.
		if (this.isPrivateChannel && !this.isForwardChannel) {
			((ImageView) itemView.findViewById(R.id.share_icon)).setImageResource(ShareMenuPopup.privateIconResIds[paramInt]);
			((TextView) itemView.findViewById(R.id.share_lab)).setText(ShareMenuPopup.privateLabelResIds[paramInt]);
			itemView.setTag(Integer.valueOf(ShareMenuPopup.privateLabelResIds[paramInt]));
		} else {
			((ImageView) itemView.findViewById(R.id.share_icon)).setImageResource(ShareMenuPopup.ICONRESIDS[paramInt]);
			((TextView) itemView.findViewById(R.id.share_lab)).setText(ShareMenuPopup.LABELRESIDS[paramInt]);
			itemView.setTag(Integer.valueOf(ShareMenuPopup.LABELRESIDS[paramInt]));
		}

		itemView.setOnClickListener(this.host.itemClickListener);
		return itemView;
	}
}
