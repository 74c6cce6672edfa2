/*
 * Reacts to the story pager's page changes for a StoryFragment, reading and writing its position,
 * scroll-state and ad fields. Scroll-state changes decide whether a drag at either end leaves the
 * channel. Page selection saves progress and sends analytics and a broadcast, then either prompts
 * for a rating or prepares or shows an interstitial ad.
 */
package story;

import app.ui.listeners.JioAdCallbackListener;
import app.socket.AnalyticsTracker;
import app.core.RcsAppContext;

import com.dalnetix.cinclient.entity.ContentInfo;
import com.galsavik.jioads.adinterfaces.JioAdView;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;
import com.normevex.jiochatapp.utils.PermissionUtils;

import settings.SettingsBase;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import com.normevex.jiochatapp.R;

public final class StoryPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final StoryFragment fragment;

    public StoryPageChangeListener(StoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        StoryFragment fragment = this.fragment;
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            // When a settle comes to rest, any pending next-channel handoff is dropped.
            if (fragment.scrollState == 2 && state == 0) {
                StoryFragment.mainHandler.removeCallbacks(fragment.advanceRunnable);
            }
            // Going straight from dragging to idle means the drag never started a settle. On the
            // last story that hands off to the next channel, and on the first it returns to the
            // main screen with a left-in, right-out animation. Both checks need contentList to be
            // set.
            if (state == 0 && fragment.scrollState == 1 && fragment.currentPosition == fragment.contentList.size() - 1) {
                StoryFragment.mainHandler.post(fragment.advanceRunnable);
            } else if (state == 0 && fragment.scrollState == 1 && fragment.currentPosition == 0) {
                ((PlayVideoActivity) fragment.getActivity()).returnToMain(R.anim.activity_left_in, R.anim.activity_right_out);
            } else if (state == 2 && fragment.currentPosition == fragment.contentList.size() - 1) {
                // Settling while on the last story cancels a pending handoff.
                StoryFragment.mainHandler.removeCallbacks(fragment.advanceRunnable);
            }
            fragment.scrollState = state;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        StoryFragment.ignoreSelection = false;
        StoryVideoFragment.storyPaused = false;
        StoryFragment fragment = this.fragment;
        int lastPosition = fragment.previousPosition;
        fragment.saveProgress(position);
        // Every selection cancels a pending handoff, including one posted by a drag at the last
        // page.
        StoryFragment.mainHandler.removeCallbacks(fragment.advanceRunnable);
        // After this shift, previousPosition holds the page that was left, so the analytics flag
        // below is true for a forward move.
        fragment.previousPosition = fragment.currentPosition;
        fragment.currentPosition = position;
        try {
            ArrayList arrayList = fragment.contentList;
            if (!(arrayList == null || arrayList.get(position) == null)) {
                AnalyticsTracker.getInstance().trackStoryView(((ContentInfo) fragment.contentList.get(position)).getName(), fragment.trackingEnabled, fragment.previousPosition < position);
            }
        } catch (Exception e) {
        }
        // The broadcast carries the page being left as its number argument.
        RcsAppContext.instance.getBroadcast().send("NOTIFY_RMC_HORIZONTAL_VIEWPAGER_CHANGE", fragment.previousPosition, null);
        SettingsBase settings = RcsAppContext.instance.getSettingsManager().getSettings();
        int ratingFrequency = settings.getInt(5, "RATING_FREQUENCY_IN_STORIES");
        // Every few stories either ask for a rating or show an interstitial ad
        if (!PermissionUtils.isRatingPromptEnabled() || position == 0 || position % ratingFrequency != 0) {
            JioAdView jioAdView = fragment.interstitialAd;
            // Without a prepared ad, one is only requested when the ad switch setting is 1. The ad
            // view is created on first need and cached, so it can be shown on a later selection.
            if (jioAdView == null || jioAdView.getAdState() != JioAdView.AdState.PREPARED) {
                try {
                    if (RcsAppContext.instance.getSettingsManager().getSettings().getInt(1, "JIOADS_SWITCH") != 1) {
                        return;
                    }
                    if (fragment.interstitialAd == null) {
                        fragment.interstitialAd = new JioAdView(fragment.getContext(), "YOUR_AD_SPOT_ID", JioAdView.AD_TYPE.INTERSTITIAL);
                        fragment.interstitialAd.setAdListener(new JioAdCallbackListener(fragment, 2));
                    }
                    fragment.interstitialAd.cacheAd();
                } catch (Exception e) {
                }
            } else {
                int adFrequency = settings.getInt(5, "JIOADS_FREQUENCY_FOR_STORIES");
                // A prepared ad is shown only on nonzero positions divisible by the ad frequency,
                // and it sets the static adShown flag that onDestroy checks. On other positions it
                // stays prepared.
                if (position != 0 && position % adFrequency == 0) {
                    StoryFragment.adShown = true;
                    AnalyticsTracker.getInstance().trackEvent("View stories");
                    fragment.interstitialAd.loadAd();
                    if (settings.getBoolean("IS_AUTO_CLOSE_ADS_ENABLED_FOR_STORIES", false)) {
                        fragment.interstitialAd.setCloseAfter(settings.getInt(5, "STORIES_ADS_AUTO_CLOSE_TIME_IN_SECONDS"));
                    }
                }
            }
        } else {
            StoryFragment.adShown = true;
            PermissionUtils.showRatingPrompt(fragment.getActivity(), "[" + fragment.getCurrentPosition() + "] Stories Viewed");
        }
    }
}
