/*
 * One click listener class serves three roles in SocialContactsFragment, picked by the type code
 * given at construction. Type 0 opens the contact card for the clicked row, type 1 opens that
 * row's personal topics, and any other value scrolls the owner's list back to the top. Types 0 and
 * 1 need a ContactItemViewModel stored as the clicked view's tag.
 */
package app.social.friends;

import android.view.View;

import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.utils.NavigationUtils;

import app.core.RcsAppContext;

public final class ContactClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; it selects the branch in onClick.
     */
    public final int type;
    public final SocialContactsFragment owner;

    public ContactClickListener(SocialContactsFragment socialContactsFragment, int i10) {
        this.type = i10;
        this.owner = socialContactsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i10 = this.type;
        SocialContactsFragment socialContactsFragment = this.owner;
        switch (i10) {
            case 0:
                // The tag must be a ContactItemViewModel. Its contactId is resolved to a TContact
                // through the session manager before the card opens.
                ContactItemViewModel contactItemViewModel = (ContactItemViewModel) view.getTag();
                int i11 = SocialContactsFragment.DEFAULT_FLAG;
                TContact contact = RcsAppContext.instance.getSessionManager().getContactByContactId(contactItemViewModel.contactId);
                NavigationUtils.openContactCard(socialContactsFragment.getActivity(), contact);
                return;
            case 1:
                ContactItemViewModel contactItemViewModel2 = (ContactItemViewModel) view.getTag();
                // Passes the row's id and name from the tag as they are, without any contact
                // lookup.
                NavigationUtils.openPersonalTopics(socialContactsFragment.getActivity(), contactItemViewModel2.id, contactItemViewModel2.name);
                return;
            default:
                // Any type other than 0 or 1 lands here and ignores the clicked view.
                socialContactsFragment.listView.setSelection(0);
                return;
        }
    }
}
