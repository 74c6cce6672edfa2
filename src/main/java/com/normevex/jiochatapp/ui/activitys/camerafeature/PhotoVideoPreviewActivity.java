/*
 * Shows photos, or a video, full screen for review before sending. The intent's image list is
 * paged through a ViewPager whose adapter is built from this activity, and each page's editor
 * state is looked up in pageFragments using the pager's current item as key. Back presses and the
 * filter callbacks close whichever editing layer is open on the current page before back leaves
 * the screen, and they show or hide the top bar, bottom bar and control button as one group. For a
 * single photo, the crop menu item passes the current page's file to the cropper through a
 * FileProvider URI. The cropped result returns through onRegisterActivityResult and is drawn into
 * resultImageView.
 */
package com.normevex.jiochatapp.ui.activitys.camerafeature;

import com.theartofdev.edmodo.cropper.CropImage;

import app.imaging.ImageUtils;
import app.socket.AnalyticsTracker;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.c_2;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;


import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.camerafeature.Image;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import java.util.Objects;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import photofilter.PermissionHelper;
import photofilter.PermissionResultListener;


import app.photo.preview.PageChangeListener;
import app.photo.preview.PreviewPagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.io.FileUtils;
import phonetype.ScreenUtils;
import app.photo.edit.PhotoEditorState;

public class PhotoVideoPreviewActivity extends BaseActivity implements PermissionResultListener {

    public ViewPager viewPager;
    /**
     * Replaced in initData by the intent's "selectedImages" list, which may be null. The first
     * entry's description becomes the caption, and the crop menu item shows only when the list
     * holds exactly one item.
     */
    public ArrayList<Image> selectedImages = new ArrayList<>();
    public String caption = "";
    public boolean isVideo = false;
    /** Whether the preview's video counts as playing: the prepared listener then pauses it, else starts it. */
    public boolean isPlaying;
    public boolean isFromVideo = false;
    public PhotoVideoPreviewActivity activityInstance;

    public int pageCount;

    /**
     * initData deletes the files already listed here, if a list exists, and then starts a new
     * empty list.
     */
    public ArrayList pendingDeletePaths = null;
    public boolean isPaused = false;
    public boolean isCalledFromAttachment = false;
    /**
     * Path from the "CEPH_PATH" extra. FileUtils deletes that file when back finally leaves the
     * screen.
     */
    public String cephPath = null;
    /**
     * FileProvider URI of the image most recently sent to the cropper. It is static, so every
     * instance of this activity shares it.
     */
    public static Uri lastCropUri;
    /**
     * File path of the last cropped image. initData resets it to null, and the cropped thumbnail
     * is drawn only when it is set.
     */
    public String resultImagePath;
    public String currentImagePath;
    public Bitmap resultBitmap;
    public ImageView resultImageView;
    public LinearLayout topBar;
    public LinearLayout bottomBar;
    public ImageView controlButton;
    /**
     * Editor state for each page, read with the pager's current item as key. A page with no entry
     * yields null: back handling and cropCurrentImage check for that, but the filter callbacks
     * dereference the result directly.
     */
    public final HashMap pageFragments = new HashMap();
    public PermissionHelper previewPresenter;
    public FrameLayout filterOverlay;

    public PhotoVideoPreviewActivity() {
        new Handler();
    }

    /**
     * Sets one View visibility constant, such as View.GONE, on the bottom bar, top bar and control
     * button together. The getClass() call throws a NullPointerException while viewPager is still
     * unbound, so the views must already be bound from the layout.
     */
    public final void handleControlsVisibility(int visibility) {
        viewPager.getClass();
        bottomBar.setVisibility(visibility);
        topBar.setVisibility(visibility);
        controlButton.setVisibility(visibility);
    }

    @Override
    public final void findViewById() {
        viewPager = findViewById(R.id.image_list_view_pager);
        viewPager.addOnPageChangeListener(new PageChangeListener(this, 0));
        filterOverlay = findViewById(R.id.vs_filters_panel);
        topBar = findViewById(R.id.photo_view_title_layout);
        bottomBar = findViewById(R.id.preview_bottom_container);
        controlButton = findViewById(R.id.photo_control_button);
        previewPresenter = new PermissionHelper(this, this);
    }

