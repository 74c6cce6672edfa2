/*
 * Supplies ViewPager2 with two fragment pages, each built fresh on every request: position 1 gets
 * a CompletedFragment and every other position, including 0, gets an OnGoingFragment.
 */
package com.galsavik.jiogamessdk;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galsavik.jiogamessdk.fragment.arena.CompletedFragment;
import com.galsavik.jiogamessdk.fragment.arena.OnGoingFragment;

/**
 * Pager adapter with two pages: ongoing and completed.
 */
public final class ArenaPagerAdapter2 extends FragmentStateAdapter {
    public final int itemCount;

    public ArenaPagerAdapter2(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        // Fixed page count, so ViewPager2 only asks createFragment for positions 0 and 1.
        this.itemCount = 2;
    }

    @Override
    public Fragment createFragment(int position) {
        // Position 1 yields CompletedFragment, and any value other than 0 or 1 falls back to
        // OnGoingFragment, the same as 0.
        if (position != 0) {
            if (position != 1)
                return new OnGoingFragment();
            else
                return new CompletedFragment();
        } else {
            return new OnGoingFragment();
        }
    }
    @Override
    public int getItemCount() {
        return itemCount;
    }

}
