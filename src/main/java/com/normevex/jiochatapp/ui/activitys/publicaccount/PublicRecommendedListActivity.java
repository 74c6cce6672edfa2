/*
 * Hosts the recommended public account list: initData adds a PublicAccountRecommendFragment to
 * content_main under the tag "recommendedFragment" and shows it. The activity finds no views of
 * its own, takes no broadcasts, and only sets up the back button in its nav bar.
 */
package com.normevex.jiochatapp.ui.activitys.publicaccount;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

import app.contacts.PublicAccountRecommendFragment;

import app.group.actions.ActionClickListener;

public class PublicRecommendedListActivity extends BaseActivity {
  @Override
  public final void findViewById() {
  }

  @Override
  public final int getLayoutId() {
    return R.layout.public_recommended_activity;
  }

  @Override
  public final void initData(Bundle bundle) {
    Bundle args = new Bundle();
    args.putBoolean("IS_CALLED_FROM_ATTACHMENT", true);
    PublicAccountRecommendFragment fragment = new PublicAccountRecommendFragment();
    this.addFragment(R.id.content_main, fragment, "recommendedFragment");
    this.showFragment(fragment);
  }

  @Override
  public final void initTitle(NavBarLayout layout) {
    layout.setBackButton(this);
    layout.setBackButtonListener(new ActionClickListener(this, 6));
  }

  @Override
  public final boolean registerReceiver() {
    // No receiver is wanted; setBroadcaseFilter below is empty as well.
    return false;
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  @Override
  public final void onDestroy() {
    // Any Exception thrown while the base class tears down is caught and dropped, so none escapes
    // onDestroy.
    try {
      super.onDestroy();
    } catch (Exception e) {
    }

  }

  @Override
  public final void onPermissionRequestResult(Map<String, Boolean> permissions, int requestCode) {
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent intent) {
  }

  @Override
  public final void onResume() {
    super.onResume();
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter filter) {
  }
}
