/*
 * Base fragment for the video room screen. It turns each tap on a room control into an Action,
 * applies that action to the room exposed by the hosting PeerVideoActivity, and then redraws the
 * affected button from the room's state. The activity sets session, groupSession and
 * sessionListener in its own onResume, and the methods that read them depend on that setup. Mute
 * state is read through session.room.peerManager, the same controller handleAction changes.
 * useFrontCamera is a static flag shared by every instance. bindMemberLabel resolves the display
 * name shown on a peer's label.
 */
package com.alvinix;

import android.hardware.Camera;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.socket.AnalyticsTracker;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.synodex.model.EndSessionType;
import com.normevex.jiochatapp.synodex.model.RoomMemberModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.utils.NavigationUtils;
import kotlinx.coroutines.y_2;
import qa.RoomController;
import peer.PeerHolder;
import com.normevex.jiochatapp.synodex.model.VideoRoomDataModel;
import app.room.util.RoomUtils;
import app.notify.ChannelUpdateTask;
import util.StringUtils;

public abstract class BaseVideoSessionFragment extends Fragment implements View.OnClickListener {
  /**
   * Static, so every instance shares it. onClick flips it on each switch-camera tap, and
   * updateCameraSwitchButton picks the icon from it.
   */
  public static boolean useFrontCamera;
  public View rootView;
  /** The room's controls over the video; a tap on the video shows or hides them. */
  public View overlayView;

  public ImageView videoButton;
  public ImageView cameraSwitchButton;
  public ImageView audioButton;
  public ImageButton hangupButton;
  public ImageButton addMemberButton;
  public ImageButton bluetoothButton;
  public ImageView fullscreenButton;
  public ImageView backButton;
  /**
   * Set by PeerVideoActivity.onResume. Its room.peerManager is the same controller that
   * handleAction gets through the activity's getRoom.
   */
  public room.session.RoomController session;
  public VideoRoomDataModel groupSession;
  /**
   * Hosting activity, set in its onResume. While this is null, handleAction returns without doing
   * anything.
   */
  public PeerVideoActivity sessionListener;
  /**
   * Read once in the constructor. The switch-camera button stays disabled unless the count is
   * above 1.
   */
  public final int cameraCount;
  /**
   * Actions handled by handleAction; onClick maps view ids to them.
   */
  public enum Action {
    TOGGLE_AUDIO, TOGGLE_VIDEO, SWITCH_CAMERA, ADD_MEMBER, WINDOW_CLICK, HANGUP, BACK, TOGGLE_BLUETOOTH, TOGGLE_FULLSCREEN
  }

