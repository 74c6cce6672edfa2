package app.chat.click;

import com.android.api.common.ResultCallback;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.MixedListAdapter;

import app.core.RcsAppContext;

import java.util.ArrayList;

/**
 * Collects contacts for the selected user ids and keys in onResult(), then publishes them to the
 * adapter in onComplete().
 */
public final class ContactListLoader implements ResultCallback
{
    public final ArrayList<TContact> contacts;
    public final MixedListAdapter adapter;

    public ContactListLoader(MixedListAdapter adapter)
    {
        this.adapter = adapter;
        this.contacts = new ArrayList<TContact>();
    }

    @Override
    public void onResult(Object result)
    {
        ContactSelection selection = (ContactSelection) result;

        ArrayList<Long> newContactIds = selection.contactIds;
        if (newContactIds != null)
        {
            for (int i = 0; i < newContactIds.size(); i++)
            {
                long id = newContactIds.get(i);
                TContact tContact = RcsAppContext.instance
                        .getSessionManager()
                        .getContactByUserId(
                                id);
                if (tContact != null)
                {
                    contacts.add(tContact);
                }
            }
        }

        ArrayList<String> keys = selection.contactKeys;
        if (keys != null)
        {
            for (int i = 0; i < keys.size(); i++)
            {
                String id = (String) keys.get(i);
                TContact tContact = RcsAppContext.instance
                        .getSessionManager()
                        .getContact(
                                id);
                if (tContact != null)
                {
                    contacts.add(tContact);
                }
            }
        }
    }

    @Override
    public void onComplete()
    {
        // The adapter receives this loader's own list, not a copy, so later changes made through
        // onResult() show up in the adapter.
        this.adapter.data = this.contacts;
        this.adapter.notifyDataSetChanged();
    }
}