    @Override
    public final void initTitle(NavBarLayout layout) {
        // The navigation bar is hidden; the screen's own topBar takes its place.
        layout.setVisibility(View.GONE);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // getParcelableArrayListExtra returns null when the extra is absent, which is why the
        // caption step below checks for null and for an empty list.
        selectedImages = (ArrayList) intent.getParcelableArrayListExtra("selectedImages");
        isVideo = intent.getBooleanExtra("isvideo", false);
        isFromVideo = intent.getBooleanExtra("isfromvideo", false);
        isCalledFromAttachment = intent.getBooleanExtra("IS_CALLED_FROM_ATTACHMENT", false);
        cephPath = intent.getStringExtra("CEPH_PATH");
        intent.getStringExtra("message_id");

        PreviewPagerAdapter pagerAdapter = new PreviewPagerAdapter(this, this);
        viewPager.setAdapter(pagerAdapter);

        // Keeps up to six pages on each side of the current one attached, so nearby pages are not
        // torn down while swiping.
        viewPager.setOffscreenPageLimit(6);
        resultImagePath = null;

        ArrayList oldPaths = pendingDeletePaths;
        if (oldPaths == null) {
            pendingDeletePaths = new ArrayList();
        } else {
            for (String path : (ArrayList<String>) oldPaths) {
                try {
                    new File(path).delete();
                    pendingDeletePaths.remove(0);
                } catch (Exception e) {
                    // Ignore exception.
                }
            }
            pendingDeletePaths = null;
            pendingDeletePaths = new ArrayList();
        }

        if (selectedImages != null && selectedImages.size() > 0) {
            // The caption is taken from the first image only, whatever the list's size.
            caption = ((Image) selectedImages.get(0)).description;
        }

        controlButton.setOnClickListener(new c_2(this, 18));
    }

    /**
     * Does nothing for a video, or when the current page has no editor state. Otherwise it exposes
     * the page's image file under the app's FileProvider authority and starts CropImageActivity
     * with request code 203, which onRegisterActivityResult matches. Any exception while building
     * the URI or launching is swallowed, so a failure leaves the screen as it was.
     */
    public final void cropCurrentImage() {
        if (!isVideo) {
            int currentItem = viewPager.getCurrentItem();
            PhotoEditorState editor = (PhotoEditorState) pageFragments.get(currentItem);
            if (editor != null) {
                String imagePath = editor.imagePath;
                currentImagePath = imagePath;
                try {
                    File imageFile = new File(imagePath);
                    Uri fileUri = FileProvider.getUriForFile(this, "com.normevex.jiochatapp.files", imageFile);
                    lastCropUri = FileProvider.getUriForFile(this, "com.normevex.jiochatapp.files", new File(currentImagePath));

                    CropImageOptions cropOptions = new CropImageOptions();
                    cropOptions.m = 1;
                    cropOptions.n = 1;
                    cropOptions.l = true;
                    cropOptions.P = false;
                    cropOptions.U = getString(R.string.edit);
                    cropOptions.a();

                    Intent intent = new Intent();
                    intent.setClass(this, CropImageActivity.class);
                    Bundle bd = new Bundle();
                    // The source URI and the options go in a nested bundle under the cropper's own
                    // extra keys, and that bundle is then stored under "CROP_IMAGE_EXTRA_BUNDLE".
                    bd.putParcelable("CROP_IMAGE_EXTRA_SOURCE", fileUri);
                    bd.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions);
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bd);
                    launchActivityForResult(intent, 203);

                    Objects.toString(lastCropUri);
                } catch (Exception ex) {}
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ac_photo_preview_list_view_pager;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_CHAT_IMAGE_VIDEO_MESSAGE_DELETE_REFRESH");
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Sets WindowManager.LayoutParams.FLAG_FULLSCREEN (1024) as both value and mask, before
        // the base class's onCreate runs.
        getWindow().setFlags(1024, 1024);
        super.onCreate(savedInstanceState);
        activityInstance = this;
    }

