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

	private long redCode;
	private long greenCode;
	private long blueCode;
	private boolean shareEnabled;
	private boolean shareImageEnabled;
	private boolean shareLogoEnabled;
	private boolean sharePublic;
	private boolean shareIcon;
	private String tileLogoImageUrl;
	private long channelGlobalId;
	private String contentSummaryInfo;
	private int logoType;
	private int serverChannelStatus;
	private long introduceVideoID;
	private long endVideoID;

	public long getRedCode() {
		return redCode;
	}

	public void setRedCode(long redCode) {
		this.redCode = redCode;
	}

	public long getGreenCode() {
		return greenCode;
	}

	public void setGreenCode(long greenCode) {
		this.greenCode = greenCode;
	}

	public long getBlueCode() {
		return blueCode;
	}

	public void setBlueCode(long blueCode) {
		this.blueCode = blueCode;
	}

	public boolean isShareEnabled() {
		return shareEnabled;
	}

	public void setShareEnabled(boolean shareEnabled) {
		this.shareEnabled = shareEnabled;
	}

	public boolean isShareImageEnabled() {
		return shareImageEnabled;
	}

	public void setShareImageEnabled(boolean shareImageEnabled) {
		this.shareImageEnabled = shareImageEnabled;
	}

	public boolean isShareLogoEnabled() {
		return shareLogoEnabled;
	}

	public void setShareLogoEnabled(boolean shareLogoEnabled) {
		this.shareLogoEnabled = shareLogoEnabled;
	}

	public boolean isSharePublic() {
		return sharePublic;
	}

	public void setSharePublic(boolean sharePublic) {
		this.sharePublic = sharePublic;
	}

	public boolean isShareIcon() {
		return shareIcon;
	}

	public void setShareIcon(boolean shareIcon) {
		this.shareIcon = shareIcon;
	}

	public String getTileLogoImageUrl() {
		return tileLogoImageUrl;
	}

	public void setTileLogoImageUrl(String tileLogoImageUrl) {
		this.tileLogoImageUrl = tileLogoImageUrl;
	}

	public long getChannelGlobalId() {
		return channelGlobalId;
	}

	public void setChannelGlobalId(long channelGlobalId) {
		this.channelGlobalId = channelGlobalId;
	}

	public String getContentSummaryInfo() {
		return contentSummaryInfo;
	}

	public void setContentSummaryInfo(String contentSummaryInfo) {
		this.contentSummaryInfo = contentSummaryInfo;
	}

	public int getLogoType() {
		return logoType;
	}

	public void setLogoType(int logoType) {
		this.logoType = logoType;
	}

	public int getServerChannelStatus() {
		return serverChannelStatus;
	}

	public void setServerChannelStatus(int serverChannelStatus) {
		this.serverChannelStatus = serverChannelStatus;
	}

	public long getIntroduceVideoID() {
		return introduceVideoID;
	}

	public void setIntroduceVideoID(long introduceVideoID) {
		this.introduceVideoID = introduceVideoID;
	}

	public long getEndVideoID() {
		return endVideoID;
	}

	public void setEndVideoID(long endVideoID) {
		this.endVideoID = endVideoID;
	}

	private int color;

	/** The channel's colour, from its red, green and blue codes. */
	public int getColor() {
		return color;
	}

	/** Takes the colour from the red, green and blue codes, each 0 to 255. */
	public void updateColor() {
		color = 0xFF000000 | ((int) (redCode & 0xFF) << 16) | ((int) (greenCode & 0xFF) << 8) | (int) (blueCode & 0xFF);
	}

	public long getChannelID() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	private long transitionVideoID;

	/** The video played between the channel's intro and its stories. */
	public long getTransitionVideoID() {
		return transitionVideoID;
	}

	public void setTransitionVideoID(long transitionVideoID) {
		this.transitionVideoID = transitionVideoID;
	}

	// The names other callers read the same values under
	public long getStartVideoId() { return introduceVideoID; }
	public long getTransVideoId() { return transitionVideoID; }
	public long getEndVideoId() { return endVideoID; }
	public long getRed() { return redCode; }
	public long getGreen() { return greenCode; }
	public long getBlue() { return blueCode; }
}
