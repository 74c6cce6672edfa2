/*
 * Pager adapter for tabs that hands out fragments already placed in its fragments list; the page
 * count follows that list's size.
 */
package com.normevex.jiochatapp.ui.activitys;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public final class TabFragmentStateAdapter extends FragmentStateAdapter {
    public final ArrayList fragments;
    public final ArrayList titles;

    public TabFragmentStateAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.fragments = new ArrayList(); 
        this.titles = new ArrayList(); 
    }

    @Override
    public final Fragment createFragment(int position) {
        // The stored instance is returned, not a new fragment, so position must be a valid index.
        return (Fragment) fragments.get(position);
    }

    @Override
    public final int getItemCount() {
        return fragments.size();
    }
}
