/*
 * Binds one call-log row and reacts to taps and long presses on it. bind fills the name and avatar
 * from the fragment's session map, the date from the message time, and the icons and name colour
 * from the call type, then syncs the check container. While a fragment is set, a tap in selection
 * mode toggles the row's selection. Otherwise the tap reports an action to the fragment, and a tap
 * on the avatar area also builds a profile dialog wired with SessionDialogClickListener instances.
 * A long press turns on selection mode and rebinds every row. All selection state lives in the
 * shared CallLogCursorAdapter, not in the holder.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.MessageGroupCallLog;
import com.normevex.jiochatapp.model.chat.MessageSingleCallLog;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.CustomDialogs;
import com.normevex.jiochatapp.ui.fragments.JCCallLogFragment;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.ui.viewsupport.MaterialSearchView;
import contact.sort.AvatarDisplayHelper;
import app.chat.click.SessionListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class CallLogViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public final RelativeLayout itemLayout;
    public final ContactHeaderView avatar;
    public final TextView subtitleText;
    public final TextView nameText;
    public final ImageView statusIcon;
    public final TextView dateText;
    public final ImageView callTypeIcon;
    /**
     * Set by CallLogCursorAdapter.onBindViewHolder before bind runs. bind and toggleSelection
     * dereference it without a null check.
     */
    public MessageBase message;
    public final CallLogCursorAdapter adapter;
    public final FrameLayout checkboxContainer;

    public CallLogViewHolder2(CallLogCursorAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        itemLayout = itemView.findViewById(R.id.rl_call_log_top_container);
        avatar = itemView.findViewById(R.id.iv_gv_chat_log_portrait);
        subtitleText = itemView.findViewById(R.id.tv_list_item_time);
        nameText = itemView.findViewById(R.id.grid_view_row_username);
        statusIcon = itemView.findViewById(R.id.file_receive_status);
        dateText = itemView.findViewById(R.id.tv_list_item_date);
        callTypeIcon = itemView.findViewById(R.id.audio_call_icon);
        checkboxContainer = itemView.findViewById(R.id.chkVideContainer);

        // Stores the avatar and subtitle views as a two-element View[] tag on itemLayout.
        // itemLayout is the view that bind later passes to AvatarDisplayHelper.
        itemLayout.setTag(new View[]{avatar, subtitleText});
        // Four targets share onClick: the row, statusIcon, itemLayout, and the row again for long
        // press. onClick tells statusIcon and itemLayout apart by equals, and any other view
        // counts as a plain item click.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        statusIcon.setOnClickListener(this);
        itemLayout.setOnClickListener(this);
    }

    /**
     * Both conditions must hold. Once selectionMode is false, every row hides its check on its
     * next bind, whatever selectedItems still holds.
     */
    public final void updateCheckVisibility() {
        boolean isSelected = this.adapter.selectionMode && this.adapter.selectedItems.containsKey(message.getMessageId());
        this.checkboxContainer.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the row from message and the fragment's session map. If there is no fragment, the name
     * and avatar stay as the recycled view left them; with no map or no session for the id, the
     * name is cleared.
     */
    public final void bind() {
        TextView sortWeek = nameText;
        RelativeLayout itemLayout = this.itemLayout;
        if (adapter.fragment != null) {
            String id = message.getSessionId();
            HashMap sessionMap = ((JCCallLogFragment) adapter.fragment).sessionMap;
            RCSSession s = null;
            if (null != sessionMap) s = (RCSSession) sessionMap.get(id);
            if (s != null) {
                RCSGroup group = s.getGroup();
                TContact tContact = s.getContact();
                String name = null;
                // A group wins over a contact: a session with both shows the group name and group
                // avatar. With neither, only the session name is set and the avatar view is left
                // untouched.
                if (group != null) {
                    name = group.groupName;
                    AvatarDisplayHelper.showGroupAvatar(itemLayout, group);
                } else if (tContact != null) {
                    name = tContact.getDisplayName();
                    AvatarDisplayHelper.showContactPortrait(itemLayout, tContact);
                } else {
                    name = s.getSessionName();
                }
                this.avatar.setContentDescription(adapter.context.getResources().getString(R.string.contact_picture_header_description, name));
                sortWeek.setText(name);
            } else {
                sortWeek.setText("");
            }
        }
        // cause is the single key for the status icon, the call-type icon and the name colour
        // below. For cause 6, for example, the second status icon and the alternate colour are
        // used. For cause 2 the first icon and the alternate colour are used.
        int cause = 0;
        if (message instanceof MessageSingleCallLog) {
            MessageSingleCallLog messageSingleCallLog = (MessageSingleCallLog) message;
            cause = messageSingleCallLog.getCallType();
        } else if (message instanceof MessageGroupCallLog) {
            MessageGroupCallLog messageGroupCallLog = (MessageGroupCallLog) message;
            cause = messageGroupCallLog.getCallType();
        }

        long time = message.getTime();


        // A new formatter is built on each bind, with the default locale and time zone.
        // message.getTime() is read as epoch milliseconds.
        SimpleDateFormat inputFormat = new SimpleDateFormat(adapter.dateFormat);
        Date d = new Date(time);
        String formatted = inputFormat.format(d);
        this.dateText.setText(formatted);

        // status icon chosen by the call type; unknown types keep the default
        int resource = 2131231156;
        // Call types 4–7, 9, 20–23 and 25 share the second icon. Every other value, including 0 when
        // the message is neither call-log type, keeps the first.
        switch (cause) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 8:
                resource = 2131231156;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
                resource = 2131231188;
                break;
            case 20:
            case 21:
            case 22:
            case 23:
            case 25:
                resource = 2131231188;
                break;
        }

        // Only the first icon counts as audio. Any type mapped to the second icon gets the
        // video-call description, so the description always matches the icon chosen above.
        String messageString = (resource == 2131231156) ? adapter.context.getResources().getString(R.string.general_audiocall) : adapter.context.getResources().getString(R.string.general_videocall);
        this.statusIcon.setContentDescription(messageString);
        this.statusIcon.setImageResource(resource);
        // This icon comes from JCCallLogUtility, looked up by the raw cause and independent of the
        // switch grouping.
        this.callTypeIcon.setImageResource(com.normevex.jiochatapp.utils.JCCallLogUtility.getCallTypeIcon2ResID(cause));
        // Call types 2, 6, 18 and 22 draw the name in the alternate colour. This set differs from
        // the icon grouping above.
        sortWeek.setTextColor(this.adapter.context.getResources().getColor((cause == 2 || cause == 6 || cause == 18 || cause == 22) ? 2131100570 : R.color.black));
        // Runs last, so a holder recycled from a selected row does not keep a stale check.
        updateCheckVisibility();
    }

    /**
     * Flips this message's membership in the adapter's selectedItems and reports ITEM_SELECTED or
     * ITEM_UNSELECTED to the fragment. adapter.fragment is cast to JCCallLogFragment without a
     * null check. onClick and onLongClick call this only after checking that fragment is set.
     */
    public final void toggleSelection(View v) {
        // Two taps on the same row add and then remove its id, which leaves selectedItems as it
        // was.
        if (this.adapter.selectedItems.containsKey(message.getMessageId())) {
            this.adapter.selectedItems.remove(message.getMessageId());
            ((JCCallLogFragment) this.adapter.fragment).handleAction(JCCallLogsAdapter.Action.ITEM_UNSELECTED, message);
        } else {
            this.adapter.selectedItems.put(this.message.getMessageId(), this.message);
            ((JCCallLogFragment) this.adapter.fragment).handleAction(JCCallLogsAdapter.Action.ITEM_SELECTED, message);
        }
        updateCheckVisibility();
    }

    @Override
    public final void onClick(final View view) {
        if (adapter.fragment != null) {
            // In selection mode a tap on any of the four targets toggles selection instead of
            // firing an action. bind then redraws the row, including its check.
            if (adapter.selectionMode) {
                toggleSelection(view);
                bind();
            } else {
                // action starts as ITEM_CLICK and is reported to the fragment after the branches
                // below, including after the profile dialog has been built.
                JCCallLogsAdapter.Action action = JCCallLogsAdapter.Action.ITEM_CLICK;
                // Targets are matched by view identity through equals. A tap on the row itself
                // keeps ITEM_CLICK.
                if (view.equals(this.statusIcon)) {
                    action = JCCallLogsAdapter.Action.CALL_TYPE_CLICK;
                } else if (view.equals(this.itemLayout)) {
                    action = JCCallLogsAdapter.Action.PROFILE_PIC_CLICK;
                    String id = message.getSessionId();
                    HashMap sessionMap = ((JCCallLogFragment) adapter.fragment).sessionMap;
                    RCSSession s = null;
                    if (null != sessionMap)
                        s = (RCSSession) sessionMap.get(id);

                    // Each avatar-area tap creates a new dialog and stores it in the shared
                    // adapter field, replacing the reference to any earlier dialog.
                    adapter.profileDialog = CustomDialogs.showCustomDialog(adapter.context);
                    TextView tvTitle = adapter.profileDialog.findViewById(R.id.profile_dialog_username);

                    TContact tContact = null;
                    // The title is set only for a session of type 0, in this order: contact
                    // display name, then peer name, then empty. For other types, or when the map
                    // has no session for the id, the title keeps its layout value.
                    if (s != null && s.getSessionType() == 0) {
                        tContact = s.getContact();
                        if (tContact != null && !TextUtils.isEmpty(tContact.getDisplayName())) {
                            tvTitle.setText(tContact.getDisplayName());
                        } else if (!TextUtils.isEmpty(s.getPeerName())) {
                            tvTitle.setText(s.getPeerName());
                        } else {
                            tvTitle.setText("");
                        }
                    }
                    ImageView audioCall = adapter.profileDialog.findViewById(R.id.profile_dialog_item_audio_call);
                    ImageView videoCall = adapter.profileDialog.findViewById(R.id.profile_dialog_item_video);
                    ImageView chat = adapter.profileDialog.findViewById(R.id.profile_dialog_item_message);
                    ImageView detailInfo = adapter.profileDialog.findViewById(R.id.profile_dialog_item_view_profile);
                    ContactHeaderView avatar = adapter.profileDialog.findViewById(R.id.profile_avatar);
                    TextView userName = adapter.profileDialog.findViewById(R.id.user_name);
                    RelativeLayout rl = adapter.profileDialog.findViewById(R.id.profile_dialog_protrait);
                    // The dialog portrait gets the same avatar and name tag shape as the row's
                    // itemLayout before bindAvatar receives it. s can be null here when the map
                    // lacks the id.
                    rl.setTag(new View[]{avatar, userName});
                    try {
                        SessionListAdapter.bindAvatar(s, rl, false);
                    } catch (Exception e) {
                    }
                    // Buttons are wired only for a type-0 session that has a contact. In every
                    // other case the dialog keeps its layout's button state and gets no listeners
                    // from this method.
                    if (s != null && s.getSessionType() == 0) {
                        if (tContact != null) {
                            detailInfo.setContentDescription(adapter.context.getResources().getString(R.string.profile_button_v_description));
                            // The call and chat actions are disabled first. The branch below
                            // shows them, and enables them only for a contact not blocked.
                            if (tContact.isRcsBlack()) {
                                audioCall.setEnabled(false);
                                videoCall.setEnabled(false);
                                chat.setEnabled(false);
                            }
                            // chat is made visible only in this branch, and is enabled only for a
                            // contact that is not blocked. For a blocked contact the earlier
                            // disabling of chat therefore stands.
                            if (tContact.hasUserId() && !tContact.isRcsActive()) {
                                kotlinx.coroutines.internal.n_2.i(detailInfo, 0, true, audioCall, 0);
                                kotlinx.coroutines.internal.n_2.j(audioCall, !tContact.isRcsBlack(), videoCall, 0, !tContact.isRcsBlack());
                                chat.setVisibility(View.VISIBLE);
                                chat.setEnabled(!tContact.isRcsBlack());
                            }
                            // Each button's listener gets the same session and its own index, 0 to
                            // 3. The index is the only thing that tells the four listeners apart.
                            audioCall.setOnClickListener(new SessionDialogClickListener(this, s, 0));
                            videoCall.setOnClickListener(new SessionDialogClickListener(this, s, 1));
                            chat.setOnClickListener(new SessionDialogClickListener(this, s, 2));
                            detailInfo.setOnClickListener(new SessionDialogClickListener(this, s, 3));
                        }
                    }
                }

                ((JCCallLogFragment) adapter.fragment).handleAction(action, message);
            }
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        if (this.adapter.fragment != null) {
            MaterialSearchView searchView = ((JCCallLogFragment) adapter.fragment).searchView;
            // Long presses are ignored while the fragment's search view is open. A null search
            // view counts as closed.
            if (searchView == null || !searchView.isSearchOpen()) {
                // The row is toggled before selectionMode is set, so updateCheckVisibility inside
                // toggleSelection still sees the old mode. notifyDataSetChanged then rebinds every
                // row with the new mode. A long press on an already selected row unselects it.
                this.toggleSelection(view);
                this.adapter.selectionMode = true;
                this.adapter.notifyDataSetChanged();
            }
        }
        // Returns true even when the press was ignored. This consumes the long press, so no click
        // follows it.
        return true;
    }
}
