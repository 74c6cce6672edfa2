/*
 * Notified by ContactSelectAdapter.toggleSelection when a contact is selected or deselected.
 */
package app.contact.list;

import com.normevex.jiochatapp.model.ContactItemViewModel;

public interface ContactSelectionCallback {
    void onContactDeselected(ContactItemViewModel contactItemViewModel);

    void onContactSelected(ContactItemViewModel contactItemViewModel);
}
