/*
 * Hosts a channel's stories in a horizontal pager inside PlayVideoActivity. onCreateView reads the
 * arguments and posts the setup step on the root view with a 200 ms delay. initAdapter then loads
 * the stories, builds the adapter, wires the listeners and picks the starting page. Page selection
 * reaches saveStoryPosition through onStorySelected, which stores in shared preferences, keyed by
 * the channel id, the story to resume next. The pager's available count caps how far the user can
 * swipe. setPagerSwipable, updateAvailableCount and SetAvailableTask change that cap. A one-time
 * overlay built by showLeadingView blocks swiping until it is dismissed.
 */
package com.normevex.jiochatapp.ui.fragments.rmc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ContentInfo;
import com.android.api.ui.viewpager.ChannelHorizontalViewPager;
import com.android.api.ui.viewpager.CustomDirectionalViewPager;
import com.android.api.upload.NetworkUtils;
import com.android.api.utils.FinLog;
import com.android.api.utils.android.DipPixUtil;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;
import com.normevex.jiochatapp.ui.adapters.rmc.CustomHorizontalFragmentPagerAdapter;
import com.dorvero.android.ads.api.VmaxAdView;

import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

public class HorizontalFragment extends Fragment {
    View rootView;
    ArrayList<ContentInfo> stories;
    long channelId;
    CustomDirectionalViewPager viewPager;
    RelativeLayout leadingView;
    /**
     * Set by initAdapter on the first visit to any channel; showLeadingView clears it before
     * building, so the overlay is built at most once per fragment.
     */
    boolean needsLeadingView = false;
    /**
     * Read from the arguments with a default of 1; only the value 2 makes initAdapter open the
     * story whose content id equals targetStoryId.
     */
    int loadState = 0;
    long targetStoryId;

    /**
     * -1 when the arguments carry no cover position; otherwise initAdapter jumps to this index,
     * and the first save records it plus one.
     */
    int coverStoryPos;
    private boolean loadFromSurprise;
    /**
     * True from onCreateView until the first save that is not for the last story; that save writes
     * coverStoryPos + 1 instead of the selected position.
     */
    private boolean pendingCoverSave = false;
    boolean isFirstLoad = true;
    int pendingPosition;
    /**
     * Floor for saves: selections below this index are not written to preferences.
     */
    int lastSavedPosition;
    int currentPosition;
    boolean viewPressed = false;
    ImageView shareTipsView;
    private long startVideoId, endVideoId;
    ChannelProfileInfo channelInfo;
    /**
     * These flags are static, so they are shared by every instance rather than kept per fragment;
     * onDestroy reads isAdshown to decide whether to close the ad.
     */
    public static boolean isShareIconClicked = false;
    public static boolean isMediaIconClicked = false;
    public static boolean isAdshown = false;
    public CustomHorizontalFragmentPagerAdapter mHorizontalPagerAdapter;
    public VmaxAdView vmaxAdView;
    ChannelHorizontalViewPager.OnPageChangeListener pageChangeListener = new HorizontalPageChangeListener(this);
    /**
     * Static handler shared by all instances; both navigation runnables are posted to it when the
     * pager is already at an end.
     */
    static Handler uiHandler = new Handler();
    Runnable navigateRightRunnable = new NavigateRightRunnable(this);
    private SharedPreferences preferences;

    private BroadcastReceiver broadcastReceiver;

    /**
     * Static entry point that takes the fragment explicitly, giving package classes a way into the
     * private saveStoryPosition.
     */
    static void onStorySelected(HorizontalFragment fragment, int position) {
        fragment.saveStoryPosition(position);
    }

    static void enableFragmentSwipe(HorizontalFragment fragment) {
        fragment.setFragmentSwipable(true);
    }

