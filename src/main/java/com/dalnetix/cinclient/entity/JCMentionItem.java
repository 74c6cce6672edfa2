package com.dalnetix.cinclient.entity;

import java.io.Serializable;

/**
 * A member mentioned in a message's text: who, and where the mention starts in the text. A
 * message carries its mentions as a JSON array of these (MessageUtils.parseMentions).
 */
public class JCMentionItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private long userId;
	private int offset;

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
}
