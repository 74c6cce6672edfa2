/*
 * Backs MainActivity's view pager with two parallel lists that the activity fills: fragments
 * supplies each page and the page count, and titles supplies the tab title at the same index.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public final class MainPagerAdapter
extends FragmentStatePagerAdapter
{
    public final MainActivity         activity;
    public final ArrayList            fragments;
    public final ArrayList            titles;

    public MainPagerAdapter(final MainActivity activity, final FragmentManager fm) {
        // Behavior 1 is FragmentStatePagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only
        // the page on screen is resumed, and the others are held at STARTED.
        super(fm, 1);
        this.fragments = new ArrayList();
        this.titles = new ArrayList();
        this.activity = activity;
    }
    
    @Override
    public Fragment getItem(final int n) {
        return (Fragment)this.fragments.get(n);
    }
    
    @Override
    public int getCount() {
        return this.fragments.size();
    }
    
    @Override
    public CharSequence getPageTitle(final int n) {
        // titles needs an entry for every fragment index, or a title lookup throws
        // IndexOutOfBoundsException.
        return (CharSequence)this.titles.get(n);
    }

    /**
     * Saved state is not restored.
     */
    @Override
    public void restoreState(Parcelable p0, ClassLoader p1) {
    }
}
