/*
 * Adds a userId to the shared fields and fixes type at 1 in its constructor.
 */
package com.normevex.jiochatapp.model.social;

public class SocialAt extends BaseComment {

    public long userId;

    public SocialAt() {
        super();
        type = 1;
    }
}
