/*
 * Handles clicks on contact list rows and their action buttons for ContactListFragment2. With type
 * 0, a click opens a custom dialog menu for the row's contact. The menu's entries are adjusted by
 * whether the contact has a positive id or is an assistant, whether it is an active user and
 * whether it is blocked; the avatar is then loaded and each entry is wired to a
 * ContactMenuClickListener. With any other type, the clicked view's id picks the action directly:
 * call, video call, contact card, delete confirmation or chat. Both paths read the contact from
 * the clicked view's tag.
 */
package app.contacts;

import com.dalnetix.util.CinHelper;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.callsignal.MenuBuilder;
import app.core.RcsAppContext;
import app.notify.DialogUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.CustomDialogs;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.NavigationUtils;
import contact.sort.AvatarDisplayHelper;

import java.util.ArrayList;

public final class ContactItemClickListener2 implements View.OnClickListener {
    /**
     * A value of 0 selects the dialog-menu path in onClick; any other value selects dispatch by
     * view id.
     */
    public final int type;
    /**
     * Supplies the activity, resources and strings for both paths, and is reached from
     * ContactMenuClickListener through this listener's field.
     */
    public final ContactListFragment2 fragment;

    public ContactItemClickListener2(ContactListFragment2 fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                int status = 0;
                // A view whose tag is not a ContactItemViewModel fails here with a cast error, and
                // a null tag fails at tag.id below.
                ContactItemViewModel tag = (ContactItemViewModel) v.getTag();
                Dialog menu = CustomDialogs.showCustomDialog(fragment.getActivity());
                TextView titleView = menu.findViewById(R.id.custom_dialog_title);
                boolean simVnoDomain = CinHelper.isAssistant(tag.id);
                ImageView menuCall = menu.findViewById(R.id.common_menu_call);
                ImageView menuVideoCall = menu.findViewById(R.id.common_menu_video_call);
                ImageView menuAdd = menu.findViewById(R.id.common_menu_add);
                ImageView menuRemove = menu.findViewById(R.id.common_menu_remove);
                ImageView menuChat = menu.findViewById(R.id.common_menu_chat);
                ImageView menuMore = menu.findViewById(R.id.common_menu_more);
                menuMore.setContentDescription(fragment.getResources().getString(com.normevex.jiochatapp.R.string.talkback_menu_more_options));
                // status becomes 1 for a positive id or an assistant. For example, id 0 on a
                // non-assistant keeps status 0, which steers the visibility blocks below.
                if (tag.id > 0 || simVnoDomain) {
                    status = 1;
                }
                // Show or hide the menu entries depending on the contact's kind.
                if (status == 0 || tag.isActiveUser) {
                    kotlinx.coroutines.internal.n_2.i(menuCall, 8, false, menuVideoCall, 8);
                    kotlinx.coroutines.internal.n_2.j(menuVideoCall, false, menuMore, 0, true);
                    kotlinx.coroutines.internal.n_2.i(menuAdd, 0, true, menuRemove, 0);
                    kotlinx.coroutines.internal.n_2.j(menuRemove, true, menuChat, 0, true);
                } else {
                    kotlinx.coroutines.internal.n_2.i(menuCall, 0, true, menuVideoCall, 0);
                    kotlinx.coroutines.internal.n_2.j(menuVideoCall, true, menuMore, 0, true);
                    kotlinx.coroutines.internal.n_2.i(menuAdd, 8, false, menuRemove, 8);
                    kotlinx.coroutines.internal.n_2.j(menuRemove, false, menuChat, 8, false);
                }
                // These blocks run one after another rather than as alternatives, so a contact
                // matching several conditions gets each matching block's calls in order. A
                // non-active contact with status 0 passes the first block and then this one, which
                // is applied last.
                if (status == 0 && !tag.isActiveUser) {
                    kotlinx.coroutines.internal.n_2.i(menuCall, 0, false, menuVideoCall, 0);
                    kotlinx.coroutines.internal.n_2.j(menuVideoCall, false, menuMore, 0, true);
                    kotlinx.coroutines.internal.n_2.i(menuAdd, 8, true, menuRemove, 8);
                    kotlinx.coroutines.internal.n_2.j(menuRemove, true, menuChat, 8, true);
                }
                // Active blocked contacts also matched the first block through isActiveUser, so
                // this block is applied on top of it.
                if (tag.isActiveUser && tag.isBlack) {
                    kotlinx.coroutines.internal.n_2.i(menuCall, 8, false, menuVideoCall, 8);
                    kotlinx.coroutines.internal.n_2.j(menuVideoCall, false, menuMore, 0, true);
                    kotlinx.coroutines.internal.n_2.i(menuAdd, 0, false, menuRemove, 0);
                    kotlinx.coroutines.internal.n_2.j(menuRemove, false, menuChat, 0, false);
                }
                // Assistant contacts get the chat entry disabled. A disabled view does not deliver
                // clicks, so the listener attached to it below has no effect.
                if (simVnoDomain) {
                    kotlinx.coroutines.internal.n_2.i(menuRemove, 8, false, menuChat, 8);
                    menuChat.setEnabled(false);
                }
                titleView.setText(tag.name);
                menu.show();
                ContactHeaderView contactHeaderView = menu.findViewById(R.id.dialog_contact_header_avatar);
                TextView contentView = menu.findViewById(R.id.custom_dialog_content);
                RelativeLayout avatarLyt = menu.findViewById(R.id.avatar_lyt);
                // The avatar helpers are passed only avatarLyt, so the header view and the content
                // view are stored on its tag as a two-element array.
                avatarLyt.setTag(new View[]{contactHeaderView, contentView});
                // When the row is the signed-in user, the avatar comes from the self-contact
                // record instead of the list item. A null self contact always takes the item path.
                if (RcsAppContext.instance.getSelfContact() != null && tag.id == RcsAppContext.instance.getSelfContact().getUserId()) {
                    AvatarDisplayHelper.showAvatar(avatarLyt, RcsAppContext.instance.getSelfContact(), R.drawable.contact_default_avatar, false);
                } else {
                    AvatarDisplayHelper.showItemAvatar(avatarLyt, tag, R.drawable.contact_default_avatar);
                }
                // The index given to each ContactMenuClickListener selects its branch: 0 and 2
                // open a chat, 1 asks to confirm deletion, and 3 and 4 start calls. Any other
                // index, such as the 5 given to menuMore, opens the contact card.
                if (menuCall != null) {
                    menuCall.setOnClickListener(new ContactMenuClickListener(this, tag, menu, 0));
                }
                if (menuVideoCall != null) {
                    menuVideoCall.setOnClickListener(new ContactMenuClickListener(this, tag, menu, 1));
                }
                if (menuAdd != null) {
                    menuAdd.setOnClickListener(new ContactMenuClickListener(this, tag, menu, 2));
                }
                if (menuRemove != null) {
                    menuRemove.setOnClickListener(new ContactMenuClickListener(this, tag, menu, 3));
                }
                if (menuChat != null) {
                    menuChat.setOnClickListener(new ContactMenuClickListener(this, tag, menu, 4));
                }
                menuMore.setOnClickListener(new ContactMenuClickListener(this, tag, menu, 5));
                return;
            default:
                // In this path the view's id, not type, picks the action, and unknown ids return
                // without doing anything.
                int vId = v.getId();
                tag = (ContactItemViewModel) v.getTag();
                switch (vId) {
                    case R.id.contact_btn_call:
                        // While a call is active no call is started, and a short toast is shown
                        // instead.
                        if (!RcsAppContext.instance.isCallActive()) {
                            // A contact that is not an active user gets an intent built from the
                            // phone number alone, started through startActivitySafely. An active
                            // user gets a one-element member list holding their id.
                            if (!tag.isActiveUser) {
                                Intent dialIntent = kotlinx.coroutines.y_2.p(RcsAppContext.instance.getContext(), tag.telnum);
                                NavigationUtils.startActivitySafely(RcsAppContext.instance.getContext(), dialIntent);
                                return;
                            }
                            ArrayList<Long> callMembers = new ArrayList<Long>();
                            callMembers.add(tag.id);
                            // Audio passes 0 as the last argument where the video button passes 1.
                            Intent callIntent = kotlinx.coroutines.y_2.f(fragment.getActivity(), callMembers, tag.telnum, 0);
                            NavigationUtils.startAudioOrVideoCall(fragment.getActivity(), callIntent);
                            return;
                        } else {
                            Toast.makeText(RcsAppContext.instance.getContext(), R.string.TOAST_CALL_ACTIVE, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    case R.id.contact_btn_card:
                        ContactListFragment2.openContact(fragment, tag);
                        return;
                    case R.id.contact_btn_video:
                        if (!RcsAppContext.instance.isCallActive()) {
                            ArrayList<Long> videoMembers = new ArrayList<Long>();
                            videoMembers.add(tag.id);
                            Intent videoIntent = kotlinx.coroutines.y_2.f(fragment.getActivity(), videoMembers, tag.telnum, 1);
                            NavigationUtils.startAudioOrVideoCall(fragment.getActivity(), videoIntent);
                            return;
                        } else {
                            Toast.makeText(RcsAppContext.instance.getContext(), R.string.TOAST_CALL_ACTIVE, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    case R.id.contact_btn_delete:
                    case R.id.contact_delete_btn:
                        // The confirmation names the contact and falls back to the phone number
                        // when the name is null or empty.
                        String message = fragment.getString(R.string.CONFIRM_DELETE_TO, !TextUtils.isEmpty(tag.name) ? tag.name : tag.telnum);
                        // No deletion happens here; this only shows the confirm dialog and gives
                        // it a MenuBuilder built from this listener, the contact and 15.
                        DialogUtils.showConfirmDialog(fragment.getActivity(), 0, null, message, fragment.getString(R.string.MENU_CONTACT_DELETE), fragment.getString(R.string.CANCEL), new MenuBuilder(this, tag, 15), true);
                        return;
                    case R.id.contact_btn_chat:
                        // The lookup by phone number comes first and the lookup by user id is the
                        // fallback. Both can miss, which leaves tContact null.
                        TContact tContact = RcsAppContext.instance.getSessionManager().findByPhoneNumber(tag.telnum);
                        if (tContact == null) {
                            tContact = RcsAppContext.instance.getSessionManager().findByUserId(tag.id);
                        }
                        long contactId = tag.contactId;
                        // Assistants open the chat with mode 6 and everyone else with mode 0; the
                        // two branches are otherwise the same.
                        if (CinHelper.isAssistant(tag.id)) {
                            FragmentActivity assistantActivity = fragment.getActivity();
                            long assistantUserId = tag.id;
                            String assistantPhoneNumber = tag.telnum;
                            boolean assistantTalking = false;
                            // The flag is true only when a session contact was found and is not
                            // RCS-active; a missing contact leaves it false.
                            if (tContact != null && !tContact.isRcsActive()) {
                                assistantTalking = true;
                            }
                            NavigationUtils.openChatWithBundle(assistantActivity, contactId, assistantUserId, 6, assistantPhoneNumber, assistantTalking, -1L, null);
                            return;
                        }
                        FragmentActivity activity = fragment.getActivity();
                        long userId = tag.id;
                        String phoneNumber = tag.telnum;
                        boolean isTalking = false;
                        if (tContact != null && !tContact.isRcsActive()) {
                            isTalking = true;
                        }
                        NavigationUtils.openChatWithBundle(activity, contactId, userId, 0, phoneNumber, isTalking, -1L, null);
                        return;
                    default:
                        return;
                }
        }
    }
}
