/*
 * Runnable that updates a ContactsFragment's list in one of three ways, chosen by the int mode
 * given at construction. Mode 0 starts a fresh load task, hides the empty view and clears the
 * permission-request flag. Mode 1 fills the active adapter without the starred section and shows
 * the list. Any other mode either shows a "no results" title for a non-blank search keyword, or
 * puts back the full lists with the starred section. All state is read from and written to the
 * fragment's fields, and inviteMode decides whether contactsAdapter or friendsAdapter is used.
 */
package app.contacts;

import android.view.View;

import app.async.ActivityAsyncTask;
import app.contact.list.ContactSelectAdapter;
import com.normevex.jiochatapp.ui.adapters.ContactListAdapter;

import java.util.List;
import com.normevex.jiochatapp.R;

public final class ListRefreshRunnable implements Runnable
{
    /**
     * 0 and 1 have their own cases; every other value takes the default branch.
     */
    public final int mode;
    public final ContactsFragment owner;

    public ListRefreshRunnable(ContactsFragment contactsFragment, int i)
    {
        mode = i;
        owner = contactsFragment;
    }

    @Override
    public final void run()
    {
        int i = mode;
        ContactsFragment contactsFragment = owner;
        switch (i)
        {
            case 0:
                // Loading is handed to a background task; the list is filled when that task
                // completes, not here.
                new ActivityAsyncTask(contactsFragment, false, 2).execute(new Void[0]);
                // emptyView can be null, so it is checked before it is hidden.
                if (contactsFragment.emptyView != null && contactsFragment.emptyView.isShown())
                    contactsFragment.emptyView.setVisibility(View.GONE);
                // Cleared so that a later permission prompt is allowed again.
                contactsFragment.permissionRequested = false;
                break;
            case 1:
                if (!contactsFragment.inviteMode)
                {
                    ContactListAdapter adapter = contactsFragment.contactsAdapter;
                    // In mode 1 the starred section is turned off before items are set, so the
                    // list is shown flat.
                    adapter.showStarred = false;
                    adapter.setItems(contactsFragment.items);
                }
                else
                {
                    contactsFragment.friendsAdapter.showStarred = false;
                    List list = contactsFragment.cachedList;
                    // Hidden entries are dropped before items are set, as the load task does.
                    contactsFragment.removeHiddenContacts(list);
                    contactsFragment.cachedList = list;
                    contactsFragment.friendsAdapter.setItems(list);
                }

                // Both adapters share one title and one list view, so any "no results" title is
                // hidden and the list is shown again.
                contactsFragment.titleView.setVisibility(View.GONE);
                contactsFragment.listView.setVisibility(View.VISIBLE);
                break;
            default:
                // The keyword is trimmed first, so a whitespace-only keyword such as "  " counts
                // as empty and restores the full list.
                if (contactsFragment.searchKeyword != null && contactsFragment.searchKeyword.trim().length() > 0)
                {
                    contactsFragment.titleView.setVisibility(View.VISIBLE);
                    // The trimmed keyword fills the "no results" string, so a search for " bob "
                    // shows "bob" in the message.
                    contactsFragment.titleView.setText(String.format(contactsFragment.getResources().getString(R.string.chat_search_noresults), contactsFragment.searchKeyword.trim()));
                    contactsFragment.listView.setVisibility(View.GONE);
                    ContactListAdapter adapter = contactsFragment.friendsAdapter;
                    // friendsAdapter may not exist yet, so it is given the current items only when
                    // present.
                    if (adapter != null)
                        adapter.setItems(contactsFragment.items);
                }
                else
                {
                    if (!contactsFragment.inviteMode)
                    {
                        ContactListAdapter adapter = contactsFragment.contactsAdapter;
                        adapter.showStarred = true;
                        // Restores the full contact list with the starred section, as opposed to
                        // the filtered items used in mode 1.
                        adapter.setItems(contactsFragment.existingContacts);
                    }
                    else
                    {
                        ContactSelectAdapter adapter = contactsFragment.friendsAdapter;
                        adapter.showStarred = true;
                        adapter.setItems(contactsFragment.cachedList);
                        // The select-all box is unchecked whenever the full invite list is put
                        // back.
                        contactsFragment.selectAllCheckBox.setChecked(false);
                    }

                    contactsFragment.titleView.setVisibility(View.GONE);
                    contactsFragment.listView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
