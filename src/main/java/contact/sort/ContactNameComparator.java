/*
 * Applies the same ordering rules as ContactItemComparator to TContact objects. It reads
 * getDisplayName for order 0 and getEffectivePinyin for any other order. compare casts both
 * arguments and delegates to compareContacts, which calls each getter several times within one
 * comparison.
 */
package contact.sort;

import android.text.TextUtils;

import com.normevex.jiochatapp.model.sync.TContact;

import java.util.Comparator;

public final class ContactNameComparator implements Comparator {
    /**
     * 0 selects display-name order and any other value selects pinyin order; ContactSortHelper
     * keeps one shared instance of each.
     */
    public int sortOrder;
    public ContactNameComparator(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (sortOrder) {
        case 0:
            return compareContacts((TContact) obj, (TContact) obj2);
        default:
            return compareContacts((TContact) obj, (TContact) obj2);
        }
    }

    /**
     * In display-name order, two empty names are equal, an empty name sorts after a non-empty one,
     * and a letter-initial name sorts before any other. The pinyin branch flips the empty-value
     * and letter rules.
     */
    public final int compareContacts(TContact tContact, TContact tContact2) {
        switch (sortOrder) {
        case 0:
            if (TextUtils.isEmpty(tContact.getDisplayName()) && TextUtils.isEmpty(tContact2.getDisplayName())) {
                return 0;
            }
            if (TextUtils.isEmpty(tContact.getDisplayName())) {
                return 1;
            }
            if (TextUtils.isEmpty(tContact2.getDisplayName())) {
                return -1;
            }
            char toUpperCase = tContact.getDisplayName().toUpperCase().charAt(0);
            char toUpperCase2 = tContact2.getDisplayName().toUpperCase().charAt(0);
            if (ContactSortHelper.isLetter(toUpperCase) && !ContactSortHelper.isLetter(toUpperCase2)) {
                return -1;
            }
            // This is false only when the first name starts with a non-letter and the second with
            // a letter; that case falls through to return 1.
            if (ContactSortHelper.isLetter(toUpperCase) || !ContactSortHelper.isLetter(toUpperCase2)) {
                return tContact.getDisplayName().toUpperCase().compareTo(tContact2.getDisplayName().toUpperCase());
            }
            return 1;
        default:
            if (TextUtils.isEmpty(tContact.getEffectivePinyin()) && TextUtils.isEmpty(tContact2.getEffectivePinyin())) {
                return 0;
            }
            if (TextUtils.isEmpty(tContact.getEffectivePinyin())) {
                return -1;
            }
            if (TextUtils.isEmpty(tContact2.getEffectivePinyin())) {
                return 1;
            }
            // Example: "zhang" against "1abc" returns 1, because Z is a letter and 1 is not, so
            // "1abc" sorts first.
            char toUpperCase3 = tContact.getEffectivePinyin().toUpperCase().charAt(0);
            char toUpperCase4 = tContact2.getEffectivePinyin().toUpperCase().charAt(0);
            if (ContactSortHelper.isLetter(toUpperCase3) && !ContactSortHelper.isLetter(toUpperCase4)) {
                return 1;
            }
            // This is false only when the first pinyin starts with a non-letter and the second
            // with a letter; that case returns -1.
            if (ContactSortHelper.isLetter(toUpperCase3) || !ContactSortHelper.isLetter(toUpperCase4)) {
                return tContact.getEffectivePinyin().toUpperCase().compareTo(tContact2.getEffectivePinyin().toUpperCase());
            }
            return -1;
        }
    }

    // Any order other than 1 falls back to 0.
    public ContactNameComparator(int sortOrder, int flags) {
        this(sortOrder != 1 ? 0 : 1);
    }
}
