/*
 * Cache key that compares by phone number alone. CallLogQueryThread uses it to read and write the
 * adapter's contact info cache.
 */
package app.calllog.ui;

import android.text.TextUtils;

/**
 * 按电话号码缓存联系人信息的KEY
 */
final public class PhoneNumberKey {
    public final String number;

    public PhoneNumberKey(String number) {
        this.number = number;
    }

    @Override
    public int hashCode() {
        // A null number hashes to 0 and equals another key with a null number, which matches
        // TextUtils.equals.
        return number == null ? 0 : number.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        if (!(other instanceof PhoneNumberKey)) {
            return false;
        }

        PhoneNumberKey otherNumber = (PhoneNumberKey) other;
        return TextUtils.equals(number, otherNumber.number);
    }
}
