/*
 * Shows a swipeable guide of four images, one fragment per page. onCreate fills imageIdList from
 * the static id array before creating the adapter, because the adapter reads that list for both
 * its page count and each page's image. Each page's fragment gets its image id and a flag in a
 * Bundle, and only the last page is flagged to show the start button. The page change listener
 * adds no behaviour of its own.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.fragments.GuidePagerItemFragment;

import java.util.Arrays;
import java.util.List;

public class GuideActivity extends FragmentActivity {
	private static final Integer[] guideImageIds = { R.drawable.icon_guide_01,
			R.drawable.icon_guide_02, R.drawable.icon_guide_03,
			R.drawable.icon_guide_04 };
	/**
	 * Stays null until onCreate fills it, so the adapter must not be queried before then.
	 */
	List<Integer> imageIdList = null;
	private ViewPager viewPager;
	private GuidePagerAdapter pagerAdapter;

	private ViewPager.OnPageChangeListener pageChangeListener = new GuidePageChangeListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidepages);
		// Arrays.asList returns a fixed-size list backed by the array, so pages cannot be added to
		// or removed from it.
		imageIdList = Arrays.asList(guideImageIds);
		viewPager = findViewById(R.id.vp_guide_pages);
		pagerAdapter = new GuidePagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(pageChangeListener);
		// Passing false jumps to the first page without a scroll animation.
		viewPager.setCurrentItem(0, false);
	}

	/** One guide page a picture; the last page shows the start button. */
	static final class GuidePagerAdapter extends FragmentStatePagerAdapter {
		private final GuideActivity activity;

		GuidePagerAdapter(GuideActivity activity, FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}

		@Override
		public int getCount() {
			// With the four ids in guideImageIds, the pager has pages 0 to 3.
			return activity.imageIdList.size();
		}

		@Override
		public Fragment getItem(int position) {
			Bundle args = new Bundle();
			args.putInt("GUIDE_RESID", activity.imageIdList.get(position));
			// With four pages, only position 3 gets true; positions 0 to 2 get false.
			args.putBoolean("GUIDE_SHOW_BUTTON", position == getCount() - 1);
			GuidePagerItemFragment fragment = new GuidePagerItemFragment();
			fragment.setArguments(args);
			return fragment;
		}
	}

	/** The guide does nothing on a page change of its own. */
	static final class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
		GuidePageChangeListener(GuideActivity activity) {
		}
	}
}
