/*
 * Holds one pairing of a numeric system contact id with a string cloud contact id, set and read
 * through plain accessors.
 */
package com.normevex.jiochatapp.model.sync;

public class CloudContactMapData {
	private long sysContactId;
	private String cloudContactId;
	
	public long getSysContactId() {
		return sysContactId;
	}
	public void setSysContactId(long sysContactId) {
		this.sysContactId = sysContactId;
	}
	public String getCloudCotactId() {
		return cloudContactId;
	}
	public void setCloudCotactId(String cloudContactId) {
		this.cloudContactId = cloudContactId;
	}
	
}
