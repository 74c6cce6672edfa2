/*
 * Shows one emoticon package. initData looks the package up by the numeric id in the intent, or by
 * its code string when that id is not positive. It then hosts a detail fragment and a preview
 * fragment, which both get that package and the same argument bundle. If no package is found, it
 * opens the shop screen and finishes instead. Permission results go to the fragments, not to the
 * activity.
 */
package com.normevex.jiochatapp.ui.activitys.emoticon;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.config2.EmoticonItem;
import app.contacts.BaseFragment;
import app.core.RcsAppContext;
import app.ui.emoticon.EmoticonDetailFragment;
import app.ui.emoticon.EmoticonPreviewFragment;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.List;
import java.util.Map;

public class EmoticonDetailActivity extends BaseActivity {

  @Override
  public final int getLayoutId() {
    return R.layout.emoticon_detail_activity;
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter filter) {
    // do nothing
  }

  @Override
  public final void findViewById() {
    // do nothing
  }

  @Override
  public final void initTitle(NavBarLayout titlebar) {
    NavBarLayout navBarLayout = titlebar;
    navBarLayout.setBackButton(this);
  }

  @Override
  public final void initData(Bundle bundle) {
    Intent intent = getIntent();
    // A missing extra gives 0, which sends the lookup to the code-based branch below.
    long packageId = intent.getLongExtra("KEY", 0);
    String packageName = intent.getStringExtra("token");
    Bundle args = new Bundle();
    EmoticonItem emoticon;
    // Only the key used for the lookup goes into args, so the fragments get either "KEY" or
    // "token", never both.
    if (packageId > 0) {
      emoticon = RcsAppContext.instance.getEmoticonPackageManager().getShopPackageById(packageId);
      args.putLong("KEY", packageId);
    } else {
      emoticon = RcsAppContext.instance.getEmoticonPackageManager().getShopPackageByCode(packageName);
      args.putString("token", packageName);
    }

    // The early return keeps the fragments from being built without a package; the shop is opened
    // in place of this screen.
    if (emoticon == null) {
      Intent i = new Intent(this, EmoticonShopActivity.class);
      startActivity(i);
      finish();
      return;
    }

    // Each fragment gets the package object directly as well as the args bundle.
    EmoticonDetailFragment detailFragment = new EmoticonDetailFragment();
    detailFragment.setEmoticon(emoticon);
    detailFragment.setArguments(args);
    addFragment(R.id.emoticon_fragment, detailFragment);

    EmoticonPreviewFragment previewFragment = new EmoticonPreviewFragment();
    previewFragment.emoticonDetail = emoticon;
    previewFragment.setArguments(args);
    addFragment(R.id.emoticon_images, previewFragment);
  }

  @Override
  public final boolean registerReceiver() {
    return false;
  }

  @Override
  public final void onPermissionRequestResult(Map<String, Boolean> permissions, int requestCode) {
    // Each attached fragment that is a BaseFragment gets the result through onDataReceived; other
    // fragments are skipped.
    List<Fragment> fragments = getSupportFragmentManager().getFragments();
    for (Fragment fragment : fragments) {
      if (fragment instanceof BaseFragment) {
        BaseFragment baseFragment = (BaseFragment) fragment;
        baseFragment.onDataReceived(permissions, requestCode);
      }
    }
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    // do nothing
  }
}
