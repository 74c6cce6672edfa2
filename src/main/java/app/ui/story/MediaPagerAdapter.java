/*
 * Pages the fragment list held by RMCMediaActivity. count is taken once at construction, and
 * getCount returns the smaller of it and the list's current size, or 0 if the list is null. For
 * example, count 5 with a list shrunk to 3 pages gives 3, and with a list grown to 8 gives 5.
 */
package app.ui.story;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.normevex.jiochatapp.ui.activitys.rmc.RMCMediaActivity;

public final class MediaPagerAdapter extends FragmentStatePagerAdapter {
    public final RMCMediaActivity activity;
    public int count;

    public MediaPagerAdapter(RMCMediaActivity rMCMediaActivity, FragmentManager fragmentManager) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page reaches
        // the resumed state.
        super(fragmentManager, 1);
        this.activity = rMCMediaActivity;
        this.count = rMCMediaActivity.fragments.size();
    }

    @Override
    public final Fragment getItem(int i10) {
        // Returns the activity's existing fragment at that position; none is created here.
        return (Fragment) this.activity.fragments.get(i10);
    }

    @Override
    public final int getCount() {
        if (this.activity.fragments == null) {
            return 0;
        }
        int i10 = this.count;
        return i10 > this.activity.fragments.size() ? this.activity.fragments.size() : i10;
    }
}
