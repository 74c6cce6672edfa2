/*
 * Serializable holder for a channel update notification: channel id, update type, global index,
 * server list version, plus optional profile and content objects, all set and read through plain
 * accessors with no parsing or checks here.
 */
package com.dalnetix.cinclient.entity;

import java.io.Serializable;

public class ChannelNotificationEntity implements Serializable{

	private static final long serialVersionUID = -623363597879905620L;
	/**
	 * Header type codes 1 and 2 for the channel id and the update type.
	 */
	public static final byte HEADER_CHANNEL_ID = 1;
	public static final byte HEADER_CHANNEL_UPDATE_TYPE = 2;
	/**
	 * Serializing an instance needs the held ChannelProfileInfo and ChannelContentInfo objects,
	 * when non-null, to be Serializable as well, or writing the object fails at runtime.
	 */
	private ChannelProfileInfo chProfInfo;
	public ChannelProfileInfo getChProfInfo() {
		return chProfInfo;
	}
	public void setChProfInfo(ChannelProfileInfo chProfInfo) {
		this.chProfInfo = chProfInfo;
	}
	public ChannelContentInfo getChContInfo() {
		return chContInfo;
	}
	public void setChContInfo(ChannelContentInfo chContInfo) {
		this.chContInfo = chContInfo;
	}
	public long getChannelID() {
		return channelID;
	}
	public void setChannelID(long channelID) {
		this.channelID = channelID;
	}
	public long getChUpdateType() {
		return chUpdateType;
	}
	public void setChUpdateType(long chUpdateType) {
		this.chUpdateType = chUpdateType;
	}
	
	
	
	public long getChannelGlobalIndex() {
		return channelGlobalIndex;
	}
	public void setChannelGlobalIndex(long channelGlobalIndex) {
		this.channelGlobalIndex = channelGlobalIndex;
	}
	
	
	public long getServerChannelListVersion() {
		return serverChannelListVersion;
	}
	public void setServerChannelListVersion(long serverChannelListVersion) {
		this.serverChannelListVersion = serverChannelListVersion;
	}
	private ChannelContentInfo chContInfo;
	private long channelID;
	private long chUpdateType;
	private long channelGlobalIndex;
	private long serverChannelListVersion;
}
