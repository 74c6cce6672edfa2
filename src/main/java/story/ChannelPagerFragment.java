/*
 * Shows the stories of one channel in a swipeable vertical pager. onCreateView builds a
 * StoryPagerAdapter from three arguments: the content whose pages fill the pager, the start
 * position, and the channel. A pull past the top edge goes to a ViewCallbackHandler and page
 * changes go to a PageChangeListener, both bound to this fragment. onDestroy clears the pager's
 * views and drops it.
 */
package story;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.channel.ui.StoryPagerAdapter;
import app.listener.ViewCallbackHandler;
import app.photo.preview.PageChangeListener;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ContentInfo;
import com.android.api.ui.viewpager.CustomVerticalViewPager;
import com.galsavik.jioads.R;

import java.util.HashMap;

public class ChannelPagerFragment extends Fragment {

    public CustomVerticalViewPager viewPager;
    public StoryPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        View rootView = inflater.inflate(R.layout.fragment_story_pager, container, false);

        FragmentActivity context = getActivity();
        FragmentManager fm = getChildFragmentManager();
        Bundle bundles = getArguments();
        // The child fragment manager makes this fragment the owner of the page fragments, so they
        // are destroyed with it.
        pagerAdapter = new StoryPagerAdapter(fm, 1);
        pagerAdapter.hasMultiplePages = false;
        pagerAdapter.channelPosition = 0;
        pagerAdapter.storyIndex = 0;
        // Each new view gets an empty cache, so page fragments are not carried over from an
        // earlier view.
        pagerAdapter.fragmentCache = new HashMap<>();
        pagerAdapter.context = context;
        // Stores the content and takes its page list in one step; a missing "channele_list_model"
        // argument makes getPages throw a NullPointerException.
        pagerAdapter.pages = (pagerAdapter.content = (ContentInfo) bundles.getSerializable("channele_list_model")).getPages();
        // Overwrites the 0 set above; Bundle.getInt returns 0 when the key is absent, so the pager
        // then starts at the first story.
        pagerAdapter.channelPosition = bundles.getInt("channele_story_position");
        pagerAdapter.channel = (ChannelProfileInfo) bundles.getSerializable("RMC_CHANNEL_INFO");
        /*
         * PagerAdapter creation and binding
         */
        viewPager = rootView.findViewById(R.id.channel_story_vertical_pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setSwipeable(true);
        // The numeric arguments pick which behaviour each shared listener class runs for this
        // pager. The pull past the first page is the edge callback told "top".
        ViewCallbackHandler callbackListener = new ViewCallbackHandler(this, 19);
        viewPager.setOnTopEdgeListener(() -> callbackListener.onTabSelected("top"));
        viewPager.setOnPageChangeListener(new PageChangeListener(this, 6));
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Null when onCreateView never ran or the pager was already dropped, so the cleanup is
        // skipped.
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager = null;
        }
        super.onDestroy();
    }
}
