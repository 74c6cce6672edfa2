package com.dalnetix.cinclient.entity;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import java.io.Serializable;

/**
 * A channel as the channel list names it: header 1 its id, 2 its profile version, 3 its content
 * version. A changed version tells the client to fetch that part of the channel again.
 */
public class ChannelSummaryInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private long channelId;
	private long profileVersion;
	private long contentVersion;

	public void parseFromMsg(CinMessage msg) {
		for (CinHeader header : msg.getHeaders()) {
			switch (header.getType()) {
			case 1:
				channelId = header.getInt64();
				break;
			case 2:
				profileVersion = header.getInt64();
				break;
			case 3:
				contentVersion = header.getInt64();
				break;
			}
		}
	}

	public long getChannelId() {
		return channelId;
	}

	public long getProfileVersion() {
		return profileVersion;
	}

	public long getContentVersion() {
		return contentVersion;
	}

	private long channelVersion;
	private long serverChannelListId;
	private long serverChannelStatus;

	// The channel DAO (RMCChannelsDAO.getLocalChannelList) stores a channel's columns 7 and 8,
	// channel_profile_version and channel_content_version, under these two names; the list sync
	// compares them as getProfileVersion and getContentVersion.
	public long getChannelGlobalId() {
		return profileVersion;
	}

	public void setChannelGlobalId(long channelGlobalId) {
		this.profileVersion = channelGlobalId;
	}

	public long getChannelUpdateTime() {
		return contentVersion;
	}

	public void setChannelUpdateTime(long channelUpdateTime) {
		this.contentVersion = channelUpdateTime;
	}

	public long getChannelVersion() {
		return channelVersion;
	}

	public void setChannelVersion(long channelVersion) {
		this.channelVersion = channelVersion;
	}

	public long getServerChannelListId() {
		return serverChannelListId;
	}

	public void setServerChannelListId(long serverChannelListId) {
		this.serverChannelListId = serverChannelListId;
	}

	public long getServerChannelStatus() {
		return serverChannelStatus;
	}

	public void setServerChannelStatus(long serverChannelStatus) {
		this.serverChannelStatus = serverChannelStatus;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public void setProfileVersion(long profileVersion) {
		this.profileVersion = profileVersion;
	}

	public void setContentVersion(long contentVersion) {
		this.contentVersion = contentVersion;
	}

	// The names other callers read and set the same values under
	public long getChannelID() { return channelId; }
	public long getChannelProfileVersion() { return profileVersion; }
	public void setChannelProfileVersion(long version) { this.profileVersion = version; }
	public long getChannelcontentVersion() { return contentVersion; }
	public void setChannelcontentVersion(long version) { this.contentVersion = version; }
	public long getSerialChannelGlobal() { return profileVersion; }
	public long getChannelType() { return profileVersion; }
}
