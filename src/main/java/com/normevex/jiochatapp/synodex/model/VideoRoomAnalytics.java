/*
 * Turns video-room actions into analytics events. Most public methods fill a property map and pass
 * it to EventLogBase.logEvent under an event name. The map comes either from getProperties, keyed
 * by an event name, or from a new HashMap. Create, join, hangup and minimise/foreground events
 * report members as the passed count plus one. joinRoom, both addMember overloads and removeMember
 * only put values into the getProperties map and call logEvent nowhere. The cancel and response
 * methods for those event names do log.
 */
package com.normevex.jiochatapp.synodex.model;

import com.normevex.jiochatapp.analytics.AnalyticsUtil;
import com.normevex.jiochatapp.analytics.EventLogBase;
import com.normevex.jiochatapp.synodex.helper.RoomUtils;

import java.util.HashMap;

public class VideoRoomAnalytics extends EventLogBase {
  /**
   * Reads the "Video_Room_Created" properties but logs them under "New_Video_Room".
   */
  public void createRoom(String initiationPoint) {
    HashMap<String, Object> map = getProperties("Video_Room_Created");
    map.put("Initiation_Point", initiationPoint);
    logEvent("New_Video_Room", map);
  }

  public void createRoomCancel(String cancelingSource, int onlineMember) {
    HashMap<String, Object> map = getProperties("Video_Room_Created");
    // Reports one more than the passed count, so 2 online members are logged as 3.
    map.put("Members", onlineMember + 1);
    logEvent("Video_Room_Created", map);
  }

  public void createRoomResponse(boolean success, int onlineNumber) {
    HashMap<String, Object> map = getProperties("Video_Room_Created");
    map.put("Success_Status", AnalyticsUtil.getYesNo(success));
    map.put("Members", onlineNumber + 1);
    logEvent("Video_Room_Created", map);
  }

  public void joinRoom(String initiationPoint, long roomId) {
    HashMap<String, Object> map = getProperties("Visit_Video_Room");
    map.put("Initiation_Point", initiationPoint);
    map.put("Video_Room_ID", roomId);
  }

  public void joinRoomResponse(boolean success, long roomId, int onlineMember) {
    HashMap<String, Object> map = getProperties("Visit_Video_Room");
    map.put("Success_Status", AnalyticsUtil.getYesNo(success));
    // Online_Members is added only on success, so a failed join logs just the status.
    if (success) {
      map.put("Online_Members", onlineMember + 1);
    }
    logEvent("Visit_Video_Room", map);
  }

  /**
   * Uses a new map rather than getProperties, so only the six values put here are logged.
   */
  public void hangup(String initiationPoint, long roomId, int onlineMember, long startTime, String callId) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("Initiation_Point", initiationPoint);
    map.put("Video_Room_ID", roomId);
    map.put("Online_Members", onlineMember + 1);
    // hangup passes a start time to getMSTime, while background and foreground pass a duration.
    map.put("Call_Duration", RoomUtils.getMSTime(startTime));
    map.put("Call_Type", "Video Room");
    map.put("Call_ID", callId);
    logEvent("Call_Ended", map);
  }

  public void background(String initiationPoint, long roomId, int onlineMember, long duration) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("Online_Members", onlineMember + 1);
    map.put("Call_Duration", RoomUtils.getMSTime(duration));
    logEvent("Minimize_VR", map);
  }

  public void foreground(String cancelingSource, long roomId, int onlineMember, long duration) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("Online_Members", onlineMember + 1);
    map.put("Call_Duration", RoomUtils.getMSTime(duration));
    logEvent("Foreground_VR", map);
  }

  public void addMember(String initiationPoint, long roomId) {
    HashMap<String, Object> map = getProperties("Add_VR_Member");
    map.put("Initiation_Point", initiationPoint);
  }

  /**
   * Here Members is stored as a String, while the room-level events store an int.
   */
  public void addMember(int eligibleMember) {
    HashMap<String, Object> map = getProperties("Add_VR_Member");
    map.put("Members", String.valueOf(eligibleMember));
  }

  public void addMemberCancel(String cancelingSource, int members) {
    HashMap<String, Object> map = getProperties("Add_VR_Member");
    map.put("canceling_source", cancelingSource);
    map.put("Members", String.valueOf(members));
    logEvent("Add_VR_Member", map);
  }

  public void addMembersResponse(boolean success) {
    logEvent("Add_VR_Member", getProperties("Add_VR_Member"));
  }

  public void removeMember(String initiationPoint, long roomId) {
    HashMap<String, Object> map = getProperties("Remove_VR_Member");
    map.put("Initiation_Point", initiationPoint);
    map.put("Video_Room_ID", roomId);
  }

  public void removeMemberCancel(String cancelingSource, int memberCount) {
    HashMap<String, Object> map = getProperties("Remove_VR_Member");
    map.put("canceling_source", cancelingSource);
    map.put("Members", String.valueOf(memberCount));
    logEvent("Remove_VR_Member", map);
  }

  /**
   * A failed removal logs nothing; a successful one logs the count as given, without adding one.
   */
  public void removeResponse(boolean success, int onlineNumber, long roomId) {
    HashMap<String, Object> map = getProperties("Remove_VR_Member");
    if (success) {
      map.put("Members", onlineNumber);
      logEvent("Remove_VR_Member", map);
    }
  }

  public void eligibleMembers(int members) {
  }

  public void nonEligibleMembers(int nonMembers) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("Members", nonMembers);
    logEvent("Non-eligible_VR_ Alert", map);
  }

  public void optionClick(String optionClick, String finalAction, long roomId, long duration, boolean adminFlag) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("Action", optionClick);
    map.put("Option_Selected", finalAction);
    // The boolean becomes the text "Admin" or "Non-Admin".
    String status = (adminFlag) ? "Admin" : "Non-Admin";
    map.put("User_Type", status);
    logEvent("VR_Options_Menu", map);
  }

  public void micOff() {
    logEvent("VR_Mic_Mute", getProperties("Remove_VR_Member"));
  }

  public void camOff() {
    logEvent("VR_Cam_Off", getProperties("Remove_VR_Member"));
  }
}
