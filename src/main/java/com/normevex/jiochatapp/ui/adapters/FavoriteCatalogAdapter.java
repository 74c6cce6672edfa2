/*
 * Lists favourite catalog ids, one per row, showing the type string from MessageUtil.getTypeStr
 * and an icon chosen by the id. catalogIds starts out null, so setList must be called before the
 * list asks for its count. A new row is inflated on every call.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.core.MessageUtil;

import java.util.List;

public class FavoriteCatalogAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	private List<Integer> catalogIds;
	
	public FavoriteCatalogAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	public void setList(List<Integer> showCatalogIds) {
		catalogIds = showCatalogIds;
	}

	@Override
	public int getCount() {
		return catalogIds.size();
	}
	

	@Override
	public Object getItem(int position) {
		return catalogIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and no parent is given, so rows are never recycled.
		convertView = inflater.inflate(R.layout.item_account_number, null);
		TextView number = (TextView) convertView
				.findViewById(R.id.number_item_alias);
		ImageView icon = (ImageView) convertView
				.findViewById(R.id.number_item_icon);
		// Unboxing the Integer throws NullPointerException if the list holds a null.
		int catalogId = catalogIds.get(position);
		number.setText(MessageUtil.getTypeStr(context, catalogId));
		// This default icon covers every id without its own case, for example 1, 6, 7 or any id
		// above 9. Id 3, by contrast, switches to the video icon.
		int resId = R.drawable.ico_list_service_mess;
		switch (catalogId) {
		case 0:
			resId = R.drawable.ico_list_service_ptt;
			break;
		case 2:
			resId = R.drawable.ico_list_service_file;
			break;
		case 3:
			resId = R.drawable.ico_list_service_video;
			break;
		case 4:
			resId = R.drawable.ico_list_service_contact;
			break;
		case 5:
			resId = R.drawable.ico_list_service_synchro;
			break;
		case 8:
			resId = R.drawable.ico_list_service_audio;
			break;
		case 9:
			resId = R.drawable.ico_list_service_pic;
			break;
		default:
			break;
		}
		icon.setImageResource(resId);
		return convertView;
	}

}
