package com.normevex.jiochatapp.ui.activitys.camerafeature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.gallery.picker.AlbumAdapter;
import app.gallery.picker.ImageAdapter;
import camera.CameraFragment;
import camera.ImageFolderFragment;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.camerafeature.Image;
import com.normevex.jiochatapp.ui.activitys.StartTest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Picking from the gallery: the chat's and the camera's gallery entries open the picker; a picture picked
 * there reaches the camera's preview (the chat's own answer is ChatMediaTest's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class GalleryPickerActivityTest {

    /**
     * The media store as the picker's loader reads it: pictures (or videos, or songs) 7, 8, ... in the
     * folder "Holidays", each opened as the one picture file.
     */
    public static class MediaStoreProvider extends ContentProvider {
        static String picture;
        static int count;
        static int videos;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (projection == null) {
                projection = new String[] {"_id", "_data", "_display_name"};
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            int rows = uri.getPath().contains("/images/") ? count : videos;
            for (int n = 0; n < rows; n++) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case "_id": row[i] = 7 + n; break;
                        case "bucket_id": row[i] = 1; break;
                        case "bucket_display_name": row[i] = "Holidays"; break;
                        case "_data": row[i] = picture; break;
                        case "_display_name": row[i] = new File(picture).getName(); break;
                        case "_size": row[i] = (int) new File(picture).length(); break;
                        default: row[i] = 0;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(picture), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The page's grid once its loader (a thread of its own) has shown what the adapter wants. */
    public static RecyclerView await(ImageFolderFragment page, Class<?> adapter) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView grid = page.recyclerView;
            if (adapter.isInstance(grid.getAdapter()) && grid.getAdapter().getItemCount() > 0) {
                grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                grid.layout(0, 0, 1080, 1920);
                return grid;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the gallery never showed its " + adapter.getSimpleName());
    }

    /** The device's media store with that many pictures and a video. */
    public static void mediaWithPictures(int count) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Holidays"), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaStoreProvider.picture = picture.getPath();
        MediaStoreProvider.count = count;
        MediaStoreProvider.videos = 1;
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** The signed-in user's media store with that many pictures and a video (storage readable); the camera screen opened. */
    private static CameraPreviewActivity cameraWithPictures(int count) throws Exception {
        StartTest.startSignedIn(1001L);
        mediaWithPictures(count);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        return Robolectric.buildActivity(CameraPreviewActivity.class).setup().get();
    }

    /** The camera screen's gallery button: the picker it opens for a result. */
    private static ShadowActivity.IntentForResult openGallery(CameraPreviewActivity camera) {
        CameraFragment cameraFragment = (CameraFragment) camera.getSupportFragmentManager().findFragmentByTag("cameraPreviewFragment");
        cameraFragment.galleryButton.performClick();
        return shadowOf(camera).getNextStartedActivityForResult();
    }

    @Test
    public void aPicturePickedInTheGalleryReachesTheCamerasPreview() throws Exception {
        CameraPreviewActivity camera = cameraWithPictures(1);
        ShadowActivity.IntentForResult open = openGallery(camera);
        assertEquals(GalleryPickerActivity.class.getName(), open.intent.getComponent().getClassName());

        // the picker's folders; the folder opened shows its picture; a tap picks it
        GalleryPickerActivity picker = Robolectric.buildActivity(GalleryPickerActivity.class, open.intent).setup().get();
        assertEquals(2, picker.tabTitles.size());
        RecyclerView folders = await(picker.firstPage, AlbumAdapter.class);
        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView pictures = await(picker.firstPage, ImageAdapter.class);
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, picker.firstPage.preloadedFolders.size());

        // done: the picks go back to the camera screen, which opens its preview with them
        shadowOf(picker).clickMenuItem(R.id.gallery_done);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(camera).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(camera).getNextStartedActivity();
        assertNotNull("the camera screen opened no preview", preview);
        assertEquals(PhotoVideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        ArrayList<Image> shown = preview.getParcelableArrayListExtra("selectedImages");
        assertEquals(1, shown.size());
        assertEquals("content://media/external/images/media/7", shown.get(0).path);
        assertFalse(preview.getBooleanExtra("isvideo", true));
    }

    @Test
    public void aPickBeyondTheLimitIsRefusedAndBackLeavesTheFolderBeforeThePicker() throws Exception {
        CameraPreviewActivity camera = cameraWithPictures(10);
        GalleryPickerActivity picker = Robolectric.buildActivity(GalleryPickerActivity.class, openGallery(camera).intent).setup().get();
        await(picker.firstPage, AlbumAdapter.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView pictures = await(picker.firstPage, ImageAdapter.class);
        for (int i = 0; i < 10; i++) {
            pictures.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        assertEquals(9, picker.firstPage.preloadedFolders.size());
        assertEquals(picker.getString(R.string.chat_sendpicture_limit), ShadowToast.getTextOfLatestToast());

        // back in a folder: the folders again, the picks dropped, the picker still open
        picker.onBackPressed();
        assertTrue(picker.firstPage.recyclerView.getAdapter() instanceof AlbumAdapter);
        assertEquals(0, picker.firstPage.preloadedFolders.size());
        assertFalse(picker.isFinishing());
        // back at the folders: closed with nothing picked
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void aVideoPickedOnTheVideosTabComesBackAsAVideo() throws Exception {
        CameraPreviewActivity camera = cameraWithPictures(1);
        GalleryPickerActivity picker = Robolectric.buildActivity(GalleryPickerActivity.class, openGallery(camera).intent).setup().get();
        ((TabLayout) picker.findViewById(R.id.gallery_tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        await(picker.secondPage, AlbumAdapter.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        await(picker.secondPage, ImageAdapter.class).findViewHolderForAdapterPosition(0).itemView.performClick();

        shadowOf(picker).clickMenuItem(R.id.gallery_done);
        Intent result = shadowOf(picker).getResultIntent();
        assertTrue(result.getBooleanExtra("isvideo", false));
        ArrayList<Image> picked = result.getParcelableArrayListExtra("selectedImages");
        assertEquals("content://media/external/video/media/7", picked.get(0).path);
    }

    @Test
    public void theCameraButtonOpensTheCameraAppOnANewPictureFile() throws Exception {
        CameraPreviewActivity camera = cameraWithPictures(1);
        GalleryPickerActivity picker = Robolectric.buildActivity(GalleryPickerActivity.class, openGallery(camera).intent).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        // the shared Pictures folder inside the external storage, as on a device (the file
        // provider keeps the folders of the first test run in this process)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // a camera app on the device
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera.app";
        cameraApp.activityInfo.name = "camera.app.Shoot";
        shadowOf(picker.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);

        // the manifest's target (the host reads 24), under which Android refuses a file: address leaving the app
        picker.getApplicationInfo().targetSdkVersion = 33;
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");

        shadowOf(picker).clickMenuItem(R.id.gallery_camera);
        Intent shoot = shadowOf(picker).getNextStartedActivity();
        assertNotNull("no camera opened", shoot);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        // the camera writes through the app's file provider (a file: address may not leave the app)
        Uri output = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals(picker.getPackageName() + ".files", output.getAuthority());
        // the photo's file, made in the shared Pictures folder, that the picker scans when the camera is done
        String picture = picker.firstPage.photoUri;
        assertTrue(picture, new File(picture.substring("file:".length())).exists());
    }

    @Test
    public void theCameraButtonWithTheCameraRefusedOffersTheSettingsOnAColouredButton() throws Exception {
        CameraPreviewActivity camera = cameraWithPictures(1);
        GalleryPickerActivity picker = Robolectric.buildActivity(GalleryPickerActivity.class, openGallery(camera).intent).setup().get();
        // the camera asked for once before and refused
        PreferenceManager.getDefaultSharedPreferences(picker).edit().putBoolean("cameraRequested", true).commit();

        shadowOf(picker).clickMenuItem(R.id.gallery_camera);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        TextView settings = notice.findViewById(R.id.btn_ok);
        assertEquals(picker.getString(R.string.label_setting), settings.getText().toString());
        // its white label on the button's own colour (a drawable the dialog looks up by name)
        assertNotNull("the button has no background", settings.getBackground());
    }
}