  /**
   * Applies an action to the activity's room and does nothing when the activity or its room is
   * absent. Each toggle reads the room's current flag, writes its inverse, and then redraws the
   * button through activity.videoFragment, so the icon follows the room's new state.
   */
  public final void handleAction(Action action) {
    RoomController room;
    if (sessionListener != null &&
        (room = ((PeerVideoActivity) sessionListener).getRoom()) != null) {
      PeerVideoActivity activity = (PeerVideoActivity) sessionListener;
      switch (action) {
        case TOGGLE_AUDIO:
          // The flag is read before the change, so the event is sent only when going from unmuted
          // to muted.
          if (!room.audioMuted) {
            AnalyticsTracker tracker = AnalyticsTracker.getTracker();
            tracker.track("VR_Mic_Mute", tracker.event("Remove_VR_Member"));
          }
          // Inverts the current flag. The button redraw below reads the value the room now holds.
          room.setMicrophoneMuted(!room.audioMuted, true);
          if (!room.audioMuted) {
            System.currentTimeMillis();
          }
          activity.videoFragment.updateAudioButton();
          break;
        case TOGGLE_VIDEO:
          // Same pattern as audio: tracked only on the way to camera off.
          if (!room.videoMuted) {
            AnalyticsTracker tracker = AnalyticsTracker.getTracker();
            tracker.track("VR_Cam_Off", tracker.event("Remove_VR_Member"));
          }
          room.setVideoMuted(!room.videoMuted, true);
          if (!room.videoMuted) {
            System.currentTimeMillis();
          }
          activity.videoFragment.updateVideoButton();
          break;
        case SWITCH_CAMERA:
          // Switching is skipped while video is muted. frontCamera is flipped by XOR to follow the
          // swap, and refreshPeers runs only after both changes.
          if (!room.videoMuted) {
            room.localPeer.peer.switchCameraPosition();
            room.frontCamera ^= true;
            room.refreshPeers();
          }
          break;
        case BACK: {
          // Set before finish, so onPause passes true as the rejoin flag and does not track the
          // minimize a second time.
          activity.backPressed = true;
          RoomUtils.trackMinimizeVideoRoom(activity.callSession);
          activity.finish();
          break;
        }
        case HANGUP: {
          RoomUtils.trackCallEnded("Call Screen", activity.callSession);
          activity.callSession.endSession(EndSessionType.END);
          activity.finish();
          // finish only schedules the teardown, so this flag is still seen by onPause, which then
          // skips reporting video status.
          activity.leftGroup = true;
          break;
        }
        case ADD_MEMBER: {
          // Opens the add-member flow for the group of the current room.
          VideoRoomDataModel roomInfo = activity.callSession.roomInfo;
          NavigationUtils.openVideoRoomCheck(activity,
              com.normevex.jiochatapp.synodex.model.Action.ADD_MEMBER, roomInfo.getRcsGroup());
          AnalyticsTracker tracker = AnalyticsTracker.getTracker();
          roomInfo.getRoomNumber();
          tracker.event("Add_VR_Member").put("Initiation_Point", "Online Video Room");
          break;
        }
        case TOGGLE_BLUETOOTH: {
          room.toggleAudioRoute();
          break;
        }
        case TOGGLE_FULLSCREEN: {
          // Sets the full-screen button's description and icon, then disables it, so later taps on
          // it raise no click.
          StaticGridVideoSessionFragment fragment = activity.videoFragment;
          fragment.fullscreenButton.setContentDescription(fragment.getResources().getString(R.string.full_screen_description));
          fragment.fullscreenButton.setImageResource(2131231611);
          fragment.fullscreenButton.setEnabled(false);
          break;
        }
        default:
          break;
      }
    }
  }

  /**
   * Maps the tapped view's id to an Action and passes it to handleAction. An id with no case
   * leaves action null.
   */
  @Override
  public final void onClick(View view) {
    Action action = null;
    switch (view.getId()) {
      case R.id.hangupButton:
        action = Action.HANGUP;
        break;
      case R.id.toggleVideo:
        action = Action.TOGGLE_VIDEO;
        break;
      case R.id.audioButton:
        action = Action.TOGGLE_AUDIO;
        break;
      case R.id.switchCamera:
        // The static flag and its icon are changed here, before handleAction runs.
        useFrontCamera = !useFrontCamera;
        updateCameraSwitchButton();
        action = Action.SWITCH_CAMERA;
        break;
      case R.id.addMemberButton:
        action = Action.ADD_MEMBER;
        break;
      case R.id.back:
        action = Action.BACK;
        break;
      case R.id.bluetoothButton:
        action = Action.TOGGLE_BLUETOOTH;
        break;
      case R.id.fullscreenButton:
        action = Action.TOGGLE_FULLSCREEN;
        break;
    }

    handleAction(action);
  }

  public BaseVideoSessionFragment() {
    // The count comes from the Camera API once and never changes for this instance.
    this.cameraCount = Camera.getNumberOfCameras();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Skipped while the activity is finishing.
    if (!getActivity().isFinishing()) {
      updateAddMemberButton();
    }
  }

  /**
   * Shows the add-member button only to the group's creator, and only while the member count plus
   * one is below groupMaxCount. For example, with a maximum of 8, 6 members gives 7 < 8 and shows
   * it, while 7 members gives 8 and hides it. groupSession must already be set.
   */
  public final void updateAddMemberButton() {
    RCSGroup group = groupSession.getRcsGroup();
    if (RoomUtils.isGroupCreator(group) && (group.getMembers().size() + 1 < group.groupMaxCount)) {
      addMemberButton.setVisibility(View.VISIBLE);
    } else {
      addMemberButton.setVisibility(View.GONE);
    }
  }

