/*
 * Collects the results of matching the phone's current contacts against the stored phonebook
 * mappings. The caller fills mappingsToRemove and unmatchedContacts and calls mergeContact once
 * for each match it finds. The two maps index the contacts read as changed since the last pass, so
 * mergeContact can tell a real edit from an unchanged contact.
 */
package app.contact.sync;

import android.content.Context;

import com.normevex.jiochatapp.model.sync.SysContact;

import java.util.ArrayList;
import java.util.HashMap;

public final class ContactMatcher {
    public final Context context;
    public final ArrayList contacts;
    public final ArrayList mappings;
    public final ArrayList unmatchedContacts;
    public final ArrayList mappingsToRemove;
    public final ArrayList updatedContacts;
    public final HashMap contactsByPhone;
    public final HashMap contactsByName;

    public ContactMatcher(Context context, ArrayList contacts, ArrayList mappings, ArrayList changedContacts) {
        this.context = context;
        // Both input lists are copied, so clearing or changing the results does not touch the
        // caller's lists.
        this.contacts = new ArrayList<>(contacts);
        this.mappings = new ArrayList<>(mappings);
        this.unmatchedContacts = new ArrayList<>();
        this.mappingsToRemove = new ArrayList<>();
        this.updatedContacts = new ArrayList<>();
        this.contactsByPhone = ContactSyncHelper.mapContactsByContactAes(changedContacts);
        this.contactsByName = ContactSyncHelper.mapContactsByIdentity(changedContacts);
    }

    /**
     * Copies the mapping's contact id onto the contact and recomputes its version. It adds the
     * contact to updatedContacts when the version differs from the stored one, or when the contact
     * is found among the changed contacts by contact id or, failing that, by lookup key.
     */
    public final void mergeContact(SysContact sysContact, SysContact mapping) {
        sysContact.getBaseContact().setContactId(mapping.getContactId());
        // The caller preloads mappingsToRemove with every mapping, so removing the matched one
        // here leaves only mappings that have no current contact.
        this.mappingsToRemove.remove(mapping);
        sysContact.getBaseContact().computeVersion();
        // an unchanged version only counts as an update when the contact was changed since the last run
        if (sysContact.getBaseContact().getVersion() == mapping.getBaseContact().getVersion()) {
            SysContact changedContact = (SysContact) this.contactsByName.get(String.valueOf(mapping.getBaseContact().getContactId()));
            if ((changedContact == null ? (SysContact) this.contactsByPhone.get(mapping.getBaseContact().getLookupKey()) : changedContact) == null) {
                return;
            }
        }
        this.updatedContacts.add(sysContact);
    }
}
