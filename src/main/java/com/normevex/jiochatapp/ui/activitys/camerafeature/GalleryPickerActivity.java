package com.normevex.jiochatapp.ui.activitys.camerafeature;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseLauncherActivity;
import com.normevex.jiochatapp.ui.activitys.MediaScanListener;

import java.util.ArrayList;
import java.util.Map;

import app.photo.preview.DelegatingCallback;
import app.photo.preview.GalleryTabListener;
import app.photo.preview.TabFragmentAdapter;
import camera.ImageFolderFragment;
import camera.ScanListener;

/**
 * The gallery picker the gallery builder (app.photo.preview.ClickListener.buildIntent) opens for a
 * result: two pages, the pictures (first) and the videos (second), each an ImageFolderFragment,
 * in a pager with tabs. A tap picks an item (ImageViewHolder; up to the builder's maxCount in
 * selection mode 2, else one); "done" returns the current page's picks as "selectedImages" (with
 * "isvideo"), the result the camera screen reads; a shot taken from here is returned the same way
 * once the media scanner has it (MediaScanListener, ScanListener).
 */
public class GalleryPickerActivity extends BaseLauncherActivity
        implements ImageFolderFragment.FragmentInteractionListener {
    public static GalleryPickerActivity instance;
    /** The loader groups the media into folders (DispatchTask 5): the builder's folder mode. */
    public static boolean D0;
    public static boolean foldersEnabled;
    public static int selectionMode;
    public static int sendButtonState;
    /** The camera action; its icon follows the tab (photo or video camera). */
    public static MenuItem actionMenuItem;

    public final ArrayList<String> tabTitles = new ArrayList<>();
    public int selectedTab;
    public boolean isFirstTab = true;
    public boolean customEmptyText;

    /** The pictures page and the videos page. */
    public ImageFolderFragment firstPage;
    public ImageFolderFragment secondPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        D0 = foldersEnabled;
        setContentView(R.layout.activity_gallery_picker);

        Intent intent = getIntent();
        ArrayList picked = intent.getParcelableArrayListExtra("selectedImages");
        firstPage = newPage(intent, false, picked);
        secondPage = newPage(intent, true, null);
        setTitleText(foldersEnabled ? intent.getStringExtra("folderTitle") : intent.getStringExtra("hint"));

        TabFragmentAdapter adapter = new TabFragmentAdapter(this, getSupportFragmentManager(), getLifecycle());
        adapter.addFragment(firstPage, getString(R.string.photo));
        adapter.addFragment(secondPage, getString(R.string.video));
        ViewPager2 pager = findViewById(R.id.gallery_pager);
        // Both pages stay alive: a tab change refreshes them both.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(adapter);
        TabLayout tabs = findViewById(R.id.gallery_tabs);
        new TabLayoutMediator(tabs, pager, new DelegatingCallback(this)).attach();
        tabs.addOnTabSelectedListener(new GalleryTabListener(this));
    }

    private static ImageFolderFragment newPage(Intent intent, boolean video, ArrayList picked) {
        ImageFolderFragment page = new ImageFolderFragment();
        page.videoMode = video;
        page.mode = intent.getIntExtra("maxCount", 1);
        page.captureDirName = intent.getStringExtra("cameraTitle");
        page.preloadedImages = new ArrayList();
        page.preloadedFolders = picked != null ? new ArrayList(picked) : new ArrayList();
        return page;
    }

    public final ImageFolderFragment currentPage() {
        return selectedTab == 0 ? firstPage : secondPage;
    }

    public void setTitleText(String text) {
        setTitle(text);
    }

    public void updateFolder(String folder) {
        setTitleText(folder);
    }

    public void refreshSelection() {
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gallery_picker, menu);
        actionMenuItem = menu.findItem(R.id.gallery_camera);
        actionMenuItem.setIcon(isFirstTab ? R.drawable.ic_gallery_photo_camera : R.drawable.ic_gallery_video_camera);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        ArrayList picked = currentPage().preloadedFolders;
        menu.findItem(R.id.gallery_done).setVisible(picked != null && !picked.isEmpty());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.gallery_done) {
            ImageFolderFragment page = currentPage();
            Intent data = new Intent();
            data.putParcelableArrayListExtra("selectedImages", page.preloadedFolders);
            data.putExtra("isvideo", page.videoMode);
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        if (item.getItemId() == R.id.gallery_camera) {
            currentPage().checkCameraPermission();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        ImageFolderFragment page = currentPage();
        // Inside a folder, back returns to the folder grid; otherwise the picker closes unpicked.
        boolean inFolder = foldersEnabled && !page.isFolderMode();
        page.handleBack();
        if (!inFolder) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPermissionRequestResult(Map map, int requestCode) {
        // 0: the camera (ImageFolderFragment.checkCameraPermission); the storage request (10) is
        // answered by the pages' own reload on resume.
        if (requestCode == 0 && Boolean.TRUE.equals(map.get(android.Manifest.permission.CAMERA))) {
            currentPage().launchCamera();
        }
    }

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode != RESULT_OK) {
            return;
        }
        ImageFolderFragment page = currentPage();
        if (requestCode == 2000 && page.photoUri != null) {
            // The photo the camera wrote to ImageFolderFragment.launchCamera's file.
            MediaScannerConnection.scanFile(this, new String[]{Uri.parse(page.photoUri).getPath()}, null, new MediaScanListener(page, 1));
        } else if (requestCode == 1 && intent != null && intent.getData() != null) {
            // The video the camera app stored: its file is read back from the address it gave.
            Uri video = intent.getData();
            MediaScannerConnection.scanFile(this, new String[]{video.getPath()}, null, new ScanListener(page, video));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
            actionMenuItem = null;
        }
    }
}
