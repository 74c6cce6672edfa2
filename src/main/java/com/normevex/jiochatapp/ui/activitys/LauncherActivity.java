/*
 * Runs the app's launch screen: on creation it registers a receiver for six launcher actions with
 * the app-wide broadcast, posts a LauncherTask to the main-thread handler and shows a fullscreen
 * layout. Incoming actions then decide what happens next: a background LauncherTask with a
 * launch-time analytics event, the registration screen, or a public chat or account card, with the
 * activity finishing on each navigation. The receiver is kept in broadcastSender so onDestroy can
 * unregister the same object that onCreate registered.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.core.RcsAppContext;
import app.notify.RandomCodeRequester;
import app.session.FavoriteTypeRegistry;
import app.socket.AnalyticsTracker;
import com.android.api.broadcast.DataBroadcast;
import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.register.RegisterMobileActivity;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;

import java.text.DecimalFormat;
import java.util.HashMap;

public class LauncherActivity extends AppCompatActivity implements DataBroadcast.DataBroadcasterListener {
  public BroadcastReceiver broadcastSender;
  public static final int DEFAULT_TYPE = 0;
  public final Handler handler = new Handler();

  @Override
  public final void attachBaseContext(Context newBase) {
    FavoriteTypeRegistry.getInstance();
    super.attachBaseContext(FavoriteTypeRegistry.wrapContext(newBase));
  }

  public final String defaultName = "";
  public String address;
  public long startTime = 0;

  /**
   * Overloads the framework name with a no-argument method that only switches the window to
   * fullscreen; onCreate calls it right after setContentView.
   */
  public void findViewById() {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The receiver obtained here must be the same object passed to unregisterReceiver in
    // onDestroy, which is why it is kept in a field.
    broadcastSender = RcsAppContext.instance.getBroadcast().getReceiver(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction("NOTIFY_LAUNCHER_FINISH");
    filter.addAction("NOTIFY_LAUNCHER_PRE");
    filter.addAction("NOTIFY_ONEKEY_REGISTER_CHECK");
    filter.addAction("NOTIFY_AUTOONEKEY_LAUNCHER_FAILED");
    filter.addAction("NOTIFY_PUBLIC_SET_FOCUS_UI");
    filter.addAction("NOTIFY_PUBLIC_FOCUSOK_EVENT_COMPLETED");
    RcsAppContext.instance.getBroadcast().registerReceiver(broadcastSender, filter);
    // The Handler was created with the activity on the main thread, so posting defers the task
    // until onCreate has returned and the layout below is set.
    handler.post(new LauncherTask(LauncherActivity.this, 0));
    setContentView(R.layout.activity_launched);
    findViewById();
    registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> { });
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    RcsAppContext.instance.getBroadcast().unregisterReceiver(broadcastSender);
  }

  @Override
  public void onReceive(String action, int result, Bundle data) {
    if (action.equals("NOTIFY_LAUNCHER_FINISH")) {
      if (RcsAppContext.instance.coreStarted) {
        startBackgroundTask();
        // The analytics event is sent only when the core has started and an active user exists,
        // while the background task runs whether or not there is a user.
        if (RcsAppContext.instance.getActiveUser() != null) {
          // Gives elapsed seconds since startTime with two decimals and no forced leading digit:
          // 1500 ms gives the text "1.50" and 500 ms gives ".50".
          double timeToOpen = ((System.currentTimeMillis() - startTime) / 1000.000);
          DecimalFormat df = new DecimalFormat("#.00");
          String timeToOpenNew = df.format(timeToOpen);
          AnalyticsTracker eventLogger = AnalyticsTracker.getEventLogger();
          HashMap map = eventLogger.createEventMap("App_Launched_Normevex");
          map.put("App_Type", "NormeVex Android");
          map.put("Time to open", timeToOpenNew);
          eventLogger.logEvent("App_Launched_Normevex", map);
        }
      }
    } else if (action.equals("NOTIFY_PUBLIC_FOCUSOK_EVENT_COMPLETED")) {
      RcsAppContext.instance.getSettingsManager().getSettings().setBoolean("PUBLIC_FOCUS_LIST_OK", true);
    } else if (action.equals("NOTIFY_LAUNCHER_PRE")) {
    } else if ("NOTIFY_ONEKEY_REGISTER_CHECK".equals(action)) {
      navigateToRegister();
    } else if ("NOTIFY_AUTOONEKEY_LAUNCHER_FAILED".equals(action)) {
      navigateToRegister();
    } else if ("NOTIFY_PUBLIC_SET_FOCUS_UI".equals(action)) {
      long publicUId = data.getLong("PUBLIC_ID");
      // One result code opens the public chat directly; the other clears back to MainActivity on
      // its launch fragment and then opens the account card on top. Any other code still reaches
      // the finish below, and a missing PUBLIC_ID yields 0.
      if (result == 1048579) {
        NavigationUtils.openPublicChat(this, publicUId, defaultName);
      } else if (result == 1048580) {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("com.normevex.extra.main.activity.fragment", MainActivity.LAUNCH_FRAGMENT);
        startActivity(intent);
        NavigationUtils.openPublicAccountCardFromExternal(this, publicUId);
      }
      overridePendingTransition(R.anim.hold, R.anim.hold);
      finish();
    }
  }

  public final LauncherTask launcherTask = new LauncherTask(LauncherActivity.this, 3);

  public void startBackgroundTask() {
    // Runs the task on a new plain thread rather than through the handler, which keeps it off the
    // main thread.
    final LauncherTask backgroundTask = new LauncherTask(LauncherActivity.this, 2);
    new Thread(backgroundTask).start();
  }

  /**
   * Forwards address only when it is non-null and non-empty, and finishes so the launcher does not
   * stay on the back stack.
   */
  public final void navigateToRegister() {
    Intent intent = new Intent();
    if (!TextUtils.isEmpty(address)) {
      intent.putExtra("address", address);
    }
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.setClass(LauncherActivity.this, RegisterMobileActivity.class);
    startActivity(intent);
    finish();
  }

  public AlarmManager alarmManager;
  public RandomCodeRequester randomCodeRequester;

  public void openVideoPlayer(ChannelProfileInfo channelInfo) {
    // A null channel does nothing and leaves the launcher open.
    if (channelInfo != null) {
      Bundle bundle = new Bundle();
      bundle.putLong("CHANNEL_ID", channelInfo.getChannelId());
      bundle.putLong("START_VIDEO_ID", channelInfo.getStartVideoId());
      bundle.putLong("TRANS_VIDEO_ID", channelInfo.getTransVideoId());
      bundle.putLong("END_VIDEO_ID", channelInfo.getEndVideoId());
      bundle.putSerializable("RMC_CHANNEL_INFO", channelInfo);
      bundle.putBoolean("RMC_STORY_LOAD_FROM_SURPRISE", true);
      bundle.putBoolean("RMC_STORY_SHORTCUT_CALL", true);
      // Colour code built from the channel's red, green and blue bytes
      String colorRed = String.format("%02X", channelInfo.getRed() & 0xFFL);
      String colorGreen = String.format("%02X", channelInfo.getGreen() & 0xFFL);
      String colorBlue = String.format("%02X", channelInfo.getBlue() & 0xFFL);
      // Masking keeps the low byte and %02X pads it to two hex digits, so red 255, green 10 and
      // blue 0 give "#FF0A00".
      String rmcColorCode = "#" + colorRed + colorGreen + colorBlue;
      bundle.putString("rmc_color_code", rmcColorCode);
      final Intent intent = new Intent(LauncherActivity.this, PlayVideoActivity.class);
      intent.putExtras(bundle);
      startActivity(intent);
      overridePendingTransition(R.anim.hold, R.anim.hold);
      finish();
    }
  }
}
