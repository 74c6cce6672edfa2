package com.dalnetix.cinclient.entity;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import java.io.Serializable;

/**
 * A channel's profile: header 1 marks it (1 = profile), 2 the channel id, 3 the profile version,
 * 4 the name, 5 the description, 6 the logo url.
 */
public class ChannelProfileInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private long channelId;
	private long serChProfileVer;
	private String channelName;
	private String description;
	private String logoUrl;

	public void parseFromMsg(CinMessage msg) {
		for (CinHeader header : msg.getHeaders()) {
			switch (header.getType()) {
			case 2:
				channelId = header.getInt64();
				break;
			case 3:
				serChProfileVer = header.getInt64();
				break;
			case 4:
				channelName = header.getString();
				break;
			case 5:
				description = header.getString();
				break;
			case 6:
				logoUrl = header.getString();
				break;
			}
		}
	}

	public long getChannelId() {
		return channelId;
	}

	public long getSerChProfileVer() {
		return serChProfileVer;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getDescription() {
		return description;
	}

	public String getLogoUrl() {
		return logoUrl;
	}
}
