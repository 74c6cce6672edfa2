/*
 * Hosts a vertical pager for intro and end video pages. The adapter is built from the activity,
 * the child fragment manager and this fragment's own arguments. A TopEdgeListener receives the
 * pager's top-edge event. destroySurfaceView forwards to the adapter's fragment when that fragment
 * is an IntroVideoFragment.
 */
package com.normevex.jiochatapp.ui.fragments.rmc;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.api.ui.viewpager.CustomVerticalViewPager;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.adapters.rmc.IntroEndVideoVerticalPagerAdapter;

public class IntroEndVideoVerticalScrollContainer extends Fragment {
    private String videoType;
    private CustomVerticalViewPager verticalPager;
    private IntroEndVideoVerticalPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.vertical_horizontal_container, container, false);
        videoType = this.getArguments().getString("video_type");
        pagerAdapter =
            new IntroEndVideoVerticalPagerAdapter(
            		getActivity(),
                    getChildFragmentManager(), getArguments());
        verticalPager =
            v.findViewById(R.id.verticalPager);
        // An offscreen page limit of 3 keeps neighbouring pages alive rather than recreating them
        // on each swipe.
        verticalPager.setOffscreenPageLimit(3);
        verticalPager.setAdapter(pagerAdapter);
        verticalPager.setOnTopEdgeListener(new TopEdgeListener(this));
        return v;
    }

    public void destroySurfaceView() {
        // Returns without action when the adapter holds no fragment or holds any type other than
        // IntroVideoFragment.
        Fragment currentFragment = pagerAdapter.getFragment();
        if (currentFragment == null)
            return;
        if (currentFragment instanceof IntroVideoFragment) {
            ((IntroVideoFragment) currentFragment).destroySurfaceView();
        }
    }
}
