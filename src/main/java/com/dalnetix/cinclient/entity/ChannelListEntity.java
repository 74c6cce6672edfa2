package com.dalnetix.cinclient.entity;

import java.util.ArrayList;

/**
 * The channel list and the server's version of it.
 */
public class ChannelListEntity {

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
}
