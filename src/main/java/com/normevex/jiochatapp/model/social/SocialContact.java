/*
 * Holds a social contact's mobile number, cover image data, user id, sync contact and view model.
 * The type field takes one of the CONTACT_TYPE values and applyStatus one of the APPLY_STATUS
 * values.
 */
package com.normevex.jiochatapp.model.social;

import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;

public class SocialContact {

    public static final int CONTACT_TYPE_DEFAULT = 0;

    public static final int CONTACT_TYPE_SOCIAL = 1;

    public static final int CONTACT_TYPE_BUZZ = 2;

    public static final int APPLY_STATUS_DEFAULT = 0;

    public static final int APPLY_STATUS_SENT = 1;

    public String mobile;

    public String coverPath;
    public String coverId;
    public int coverSize;

    public int coverStatus;

    public TContact tContact;

    /**
     * Starts at CONTACT_TYPE_DEFAULT, and applyStatus at APPLY_STATUS_DEFAULT, so both begin at 0.
     */
    public int type = CONTACT_TYPE_DEFAULT;

    public long userId;

    public int applyStatus = APPLY_STATUS_DEFAULT;

    public ContactItemViewModel contactItemModel;

}
