/*
 * Hosts the video room screen. On each resume it fetches the current room session, wires the grid
 * fragment to it, registers for session and room events, and resets the room's video status
 * fields. On pause it removes those listeners and reports to the room how the screen was left. The
 * leftGroup and backPressed flags decide in onPause whether status is reported and whether a
 * minimize is tracked; hangup, back and a matching finish broadcast set those flags. Room
 * callbacks reach the fragment through runOnUiThread, and the broadcast receiver lives from
 * onCreate to onDestroy.
 */
package com.alvinix;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.ImageView;

import androidx.appcompat.app.NotifyReceiver;
import androidx.emoji2.text.ReconnectNotifier;
import androidx.fragment.app.FragmentActivity;

import app.socket.AnalyticsTracker;
import org.apprtc.AppRTCAudioManager;
import room.session.RoomEventListener;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.RCSGroup;
import app.core.RcsAppContext;
import java.util.HashMap;
import app.dramedex.GridUpdateTask;
import app.dramedex.DramedexSessionListener;
import app.dramedex.ReconnectEntry;
import app.dramedex.RoomComponents;
import qa.RoomController;
import com.normevex.jiochatapp.synodex.model.VideoRoomDataModel;
import app.room.util.RoomUtils;
import android.view.WindowManager;

public class PeerVideoActivity extends FragmentActivity implements DramedexSessionListener, RoomEventListener {
  public static final int DEFAULT_FLAGS;
  /**
   * Set after hangup or a matching finish broadcast. While it is true, onPause skips reporting
   * video status.
   */
  public boolean leftGroup;
  public room.session.RoomController callSession;
  public StaticGridVideoSessionFragment videoFragment;
  /**
   * Room number of the current group, copied in onResume and compared with group_id in finish
   * broadcasts.
   */
  public long groupId;
  /**
   * Passed to handleVideoStatus as the rejoin flag in onPause and cleared again in each onResume.
   */
  public boolean backPressed;
  public final NotifyReceiver notifyReceiver = new NotifyReceiver(this, 6);

  /**
   * Finishes the activity only when it is not already finishing and the intent's action is
   * NOTIFY_FINISH with a group_id extra equal to groupId. A missing group_id reads as 0, so it
   * then matches only a groupId of 0.
   */
  public static void handleFinishNotify(PeerVideoActivity activity, Intent intent) {
    if (!activity.isFinishing() && intent != null &&
        "NOTIFY_FINISH".equals(intent.getAction())) {
      Bundle extras = intent.getExtras();
      if (extras != null && extras.getLong("group_id") == activity.groupId) {
        activity.leftGroup = true;
        activity.finish();
        return;
      }
    }
  }

  /**
   * When the first flag is false, the button shows the neutral bluetooth icon and is disabled.
   * Otherwise the button is enabled and its icon follows the second flag.
   */
  public final void updateBluetoothIcon(boolean proximity, boolean bluetooth) {
    ImageView bluetoothButton = this.findViewById(R.id.bluetoothButton);
    if (proximity) {
      bluetoothButton.setEnabled(true);
      int imgRes = bluetooth ? R.drawable.call_bluetooth_on : R.drawable.call_bluetooth_off;
      bluetoothButton.setImageResource(imgRes);
    } else {
      bluetoothButton.setImageResource(R.drawable.call_bluetooth);
      bluetoothButton.setEnabled(false);
    }
  }

  /**
   * Returns the current session's room controller, or null when the session has no room
   * components. callSession must already have been set by onResume.
   */
  public final RoomController getRoom() {
    RoomComponents components = callSession.room;
    if (components != null) {
      return components.peerManager;
    }
    return null;
  }

  @Override
  public final void onConnected() {
    if (videoFragment != null) {
      // runOnUiThread runs the grid update on the main thread whichever thread delivers the
      // callback. Nothing is posted before the fragment has been found in onResume.
      runOnUiThread(new GridUpdateTask(this, 0));
    }
  }

  @Override
  public final void onReconnectStatus(ReconnectEntry entry, DramedexReconnectController.ReconnectStatus status) {
    if (videoFragment != null) {
      runOnUiThread(new ReconnectNotifier(this, 24, entry, status));
    }
  }

  @Override
  public final void onDisconnected() {
    if (videoFragment != null) {
      runOnUiThread(new GridUpdateTask(this, 1));
    }
  }

  @Override
  public final void onSessionStatus(ISessionCallback.SessionStatus status, String errorMessage) {

  }

  @Override
  public final void onSessionEvent(String eventType, boolean isIgnored, Bundle payload) {
    // Only these membership events refresh the add-member button, whose visibility depends on the
    // member count.
    if (eventType.equals("NOTIFY_GROUP_JOIN") || eventType.equals("NOTIFY_GROUP_MEMBER_CHANGED")
        || eventType.equals("NOTIFY_GROUP_QUIT") || eventType.equals("NOTIFY_GROUP_MEMBER_INVITE")) {
      BaseVideoSessionFragment fragment = videoFragment;
      if (fragment != null) {
        fragment.updateAddMemberButton();
      }
    }
  }

