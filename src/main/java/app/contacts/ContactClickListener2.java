/*
 * Turns a click on a contact search screen into navigation. The int mode given at construction
 * picks one of three actions for the owning ContactSearchFragment. Mode 0 opens a chat with the
 * tapped contact and records the source as "Contacts:Channels". Mode 1 opens public account
 * search. Any other mode opens the tapped contact's public account card and logs the profile open.
 */
package app.contacts;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.utils.NavigationUtils;

import app.socket.AnalyticsTracker;

public final class ContactClickListener2 implements View.OnClickListener
{
    /**
     * Fixed at construction; 0 and 1 pick their own case and any other value, such as 2 or -1,
     * falls to the card-opening default.
     */
    public final int mode;
    public final ContactSearchFragment owner;

    public ContactClickListener2(ContactSearchFragment contactSearchFragment, int i)
    {
        mode = i;
        owner = contactSearchFragment;
    }

    @Override
    public final void onClick(View view)
    {
        int i = mode;
        Fragment fragment = owner;
        switch (i)
        {
            case 0:
            {
                // The view tag is cast and its id is read with no null check, so in this mode the
                // clicked view must carry a ContactItemViewModel.
                ContactItemViewModel tag = (ContactItemViewModel) view.getTag();
                AnalyticsTracker.getContactAnalytics().getClass();
                AnalyticsTracker.source = "Contacts:Channels";
                int modeDefault = ContactSearchFragment.MODE_DEFAULT;
                ((ContactSearchFragment) fragment).getClass();
                long userId = tag.id;
                // Passes the contact id as the user id; the other arguments (-1L, 4, null, false)
                // are fixed values.
                NavigationUtils.openChatWithBundle(((ContactSearchFragment) fragment).getActivity(), -1L, userId, 4, null, false, -1L, null);
                break;
            }
            case 1:
                NavigationUtils.openPublicAccountSearch(((ContactSearchFragment) fragment).getActivity(), false);
                break;
            default:
            {
                ContactItemViewModel tag = (ContactItemViewModel) view.getTag();
                int modeDefault = ContactSearchFragment.MODE_DEFAULT;
                // A view with no tag, or a fragment no longer attached to an activity, makes the
                // click do nothing.
                if (tag != null)
                {
                    if (((ContactSearchFragment) fragment).getActivity() != null)
                    {
                        long userId = tag.id;
                        AnalyticsTracker.getContactAnalytics().trackProfileOpen(tag.name, "Profile Icon");
                        NavigationUtils.openPublicAccountCard(((ContactSearchFragment) fragment).getActivity(), userId);
                    }
                }
                else
                {
                    ((ContactSearchFragment) fragment).getClass();
                }
                break;
            }
        }
    }
}
