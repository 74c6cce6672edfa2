/*
 * Carries out the option chosen in the contact dialog built by ContactItemClickListener. The
 * contact and dialog captured at that point are reused, and the action code picks chat, delete
 * confirmation, detail via picture, voice call, video call or profile. The fragment is reached
 * through owner.fragment, and every branch dismisses the dialog once its action has been started.
 */
package app.contacts;

import com.dalnetix.util.CinHelper;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.listener.ViewCallbackHandler;
import app.core.RcsAppContext;
import app.notify.DialogUtils;
import app.socket.AnalyticsTracker;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.AssistantActivity;
import com.normevex.jiochatapp.ui.adapters.ContactListAdapter;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.R;

public final class ContactOptionClickListener implements View.OnClickListener {
    public final int action;
    public final ContactItemViewModel item;
    public final Dialog dialog;
    /**
     * Supplies the contacts fragment, and through it the activity and adapter, used by every
     * branch.
     */
    public final ContactItemClickListener owner;

    public ContactOptionClickListener(ContactItemClickListener owner, ContactItemViewModel item, Dialog dialog, int action) {
        this.action = action;
        this.owner = owner;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        ContactItemViewModel item = this.item;
        ContactItemClickListener owner = this.owner;
        switch (this.action) {
            case 0:
                //dialog Chat item
                TContact contact = RcsAppContext.instance.getSessionManager().findContactByNumber(item.telnum);
                if (contact == null) {
                    contact = RcsAppContext.instance.getSessionManager().findContactByUserId(item.id);
                }
                // Assistant accounts open the chat with type 6 and others with 0. The flag passed
                // is true only when a contact was found and is not RCS-active; if none was found
                // it is false.
                if (CinHelper.isAssistant(item.id)) {
                    NavigationUtils.openChatWithBundle(owner.fragment.getActivity(), item.contactId, item.id, 6, item.telnum, contact != null ? !contact.isRcsActive() : false, -1, null);
                } else {
                    NavigationUtils.openChatWithBundle(owner.fragment.getActivity(), item.contactId, item.id, 0, item.telnum, contact != null ? !contact.isRcsActive() : false, -1, null);
                }
                dialog.dismiss();
                break;
            case 1:
                //dialog delete item
                DialogUtils.showConfirmDialog(owner.fragment.getActivity(), 0, null,
                        owner.fragment.getString(R.string.popup_invite, !TextUtils.isEmpty(item.name) ? item.name : item.telnum),
                        owner.fragment.getString(2131951893),
                        owner.fragment.getString(2131951875), new ViewCallbackHandler(this, 7),
                        true);
                dialog.dismiss();
                break;
            case 2:
                //Dialog view profile pic
                AnalyticsTracker.getInstance().logContactOpened(0,
                        "Profile Picture");
                owner.fragment.openContactDetail(item);
                dialog.dismiss();
                break;
            case 3:
                // The call starts only if the fragment's adapter exists, but the dialog is
                // dismissed either way; the video branch below follows the same pattern.
                ContactListAdapter contactListAdapter = owner.fragment.contactsAdapter;
                if (contactListAdapter != null) {
                    contactListAdapter.startVoiceCall(item);
                }
                dialog.dismiss();
                break;
            case 4:
                ContactListAdapter contactListAdapter1 = owner.fragment.contactsAdapter;
                if (contactListAdapter1 != null) {
                    contactListAdapter1.startVideoCall(item);
                }
                dialog.dismiss();
                break;
            default:
                //dialog view profile item
                AnalyticsTracker.getInstance().logProfileViewed("Profile Pic");
                long userId = item.id;
                // Assistant accounts open AssistantActivity with the id under "user_id"; any other
                // contact is looked up by contactId in the session manager and shown as a contact
                // card.
                if (CinHelper.isAssistant(userId)) {
                    Intent intent = new Intent(owner.fragment.getActivity(), AssistantActivity.class);
                    intent.putExtra("user_id", userId);
                    owner.fragment.startActivity(intent);
                } else {
                    TContact profileContact = RcsAppContext.instance.getSessionManager().getContactByContactId(item.contactId);
                    NavigationUtils.openContactCard(owner.fragment.getActivity(), profileContact);
                }
                dialog.dismiss();
                break;
        }
    }
}
