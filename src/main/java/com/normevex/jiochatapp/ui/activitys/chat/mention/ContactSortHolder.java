package com.normevex.jiochatapp.ui.activitys.chat.mention;

public abstract class ContactSortHolder {

    public static final y.a_2 SORT_ORDER =  new y.a_2(8);
}
