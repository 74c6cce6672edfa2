/*
 * Pages through the story pages of one ContentInfo taken from the arguments bundle, and builds a
 * fragment for each page by its content type. Cover pages get a video player, HTML pages get an
 * HTML fragment, and other pages get an empty fragment. getCount reports one page until
 * increaseAvaliable is called; after that it reports every page. Each getItem call also looks up
 * the channel's content list to name the story for an analytics event. It stores each fragment it
 * builds in a position-keyed cache that getFragmentAt reads. mCurrentPosition is set from outside
 * the adapter and drives isCurrentCover and isCurrentStream.
 */
package com.normevex.jiochatapp.ui.adapters.rmc;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ContentInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.normevex.jiochatapp.analytics.Analytics;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.ui.fragments.rmc.BrightCovePlayerFragment;
import com.normevex.jiochatapp.ui.fragments.rmc.HtmlContentFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CustomVerticalFragmentPagerAdapter extends FragmentPagerAdapter {
    private boolean available = false;
    private ChannelProfileInfo channelInfo;
    private ContentInfo contentInfo;
    private Context context;
    /**
     * Holds fragments keyed by position, but only for positions whose getItem call built one, so
     * getFragmentAt returns null for any other position.
     */
    private Map<Integer, Fragment> fragmentCache;
    /**
     * This field is public and is never updated here, so callers must set it to the shown page
     * before calling isCurrentCover or isCurrentStream.
     */
    public int mCurrentPosition = 0;
    private ArrayList<PageInfo> pages;
    private int startPosition = 0;

    public CustomVerticalFragmentPagerAdapter(Context context, FragmentManager fm, Bundle arguments) {
        super(fm);
        this.fragmentCache = new HashMap();
        this.context = context;
        // The bundle must carry a ContentInfo under this key, or the next line fails on null.
        this.contentInfo = (ContentInfo) arguments.getSerializable("channele_list_model");
        this.pages = this.contentInfo.getPageInfo();
        this.startPosition = arguments.getInt("channele_story_position");
        this.channelInfo = (ChannelProfileInfo) arguments.getSerializable("RMC_CHANNEL_INFO");
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        String userImpressiON = "";
        String storyTitle = "";
        Bundle b = new Bundle();
        b.putInt("channele_story_position", this.startPosition);
        b.putSerializable("RMC_CHANNEL_INFO", this.channelInfo);
        b.putSerializable("RMC_CONTENT_INFO", this.contentInfo);
        ArrayList<ContentInfo> list = RcsAppContext.instance.getChannelManager().getChannelInfoByChannelId(this.context.getContentResolver(), this.channelInfo.getChannelID());
        Map<String, String> properties = new HashMap();
        // Picks the analytics title of the previous story: with startPosition 3 and five listed
        // contents it reads entry 2. A start of 0, or one above the list size, leaves the title
        // empty.
        if (this.startPosition > list.size()) {
            userImpressiON = "";
        } else if (this.startPosition > 0) {
            userImpressiON = ((ContentInfo) list.get(this.startPosition - 1)).getContentTitle();
        }
        // A cover page is built only while BrightCovePlayerFragment.isReadMoreClicked is false;
        // otherwise it gets a blank placeholder fragment.
        switch (getType(position)) {
            case 1:
                if (!BrightCovePlayerFragment.isReadMoreClicked) {
                    storyTitle = "Cover";
                    properties.put("StoryType", "Cover");
                    b.putSerializable("RMC_PAGE_INFO", this.pages.get(position));
                    // This is true when another page follows: with three pages, position 0 gives 1
                    // < 3 (true) and position 2 gives 3 < 3 (false).
                    b.putBoolean("RMC_PAGE_ONLY_VIDEO", position + 1 < this.pages.size());
                    f = Fragment.instantiate(this.context, BrightCovePlayerFragment.class.getName());
                    break;
                }
                f = new Fragment();
                break;
            // Article pages fill the bundle but create no fragment, so getItem returns an empty
            // fragment for them.
            case 2:
                storyTitle = "Article";
                properties.put("StoryType", "Article");
                b.putSerializable("RMC_PAGE_INFO", this.pages.get(position));
                break;
            case 3:
                storyTitle = "HTML";
                properties.put("StoryType", "HTML");
                b.putSerializable("RMC_PAGE_INFO", this.pages.get(position));
                f = Fragment.instantiate(this.context, HtmlContentFragment.class.getName());
                break;
        }
        // The event is logged on every getItem call, not once per story, and is skipped while
        // read-more is set.
        if (this.startPosition > 0 && !BrightCovePlayerFragment.isReadMoreClicked) {
            Analytics.getStoryEvents().setStoryChannelName(this.channelInfo.getChannelName());
            Analytics.getStoryEvents().StoryViewed(this.channelInfo.getChannelName(), this.startPosition - 1, userImpressiON, storyTitle);
        }
        if (f != null) {
            f.setArguments(b);
            this.fragmentCache.put(Integer.valueOf(position), f);
        }
        // Pages with no fragment get a fresh empty one, which is not cached.
        return f != null ? f : new Fragment();
    }

    public void increaseAvaliable() {
        this.available = true;
    }

    public Fragment getFragmentAt(int position) {
        return (Fragment) this.fragmentCache.get(Integer.valueOf(position));
    }

    @Override
    public int getCount() {
        // The flag is never cleared, so once increaseAvaliable has run every page stays exposed.
        return this.available ? this.pages.size() : 1;
    }

    public int getType(int position) {
        // Content types 1, 2 and 3 map to themselves. A position past the page list, or a page of
        // any other type, returns the position itself, which getItem then matches against the same
        // case numbers.
        if (position + 1 <= this.pages.size()) {
            if (((PageInfo) this.pages.get(position)).getContentType() == 1) {
                return 1;
            }
            if (((PageInfo) this.pages.get(position)).getContentType() == 2) {
                return 2;
            }
            if (((PageInfo) this.pages.get(position)).getContentType() == 3) {
                return 3;
            }
        }
        return position;
    }

    public boolean isCurrentStream() {
        return getType(this.mCurrentPosition) == 2;
    }

    public boolean isCurrentCover() {
        return getType(this.mCurrentPosition) == 1;
    }
}
