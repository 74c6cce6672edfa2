/*
 * Click handler shared by three targets in GroupListFragment, where the constructor's kind picks
 * the behavior. Kind 0 starts group creation. Kind 1 opens a details dialog for a cached group
 * with leave, add, admin and delete buttons. Any other kind handles a tapped contact or group row:
 * in share mode it either passes the id to the host picker or returns it as the activity result,
 * and otherwise it opens a chat. The handler reads and changes the fragment's fields
 * (hostActivity, listType, isLoaded, selectedItems) directly instead of going through methods.
 */
package app.contacts;

import com.dalnetix.util.CinHelper;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.core.RcsAppContext;
import app.socket.AnalyticsTracker;
import contact.sort.AvatarDisplayHelper;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.ChatSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.CustomDialogs;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class ContactClickListener implements View.OnClickListener {
    public final GroupListFragment fragment;
    /**
     * Selects the branch in onClick: 0 and 1 are handled explicitly, and every other value falls
     * to the default row handling.
     */
    public final int kind;

    public ContactClickListener(GroupListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0:
                FragmentActivity activity = this.fragment.hostActivity;
                // The create-group button: a chat selector host opens the group creation itself;
                // other hosts use the fragment's own opener.
                if (activity instanceof ChatSelectorActivity) {
                    ((ChatSelectorActivity)activity).openCreateGroup();
                } else {
                    GroupListFragment.openContactPicker(this.fragment);
                }

                return;
            case 1:
                // The clicked view's tag must hold a ContactItemViewModel; its id is looked up as
                // a group id.
                ContactItemViewModel model1 = (ContactItemViewModel)view.getTag();
                RCSGroup group = RcsAppContext.getInstance().getContactCache().getGroupById(model1.id);
                // A group that is missing from the contact cache produces no dialog and no
                // analytics event.
                if (group != null) {
                    Dialog dialog = CustomDialogs.showCustomDialog(this.fragment.hostActivity);
                    ((TextView)dialog.findViewById(R.id.action_bar_title)).setText(group.groupName);
                    dialog.show();
                    AnalyticsTracker.getEventTracker().trackScreen("Contacts Page");
                    ContactHeaderView title = dialog.findViewById(R.id.user_content);
                    TextView status = dialog.findViewById(R.id.user_content_small_text);
                    RelativeLayout layout = dialog.findViewById(R.id.top_layout);
                    // The title and status views are stored in the layout's tag before the layout
                    // is handed to the avatar helper.
                    layout.setTag(new View[]{title, status});

                    try {
                        AvatarDisplayHelper.showGroupAvatarInternal(layout, group, false, 1);
                    } catch (Exception e) {
                        // the dialog is still shown without the group avatar
                    }

                    ((ImageView)dialog.findViewById(R.id.btnLeave)).setOnClickListener(new GroupMenuClickListener(this, group, dialog, 0));
                    ImageView menuImageView = dialog.findViewById(R.id.btnAddGroup);
                    menuImageView.setEnabled(false);
                    // The four buttons share one listener class, told apart by kinds 0 to 3:
                    // leave, add, assign admin and delete. Add and assign admin start out
                    // disabled.
                    menuImageView.setOnClickListener(new GroupMenuClickListener(this, group, dialog, 1));
                    menuImageView = dialog.findViewById(R.id.btnAssignAdmin);
                    menuImageView.setEnabled(false);
                    menuImageView.setOnClickListener(new GroupMenuClickListener(this, group, dialog, 2));
                    menuImageView = dialog.findViewById(R.id.dialogdel);
                    menuImageView.setOnClickListener(new GroupMenuClickListener(this, group, dialog, 3));
                }

                return;
            default:
                // Row click: the tag must hold a ContactItemViewModel, whose id, contactId, telnum
                // and modelType drive the branches below.
                ContactItemViewModel model = (ContactItemViewModel)view.getTag();
                // Share mode is matched by exact string, and a null listType counts as normal
                // mode.
                if (this.fragment.listType != null && this.fragment.listType.equals("SHARE_CONTACTS")) {
                    // With isLoaded set, the id is handed to the host picker. Any host other than
                    // ChatSelectorActivity is cast to CreateGroupSelectorActivity.
                    if (this.fragment.isLoaded) {
                        if (this.fragment.getActivity() instanceof ChatSelectorActivity) {
                            ((ChatSelectorActivity)this.fragment.getActivity()).showGroupPicker(model.id, false);
                        } else {
                            ((CreateGroupSelectorActivity)this.fragment.getActivity()).showPickerFragment(model.id);
                        }
                    } else {
                        // Otherwise the selection becomes just this one item, and it is returned
                        // to the caller as the activity result.
                        this.fragment.selectedItems.clear();
                        this.fragment.selectedItems.add(model);
                        // No result is set when the activity is gone or already finishing, so the
                        // click is dropped.
                        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
                            Intent extras = new Intent();
                            extras.putExtra("data", this.fragment.selectedItems);
                            ArrayList idList = new ArrayList();
                            Iterator index = this.fragment.selectedItems.iterator();

                            while(index.hasNext()) {
                                ContactItemViewModel claz = (ContactItemViewModel)index.next();
                                idList.add(claz.id);
                            }

                            extras.putExtra("data_id_list", idList);
                            // -1 is Activity.RESULT_OK. The extras carry the selected models under
                            // "data" and their ids in the same order under "data_id_list".
                            this.fragment.getActivity().setResult(-1, extras);
                            this.fragment.getActivity().finish();
                        }
                    }
                } else if (model.modelType == 1L) {
                    AnalyticsTracker.getEventTracker().trackChatOpened(2, "Contacts");
                    NavigationUtils.openChatWithBundle(this.fragment.getActivity(), model.contactId, model.id, 2, (String)null, false, -1L, (Bundle)null);
                } else {
                    // The contact is found by phone number first and by id as a fallback. When
                    // neither lookup finds it, isActive below is false.
                    TContact contact = RcsAppContext.getInstance().getSessionManager().findByNumber(model.telnum);
                    if (contact == null) {
                        contact = RcsAppContext.getInstance().getSessionManager().findById(model.id);
                    }

                    Bundle bundle;
                    // Assistant ids open with chat type 6 and no extras bundle. All other contacts
                    // open with type 0 and a bundle flagging IS_FROM_NEW_CHAT.
                    if (CinHelper.isAssistant(model.id)) {
                        FragmentActivity fragmentActivity = this.fragment.getActivity();

                        long userId = model.id;
                        String phoneNumber = model.telnum;

                        boolean isActive = contact != null && contact.isRcsActive();

                        long localId = model.contactId;
                        NavigationUtils.openChatWithBundle(fragmentActivity, localId, userId, 6, phoneNumber, isActive, -1L, (Bundle)null);
                    } else {
                        FragmentActivity fragmentActivity = this.fragment.getActivity();

                        long userId = model.id;
                        String phoneNumber = model.telnum;
                        boolean isActive = contact != null && contact.isRcsActive();

                        long localId = model.contactId;
                        bundle = new Bundle();
                        bundle.putBoolean("IS_FROM_NEW_CHAT", true);
                        NavigationUtils.openChatWithBundle(fragmentActivity, localId, userId, 0, phoneNumber, isActive, -1L, bundle);
                    }
                }
        }
    }
}
