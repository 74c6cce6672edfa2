package com.normevex.jiochatapp.ui.adapters.emoticon;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

/**
 * Hides the fake edge pages: it shifts positions down by one for the listener and jumps back to
 * real pages after a selection.
 */
public class CircularViewPagerHandler implements OnPageChangeListener {
	public static final int SET_ITEM_DELAY = 300;

	ViewPager pager;
	private OnPageChangeListener pageChangeListener;

	public CircularViewPagerHandler(ViewPager pager) {
		this.pager = pager;
		// Page 1 is the first real item; page 0 is the fake copy of the last one.
		pager.setCurrentItem(1, false);
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	@Override
	public void onPageSelected(int position) {
		// The delay lets the swipe animation settle before the silent jump from a fake page.
		pager.postDelayed(new DelayedPageSelectRunnable(this, position), SET_ITEM_DELAY);
		int lastPosition = pager.getAdapter().getCount() - 1;
		if(pageChangeListener != null && position > 0 && position < lastPosition) {
			// Reports real item indexes, so page 1 is reported as 0. Fake pages are reported
			// once the jump to their real page selects it.
			pageChangeListener.onPageSelected(position - 1);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if(pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if(pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position - 1, positionOffset, positionOffsetPixels);
		}
	}

	// Moves from a fake edge page to the matching real page.
	static void jumpFromFakePage(CircularViewPagerHandler handler, int position) {
		// Example: a count of 5 gives lastPosition 4; page 0 jumps to 3, the last real page, and
		// page 4 jumps to 1.
		int lastPosition = handler.pager.getAdapter().getCount() - 1;
		if(position == 0) {
			handler.pager.setCurrentItem(lastPosition - 1, false);
			return;
		}
		if(position == lastPosition) {
			handler.pager.setCurrentItem(1, false);
		}
	}

	/** The delayed jump from a fake edge page to its real page. */
	static final class DelayedPageSelectRunnable implements Runnable {
		private final CircularViewPagerHandler handler;
		private final int position;

		DelayedPageSelectRunnable(CircularViewPagerHandler handler, int position) {
			this.handler = handler;
			this.position = position;
		}

		@Override
		public void run() {
			jumpFromFakePage(handler, position);
		}
	}
}
