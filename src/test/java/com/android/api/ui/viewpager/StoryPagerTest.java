package com.android.api.ui.viewpager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoryPagerTest {

    private static PagerAdapter pages(final int count) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = new View(container.getContext());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
    }

    @Test
    public void swipingStopsAtTheLastAvailableStory() {
        ChannelHorizontalViewPager pager = new CustomDirectionalViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(pages(5));
        pager.setAvaliableCount(2);
        assertFalse(pager.isBlocked(-50));
        pager.setCurrentItem(1, false);
        assertTrue(pager.isBlocked(-50));
        assertFalse(pager.isBlocked(50));
        pager.setSwipeable(false);
        assertTrue(pager.isBlocked(50));
    }

    @Test
    public void onlyAPullOnTheFirstPageReachesTheTopEdge() {
        CustomVerticalViewPager pager = new CustomVerticalViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(pages(3));
        assertTrue(pager.isTopEdgePull(400));
        assertFalse(pager.isTopEdgePull(-400));
        pager.setCurrentItem(1, false);
        assertFalse(pager.isTopEdgePull(400));
    }
}
