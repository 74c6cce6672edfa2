/*
 * Static helpers for the video room feature. They pick and show failure toasts, and they remove
 * rooms and members from the local database and announce the change through CoreService. They also
 * resolve member names and contacts, build the admin-rights picker intent and format call times.
 * Another helper turns an end-session type plus ICE stats into a failure code, and the log methods
 * send analytics events built from the live call's statistics. Most lookups go through the shared
 * RcsAppContext session manager or a content resolver, so the app context and active user must
 * already be set up.
 */
package com.normevex.jiochatapp.synodex.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.analytics.AnalyticsUtil;
import app.core.AppContextHolder;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.av.util.AVUtil;
import app.notify.GroupEventHandler;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.GroupMappingDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.database.provider.ProviderExecSQL;
import com.normevex.jiochatapp.synodex.manager.IVideoRoomManager;
import com.normevex.jiochatapp.synodex.model.Action;
import com.normevex.jiochatapp.synodex.model.EndSessionType;
import com.normevex.jiochatapp.synodex.model.RoomMemberModel;
import com.normevex.jiochatapp.synodex.model.RoomMemberModel.STATE;
import com.normevex.jiochatapp.synodex.model.VideoRoomDataModel;
import com.normevex.jiochatapp.synodex.model.VideoRoomTurnStunModel;
import com.normevex.jiochatapp.synodex.ui.ErrorActivity;
import com.normevex.jiochatapp.synodex.ui.JoinRoomEmptyActivity;
import com.normevex.jiochatapp.synodex.ui.RoomAdminRightsActivity;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.IceStatsModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.MessageFactory;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.utils.ActivityJumper;
import com.normevex.jiochatapp.utils.PreferenceUtils;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.alvinix.DramedexSession;
import com.alvinix.MultiVideoConfCall;
import com.alvinix.PeerVideoActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.grandcentrix.tray.AppPreferences;
import net.grandcentrix.tray.core.ItemNotFoundException;

public class RoomUtils {
  /**
   * Public and non-final, so getInvalidRoomIdList reflects whatever value this holds at the moment
   * it is called.
   */
  public static long NEW_ROOM_ID = 2131233492L;

  public static void showFailToast(Context context, Action action, boolean isMultiple,
                                   boolean showMessageErrorOption) {
    // Starts as the generic internal-error text. A specific message is chosen only when
    // showMessageErrorOption is true and the action is EXIT_ROOM, DELETE_MEMBER or DELETE_ROOM.
    // isMultiple matters only for DELETE_MEMBER, where it picks the plural kick-out text.
    int msgResId = R.string.toast_internal_error;
    if (showMessageErrorOption) {
      if (action == Action.EXIT_ROOM) {
        msgResId = R.string.toast_exit_room_failed;
      } else if (action == Action.DELETE_MEMBER) {
        msgResId = isMultiple ? R.string.toast_kick_members_out_failed
            : R.string.toast_kick_member_out_failed;
      } else if (action == Action.DELETE_ROOM) {
        msgResId = R.string.toast_delete_room_failed;
      } else {
        msgResId = R.string.toast_internal_error;
      }
    } else {
      msgResId = R.string.toast_internal_error;
    }
    Toast.makeText(context, msgResId, Toast.LENGTH_SHORT).show();
  }

  public static void onFail(Context context, String TAG, Bundle bundle) {
    // A null bundle or an empty "content" string falls back to the tag, e.g. TAG "JoinRoom" with
    // no content shows "Room Error : JoinRoom".
    String errorMsg = bundle == null ? null : bundle.getString("content");
    String toastMessage = !TextUtils.isEmpty(errorMsg) ? errorMsg : "Room Error : " + TAG;
    Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
  }

  public static void deleteRoomFromDB(final Bundle data, final long roomID) {
    // Delete from DB
    ContentResolver contentResolver = AppContextHolder.instance
        .getContext()
        .getContentResolver();
    GroupDAO.delete(contentResolver, roomID);
    GroupMappingDAO.delete(contentResolver, roomID);
    // The session is read before its row is deleted because its id names the per-session virtual
    // message table that is dropped with it; a room with no session skips both steps.
    RCSSession session = SessionDAO.getSession(contentResolver, roomID);
    if (session != null) {
      SessionDAO.delete(contentResolver, roomID);
      ProviderExecSQL.deleteVirtualMessageTable(contentResolver,
                                                "message" + session.getSessionId());
    }
    // The in-memory group entry is dropped after the database rows are gone, then the main side is
    // notified with the caller's bundle.
    GroupEventHandler.groupCache.remove(roomID);
    CoreService.sendToMain("NOTIFY_GROUP_QUIT", 1048579, data);
  }

