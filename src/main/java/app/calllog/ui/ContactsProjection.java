/*
 * Column list for a phone lookup query: contact id, display name, number type, label, number and
 * lookup key.
 */
package app.calllog.ui;

import android.provider.ContactsContract;

public abstract class ContactsProjection {
    public static final String[] columns = new String[] {
            ContactsContract.PhoneLookup._ID,
            ContactsContract.PhoneLookup.DISPLAY_NAME,
            ContactsContract.PhoneLookup.TYPE,
            ContactsContract.PhoneLookup.LABEL,
            ContactsContract.PhoneLookup.NUMBER,
            ContactsContract.PhoneLookup.LOOKUP_KEY
    };
}
