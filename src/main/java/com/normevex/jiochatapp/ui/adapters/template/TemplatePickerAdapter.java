/*
 * Feeds a picker of template choices, showing each TemplateGridInfo as an icon and a name in a
 * recycled row view.
 */
package com.normevex.jiochatapp.ui.adapters.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.template.TemplateGridInfo;

import java.util.List;

public class TemplatePickerAdapter extends BaseAdapter {

	private List<TemplateGridInfo>	gridInfos;

	private LayoutInflater			inflater;

	public TemplatePickerAdapter(Context context, List<TemplateGridInfo> gridInfos) {
		this.gridInfos = gridInfos;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of failing.
		if (gridInfos == null) {
			return 0;
		}
		return gridInfos.size();
	}

	@Override
	public TemplateGridInfo getItem(int position) {
		return gridInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TemplatePickerAdapter.ViewHolder viewHolder = null;
		// The two views are looked up once and cached in the ViewHolder tag, so recycled views
		// skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_template_picker, null);
			viewHolder = new TemplatePickerAdapter.ViewHolder();
			viewHolder.mTemplateName = (TextView) convertView.findViewById(R.id.tv_template_name);
			viewHolder.mTemplateIcon = (ImageView) convertView.findViewById(R.id.iv_template_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TemplatePickerAdapter.ViewHolder) convertView.getTag();
		}
		TemplateGridInfo info = getItem(position);
		// load info
		if (info != null) {
			viewHolder.mTemplateIcon.setImageDrawable(info.getTemplateIconDrawable());
			viewHolder.mTemplateName.setText(info.getTemplateName());
		}
		return convertView;
	}

    /**
     * Tag object for a row; getView fills its fields when the view is first inflated.
     */
    public static class ViewHolder {
    	public ImageView	mTemplateIcon;
    	public TextView		mTemplateName;
    }
}