    /**
     * Always returns false after clearing the flag, so a caller can clear it and return the result
     * in one expression.
     */
    static boolean clearFirstLoad(HorizontalFragment fragment) {
        fragment.isFirstLoad = false;
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.rmc_fragment_content, container,
                false);
        Bundle bundle = this.getArguments();
        // The default of -1 means no cover story was requested, and initAdapter then skips the
        // jump to it.
        coverStoryPos = bundle.getInt("RMC_STORY_COVER_POS", -1);
        loadFromSurprise = bundle.getBoolean("RMC_STORY_LOAD_FROM_SURPRISE",
                false);
        // Arms the one-time cover save before any page selection can reach saveStoryPosition.
        pendingCoverSave = true;
        FinLog.d("HorizontalFragment", "onCreateView: mCoverStoryPos >> "
                + coverStoryPos);
        preferences = getActivity().getSharedPreferences(
                "normevex_sharedpreferences",
                Context.MODE_PRIVATE);
        loadState = bundle.getInt("RMC_CHANNELMEDIA_LOAD_STATE", 1);
        if (loadState == 2)
            targetStoryId = bundle.getLong("RMC_CHANNELMEDIA_TARGET_STORY");
        // getLong returns 0 for any of these keys that are absent.
        channelId = bundle.getLong("CHANNEL_ID");
        startVideoId = bundle.getLong("START_VIDEO_ID");
        endVideoId = bundle.getLong("END_VIDEO_ID");
        channelInfo = (ChannelProfileInfo) bundle
                .getSerializable("RMC_CHANNEL_INFO");
        shareTipsView = (ImageView) rootView
                .findViewById(R.id.share_tips_iamgeview);

        // postDelayed treats the Thread only as a Runnable and calls its run() on the UI thread
        // after 200 ms. Until then stories, viewPager and mHorizontalPagerAdapter are null, so
        // callers of the methods below must wait for that step.
        Thread initAdpaterThread = new Thread(new InitAdapterRunnable(this));
        initAdpaterThread.setPriority(Thread.MAX_PRIORITY);

