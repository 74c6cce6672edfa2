/*
 * Bundles a page-state int array, an OnionPeelActivity and its ViewPager so the three travel as
 * one object; the references are final, but the array elements can still be changed by anyone
 * holding it.
 */
package com.normevex.jiochatapp.ui.activitys;

import androidx.viewpager.widget.ViewPager;

public final class OnionPeelHolder
{

	public final int[] pageState;

	public final OnionPeelActivity activity;
	public final ViewPager viewPager;
	
	public OnionPeelHolder(int[] pageState, OnionPeelActivity activity, ViewPager viewPager)
    {
        super();
        this.pageState = pageState;
        this.activity = activity;
        this.viewPager = viewPager;
    }
}
