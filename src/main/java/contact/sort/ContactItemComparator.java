/*
 * Orders contact list view models either by name (order 0) or by the pinyin field (any other
 * order). compare casts both arguments to ContactItemViewModel and delegates to compareItems.
 * compareItems settles empty values first, then whether each first character is an ASCII letter
 * via ContactSortHelper.isLetter, and finally compares the upper-cased full strings.
 */
package contact.sort;

import android.text.TextUtils;

import com.normevex.jiochatapp.model.ContactItemViewModel;

import java.util.Comparator;

public final class ContactItemComparator implements Comparator {
    /**
     * Selects the rule used in compareItems. It is public and mutable, so changing it on one of
     * the shared instances in ContactSortHelper changes every later comparison.
     */
    public int sortOrder;
    public ContactItemComparator(int sortOrder) {
        super();
        this.sortOrder = sortOrder;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both branches do the same thing; the real choice on sortOrder is made inside
        // compareItems.
        switch (sortOrder) {
        case 0:
            return compareItems((ContactItemViewModel) obj, (ContactItemViewModel) obj2);
        default:
            return compareItems((ContactItemViewModel) obj, (ContactItemViewModel) obj2);
        }
    }

    /**
     * Name order puts empty names last and letter-initial names first. Pinyin order reverses both
     * rules, putting empty pinyin first and letter-initial entries after the rest. For example, in
     * name order "bob" against "#1" gives -1, because B is a letter and # is not.
     */
    public final int compareItems(ContactItemViewModel first, ContactItemViewModel second) {
        char firstChar;
        char secondChar;
        switch (sortOrder) {
        case 0:
            if (TextUtils.isEmpty(first.name) && TextUtils.isEmpty(second.name)) {
                return 0;
            }

            if (TextUtils.isEmpty(first.name)) {
                return 1;
            }

            if (TextUtils.isEmpty(second.name)) {
                return -1;
            } else {
                // toUpperCase uses the default locale, and the folded text feeds both the letter
                // test and the final compareTo.
                firstChar = first.name.toUpperCase().charAt(0);
                secondChar = second.name.toUpperCase().charAt(0);
                if (ContactSortHelper.isLetter(firstChar) && !ContactSortHelper.isLetter(secondChar)) {
                    return -1;
                } else if (!ContactSortHelper.isLetter(firstChar) && ContactSortHelper.isLetter(secondChar)) {
                    return 1;
                } else {
                    // Within the same group, String.compareTo on the upper-cased text decides, so
                    // "ann" and "ANN" compare equal.
                    return first.name.toUpperCase().compareTo(second.name.toUpperCase());
                }
            }
        default:
            if (TextUtils.isEmpty(first.pyname) && TextUtils.isEmpty(second.pyname)) {
                return 0;
            }

            if (TextUtils.isEmpty(first.pyname)) {
                return -1;
            }

            if (TextUtils.isEmpty(second.pyname)) {
                return 1;
            } else {
                firstChar = first.pyname.toUpperCase().charAt(0);
                secondChar = second.pyname.toUpperCase().charAt(0);
                if (ContactSortHelper.isLetter(firstChar) && !ContactSortHelper.isLetter(secondChar)) {
                    return 1;
                } else if (!ContactSortHelper.isLetter(firstChar) && ContactSortHelper.isLetter(secondChar)) {
                    return -1;
                } else {
                    return first.pyname.toUpperCase().compareTo(second.pyname.toUpperCase());
                }
            }
        }
    }

    // Any order other than 1 falls back to 0.
    public ContactItemComparator(int sortOrder, int flags) {
        this(sortOrder != 1 ? 0 : 1);
    }
}
