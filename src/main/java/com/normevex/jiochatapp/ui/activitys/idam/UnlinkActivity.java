/*
 * Shows an account screen where, after initData, only the logout button is left visible. Logout
 * broadcasts a log-out notice through the app context and closes the activity. The link and
 * create-ID texts are wired to open LinkActivity and CreateIdamIdActivity, but initData hides them
 * and their layouts with GONE, so they take no taps while hidden.
 */
package com.normevex.jiochatapp.ui.activitys.idam;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

import app.core.RcsAppContext;

public class UnlinkActivity extends BaseActivity implements View.OnClickListener {

  public RelativeLayout idamLinkLayout;

  public RelativeLayout idamCreateLayout;

  public TextView createIdText;

  public TextView linkText;

  @Override
  public final int getLayoutId() {
    return R.layout.account_unlink;
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter filter) {

  }

  @Override
  public final boolean registerReceiver() {
    return false;
  }

  @Override
  public final void initTitle(NavBarLayout navBar) {
    navBar.setBackButton(this);
    navBar.setTitleRes(R.string.idam_unlink);
  }

  @Override
  public final void findViewById() {
    (findViewById(R.id.btn_first_setting_logout)).setOnClickListener(this);
    linkText = findViewById(R.id.idam_link);
    createIdText = findViewById(R.id.idam_create_id);
    idamLinkLayout = findViewById(R.id.idam_link_layout);
    idamCreateLayout = findViewById(R.id.idam_create_layout);
    linkText.setOnClickListener(this);
    createIdText.setOnClickListener(this);
    // setFlags replaces all paint flags with underline alone, which drops anti-aliasing. It is
    // switched back on next, and the same pair of calls is applied to both texts.
    linkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    linkText.getPaint().setAntiAlias(true);
    createIdText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    createIdText.getPaint().setAntiAlias(true);
  }

  @Override
  public final void initData(Bundle savedInstanceState) {
    // GONE also removes the space these views would take in the layout, not just their drawing.
    idamLinkLayout.setVisibility(View.GONE);
    idamCreateLayout.setVisibility(View.GONE);
    linkText.setVisibility(View.GONE);
    createIdText.setVisibility(View.GONE);
  }

  @Override
  public final void onPermissionRequestResult(Map permissions, int requestCode) {

  }

  @Override
  public final void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_first_setting_logout:
        // The event name and numeric argument are passed as they stand to the app broadcaster, and
        // the screen closes right after sending.
        RcsAppContext.instance.getBroadcast()
            .sendBroadcast("NOTIFY_LOG_OUT", 1048578, null);
        finish();
        break;

      case R.id.idam_link:
        Intent linkIntent = new Intent(this, LinkActivity.class);
        // The extra is set to true for LinkActivity to read. The activity is started without
        // waiting for a result.
        linkIntent.putExtra("is_account", true);
        startActivity(linkIntent);
        break;

      case R.id.idam_create_id:
        startActivity(new Intent(this, CreateIdamIdActivity.class));
        break;
    }
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {

  }
}
