package app.photo.preview;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.normevex.jiochatapp.ui.activitys.camerafeature.GalleryPickerActivity;

public final class GalleryTabListener implements TabLayout.OnTabSelectedListener {
    @NonNull
    public final GalleryPickerActivity activity;

    public GalleryTabListener(final GalleryPickerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onTabReselected(final TabLayout.Tab tab) {}

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        final int position = tab.getPosition();
        final GalleryPickerActivity galleryPickerActivity = this.activity;

        // The selected index is stored before the pages refresh, so they read the new tab.
        galleryPickerActivity.selectedTab = position;
        // Tab 0 makes the first page non-selectable; any other tab makes the second page
        // selectable, with a matching menu icon.
        if (position == 0) {
            galleryPickerActivity.isFirstTab = true;
            galleryPickerActivity.firstPage.selectable = false;
            if (GalleryPickerActivity.actionMenuItem != null) {
                GalleryPickerActivity.actionMenuItem.setIcon(2131231563);
            }
        } else {
            galleryPickerActivity.isFirstTab = false;
            galleryPickerActivity.secondPage.selectable = true;
            if (GalleryPickerActivity.actionMenuItem != null) {
                GalleryPickerActivity.actionMenuItem.setIcon(2131231755);
            }
        }
        // The send button state is reset on every tab change, and then both pages are redrawn.
        GalleryPickerActivity.sendButtonState = 2;
        galleryPickerActivity.firstPage.refresh();
        galleryPickerActivity.secondPage.refresh();
    }

    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {
    }
}
