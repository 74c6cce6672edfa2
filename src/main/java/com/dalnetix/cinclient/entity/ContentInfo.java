package com.dalnetix.cinclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A story of a channel and its pages.
 */
public class ContentInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private long contentID;
	private ArrayList<PageInfo> pageInfo;

	public long getContentID() {
		return contentID;
	}

	public void setContentID(long contentID) {
		this.contentID = contentID;
	}

	public ArrayList<PageInfo> getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(ArrayList<PageInfo> pageInfo) {
		this.pageInfo = pageInfo;
	}

	private long columnIndex;
	private String shareImageUrl;
	private String title;

	public long getColumnIndex() {
		return columnIndex;
	}

	public void setColumnIndex(long columnIndex) {
		this.columnIndex = columnIndex;
	}

	public String getShareImageUrl() {
		return shareImageUrl;
	}

	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getContentInfoId() {
		return contentID;
	}

	public void setContentInfoId(long contentInfoId) {
		this.contentID = contentInfoId;
	}

	public void setPageList(ArrayList<PageInfo> pageList) {
		this.pageInfo = pageList;
	}

	/** The story's page at pos (0 is its first page); null when it has no such page. */
	public PageInfo getPageInfobyPos(int pos) {
		return pageInfo != null && pos >= 0 && pos < pageInfo.size() ? pageInfo.get(pos) : null;
	}

	/** True when the story's first page is a video (the channel's intro). */
	public boolean hasIntroVideo() {
		PageInfo first = getPageInfobyPos(0);
		return first != null && PageInfo.isVideo(first.getContentType());
	}

	/** The video id of the story's first page; -1 when that page is no video. */
	public long getIntroVideoId() {
		return hasIntroVideo() ? getPageInfobyPos(0).getVideoID() : -1;
	}

	// The names other callers read the same values under
	public ArrayList<PageInfo> getPages() { return pageInfo; }
	public void setPages(ArrayList<PageInfo> pages) { this.pageInfo = pages; }
	public ArrayList<PageInfo> getData() { return pageInfo; }
	public long getId() { return contentID; }
	public void setId(long id) { this.contentID = id; }
	public long getContentId() { return contentID; }
	public void setContentId(long contentId) { this.contentID = contentId; }
	public long getStoryId() { return contentID; }
	public String getName() { return title; }
	public String getContentTitle() { return title; }
	public String getImageUrl() { return shareImageUrl; }
	public String getUrl() { return shareImageUrl; }
	public String getContentShareUrl() { return shareImageUrl; }
	public long getLocColumnIndex() { return columnIndex; }
	public boolean isFirstVideo() { return hasIntroVideo(); }
	public long getFirstVideoId() { return getIntroVideoId(); }
}
