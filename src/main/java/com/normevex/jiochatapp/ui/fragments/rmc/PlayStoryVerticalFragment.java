/*
 * Hosts a vertical pager of story content for one channel. The content info and channel id read
 * from the arguments are kept in package-visible fields for use by the pager adapter and the
 * top-edge listener.
 */
package com.normevex.jiochatapp.ui.fragments.rmc;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnetix.cinclient.entity.ContentInfo;
import com.android.api.ui.viewpager.CustomVerticalViewPager;
import com.normevex.jiochatapp.R;

public class PlayStoryVerticalFragment extends Fragment {
	ContentInfo contentInfo;
	long channelId;
	private CustomVerticalViewPager viewPager;
	private VerticalPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.fragment_rmc_vertical_contents, container, false);
    	contentInfo = (ContentInfo)getArguments().getSerializable("RMC_CONTENT_INFO");
    	channelId = getArguments().getLong("CHANNEL_ID");
		viewPager = view.findViewById(R.id.vertical_viewPager);
		// Pages are managed by the child fragment manager, so they belong to this fragment's
		// lifecycle.
		adapter = new VerticalPagerAdapter(this, getChildFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setOnTopEdgeListener(new VerticalTopEdgeListener(this));		
		return view;
    }
}
