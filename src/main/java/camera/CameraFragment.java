/*
 * Camera screen that shows a live preview, switches lens and flash, opens a gallery picker and
 * sends chosen media to a preview activity. bindViews wires the views and registers
 * CameraCallback. onResume starts the camera through a delayed CameraTask once the camera
 * permission is granted, while onPause and a CameraStop broadcast stop it. Gallery results under
 * request 2000 pass through createBundle into openPreview, which defers the launch during a call
 * and replays it on a later resume. processPhotoBytes turns encoded picture bytes into an upright
 * JPEG file in albumDir, and flashMode together with facing drive updateFlash.
 */
package camera;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.clevertap.android.sdk.inapp.ScreenTouchListener;
import com.google.android.cameraview.CameraView;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.camerafeature.PhotoVideoPreviewActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.PermissionUtils;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;

import android.media.ExifInterface;

import app.contacts.BaseFragment;
import app.core.RcsAppContext;
import app.socket.AnalyticsTracker;
import app.photo.preview.GalleryBuilder;
import app.group.actions.ActionClickListener;
import app.swipe.list.CallLogLongClickListener;
import logging.ViewHelper;
import photofilter.PermissionHelper;
import photofilter.PermissionResultListener;
import com.normevex.jiochatapp.R;

public class CameraFragment extends BaseFragment implements View.OnClickListener, PermissionResultListener {
    /**
     * Flash values passed to the camera view, indexed by flashMode minus one in updateFlash: mode
     * 1 uses 3, mode 2 uses 1 and mode 3 uses 0.
     */
    public static final int[] FLASH_MODES = new int[]{3, 1, 0};
    public PermissionHelper helper;
    public ImageView switchCameraButton, flashButton, captureButton, recordIndicator, galleryButton;
    public CameraView cameraView;
    public TextView timerText;
    public TextView hintText;
    public ProgressBar progressBar;
    public View idleView;
    /**
     * Runs the delayed camera start, the timer ticks and CameraCallback's 500 ms task; the
     * CameraStop broadcast clears every pending callback on it.
     */
    public final Handler handler = new Handler();
    /**
     * Created lazily by CameraCallback.onPictureTaken, then shut down and cleared in onDestroy, so
     * a later picture would build a new thread.
     */
    public Handler backgroundHandler;
    /**
     * The fragment's own record of the lens, 0 or 1, toggled by the switch button; updateFlash
     * only changes the flash while it is 0.
     */
    public int facing = 0;
    /**
     * Checked by CameraCallback.onVideoRecorded; while it is null, a finished recording is ignored
     * there.
     */
    public File videoFile = null;
    /**
     * Size threshold in megabytes; CameraCallback converts it with 1024 × 1024 to 314572 bytes.
     */
    public final double maxSizeMb = 0.3;
    /**
     * Handed to the gallery picker as its current selection.
     */
    public final ArrayList selectedImages = new ArrayList();
    /**
     * Request code for the gallery picker; handleActivityResult acts on it only together with
     * result code -1.
     */
    public final int requestCode = 2000;
    public boolean autoFocused = false;
    public final float[] focusPoint = new float[2];
    public AutoFocusListener autoFocusListener = null;
    /**
     * Set when a gallery result arrives, so the following onResume skips starting the camera,
     * resetting views and replaying a pending preview; onResume clears it again.
     */
    public boolean skipResume = false;
    public boolean calledFromAttachment = false;
    public boolean photoOnly = false;
    /**
     * Together with pendingBundle, holds a preview that openPreview deferred during a call until
     * onResume replays it.
     */
    public boolean pendingPreview = false;
    public Bundle pendingBundle = null;
    public File albumDir = null;
    /**
     * Starts at 3 and cycles 1, 2, 3 and back to 1 on each flash button tap.
     */
    public int flashMode = 3;
    /**
     * Timer base read by CameraTask; it is set when the fragment is constructed.
     */
    public long startTime = SystemClock.uptimeMillis();
    /**
     * Kind 1 task, the self-reposting elapsed-time timer.
     */
    public final CameraTask timerTask;
    public String lastPhotoPath = null;
    public final CameraCallback cameraCallback;

