package com.normevex.jiochatapp.ui.calllog;

import android.content.res.Resources;
import android.text.TextUtils;

/**
 * The call log's number rules: whether a row's number can be called (and so looked up as a
 * contact), and the text a row shows for its number.
 */
public class PhoneNumberHelper {
    private final Resources resources;

    public PhoneNumberHelper(Resources resources) {
        this.resources = resources;
    }

    /** An empty number can't be called, and no contact is looked up for it. */
    public static boolean canPlaceCallsTo(CharSequence number) {
        return !TextUtils.isEmpty(number);
    }

    /** The formatted number when there is one, else the number; nothing for an empty number. */
    public static CharSequence getDisplayNumber(CharSequence number, CharSequence formattedNumber) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        return TextUtils.isEmpty(formattedNumber) ? number : formattedNumber;
    }
}
