/*
 * Shared fields for topic-linked records; SocialAt, SocialComment and SocialPraise set type to 1,
 * 2 and 3 in their constructors.
 */
package com.normevex.jiochatapp.model.social;

public class BaseComment {

    public long commentId;

    public long dateTime;

    public boolean isDelete;

    public boolean isRead;

    public int type;

    public long topicId;

}
