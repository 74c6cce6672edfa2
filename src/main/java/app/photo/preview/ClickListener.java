package app.photo.preview;

import android.app.Activity;
import android.content.Intent;

import com.normevex.jiochatapp.ui.activitys.camerafeature.GalleryPickerActivity;

import java.util.ArrayList;

/**
 * The gallery picker's builder (GalleryBuilder's base; the readable CameraPreviewFragment builds
 * the same picker with MultimediaPicker.create(...)): the options its callers set, and the intent
 * that opens the picker screen with them. start(requestCode) opens it through the host.
 */
public abstract class ClickListener {
    /** Folders are listed first (GalleryPickerActivity.foldersEnabled). */
    public boolean showCameraOption;
    public String folderTitle;
    public String hint;
    /** 2: several images may be picked, up to maxCount; otherwise one. */
    public int mode;
    public int maxCount;
    public boolean videoEnabled;
    /** The folder a camera shot goes to. */
    public String cameraTitle;
    /** The earlier picks, handed back selected. */
    public ArrayList selectedImages;

    public final void prepare(Activity activity) {
        selectedImages = new ArrayList();
    }

    public final Intent buildIntent(Activity activity) {
        GalleryPickerActivity.foldersEnabled = showCameraOption;
        GalleryPickerActivity.selectionMode = mode;
        Intent intent = new Intent(activity, GalleryPickerActivity.class);
        intent.putExtra("folderTitle", folderTitle);
        intent.putExtra("hint", hint);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("videoEnabled", videoEnabled);
        intent.putExtra("cameraTitle", cameraTitle);
        intent.putParcelableArrayListExtra("selectedImages", selectedImages);
        return intent;
    }

    public final void start(int requestCode) {
        launchForResult(requestCode);
    }

    public abstract void launchForResult(int requestCode);
}
