/*
 * Pager adapter that serves fragments from a list filled by its owner, so each position returns
 * the same stored instance rather than a new one.
 */
package com.normevex.jiochatapp.ui.activitys;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public final class PageFragmentStateAdapter extends FragmentStateAdapter {
    public final ArrayList fragments;
    public final ArrayList titles;

    public PageFragmentStateAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.fragments = new ArrayList();
        this.titles = new ArrayList();
    }

    @Override
    public final Fragment createFragment(int position) {
        // position must be within fragments, and the list should be filled before the pager asks
        // for pages.
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public final int getItemCount() {
        return this.fragments.size();
    }
}