  /**
   * When audio is muted, the mic-on description and call_video_on icon are set; otherwise the off
   * pair is set. The drawable is reset to 0 before each new one.
   */
  public final void updateAudioButton() {
    this.audioButton.setContentDescription(((room.session.RoomController) this.session).room.peerManager.audioMuted
        ? getResources().getString(R.string.mic_on_description)
        : getResources().getString(R.string.mic_off_description));
    if (((room.session.RoomController) this.session).room.peerManager.audioMuted) {
      this.audioButton.setImageResource(0);
      this.audioButton.setImageResource(R.drawable.call_video_on);
    } else {
      this.audioButton.setImageResource(0);
      this.audioButton.setImageResource(R.drawable.call_video_off);
    }
  }

  /**
   * Chooses the description and icon from videoMuted the same way as updateAudioButton. It then
   * refreshes the switch button, whose enabled state also depends on videoMuted.
   */
  public final void updateVideoButton() {
    this.videoButton.setContentDescription(((room.session.RoomController) this.session).room.peerManager.videoMuted
        ? getResources().getString(R.string.video_on_description)
        : getResources().getString(R.string.video_off_description));
    if (((room.session.RoomController) this.session).room.peerManager.videoMuted) {
      this.videoButton.setImageResource(0);
      this.videoButton.setImageResource(2131231750);
    } else {
      this.videoButton.setImageResource(0);
      this.videoButton.setImageResource(2131231753);
    }

    updateCameraSwitchButton();
  }

  public final void updateCameraSwitchButton() {
    // Only enable the switch button if there is more than one camera and video is not disabled
    boolean showSwitch = this.cameraCount > 1 &&
        !((room.session.RoomController) this.session).room.peerManager.videoMuted;
    if (showSwitch) {
      this.cameraSwitchButton.setEnabled(true);
      this.cameraSwitchButton.setAlpha(1.0f);
    } else {
      this.cameraSwitchButton.setEnabled(false);
      this.cameraSwitchButton.setAlpha(0.30f);
    }

    // The icon follows the static useFrontCamera flag, not the room's frontCamera field.
    if (useFrontCamera) {
      this.cameraSwitchButton.setImageResource(2131231562);
    } else {
      this.cameraSwitchButton.setImageResource(2131231610);
    }

    this.cameraSwitchButton.setContentDescription(getResources().getString(R.string.switch_camera_description));
  }

  /**
   * Puts a name on label for memberSlot. The id "local", in any case, gets the 'you' string. Other
   * ids are looked up by room number and id, and the raw id is kept when there is no room info or
   * no member record. A non-empty customLabel is combined with the name by
   * StringUtils.formatWithPrefix.
   */
  public final void bindMemberLabel(PeerHolder memberSlot, TextView label,
                               boolean showWithAnimation, String customLabel) {
    boolean hasCustomLabel = !TextUtils.isEmpty(customLabel);
    String resolvedName;
    if (memberSlot.id.equalsIgnoreCase("local")) {
      resolvedName = getResources().getString(R.string.text_you);
    } else {
      VideoRoomDataModel info = ((room.session.RoomController) session).roomInfo;
      resolvedName = memberSlot.id;
      if (resolvedName != null && info != null) {
        long groupId = info.getRoomNumber();
        RoomMemberModel memberData = ((room.session.RoomController) session).roomMembers.findMember(groupId, resolvedName);
        if (memberData != null) {
          resolvedName = RoomUtils.getMemberName(null, memberData);
        }
      }
    }

    if (hasCustomLabel) {
      resolvedName = StringUtils.formatWithPrefix(customLabel, resolvedName);
    }

    label.setText(resolvedName);
    // The task holding the label is posted only when the label is animated in and has no custom
    // text; it runs 10 seconds later.
    if (showWithAnimation && !hasCustomLabel) {
      label.postDelayed(new ChannelUpdateTask(label), 10000L);
    }

    y_2.a(label, showWithAnimation, 500L, null);
  }
}
