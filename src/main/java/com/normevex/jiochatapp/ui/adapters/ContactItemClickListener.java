/*
 * Handles taps on a chat-list row and is bound to a row position and an action index. Action 0
 * reads the item as a contact and shows the contact dialog, and action 1 reads it as a group and
 * shows the group dialog. Every other action builds a profile dialog for a single or group
 * session. The profile dialog's buttons are then wired to SessionMenuClickListener instances
 * carrying indices 0 to 3, so the next stage of handling happens there.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.socket.AnalyticsTracker;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.CustomDialogs;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

public final class ContactItemClickListener implements View.OnClickListener {
    public final int action;
    public final ChatListAdapter outerAdapter;
    /**
     * Index into outerAdapter.items, read at click time, so the item is whatever sits at that
     * position when the row is tapped.
     */
    public final int position;

    public ContactItemClickListener(ChatListAdapter outerAdapter, int position, int action) {
        this.action = action;
        this.outerAdapter = outerAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        int i = action;
        ChatListAdapter outerAdapter = this.outerAdapter;
        int position = this.position;
        switch (i) {
            case 0:
                // Exceptions from showContactDialog are caught and dropped, so the click then has
                // no effect.
                Object object = ((ContactItemViewModel) outerAdapter.items.get(position));
                try {
                    outerAdapter.showContactDialog((ContactItemViewModel) object);
                    return;
                } catch (Exception e) {
                    return;
                }
            case 1:
                RCSGroup group = (RCSGroup) outerAdapter.items.get(position);
                try {
                    ChatListAdapter.showGroupDialog(outerAdapter, group);
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                RCSSession session = (RCSSession) outerAdapter.getItem(position);
                // Only session types 0 and 2 open the profile dialog; a null item or any other
                // type ends the click here.
                if (session == null || (session.getSessionType() != 0 && session.getSessionType() != 2)) {
                    return;
                }
                Dialog profileDialog = CustomDialogs.showCustomDialog(outerAdapter.context);
                TextView name = profileDialog.findViewById(R.id.tv_profile_display_name);
                TContact contact = null;
                AnalyticsTracker.getProfileTracker().trackProfileView("Chat Tab");
                // The header name prefers the session name, then the contact's display name for
                // type 0 or the group name for type 2, and falls back to an empty string.
                if (session.getSessionType() == 0) {
                    contact = session.getContact();
                    if (!TextUtils.isEmpty(session.getSessionName())) {
                        name.setText(session.getSessionName());
                    } else if (contact != null) {
                        name.setText(contact.getDisplayName());
                    } else {
                        name.setText("");
                    }
                } else if (session.getSessionType() == 2) {
                    if (!TextUtils.isEmpty(session.getSessionName())) {
                        name.setText(session.getSessionName());
                    } else {
                        RCSGroup sessionGroup = session.getGroup();
                        if (sessionGroup != null) {
                            name.setText(sessionGroup.groupName);
                        } else {
                            name.setText("");
                        }
                    }
                }
                ImageView audioCall = profileDialog.findViewById(R.id.ibtn_acall);
                ImageView videoCall = profileDialog.findViewById(R.id.ibtn_vcall);
                ImageView chat = profileDialog.findViewById(R.id.ibtn_chat);
                ImageView viewContact = profileDialog.findViewById(R.id.ibtn_view_contact);
                ContactHeaderView avatar = profileDialog.findViewById(R.id.v_profile_avatar);
                TextView label = profileDialog.findViewById(R.id.tv_profile_pic_label);
                RelativeLayout resLayout = profileDialog.findViewById(R.id.layout_profile_display_text);
                // The layout is tagged with the avatar and label views, in that order, before it
                // is handed to bindSessionAvatar. A failure there is ignored, so the dialog still
                // gets its buttons.
                resLayout.setTag(new View[] { avatar, label });
                try {
                    outerAdapter.bindSessionAvatar(session, resLayout, false);
                } catch (Exception e) {
                }
                // Blocked contacts (isRcsBlack) get audio, video and chat disabled. A type 0
                // session without a contact keeps all buttons and the default view-contact
                // description.
                if (session.getSessionType() == 0 && contact != null) {
                    String desc = outerAdapter.context.getResources().getString(R.string.contact_list_profile_option_chat_desc);
                    viewContact.setContentDescription(desc);
                    if (contact.isRcsBlack()) {
                        audioCall.setEnabled(false);
                        videoCall.setEnabled(false);
                        chat.setEnabled(false);
                    }
                }
                // Group sessions always lose video and chat, leaving audio and the group card.
                if (session.getSessionType() == 2) {
                    String desc = outerAdapter.context.getResources().getString(R.string.group_chats_group_card);
                    viewContact.setContentDescription(desc);
                    videoCall.setEnabled(false);
                    chat.setEnabled(false);
                }
                // Indices 0 to 3 go to the audio call, video call, chat and view-contact buttons,
                // and every listener shares this dialog.
                audioCall.setOnClickListener(new SessionMenuClickListener(this, session, profileDialog, 0));
                videoCall.setOnClickListener(new SessionMenuClickListener(this, session, profileDialog, 1));
                chat.setOnClickListener(new SessionMenuClickListener(this, session, profileDialog, 2));
                viewContact.setOnClickListener(new SessionMenuClickListener(this, session, profileDialog, 3));
        }
    }
}
