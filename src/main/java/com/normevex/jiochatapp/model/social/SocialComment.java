/*
 * Adds from and to ids and a content string to the shared fields, fixing type at 2.
 */
package com.normevex.jiochatapp.model.social;

public class SocialComment extends BaseComment {

    public long from;

    public long to;

    public String content;

    public SocialComment() {
        super();
        type = 2;
    }
}
