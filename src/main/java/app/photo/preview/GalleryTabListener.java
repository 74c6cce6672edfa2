package app.photo.preview;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.normevex.jiochatapp.ui.activitys.camerafeature.GalleryPickerActivity;
import com.normevex.jiochatapp.R;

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
        // Tab 0 keeps the first page on pictures; any other tab keeps the second page on videos,
        // with a matching camera icon.
        if (position == 0) {
            galleryPickerActivity.isFirstTab = true;
            galleryPickerActivity.firstPage.videoMode = false;
            if (GalleryPickerActivity.actionMenuItem != null) {
                GalleryPickerActivity.actionMenuItem.setIcon(R.drawable.ic_gallery_photo_camera);
            }
        } else {
            galleryPickerActivity.isFirstTab = false;
            galleryPickerActivity.secondPage.videoMode = true;
            if (GalleryPickerActivity.actionMenuItem != null) {
                GalleryPickerActivity.actionMenuItem.setIcon(R.drawable.ic_gallery_video_camera);
            }
        }
        // The send button state is reset on every tab change, and then both pages reload.
        GalleryPickerActivity.sendButtonState = 2;
        galleryPickerActivity.firstPage.getData();
        galleryPickerActivity.secondPage.getData();
    }

    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {
    }
}
