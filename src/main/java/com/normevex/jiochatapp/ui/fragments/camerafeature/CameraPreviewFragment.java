/*
 * Runs a camera screen: a live CameraView preview, single-tap photo capture, a flash mode switch,
 * a front/back switch and a way into a gallery picker, with the chosen or captured media passed on
 * to PhotoVideoPreviewActivity. createView wires the views and mCallback. onPause or a
 * "CameraStop" broadcast stops the preview and sets isMinPressed, and the next qualifying onResume
 * restarts it after a delay. A tap on the capture button runs captureImage, then takePicture, then
 * mCallback.onPictureTaken, which starts a SavePicTask. Picker results arrive in onActivityResult
 * and go to showPreviewPage, which holds the bundle in tempBundle while a call is active.
 */
package com.normevex.jiochatapp.ui.fragments.camerafeature;

import com.normevex.jiochatapp.config.Directory;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.StatFs;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.api.utils.FinLog;
import toast.ToastUtils;
import com.crashlytics.android.Crashlytics;
import com.google.android.cameraview.CameraView;
import com.google.android.cameraview.CameraView.Callback;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.analytics.Analytics;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.model.camerafeature.Image;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.camerafeature.MultimediaPicker;
import com.normevex.jiochatapp.ui.activitys.camerafeature.PhotoVideoPreviewActivity;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.normevex.jiochatapp.utils.camerafeature.utils.CameraPreviewSwipeScreen;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CameraPreviewFragment extends BaseFragment implements View.OnClickListener, CameraPreviewSwipeScreen.SimpleGestureListener {

    View buttonsLayout;

    ImageView imgCaptureSmall,
            imgCaptureBig;

    /**
     * Main-thread handler that runs both the delayed preview restart from onResume and the
     * updateTimerThread loop; onPause and onReceive clear every callback on it.
     */
    Handler customHandler = new Handler();
    /**
     * 0 while the flash button is shown, 1 while it is hidden; the camera switch and mini-app mode
     * flip it, and refreshCamera only applies flash modes while it is 0.
     */
    int flag = 0;
    TextView textCounter;
    File tempFile = null;
    private TextView hintTextView;
    CameraPreviewSwipeScreen detector;
    double MIN_VIDEO_SIZE_UPLOAD = 0.30;
    private ArrayList<Image> images = new ArrayList<>();
    private int REQUEST_CODE_PICKER = 2000;
    private ImageView imageUp;
    ImageView imgFlashOnOff;
    private int mPhotoAngle = 90;
    private static final float SCALE_FACTOR = 1.5f;

    ProgressBar mPhotoProgress;
    boolean cameraFocus = false;
    float[] lastTouchDownXY = new float[2];
    Camera.AutoFocusCallback AutoFocusCallback = null;
    boolean isFromGallery = false;
    private boolean isFromAttachment = false;
    OrientationEventListener myOrientationEventListener;
    /**
     * Static, so its value is shared by every instance: cameraRelease sets it and callCameraStart
     * clears it.
     */
    static boolean isBackPressed;
    /**
     * Indexed by flashType minus one in refreshCamera: flashType 1 uses 3, 2 uses 1 and 3 uses 0.
     */
    private static final int[] FLASH_OPTIONS = {3, 1, 0};
    CameraView mCameraView;
    private Handler mBackgroundHandler;
    private ImageView imgSwipeCamera;
    private SavePicTask savePicTask;
    private SaveVideoTask saveVideoTask = null;
    String mediaFileName = null;
    /**
     * Set when the preview is stopped by onPause or by the CameraStop broadcast, and read by
     * onResume to decide whether to restart the camera.
     */
    private boolean isMinPressed;

    @Override
    public int getLayoutId() {
        return R.layout.photo_camera_preview;
    }

    @Override
    public void onResume() {
        super.onResume();
        isFromGallery = false;

        // The && parts bind before ||, so the block runs when isFromAttachment is true, or when
        // the host is MainActivity showing tab 0 after a stop that set isMinPressed.
        if (getActivity() instanceof MainActivity
                && ((MainActivity) getActivity()).getCurrentTabIndex() == 0 && isMinPressed || isFromAttachment) {

            // Without camera permission the screen backs out and does no restart; onBackPressed
            // can throw IllegalStateException if the activity state is already saved, so that
            // exception is logged.
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                try {
                    getActivity().onBackPressed();
                } catch (IllegalStateException e) {
                    FinLog.logException(e);
                }
                return;
            } else {
                // The restart is posted 500 ms later, not run at once; onPause or CameraStop
                // remove this runnable if they arrive before it fires.
                customHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // restart the preview once the fragment is visible again
                        callCameraStart();
                    }
                }, 500);
                refreshViewAfterResume();
                isMinPressed = false;
            }
        }
        if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).getCurrentTabIndex() == 0) ((MainActivity) getActivity()).setFullscreen();
        // Retries a preview that showPreviewPage deferred during a call; if the call is still on,
        // showPreviewPage stores the bundle again and the retry waits for the next resume.
        if (isHDCallGoingOn && tempBundle != null) {
            showPreviewPage(tempBundle);
        }
    }

    /**
     * Resets the capture UI to its idle state: counter hidden, big capture image invisible, button
     * row shown.
     */
    final void refreshViewAfterResume() {
        textCounter.setVisibility(View.GONE);
        imgCaptureBig.setVisibility(View.INVISIBLE);
        buttonsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initTitle(NavBarLayout navBarLayout) {

    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container,
                           View contentView, Bundle savedInstanceState) {
        // Nothing is set up for a detached or finishing activity, so the fields stay null;
        // stopCamera and refreshCamera check mCameraView for null.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        isMinPressed = false;
        mCameraView = contentView.findViewById(R.id.preview);
        mPhotoProgress = contentView.findViewById(R.id.photo_progress);

        FinLog.d("CameraPreviewFragment","onCreateView start");
        detector = new CameraPreviewSwipeScreen(getActivity(), this);
        initControls(contentView);
        mCameraView.addCallback(mCallback);
        folder = new File(DirectoryBuilder.getDirectoryPath(RcsAppContext.instance.getContext(), Directory.DIR_ALBUM_IMAGE));
        // Every touch on the content view goes to the swipe detector and is consumed (true), so
        // onSwipe and onSingleTap are driven from here.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return true;
            }
        });
        // isMiniAppSupport is only read here and in initControls, so setMiniAppSupport must be
        // called before createView to get the front camera and hidden flash button; flag becomes 1
        // so refreshCamera leaves flash alone.
        if (isMiniAppSupport) {
            mCameraView.setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
            flag = 1;
            imgFlashOnOff.setVisibility(View.GONE);
        }
    }
    @Override
    protected void setBroadcaseFilter(IntentFilter filter) {
        // Subscribes to the "CameraStop" action that onReceive handles.
        filter.addAction("CameraStop");
    }

    public static Fragment newInstance() {
        return new CameraPreviewFragment();
    }

    @Override
    public void init(Bundle bundle) {
        if (getArguments() != null) {
            // The flag is copied into every bundle by getBundle, and in onResume it forces the
            // camera restart whatever tab is shown.
            isFromAttachment = getArguments().getBoolean("IS_CALLED_FROM_ATTACHMENT", false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtils.REQUEST_CAMERA_ALBUM_PERMISSION) {
            // Both maps are filled with GRANTED first and then overwritten from the results, so a
            // permission that was not part of this request counts as granted. For example, a
            // result holding only CAMERA=GRANTED still passes the storage check.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);
            // The album folder is created only when every listed permission is granted and it does
            // not exist yet; mkdirs' result is ignored.
            if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && !folder.exists()) {
                folder.mkdirs();
            }
            // A storage grant is announced to the rest of the app with the
            // NOTIFY_STORAGE_PERMISSION_CHANGE broadcast.
            if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_STORAGE_PERMISSION_CHANGE", 1048579, null);
            }

        }
        else {
            // Any other request code takes this branch, which also requires RECORD_AUDIO before
            // creating the folder.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);
            if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                    && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && !folder.exists()) {
                folder.mkdirs();
            }
            if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_STORAGE_PERMISSION_CHANGE", 1048579, null);
            }
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Fills a 20x20 square centred on (left, top) in an amber colour on the given canvas.
     */
    protected void onDraw(Canvas canvas, float left, float top) {
        Paint myRectPaint = new Paint();
        myRectPaint.setColor(Color.rgb(255, 180, 0));
        myRectPaint.setStrokeWidth(10);
        canvas.drawRect(left - 10, top - 10, left + 10, top + 10, myRectPaint);

    }


    /**
     * Only a RUNNING task is cancelled, with interruption; a task that is still pending or
     * finished is left as it is.
     */
    final void cancelSavePicTaskIfNeed() {
        if (savePicTask != null) {
            if (savePicTask.getStatus() == AsyncTask.Status.RUNNING)
                savePicTask.cancel(true);
        }
    }

    public boolean isBackPressed() {
        return isBackPressed;
    }

    private void cancelSaveVideoTaskIfNeed() {
        if (saveVideoTask != null) {
            if (saveVideoTask.getStatus() == AsyncTask.Status.RUNNING)
                saveVideoTask.cancel(true);

        }
    }


    @Override
    public void onSwipe(int position) {
        // Position 1 opens the gallery picker, except in mini-app mode; other positions do
        // nothing.
        if (position == 1 && !isMiniAppSupport) {
            start();
        }
    }


    /**
     * Failures to stop are logged, and the view is hidden whether or not stop succeeded.
     */
    public void stopCamera() {
        if (mCameraView != null) {
            try{
                FinLog.d("Camera Error- CameraPreviewFragment stopping Camera");
                mCameraView.stop();
            }catch (IllegalStateException e){
                FinLog.logException(e);
            }
            mCameraView.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception from start is logged and the view then stays in its previous visibility;
     * isBackPressed is cleared in both cases.
     */
    public void callCameraStart() {

        if (mCameraView != null) {

            try {
                mCameraView.start();
                mCameraView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                FinLog.logException(e);

            }
        }
        isBackPressed = false;
    }

    @Override
    public void onReceive(final String intentName, final int resultCode, final Bundle intentData) {
        // Same shutdown as onPause: pending restarts and the timer are cancelled, isMinPressed is
        // set so the next resume restarts the preview, and the camera is stopped.
        if (intentName.equals("CameraStop")) {
            try {
                if (customHandler != null) customHandler.removeCallbacksAndMessages(null);
                if (myOrientationEventListener != null) myOrientationEventListener.enable();
            }catch (Exception e){
                FinLog.logException(e);
            }
            isMinPressed = true;
            FinLog.d("Camera Error- CameraPreviewFragment - onReceive before stopCamera()");
            stopCamera();
            FinLog.d("Camera Error- CameraPreviewFragment - onReceive after stopCamera()");
        }
    }

    public void setMiniAppSupport(boolean b) {
        isMiniAppSupport = b;
    }

    boolean isMiniAppSupport = false;

    private void activeCameraClickable() {
        if (imgCaptureSmall != null) {
            imgCaptureSmall.setEnabled(true);
        }
    }

    private boolean isHDCallGoingOn = false;
    private Bundle tempBundle = null;

    /**
     * Opens the preview activity through the host activity with request code 89, which
     * onActivityResult matches to finish the host. During a call the bundle is parked for
     * onResume, and the capture button stays disabled until then.
     */
    final void showPreviewPage(Bundle bundle) {
        if (getActivity() == null) {
            return;
        }
        if (!RcsAppContext.instance.getCallManager().isInCall()) {
            isHDCallGoingOn = false;
            final Intent intent = new Intent(getActivity(), PhotoVideoPreviewActivity.class);
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, 89);
            activeCameraClickable();
        } else {
            // keep the bundle until the HD call is over, onResume shows it then
            tempBundle = bundle;
            isHDCallGoingOn = true;
        }
    }

    /**
     * Decodes the JPEG bytes, rotates the bitmap to match the EXIF orientation, writes it as a new
     * JPEG in folder and returns that file's absolute path. Any exception is logged and "" is
     * returned, so callers must treat an empty string as a failure.
     */
    public String saveToSDCard(byte data[]) {
        int orientation = getOrientation(data);
        String absolutePath = "";
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bMapRotate = null;
            Bitmap bitmap = null;
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inPurgeable = true;
            o2.inInputShareable = true;
            o2.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, o2);


            bMapRotate = correctImageOrientation(orientation, bitmap);
            absolutePath = getSavePhotoLocal(bMapRotate);
            // When rotateImage hands back the same bitmap, both references point to one object and
            // recycle runs on it twice.
            if (bitmap != null) bitmap.recycle();
            if (bMapRotate != null) bMapRotate.recycle();
        } catch (Exception e) {
            FinLog.logException(e);
        }
        return absolutePath;
    }
    /**
     * Orientations other than normal, undefined and the three rotations, such as the mirrored
     * ones, return the bitmap unchanged.
     */
    private Bitmap correctImageOrientation(int orientation, Bitmap bitmap){
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                bitmap = rotateImage(bitmap, 90, isFront());
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                bitmap = rotateImage(bitmap, 270, isFront());
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                bitmap = rotateImage(bitmap, 180, isFront());
                break;
            case ExifInterface.ORIENTATION_NORMAL:
            case ExifInterface.ORIENTATION_UNDEFINED:
                bitmap = rotateImage(bitmap, 0, isFront());
                break;
            default:
                break;
        }
        return bitmap;
    }
    /**
     * Rotates only for degree > 0. A front-camera frame always goes through createBitmap and so
     * yields a new bitmap even at 0 degrees, while a back-camera frame at 0 degrees returns the
     * same object.
     */
    private Bitmap rotateImage(Bitmap bitmap, int degree, boolean isFront) {
        Matrix matrix = new Matrix();
        Bitmap bitmap2;

        if (degree > 0)
            matrix.postRotate(degree);


        if (isFront || degree > 0)
            bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        else
            bitmap2 = bitmap;

        return bitmap2;
    }


    /**
     * Reads the EXIF orientation tag from the in-memory JPEG; a missing tag gives
     * ORIENTATION_UNDEFINED and an unreadable stream gives 0.
     */
    private int getOrientation(byte[] data) {
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        int orientation = 0;
        try {
            ExifInterface exif;
            exif = new ExifInterface(in);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        } catch (IOException e) {
            FinLog.logException(e);

        }
        return orientation;
    }

    /**
     * Divides the shorter side by its requested size when either side is too big. Example: a
     * 4000x3000 image with a 1000x1000 request has width > height, so round(3000/1000) = 3; an
     * image already within the request keeps 1.
     */
    public int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }


    /**
     * Target directory for saved photos, set in createView and refreshed before each capture; the
     * permission handler creates it when missing.
     */
    File folder = null;

    private String getSavePhotoLocal(Bitmap croppedImage) {
        String path = "";
        try{
            // The name is the app name plus the current time in milliseconds, so two saves in the
            // same millisecond would use the same file name.
            File file = new File(folder.getAbsolutePath(), getString(R.string.app_name) + "_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream stream = new FileOutputStream(file)) {
                // Quality 100 keeps the best JPEG quality; path stays "" if compress or the stream
                // throws.
                croppedImage.compress(Bitmap.CompressFormat.JPEG, 100,
                        stream);
                stream.flush();
                stream.close();
                path = file.getAbsolutePath();
            } catch (Exception e) {
               FinLog.logException(e);
            }
        }
        catch (Exception e){
            FinLog.logException(e);
        }
        return path;
    }

    /**
     * Starts at 3, so the first refreshCamera shows the off icon and passes FLASH_OPTIONS[2] to
     * the camera.
     */
    int flashType = 3;
    /**
     * Timer state for updateTimerThread: startTime is reset when scaleDownAnimation ends, and
     * timeSwapBuff is added to the elapsed time.
     */
    long timeInMilliseconds = 0L;
    long startTime = SystemClock.uptimeMillis();
    long updatedTime = 0L;
    long timeSwapBuff = 0L;

    void ResetVideoHandler(){
        imgCaptureSmall.setOnTouchListener(null);
    }

    /**
     * Shows whole seconds since startTime plus timeSwapBuff and reposts itself with no delay, so
     * it keeps running until the handler's callbacks are removed. Example: startTime 10000, now
     * 15500, timeSwapBuff 0 shows "5".
     */
    Runnable updateTimerThread = new Runnable() {
        public void run() {
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;
            textCounter.setText(String.valueOf(updatedTime / 1000));

            customHandler.postDelayed(this, 0);
        }

    };

    /**
     * Binds the views and their click handlers; the capture button gets its own listeners in
     * activeCameraCapture, while the switch, flash and gallery-arrow buttons route to onClick.
     */
    private void initControls(View contentView) {
        buttonsLayout = contentView.findViewById(R.id.buttonslayout);
        textCounter = contentView.findViewById(R.id.text_counter);
        imgCaptureSmall = contentView.findViewById(R.id.capture_small);
        imgCaptureBig = contentView.findViewById(R.id.capture_big);
        imgFlashOnOff = contentView.findViewById(R.id.imgFlashOnOff);
        imgSwipeCamera = contentView.findViewById(R.id.imgSwipeCamera);
        imageUp = contentView.findViewById(R.id.imageUp);
        textCounter.setVisibility(View.GONE);
        hintTextView = contentView.findViewById(R.id.hint_text);

        imgSwipeCamera.setOnClickListener(this);
        activeCameraCapture();
        imgFlashOnOff.setOnClickListener(this);
        imageUp.setOnClickListener(this);
        // Mini-app mode hides the gallery arrow and changes the hint, and only takes effect if
        // setMiniAppSupport ran before the view was created.
        if (isMiniAppSupport) {
            imageUp.setVisibility(View.GONE);
            hintTextView.setText("Tap for photo");
        }
    }



    @Override
    public void onDestroy() {
        // Cancels a running photo save and shuts down the background looper; quitSafely (API 18+)
        // lets queued messages finish, and quit drops them. The handler is nulled so
        // getBackgroundHandler would build a fresh thread.
        super.onDestroy();
        cancelSavePicTaskIfNeed();
        if (mBackgroundHandler != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            mBackgroundHandler = null;
        }

    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.imgSwipeCamera:

                // The field is copied to a local so the null check and the calls use the same
                // reference; a switch from the back to the front camera is logged to analytics as
                // Selfie_Camera.
                final CameraView camView = mCameraView;
                if (camView != null) {
                    int facingType = camView.getFacing();
                    if (facingType == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        Analytics.getProfileEvents().cameraEvent("Selfie_Camera");
                    }
                    try {
                        camView.setFacing(facingType == Camera.CameraInfo.CAMERA_FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
                    } catch (IllegalStateException e) {
                        FinLog.logException(e);
                    }
                }
                // The flash button's visibility flips on every tap, even when mCameraView is null
                // and the facing did not change.
                if (flag == 0) {
                    imgFlashOnOff.setVisibility(View.GONE);
                    flag = 1;
                } else {
                    imgFlashOnOff.setVisibility(View.VISIBLE);
                    flag = 0;
                }
                break;
            case R.id.imgFlashOnOff:
                flashToggle();
                break;
            case R.id.imageUp:
                start();
                break;
        }
    }

    public void start() {
        Analytics.getProfileEvents().cameraEvent("Camera_Gallery_Arrow");
        // Opens the picker with request code REQUEST_CODE_PICKER (2000), allowing up to 9 items
        // and passing the images list as the original selection; the result comes back in
        // onActivityResult.
        MultimediaPicker.create(this)
                .folderMode(true) // set folder mode
                .folderTitle("Folder") // folder selection title
                .imageTitle("Tap to select") // image selection title
                .single() // single mode
                .multi() // multi mode
                .limit(9) // max images can be selected
                .showCamera(false) // show camera or not
                .imageDirectory("Camera") // directory name for captured image
                .origin(images) // original selected images, used in multi mode
                .start(REQUEST_CODE_PICKER); // start image picker activity with request code
    }

    // cycles the flash type 1 -> 2 -> 3 -> 1
    private void flashToggle() {
        // Values outside 1 to 3 are left unchanged, and refreshCamera then pushes the current mode
        // to the camera and icon.
        if (flashType == 1) {
            flashType = 2;
        } else if (flashType == 2) {
            flashType = 3;
        } else if (flashType == 3) {
            flashType = 1;
        }

        refreshCamera();
    }

    final void captureImage() {
         // Capture is refused with a toast while a call session is active, before the camera is
         // touched.
         boolean isCallSessionOn = RcsAppContext.instance.isCallActive();
        if (isCallSessionOn) {
            ToastUtils.showShortToast(getActivity(), "Cannot use camera during call");
            return;
        }

        if (mCameraView != null && mCameraView.isCameraOpened()) {
            Analytics.getProfileEvents().cameraEvent("Click_Picture");
            // The folder path is rebuilt for each capture, so the save that follows uses the
            // current album directory.
            folder = new File(DirectoryBuilder.getDirectoryPath(RcsAppContext.instance.getContext(), Directory.DIR_ALBUM_IMAGE));

            try {
                mCameraView.takePicture();
            } catch (Exception e) {
                Crashlytics.getInstance();
                Crashlytics.logException(e);
                FinLog.logException(e);
                ToastUtils.showShortToast(getActivity(), "Camera error");
                return;
            }

            // The button is disabled only after takePicture succeeds; activeCameraClickable
            // enables it again in showPreviewPage (outside a call) or in onActivityResult.
            inActiveCameraCapture();


        } else {
            ToastUtils.showShortToast(getActivity(), "Camera error");
        }

    }

    /**
     * Has no null check, so it can only be called after createView has set mCameraView.
     */
    final void releaseMediaRecorder() {
        mCameraView.stop();
        mCameraView.setVisibility(View.GONE);
    }


    public void refreshCamera() {
        final CameraView camView = mCameraView;
        if (camView == null) {
            return;
        }

        try {
            // While flag is 1 (flash button hidden) the camera keeps its current flash setting and
            // the icon is not changed.
            if (flag == 0) {
                // flashType 1 applies FLASH_OPTIONS[0] with the flash_auto icon, 2 applies
                // FLASH_OPTIONS[1] with flash_on, and 3 applies FLASH_OPTIONS[2] with flash_off.
                if (flashType == 1) {
                    camView.setFlash(FLASH_OPTIONS[0]);
                    imgFlashOnOff.setImageResource(R.drawable.ic_flash_auto_white_24dp);
                } else if (flashType == 2) {
                    camView.setFlash(FLASH_OPTIONS[1]);
                    imgFlashOnOff.setImageResource(R.drawable.ic_flash_on_white_24dp);
                } else if (flashType == 3) {
                    camView.setFlash(FLASH_OPTIONS[2]);
                    imgFlashOnOff.setImageResource(R.drawable.ic_flash_off_white_24dp);
                }
            }
        } catch (Exception e) {
            FinLog.logException(e);

        }
    }

    public void setAutofocusHandler() {
        AutoFocusCallback = new Camera.AutoFocusCallback() {
            public void onAutoFocus(boolean focused, Camera camera) {
            }
        };
    }

    public boolean isAutofocusSupported() {
        return mCameraView.getAutoFocus();
    }

    public void cameraRelease(){
        isBackPressed = true;

    }

    private void refrechCameraPriview(Camera.Parameters parameters) {
    }

    /**
     * Animates the big capture image's X and Y scale together to 1.5 over 100 ms.
     */
    final void scaleUpAnimation() {
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(imgCaptureBig, "scaleX", SCALE_FACTOR);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(imgCaptureBig, "scaleY", SCALE_FACTOR);
        scaleDownX.setDuration(100);
        scaleDownY.setDuration(100);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.play(scaleDownX).with(scaleDownY);
        scaleDown.start();
    }

    /**
     * Animates the scale to 1/1.5, about 0.67, over 100 ms; at the end it resets startTime and
     * starts the timer loop, so the counter counts from when the animation finished.
     */
    final void scaleDownAnimation() {
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(imgCaptureBig, "scaleX", 1 / SCALE_FACTOR);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(imgCaptureBig, "scaleY", 1 / SCALE_FACTOR);
        scaleDownX.setDuration(100);
        scaleDownY.setDuration(100);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.play(scaleDownX).with(scaleDownY);
        scaleDown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startTime = SystemClock.uptimeMillis();
                customHandler.postDelayed(updateTimerThread, 0);
            }
        });
        scaleDown.start();
    }

    /**
     * True below API 23 (Android M).
     */
    private boolean isOldCameraApi() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    private boolean isFront() {
        return mCameraView.getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public void onPause() {
        try {
            // Removing every callback cancels both a pending preview restart and a running timer
            // loop before the camera is stopped.
            if (customHandler != null) customHandler.removeCallbacksAndMessages(null);
            if (myOrientationEventListener != null) myOrientationEventListener.enable();
        }catch (Exception e){
            FinLog.logException(e);
        }
        // Marks the stop so the next onResume (tab 0 of MainActivity) restarts the camera.
        isMinPressed = true;
        FinLog.d("Camera Error- CameraPreviewFragment before stopCamera()");
        stopCamera();
        FinLog.d("Camera Error- CameraPreviewFragment after stopCamera()");
        super.onPause();
    }

    private void activeCameraCapture() {
        if (imgCaptureSmall != null) {
            // The long-click listener returns false, so a long press is not consumed; a single
            // click takes a photo.
            imgCaptureSmall.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return false;
                }
            });
            imgCaptureSmall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    captureImage();
                }
            });
        }
    }

    /**
     * Wraps one recorded video path in an Image marked "1" for video and shows it with both
     * isvideo and isfromvideo set true; it runs on the UI thread because it can be called from
     * elsewhere.
     */
    public void onVideoSendDialog(final String filePath) {

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ArrayList<Image> mediaArrayList = new ArrayList<>();
                Image model = new Image();
                model.setMedia_path(filePath);
                model.setIs_video("1");
                mediaArrayList.add(model);
                showPreviewPage(getBundle(true, mediaArrayList, true));
            }
        });
    }

    private void inActiveCameraCapture() {
        if (imgCaptureSmall != null) {
            imgCaptureSmall.setEnabled(false);
        }
    }

    /**
     * Free bytes on the external storage root divided by 1048576 gives whole MiB, rounded down.
     */
    private long getRemainingLocalStorage() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return fs.getAvailableBytes() / 1048576L;
    }

    /**
     * Requires at least 100 MiB: 150,000,000 free bytes gives 143, which passes, and 100,000,000
     * gives 95, which fails.
     */
    public boolean isSpaceAvailable() {

        long freeSpaceInMBytes = getRemainingLocalStorage();

        return freeSpaceInMBytes >= 100;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FinLog.d("CameraPreviewFragment:: FragmentA.java", "onActivityResult called");
        // A picker result marks isFromGallery and previews the selection with isfromvideo false; a
        // cancelled result or null data does nothing.
        if (requestCode == REQUEST_CODE_PICKER && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<Image> selectedImages = data.getParcelableArrayListExtra("selectedImages");
                boolean isVideo = data.getBooleanExtra("isvideo", false);
                isFromGallery = true;
                showPreviewPage(getBundle(isVideo, selectedImages, false));
            }
        } else if (requestCode == 89 && resultCode == Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            getActivity().finish();
            activeCameraClickable();
        }
    }

    /**
     * Packs the keys the preview activity reads: isvideo, selectedImages, isfromvideo and the
     * attachment flag taken from the fragment arguments.
     */
    final Bundle getBundle(boolean isVideo, ArrayList<Image> imageList, boolean isFromVideo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isvideo", isVideo);
        bundle.putParcelableArrayList("selectedImages", imageList);
        bundle.putBoolean("isfromvideo", isFromVideo);
        bundle.putBoolean("IS_CALLED_FROM_ATTACHMENT", isFromAttachment);
        return bundle;
    }

    /**
     * Null is ignored, and so is the result of delete.
     */
    final void deleteFile(File file) {
        if (file != null) {
            file.delete();
        }
    }

   private Callback mCallback = new Callback() {
       @Override
       public void onCameraOpened(CameraView cameraView) {
           // Flash is applied again whenever the camera opens, because opening or switching the
           // camera does not keep the earlier refreshCamera setting.
           refreshCamera();
       }

       @Override
       public void onCameraClosed(CameraView cameraView) {
       }

       @Override
       public void onPictureTaken(CameraView cameraView, final byte[] bytes) {
           // A save still running from an earlier frame is cancelled before the new one starts, so
           // only the latest picture's task runs to completion.
           cancelSavePicTaskIfNeed();
           savePicTask = new SavePicTask(CameraPreviewFragment.this, bytes);
           savePicTask.execute();
       }


   };

    @Override
    public void onSingleTap() {
    }

    /**
     * Creates the "background" HandlerThread on first use and reuses it until onDestroy quits its
     * looper and clears the field.
     */
    final Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            final HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }

    /**
     * Returns true, together with setBroadcaseFilter and onReceive, so that the CameraStop
     * broadcast reaches this fragment.
     */
    @Override
    protected boolean registerReceiver() {
        return true;
    }
}
