package com.normevex.jiochatapp.ui.adapters.contact;

import com.normevex.jiochatapp.model.ContactItemViewModel;

/**
 * Told when toggling checks or unchecks a contact.
 */
public interface ContactPickerAdapter$OnCheckedChangeListener {
    void onChecked(ContactItemViewModel model);

    void onUnChecked(ContactItemViewModel model);
}
