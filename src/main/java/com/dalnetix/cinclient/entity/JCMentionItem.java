package com.dalnetix.cinclient.entity;

import java.io.Serializable;

/**
 * A member mentioned in a message's text: who, and where the mention starts in the text and how
 * long it is there (its encoded form, "@" and the member's number). A message carries its mentions
 * as a JSON array of these (MessageUtils.parseMentions).
 */
public class JCMentionItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private long userId;
	private int offset;
	private int length;

	public JCMentionItem(int offset, int length, long userId) {
		this.offset = offset;
		this.length = length;
		this.userId = userId;
	}

	public long getUserId() {
		return userId;
	}

	/** Where the mention starts in the message's text. */
	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getStart() {
		return offset;
	}

	public int getLength() {
		return length;
	}
}
