/*
 * Performs the action picked from a contact's dialog menu, then dismisses that menu. The position
 * given at construction selects the branch. Positions 0 and 2 open a chat, and 1 shows a delete
 * confirmation. Position 3 starts a call for active users or a phone-number intent for others, 4
 * starts a call with mode argument 1, and any other value opens the contact card. The owning
 * ContactItemClickListener2 supplies the fragment, and branches 3 and 4 leave the intent they
 * build on that fragment's pendingIntent or launchIntent field.
 */
package app.contacts;

import com.dalnetix.util.CinHelper;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core.RcsAppContext;
import app.listener.MultiDispatchListener;
import app.notify.DialogUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.utils.NavigationUtils;

import java.util.ArrayList;

public final class ContactMenuClickListener implements View.OnClickListener {
    /**
     * Fixed for the listener's life. ContactItemClickListener2 creates one listener per menu
     * entry, each with its own value.
     */
    public final int position;
    public final ContactItemClickListener2 owner;
    public final ContactItemViewModel contact;
    /**
     * The menu this entry belongs to. Every branch dismisses it after starting its action,
     * including the delete branch, whose confirmation is a separate dialog.
     */
    public final Dialog dialog;

    public ContactMenuClickListener(ContactItemClickListener2 owner, ContactItemViewModel contact, Dialog dialog, int position) {
        this.position = position;
        this.owner = owner;
        this.contact = contact;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        TContact tContact;
        switch (position) {
            case 0: {
                // The session contact is looked up by phone number first, then by user id. It only
                // feeds the isTalking flag, so a miss just leaves that flag false.
                tContact = RcsAppContext.instance.getSessionManager().findByPhoneNumber(contact.telnum);
                if (tContact == null) {
                    tContact = RcsAppContext.instance.getSessionManager().findByUserId(contact.id);
                }
                long contactId = contact.contactId;
                // Assistants get chat mode 6 and other contacts mode 0; nothing else differs
                // between the two calls.
                if (CinHelper.isAssistant(contact.id)) {
                    FragmentActivity activity = owner.fragment.getActivity();
                    long userId = contact.id;
                    String phoneNumber = contact.telnum;
                    boolean isTalking = false;
                    if (tContact != null && !tContact.isRcsActive()) {
                        isTalking = true;
                    }
                    NavigationUtils.openChatWithBundle(activity, contactId, userId, 6, phoneNumber, isTalking, -1L, null);
                } else {
                    FragmentActivity activity = owner.fragment.getActivity();
                    long userId = contact.id;
                    String phoneNumber = contact.telnum;
                    boolean isTalking = false;
                    if (tContact != null && !tContact.isRcsActive()) {
                        isTalking = true;
                    }
                    NavigationUtils.openChatWithBundle(activity, contactId, userId, 0, phoneNumber, isTalking, -1L, null);
                }
                dialog.dismiss();
                return;
            }
            case 1: {
                FragmentActivity activity = owner.fragment.getActivity();
                Object[] formatArgs = new Object[1];
                // The CONFIRM_DELETE_TO message shows the name, or the phone number when the name
                // is null or empty.
                if (!TextUtils.isEmpty(contact.name)) {
                    formatArgs[0] = contact.name;
                } else {
                    formatArgs[0] = contact.telnum;
                }
                ContactListFragment2 fragment = owner.fragment;
                final String message = fragment.getString(R.string.CONFIRM_DELETE_TO, formatArgs);
                String positiveText = fragment.getString(R.string.MENU_CONTACT_DELETE);
                String negativeText = fragment.getString(R.string.CANCEL);
                // Only the confirmation is shown here. The dialog is handed a
                // MultiDispatchListener built from this listener and 7.
                DialogUtils.showConfirmDialog(activity, 0, null, message, positiveText, negativeText, new MultiDispatchListener(this, 7), true);
                dialog.dismiss();
                return;
            }
            // Repeats the chat-opening steps of position 0 in full.
            case 2: {
                tContact = RcsAppContext.instance.getSessionManager().findByPhoneNumber(contact.telnum);
                if (tContact == null) {
                    tContact = RcsAppContext.instance.getSessionManager().findByUserId(contact.id);
                }
                long contactId = contact.contactId;
                if (CinHelper.isAssistant(contact.id)) {
                    FragmentActivity activity = owner.fragment.getActivity();
                    long userId = contact.id;
                    String phoneNumber = contact.telnum;
                    boolean isTalking = false;
                    if (tContact != null && !tContact.isRcsActive()) {
                        isTalking = true;
                    }
                    NavigationUtils.openChatWithBundle(activity, contactId, userId, 6, phoneNumber, isTalking, -1L, null);
                } else {
                    FragmentActivity activity = owner.fragment.getActivity();
                    long userId = contact.id;
                    String phoneNumber = contact.telnum;
                    boolean isTalking = false;
                    if (tContact != null && !tContact.isRcsActive()) {
                        isTalking = true;
                    }
                    NavigationUtils.openChatWithBundle(activity, contactId, userId, 0, phoneNumber, isTalking, -1L, null);
                }
                dialog.dismiss();
                return;
            }
            case 3: {
                // Active users get a one-member list with their id and mode argument 0; other
                // contacts get an intent built from the phone number alone.
                if (contact.isActiveUser) {
                    ArrayList<Long> members = new ArrayList<Long>();
                    members.add(contact.id);
                    // The built intent is stored on the fragment's pendingIntent before it is
                    // started, so it stays reachable after this listener returns.
                    owner.fragment.pendingIntent = kotlinx.coroutines.y_2.f(owner.fragment.getActivity(), members, contact.telnum, 0);
                    NavigationUtils.startAudioOrVideoCall(owner.fragment.getActivity(), owner.fragment.pendingIntent);
                } else {
                    Intent intent = kotlinx.coroutines.y_2.p(RcsAppContext.instance.getContext(), contact.telnum);
                    NavigationUtils.startActivitySafely(RcsAppContext.instance.getContext(), intent);
                }
                dialog.dismiss();
                return;
            }
            case 4: {
                ArrayList<Long> members = new ArrayList<Long>();
                members.add(contact.id);
                // Follows position 3's active-user path, but with mode argument 1 and without the
                // isActiveUser test, and it stores the intent on launchIntent instead of
                // pendingIntent.
                owner.fragment.launchIntent = kotlinx.coroutines.y_2.f(owner.fragment.getActivity(), members, contact.telnum, 1);
                NavigationUtils.startAudioOrVideoCall(owner.fragment.getActivity(), owner.fragment.launchIntent);
                dialog.dismiss();
                return;
            }
            default:
                ContactListFragment2.openContact(owner.fragment, contact);
                dialog.dismiss();
        }
    }
}
