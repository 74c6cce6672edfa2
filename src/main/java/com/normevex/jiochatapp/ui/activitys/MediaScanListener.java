/*
 * Completion callback for a MediaScannerConnection scan, with mode choosing what happens. In mode
 * 0 the scanned uri is not acted on. In any other mode the scanned file becomes an Image appended
 * to the target fragment's preloaded list. That whole list is then returned as the selectedImages
 * extra from GalleryPickerActivity, which closes.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.normevex.jiochatapp.model.camerafeature.Image;
import com.normevex.jiochatapp.ui.activitys.camerafeature.GalleryPickerActivity;

import camera.ImageFolderFragment;

import java.util.Objects;

public final class MediaScanListener
implements MediaScannerConnection.OnScanCompletedListener
{
    public final int mode;
    /**
     * Must be an ImageFolderFragment for any mode other than 0.
     */
    public final Object target;

    public MediaScanListener(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }
    
    @Override
    public void onScanCompleted(final String s, final Uri uri) {
        switch (this.mode)
        {
            case 0:
            {
                Objects.toString(uri);
                return;
            }
            default:
            {
                // Takes the name after the last slash: "/sdcard/DCIM/a.jpg" gives "a.jpg". With no
                // slash, lastIndexOf is -1 and +1 gives 0, so the whole path is kept.
                final String substring = s.substring(s.lastIndexOf("/") + 1);
                final Image img = new Image(-1999L, substring, s, true);
                final ImageFolderFragment folderFragment = (ImageFolderFragment) target;
                folderFragment.preloadedFolders.add(img);
                final Intent intent = new Intent();
                intent.putParcelableArrayListExtra("selectedImages", folderFragment.preloadedFolders);
                final Activity galleryPickerActivity = GalleryPickerActivity.instance;
                // -1 is Activity.RESULT_OK; GalleryPickerActivity.instance must be set, or this
                // throws NullPointerException.
                galleryPickerActivity.setResult(-1, intent);
                galleryPickerActivity.finish();
            }
        }
    }
}
