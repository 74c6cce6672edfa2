package com.dalnetix.cinclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The channel list and the server's version of it.
 */
public class ChannelListEntity implements Serializable {

	private long serverChannelListVersion;
	private final ArrayList<ChannelSummaryInfo> chSummInfo = new ArrayList<ChannelSummaryInfo>();

	public long getServerChannelListVersion() {
		return serverChannelListVersion;
	}

	public void setServerChannelListVersion(long serverChannelListVersion) {
		this.serverChannelListVersion = serverChannelListVersion;
	}

	public ArrayList<ChannelSummaryInfo> getChSummInfo() {
		return chSummInfo;
	}

	public void addChSummInfo(ChannelSummaryInfo info) {
		chSummInfo.add(info);
	}

	// The names other callers read and set the same values under
	public ArrayList<ChannelSummaryInfo> getChannelList() { return chSummInfo; }
	public void addChannel(ChannelSummaryInfo info) { addChSummInfo(info); }
	public long getVersion() { return serverChannelListVersion; }
	public void setTimestamp(long version) { this.serverChannelListVersion = version; }
}
