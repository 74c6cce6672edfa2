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
}
