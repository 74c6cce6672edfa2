/*
 * Confirms clearing the contact notification list. OK asks the DAO to clear the stored
 * notifications through the app's content resolver and then refreshes the activity's list. Cancel
 * does nothing.
 */
package app.ui.listeners;

import com.normevex.jiochatapp.database.dao.contact.ContactNotificationDAO;
import com.normevex.jiochatapp.ui.activitys.contact.ContactNotificationListActivity;

import app.contact.list.ContactActionListener;

import app.core.RcsAppContext;

import app.ui.dialog.WarningDialogListener;

public final class ContactNotificationDialogListener implements ContactActionListener, WarningDialogListener {

    public final ContactNotificationListActivity activity;

    public ContactNotificationDialogListener(ContactNotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWarningDialogCancel(int buttonIndex) {
    }

    @Override
    public final void onWarningDialogOK(int buttonIndex) {
        // The clear is issued before refreshList, so the list reloads after the deletion request.
        ContactNotificationDAO.clear(RcsAppContext.instance.getContext().getContentResolver());
        int initialState = ContactNotificationListActivity.INITIAL_STATE;
        this.activity.refreshList();
    }
}
