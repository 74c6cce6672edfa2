package com.normevex.jiochatapp.database.dao.contact;

import java.util.List;

/**
 * One contact of the phone book as the contact reader reads it: its id, name, lookup key and its
 * numbers (null when the phone book reports none).
 */
final class ContactData {
    private final long contactId;
    private final String name;
    private final List<PhoneData> phoneNumber;
    private final String lookupKey;

    ContactData(long contactId, String name, List<PhoneData> phoneNumber, String lookupKey) {
        this.contactId = contactId;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.lookupKey = lookupKey;
    }

    String getName() {
        return name;
    }

    String getLookupKey() {
        return lookupKey;
    }

    List<PhoneData> getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String toString() {
        return "ContactData{" + contactId + ", " + name + ", " + lookupKey + ", " + phoneNumber + "}";
    }
}
