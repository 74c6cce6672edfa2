/*
 * Hosts the camera screen in a full-screen activity with the navigation bar hidden. A
 * CameraFragment, flagged as opened from an attachment, is added to the container and then shown.
 * Activity results come back through onRegisterActivityResult. A successful result for request 89
 * is passed on to this activity's caller, and the activity then finishes. Every result is also
 * handed to each attached fragment that is a BaseFragment.
 */
package com.normevex.jiochatapp.ui.activitys.camerafeature;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.List;
import java.util.Map;

import app.contacts.BaseFragment;

import camera.CameraFragment;

public class CameraPreviewActivity extends BaseActivity {
  @Override
  public final void initTitle(NavBarLayout navBarLayout) {

    navBarLayout.setVisibility(View.GONE);
  }

  @Override
  public final void onPermissionRequestResult(Map permissions, int requestCode) {

  }

  @Override
  public final boolean registerReceiver() {
    return false;
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter broadcaseFilter) {

  }

  @Override
  public final void findViewById() {

  }

  @Override
  public final void initData(Bundle savedInstanceState) {
    // Arguments are set before addFragment because a fragment's arguments must be in place before
    // it is attached.
    Bundle args = new Bundle();
    args.putBoolean("IS_CALLED_FROM_ATTACHMENT", true);
    CameraFragment cameraFragment = new CameraFragment();
    // A mini app's camera is photo only; with no launching intent or no extra the full camera
    // opens.
    cameraFragment.photoOnly = getIntent() != null ? getIntent().getBooleanExtra("MINIAPP_SUPPORT_GALLERY_CAMERA_VIDEO", false) : false;
    cameraFragment.setArguments(args);

    addFragment(R.id.container, cameraFragment, "cameraPreviewFragment");

    cameraFragment.autoRefresh = true;

    showFragment(cameraFragment);
  }

  @Override
  public final int getLayoutId() {
    return R.layout.activity_camera_preview;
  }

  @Override
  public final void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final void onResume() {
    // The system clears the fullscreen flag when the user reveals the status bar, so the flags are
    // reapplied on every resume to hide the bars again on return.
    getWindow().getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_FULLSCREEN);

    super.onResume();
  }

  @Override
  public final void onDestroy() {
    // An exception from the parent's teardown is swallowed so that the keep-screen-on flag below
    // is still cleared.
    try{
      super.onDestroy();
    }catch (Exception ignored){}
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {

    if (requestCode == 89) {
      if (resultCode == RESULT_OK) {
        setResult(resultCode, data);
        finish();
      }
    }

    // This loop runs even after finish() above, so fragments still see request 89. Results for
    // other request codes, or a failed request 89, reach only this loop.
    List<Fragment> fragments = getSupportFragmentManager().getFragments();
    for (Fragment fragment : fragments) {
      if (fragment instanceof BaseFragment) {
        ((BaseFragment) fragment).handleActivityResult(requestCode, resultCode, data);
      }
    }
  }
}
