/*
 * Describes one contact notification; type holds a TYPE_ value and status holds a STATUS_ value.
 */
package com.normevex.jiochatapp.model.social;

import com.normevex.jiochatapp.model.sync.TContact;

public class SocialContactNotify {

    public static final int TYPE_RECOMMEND = 0;
    public static final int TYPE_APPLY_FRIEND = 1;
    public static final int TYPE_AGREE_FRIEND = 2;

    public static final int STATUS_UNDEAL = 0;
    public static final int STATUS_AGREE = 1;
    public static final int STATUS_IGNORE = 2;

    public long dateTime;
    public boolean isRead;
    public String messageId;
    public String rcsName;
    public long fromId;
    /**
     * With no initializer, type and status both start at 0, which reads as TYPE_RECOMMEND and
     * STATUS_UNDEAL.
     */
    public int type;
    public TContact rcsContact;
    public int status;
}
