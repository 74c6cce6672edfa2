/*
 * Wraps n items in n + 2 pages so a pager can loop: page 0 repeats the last item and page n + 1
 * repeats the first. setItems swaps the list and bumps generation, so fragments built for the old
 * list are not reused.
 */
package com.normevex.jiochatapp.ui.adapters.emoticon;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public abstract class BaseCircularViewPagerAdapter<Item> extends FragmentPagerAdapter {
	private List<Item> items;
	private long generation;

	public BaseCircularViewPagerAdapter(FragmentManager fragmentManager, List<Item> items) {
		super(fragmentManager);
		this.items = items;
	}

	@Override
	public Fragment getItem(int position) {
		int offset = items.size();

		// Example with 3 items: page 0 shows item 2, page 4 shows item 0, and page 2 shows item 1.
		// With one item, the only page, 0, shows item 0.
		if(position == 0) {
			return getFragmentForItem(items.get(offset-1));
		} else if(position == offset+1) {
			return getFragmentForItem(items.get(0));
		} else {
			return getFragmentForItem(items.get(position-1));
		}
	}

	@Override
	public int getCount() {
		int count = items.size();
		// One or zero items get no extra pages.
		if(count > 1) {
			count += 2;
		}
		return count;
	}

	@Override
	public long getItemId(int position) {
		// Putting generation in the high 32 bits gives new ids after setItems, so
		// FragmentPagerAdapter, which tags fragments by id, builds new fragments.
		return (generation << 32) + position;
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page is rebuilt on notifyDataSetChanged.
		return POSITION_NONE;
	}

	public int getCountWithoutFakePages() {
		return items.size();
	}

	protected abstract Fragment getFragmentForItem(Item item);

	public void setItems(List<Item> items) {
		this.items = items;
		generation++;
		notifyDataSetChanged();
	}
}
