/*
 * Handles taps on contacts-page views, with the integer action choosing what happens. Action 0
 * builds an options dialog for the tapped contact, 1 opens the contact or returns it as a
 * selection, 2 asks for contacts permission, 3 flips select-all, and any other value starts
 * inserting a new contact. For actions 0 and 1 the contact comes from the clicked view's tag. In
 * the dialog case, options are switched on or off from the contact's flags, the name and avatar
 * are filled in, and each option gets a ContactOptionClickListener that reaches the fragment back
 * through this object.
 */
package app.contacts;

import com.dalnetix.util.CinHelper;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.RcsAppContext;
import app.socket.AnalyticsTracker;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.activitys.CustomDialogs;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;
import contact.sort.AvatarDisplayHelper;

import java.util.ArrayList;
import com.normevex.jiochatapp.R;

public final class ContactItemClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and chooses the onClick branch: 0 dialog, 1 open or select, 2
     * permission, 3 select-all, any other value insert contact.
     */
    public final int action;
    /**
     * Supplies activity, resources and state to every branch, and is also read by
     * ContactOptionClickListener through its owner field.
     */
    public final ContactsFragment fragment;

    public ContactItemClickListener(ContactsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ContactsFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                //Item Dialog
                final ContactItemViewModel item = (ContactItemViewModel) view.getTag();
                boolean isFavoriteContacts = item.isFavor;
                // Holds item.isBlack and is only used in the combined check with isFavor further
                // down.
                boolean isRcsContact = item.isBlack;
                boolean isAssitantAccount = CinHelper.isAssistant(item.id);
                // Every option view is looked up in this dialog, so its layout must contain all of
                // these ids.
                Dialog dialog = CustomDialogs.showCustomDialog(fragment.getActivity());
                AnalyticsTracker.getInstance().logContactMenuShown("Contacts Page");
                ImageView chatItem = dialog.findViewById(R.id.contact_item_click_chat_item);
                ImageView deleteItem = dialog.findViewById(R.id.contact_item_click_delete_item);
                ImageView pictureItem = dialog.findViewById(R.id.contact_item_click_picture_item);
                ImageView audioCallItem = (ImageView) dialog
                        .findViewById(2131366306);
                ImageView videoCallItem = dialog.findViewById(R.id.contact_item_click_video_call_item);
                ImageView profileItem = (ImageView) dialog
                        .findViewById(2131364676);
                profileItem.setContentDescription(fragment.getResources().getString(R.string.profile_button_v_description));
                // The blocks below run after this one and set the same call views again, so the
                // last block that applies wins; for an active user both calls end up disabled
                // whatever isBlack is.
                if (item.isBlack) {
                    audioCallItem.setEnabled(false);
                    videoCallItem.setEnabled(false);
                } else {
                    audioCallItem.setEnabled(true);
                    videoCallItem.setEnabled(true);
                }
                // the helper calls set visibility and enabled state for pairs of options
                if (item.isActiveUser) {
                    pictureItem.setEnabled(true);
                    audioCallItem.setEnabled(false);
                    videoCallItem.setEnabled(false);
                    profileItem.setEnabled(true);
                } else {
                    kotlinx.coroutines.internal.n_2.i(chatItem, 8, false, deleteItem, 8);
                    kotlinx.coroutines.internal.n_2.j(deleteItem, false, profileItem, 0, true);
                    kotlinx.coroutines.internal.n_2.i(pictureItem, 0, true, audioCallItem, 0);
                    kotlinx.coroutines.internal.n_2.j(audioCallItem, true, videoCallItem, 0, true);
                }

                // Runs after the active-user block, so for a favorite with isBlack set these calls
                // are applied on top of it, passing false for the picture and call options.
                if (isFavoriteContacts && isRcsContact) {
                    kotlinx.coroutines.internal.n_2.i(chatItem, 8, false, deleteItem, 8);
                    kotlinx.coroutines.internal.n_2.j(deleteItem, false, profileItem, 0, true);
                    kotlinx.coroutines.internal.n_2.i(pictureItem, 0, false, audioCallItem, 0);
                    kotlinx.coroutines.internal.n_2.j(audioCallItem, false, videoCallItem, 0, false);
                }

                // Runs last, so for assistant accounts its settings on the call views override
                // every earlier block, and video call is disabled explicitly as well.
                if (isAssitantAccount) {
                    kotlinx.coroutines.internal.n_2.i(audioCallItem, 8, false, videoCallItem, 8);
                    videoCallItem.setEnabled(false);
                }

                ((TextView) dialog.findViewById(2131362714)).setText(item.name);
                // The header, status and avatar views are looked up and filled only after the
                // dialog is shown.
                dialog.show();

                ContactHeaderView headerView = dialog.findViewById(R.id.contact_item_click_header_view);
                TextView status = dialog.findViewById(R.id.user_name);
                RelativeLayout avatarLayout = dialog.findViewById(R.id.contact_item_click_avatar_layout);
                // The tag on the avatar layout stores the header view and the status text view as
                // a two-element array.
                avatarLayout.setTag(new View[]{headerView, status});
                // If the tapped contact is the user's own account (same id as the self contact),
                // the avatar is built from the self contact instead of the list item; the null
                // check keeps the id comparison from failing when no self contact exists.
                if (RcsAppContext.instance.getSelfContact() != null && item.id == RcsAppContext.instance.getSelfContact().getUserId()) {
                    AvatarDisplayHelper.showAvatar(avatarLayout, RcsAppContext.instance.getSelfContact(), 2131231215, false);
                } else {
                    AvatarDisplayHelper.showItemAvatar(avatarLayout, item, 2131231215);
                }

                if (chatItem != null) {
                    // Codes 0 to 5 select ContactOptionClickListener branches: chat, delete,
                    // picture, voice call, video call and profile (its default). Each of those
                    // branches dismisses the dialog itself.
                    chatItem.setOnClickListener(new ContactOptionClickListener(this, item, dialog, 0));
                }

                if (deleteItem != null) {
                    deleteItem.setOnClickListener(new ContactOptionClickListener(this, item, dialog, 1));
                }

                if (pictureItem != null) {
                    pictureItem.setOnClickListener(new ContactOptionClickListener(this, item, dialog, 2));
                }
                if (audioCallItem != null) {
                    audioCallItem.setOnClickListener(new ContactOptionClickListener(this, item, dialog, 3));
                }
                if (videoCallItem != null) {
                    videoCallItem.setOnClickListener(new ContactOptionClickListener(this, item, dialog, 4));
                }
                profileItem.setOnClickListener(new ContactOptionClickListener(this, item, dialog, 5));
                break;
            case 1:
                ContactItemViewModel item_f = (ContactItemViewModel) view.getTag();
                // Unless source equals SHARE_CONTACTS (a null source counts as not equal), the
                // contact's detail page opens and the event is logged. In share mode the contact
                // is handed back to the calling activity instead.
                if (fragment.source == null || !fragment.source.equals("SHARE_CONTACTS")) {
                    if (item_f.isFavor) {
                        fragment.openContactDetail(item_f);
                    } else {
                        fragment.openContactDetail(item_f);
                    }
                    // The analytics label is "Home Page Plus Icon" only for CONTACTS_SELECTOR; a
                    // null source logs "Contacts".
                    if (!"CONTACTS_SELECTOR".equals(fragment.source)) {
                        AnalyticsTracker.getInstance().logContactOpened(0,
                                "Contacts");
                    } else {
                        AnalyticsTracker.getInstance().logContactOpened(0,
                                "Home Page Plus Icon");
                    }
                } else {
                    // Clearing first means the result always holds exactly one contact, the one
                    // tapped.
                    fragment.selectedContacts.clear();
                    fragment.selectedContacts.add(item_f);
                    // If the activity is gone or finishing, nothing is returned, but
                    // selectedContacts has still been replaced.
                    if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                        Intent intent = new Intent();
                        // "data" carries the selection and "data_id_list" the matching ids in the
                        // same order; for a tapped contact with id 42 the id list is [42].
                        intent.putExtra("data", fragment.selectedContacts);
                        ArrayList<Long> dataList = new ArrayList<>();
                        for (ContactItemViewModel model : (ArrayList<ContactItemViewModel>) fragment.selectedContacts) {
                            dataList.add(model.id);
                        }
                        intent.putExtra("data_id_list", dataList);
                        // -1 is Activity.RESULT_OK, and finishing right away returns the intent to
                        // the caller.
                        fragment.getActivity().setResult(-1, intent);
                        fragment.getActivity().finish();
                    }
                }
                break;
            case 2:
                PermissionUtils.requestContactsPermission(fragment.getActivity());
                break;
            case 3:
                // The dirty flag is set before the checkbox is flipped, so it is already set by
                // the time the checkbox's change takes effect.
                fragment.dirty = true;
                fragment.selectAllCheckBox.setChecked(!fragment.selectAllCheckBox.isChecked());
                break;
            default:
                // Every unmatched action falls here and starts contact insertion with both extra
                // arguments null.
                NavigationUtils.insertContact(fragment.getActivity(), null, null);
                break;
        }
    }
}
