/*
 * Hosts one channel's stories in a paging view and tracks where the viewer is within that channel.
 * onCreateView reads the channel, load state and cover position from the arguments, then posts the
 * StoryActionRunnable that fills contentList, adapter and viewPager. Until that runnable runs,
 * those fields are null and getCurrentPosition returns -1. Afterwards, StoryPageChangeListener
 * drives saveProgress, the position fields and the next-channel runnable on each page change,
 * while advanceToNext steps forward or hands off. The other story classes read and write the
 * static flags and the shared main handler.
 */
package story;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.channel.ui.ChannelPagerAdapter;
import app.channel.ui.StoryPagerAdapter;
import app.core.RcsAppContext;
import app.listener.ViewCallbackHandler;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.android.api.ui.viewpager.ChannelHorizontalViewPager;
import com.android.api.ui.viewpager.CustomDirectionalViewPager;
import com.galsavik.jioads.adinterfaces.JioAdView;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.utils.PermissionUtils;

import util.StringUtils;

import java.util.ArrayList;

public class StoryFragment extends Fragment {
    /**
     * Created when the class loads and bound to that thread's looper. All instances share it, but
     * removeCallbacks matches by runnable identity, so each fragment cancels only its own
     * runnables.
     */
    public static final Handler mainHandler = new Handler();
    /**
     * These static flags are shared by every instance and are set or cleared by the page, click
     * and listener classes.
     */
    public static boolean sharePickerOpen = false;
    public static boolean returnedFromPlayer = false;
    public static boolean adShown = false;
    public static boolean ignoreSelection = false;
    public ChannelPagerAdapter adapter;
    public ChannelProfileInfo channelInfo;
    public ImageView coverImage;
    public int coverPosition;
    public JioAdView interstitialAd;
    /**
     * Defaults to 1 from the arguments, and 2 means the story with id targetStoryId should be
     * opened.
     */
    public int loadState;
    public boolean loadFromSurprise;
    /**
     * onPageSelected shifts previousPosition and currentPosition, and saveProgress compares
     * against previousPosition before that shift.
     */
    public int previousPosition;
    public boolean firstLoad;
    public int currentPosition;
    public long channelId;
    public ArrayList contentList;
    public int scrollState;
    public SharedPreferences preferences;
    public View rootView;
    public long targetStoryId;
    public CustomDirectionalViewPager viewPager;
    public boolean trackingEnabled = true;
    public final ViewCallbackHandler pageTransformer = new ViewCallbackHandler(this, 18);
    public final StoryPageChangeListener pageChangeListener = new StoryPageChangeListener(this);
    /**
     * Kept as fields so the same instances can be posted to and removed from mainHandler. Code 2
     * goes to the next channel and code 3 returns to the main screen.
     */
    public final StoryActionRunnable advanceRunnable = new StoryActionRunnable(this, 2);
    public final StoryActionRunnable animateOutRunnable = new StoryActionRunnable(this, 3);

