/*
 * Hosts a one-page vertical pager for a story. It inflates the story layout, builds a
 * SingleFragmentPagerAdapter fixed at one page, gives it the host activity and this fragment's own
 * arguments, and attaches it to the CustomVerticalViewPager. When the pager reports its top edge,
 * a MultiTypeListener built with this fragment and code 20 receives "top".
 */
package story;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.channel.ui.SingleFragmentPagerAdapter;
import app.listener.MultiTypeListener;
import com.android.api.ui.viewpager.CustomVerticalViewPager;
import com.galsavik.jioads.R;

public class StoryPagerFragment extends Fragment {
    public SingleFragmentPagerAdapter pagerAdapter;


    public CustomVerticalViewPager viewPager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ac_story_play, container, false);
        getArguments().getString("video_type");
        FragmentActivity activity = getActivity();
        FragmentManager fragmentManager = getChildFragmentManager();
        Bundle arguments = getArguments();

        pagerAdapter = new SingleFragmentPagerAdapter(fragmentManager);
        pagerAdapter.count=1;


        pagerAdapter.context = activity;
        // The adapter gets a reference to this fragment's arguments Bundle itself; the assignment
        // copies nothing.
        pagerAdapter.arguments = arguments;

        View pagerView = view.findViewById(R.id.channel_player_view_pager);

        viewPager = (CustomVerticalViewPager)pagerView;

        // Three offscreen pages are kept.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        MultiTypeListener pageChangeListener = new MultiTypeListener(this, 20);
        // The lambda captures one listener instance and reuses it for every top-edge event.
        viewPager.setOnTopEdgeListener(() -> pageChangeListener.onResult("top"));

        return view;
    }

}
