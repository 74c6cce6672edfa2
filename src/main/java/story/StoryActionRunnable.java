/*
 * Runs one of four deferred actions against a StoryFragment, chosen by the action code given at
 * construction. Code 0 builds the story pager, 1 hides the cover image, 2 hands off to the next
 * channel, and any other code returns to the main screen. The fragment creates code 0 in
 * onCreateView and posts it from its root view, and it keeps codes 2 and 3 as reusable runnables
 * that it posts to and removes from its shared main handler. Code 0 fills the fragment's
 * contentList, adapter and viewPager fields, which the fragment's methods and its page listener
 * read afterwards.
 */
package story;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;

import app.channel.ui.ChannelPagerAdapter;
import app.core.RcsAppContext;
import app.listener.MultiDispatchListener;
import app.rmc.RmcChannelManager;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ContentInfo;
import com.android.api.ui.viewpager.ChannelHorizontalViewPager;
import com.android.api.ui.viewpager.CustomDirectionalViewPager;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;

import java.io.Serializable;
import java.util.ArrayList;

public final class StoryActionRunnable implements Runnable {
    /**
     * Selects the branch in run(). It is fixed for the object's lifetime, so one instance can be
     * posted and cancelled many times.
     */
    public final int action;
    public final StoryFragment fragment;

