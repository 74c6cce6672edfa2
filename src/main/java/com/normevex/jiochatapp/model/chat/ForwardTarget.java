package com.normevex.jiochatapp.model.chat;

/**
 * A channel post that the feed or a chat screen showed and that analytics reports later: the name
 * of its channel and the message id.
 */
public class ForwardTarget {

    public final String itemName;
    public final String itemId;

    public ForwardTarget(String itemName, String itemId) {
        this.itemName = itemName;
        this.itemId = itemId;
    }
}
