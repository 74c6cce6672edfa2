/*
 * Click handler for contact collection rows, where index picks the action: 0 opens the tapped
 * contact's card and any other value opens an options dialog. Both cast the clicked view's tag to
 * ContactItemViewModel, so rows must carry that tag before clicks arrive.
 */
package app.ui.listeners;

import app.callsignal.ConfirmCancelListener;

import android.view.View;

import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.activitys.contact.ContactCollectionListActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;

import app.core.RcsAppContext;

import app.notify.DialogUtils;

public final class ContactCollectionClickListener implements View.OnClickListener {

    public final int index;
    public final ContactCollectionListActivity owner;

    public ContactCollectionClickListener(ContactCollectionListActivity activity, int index) {
        this.index = index;
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        int ruleIndex = this.index;
        ContactCollectionListActivity activity = this.owner;
        switch (ruleIndex) {
            case 0: {
                Object tag = view.getTag();
                ContactItemViewModel contactColl = (ContactItemViewModel) tag;
                // The view model's contactId is resolved through the session manager into the full
                // contact the card needs.
                NavigationUtils.openContactCard(activity, RcsAppContext.instance.getSessionManager().getContactByContactId(contactColl.contactId));
                break;
            }
            default: {
                Object tag = view.getTag();
                ContactItemViewModel item = (ContactItemViewModel) tag;
                // The dialog lists the activity's options, and its confirm listener receives the
                // activity and the tapped item.
                DialogUtils.showDialog(activity, -1, null, activity.options, -1, new ConfirmCancelListener(activity, item, 0xd)).show();
                break;
            }
        }
    }
}
