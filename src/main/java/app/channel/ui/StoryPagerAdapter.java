/*
 * Builds one fragment per page of a single story for a ViewPager. getPageType reads each
 * PageInfo's type, and getItem chooses a web or video fragment for it, fills its arguments with
 * the channel, content and page, logs the story-viewed analytics and caches the fragment by
 * position. channel, content, pages, context and fragmentCache must be set before the pager asks
 * for pages. getCount exposes every page only when hasMultiplePages is set, otherwise just the
 * first.
 */
package app.channel.ui;

import app.socket.AnalyticsTracker;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import story.StoryVideoFragment;
import story.StoryWebFragment;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ContentInfo;
import com.dalnetix.cinclient.entity.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import app.core.RcsAppContext;
import app.rmc.RmcChannelManager;
import stories.StoryAnalytics;

public final class StoryPagerAdapter extends FragmentStatePagerAdapter {
    public ChannelProfileInfo channel;
    public int channelPosition;
    public Context context;
    public ContentInfo content;
    public HashMap fragmentCache;
    public boolean hasMultiplePages;
    public ArrayList pages;
    public int storyIndex;

    public StoryPagerAdapter(FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle args = new Bundle();
        // channelPosition is the story's 1-based position in the channel's stored content list.
        // Example: 1 reads the first story's title; 0, or a value above the list size, leaves the
        // title empty, and 0 or less also skips analytics.
        int pos = this.channelPosition;
        args.putInt("channele_story_position", pos);
        args.putSerializable("RMC_CHANNEL_INFO", this.channel);
        args.putSerializable("RMC_CONTENT_INFO", this.content);

        RmcChannelManager channelManager = RcsAppContext.instance.getChannelManager();
        Context ctx = this.context;
        ArrayList contentList = channelManager.getChannelContents(ctx.getContentResolver(), this.channel.getChannelId());

        HashMap eventMap = new HashMap();
        String title = "";
        if (pos <= contentList.size() && pos > 0) {
            title = ((ContentInfo) contentList.get(pos - 1)).getTitle();
        }

        String label = "";
        int pageType = this.getPageType(position);

        // Only web (3) and video (1) pages get a fragment. Article (2) and other types get an empty
        // fragment, which is not cached. A video page gets a blank placeholder once finishRequested
        // is set.
        if (pageType == 3) {
            label = "HTML";
            eventMap.put("StoryType", "HTML");
            args.putSerializable("RMC_PAGE_INFO", (Serializable) this.pages.get(position));
            try {
                // A failed instantiation leaves fragment null, so an empty, uncached Fragment is
                // returned.
                fragment = (Fragment) FragmentFactory.loadFragmentClass(this.context.getClassLoader(), StoryWebFragment.class.getName()).newInstance();
            } catch (IllegalAccessException | InstantiationException ex) {
            }
        } else if (pageType == 2) {
            label = "Article";
            eventMap.put("StoryType", "Article");
            args.putSerializable("RMC_PAGE_INFO", (Serializable) this.pages.get(position));
        } else if (pageType == 1 && !StoryVideoFragment.finishRequested) {
            label = "Cover";
            eventMap.put("StoryType", "Cover");
            args.putSerializable("RMC_PAGE_INFO", (Serializable) this.pages.get(position));
            // RMC_PAGE_ONLY_VIDEO is true when more pages follow this one. Example: with 3 pages,
            // position 0 gives true and position 2 gives false.
            args.putBoolean("RMC_PAGE_ONLY_VIDEO", position + 1 >= this.pages.size() ? false : true);
            try {
                fragment = (Fragment) FragmentFactory.loadFragmentClass(this.context.getClassLoader(), StoryVideoFragment.class.getName()).newInstance();
            } catch (IllegalAccessException | InstantiationException ex) {
            }
        } else if (pageType == 1) {
            fragment = new Fragment();
        }

        // The same channel, story and type values are logged twice, as Story_Viewed and as
        // StoryViewed with different keys. The floating-button flag is reset here, so only the
        // first page viewed afterwards carries Initiation_Point.
        if (pos > 0 && !StoryVideoFragment.finishRequested) {
            String channelName = this.channel.getName();
            AnalyticsTracker.getStoryTracker().channelName = channelName;

            AnalyticsTracker tracker = AnalyticsTracker.getStoryTracker();
            String eventName = "Story_Viewed";

            HashMap mapNew = tracker.getEventParams(eventName);
            HashMap mapOld = tracker.getEventParams("StoryViewed");

            mapNew.put("Channel_Name", channelName);
            mapNew.put("Story_Name", title);
            mapNew.put("Story_Type", label);

            mapOld.put("Channel", channelName);
            mapOld.put("StoryName", title);
            mapOld.put("StoryType", label);

            if (StoryAnalytics.launchedFromFloatingButton) {
                StoryAnalytics.launchedFromFloatingButton = false;
                mapNew.put("Initiation_Point", "Gola");
                mapOld.put("Initiation_Point", "Gola");
            }

            tracker.logEvent(eventName, mapNew);
            tracker.logEvent("StoryViewed", mapOld);
        }

        // Only a real fragment gets the arguments and enters fragmentCache under its position.
        if (fragment != null) {
            fragment.setArguments(args);
            this.fragmentCache.put(position, fragment);
        }
        return fragment != null ? fragment : new Fragment();
    }

    // Falls back to the page index itself when no known page type applies.
    public final int getPageType(int pageIndex) {
        // Example: with 2 pages, index 5 returns 5, which matches no branch in getItem.
        int type = pageIndex;
        if (pageIndex + 1 > this.pages.size()) {
        } else if (((PageInfo) this.pages.get(pageIndex)).getType() == 1) {
            type = 1;
        } else if (((PageInfo) this.pages.get(pageIndex)).getType() == 2) {
            type = 2;
        } else if (((PageInfo) this.pages.get(pageIndex)).getType() == 3) {
            type = 3;
        }
        return type;
    }

    @Override
    public int getCount() {
        return this.hasMultiplePages ? this.pages.size() : 1;
    }
}
