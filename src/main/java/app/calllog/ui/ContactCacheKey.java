/*
 * Pairs a number with the contact info read from the call log. CallLogQueryThread takes these keys
 * from the adapter's pending queue.
 */
package app.calllog.ui;

import android.text.TextUtils;

import com.normevex.jiochatapp.model.calllog.CallLogBean;

final public class ContactCacheKey {
    public final String number;
    public final CallLogBean.ContactInfo info;

    public ContactCacheKey(String number, CallLogBean.ContactInfo info) {
        this.number = number;
        this.info = info;
    }

    @Override
    public int hashCode() {
        // Both fields feed the hash, with null counting as 0. A key with null info and a null
        // number hashes to (0 + 31) * 31 = 961.
        int iResult = (info == null ? 0 : info.hashCode()) + 31;
        iResult *= 31;
        return iResult + (number == null ? 0 : number.hashCode());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else if (!(other instanceof ContactCacheKey)) {
            return false;
        }
        ContactCacheKey other2 = (ContactCacheKey) other;
        if (!TextUtils.equals(number, other2.number)) {
            return false;
        }
        // Keys are equal when the numbers match and the infos are the same reference or equal. Two
        // null infos count as equal.
        return info == other2.info || info != null && info.equals(other2.info);
    }
}
