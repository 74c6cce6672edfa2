/*
 * Lets the user report a topic, whose id and author come from the intent extras KEY and user_id,
 * each 0 when absent. A text watcher on the message field and a title-bar callback bound with
 * false handle input. The screen listens for NOTIFY_SOCIAL_REPORT broadcasts, and on event type
 * 1048579 shows a success toast and closes.
 */
package com.normevex.jiochatapp.ui.activitys.social;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.EditText;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.SearchTextWatcher;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import app.listener.TopicPublishState;
import toast.ToastUtils;

import java.util.Map;

public class SocialTopicReportActivity extends BaseActivity {
  public long topicId;
  public long userId;
  public EditText editText;

  @Override
  public final int getLayoutId() {
    return R.layout.activity_topic_report;
  }

  @Override
  public final boolean registerReceiver() {
    return true;
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter intentFilter) {
    intentFilter.addAction("NOTIFY_SOCIAL_REPORT");
  }

  @Override
  public final void findViewById() {
    editText = findViewById(R.id.message);
    // The watcher is attached as soon as the field is found, before initData runs.
    editText.addTextChangedListener(new SearchTextWatcher(this, 5));
  }

  @Override
  public final void initData(Bundle savedInstanceState) {
    Intent intent = getIntent();
    topicId = intent.getLongExtra("KEY", 0L);
    userId = intent.getLongExtra("user_id", 0L);
  }

  @Override
  public final void initTitle(NavBarLayout navBar) {
    navBar.setTitleRes(R.string.social_report_topic);
    navBar.setBackButton(this);
    // Bound through the base class field navBarLayout, with false so the button starts off, as the
    // publish screen's updateRightButton(false) does.
    navBarLayout.bindNavCallback(new TopicPublishState(this, false, 1));
  }

  @Override
  public final void onReceive(String serviceName, int type, Bundle bundle) {
    // The progress dialog is dismissed for every received event whatever its type; only type
    // 1048579 counts as success and finishes the screen.
    dismissProgressDialog();

    if (type == 1048579) {
      ToastUtils.show(R.string.social_report_topic_succeed, SocialTopicReportActivity.this);
      finish();
    }
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
  }

  @Override
  public final void onPermissionRequestResult(Map results, int requestCode) {
  }

  public static final int DEFAULT_TYPE = 0;
}