    public StoryActionRunnable(StoryFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // Loads the channel's stories and sets up the pager
                if (fragment.isAdded()) {
                    View view = fragment.rootView;
                    // The list is read at run time, so the pages match whatever the channel
                    // manager holds for channelId at that moment.
                    fragment.contentList = RcsAppContext.instance.getChannelManager().getChannelContents(RcsAppContext.instance.getContext().getContentResolver(), fragment.channelId);
                    FragmentActivity fragmentActivity = fragment.getActivity();
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    ArrayList arrayList = fragment.contentList;
                    ChannelProfileInfo channelProfileInfo = fragment.channelInfo;
                    ChannelPagerAdapter channelPagerAdapter = new ChannelPagerAdapter(childFragmentManager, 1);
                    channelPagerAdapter.fragments = new ArrayList<>();
                    channelPagerAdapter.context = fragmentActivity;
                    channelPagerAdapter.items = arrayList;
                    channelPagerAdapter.channel = channelProfileInfo;
                    // One ChannelPagerFragment is made per story, carrying the story, its index
                    // and the channel. A null or empty list leaves the adapter with no pages.
                    if (arrayList != null && arrayList.size() != 0) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("channele_list_model", (Serializable) arrayList.get(i));
                            bundle.putInt("channele_story_position", i);
                            bundle.putSerializable("RMC_CHANNEL_INFO", channelPagerAdapter.channel);
                            Fragment fragment2 = null;
                            try {
                                fragment2 = FragmentFactory.loadFragmentClass(channelPagerAdapter.context.getClassLoader(), ChannelPagerFragment.class.getName()).newInstance();
                                fragment2.setArguments(bundle);
                            } catch (IllegalAccessException | InstantiationException e) {
                            }
                            // The entry is added even when creation failed and it is null, so
                            // adapter index i still lines up with contentList index i.
                            channelPagerAdapter.fragments.add(fragment2);
                        }
                    }
                    fragment.adapter = channelPagerAdapter;
                    RmcChannelManager channelManager = RcsAppContext.instance.getChannelManager();
                    Context context = RcsAppContext.instance.getContext();
                    long profileChannelId = fragment.channelInfo.getChannelId();
                    channelManager.getClass();
                    // This runs while firstLoad is still true. If the passed position is the last
                    // story, saveProgress stores 0; otherwise it stores coverPosition plus one,
                    // not the position it was given.
                    fragment.saveProgress(RmcChannelManager.getStoryCoverPos(context, profileChannelId));
                    fragment.viewPager = (CustomDirectionalViewPager) view.findViewById(R.id.RmcChannelViewPager);
                    fragment.viewPager.setAdapter(fragment.adapter);
                    CustomDirectionalViewPager customDirectionalViewPager = fragment.viewPager;
                    customDirectionalViewPager.setOnPageChangeListener(fragment.pageChangeListener);
                    // No page transformer: the fragment's pageTransformer (ViewCallbackHandler kind 18)
                    // has no transform anywhere in the tree, so the pager keeps its plain slide.
                    customDirectionalViewPager.setEnabled(true);
                    fragment.viewPager.setSwipeable(true);
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int widthPixels = displayMetrics.widthPixels;
                    CustomDirectionalViewPager customDirectionalViewPager2 = fragment.viewPager;
                    customDirectionalViewPager2.setScreenWidth(widthPixels);
                    customDirectionalViewPager2.setOnItemClickListener(new MultiDispatchListener(fragment, 18));
                    // Read before the branch below but only used on the untargeted path, where it
                    // limits how many pages the pager offers.
                    int firstUncachedIndex = RcsAppContext.instance.getChannelManager().getFirstUncachedIndex(fragment.channelId);
                    // The first-time tap hint flag is cleared as soon as any channel's pager has
                    // been built.
                    if (RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("FIRST_IN_CHANNEL_TAP_TO_NAVIGATE", true)) {
                        RcsAppContext.instance.getSettingsManager().getSettings().setBoolean("FIRST_IN_CHANNEL_TAP_TO_NAVIGATE", false);
                    }
                    // Load state 2 with a positive story id opens that story: the first list entry
                    // whose id matches becomes the current page. If none matches, the pager stays
                    // put and no page limit is set.
                    if (fragment.loadState == 2 && fragment.targetStoryId > 0) {
                        ArrayList arrayList2 = fragment.contentList;
                        if (arrayList2 != null && arrayList2.size() > 0) {
                            for (int position = 0; position < fragment.contentList.size(); position++) {
                                if (fragment.targetStoryId == ((ContentInfo) fragment.contentList.get(position)).getId()) {
                                    fragment.viewPager.setCurrentItem(position);
                                    break;
                                }
                            }
                        }
                    } else {
                        ChannelHorizontalViewPager channelHorizontalViewPager = fragment.viewPager;
                        if (channelHorizontalViewPager != null) {
                            channelHorizontalViewPager.setCurrentItem(0);
                        }
                        fragment.updatePageLimit(firstUncachedIndex);
                    }
                    // The cover position from the arguments is applied last, so it overrides both
                    // the targeted story and page 0.
                    if (fragment.coverPosition != -1) {
                        fragment.viewPager.setCurrentItem(fragment.coverPosition);
                    }
                    // The host activity's own cover image is hidden only after the pager is ready.
                    if (fragment.getActivity() instanceof PlayVideoActivity) {
                        PlayVideoActivity playVideoActivity = (PlayVideoActivity) fragment.getActivity();
                        playVideoActivity.coverImage.setVisibility(View.GONE);
                        playVideoActivity.coverImage.clearAnimation();
                    }
                    return;
                }
                return;
            case 1:
                // Relies on coverImage having been found in onCreateView.
                fragment.coverImage.setVisibility(View.GONE);
                return;
            case 2:
                // Asks the player to move on to the next channel
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putLong("RMC_CURRENT_CHANNEL_ID", fragment.channelId);
                    // The broadcast carries the current channel id, and the activity is finished
                    // right after sending.
                    RcsAppContext.instance.getBroadcast().send("NOTIFY_RMC_PLAY_NEXT_CHANNEL", 1048579, bundle2);
                    fragment.getActivity().finish();
                    return;
                }
                return;
            default:
                // Also used for code 3, the fragment's animateOutRunnable. The host is cast to
                // PlayVideoActivity and returns to the main screen with a right-in, left-out
                // animation.
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    ((PlayVideoActivity) fragment.getActivity()).returnToMain(R.anim.activity_right_in, R.anim.activity_left_out);
                    return;
                }
                return;
        }
    }
}
