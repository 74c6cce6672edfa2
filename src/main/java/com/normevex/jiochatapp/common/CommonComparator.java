/*
 * Picks the sort comparator for contact lists from the app's current language setting. Each getter
 * calls isChineseLanguage, which turns the stored language index into a language code, and returns
 * the shared Chinese-mode instance (built with 1) or the other-language instance (built with 0).
 * The instances are static and built once, so every caller shares the same objects.
 */
package com.normevex.jiochatapp.common;

import app.core.RcsAppContext;
import com.normevex.jiochatapp.manager.InternationalManager;

import contact.sort.ContactItemComparator;
import contact.sort.ContactNameComparator;

import java.util.Locale;

public class CommonComparator {
  public static ContactNameComparator contactZHComparator = new ContactNameComparator(1);
  public static ContactNameComparator contactENComparator = new ContactNameComparator(0);
  public static ContactItemComparator contactModelZHComparator = new ContactItemComparator(1);
  public static ContactItemComparator contactModelENComparator = new ContactItemComparator(0);
  public static EnglishComparator englishComparator = new EnglishComparator();

  public static ContactNameComparator getContactComparator() {
    int isChinese = isChineseLanguage();
    return isChinese == 1 ? contactZHComparator : contactENComparator;
  }

  public static ContactItemComparator getContactModelComparator() {
    int isChinese = isChineseLanguage();
    return isChinese == 1 ? contactModelZHComparator : contactModelENComparator;
  }

  /**
   * Returns 1 when the configured language is Chinese, otherwise 0.
   */
  private static int isChineseLanguage() {
    // The setting is read on each call and not cached, so a language change takes effect at the
    // next comparator lookup.
    int index = RcsAppContext.instance.getSettingsManager().getCommonSetting().getCurrentLanguageIndex();
    int result = 0;
    String language =
        InternationalManager.getInstance().getLanguageCode(index);
    // Only the bare code of Locale.CHINESE is compared, so every Chinese locale that reports that
    // code picks the Chinese comparators; equals is called on the returned code, so it must not be
    // null.
    if (language.equals(Locale.CHINESE.getLanguage())) {
      result = 1;
    }
    return result;
  }

  /**
   * Only ASCII Latin letters pass; digits, accented letters such as 'é' and CJK characters all
   * return false.
   */
  public static boolean isLetter(char letter) {
    return (letter >= 'A' && letter <= 'Z') || (letter >= 'a' && letter <= 'z');
  }
}
