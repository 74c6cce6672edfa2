/*
 * Holds four shared comparators, a name one and a pinyin one each for TContact and for list view
 * models. getContactComparator picks the view-model comparator from the current app language.
 * getLanguageMode maps the selected language index to a code through FavoriteTypeRegistry and
 * returns 1 only when that code equals Locale.CHINESE's language, and 0 otherwise.
 */
package contact.sort;

import androidx.coordinatorlayout.widget.h_2;

import app.core.RcsAppContext;
import app.session.FavoriteTypeRegistry;

import java.util.Locale;

public abstract class ContactSortHelper {
    public static final ContactNameComparator pinyinComparator;
    public static final ContactNameComparator nameComparator;
    public static final ContactItemComparator itemPinyinComparator;
    public static final ContactItemComparator itemNameComparator;
    public static final h_2 sortLock = new h_2();

    static {
        pinyinComparator = new ContactNameComparator(1);
        nameComparator = new ContactNameComparator(0);
        itemPinyinComparator = new ContactItemComparator(1);
        itemNameComparator = new ContactItemComparator(0);
    }

    /**
     * Reads the settings again on each call, so a language change applies at the next sort.
     */
    public static ContactItemComparator getContactComparator() {
        if (getLanguageMode() == 1) {
            return itemPinyinComparator;
        }
        return itemNameComparator;
    }

    /**
     * Only ASCII A–Z and a–z count as letters; accented or non-Latin characters sort with digits
     * and symbols.
     */
    public static boolean isLetter(char c) {
        if (c < 'A' || c > 'Z') {
            return c >= 'a' && c <= 'z';
        } else {
            return true;
        }
    }

    public static int getLanguageMode() {
        boolean z = true;
        int selectLanguage = RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex();
        FavoriteTypeRegistry.getInstance();
        // A null code returned for the index would throw a NullPointerException here.
        if (!FavoriteTypeRegistry.getLanguageCode(selectLanguage).equals(Locale.CHINESE.getLanguage())) {
            z = false;
        }
        if (!z) {
            return 0;
        }
        return 1;

    }

}
