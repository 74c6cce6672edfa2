/*
 * Holds the details of the room being joined. These are its group, the session key, the
 * participant's unique name and a VideoRoomTurnStunModel with connection settings. setRcsGroup
 * must come before setJoinDetail and getRoomNumber, because the room number is read from the
 * group.
 */
package com.normevex.jiochatapp.synodex.model;

import com.normevex.jiochatapp.model.RCSGroup;

public class VideoRoomDataModel {
  private String uniqueName;
  private String key;
  private VideoRoomTurnStunModel turnStunModel;
  private RCSGroup rcsGroup;

  public String getUniqueName() {
    return uniqueName;
  }

  public void setUniqueName(String uniqueParticipantName) {
    this.uniqueName = uniqueParticipantName;
  }

  public void setRoomTurnStun(long roomId, String basePath, String userName, String password, String videoRoomUrl) {
    turnStunModel = new VideoRoomTurnStunModel(roomId, basePath, userName, password, videoRoomUrl);
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public VideoRoomTurnStunModel getTurnStunModel() {
    return turnStunModel;
  }

  public void setRcsGroup(RCSGroup rcsGroup) {
    this.rcsGroup = rcsGroup;
  }

  /**
   * The room number is the group's id, so this throws NullPointerException if setRcsGroup was
   * never called.
   */
  public long getRoomNumber() {
    return rcsGroup.groupId;
  }

  public String getGroupName() {
    return rcsGroup.groupName;
  }

  public RCSGroup getRcsGroup() {
    return rcsGroup;
  }

  /**
   * Replaces any earlier TURN/STUN model with a new one for the current room. A bitrate of 0 means
   * "not given": the model then keeps its defaults, 280 for maximum and 200 for minimum.
   */
  public void setJoinDetail(String key, String uniqueParticipantName, String basePath, String userName, String password,
      String videoRoomUrl, int maxBitrate, int minBitrate) {
    setKey(key);
    setUniqueName(uniqueParticipantName);
    setRoomTurnStun(getRoomNumber(), basePath, userName, password, videoRoomUrl);
    if (maxBitrate != 0) {
      turnStunModel.setMaxBitrate(maxBitrate);
    }
    if (minBitrate != 0) {
      turnStunModel.setMinBitrate(minBitrate);
    }
  }
}
