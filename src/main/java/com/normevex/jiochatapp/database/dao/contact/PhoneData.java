package com.normevex.jiochatapp.database.dao.contact;

/**
 * One number of a phone book contact with its phone book type (-1 when the row gives none).
 */
final class PhoneData {
    private final String phoneNumber;
    private final int type;

    PhoneData(String phoneNumber, int type) {
        this.phoneNumber = phoneNumber;
        this.type = type;
    }

    String getPhoneNumber() {
        return phoneNumber;
    }

    int getType() {
        return type;
    }

    @Override
    public String toString() {
        return phoneNumber + "/" + type;
    }
}