    public CameraFragment() {
        this.timerTask = new CameraTask(this, 1);
        this.cameraCallback = new CameraCallback(this);
    }

    /**
     * Rotates by a positive angle and returns the input untouched only when frontCamera is false
     * and no rotation is asked; with frontCamera true a new bitmap is built even for 0 degrees,
     * using an identity matrix.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int i, boolean frontCamera) {
        Matrix matrix = new Matrix();
        if (i > 0) {
            matrix.postRotate((float) i);
        }
        if (!frontCamera && i <= 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public final void onDataReceived(Map map, int i) {
        if (i == 0) {
            if (map.containsKey("android.permission.CAMERA")) {
                if (((Boolean) map.get("android.permission.CAMERA")).booleanValue() && !albumDir.exists()) {
                    albumDir.mkdirs();
                }
            }
        } else if (map.containsKey("android.permission.CAMERA") && ((Boolean) map.get("android.permission.CAMERA")).booleanValue() && map.containsKey("android.permission.RECORD_AUDIO") && ((Boolean) map.get("android.permission.RECORD_AUDIO")).booleanValue() && !albumDir.exists()) {
            albumDir.mkdirs();
        }
        // Leave the screen when a permission was denied
        if (map.containsValue(Boolean.FALSE)) {
            // A detached fragment makes requireActivity throw IllegalStateException, which is
            // ignored so that a late result does not crash.
            try {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).onBackPressed();
                } else {
                    requireActivity().onBackPressed();
                }
            } catch (IllegalStateException ignored) {
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The permission helper is bound to the host activity each time the fragment attaches.
        this.helper = new PermissionHelper(getActivity(), this);
    }

    /**
     * Handles the gallery picker under request 2000 and the preview activity under request 89,
     * which openPreview starts; a null gallery intent and any result code other than -1 are
     * ignored.
     */
    @Override
    public final void handleActivityResult(int i, int resultCode, Intent intent) {
        if (i == this.requestCode && resultCode == -1) {
            if (intent != null) {
                ArrayList parcelableArrayListExtra = intent.getParcelableArrayListExtra("selectedImages");
                boolean booleanExtra = intent.getBooleanExtra("isvideo", false);
                // Set before openPreview, so the onResume that follows this result neither starts
                // the camera nor replays another pending preview.
                skipResume = true;
                openPreview(createBundle(booleanExtra, parcelableArrayListExtra, false));
            }
        } else if (i == 89 && resultCode == -1) {
            // A -1 result from the preview finishes the host activity and re-enables capture.
            requireActivity().finish();
            ImageView imageView = captureButton;
            if (imageView != null) {
                imageView.setEnabled(true);
            }
        }
    }

    @Override
    public final boolean isBroadcastEnabled() {
        return true;
    }

