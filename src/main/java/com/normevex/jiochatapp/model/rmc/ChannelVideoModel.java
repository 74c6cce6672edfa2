/*
 * Links a video to a channel and a content item through three long ids plus an intro-video flag.
 * The fields are public and also have getters and setters, so they can be written either way, and
 * each id starts at 0.
 */
package com.normevex.jiochatapp.model.rmc;

public class ChannelVideoModel {

	public long channelId = 0;
	public long contentId = 0;
	public long videoId = 0;
	public boolean isIntrovideo = false;

	public boolean isIntrovideo() {
		return isIntrovideo;
	}

	public void setIntrovideo(boolean isIntrovideo) {
		this.isIntrovideo = isIntrovideo;
	}

	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long dbId) {
		this.channelId = dbId;
	}

	public long getContentId() {
		return contentId;
	}

	public void setContentId(long contentId) {
		this.contentId = contentId;
	}

	public long getVideoId() {
		return videoId;
	}

	public void setVideoId(long videoId) {
		this.videoId = videoId;
	}

}
