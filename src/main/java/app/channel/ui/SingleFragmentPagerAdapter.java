/*
 * Serves a new VideoStoryFragment carrying the shared arguments bundle for each requested
 * position, while count, set from outside, decides how many pages the pager shows. fragment keeps
 * only the most recently created page.
 */
package app.channel.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import story.VideoStoryFragment;

public final class SingleFragmentPagerAdapter extends FragmentPagerAdapter {
    public Bundle arguments;
    public int count;
    public Context context;
    public Fragment fragment;

    public SingleFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return this.count;
    }

    /** The one page: the story's video, given the pager fragment's arguments. */
    @Override
    public Fragment getItem(int position) {
        fragment = new VideoStoryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
