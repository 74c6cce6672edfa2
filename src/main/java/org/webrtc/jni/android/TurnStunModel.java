package org.webrtc.jni.android;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.PeerConnection;

/**
 * TURN/STUN settings of one call: the server address the server sent (one or more URLs, comma
 * separated), its credentials and the peer (or room) id, plus the audio and video settings the
 * call starts with. parseData turns the address into the ICE servers the peer connection uses.
 */
public class TurnStunModel {
    private final String statsServerAddress;
    private final String userName;
    private final String password;
    private final long peerID;
    private final List<PeerConnection.IceServer> iceServers = new ArrayList<>();

    private String codec = "OPUS";
    private int bitrate = 32;
    private String videoCodec = "VP8";
    private int videoWidth = 640;
    private int videoHeight = 480;
    private int videoFramerate = 30;
    private int videoBitrate = 500;

    public TurnStunModel(String statsServerAddress, String userName, String password, long peerID) {
        this.statsServerAddress = statsServerAddress;
        this.userName = userName;
        this.password = password;
        this.peerID = peerID;
    }

    /**
     * Builds one ICE server for each URL of the address, with the model's credentials. Throws
     * IndexOutOfBoundsException when the address holds no URL.
     */
    public void parseData() {
        iceServers.clear();
        String address = statsServerAddress == null ? "" : statsServerAddress;
        for (String url : address.split(",")) {
            url = url.trim();
            if (url.isEmpty()) {
                continue;
            }
            PeerConnection.IceServer.Builder builder = PeerConnection.IceServer.builder(url);
            if (userName != null) {
                builder.setUsername(userName);
            }
            if (password != null) {
                builder.setPassword(password);
            }
            iceServers.add(builder.createIceServer());
        }
        if (iceServers.isEmpty()) {
            throw new IndexOutOfBoundsException("No TURN/STUN server in: " + address);
        }
    }

    public List<PeerConnection.IceServer> getIceServer() {
        return iceServers;
    }

    public String getStatsServerAddress() {
        return statsServerAddress;
    }

    /** The credential part of the stats label: user name and password joined by ":". */
    public String getStatsUserNamePassword() {
        return userName + ":" + password;
    }

    public long getPeerID() {
        return peerID;
    }

    /** The three strings the model was made from (the call's TURN address, user name, password). */
    public String getTurnStunData() {
        return statsServerAddress;
    }

    public String getCodecData() {
        return userName;
    }

    public String getVideoCodecData() {
        return password;
    }

    public String getCodec() {
        return codec;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getVideoCodec() {
        return videoCodec;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getVideoFramerate() {
        return videoFramerate;
    }

    public void setVideoFramerate(int videoFramerate) {
        this.videoFramerate = videoFramerate;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }
}