  public static void deleteRoomMemberFromDB(final long roomId, final List<Long> memberList) {
    // Delete from DB
    ContentResolver contentResolver = AppContextHolder.instance
        .getContext()
        .getContentResolver();
    // Each member mapping is removed separately. An empty list removes nothing but still sends the
    // kick notification below, and a null list throws.
    for (Long memberID : memberList) {
      GroupMappingDAO.delete(contentResolver, roomId, memberID);
    }
    Bundle kickBundle = new Bundle();
    kickBundle.putLong("group_id", roomId);
    // One notification is sent per call, and it carries only the room id, not the removed members.
    CoreService.sendToMain("NOTIFY_GROUP_KICK_USER", 1048579, kickBundle);
  }

  public static String getMemberName(final RoomMemberModel member) {

    TContact contact = RcsAppContext.instance
        .getSessionManager()
        .getContactByUserId(member.getUserId());
    // Falls back to the member's unique name when the user is not a known contact; RoomComparator
    // sorts a null result last.
    if (contact == null) {
      return member.getUniqueName();
    }
    return contact.getRcsName();
  }

  public static String getMemberName(final long userId) {

    TContact contact = RcsAppContext.instance
        .getSessionManager()
        .getContactByUserId(userId);
    // Unlike the member overload, there is no fallback here: an unknown user gives null.
    return contact != null ? contact.getRcsName() : null;
  }

  public static Comparator getComparator() {
    // Raw type; the comparator expects RoomMemberModel elements.
    return new RoomComparator();
  }

  public static void sendP2PMessage(final long userId, String message) {
    RcsAppContext rcsAppContext = RcsAppContext.instance;
    TContact contact = rcsAppContext.getSessionManager().getContactByUserId(userId);
    // Builds a one-to-one message from the active user to userId and sends it with the recipient's
    // mobile number, so the recipient must be a known contact.
    MessageBase messageData = MessageFactory.createMessage(0);
    messageData.setFrom(rcsAppContext.activeUser.userId);
    messageData.setTo(userId);
    messageData.setContent(message);
    rcsAppContext.getGroupMessageManager().sendMessage(0, userId, messageData, contact.getMobileNum());
  }

  public static Intent getRoomAdminRightsActivityIntent(Context context, Action action, RCSGroup group) {
    Intent intent = new Intent(context, RoomAdminRightsActivity.class);
    intent.putExtra("picker_hide_normevexAssistant", true);
    intent.putExtra("picker_contact_type", 3);
    intent.putExtra("picker_checked_list_type", 1);
    intent.putExtra("picker_enter_group", false);
    intent.putExtra("picker_hide_group", true);
    intent.putExtra("group_id", group.groupId);

    // DELETE_MEMBER opens the picker with select-all shown and selection type 1. Any other action
    // is treated as the quit flow, e.g. EXIT_ROOM gives from_quit=true and
    // picker_selection_type=0.
    boolean isKickOut = action == Action.DELETE_MEMBER;
    intent.putExtra("is_show_select_all", isKickOut);
    intent.putExtra("from_quit", !isKickOut);
    intent.putExtra("picker_selection_type", isKickOut ? 1 : 0);
    intent.putExtra("KEY_ACTION", action);
    return intent;
  }

  public static List<Long> getInvalidRoomIdList() {
    // Arrays.asList gives a fixed-size list holding only NEW_ROOM_ID; calling add or remove on it
    // throws UnsupportedOperationException.
    return Arrays.asList(NEW_ROOM_ID);
  }

  public static List<Long> getIdList(List<RCSGroup> groupList) {
    // Keeps the order of groupList; a null list throws.
    List<Long> roomIds = new ArrayList();
    for (RCSGroup group : groupList) {
      roomIds.add(group.groupId);
    }
    return roomIds;
  }

