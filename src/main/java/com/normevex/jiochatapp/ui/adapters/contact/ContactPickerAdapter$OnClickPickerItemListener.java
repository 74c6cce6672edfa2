package com.normevex.jiochatapp.ui.adapters.contact;

/**
 * Called after every accepted picker click or explicit selection.
 */
public interface ContactPickerAdapter$OnClickPickerItemListener {
    void onClickPickerItem();
}
