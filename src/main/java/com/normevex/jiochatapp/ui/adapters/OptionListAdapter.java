/*
 * Lists NamedValue items in rows showing a name, an optional value and a check icon that marks one
 * selected position. Each row's tag holds its position, so a tap on any row makes that position
 * selected and notifyDataSetChanged redraws all rows to move the check icon.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.config2.NamedValue;

import com.normevex.jiochatapp.R;

import java.util.ArrayList;
import android.graphics.Color;

public final class OptionListAdapter extends BaseAdapter implements View.OnClickListener {
    public Context context;
    public ArrayList items;
    /**
     * Row whose check icon is visible; an int field starts at 0, and onClick replaces it with the
     * tapped row.
     */
    public int selectedPosition;
    public String[] labels;
    public String[] hints;
    public String[] values;

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return (NamedValue) this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Context context = this.context;
        // convertView is reused when given, so every view below is set on each call to clear what
        // the row showed for its previous item.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_item_option, null);
        } else {
            view = convertView;
        }
        NamedValue item = (NamedValue) this.items.get(position);
        TextView labelView = view.findViewById(R.id.tv_info);
        TextView value = view.findViewById(R.id.tv_value);
        TextView valueView = view.findViewById(R.id.tv_right_value);
        ImageView checkIcon = view.findViewById(R.id.iv_select);
        labelView.setText(item.name);
        labelView.setTextColor(Color.BLACK);
        if (this.selectedPosition == position) {
            checkIcon.setVisibility(View.VISIBLE);
        } else {
            checkIcon.setVisibility(View.GONE);
        }
        // Items not flagged selected show the value label string and their value on the right;
        // flagged items blank the label and hide the right value.
        if (!item.selected) {
            value.setText(context.getString(R.string.value));
            valueView.setText(item.value);
            valueView.setVisibility(View.VISIBLE);
        } else {
            value.setText("");
            valueView.setVisibility(View.GONE);
        }
        // Read back in onClick; the tag must stay an Integer for that cast to work.
        view.setTag(Integer.valueOf(position));
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public final void onClick(View v) {
        int position = ((Integer) v.getTag()).intValue();
        this.selectedPosition = position;
        // The redraw runs getView again, so only the new position shows the check icon.
        notifyDataSetChanged();
    }
}
