package com.normevex.jiochatapp.synodex.model;

import org.webrtc.jni.android.TurnStunModel;

/**
 * TURN/STUN settings for one video room. The room id is stored as the parent's peer id.
 */
public class VideoRoomTurnStunModel extends TurnStunModel {
  private String videoRoomUrl;

  /**
   * Default bitrates, kept unless setJoinDetail passes a non-zero value.
   */
  private int maxBitrate = 280;
  private int minBitrate = 200;

  public VideoRoomTurnStunModel(long roomId, String statsServerAddress, String userName, String password, String videoRoomUrl) {
    super(statsServerAddress, userName, password, roomId);
    this.videoRoomUrl = videoRoomUrl;
  }

  /**
   * Returns the roomId value that the constructor passed to the parent as its peer id.
   */
  public long getRoomId() {
    return getPeerID();
  }

  public String getVideoRoomUrl() {
    return videoRoomUrl;
  }

  public void setVideoRoomUrl(String videoRoomUrl) {
    this.videoRoomUrl = videoRoomUrl;
  }

  public int getMaxBitrate() {
    return maxBitrate;
  }

  public void setMaxBitrate(int maxBitrate) {
    this.maxBitrate = maxBitrate;
  }

  public int getMinBitrate() {
    return minBitrate;
  }

  public void setMinBitrate(int minBitrate) {
    this.minBitrate = minBitrate;
  }
}
