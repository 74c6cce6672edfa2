/*
 * Plain mutable holder of three public long fields, with no logic.
 */
package com.dalnetix.cinclient.brokers.social;

public class SocialPraiseEntity {
	public long userId;
	public long praiseId;
	public long dateTime;
}
