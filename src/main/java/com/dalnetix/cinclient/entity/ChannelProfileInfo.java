package com.dalnetix.cinclient.entity;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import java.io.Serializable;
import java.util.ArrayList;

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

	/** The stored channel_fav_mark_info column, which the channel DAO reads under this name: the favourite mark. */
	public int getLogoType() {
		return favMarkInfo;
	}

	public void setLogoType(int logoType) {
		this.favMarkInfo = logoType;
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

	// State the channel list keeps on each profile (not in the protocol's profile message)

	/** The channel has new content the user has not opened yet (the channel_read column). */
	private boolean channelRead;
	/** The channel's intro video is on the device, so it can play. */
	private boolean avaliable;
	/** A download of the channel's videos is running. */
	private boolean downloadStatus;
	/** The profile has been received; false for a placeholder that holds only an id and index. */
	private boolean ready = true;
	/** Loading the channel's stories has started. */
	private boolean loadStarted;
	/** The channel's place in the grid; -1 when it has none. */
	private int index = -1;
	/** The order the user marked the channel favourite in; -1 when it is not a favourite. */
	private int favMarkInfo = -1;
	/** The channel's logo address changed, so a stored logo must be fetched again. */
	private boolean logourlStatus;

	public boolean getChannelRead() {
		return channelRead;
	}

	public void setChannelRead(boolean channelRead) {
		this.channelRead = channelRead;
	}

	public boolean isAvaliable() {
		return avaliable;
	}

	public void setAvaliable(boolean avaliable) {
		this.avaliable = avaliable;
	}

	public boolean isDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(boolean downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public boolean isLoadStarted() {
		return loadStarted;
	}

	public void setLoadStarted(boolean loadStarted) {
		this.loadStarted = loadStarted;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getFavMarkInfo() {
		return favMarkInfo;
	}

	public void setFavMarkInfo(int favMarkInfo) {
		this.favMarkInfo = favMarkInfo;
	}

	public boolean isLogourlStatus() {
		return logourlStatus;
	}

	public void setLogourlStatus(boolean logourlStatus) {
		this.logourlStatus = logourlStatus;
	}

	/** The colours of the grid's empty places, one per place of a page of nine. */
	private static final int[][] DEFAULT_COLORS = { { 0x5C, 0x6B, 0xC0 }, { 0x26, 0xA6, 0x9A }, { 0xEF, 0x6C, 0x00 },
			{ 0x8E, 0x24, 0xAA }, { 0x43, 0xA0, 0x47 }, { 0xD8, 0x1B, 0x60 }, { 0x03, 0x9B, 0xE5 },
			{ 0x6D, 0x4C, 0x41 }, { 0x75, 0x75, 0x75 } };

	/**
	 * The nine places of the channel grid before any channel is known: placeholders (id 0, not
	 * ready) at indexes 0 to 8, each in its own colour.
	 */
	public static ArrayList<ChannelProfileInfo> loadPostions() {
		ArrayList<ChannelProfileInfo> positions = new ArrayList<ChannelProfileInfo>();
		for (int i = 0; i < DEFAULT_COLORS.length; i++) {
			ChannelProfileInfo place = new ChannelProfileInfo();
			place.setIndex(i);
			place.setReady(false);
			place.setRedCode(DEFAULT_COLORS[i][0]);
			place.setGreenCode(DEFAULT_COLORS[i][1]);
			place.setBlueCode(DEFAULT_COLORS[i][2]);
			place.updateColor();
			positions.add(place);
		}
		return positions;
	}

	// More names other callers read the same values under
	public static ArrayList<ChannelProfileInfo> getDefaultChannels() { return loadPostions(); }
	public long getId() { return channelId; }
	public void setChannelID(long channelId) { this.channelId = channelId; }
	public String getName() { return channelName; }
	public String getChannelKey() { return channelName; }
	public String getChannelSumm() { return contentSummaryInfo; }
	public String getAvatarUrl() { return tileLogoImageUrl; }
	public String getAvatar() { return tileLogoImageUrl; }
	public long getColorRed() { return redCode; }
	public long getColorGreen() { return greenCode; }
	public long getColorBlue() { return blueCode; }
	public boolean isShareFlag() { return shareEnabled; }
	public boolean canShare() { return shareEnabled; }
	public boolean isShareable() { return shareEnabled; }
	public boolean isShareImageFlag() { return shareImageEnabled; }
	public boolean hasCoverImage() { return shareImageEnabled; }
	public boolean isShareIconFlag() { return shareLogoEnabled; }
	public boolean hasAvatar() { return shareLogoEnabled; }
	public boolean isUnread() { return channelRead; }
	public void setUnread(boolean unread) { this.channelRead = unread; }
	public void setIntroDownloaded(boolean downloaded) { this.avaliable = downloaded; }
	public void setDownloading(boolean downloading) { this.downloadStatus = downloading; }
	public boolean isActive() { return ready; }
	public boolean isSubscribed() { return loadStarted; }
	public void setSubscribed(boolean subscribed) { this.loadStarted = subscribed; }
	public int getSortOrder() { return favMarkInfo; }
	public int getState() { return favMarkInfo; }
	public boolean isFlagged() { return logourlStatus; }
	public void parse(CinMessage msg) { parseFromMsg(msg); }
}
