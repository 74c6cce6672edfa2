package com.dalnetix.cinclient.entity;

import java.io.Serializable;

/**
 * A member mentioned in a message's text: who, and where in the text the mention stands. A
 * message carries its mentions as a JSON array of these (MessageUtils.parseMentions).
 */
public class JCMentionItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private long userId;
	private int offset;
	private int length;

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

	/** How many characters of the text the mention takes. */
	public int getLength() {
		return length;
	}

	public int getStart() {
		return offset;
	}
}
