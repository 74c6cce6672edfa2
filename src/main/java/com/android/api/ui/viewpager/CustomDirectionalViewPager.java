package com.android.api.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The story pager the channel screens inflate (activity_play_rmc_story, the RMC media screen): the
 * channel pager under the layouts' name.
 */
public class CustomDirectionalViewPager extends ChannelHorizontalViewPager {

	public CustomDirectionalViewPager(Context context) {
		super(context);
	}

	public CustomDirectionalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
