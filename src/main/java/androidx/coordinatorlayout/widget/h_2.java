package androidx.coordinatorlayout.widget;

import android.text.TextUtils;

import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.normevex.jiochatapp.model.RCSGroup;

import contact.sort.ContactSortHelper;

import java.util.Comparator;

/**
 * The program's comparators that its shrinker merged into one class and moved into this package:
 * {@code new h_2()} orders the contact lists' section letters and {@code new h_2(null)} the group
 * list (outside Chinese, by name as ContactNameComparator does: a name starting with a letter
 * first, then case-insensitive); {@code new h_2(2)} the entries of an article list by their order
 * id (as ImageTextEntityComparator); 7 and 8 (the downloads and uploads TransferNotifier picks one
 * of) have no readable key, so they keep the order.
 */
public final class h_2 implements Comparator {

    /** -1 sections, -2 groups, else the kind. */
    public final int kind;

    public h_2() {
        this.kind = -1;
    }

    public h_2(Object unused) {
        this.kind = -2;
    }

    public h_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case -1:
                return compareNames((String) first, (String) second);
            case -2:
                return compareNames(((RCSGroup) first).groupName, ((RCSGroup) second).groupName);
            case 2:
                return Long.compare(((ImageTextEntity) first).getOrderId(), ((ImageTextEntity) second).getOrderId());
            default:
                return 0;
        }
    }

    private static int compareNames(String name, String name2) {
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(name2)) {
            return 0;
        }
        if (TextUtils.isEmpty(name)) {
            return 1;
        }
        if (TextUtils.isEmpty(name2)) {
            return -1;
        }
        boolean letter = ContactSortHelper.isLetter(name.toUpperCase().charAt(0));
        boolean letter2 = ContactSortHelper.isLetter(name2.toUpperCase().charAt(0));
        if (letter != letter2) {
            return letter ? -1 : 1;
        }
        return name.toUpperCase().compareTo(name2.toUpperCase());
    }
}
