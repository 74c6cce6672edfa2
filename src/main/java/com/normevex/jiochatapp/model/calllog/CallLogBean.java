package com.normevex.jiochatapp.model.calllog;

import android.database.Cursor;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * One row of the app's call log (the calllog table).
 */
public class CallLogBean implements Serializable {
    public int baseCallType;
    public String number;
    public int duration;
    public long date;
    public int type;
    public String name;
    public String matchedNumber;
    public String formatedNumber;
    public int isRead;
    public String userId;
    /** Whether the number belongs to a user of the app (the call log rows show the in-app call action then). */
    public boolean isRcs;
    /** What the address book knows of the number (null until a lookup fills it; CallLogAdapter hands it to the contact). */
    public ContactInfo contactInfo;

    public CallLogBean() {
    }

    /**
     * The current row of a call log cursor: the app's (isRcs, with its base_call_type and user_id)
     * or the system's; both name the shared columns alike (CallLogManager groups them).
     */
    public CallLogBean(Cursor cursor, boolean isRcs) {
        this.isRcs = isRcs;
        this.number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
        this.date = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
        this.duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
        this.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
        this.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        this.matchedNumber = cursor.getString(cursor.getColumnIndexOrThrow("matched_number"));
        this.formatedNumber = cursor.getString(cursor.getColumnIndexOrThrow("formatted_number"));
        this.isRead = cursor.getInt(cursor.getColumnIndexOrThrow("is_read"));
        if (isRcs) {
            this.baseCallType = cursor.getInt(cursor.getColumnIndexOrThrow("base_call_type"));
            this.userId = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));
        }
    }

    /** What the address book knows of a call's number. */
    public static class ContactInfo implements Serializable {
        /** The answer for a number that the address book does not hold. */
        public static final ContactInfo EMPTY = new ContactInfo();

        public String name;
        public String number;
        public String normalizedNumber;
        public String formattedNumber;
        public String matchedNumber;
        /** The call log entry's id (CommonPortrait keys the portrait of a call-log contact by it). */
        public long callLogId;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ContactInfo)) {
                return false;
            }
            ContactInfo other = (ContactInfo) obj;
            return TextUtils.equals(name, other.name) && TextUtils.equals(number, other.number)
                    && TextUtils.equals(normalizedNumber, other.normalizedNumber)
                    && TextUtils.equals(formattedNumber, other.formattedNumber)
                    && TextUtils.equals(matchedNumber, other.matchedNumber);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, number, normalizedNumber, formattedNumber, matchedNumber);
        }
    }
}
