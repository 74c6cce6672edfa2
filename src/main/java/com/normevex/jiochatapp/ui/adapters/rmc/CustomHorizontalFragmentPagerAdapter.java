/*
 * Builds one VerticalScrollContainerFragment per story of a channel, all at once in the
 * constructor, each given that story, its index and the channel info as arguments.
 * FragmentPagerAdapter then asks getItem for these prebuilt fragments by position. instantiateItem
 * swaps in whatever fragment the FragmentManager actually attaches, so getFragmentAtPosition
 * returns the live page.
 */
package com.normevex.jiochatapp.ui.adapters.rmc;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ContentInfo;
import com.normevex.jiochatapp.ui.fragments.rmc.VerticalScrollContainerFragment;

import java.util.ArrayList;

public class CustomHorizontalFragmentPagerAdapter
        extends FragmentPagerAdapter
{
    private Context context;
    private int offscreenPageLimit;
    private int currentPage;
    private ArrayList<Fragment> fragments;
    private ArrayList<ContentInfo> contents;
    private ChannelProfileInfo channelInfo;
    
    public CustomHorizontalFragmentPagerAdapter(
            Context context, FragmentManager fm,
            ArrayList<ContentInfo> contents,
            ChannelProfileInfo channelProfileInfo)
    {
        super(fm);
        this.offscreenPageLimit = 2;
        this.currentPage = 0;
        this.fragments = new ArrayList<>();
        
        this.context = context;
        this.contents = contents;
        this.channelInfo = channelProfileInfo;
        populateFragments();
    }
    
    /**
     * With null or empty contents, the list stays empty and getCount returns 0.
     */
    private void populateFragments()
    {
        if (this.contents == null || this.contents.size() == 0)
        {
            return;
        }
 
        // one page fragment per story of the channel
        for (int i = 0; i < contents.size(); i++)
        {
            Bundle mArgs = new Bundle();
            mArgs.putSerializable("channele_list_model", contents.get(i));
            mArgs.putInt("channele_story_position", i);
            mArgs.putSerializable("RMC_CHANNEL_INFO", channelInfo);
            Fragment tmpFragment = Fragment.instantiate(context, VerticalScrollContainerFragment.class.getName());
            
            tmpFragment.setArguments(mArgs);
            this.fragments.add(tmpFragment);
        }
 
 
    }
 
    @Override
    public Fragment getItem(int position)
    {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for that
        // position yet.
        return this.fragments.get(position);
    }
 
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // super may return a fragment the FragmentManager restored instead of the prebuilt one.
        // Storing it keeps the list pointing at the fragment actually shown.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        this.fragments.set(position, fragment);
        return fragment;
    }
 
    @Override
    public int getCount()
    {
        return this.contents == null ? 0 : this.contents.size();
    }
 
    /**
     * The index must be below getCount(), or ArrayList.get throws IndexOutOfBoundsException.
     */
    public Fragment getFragmentAtPosition(Integer i)
    {
        if (this.fragments != null)
        {
            return this.fragments.get(i);
        }
        return null;
    }
    
}
