/*
 * Feeds a vertical pager a single page: position 0 becomes an IntroVideoFragment whose arguments
 * are the bundle given to the constructor. count starts at 1 and is never changed here, so
 * getCount never leads the pager to the default case.
 */
package com.normevex.jiochatapp.ui.adapters.rmc;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.normevex.jiochatapp.ui.fragments.rmc.IntroVideoFragment;

public class IntroEndVideoVerticalPagerAdapter extends FragmentStatePagerAdapter {
    private int count = 1;
    private Context context;
    private Fragment currentFragment;
    Bundle home;

    public IntroEndVideoVerticalPagerAdapter(Context context, FragmentManager fm, Bundle home) {
        super(fm);
        this.context = context;
        this.home = home;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                this.currentFragment = Fragment.instantiate(this.context, IntroVideoFragment.class.getName());
                this.currentFragment.setArguments(this.home);
                return this.currentFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return this.count;
    }

    /**
     * Returns the fragment built by the latest getItem call, or null before the first call.
     */
    public Fragment getFragment() {
        return this.currentFragment;
    }
}