        rootView.postDelayed(initAdpaterThread, 200);
        return rootView;
    }

    /**
     * Valid only after initAdapter has filled stories; onDestroy sets the list back to null.
     */
    public int getStroyListSize() {
        return stories.size();
    }

    public boolean isShowLeadingView() {
        return leadingView != null && leadingView.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the dimmed first-visit overlay at most once: the flag is cleared before the overlay is
     * built, so later calls return early. The overlay holds a 24 dp close icon at the top right,
     * 15 dp from the edges, which triggers the activity's back action. It also holds a full-size
     * swipe tip image.
     */
    public void showLeadingView() {
        if (!needsLeadingView)
            return;
        if (viewPager != null)
            viewPager.setSwipeable(false);
        needsLeadingView = false;
        if (leadingView == null) {
            LinearLayout.LayoutParams layoutParames = new LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            leadingView = new RelativeLayout((PlayVideoActivity) getActivity());
            leadingView.setLayoutParams(layoutParames);
            final ImageView closeImg = new ImageView(
                    (PlayVideoActivity) getActivity());
            closeImg.setImageResource(R.drawable.ic_jio_tv_close);
            RelativeLayout.LayoutParams closelayou = new RelativeLayout.LayoutParams(
                    DipPixUtil.dip2px((PlayVideoActivity) getActivity(), 24),
                    DipPixUtil.dip2px((PlayVideoActivity) getActivity(), 24));
            closeImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            closelayou.rightMargin = DipPixUtil.dip2px(
                    (PlayVideoActivity) getActivity(), 15);
            closelayou.topMargin = DipPixUtil.dip2px(
                    (PlayVideoActivity) getActivity(), 15);
            closeImg.setLayoutParams(closelayou);
            leadingView.addView(closeImg);
            closeImg.setId(R.id.profile_leading_close_img);
            closelayou.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            final ImageView img = new ImageView(getActivity());
            img.setImageResource(R.drawable.chanel_swipe_tip);
            img.setId(R.id.profile_leading_swipe_tips_img);
            RelativeLayout.LayoutParams layou = new RelativeLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            layou.addRule(RelativeLayout.CENTER_IN_PARENT);

            img.setLayoutParams(layou);
            leadingView.addView(img);
            leadingView.setBackgroundColor(Color.parseColor("#000000"));
            // An alpha of 204 out of 255 leaves the black background at 80 % opacity, so the page
            // beneath stays faintly visible.
            leadingView.getBackground().setAlpha(204);
            ((RelativeLayout) rootView).addView(leadingView);
            closeImg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((PlayVideoActivity) getActivity()).onBackPressed();
                }
            });
        }
        // Locks the vertical pager at adapter position 1 as well, so neither direction can be
        // swiped while the overlay is up.
        setFragmentSwipable(false);
        leadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only on the fragment at adapter position 1, and only when it is a
     * VerticalScrollContainerFragment; any other fragment is left untouched. Needs the adapter
     * built by initAdapter.
     */
    private void setFragmentSwipable(boolean status) {
        Fragment currentFragment = mHorizontalPagerAdapter.getFragmentAtPosition(1);
        if (currentFragment instanceof VerticalScrollContainerFragment) {
            ((VerticalScrollContainerFragment) currentFragment)
                    .setPagerSwipable(status);
        }
    }

    public boolean isViewPressed() {
        return viewPressed;
    }

    /**
     * Shows the share tip and posts ShareTipsHideRunnable to run 1000 ms later on a new Handler.
     */
    public void tipsShareSuccess() {
        shareTipsView.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new ShareTipsHideRunnable(this), 1000);
    }

    /**
     * Returns -1 until initAdapter has attached the pager.
     */
    public int getCurrentItem() {
        if (viewPager != null)
            return viewPager.getCurrentItem();
        else
            return -1;
    }

    /**
     * Looks up the adapter fragment one index below the pager's current item; with the current
     * item at 3 it asks for position 2. At item 0, or when that slot holds no fragment, nothing is
     * torn down.
     */
    public void destroySufaceView() {
        if (viewPager != null && viewPager.getCurrentItem() > 0) {
            Fragment currentFragment = mHorizontalPagerAdapter
                    .getFragmentAtPosition(viewPager.getCurrentItem() - 1);
            if (currentFragment == null) {
                return;
            }
            if (currentFragment instanceof VerticalScrollContainerFragment) {
                ((VerticalScrollContainerFragment) currentFragment)
                        .destroySufaceview();
            }

            if (currentFragment instanceof IntroEndVideoVerticalScrollContainer) {
                ((IntroEndVideoVerticalScrollContainer) currentFragment)
                        .destroySurfaceView();
            }
        }
    }

    // Remembers the next story to resume for this channel; resets after the last story.
    private void saveStoryPosition(int position) {
        // Nothing is stored when the preferences are absent or when the channel was opened from
        // surprise.
        if (preferences != null) {
            if (!loadFromSurprise) {
                // With 5 stories, selecting position 2 stores 3, the next story to resume. If a
                // cover save is still pending with coverStoryPos 1, it stores 2 instead. Selecting
                // position 4, the last, stores 0 so the channel restarts from the beginning. In
                // that case a pending cover save stays armed.
                if (position != stories.size() - 1
                        && position >= lastSavedPosition) {
                    FinLog.d("HorizontalFragment",
                            "onPageSelected: added to preferences >> "
                                    + position);
                    SharedPreferences.Editor editor = preferences.edit();
                    if (pendingCoverSave) {
                        editor.putInt(channelId + "", coverStoryPos + 1);
                        pendingCoverSave = false;
                    } else {
                        editor.putInt(channelId + "", position + 1);
                    }
                    editor.commit();
                } else if (position == stories.size() - 1) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt(channelId + "", 0);
                    editor.commit();
                }
            }
        }
    }

    /**
     * Lets the user reach up to two pages past pos, capped at the story count. With 10 stories,
     * pos 3 allows 5 pages and pos 8 allows all 10. When stories is null or empty, pos + 2 is
     * used.
     */
    final void updateAvailableCount(int pos) {
        if (viewPager != null) {
            if (stories != null && stories.size() > 0
                    && pos + 2 >= stories.size()) {
                viewPager.setAvaliableCount(stories.size());
            } else {
                viewPager.setAvaliableCount(pos + 2);
            }
        }
    }

    @Override
    public void onDestroy() {
        RcsAppContext.instance.getBroadcast()
                .unregisterReceiver(broadcastReceiver);
        if (stories != null) {
            stories.clear();
            stories = null;
        }
        leadingView = null;
        // closeAd runs only while the shared isAdshown flag is set; the ad view itself is
        // destroyed whenever one exists.
        if (isAdshown && vmaxAdView != null) {
            vmaxAdView.closeAd();
        }
        if (vmaxAdView != null) {
            vmaxAdView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Acts only when state equals "start", ignoring case. It re-enables swiping, scrolls smoothly
     * to page 1, and shows the first-visit overlay if the activity is still alive.
     */
    public void videoEnd(String state) {
        if (state.equalsIgnoreCase("start")) {
            setPagerSwipable(true);
            if (viewPager != null) {
                viewPager.setCurrentItem(1, true);
            }
            PlayVideoActivity activity = (PlayVideoActivity) getActivity();
            if (activity != null && !activity.isFinishing()) {
                showLeadingView();
            }
        }
    }

    /**
     * Runs SetAvailableTask on the shared thread pool; if the executor rejects it, the rejection
     * is logged and the count stays as it was.
     */
    public void setAvaliable() {
        AsyncTask<Void, Void, Integer> task = new SetAvailableTask(this);
        try {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RejectedExecutionException e) {
            FinLog.logException(e);
        }
    }

    /**
     * Enabling first sets an interim cap of two pages, or the story count when that is smaller,
     * then starts the async recount. Disabling pins the cap to one page, so only the current page
     * can be shown.
     */
    public void setPagerSwipable(boolean swipable) {
        if (viewPager != null) {
            if (swipable) {
                updateAvailableCount(0);
                setAvaliable();
            } else {
                viewPager.setAvaliableCount(1);
            }
        }
    }

    /**
     * Returns 0 until initAdapter has attached the pager.
     */
    public int getAvailableCount() {
        if (viewPager == null) {
            return 0;
        } else {
            return viewPager.getAvaliableCount();
        }
    }

    public void navigateToRightPage() {
        try {
            if (viewPager != null) {
                int nextPage = viewPager.getCurrentItem();
                // At the adapter's last page, navigateRightRunnable is posted instead of moving;
                // any exception from the pager or adapter is logged and swallowed.
                if (nextPage == viewPager.getAdapter().getCount() - 1) {
                    uiHandler.post(navigateRightRunnable);
                } else {
                    viewPager.setCurrentItem(nextPage + 1);
                }
            }
        } catch (Exception e) {
            FinLog.logException(e);
        }

    }

    Runnable navigateLeftRunnable = new NavigateLeftRunnable(this);

    public void navigateToLeftPage() {
        try {
            if (viewPager != null) {
                int nextPage = viewPager.getCurrentItem();
                // At page 0, navigateLeftRunnable is posted instead of moving; otherwise the pager
                // steps back one page.
                if (nextPage == 0)
                    uiHandler.post(navigateLeftRunnable);
                else
                    viewPager.setCurrentItem(nextPage - 1);
            }
        } catch (Exception e) {
            FinLog.logException(e);
        }
    }

    public void cacheInterstitial() {
        try {
            // The ad view is created only while the ads switch equals 1. An ad view created
            // earlier is still cached even after the switch changes, provided the network is
            // available.
            if (RcsAppContext.instance.getSettingsManager().getCommonSetting().getJioAdsSwitch() == 1) {
                if (vmaxAdView == null) {
                    vmaxAdView = new VmaxAdView(getContext(), "V18518468", VmaxAdView.UX_INTERSTITIAL);
                    vmaxAdView.setAdListener(new InterstitialAdListener(this));
                }
            }
            if (vmaxAdView != null && NetworkUtils.isNetworkAvailable(RcsAppContext.instance.getContext())) {
                vmaxAdView.cacheAd();
            }
        } catch (Exception e) {
            FinLog.logException(e);
        }
    }

    /**
     * Runs on the UI thread via the delayed post from onCreateView; view must be this fragment's
     * root. A fragment that was detached meanwhile is left alone.
     */
    static void initAdapter(HorizontalFragment fragment, View view) {
        if (!fragment.isAdded())
            return;
        // Stories are loaded through the app's content resolver by channel id.
        fragment.stories = RcsAppContext.instance.getChannelManager()
                .getChannelInfoByChannelId(RcsAppContext.instance.getContext().getContentResolver(),
                        fragment.channelId);
        FinLog.d("HorizontalFragment", "initAdapter: stories count >> " + fragment.stories.size());
        fragment.mHorizontalPagerAdapter = new CustomHorizontalFragmentPagerAdapter(fragment.getActivity(),
                fragment.getChildFragmentManager(), fragment.stories, fragment.channelInfo);
        // This runs before the pager exists, so the latest saved position goes through the normal
        // save rules. If that position is not the last story, it consumes the pending cover save.
        fragment.saveStoryPosition(RcsAppContext.instance.getChannelManager()
                .getLatestChannelStoryPosition(RcsAppContext.instance.getContext(),
                        fragment.channelInfo.getChannelID()));
        fragment.viewPager = (CustomDirectionalViewPager) view.findViewById(R.id.horizontal_fragment_view_pager);
        fragment.viewPager.setAdapter(fragment.mHorizontalPagerAdapter);
        fragment.viewPager.setOnPageChangeListener(fragment.pageChangeListener);
        fragment.viewPager.setEnabled(true);
        fragment.viewPager.setSwipeable(true);
        DisplayMetrics metrics = new DisplayMetrics();
        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        fragment.viewPager.setScreenWidth(screenWidth);
        fragment.viewPager.setOnItemClickListener(new StoryItemClickListener(fragment));
        // The stored available count is passed to updateAvailableCount as a position, so it opens
        // two pages beyond it.
        int availableStoryCount = RcsAppContext.instance.getChannelManager()
                .getAvaliableStoryCount(fragment.channelId);
        // The first-visit setting is flipped here, so only the first channel ever opened gets the
        // overlay.
        if (RcsAppContext.instance.getSettingsManager().getCommonSetting().isFirstGotoChannel()) {
            RcsAppContext.instance.getSettingsManager().getCommonSetting().setIsFirstGotoChannel();
            fragment.needsLeadingView = true;
        }
        // In target mode the pager jumps to the first story whose content id matches; if none
        // matches it stays where it is, and the available count is not adjusted on this path.
        if (fragment.loadState == 2 && fragment.targetStoryId > 0) {
            if (fragment.stories != null && fragment.stories.size() > 0) {
                for (int i = 0; i < fragment.stories.size(); i++) {
                    ContentInfo info = fragment.stories.get(i);
                    if (fragment.targetStoryId == info.getContentID()) {
                        fragment.viewPager.setCurrentItem(i);
                        break;
                    }
                }
            }
        } else {
            if (fragment.viewPager != null) {
                fragment.viewPager.setCurrentItem(0);
            }
            fragment.updateAvailableCount(availableStoryCount);
        }
        // A cover position overrides whichever start page was chosen above.
        if (fragment.coverStoryPos != -1) {
            fragment.viewPager.setCurrentItem(fragment.coverStoryPos);
        }
        if (fragment.getActivity() instanceof PlayVideoActivity) {
            ((PlayVideoActivity) fragment.getActivity()).dismissAnimation();
        }
    }
}
