/*
 * Pages over fragments built elsewhere: getItem returns the entry at the same index in fragments,
 * while getCount follows the size of items, or 0 when items is null. Both lists are set from
 * outside and must stay the same length, or paging reads past the end of fragments.
 */
package app.channel.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;

import java.util.ArrayList;

public final class ChannelPagerAdapter extends FragmentStatePagerAdapter {
    public ChannelProfileInfo channel;
    public Context context;
    public ArrayList fragments;
    public ArrayList items;

    public ChannelPagerAdapter(FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public int getCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }
}
