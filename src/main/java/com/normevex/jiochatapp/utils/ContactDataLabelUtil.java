package com.normevex.jiochatapp.utils;

import android.content.Context;
import android.provider.ContactsContract;

/**
 * The shown label of a contact number's type. A contact item's type is the phone book's type plus
 * one (phonetype.ScreenUtils.toItemPhoneType: 1 custom, 2 home, 3 mobile, 4 work ...); the label is
 * the system's word for that phone book type. Callers show a custom type's own label instead.
 */
public final class ContactDataLabelUtil {

    private ContactDataLabelUtil() {
    }

    public static String getLabelTypeString(Context context, int itemType) {
        int phoneType = itemType - 1;
        return context.getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(phoneType));
    }
}
