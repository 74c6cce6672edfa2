/*
 * Supplies the FragmentHost's pages list to its pager, reading the list live on each call. Mode 0
 * always reports one page, and mode 1 reports every entry in the list.
 */
package app.player.listener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;

public final class VideoPagerAdapter extends FragmentStatePagerAdapter {
    public final FragmentHost owner;
    public final int mode;

    public VideoPagerAdapter(FragmentHost fragmentHost, FragmentManager fragmentManager, int i) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is
        // resumed.
        super(fragmentManager, 1);
        this.mode = i;
        this.owner = fragmentHost;
    }

    @Override
    public final Fragment getItem(int position) {
        switch (this.mode) {
            case 0:
                return (Fragment) this.owner.pages.get(position);
            default:
                return (Fragment) this.owner.pages.get(position);
        }
    }

    @Override
    public final int getCount() {
        switch (this.mode) {
            case 0:
                // Reports one page regardless of how many entries pages holds, so only position 0
                // is requested.
                return 1;
            default:
                return this.owner.pages.size();
        }
    }
}
