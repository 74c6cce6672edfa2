/*
 * Public-field record of a favorite contact: ids, mobile, md5 value and status.
 */
package com.normevex.jiochatapp.model.sync;

public class FavorContact {
	public int id;
	public String contactId;
	public String mobile;
	public String md5;
	public int status;
}
