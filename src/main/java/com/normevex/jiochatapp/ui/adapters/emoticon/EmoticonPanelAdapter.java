/*
 * Pages through a list of ready-made views. instantiateItem adds the view at a position to the
 * pager's container, and destroyItem removes it again; the view object itself is the page key.
 * Only clear sends a change notification; after other edits the caller must call
 * notifyDataSetChanged.
 */
package com.normevex.jiochatapp.ui.adapters.emoticon;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class EmoticonPanelAdapter extends PagerAdapter {

	private List<View> views = new ArrayList<View>();

	public EmoticonPanelAdapter() {
	}

	public EmoticonPanelAdapter(List<View> data) {
		// A null list keeps the current one; a given list is stored by reference.
		if (data != null) {
			this.views = data;
		}
	}

	public void setData(List<View> data) {
		if (data != null) {
			this.views = data;
		}
	}

	public void clear() {
		views.clear();
		notifyDataSetChanged();
	}

	public void addItem(View view) {
		if (view != null) {
			this.views.add(view);
		}
	}

	public View getItem(int position) {
		if (position >= 0 && position < views.size()) {
			return views.get(position);
		}
		return null;
	}

	public void removeItem(int position) {
		if (position >= 0 && position < views.size()) {
			views.remove(position);
		}
	}

	/**
	 * Keeps the first size views, removing from the end so the lower indexes stay valid. For
	 * example, with 5 views and size 3, indexes 4 and 3 are removed.
	 */
	public void removeItems(int size) {
		if (size < views.size()) {
			for (int i = views.size() - 1; i >= size; i--) {
				views.remove(i);
			}
		}
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// A view still in the list keeps its page at its new index, while a removed view's page is
		// dropped.
		int index = views.indexOf(object);
		return index >= 0 ? index : POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
