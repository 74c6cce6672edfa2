/*
 * Pages a ViewPager through a list of ready-made views. instantiateItem adds the stored view to
 * the container and returns that same view as the page key. destroyItem removes it, and
 * isViewFromObject matches by identity. The list can be replaced with setData or extended with
 * addItem, which ignores null.
 */
package com.normevex.jiochatapp.ui.adapters;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ExpressionPagerAdapter extends PagerAdapter {

	public List<View> pages = new ArrayList<View>();

	public void setData(List<View> pages) {
		this.pages = pages;
	}

	/**
	 * Returns null when the list is empty or the position is past its end.
	 */
	public View getItem(int positon) {
		if (pages.size() > 0) {
			if (pages.size() > positon) {
				return pages.get(positon);
			}
		}
		return null;
	}

	public void addItem(View fragment) {
		if (fragment != null) {
			pages.add(fragment);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object instantiatedItem) {
		return view == instantiatedItem;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The stored view is attached directly, so it must have been removed by destroyItem before
		// the pager instantiates it again.
		View show = pages.get(position);
		container.addView(show);
		return show;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