    @Override
    public final void onPause() {
        isPaused = true;
        super.onPause();
        int currentItem = viewPager.getCurrentItem();
        PhotoEditorState editor = (PhotoEditorState) pageFragments.get(currentItem);
        if (editor != null && editor.textInput != null) {
            InputMethodManager imm = (InputMethodManager) editor.activity.getSystemService("input_method");
            imm.hideSoftInputFromWindow(editor.textInput.getWindowToken(), 0);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onBackPressed() {
        topBar.setVisibility(View.VISIBLE);
        int currentItem = viewPager.getCurrentItem();
        // A visible bottom bar hides the whole control group here, so each branch below that keeps
        // the screen open has to show the controls again.
        if (!isVideo && bottomBar.getVisibility() == View.VISIBLE) {
            handleControlsVisibility(View.GONE);
        }

        PhotoEditorState editor = (PhotoEditorState) pageFragments.get(currentItem);
        if (!isVideo && editor != null && editor.panel.getVisibility() == View.VISIBLE) {
            editor.setFilterVisibility(View.GONE);
            handleControlsVisibility(View.VISIBLE);
        } else if (!isVideo && filterOverlay.getVisibility() == View.VISIBLE) {
            filterOverlay.setVisibility(View.GONE);
            if (editor != null) {
                // Closing the filter overlay brings the current page's tool panel back.
                editor.toolPanel.setVisibility(View.VISIBLE);
            }
            handleControlsVisibility(View.VISIBLE);
        } else if (!isVideo && editor != null && editor.stickerList.getVisibility() == View.VISIBLE) {
            editor.setScribbleMode(false);
            handleControlsVisibility(View.VISIBLE);
        } else {
            String path = cephPath;
            if (path != null) {
                FileUtils.deleteFile(path);
            }
            super.onBackPressed();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.crop_menu, menu);
        // Crop is offered only for a single photo. With several images, or with a video, the item
        // is hidden.
        menu.findItem(R.id.crop_ext).setVisible(!isVideo && (selectedImages.size() == 1));
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.crop_ext) {
            int currentItem = viewPager.getCurrentItem();
            cropCurrentImage();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 203) {
            CropImage.ActivityResult result = ScreenUtils.getCropResult(data);
            Uri croppedUri = resultCode == -1 ? result.uri : null;
            if (resultCode == 204) {
                result.getClass();
            }
            if (croppedUri != null && !TextUtils.isEmpty(croppedUri.toString())) {
                if (croppedUri.toString().startsWith("content://")) {
                    // A content URI is resolved to a file path first; the thumbnail below is
                    // loaded only when resultImagePath is set.
                    resultImagePath = ChatTextFormatter.getPathFromUri(this, croppedUri);
                    resultBitmap = BitmapFactory.decodeFile(resultImagePath, ImageUtils.decodeOptions());
                } else {
                    resultImagePath = croppedUri.getPath();
                    resultBitmap = BitmapFactory.decodeFile(resultImagePath, ImageUtils.decodeOptions());
                }
                if (resultBitmap != null && resultImageView != null && resultImagePath != null) {
                    // Glide's scale-only transform (strategy, transformation, required): the
                    // thumbnail fits inside the view without being enlarged.
                    RequestOptions options = new RequestOptions().centerInside();
                    // The path is parsed as a URI again and its path component is loaded; a plain
                    // absolute path such as /a/b.jpg comes back unchanged.
                    Glide.with(this)
                            .load(new File(Uri.parse(resultImagePath).getPath()))
                            .apply(options)
                            .into(resultImageView);
                }
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        viewPager.getClass();
        // The static PhotoEditorState.listener is cleared when the screen is destroyed, because a
        // static field outlives the activity.
        PhotoEditorState.listener = null;
        super.onDestroy();
    }

    @Override
    public final void onPermissionRequestResult(Map permissions, int requestCode) {}

    @Override
    public final void onFilterCancelled() {
        int currentItem = viewPager.getCurrentItem();
        handleControlsVisibility(View.VISIBLE);
        ((PhotoEditorState) pageFragments.get(currentItem)).setFilterVisibility(View.GONE);
    }

    @Override
    public final void onFilterAction(int action) {
        int currentItem = viewPager.getCurrentItem();
        if (action != 1) {
            handleControlsVisibility(View.VISIBLE);
            ((PhotoEditorState) pageFragments.get(currentItem)).setFilterVisibility(View.GONE);
        } else {
            handleControlsVisibility(View.GONE);
            ((PhotoEditorState) pageFragments.get(currentItem)).setFilterVisibility(View.VISIBLE);
            AnalyticsTracker.getInstance().trackEvent("Edit_Img_Filter");
        }
    }
}