  @Override
  public final void onBackPressed() {
    // backPressed is set here, so onPause passes it as the rejoin flag and does not track the
    // minimize again.
    super.onBackPressed();
    backPressed = true;
    RoomUtils.trackMinimizeVideoRoom(callSession);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_peer_video);
    // Keeps the screen on while this window is showing.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // One receiver is registered for five actions, and onDestroy removes it with a single
    // unregister call.
    RcsAppContext.instance.getBroadcast().register(notifyReceiver, new IntentFilter("NOTIFY_FINISH"));
    RcsAppContext.instance.getBroadcast().register(notifyReceiver, new IntentFilter("Bluetooth_Start_Update_UI"));
    RcsAppContext.instance.getBroadcast().register(notifyReceiver, new IntentFilter("Bluetooth_Connected"));
    RcsAppContext.instance.getBroadcast().register(notifyReceiver, new IntentFilter("Bluetooth_Disconnected"));
    RcsAppContext.instance.getBroadcast().register(notifyReceiver, new IntentFilter("Bluetooth_Stop_Update_UI"));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    RcsAppContext.instance.getBroadcast().unregister(notifyReceiver);
  }

  @Override
  public final void onPause() {
    super.onPause();
    // Listeners are removed on every pause and added back in onResume, so events are handled only
    // while the screen is resumed.
    this.callSession.removeListener(this);
    RoomController room = this.getRoom();
    if (room != null) {
      room.listeners.remove(this);
      if (!leftGroup) {
        boolean isRejoinNeeded = this.backPressed;
        // hashCode matches the videoStatusId set in onResume, identifying this screen to the room.
        room.handleVideoStatus(this.hashCode(), isRejoinNeeded);
        // A back press already tracked the minimize, so it is tracked here only when the screen is
        // left another way.
        if (!isRejoinNeeded) {
          RoomUtils.trackMinimizeVideoRoom(this.callSession);
        }
      }
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // The session is fetched again on every resume rather than kept from creation.
    this.callSession = RcsAppContext.instance.getCallManager().roomManager;
    this.callSession.addListener(this);
    VideoRoomDataModel info = callSession.roomInfo;
    RoomController room = this.getRoom();
    // Without room info, its group and a room controller, the screen finishes instead of wiring
    // the fragment.
    if (info != null && info.getRcsGroup() != null && room != null) {
      groupId = info.getRoomNumber();
      videoFragment = (StaticGridVideoSessionFragment) getSupportFragmentManager().findFragmentById(R.id.videoGridFragment);
      videoFragment.session = this.callSession;
      videoFragment.groupSession = info;
      videoFragment.sessionListener = this;
      room.listeners.add(this);
      // For this visit, the status flags are reset and connectedTime restarts from the current
      // time.
      room.videoStatusId = this.hashCode();
      room.videoStatusReceived = false;
      room.connectedTime = System.currentTimeMillis();
      room.videoStatusMuted = false;
      room.refreshTimer.stop();
      room.refreshTimer.start(false);
      // The current video mute state is applied again, and remote video is enabled, only while the
      // room is open and the local peer is ready.
      if (!room.roomClosed && room.localPeerReady) {
        room.setVideoMuted(room.videoMuted, false);
        if (room.mediaResourceManager != null) {
          room.mediaResourceManager.setRemoteVideoEnabled(true);
        }

        room.refreshPeers();
      }

      Bundle extras = this.getIntent().getExtras();
      String deeplink = extras != null ? extras.getString("from") : "other";
      TextUtils.isEmpty(deeplink);

      // stats[1] and stats[2] are reported as online members and call duration. The member count
      // is sent plus one. Duration is divided by 1000 for formatElapsedTime, so 125000 gives 125
      // seconds, shown as 02:05.
      long[] stats = RoomUtils.getCallStats(this.callSession);
      AnalyticsTracker tracker = AnalyticsTracker.getTracker();
      int onlineCount = (int) stats[1];
      long duration = stats[2];
      HashMap map = new HashMap<>();
      map.put("Online_Members", onlineCount + 1);
      map.put("Call_Duration", DateUtils.formatElapsedTime(duration / 1000L));
      tracker.track("Foreground_VR", map);
      this.updateBluetoothIcon(room.viewVisible, room.bluetoothEnabled);
      // Cleared, so a later pause counts as a back press only if one happens during this visit.
      this.backPressed = false;
      // When viewVisible is false, audio is started and routed to bluetooth if it is enabled,
      // otherwise to the speakerphone.
      if (!room.viewVisible) {
        if (room.audioManager != null) {
          room.audioManager.start(null);
        }

        AppRTCAudioManager audioManager = room.audioManager;
        if (audioManager != null) {
          audioManager.selectAudioDevice(room.bluetoothEnabled ? AppRTCAudioManager.AudioDevice.BLUETOOTH : AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
        }
      }

    } else {
      this.finish();
    }
  }

  static {
    DEFAULT_FLAGS = 0;
  }
}
