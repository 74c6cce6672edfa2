package com.dalnetix.cinclient.entity;

/**
 * What the channel info request returns: the profile and the stories (either may be null).
 */
public class ChannelContentEntity implements java.io.Serializable {

	private ChannelProfileInfo chProfileInfo;
	private ChannelContentInfo chContentInfo;

	public ChannelProfileInfo getChProfileInfo() {
		return chProfileInfo;
	}

	public void setChProfileInfo(ChannelProfileInfo chProfileInfo) {
		this.chProfileInfo = chProfileInfo;
	}

	public ChannelContentInfo getChContentInfo() {
		return chContentInfo;
	}

	public void setChContentInfo(ChannelContentInfo chContentInfo) {
		this.chContentInfo = chContentInfo;
	}

	// The names other callers set the same values under
	public void setProfile(ChannelProfileInfo profile) { this.chProfileInfo = profile; }
	public void setContentInfo(ChannelContentInfo contentInfo) { this.chContentInfo = contentInfo; }
}
