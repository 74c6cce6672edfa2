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
}