    public StoryFragment() {
        this.firstLoad = false;
        this.loadState = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Cleared here, so onResume shows the rating prompt only if the flag is set again after
        // the view is created.
        RcsAppContext.instance.getSettingsManager().getSettings().setBoolean("IS_RESUMED_FROM_SHARE", false);
        this.rootView = layoutInflater.inflate(R.layout.activity_play_rmc_video, viewGroup, false);
        Bundle arguments = getArguments();
        // -1 means no cover position, and any other value later becomes the pager's starting page.
        this.coverPosition = arguments.getInt("RMC_STORY_COVER_POS", -1);
        this.loadFromSurprise = arguments.getBoolean("RMC_STORY_LOAD_FROM_SURPRISE", false);
        // Makes the first saveProgress call store coverPosition plus one instead of its argument.
        this.firstLoad = true;
        this.preferences = getActivity().getSharedPreferences("normevex_sharedpreferences", 0);
        int state = arguments.getInt("RMC_CHANNELMEDIA_LOAD_STATE", 1);
        this.loadState = state;
        if (state == 2) {
            this.targetStoryId = arguments.getLong("RMC_CHANNELMEDIA_TARGET_STORY");
        }
        this.channelId = arguments.getLong("CHANNEL_ID");
        arguments.getLong("START_VIDEO_ID");
        arguments.getLong("END_VIDEO_ID");
        this.channelInfo = (ChannelProfileInfo) arguments.getSerializable("RMC_CHANNEL_INFO");
        this.coverImage = this.rootView.findViewById(R.id.channel_cover_img);
        // The Thread is never started. postDelayed calls its run(), which delegates to the
        // StoryActionRunnable on the main thread after 200 ms, once the layout has been inflated.
        Thread thread = new Thread(new StoryActionRunnable(this, 0));
        thread.setPriority(10);
        this.rootView.postDelayed(thread, 200);
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        RcsAppContext.instance.getBroadcast().unregisterReceiver(null);
        // The list is emptied in place as well as dropped, so the adapter, which holds the same
        // list as its items, sees it empty.
        ArrayList arrayList = this.contentList;
        if (arrayList != null) {
            arrayList.clear();
            this.contentList = null;
        }
        // adShown is static and may have been set by any instance, and only a non-null ad view is
        // closed.
        if (adShown) {
            JioAdView jioAdView = this.interstitialAd;
            if (jioAdView != null) {
                jioAdView.closeAd();
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("IS_RESUMED_FROM_SHARE", false) && PermissionUtils.isRatingPromptEnabled()) {
            PermissionUtils.showRatingPrompt(getActivity(), "Story Shared");
        }
    }

    public final void hidePreviousVideo() {
        ChannelHorizontalViewPager channelHorizontalViewPager = this.viewPager;
        // Targets the page just before the current one, so nothing happens on page 0 or before the
        // pager exists.
        if (channelHorizontalViewPager != null && channelHorizontalViewPager.getCurrentItem() > 0) {
            ChannelPagerFragment storyPagerFragment = null;
            ArrayList arrayList = this.adapter.fragments;
            Fragment fragment = arrayList != null ? (Fragment) arrayList.get(channelHorizontalViewPager.getCurrentItem() - 1) : null;
            if (fragment != null) {
                if (fragment instanceof ChannelPagerFragment) {
                    storyPagerFragment = (ChannelPagerFragment) fragment;
                }
                if (storyPagerFragment != null) {
                    StoryPagerAdapter storyPagerAdapter = storyPagerFragment.pagerAdapter;
                    // Inside a ChannelPagerFragment, the inner page currently shown is looked up
                    // in its adapter's cache. If that page is a video story with a player, its
                    // video surface is hidden.
                    Fragment fragment2 = (Fragment) storyPagerAdapter.fragmentCache.get(storyPagerFragment.viewPager.getCurrentItem());
                    if (!(fragment2 == null || !(fragment2 instanceof StoryVideoFragment) || ((StoryVideoFragment) fragment2).playerView == null)) {
                        ((StoryVideoFragment) fragment2).playerView.getVideoSurfaceView().setVisibility(View.GONE);
                    }
                }
                if (fragment instanceof StoryPagerFragment) {
                    // A StoryPagerFragment keeps a single current fragment in its adapter rather
                    // than a cache, and a VideoStoryFragment with a player found there has its
                    // surface hidden the same way.
                    StoryPagerFragment storyContainerFragment = (StoryPagerFragment) fragment;
                    if (storyContainerFragment.pagerAdapter.fragment != null && storyContainerFragment.pagerAdapter.fragment instanceof VideoStoryFragment && ((VideoStoryFragment) storyContainerFragment.pagerAdapter.fragment).playerView != null) {
                        ((VideoStoryFragment) storyContainerFragment.pagerAdapter.fragment).playerView.getVideoSurfaceView().setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public final int getCurrentPosition() {
        ChannelHorizontalViewPager channelHorizontalViewPager = this.viewPager;
        if (channelHorizontalViewPager != null) {
            return channelHorizontalViewPager.getCurrentItem();
        }
        return -1;
    }

    // Stores the story to resume from for this channel; wraps to 0 after the last one
    public final void saveProgress(int position) {
        // Nothing is stored when there are no preferences or when loadFromSurprise is set.
        if (this.preferences == null || this.loadFromSurprise) {
            ;
        } else {
            ArrayList arrayList = this.contentList;
            if (arrayList != null) {
                // Only forward moves that do not land on the last story write position plus one.
                // Example with 5 stories and previousPosition 1: position 2 stores 3, position 4
                // stores 0, and position 0 stores nothing.
                if (position != arrayList.size() - 1 && position >= this.previousPosition) {
                    SharedPreferences.Editor edit = this.preferences.edit();
                    if (this.firstLoad) {
                        // The key is the channel id as text.
                        edit.putInt(StringUtils.concat(new StringBuilder(), this.channelId, ""), this.coverPosition + 1);
                        this.firstLoad = false;
                    } else {
                        edit.putInt(StringUtils.concat(new StringBuilder(), this.channelId, ""), position + 1);
                    }
                    edit.apply();
                } else if (position == this.contentList.size() - 1) {
                    SharedPreferences.Editor edit2 = this.preferences.edit();
                    edit2.putInt(StringUtils.concat(new StringBuilder(), this.channelId, ""), 0);
                    edit2.apply();
                }
            }
        }
    }

    public final void advanceToNext() {
        try {
            ChannelHorizontalViewPager channelHorizontalViewPager = this.viewPager;
            if (channelHorizontalViewPager != null) {
                int current = channelHorizontalViewPager.getCurrentItem();
                // On the last story, move on to the next channel
                if (current == channelHorizontalViewPager.getAdapter().getCount() - 1) {
                    mainHandler.post(this.advanceRunnable);
                    return;
                }
                ChannelHorizontalViewPager channelHorizontalViewPager2 = this.viewPager;
                channelHorizontalViewPager2.setCurrentItem(channelHorizontalViewPager2.getCurrentItem() + 1);
            }
        } catch (Exception e) {
            Log.e("StoryFragment", "advanceToNext failed", e);
        }
    }

    public final void updatePageLimit(int index) {
        if (this.viewPager != null) {
            ArrayList arrayList = this.contentList;
            // Offers two pages past index, capped at the list size. Example with 10 stories: index
            // 3 gives 5 and index 9 gives 10. A null or empty list gives index plus 2.
            if (arrayList != null && arrayList.size() > 0 && index + 2 >= this.contentList.size()) {
                this.viewPager.setAvaliableCount(this.contentList.size());
            } else {
                this.viewPager.setAvaliableCount(index + 2);
            }
        }
    }
}
