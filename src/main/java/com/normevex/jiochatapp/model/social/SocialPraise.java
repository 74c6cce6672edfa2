/*
 * Adds a userId to the shared fields and fixes type at 3, which sets it apart from the type 1 and
 * 2 records.
 */
package com.normevex.jiochatapp.model.social;

public class SocialPraise extends BaseComment {

    public long userId;

    public SocialPraise() {
        super();
        type = 3;
    }

}
