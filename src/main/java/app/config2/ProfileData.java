/*
 * Mutable profile fields with a completeness check.
 */
package app.config2;

import android.text.TextUtils;

public final class ProfileData {
    public String lastName;
    public String firstName;
    public String address;
    public String city;
    public String phone;
    public String zipCode;

    public boolean isComplete() {
        int count = 0;
        if (!TextUtils.isEmpty(firstName)) count++;
        if (!TextUtils.isEmpty(lastName)) count++;
        if (!TextUtils.isEmpty(phone)) count++;
        if (!TextUtils.isEmpty(city)) count++;
        if (!TextUtils.isEmpty(address)) count++;
        // At least four of the five checked fields must be non-empty, and zipCode is ignored.
        // First name, last name, phone and city are enough; first name, last name and phone alone
        // are not.
        return count >= 4;
    }
}