  public static String getIPV4Address(String sdp) {
    // Matches a dotted quad whose four parts each fall in 0–255. The alternatives try 250–255 and
    // 200–249 before one- to three-digit values up to 199.
    Pattern validIpAddressRegex = Pattern.compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)");
    Matcher matcher = validIpAddressRegex.matcher(sdp);
    String ip = null;
    if(matcher.find()) {
      ip = matcher.group();
    }
    return ip;
  }

  public static String getFailType(EndSessionType endSessionType, IceStatsModel iceStatsModel) {
    String vrFailType = "";
    // A null endSessionType throws NullPointerException at the switch, and any type not listed
    // here returns the empty string.
    switch (endSessionType) {
      case ROOM_ERROR:
        vrFailType = "1";
        break;
      case NBM_ERROR:
        vrFailType = "2";
        // For NBM_ERROR the code is refined only when ICE stats exist. No srflx candidates and no
        // remote IPv4 relay gives 5, only srflx missing gives 3, only the relay missing gives 4,
        // and with both present the code stays 2.
        if (iceStatsModel != null) {
          boolean isSrflxPresent = iceStatsModel.getSrflx() != 0;
          boolean isRemoteRelayIpV4Present = iceStatsModel.isAnyRemoteRelayIPV4();
          if (!isSrflxPresent && !isRemoteRelayIpV4Present) {
            vrFailType = "5";
          } else if (!isSrflxPresent) {
            vrFailType = "3";
          } else if (!isRemoteRelayIpV4Present) {
            vrFailType = "4";
          }
        }
        break;
      case SOCKET_EXCEPTION:
        vrFailType = "6";
        break;
      case JOIN_ROOM_TIME_OUT:
        vrFailType = "7";
        break;
    }
    return vrFailType;
  }

  public static boolean isAdmin(final RCSGroup group) {
    // Admin here means the active user is the group's creator.
    return group.creatorId == RcsAppContext.instance.activeUser.userId;
  }

  public static String getMSTime(Long time) {
    // Takes milliseconds and formats whole seconds, e.g. 75000 gives "01:15"; a null time throws
    // on unboxing.
    return DateUtils.formatElapsedTime(time / 1000);
  }

  public static void logHangUPEvent(String failStatus, IVideoRoomManager videoRoomManager) {
    // Hangup reports the room number, online count, time since pause (stats[2]) and the room data
    // key. getKey is called directly, so the room data model must be set here even though
    // getCallStatistics tolerates its absence.
    long[] stats = getCallStatistics(videoRoomManager);
    String dataString = videoRoomManager.getVideoRoomDataModel()
        .getKey();
    videoRoomManager.getAnalytics()
        .hangup(failStatus, stats[0], (int) stats[1], stats[2], dataString);
  }

  public static void logBackGroundEvent(String failStatus, IVideoRoomManager videoRoomManager) {
    // Background reports the time since resume (stats[3]), while foreground below reports the time
    // since pause (stats[2]).
    long[] stats = getCallStatistics(videoRoomManager);
    videoRoomManager.getAnalytics()
        .background(failStatus, stats[0], (int) stats[1], stats[3]);
  }

  public static void logForeGroundEvent(String failStatus, IVideoRoomManager videoRoomManager) {
    long[] stats = getCallStatistics(videoRoomManager);
    videoRoomManager.getAnalytics()
        .foreground(failStatus, stats[0], (int) stats[1], stats[2]);
  }

  // Returns {room number, online members, time since pause, time since resume}; -1 when no call is active.
  private static long[] getCallStatistics(IVideoRoomManager videoRoomManager) {
    VideoRoomDataModel videoRoomDataModel = videoRoomManager.getVideoRoomDataModel();
    DramedexSession dramedexSession = videoRoomManager.getDramedexSession();
    MultiVideoConfCall multiVideoConfCall = dramedexSession == null ? null
        : dramedexSession.getMultiVideoConfCall();
    long roomId = -1, pauseTime = -1, resumeTime = -1, noOfParticipants = -1;
    // Both the room data and the conference call are required; if either is missing, all four
    // values stay -1.
    if (videoRoomDataModel != null && multiVideoConfCall != null) {
      long currentTime = System.currentTimeMillis();
      roomId = videoRoomDataModel.getRoomNumber();
      // Counts only members in the ONLINE state for this room number.
      noOfParticipants = videoRoomManager.getVideoRoomMemberList()
          .getMemberIds(roomId, RoomMemberModel.STATE.ONLINE)
          .size();
      // Both values are elapsed milliseconds, measured from now back to the call's recorded pause
      // and resume times.
      pauseTime = currentTime - multiVideoConfCall.getPauseTime();
      resumeTime = currentTime - multiVideoConfCall.getResumeTime();
    }
    return new long[]{roomId, noOfParticipants, pauseTime, resumeTime};
  }

  public static void logButtonEvent(String buttonName, String buttonState, long pauseTime,
                                    final RCSGroup group, IVideoRoomManager videoRoomManager) {
    boolean isAdmin = RoomUtils.isAdmin(group);
    videoRoomManager.getAnalytics()
        .optionClick(buttonName, buttonState, group.groupId, pauseTime, isAdmin);
  }

  public static RCSGroup getRCSGroupWithMembers(ContentResolver resolver, long groupId) {
    RCSGroup group = GroupDAO.getGroup(resolver, groupId);
    // Returns null when the group row is missing; otherwise attaches the member user ids from the
    // mapping table.
    if (group != null) {
      group.setGroupMemberList(
          GroupMappingDAO.getGroupMemberUserId(resolver, groupId));
    }
    return group;
  }

  public static TContact getSelf(Context context) {
    TContact contact = RcsAppContext.instance
        .getSelfContact();
    // When the cached self contact is not set, falls back to a database lookup of the active user.
    if (contact == null) {
      contact = getContact(context, RcsAppContext.instance
          .getActiveUser().userId);
    }
    return contact;
  }

  public static TContact getContact(Context context, long participant) {
    return RCSContactDataDAO.getContactByUserId(context.getContentResolver(), participant);
  }

  public static ArrayList<ContactItemViewModel> getValidContactItemViewModels(Intent data) {
    ArrayList<ContactItemViewModel> items = null;
    Serializable serializable = data.getSerializableExtra("data");
    // Returns null, not an empty list, when the "data" extra is absent. Otherwise the extra is
    // cast unchecked to a list of ContactItemViewModel and filtered.
    if (serializable != null) {
      items = (ArrayList<ContactItemViewModel>) serializable;
      items = getValidContactItemViewModels(items);
    }
    return items;
  }

  public static ArrayList<Long> getIDList(ArrayList<ContactItemViewModel>items) {
    ArrayList<Long> members = new ArrayList<>();
    // Never returns null: a null or empty input gives an empty list.
    if (items != null && !items.isEmpty()) {
      for (ContactItemViewModel item : items) {
        members.add(item.id);
      }
    }
    return members;
  }

  public static ArrayList<ContactItemViewModel> getValidContactItemViewModels(ArrayList<ContactItemViewModel> model) {
    ArrayList<ContactItemViewModel> contactList = new ArrayList();
    for (ContactItemViewModel viewModel : model) {
      TContact contact = RcsAppContext.instance
          .getSessionManager()
          .getContactByUserId(viewModel.id);
      // Keeps an item only if its user is a known contact and isBlack is false; input order is
      // preserved.
      if (contact != null && !contact.isBlack()) {
        contactList.add(viewModel);
      }
    }
    return contactList;
  }

  public static String getFormatTime(long durationInSeconds) {
    // Hours appear only when non-zero, and each part is zero-padded to two digits. For example,
    // 3725 gives 1 h with remainder 125, then 2 min and 5 s, so "01:02:05"; 59 gives "00:59".
    long hours = (durationInSeconds) / (3600);
    long rem = (durationInSeconds) % 3600;
    long minutes = rem / 60;
    long seconds = rem % 60;

    return (hours <= 0 ? "" : (hours < 10 ? "0" + String.valueOf(hours) : String.valueOf(hours))) +
        (hours <= 0 ? "" : ":") +
        (minutes < 10 ? "0" + String.valueOf(minutes) : String.valueOf(minutes)) +
        ":" +
        (seconds < 10 ? "0" + String.valueOf(seconds) : String.valueOf(seconds));
  }

  public static boolean isAnyCommonElement(List list1, List list2) {
    // Uses list2.contains, so matching follows equals; an empty list1 gives false.
    for (Object object : list1) {
      if (list2.contains(object)) {
        return true;
      }
    }
    return false;
  }

  public static boolean isUINotificationNeeded(Context context) {
    RCSApplication rcsApplication = RCSApplication.getInstance();
    boolean isAppInBackground = rcsApplication.isAppIsInBackground(context);
    // A notification is needed when the app is in the background or when neither PeerVideoActivity
    // nor JoinRoomEmptyActivity is on top.
    return isAppInBackground || !isRequiredActivityOnTop(context);
  }

  public static boolean isRequiredActivityOnTop(Context context) {
    String topActivity = AnalyticsUtil.getTopActivityName(context);
    return ((topActivity.equals(PeerVideoActivity.class.getName()) ||
        topActivity.equals(JoinRoomEmptyActivity.class.getName())));
  }

  public static String getTime(IVideoRoomManager videoRoomManager) {
    String time = "";
    if (videoRoomManager != null && videoRoomManager.getDramedexSession() != null) {
      MultiVideoConfCall multiVideoConfCall = videoRoomManager.getDramedexSession()
          .getMultiVideoConfCall();
      if (multiVideoConfCall != null) {
        // Whole seconds elapsed since the call started, formatted by getFormatTime; the result is
        // the empty string when there is no manager, session or call.
        time = getFormatTime((System.currentTimeMillis() - multiVideoConfCall.getStartTime()) / 1000);
      }
    }
    return time;
  }

  public static String getAuthParameters() {
    Uri.Builder builder = new Uri.Builder();
    Map<String, String> hashMap = ChatTextFormatter.buildHeaders(false);
    for (Map.Entry<String, String> entry : hashMap.entrySet()) {
      String value = entry.getValue();
      // Headers with a null value are skipped. The rest are encoded as query parameters on a
      // builder with no scheme or path, so the result holds only the query.
      if (value != null) {
        builder.appendQueryParameter(entry.getKey(), value);
      }
    }
    return builder.build().toString();
  }

  public static void setVRHelpShown(final Context context, final String preferenceName) {
    AppPreferences appPreferences = PreferenceUtils.getPreferences(context);
    // Writes true only when the key is absent, so an existing value, even false, is left
    // unchanged.
    if (!appPreferences.contains(preferenceName)) {
      appPreferences.put(preferenceName, true);
    }
  }

  public static boolean isVRHelpShown(final Context context, final String preferenceName) {
    AppPreferences appPreferences = PreferenceUtils.getPreferences(context);
    try {
      // A key that was never set reads as false instead of throwing.
      return appPreferences.getBoolean(preferenceName);
    } catch (ItemNotFoundException exception) {
      return false;
    }
  }

  public static void setHardCodedValues(VideoRoomTurnStunModel videoRoomTurnStunModel) {
    // AVUtil's values are applied first, then min and max bitrate are both forced to 500,
    // overriding whatever AVUtil set for them. Reversing the order would lose this.
    AVUtil.setHardCodedValues(videoRoomTurnStunModel);

    videoRoomTurnStunModel.setMaxBitrate(500);
    videoRoomTurnStunModel.setMinBitrate(500);
  }

  public static void showErrorDialogue(final Context context,
                                       final EndSessionType endSessionType,
                                       boolean isWifiAvailable) {
    // A camera error wins regardless of network state. Otherwise, with Wi-Fi available, the
    // generic error screen shows the ambiguous-network message and a Wi-Fi problems button;
    // without Wi-Fi, the disconnect screen opens.
    if (endSessionType == EndSessionType.CAMERA_ERROR) {
      ActivityJumper.intoCameraErrorActivity(context);
    } else {
      if (isWifiAvailable) {

        Bundle b = new Bundle();
        b.putString(ErrorActivity.MESSAGE_KEY,
                    context.getString(R.string.network_ambiguous_error));
        b.putString(ErrorActivity.POSITIVE_KEY,
                    context.getString(R.string.call_settings_incall_wifi_problems_btn));
        ActivityJumper.intoErrorActivity(context, b);
      } else {
        ActivityJumper.intoNetworkDisconnectActivity(context);
      }
    }
  }

  public static int getCallType(int roomType) {
    int callType = 0;
    // Room types 2 and 4 map to 1, 5 maps to 2, 6 maps to 3, and every other value maps to 0.
    switch (roomType) {
      case 2:
      case 4:
        callType = 1;
        break;
      case 5:
        callType = 2;
        break;
      case 6:
        callType = 3;
        break;
    }
    return callType;
  }

  /**
   * Orders room members by the name the room shows for them (getMemberName), ignoring case; a
   * member with no name comes last.
   */
  static final class RoomComparator implements Comparator<RoomMemberModel> {
    @Override
    public int compare(RoomMemberModel first, RoomMemberModel second) {
      String a = getMemberName(first);
      String b = getMemberName(second);
      // Two null names compare equal; a null name sorts after any non-null one.
      if (a == null || b == null) {
        return a == null ? (b == null ? 0 : 1) : -1;
      }
      return a.compareToIgnoreCase(b);
    }
  }
}
