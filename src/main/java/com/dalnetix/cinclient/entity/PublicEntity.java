/*
 * Holds a public account's profile decoded from a CinMessage. applyFields walks the message's
 * header fields by tag into the private fields and takes the payload field as the description,
 * while the setters and copyFrom fill or refresh it from elsewhere. Several long fields start at
 * -1, so a caller can tell a value never received from one the server sent as zero. The alias
 * methods at the end expose these same fields under other names, so reads through either name see
 * one shared state.
 */
package com.dalnetix.cinclient.entity;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import java.io.Serializable;
import java.util.ArrayList;

public class PublicEntity implements Serializable {

	private static final byte HEADER_CHANNEL_FROM_TAG = 21;// 订阅来源
	private static final byte HEADER_CHANNEL_TYPE = 20;// 公众号对应的频道类型
	private static final byte HEADER_FOLLOW_TYPE = 9;
	private static final byte HEADER_ISOFFICIAL = 7;
	private static final byte HEADER_ISRECEIVEMSG = 5;
	private static final byte HEADER_IS_FORWARD_ALLOWED = 17;
	private static final byte HEADER_PIN_TO_CHAT = 16;
	private static final byte HEADER_PORTRAIT_ID = 3;
	private static final byte HEADER_PUBLIC_ID = 1;
	private static final byte HEADER_PUBLIC_NAME = 2;
	private static final byte HEADER_VERSION = 8;
	private static final byte HEADER_WEB_URL = 18;
	private static final long serialVersionUID = -8167014990576296817L;

	private String bannerUrl;
	private long cardVersion;
	private String channelFromTag;

	private long channelType = -1;// -1代表该字段还没有定义 而非默认值

	private String descrpiton;

	private boolean isAttentive;
	private boolean isChromeTabSupportRequired;
	/**
	 * isForwardAllowed, followType and pinToChat use the same -1 marker for a value not yet
	 * received. Only applyFields, the setters or, for the first two, copyFrom replace it.
	 */
	private long isForwardAllowed = -1;

	private boolean isOfficial;
	private boolean isReceiveMsg;
	private String json;
	private long followType = -1;
	private String name;
	private long pinToChat = -1;
	private String portraitId;
	private long publicId;
	/**
	 * Starts as an empty list, so getMenuList returns null only after setMenuList(null).
	 * getMenuList hands back this same list, so a caller that adds to it changes this entity.
	 */
	private ArrayList<PublicMenuEntity> menuList = new ArrayList<PublicMenuEntity>();

	/**
	 * Defaults to the empty string rather than null; applyFields does not touch it, so only
	 * setWebUrl changes it.
	 */
	private String webUrl = "";

	public PublicEntity() {

	}

	public final void setFollowType(long followType) {
		this.followType = followType;
	}

	public final void setAttentive(boolean isAttentive) {
		this.isAttentive = isAttentive;
	}

	public final void setChromeTabSupportRequired(boolean isChromeTabSupportRequired) {
		this.isChromeTabSupportRequired = isChromeTabSupportRequired;
	}

	public final void setForwardAllowed(long isForwardAllowed) {
		this.isForwardAllowed = isForwardAllowed;
	}

	public final void setOfficial(boolean isOfficial) {
		this.isOfficial = isOfficial;
	}

	public final void setReceiveMsg(boolean isReceiveMsg) {
		this.isReceiveMsg = isReceiveMsg;
	}

