/*
 * Handles a tap on the create-room preference by turning up to four member phone numbers into
 * contact ids and inviting them to the room manager's room. Each number comes from a preference
 * summary on the owning RoomTestFragment and is resolved, in order, through its getContactId. The
 * first number that matches no contact cancels the whole invite, and blank numbers are left out.
 */
package synodex.notify;

import android.preference.Preference;

import com.normevex.jiochatapp.synodex.model.VideoRoomException;

import java.util.ArrayList;
import com.normevex.jiochatapp.R;

public final class AddMembersClickListener implements Preference.OnPreferenceClickListener
{
    public final RoomTestFragment fragment;
    
    public AddMembersClickListener(final RoomTestFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        final RoomTestFragment fragment = this.fragment;
        ArrayList<Long> list = new ArrayList<Long>();
        final String first = fragment.findPreference(fragment.getResources().getString(R.string.member1_key)).getSummary().toString();
        final String second = fragment.findPreference(fragment.getResources().getString(R.string.member2_key)).getSummary().toString();
        final String third = fragment.findPreference(fragment.getResources().getString(R.string.member3_key)).getSummary().toString();
        final String fourth = fragment.findPreference(fragment.getResources().getString(R.string.member4_key)).getSummary().toString();
        // An unknown contact (-1) cancels the invite, an empty entry (0) is skipped
        final long contactId = fragment.getContactId(first);
        // The second to fourth numbers are only looked up while every earlier one resolved, so at
        // most one "not in contacts" toast appears per tap.
        if (contactId != -1L) {
            if (contactId != 0L) {
                list.add(contactId);
            }
            final long contactId2 = fragment.getContactId(second);
            if (contactId2 != -1L) {
                if (contactId2 != 0L) {
                    list.add(contactId2);
                }
                final long contactId3 = fragment.getContactId(third);
                if (contactId3 != -1L) {
                    if (contactId3 != 0L) {
                        list.add(contactId3);
                    }
                    final long contactId4 = fragment.getContactId(fourth);
                    if (contactId4 != -1L) {
                        if (contactId4 != 0L) {
                            list.add(contactId4);
                        }
                    }
                    else {
                        list = null;
                    }
                }
                else {
                    list = null;
                }
            }
            else {
                list = null;
            }
        }
        else {
            list = null;
        }
        // Nothing is sent when all four entries are blank (empty list) or any entry was unknown
        // (null), and a VideoRoomException from the invite ends the handler with no further
        // action.
        if (list != null && !list.isEmpty()) {
            try {
                fragment.roomManager.inviteMembers(list);
            }
            catch (VideoRoomException ex) {}
        }
        // Returning true reports the click as handled whatever the outcome.
        return true;
    }
}
