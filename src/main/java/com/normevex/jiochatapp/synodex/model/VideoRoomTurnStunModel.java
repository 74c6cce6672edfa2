/*
 * Extends the WebRTC TurnStunModel with one video room's settings. The room id goes to the
 * superclass as its peer id. Other settings are the room URL, maximum and minimum bitrates, and
 * optional STUN/TURN servers set by hand. getIceServer chooses between those servers and the
 * superclass's list. VideoRoomDataModel.setJoinDetail creates one instance per join.
 */
package com.normevex.jiochatapp.synodex.model;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.PeerConnection;
import org.webrtc.jni.android.TurnStunModel;

public class VideoRoomTurnStunModel extends TurnStunModel {
  private String videoRoomUrl;

  /**
   * These defaults stay in effect unless setJoinDetail receives a non-zero bitrate.
   */
  private int maxBitrate = 280;
  private int minBitrate = 200;

  /**
   * A STUN and a TURN server with its credentials set by hand (the video room settings'
   * "stun,turn,turn username,turn password"); when set, the room's peers use these.
   */
  private String stun;
  private String turn;
  private String turnUsername;
  private String turnPassword;

  /**
   * The room id is stored as the superclass's peer id, which getRoomId later reads back.
   */
  public VideoRoomTurnStunModel(long roomId, String statsServerAddress, String userName, String password, String videoRoomUrl) {
    super(statsServerAddress, userName, password, roomId);
    this.videoRoomUrl = videoRoomUrl;
  }

  public long getRoomId() {
    return getPeerID();
  }

  public String getVideoRoomUrl() {
    return videoRoomUrl;
  }

  public void setVideoRoomUrl(String videoRoomUrl) {
    this.videoRoomUrl = videoRoomUrl;
  }

  public void setStun(String stun) {
    this.stun = stun;
  }

  public void setTurn(String turn) {
    this.turn = turn;
  }

  public void setTurnUsername(String turnUsername) {
    this.turnUsername = turnUsername;
  }

  public void setTurnPassword(String turnPassword) {
    this.turnPassword = turnPassword;
  }

  /**
   * The servers set by hand (STUN without credentials, TURN with them), else the room's own.
   */
  @Override
  public List<PeerConnection.IceServer> getIceServer() {
    // The room's own list is used only when both values are null. A value that is set but empty is
    // skipped, so stun "" with turn null returns an empty list.
    if (stun == null && turn == null) {
      return super.getIceServer();
    }
    List<PeerConnection.IceServer> servers = new ArrayList<>();
    if (stun != null && !stun.isEmpty()) {
      servers.add(PeerConnection.IceServer.builder(stun).createIceServer());
    }
    if (turn != null && !turn.isEmpty()) {
      servers.add(PeerConnection.IceServer.builder(turn).setUsername(turnUsername).setPassword(turnPassword).createIceServer());
    }
    return servers;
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
