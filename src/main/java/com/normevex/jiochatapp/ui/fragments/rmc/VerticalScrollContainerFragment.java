/*
 * Hosts a vertical pager whose pages come from CustomVerticalFragmentPagerAdapter, built from this
 * fragment's arguments and its child fragment manager. onCreateView attaches the top-edge and
 * page-change listeners and enables swiping. setPaging calls increaseAvaliable and refreshes the
 * adapter, and onDestroy empties the pager and drops it.
 */
package com.normevex.jiochatapp.ui.fragments.rmc;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.api.ui.viewpager.CustomVerticalViewPager;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.adapters.rmc.CustomVerticalFragmentPagerAdapter;

public class VerticalScrollContainerFragment extends Fragment {
    public CustomVerticalFragmentPagerAdapter mVerticalAdapter;
    protected CustomVerticalViewPager mVerticalPager;
    public int mCurrentpage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.vertical_scroll_container_layout, container, false);
        mVerticalAdapter = new CustomVerticalFragmentPagerAdapter(getActivity(),
                this.getChildFragmentManager(), getArguments());

        mVerticalPager = v.findViewById(R.id.detailviewpager);
        mVerticalPager.setAdapter(mVerticalAdapter);
        mVerticalPager.setSwipeable(true);
        mVerticalPager.setOnTopEdgeListener(new TopEdgeListener2(this));
        mVerticalPager.setOnPageChangeListener(new PageChangeListener(this));
        return v;
    }

    /**
     * mVerticalPager is null before onCreateView and after onDestroy, so calling this method at
     * those times throws.
     */
    public void setPagerSwipable(boolean swipable) {
        mVerticalPager.setSwipeable(swipable);
    }

    public void setPaging(boolean dir) {
        mVerticalAdapter.increaseAvaliable();

        mVerticalAdapter.notifyDataSetChanged();

    }

    /**
     * Acts only when the current page holds a BrightCovePlayerFragment; empty slots and other
     * fragment types are skipped.
     */
    public void destroySufaceview() {
        Fragment f = mVerticalAdapter
                .getFragmentAt(mVerticalPager.getCurrentItem());
        if (f == null) {
            return;
        }
        if (f instanceof BrightCovePlayerFragment) {
            ((BrightCovePlayerFragment) f).destroySufaceView();
        }

    }

    @Override
    public void onDestroy() {
        // The null check lets onDestroy run even when onCreateView never ran.
        if (mVerticalPager != null) {
            mVerticalPager.removeAllViews();
            mVerticalPager = null;
        }
        super.onDestroy();
    }

}
