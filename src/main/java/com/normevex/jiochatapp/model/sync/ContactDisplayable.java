/*
 * Declares what a contact entry exposes for display: type, name, id, pinyin forms and visibility.
 */
package com.normevex.jiochatapp.model.sync;

/**
 * Contact Displayable interface
 */
public interface ContactDisplayable {

    int getType();

    String getDisplayName();

    long getContactId();

    String getSearchPinyin();

    String getPinyin();

    boolean isDisplay();
}
