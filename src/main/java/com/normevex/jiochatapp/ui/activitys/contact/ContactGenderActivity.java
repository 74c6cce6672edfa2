/*
 * Lets the user pick a gender and returns the choice to the caller. When online, a click on one of
 * three option rows hides the three icons and puts 1, 0 or 2 into the launching intent under
 * "BINDLE_KEY_GENDER_CHANGE". It then returns that intent with RESULT_OK and finishes. initTitle
 * hides the nav bar, locks portrait on every version except Android 8.0, and adds a layout
 * listener to the option container.
 */
package com.normevex.jiochatapp.ui.activitys.contact;

import app.socket.AnalyticsTracker;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.e_2;

import app.core.RcsAppContext;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

import toast.ToastUtils;

/**
 * Display gender selection page.
 */

public class ContactGenderActivity extends BaseActivity implements View.OnClickListener {
  public ImageView optionOneIcon;
  public ImageView optionTwoIcon;
  public ImageView optionThreeIcon;
  public LinearLayout optionContainer;

  @Override
  public final void findViewById() {
    // The icons are kept so onClick can hide them, and each option row forwards its clicks to
    // onClick.
    optionOneIcon = findViewById(R.id.male_icon);
    optionTwoIcon  = findViewById(R.id.female_icon);
    optionThreeIcon   = findViewById(R.id.transgender_icon);
    findViewById(R.id.male_option).setOnClickListener(this);
    findViewById(R.id.female_option).setOnClickListener(this);
    findViewById(R.id.transgender_option).setOnClickListener(this);
    optionContainer = findViewById(R.id.option_container);
  }

  @Override
  public final void initData(Bundle savedInstanceState) {
    // The returned self contact is not stored or used here.
    RcsAppContext.instance.getSelfContact();
  }

  @Override
  public final void initTitle(NavBarLayout navBarLayout) {
    navBarLayout.setVisibility(View.GONE);
    // On Android 8.0 (O) the portrait request is skipped, so the screen follows the default
    // orientation there.
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    // This runs from initTitle, so findViewById must already have set optionContainer.
    optionContainer.getViewTreeObserver().addOnGlobalLayoutListener(new e_2(this, 3));
  }

  @Override
  public final boolean registerReceiver() {
    return false;
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter intentFilter) {
    // no need
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    // no need
  }

  @Override
  public final int getLayoutId() {
    return R.layout.activity_contact_gender;
  }

  @Override
  public final void onPermissionRequestResult(Map permissions, int requestCode) {
    // no need
  }

  @Override
  public final void onClick(View view) {
    // When offline, an error toast is shown and the method returns, so the screen stays open and
    // no result is set.
    if (!AnalyticsTracker.isOnline(RcsAppContext.instance.getContext())) {
      ToastUtils.showErrorToast(R.string.network_hint_no, RcsAppContext.instance
          .getContext());
      return;
    }
    optionOneIcon.setVisibility(View.GONE);
    optionTwoIcon.setVisibility(View.GONE);
    optionThreeIcon.setVisibility(View.GONE);
    // The launching intent is reused as the result data, so the caller gets back its own extras
    // plus the gender value.
    Intent data = getIntent();
    switch (view.getId()) {
    case R.id.male_option:
      data.putExtra("BINDLE_KEY_GENDER_CHANGE", 1);
      break;
    case R.id.female_option:
      data.putExtra("BINDLE_KEY_GENDER_CHANGE", 0);
      break;
    case R.id.transgender_option:
      data.putExtra("BINDLE_KEY_GENDER_CHANGE", 2);
      break;
    // An unmatched id still returns RESULT_OK, but without the gender extra.
    default:
      break;
    }
    setResult(RESULT_OK, data);
    finish();
  }
}
