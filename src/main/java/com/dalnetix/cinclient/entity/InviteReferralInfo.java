/*
 * Referring user's id, name and string timestamp for an invite.
 */
package com.dalnetix.cinclient.entity;

public class InviteReferralInfo {
	public long refUserId;
	public String refUserName;
	public String refTimestamp;
}
