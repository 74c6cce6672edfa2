/*
 * Builds the rows of a list of emoticon packages from the base adapter's items. Each row shows the
 * package name, a thumbnail, a status text and an action button. The button's tag is the row
 * position, so the single clickListener given to the constructor can tell which package was
 * pressed. A thumbnail that is missing or cannot be decoded is replaced by a placeholder, and its
 * download is requested. edit and complete switch an editing flag read through isEdit, and
 * resetIndex writes the current order back into the packages.
 */
package com.normevex.jiochatapp.ui.adapters.emoticon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.api.utils.bitmap.BitmapUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.EmoticonPackageBean;

public class EmoticonMineAdapter extends EmoticonShopBaseAdapter {
	private boolean editing = false;
	private View.OnClickListener clickListener = null;

	public EmoticonMineAdapter(Context context, View.OnClickListener clickListener) {
		super(context);
		this.clickListener = clickListener;
	}

	@Override
	protected View initItemView(int position, View convertView, ViewGroup parent) {
		MineItemHolder holder = null;
		View view = null;
		// Row views are looked up once and kept in a MineItemHolder stored in the view's tag.
		if (convertView == null) {
			holder = new MineItemHolder();
			view = getLayoutInflater().inflate(R.layout.item_list_emoticon_mine, parent, false);
			holder.nameText = (TextView)view.findViewById(R.id.emoticon_name);
			holder.statusText = (TextView)view.findViewById(R.id.emoticon_status);
			holder.extraText = (TextView)view.findViewById(R.id.emoticon_artist);
			holder.thumbImage = (ImageView)view.findViewById(R.id.emoticon_thumb);
			holder.actionButton = (ImageView)view.findViewById(R.id.emoticon_action_btn);
			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (MineItemHolder)convertView.getTag();
		}
		EmoticonPackageBean  bean = this.getItem(position);
		holder.nameText.setText(bean.getPackageName());
		if (!TextUtils.isEmpty(bean.getThumbPath())) {
			// The bitmap is decoded again on every bind; this class does not cache it.
			Bitmap temp = BitmapUtils.createBitmapByPath(getContext(), bean.getThumbPath());
			if (temp != null) {
				holder.thumbImage.setBackgroundDrawable(new BitmapDrawable(temp));
			} else {
				holder.thumbImage.setBackgroundResource(R.drawable.emoticon_tab_bg);
				// Same fallback as an empty path: a placeholder, plus a download request for the
				// package thumbnail.
				RcsAppContext.instance.getMainListener().downloadEmoticon(1, 
						bean.getPackageId(), bean.getThumbId(), bean.getThumbSize(), null);
			}
		} else {
			holder.thumbImage.setBackgroundResource(R.drawable.emoticon_tab_bg);
			RcsAppContext.instance.getMainListener().downloadEmoticon(1, 
					bean.getPackageId(), bean.getThumbId(), bean.getThumbSize(), null);
		}
		// Set on every bind because a recycled button would otherwise carry an earlier position.
		holder.actionButton.setTag(Integer.valueOf(position));
		holder.actionButton.setOnClickListener(clickListener);
		holder.statusText.setText(this.getStatusStr(RcsAppContext.instance.getContext(), bean.getCurrentStatus()));
		return view;
	}
	
	/**
	 * Maps a package status code to a string. Codes 4 and 7 share a text, 6 gives an empty string,
	 * and codes not listed get the default text.
	 */
	public String getStatusStr(Context context, int status) {
		String str = "";
    	switch (status) {
		case 1:
			str = context.getString(2131755281);
			break;
		case 2:
			str = context.getString(2131755282);
			break;
		case 4:
		case 7:
			str = context.getString(2131755152);
			break;
		case 5:
			str = context.getString(2131755660);
			break;
		case 6:
			break;
		case 8:
			str = context.getString(2131755156);
			break;
		case 9:
			str = context.getString(2131755151);
			break;
		default:
			str = context.getString(2131755157);
			break;
		}
    	return str;
    }
	
	/**
	 * Both flag changes refresh the list so the rows redraw.
	 */
	public void edit() {
		this.editing = true;
		this.notifyDataSetChanged();
	}
	
	public void complete() {
		this.editing = false;
		this.notifyDataSetChanged();
	}
	
	public boolean isEdit() {
		return this.editing;
	}

	/**
	 * Example: with three packages in the adapter, they get local sequence 0, 1 and 2 in their
	 * current order.
	 */
	public void resetIndex() {
		for (int i = 0; i < this.getCount(); i++) {
			EmoticonPackageBean bean = this.getItem(i);
			bean.setLocalSequence(i);
		}
	}

	/** The views of one row of item_list_emoticon_mine. */
	static final class MineItemHolder {
		TextView nameText;
		TextView statusText;
		TextView extraText;
		ImageView thumbImage;
		ImageView actionButton;
	}
}
