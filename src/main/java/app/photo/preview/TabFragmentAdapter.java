/*
 * Supplies gallery tab pages to a ViewPager2 from a list filled by addFragment. Each addFragment
 * call also appends a title to the activity's tabTitles, which keeps page and title indexes
 * aligned for DelegatingCallback.onConfigureTab.
 */
package app.photo.preview;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.normevex.jiochatapp.ui.activitys.camerafeature.GalleryPickerActivity;

import java.util.ArrayList;

public final class TabFragmentAdapter extends FragmentStateAdapter {
    @NonNull
    public final GalleryPickerActivity activity;
    public final ArrayList<Fragment> fragments;

    public TabFragmentAdapter(final GalleryPickerActivity activity, final FragmentManager fragmentManager, final Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.fragments = new ArrayList<>();
        this.activity = activity;
    }


    /**
     * Each call grows both lists by one, so the fragment at index i gets the title at index i.
     */
    public void addFragment(Fragment paramFragment, String paramString)
    {
        this.fragments.add(paramFragment);
        this.activity.tabTitles.add(paramString);
    }

    @NonNull
    @Override
    public Fragment createFragment(final int position) {
        // Returns the stored instance rather than building a new fragment on each call.
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }
}
