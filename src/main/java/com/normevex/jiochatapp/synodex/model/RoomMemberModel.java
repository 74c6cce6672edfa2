package com.normevex.jiochatapp.synodex.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SessionInfoCreator;

/**
 * One member of a video room as the room lists track it: whether the member is in the room now and
 * whether the member's audio or video is stopped.
 */
public class RoomMemberModel implements Parcelable {
    public static final Parcelable.Creator<RoomMemberModel> CREATOR = new SessionInfoCreator(12);

    public enum STATE {
        ONLINE,
        AUDIO_STOPPED,
        VIDEO_STOPPED
    }

    private final long userId;
    private String muid;
    private boolean online;
    private boolean audioStopped;
    private boolean videoStopped;

    public RoomMemberModel(long userId) {
        this.userId = userId;
    }

    public RoomMemberModel(Parcel source) {
        userId = source.readLong();
        muid = source.readString();
        online = source.readInt() != 0;
        audioStopped = source.readInt() != 0;
        videoStopped = source.readInt() != 0;
    }

    public long getUserId() {
        return userId;
    }

    public String getMuid() {
        return muid;
    }

    /** The member's unique name in the room (the readable room manager's name for the muid). */
    public String getUniqueName() {
        return muid;
    }

    public void setUniqueName(String uniqueName) {
        this.muid = uniqueName;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isAudioStopped() {
        return audioStopped;
    }

    public void setAudioStopped(boolean audioStopped) {
        this.audioStopped = audioStopped;
    }

    public boolean isVideoStopped() {
        return videoStopped;
    }

    public void setVideoStopped(boolean videoStopped) {
        this.videoStopped = videoStopped;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(muid);
        dest.writeInt(online ? 1 : 0);
        dest.writeInt(audioStopped ? 1 : 0);
        dest.writeInt(videoStopped ? 1 : 0);
    }
}
