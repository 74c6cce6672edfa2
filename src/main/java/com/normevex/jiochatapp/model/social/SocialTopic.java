/*
 * Pairs a topic id with its version number.
 */
package com.normevex.jiochatapp.model.social;

public class SocialTopic {

    public long topicId;

    public long version;

}
