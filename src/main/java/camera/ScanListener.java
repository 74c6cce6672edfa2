/*
 * After a media scan completes, looks up the file path of the stored uri, not the scanned one
 * passed in, through the content resolver's _data column. A found path is wrapped in an Image,
 * added to the fragment's preloadedFolders and returned under "selectedImages" with result -1 from
 * the current GalleryPickerActivity, which is then finished. An empty lookup leaves the picker
 * open.
 */
package camera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import com.normevex.jiochatapp.model.camerafeature.Image;
import com.normevex.jiochatapp.ui.activitys.camerafeature.GalleryPickerActivity;

public final class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ImageFolderFragment fragment;
    public final Uri uri;

    public ScanListener(ImageFolderFragment imageFolderFragment, Uri uri) {
        this.fragment = imageFolderFragment;
        this.uri = uri;
    }

    @Override
    public final void onScanCompleted(String scannedPath, Uri scannedUri) {
        String[] projection = new String[]{"_data"};
        ImageFolderFragment imageFolderFragment = this.fragment;
        Cursor query = imageFolderFragment.getActivity().getContentResolver().query(this.uri, projection, null, null, null);
        String path;
        if (query != null && query.moveToFirst()) {
            path = query.getString(query.getColumnIndexOrThrow("_data"));
            query.close();
        } else {
            path = "";
        }
        // Return the scanned file as the selection and close the picker
        if (!TextUtils.isEmpty(path)) {
            // The name is the text after the last slash, or the whole path when it contains none.
            String name = path.substring(path.lastIndexOf("/") + 1);
            Image image = new Image(-1999L, name, path, true);
            imageFolderFragment.preloadedFolders.add(image);
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("selectedImages", imageFolderFragment.preloadedFolders);
            Activity activity = GalleryPickerActivity.instance;
            activity.setResult(-1, intent);
            activity.finish();
        }
    }
}