	public final void setMenuList(ArrayList<PublicMenuEntity> menuList) {
		this.menuList = menuList;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setPinToChat(long pinToChat) {
		this.pinToChat = pinToChat;
	}

	public final void setPortraitId(String portraitId) {
		this.portraitId = portraitId;
	}

	public final void setPublicId(long publicId) {
		this.publicId = publicId;
	}

	public final void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	/**
	 * Copies name, description, portrait, the attentive, receive and official flags, followType,
	 * isForwardAllowed, json, channelType and channelFromTag, including any -1 markers. It leaves
	 * publicId, webUrl, bannerUrl, cardVersion, pinToChat, isChromeTabSupportRequired and menuList
	 * as they were, so the target keeps its id and menus. A null argument throws
	 * NullPointerException at the first read.
	 */
	public final void copyFrom(PublicEntity entity) {
		this.name = entity.name;
		this.descrpiton = entity.descrpiton;
		this.portraitId = entity.portraitId;
		this.isAttentive = entity.isAttentive;
		this.isReceiveMsg = entity.isReceiveMsg;
		this.isOfficial = entity.isOfficial;
		this.followType = entity.followType;
		this.isForwardAllowed = entity.isForwardAllowed;
		this.json = entity.json;
		this.channelType = entity.channelType;
		this.channelFromTag = entity.channelFromTag;
	}

	/**
	 * @return the bannerUrl
	 */
	public final String getBannerUrl() {
		return bannerUrl;
	}

	/**
	 * @return the cardVersion
	 */
	public final long getCardVersion() {
		return cardVersion;
	}

	/**
	 * @return the descrpiton
	 */
	public final String getDescrpiton() {
		return descrpiton;
	}

	/**
	 * @return the followType
	 */
	public final long getFollowType() {
		return followType;
	}

	/**
	 * @return the isForwardAllowed
	 */
	public final long getForwardAllowed() {
		return isForwardAllowed;
	}

	/**
	 * @return the json
	 */
	public final String getJson() {
		return json;
	}

	/**
	 * @return the menuList
	 */
	public final ArrayList<PublicMenuEntity> getMenuList() {
		return menuList;
	}

	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @return the portraitId
	 */
	public final String getPortraitId() {
		return portraitId;
	}

	/**
	 * @return the publicId
	 */
	public final long getPublicId() {
		return publicId;
	}

	/**
	 * @return the webUrl
	 */
	public final String getWebUrl() {
		return webUrl;
	}

	/**
	 * @return the isAttentive
	 */
	public final boolean isAttentive() {
		return isAttentive;
	}

	public final boolean isChromeTabSupportRequired() {
		return isChromeTabSupportRequired;
	}

	/**
	 * @return the isOfficial
	 */
	public final boolean isOfficial() {
		return isOfficial;
	}

	public final long getPinToChat() {
		return pinToChat;
	}

	/**
	 * @return the isReceiveMsg
	 */
	public final boolean isReceiveMsg() {
		return isReceiveMsg;
	}

	/**
	 * Only the tags named by the constants are read and any other tag is skipped. A tag absent
	 * from the message leaves the current value untouched, so calling this on an entity that is
	 * already filled merges rather than resets. If a tag repeats, the last occurrence wins because
	 * each case overwrites. packet.fields is iterated directly and must not be null.
	 */
	public final void applyFields(CinMessage packet) {
		final ArrayList<CinHeader> fields = packet.fields;
		for (CinHeader field : fields) {
			switch (field.tag) {

				case HEADER_PUBLIC_ID:
				{
					this.publicId = field.asLong();
					break;
				}
				case HEADER_PUBLIC_NAME:
				{
					this.name = field.asString();
					break;
				}
				case HEADER_PORTRAIT_ID:
				{
					this.portraitId = field.asString();
					break;
				}
				case HEADER_ISRECEIVEMSG:
				{
					// Inverted sense: a value of 0 makes isReceiveMsg true, and any other value,
					// such as 1, makes it false.
					this.isReceiveMsg = field.asLong() == 0 ? true : false;
					break;
				}
				case HEADER_ISOFFICIAL:
				{
					// Only exactly 1 counts as official; 0, 2 or any other value gives false.
					this.isOfficial = field.asLong() == 1 ? true : false;
					break;
				}
				case HEADER_FOLLOW_TYPE:
				{
					this.followType = field.asLong();
					break;
				}

				case HEADER_IS_FORWARD_ALLOWED:
				{
					this.isForwardAllowed = field.asLong();
					break;
				}
				case HEADER_PIN_TO_CHAT:
				{
					this.pinToChat = field.asLong();
					break;
				}
				case HEADER_VERSION:
				{
					this.cardVersion = field.asLong();
					break;
				}
				case HEADER_WEB_URL:
				{
					// The HEADER_WEB_URL value is stored in json and read back through getJson.
					// Any exception while decoding it is dropped, json keeps its previous value,
					// and the loop moves on to the next field.
					try {
						this.json = field.asString();
					} catch (Exception e) {
					}
					break;
				}
				case HEADER_CHANNEL_TYPE:
				{
					this.channelType = field.asLong();
					break;
				}
				case HEADER_CHANNEL_FROM_TAG:
				{
					this.channelFromTag = field.asString();
					break;
				}
			}
		}

		// When present, the payload field becomes the description returned by getDescrpiton,
		// getDescription and getIntroduction. When absent, the earlier description stays.
		if (packet.getPayloadField() != null)
			this.descrpiton = packet.getPayloadField().asString();
	}

	/**
	 * @param bannerUrl the bannerUrl to set
	 */
	public final void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	/**
	 * @param cardVersion the cardVersion to set
	 */
	public final void setCardVersion(long cardVersion) {
		this.cardVersion = cardVersion;
	}

	/**
	 * @param descrpiton the descrpiton to set
	 */
	public final void setDescrpiton(String descrpiton) {
		this.descrpiton = descrpiton;
	}

	public final long getChannelType() {
		return channelType;
	}

	public final String getChannelFromTag() {
		return channelFromTag;
	}

	public final void setChannelFromTag(String channelFromTag) {
		this.channelFromTag = channelFromTag;
	}

	// The names other callers read and set the same values under
	public final void Copy(PublicEntity entity) { copyFrom(entity); }
	public final long getId() { return publicId; }
	public final long getAccountId() { return publicId; }
	public final String getUrl() { return webUrl; }
	public final String getDescription() { return descrpiton; }
	public final String getIntroduction() { return descrpiton; }
	public final ArrayList<PublicMenuEntity> getMenus() { return menuList; }
	/**
	 * getType and getPublicType return channelType, which is -1 until it is received or set.
	 */
	public final long getType() { return channelType; }
	public final long getPublicType() { return channelType; }
	public final String getSource() { return channelFromTag; }
	public final long getFollowStatus() { return followType; }
	/**
	 * Despite its name, isFousePublic returns the raw followType long, which is -1 when never set,
	 * not a boolean.
	 */
	public final long isFousePublic() { return followType; }
	public final long getForwardType() { return isForwardAllowed; }
	public final void setIsForward(long forward) { setForwardAllowed(forward); }
	/**
	 * isPinToChat also returns the raw long, -1 by default, rather than a boolean.
	 */
	public final long isPinToChat() { return pinToChat; }
	public final boolean isFollowed() { return isAttentive; }
	public final void setFollowed(boolean followed) { setAttentive(followed); }
	public final void setIsAttentive(boolean attentive) { setAttentive(attentive); }
	public final boolean isReceiveMessage() { return isReceiveMsg; }
	public final void setReceiveMessage(boolean receive) { setReceiveMsg(receive); }
	public final void setIsReceiveMessage(boolean receive) { setReceiveMsg(receive); }
	public final boolean isVerified() { return isOfficial; }
	/**
	 * applyFields never sets isChromeTabSupportRequired, so this stays false until one of its two
	 * setters is called.
	 */
	public final boolean isOpenInBrowser() { return isChromeTabSupportRequired; }
	public final void setIsChromeTabSupportRequired(boolean required) { setChromeTabSupportRequired(required); }
	/**
	 * setLogo stores into portraitId, so getPortraitId and getPortraitUrl then return the value
	 * given here.
	 */
	public final void setLogo(String logo) { setPortraitId(logo); }
	public final String getPortraitUrl() { return portraitId; }
	public final long getPublicAccountId() { return publicId; }
}
