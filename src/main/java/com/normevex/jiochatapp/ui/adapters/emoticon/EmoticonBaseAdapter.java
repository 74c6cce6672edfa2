package com.normevex.jiochatapp.ui.adapters.emoticon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.config2.EmoticonItem;

import java.util.List;

/**
 * List adapter over the sticker packages in items; a subclass builds each row in getItemView.
 */
public abstract class EmoticonBaseAdapter extends BaseAdapter {
	public final LayoutInflater inflater;
	public List items;
	private final Context context;

	public EmoticonBaseAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public final Context getContext() {
		return context;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public EmoticonItem getItem(int position) {
		return (EmoticonItem) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}

	public abstract View getItemView(int position, View convertView, ViewGroup parent);
}
