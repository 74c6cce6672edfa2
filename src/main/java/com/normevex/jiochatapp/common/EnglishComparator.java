package com.normevex.jiochatapp.common;

import contact.sort.ContactSortHelper;

import java.util.Comparator;

/**
 * Orders the group list's index keys when the UI language is not Chinese (GroupListAdapter):
 * the name order of ContactNameComparator, applied to strings. A key starting with an ASCII
 * letter sorts before one that does not; otherwise the keys compare case-insensitively.
 */
public class EnglishComparator implements Comparator<String> {
  @Override
  public int compare(String a, String b) {
    boolean letterA = a.length() > 0 && ContactSortHelper.isLetter(a.charAt(0));
    boolean letterB = b.length() > 0 && ContactSortHelper.isLetter(b.charAt(0));
    if (letterA && !letterB) {
      return -1;
    }
    if (!letterA && letterB) {
      return 1;
    }
    return a.toUpperCase().compareTo(b.toUpperCase());
  }
}
