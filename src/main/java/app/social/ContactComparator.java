/*
 * Orders three kinds of records, chosen by the kind given at construction. Kind 0 compares
 * TContact by lower-cased effective pinyin, kind 1 compares ContactItemViewModel by lower-cased
 * name, and any other kind puts the RecordInfo with the larger size first. Both arguments must be
 * of the class that kind expects, or the cast throws ClassCastException.
 */
package app.social;

import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;

import sync.record.RecordInfo;

import java.util.Comparator;

public final class ContactComparator implements Comparator {
    public final int kind;

    public ContactComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Starting empty makes a null pinyin or name compare as the empty string, so it sorts
        // before any non-empty text; the same variable then takes the second value. Example: "Bob"
        // and "alice" become "bob" and "alice", the result is positive, and alice sorts first.
        String s2 = "";
        switch (this.kind) {
            case 0:
                TContact c1 = (TContact) a;
                TContact c2 = (TContact) b;
                String p1 = c1.getEffectivePinyin() == null ? s2 : c1.getEffectivePinyin().toLowerCase();
                if (c2.getEffectivePinyin() != null) s2 = c2.getEffectivePinyin().toLowerCase();
                return p1.compareTo(s2);
            case 1:
                ContactItemViewModel s1c = (ContactItemViewModel) a;
                ContactItemViewModel s2c = (ContactItemViewModel) b;
                String v1 = s1c.name == null ? s2 : s1c.name.toLowerCase();
                if (s2c.name != null) s2 = s2c.name.toLowerCase();
                return v1.compareTo(s2);
            default:
                RecordInfo r1 = (RecordInfo) a;
                RecordInfo r2 = (RecordInfo) b;
                // Larger size sorts first; equal sizes are equal (never "greater" both ways, which
                // breaks the sort of a long list).
                return Long.compare(r2.size, r1.size);
        }
    }
}
