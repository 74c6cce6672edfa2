package app.channel.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.g1_2;
import androidx.fragment.app.z0_2;

/**
 * The page count is set directly by the caller.
 */
public final class SingleFragmentPagerAdapter extends g1_2 {
    public Bundle arguments;
    public int count;
    public Context context;
    public Fragment fragment;

    public SingleFragmentPagerAdapter(z0_2 fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        // Must match the fragments the owner supplies.
        return this.count;
    }
}
