/*
 * Holds one shared contact name comparator that sorts mention suggestion lists.
 */
package com.normevex.jiochatapp.ui.activitys.chat.mention;

import contact.sort.ContactNameComparator;

public abstract class ContactSortHolder {

    public static final ContactNameComparator SORT_ORDER =  new ContactNameComparator(0);
}
