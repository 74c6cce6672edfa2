/*
 * Inflates the story pager screen and copies the content info and channel ID from the fragment
 * arguments into public fields. It then attaches a vertical pager whose adapter gets this fragment
 * and its child fragment manager.
 */
package story;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.story.StoryPagerAdapter;
import app.listener.MultiDispatchListener;

import com.dalnetix.cinclient.entity.ContentInfo;
import com.android.api.ui.viewpager.CustomVerticalViewPager;
import com.galsavik.jioads.R;

public class StoryPagerFragment2 extends Fragment {
    public long channelId;
    public CustomVerticalViewPager viewPager;
    public ContentInfo contentInfo;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_story_pager, container, false);
        // getArguments must not be null; a missing channel ID reads as 0.
        this.contentInfo = (ContentInfo) this.getArguments().getSerializable("RMC_CONTENT_INFO");
        this.channelId = this.getArguments().getLong("CHANNEL_ID");
        viewPager = view.findViewById(R.id.pager);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        StoryPagerAdapter pageAdapter = new StoryPagerAdapter(this, getChildFragmentManager(), 1);
        viewPager.setAdapter(pageAdapter);
        // The pager holds one top-edge listener, so this replaces any listener set earlier.
        MultiDispatchListener pageChangeListener = new MultiDispatchListener(this, 19);
        viewPager.setOnTopEdgeListener(() -> pageChangeListener.onResult("top"));
        return view;
    }
}