    /**
     * CameraStop is the only action registered, and onReceive reacts only to it.
     */
    @Override
    public final void configureFilter(IntentFilter intentFilter) {
        intentFilter.addAction("CameraStop");
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera_switch_button:
                if (cameraView != null) {
                    if (captureButton != null) {
                        captureButton.setEnabled(true);
                    }
                    // Toggles between 0 and 1 based on the camera view's current facing; the
                    // analytics event fires only when leaving facing 0.
                    int currentFacing = cameraView.getFacing();
                    if (currentFacing == 0) {
                        AnalyticsTracker.getInstance().trackEvent("Selfie_Camera");
                    }
                    try {
                        cameraView.setFacing(currentFacing == 1 ? 0 : 1);
                    } catch (Exception ignored) {
                    }
                }
                // Flash is only offered for the back camera
                if (facing == 0) {
                    flashButton.setVisibility(View.GONE);
                    facing = 1;
                } else {
                    flashButton.setVisibility(View.VISIBLE);
                    facing = 0;
                }
                return;
            case R.id.camera_flash_button:
                if (captureButton != null) {
                    captureButton.setEnabled(true);
                }
                // A flashMode outside 1 to 3 is left unchanged, and updateFlash then does nothing
                // for it.
                int i2 = this.flashMode;
                if (i2 == 1) {
                    this.flashMode = 2;
                } else if (i2 == 2) {
                    this.flashMode = 3;
                } else if (i2 == 3) {
                    this.flashMode = 1;
                }
                updateFlash();
                return;
            case R.id.camera_gallery_button:
                openGallery();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.backgroundHandler != null) {
            // quitSafely lets messages already due on the background looper run before the thread
            // ends; the field is then cleared.
            this.backgroundHandler.getLooper().quitSafely();
            this.backgroundHandler = null;
        }
    }

    @Override
    public final void onPause() {
        // Stops only an opened camera and hides the view; an IllegalStateException from stop is
        // ignored.
        if (cameraView != null && cameraView.isCameraOpened()) {
            try {
                cameraView.stop();
            } catch (IllegalStateException ignored) {
            }
            cameraView.setVisibility(View.GONE);
        }
        super.onPause();
    }

    @Override
    public final void onReceive(String action, int i, Bundle bundle) {
        if (action.equals("CameraStop")) {
            try {
                Handler handler = this.handler;
                if (handler != null) {
                    // Passing null removes every pending callback and message, including the
                    // delayed camera start and the timer ticks.
                    handler.removeCallbacksAndMessages(null);
                }
            } catch (Exception ignored) {
            }
            if (cameraView != null && cameraView.isCameraOpened()) {
                try {
                    cameraView.stop();
                } catch (IllegalStateException ignored) {
                }
                cameraView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When the offline check returns true, nothing below runs and skipResume also stays set.
        if (!ChatTextFormatter.checkOfflineToast(getContext())) {
            if (!this.skipResume) {
                if (getActivity() != null) {
                    // The camera starts only under MainActivity or in the attachment flow, while
                    // resetViews runs for any attached host.
                    if ((getActivity() instanceof MainActivity) || calledFromAttachment) {
                        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA") == 0) {
                            // checkSelfPermission returns 0 when granted; the 300 ms delay goes
                            // through handler, so a CameraStop broadcast can still cancel the
                            // start.
                            this.handler.postDelayed(new CameraTask(this, 0), 300);
                        } else if (!PermissionUtils.hasCameraPermission(getActivity()) || !PermissionUtils.hasStoragePermission(getActivity())) {
                            // Permissions are requested only when the camera or storage check
                            // reports them missing.
                            PermissionUtils.requestCameraPermissions(getActivity());
                        }
                    }
                    resetViews();
                }
                if (this.pendingPreview && this.pendingBundle != null) {
                    openPreview(this.pendingBundle);
                }
            }
            // Cleared on each resume past the offline check, so a gallery result skips exactly one
            // resume.
            this.skipResume = false;
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131558875;
    }

    @Override
    public final void setupNavBar(NavBarLayout navBarLayout) {
    }

    /**
     * Every view is looked up before the flag checks; only captureButton is null-checked, so the
     * layout must contain each other view found here.
     */
    @Override
    public final void bindViews(LayoutInflater layoutInflater, ViewGroup viewGroup, final View view, Bundle bundle) {
        cameraView = view.findViewById(R.id.camera_view);
        this.progressBar = view.findViewById(R.id.camera_progress_bar);
        this.idleView = view.findViewById(R.id.chat_input_fragment_cancel_button);
        this.timerText = view.findViewById(R.id.camera_timer_text);
        this.captureButton = view.findViewById(R.id.camera_capture_button);
        this.recordIndicator = view.findViewById(R.id.camera_record_indicator);
        this.flashButton = view.findViewById(R.id.camera_flash_button);
        this.switchCameraButton = view.findViewById(R.id.camera_switch_button);
        this.galleryButton = view.findViewById(R.id.camera_gallery_button);
        this.timerText.setVisibility(View.GONE);
        this.hintText = view.findViewById(R.id.camera_hint_text);
        this.switchCameraButton.setOnClickListener(this);
        if (this.captureButton != null) {
            this.captureButton.setOnLongClickListener(new CallLogLongClickListener(this, 8));
            this.captureButton.setOnClickListener(new ActionClickListener(this, 28));
        }
        this.flashButton.setOnClickListener(this);
        this.galleryButton.setOnClickListener(this);
        // photoOnly hides the gallery button and changes the hint; further down it also forces
        // facing 1 and hides the flash button.
        if (this.photoOnly) {
            this.galleryButton.setVisibility(View.GONE);
            this.hintText.setText("Tap for photo");
        }
        ViewHelper.setupAccessibility(this.captureButton);
        this.cameraView.addCallback(this.cameraCallback);
        // Directory for saved photos; onDataReceived creates it once the permissions are granted.
        this.albumDir = new File(PathUtils.getPath(getContext(), Directory.DIR_ALBUM_IMAGE));
        view.setOnTouchListener(new ScreenTouchListener(this, 14));
        if (this.photoOnly) {
            this.cameraView.setFacing(1);
            this.facing = 1;
            this.flashButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setupContent() {
        if (getArguments() != null) {
            // The flag defaults to false when the argument is missing.
            this.calledFromAttachment = getArguments().getBoolean("IS_CALLED_FROM_ATTACHMENT", false);
        }
    }

    /**
     * Uses the same keys that handleActivityResult reads from the gallery result, and always adds
     * the attachment flag.
     */
    public final Bundle createBundle(boolean isVideo, ArrayList arrayList, boolean isFromVideo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isvideo", isVideo);
        bundle.putParcelableArrayList("selectedImages", arrayList);
        bundle.putBoolean("isfromvideo", isFromVideo);
        bundle.putBoolean("IS_CALLED_FROM_ATTACHMENT", calledFromAttachment);
        return bundle;
    }

    public final String saveBitmap(Bitmap bitmap) {
        try {
            // The file name is the app name, an underscore, the current epoch milliseconds and
            // .jpg, inside albumDir.
            File file = new File(this.albumDir.getAbsolutePath(), getString(com.galsavik.jioads.R.string.app_name) + "_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream fileOutputStream = new FileOutputStream(file)) {
                // Quality 100 is the highest JPEG quality.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            }
            return file.getAbsolutePath();
        } catch (Exception ignored) {
            // Any failure, including a null or missing albumDir, yields an empty path instead of
            // throwing.
            return "";
        }
    }

    /**
     * INVISIBLE keeps the record indicator's space in the layout, unlike GONE on the timer.
     */
    public final void resetViews() {
        this.timerText.setVisibility(View.GONE);
        this.recordIndicator.setVisibility(View.INVISIBLE);
        this.idleView.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the EXIF orientation, decodes the bytes, rotates, saves through saveBitmap and returns
     * the path, or an empty string when decoding or saving fails.
     */
    public final String processPhotoBytes(byte[] data) {
        int attributeInt;
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        try {
            // The InputStream constructor of ExifInterface needs API 24, so older devices use
            // orientation 0.
            if (Build.VERSION.SDK_INT >= 24) {
                attributeInt = new ExifInterface(byteArrayInputStream).getAttributeInt("Orientation", 0);
            } else {
                attributeInt = 0;
            }
        } catch (Exception ignored) {
            attributeInt = 0;
        }
        String path = "";
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPurgeable = true;
            decodeOptions.inInputShareable = true;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inJustDecodeBounds = false;
            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
            Bitmap bitmap;
            // Turn the picture upright according to its EXIF orientation
            if (attributeInt == 6) {
                // Orientation 6 gives 90 degrees, 3 gives 180 and 8 gives 270; any value other
                // than 0, 1, 3, 6 and 8 keeps the decoded bitmap as it is.
                bitmap = rotateBitmap(decodeByteArray, 90, this.cameraView.getFacing() == 1);
            } else if (attributeInt == 3) {
                bitmap = rotateBitmap(decodeByteArray, 180, this.cameraView.getFacing() == 1);
            } else if (attributeInt == 8) {
                bitmap = rotateBitmap(decodeByteArray, 270, this.cameraView.getFacing() == 1);
            } else if (attributeInt == 0 || attributeInt == 1) {
                bitmap = rotateBitmap(decodeByteArray, 0, this.cameraView.getFacing() == 1);
            } else {
                bitmap = decodeByteArray;
            }
            // Both bitmaps are recycled after saving, so the file on disk is the only result kept.
            path = saveBitmap(bitmap);
            if (decodeByteArray != null) {
                decodeByteArray.recycle();
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
        } catch (Exception ignored) {
        }
        return path;
    }

    /**
     * Launches PhotoVideoPreviewActivity with request 89 through the host, which must be a
     * BaseActivity because of the cast; a detached fragment does nothing.
     */
    public final void openPreview(Bundle bundle) {
        if (getActivity() == null) {
            return;
        }
        // During a call keep the bundle and show the preview on a later resume
        if (RcsAppContext.instance.getCallManager().isInCall()) {
            this.pendingBundle = bundle;
            this.pendingPreview = true;
            return;
        }
        // Clearing the flag before launching keeps onResume from opening the same bundle again.
        this.pendingPreview = false;
        Intent intent = new Intent(getActivity(), PhotoVideoPreviewActivity.class);
        intent.putExtras(bundle);
        ((BaseActivity) getActivity()).launchActivityForResult(intent, 89);
        if (this.captureButton != null) {
            this.captureButton.setEnabled(true);
        }
    }

    public final void openGallery() {
        // Opens the picker for up to 9 images with video off and the camera option on,
        // preselecting selectedImages; the result comes back to handleActivityResult under request
        // 2000.
        AnalyticsTracker.getInstance().trackEvent("Camera_Gallery_Arrow");
        GalleryBuilder galleryBuilder = new GalleryBuilder(this);
        galleryBuilder.showCameraOption = true;
        galleryBuilder.folderTitle = "Folder";
        galleryBuilder.hint = "Tap to select";
        galleryBuilder.mode = 2;
        galleryBuilder.maxCount = 9;
        galleryBuilder.videoEnabled = false;
        galleryBuilder.cameraTitle = "Camera";
        galleryBuilder.selectedImages = this.selectedImages;
        galleryBuilder.start(this.requestCode);
    }

    @Override
    public final void onFilterCancelled() {
    }

    @Override
    public final void onFilterAction(int i) {
        if (i == 1 && !this.photoOnly) {
            openGallery();
        }
    }

    public final void updateFlash() {
        // With flashMode 2 and facing 0 it passes FLASH_MODES[1], value 1, and shows the flash-on
        // icon; with facing 1 nothing changes, and errors from the camera view are ignored.
        if (cameraView != null) {
            try {
                if (facing == 0) {
                    if (flashMode == 1) {
                        cameraView.setFlash(FLASH_MODES[0]);
                        this.flashButton.setImageResource(R.drawable.camera_flash_auto);
                    } else if (flashMode == 2) {
                        cameraView.setFlash(FLASH_MODES[1]);
                        this.flashButton.setImageResource(R.drawable.camera_flash_on);
                    } else if (flashMode == 3) {
                        cameraView.setFlash(FLASH_MODES[2]);
                        this.flashButton.setImageResource(R.drawable.camera_flash_off);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
}
