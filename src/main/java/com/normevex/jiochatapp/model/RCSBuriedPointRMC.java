/*
 * Extends RCSBuriedPoint with a channel id that defaults to 0 and a video id string that defaults
 * to null.
 */
package com.normevex.jiochatapp.model;

public class RCSBuriedPointRMC extends RCSBuriedPoint {
	private long channelId;
	private String videoId;

	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	
}
