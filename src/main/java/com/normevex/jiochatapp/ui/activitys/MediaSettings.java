/*
 * Shows the media settings screen, where setup hides the four navigation rows, their dividers and
 * the cache-size label, so of the rows given click listeners only clear-cache stays visible.
 * Tapping it shows a cancellable progress dialog and starts a TypedAsyncTask on the thread pool,
 * with isClearingCache blocking a second start while one is pending; the dialog's back key cancels
 * the task and clears the flag. Each clear-cache tap is also reported to the action tracker.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.background.tasks.TypedAsyncTask;
import app.notify.DialogUtils;
import app.socket.AnalyticsTracker;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.synodex.ui.VideoRoomSettingsActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.alvinix.PreferencesActivity;
import synodex.notify.DialogCallback;

import java.util.Map;

public class MediaSettings extends BaseActivity implements View.OnClickListener {
  public RelativeLayout webRtcAudioItem;
  public RelativeLayout webRtcVideoItem;
  public RelativeLayout preferencesItem;
  public RelativeLayout videoRoomItem;
  public View dividerOne;
  public View dividerTwo;
  public View dividerThree;
  public View dividerFour;
  public Dialog cacheDialog;
  /**
   * Guards against starting a second clear; the dialog's back-key handler sets it back to false.
   */
  public boolean isClearingCache = false;
  public TypedAsyncTask clearCacheTask = null;

  @Override
  public final int getLayoutId() {
    return R.layout.medial_settings;
  }

  @Override
  public final void initData(Bundle savedInstanceState) {

  }

  @Override
  public final void findViewById() {
    webRtcAudioItem = findViewById(R.id.webrtc_audio_item);
    webRtcVideoItem = findViewById(R.id.webrtc_video_item);
    preferencesItem = findViewById(R.id.preferences_item);
    videoRoomItem = findViewById(R.id.video_room_item);
    dividerOne = findViewById(R.id.divider_one);
    dividerTwo = findViewById(R.id.divider_two);
    dividerThree = findViewById(R.id.divider_three);
    dividerFour = findViewById(R.id.divider_four);
    // The hidden rows still get click listeners below, so making one visible again in this method
    // is enough to route its taps to onClick.
    webRtcAudioItem.setVisibility(View.GONE);
    webRtcVideoItem.setVisibility(View.GONE);
    preferencesItem.setVisibility(View.GONE);
    videoRoomItem.setVisibility(View.GONE);
    dividerOne.setVisibility(View.GONE);
    dividerTwo.setVisibility(View.GONE);
    dividerThree.setVisibility(View.GONE);
    dividerFour.setVisibility(View.GONE);
    webRtcAudioItem.setOnClickListener(this);
    preferencesItem.setOnClickListener(this);
    videoRoomItem.setOnClickListener(this);
    webRtcVideoItem.setOnClickListener(this);
    RelativeLayout clearCache = findViewById(R.id.clear_cache);
    clearCache.setOnClickListener(this);
    TextView cacheSize = findViewById(R.id.cache_Size);
    cacheSize.setVisibility(View.GONE);
  }

  @Override
  public final void initTitle(NavBarLayout navBar) {
    navBar.setTitleRes(R.string.setting_item_media);
    navBar.setBackButton(this);
  }

  @Override
  public final boolean registerReceiver() {
    return false;
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override
  public final void setBroadcaseFilter(IntentFilter filter) {
  }

  @Override
  public final void onPermissionRequestResult(Map permissionMap, int requestCode) {

  }

  @Override
  public final void onClick(View v) {
    // Each navigation row starts its own settings activity without finishing this one, so back
    // returns here.
    switch (v.getId()) {
      case R.id.webrtc_audio_item: {
        startActivity(new Intent(MediaSettings.this, WebRtcSettingsActivity.class));
        break;
      }
      case R.id.webrtc_video_item: {
        startActivity(new Intent(MediaSettings.this, WebRtcVideoSettingsActivity.class));
        break;
      }
      case R.id.preferences_item: {
        startActivity(new Intent(MediaSettings.this, PreferencesActivity.class));
        break;
      }
      case R.id.video_room_item: {
        startActivity(new Intent(MediaSettings.this, VideoRoomSettingsActivity.class));
        break;
      }
      case R.id.clear_cache: {
        // A tap while a clear is pending skips the dialog and task but still reaches the analytics
        // call below.
        if (!isClearingCache) {
          isClearingCache = true;
          cacheDialog = DialogUtils.createProgressDialog(MediaSettings.this, getString(R.string.str_clear_cache_title), true, new DialogCallback() {
            @Override
            public void onDialogKeyBack() {
              // cancel(true) may interrupt the running task; the field is nulled and the flag
              // cleared only afterwards, so the next tap can start a fresh clear.
              clearCacheTask.cancel(true);
              clearCacheTask = null;
              isClearingCache = false;
            }
          });
          cacheDialog.show();
          clearCacheTask = new TypedAsyncTask(MediaSettings.this, 1);
          // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of
          // queuing it on the default serial executor; the single null Void is the whole argument
          // array.
          clearCacheTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null});
        }
        AnalyticsTracker.getActionTracker()
                        .trackAction("Clear Cache from Stories");
        break;
      }
    }
  }
}
