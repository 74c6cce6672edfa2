package com.dalnetix.cinclient.entity;

import java.io.Serializable;

/**
 * One member mentioned in a message: where the mention stands in the message's text (start and
 * length of its encoded form, "@" and the member's number) and who it is. A message keeps its
 * mentions as a list of these (as JSON in storage).
 */
public class JCMentionItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private int start;
    private int length;
    private long userId;

    public JCMentionItem(int start, int length, long userId) {
        this.start = start;
        this.length = length;
        this.userId = userId;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLength() {
        return length;
    }

    public long getUserId() {
        return userId;
    }
}
