/*
 * Hosts a camera preview screen. When its view is created it asks for camera, audio and storage
 * permissions. Once they are granted, it places a new CameraPreviewFragment in the popup container
 * and notifies the attached activity. Outside calls to start, stop and release the camera go
 * straight to that child, so they rely on the grant having created it first. Back presses either
 * hand control to the stored GoBackListener or rebuild the preview, and attaching switches the
 * host window to fullscreen.
 */
package com.normevex.jiochatapp.ui.fragments.camerafeature;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.camerafeature.RunTimePermission;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.listener.GoBackListener;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

public class CameraSlidingFragment extends BaseFragment {
    /**
     * Set only by showFragment, so it stays null until permissions are granted; each call replaces
     * it with a fresh instance.
     */
    private Fragment cameraPreviewFragment = null;
    /**
     * Stored by callCameraStart and invoked when back is pressed while the preview is visible.
     */
    private GoBackListener goBackListner = null;
    private FragmentCallback mCallback;
    private RunTimePermission runTimePermission;

    /**
     * Keeps the listener for later back presses, then starts the camera in the child; the cast
     * needs showFragment to have run already.
     */
    public void callCameraStart(GoBackListener goBackListener) {
        this.goBackListner = goBackListener;
        ((CameraPreviewFragment) cameraPreviewFragment).callCameraStart();
    }

    public void stopCamera() {
        ((CameraPreviewFragment) cameraPreviewFragment).stopCamera();
    }

    public void cameraRelease() {
        ((CameraPreviewFragment) cameraPreviewFragment).cameraRelease();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is optional: an activity that does not implement FragmentCallback just gets
        // no status bar call after the grant.
        if (context instanceof FragmentCallback) {
            mCallback = (FragmentCallback) context;
        }
        setFullscreen(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Routes the system's answer to the helper created in createView; before that view exists
        // there is no helper to forward to.
        if (runTimePermission != null) {
            runTimePermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_capture;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public void initTitle(NavBarLayout navBar) {

    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, View rootView, Bundle savedInstanceState) {
        // Kept in a field so onRequestPermissionsResult can pass the result back to it.
        runTimePermission = new RunTimePermission(getActivity());
        runTimePermission.requestPermission(new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new RunTimePermission.RunTimePermissionListener() {
            @Override
            public void onSuccess(int responseCode) {
                // Runs only on success; a denial reaches onError, which does nothing, so the
                // preview is never shown.
                if (mCallback != null) {
                    mCallback.hideShowStatusBar(CameraSlidingFragment.this);
                }
                showFragment();
            }

            @Override
            public void onError(int responseCode, String message) {

            }
        });
    }

    @Override
    public void onReceive(String action, int resultCode, Bundle data) {

    }

    @Override
    protected void setBroadcaseFilter(IntentFilter filter) {

    }

    @Override
    protected boolean registerReceiver() {
        return false;
    }

    /**
     * Targets the same container as showFragment, but goes through getFragmentManager rather than
     * the activity's support manager.
     */
    final void addFragment(Fragment newFragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.wdj_popup_fr_container, newFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Returns true once the preview exists, telling the caller the press was handled. If the
     * preview is visible, control leaves through the listener; otherwise a new preview replaces
     * whatever covers the container. It returns false before any grant.
     */
    private boolean onBackeyPressed() {
        if (cameraPreviewFragment != null) {
            if (cameraPreviewFragment.isVisible()) {
                goBackListner.goBack();
            } else {
                showFragment();
            }
            return true;
        } else {
            return false;
        }
    }

    private void showFragment() {
        cameraPreviewFragment = new CameraPreviewFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // replace removes any fragment currently in the container, and addToBackStack(null) lets a
        // system back press undo this transaction.
        transaction.replace(R.id.wdj_popup_fr_container, cameraPreviewFragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public boolean performBackPressed() {
        return onBackeyPressed();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @SuppressLint("NewApi")
    public void setFullscreen(Activity activity) {
        // On API 11 and up, the decor view's system UI flags are used: a combined value where
        // immersive mode exists, else layout-fullscreen plus fullscreen. Older levels set
        // FLAG_FULLSCREEN on the window instead.
        if (Build.VERSION.SDK_INT > 10) {//verify if the Android API support UI modification
            //check if the immersive mode available that only for API level>18
            int flag = isImmersiveAvailable() ? 0x00001706
                    : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            //set the flag for fullscreen mode
            activity.getWindow().getDecorView().setSystemUiVisibility(flag);
        } else {
            //API level<11
            activity.getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static boolean isImmersiveAvailable() {
        // For example, SDK 18 gives false and SDK 19 gives true.
        return Build.VERSION.SDK_INT >= 19;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void registerSystemUiVisibility() {
        View decorView = getActivity().getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
    }

    /**
     * Implemented by the host activity so it can adjust the status bar once the camera screen
     * becomes active.
     */
    public interface FragmentCallback {
        void hideShowStatusBar(CameraSlidingFragment fragment);
    }
}
