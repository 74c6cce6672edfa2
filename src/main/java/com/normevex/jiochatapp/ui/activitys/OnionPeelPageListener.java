/*
 * Closes the OnionPeelActivity when a drag on its ViewPager settles back to idle without a new
 * page being selected. pageSelected is cleared when a drag starts and set by onPageSelected, so
 * the idle state tells the two outcomes apart. For example, dragging on a page the pager cannot
 * leave fires no selection, so reaching idle calls finish. A drag that lands on another page sets
 * the flag first, so idle then leaves the activity open.
 */
package com.normevex.jiochatapp.ui.activitys;

import androidx.viewpager.widget.ViewPager;


public final class OnionPeelPageListener implements ViewPager.OnPageChangeListener
{
	public final OnionPeelActivity activity;
	public boolean pageSelected;

	public OnionPeelPageListener(OnionPeelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position)
	{
		pageSelected = true;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
		if (state == ViewPager.SCROLL_STATE_DRAGGING)
		{
			pageSelected = false;
		} else if (!pageSelected && state == ViewPager.SCROLL_STATE_IDLE)
		{
			activity.finish();
		}
	}
}
