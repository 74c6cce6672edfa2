package com.normevex.jiochatapp.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normevex.jiochatapp.model.ActiveRegion;

import java.util.List;

/**
 * The region picker's rows: each region's flag, name and dialling code, the selected one (by
 * name, or by key once a search picked it) checked.
 */
public final class RegionAdapter extends BaseAdapter {
    public List regions;
    public Context context;
    public String selectedName;
    public String selectedKey;

    @Override
    public int getCount() {
        return regions == null ? 0 : regions.size();
    }

    @Override
    public Object getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        ActiveRegion region = (ActiveRegion) regions.get(position);
        row.setText(region.getName() + "  " + region.getDialPrefix());
        boolean selected = (selectedKey != null && selectedKey.equals(region.getRegionKey()))
                || (selectedKey == null && selectedName != null && selectedName.equals(region.getName()));
        row.setCompoundDrawablesWithIntrinsicBounds(region.getFlagResId(), 0,
                selected ? android.R.drawable.checkbox_on_background : 0, 0);
        row.setPadding(24, 24, 24, 24);
        return row;
    }
}
