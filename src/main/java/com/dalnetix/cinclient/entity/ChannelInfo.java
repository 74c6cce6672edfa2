/*
 * Plain mutable record of a channel's identity, text, link, logo, counts and creation time.
 */
package com.dalnetix.cinclient.entity;

public final class ChannelInfo {

	public int kind;
	public int level;
	public String logo;
	public String name;
	public long count;
	public long createTime;
	public long id;
	public String link;
	public String summary;
	public String tag;

	public String title;
}
