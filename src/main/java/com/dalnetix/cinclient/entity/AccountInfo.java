/*
 * Plain mutable record of an account's address, port, owner, size, state and times, with no
 * behaviour.
 */
package com.dalnetix.cinclient.entity;

public final class AccountInfo {

	public String address;

	public long createdAt;

	public String description;

	public long expireTime;
	public int flags;
	public long id;
	public int mode;
	public String name;
	public String owner;

	public int port;
	public long size;
	public int state;
}
