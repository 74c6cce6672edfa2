/*
 * Shows call-log messages from a database cursor as list rows, turning each cursor row into a
 * MessageBase through ChatsDAO and binding it in CallLogViewHolder. Each row's name and avatar
 * come from the session map held by the listener, which the code casts to JCCallLogFragment, so
 * setListener must be given that fragment. The row also shows a formatted date, call-type icons
 * and a selection overlay. Taps and long presses are reported back to the fragment as Action
 * values. The adapter-level selectedMessages map and selectionMode flag are shared by all holders
 * and are reset only by clearSelection.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.socket.AnalyticsTracker;
import app.contact.sync.ContactSyncHelper;
import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.MessageGroupCallLog;
import com.normevex.jiochatapp.model.chat.MessageSingleCallLog;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.fragments.JCCallLogFragment;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.ui.viewsupport.MaterialSearchView;
import com.normevex.jiochatapp.ui.activitys.CustomDialogs;
import com.normevex.jiochatapp.utils.JCCallLogUtility;
import com.normevex.jiochatapp.utils.NavigationUtils;
import app.chat.click.SessionListAdapter;
import contact.sort.AvatarDisplayHelper;
import kotlinx.coroutines.y_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The superclass receives a null cursor from the constructor, so onBindViewHolder must handle a
 * null cursor.
 */
public final class JCCallLogsAdapter extends CursorRecyclerViewAdapter {

    /**
     * Uses a 12-hour clock with an AM/PM marker, so 14:05 is shown as "02:05 PM" after the
     * day/month/year part.
     */
    private final String dateFormat;

    /**
     * One onClick handles the item view, the call-type icon and the root layout, and tells them
     * apart by which view was clicked.
     */
    public final class CallLogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private RelativeLayout rootLayout;

        private ContactHeaderView ivHeader;
        private TextView tvPhone;
        private TextView tvName;
        private ImageView ivIcon;
        private TextView tvDate;
        private ImageView ivCallStatus;
        private FrameLayout selectionLayout;

        /**
         * This is replaced on every bind and read by the click handlers and the selection code, so
         * they always act on the row currently shown.
         */
        private MessageBase messageBase;

        public CallLogViewHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.rl_root);
            ivHeader = itemView.findViewById(R.id.riv_header);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvName = itemView.findViewById(R.id.tv_name);
            ivIcon = itemView.findViewById(R.id.iv_call_type);
            tvDate = itemView.findViewById(R.id.tv_date);
            ivCallStatus = itemView.findViewById(R.id.iv_call_status);
            selectionLayout = itemView.findViewById(R.id.fl_selection);

            // The tag pairs the header view with the phone text view so AvatarDisplayHelper can find both
            // from rootLayout; the same pattern is reused for the profile dialog header.
            rootLayout.setTag(new View[]{ivHeader, tvPhone});

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            ivIcon.setOnClickListener(this);
            rootLayout.setOnClickListener(this);
        }

        /**
         * Outside selection mode the overlay is hidden even if the map still holds entries. Inside
         * it, the overlay shows only when this message id is a key in selectedMessages.
         */
        private void updateSelectionOverlay() {
            String key = messageBase.getMessageId();

            int visibleOrGone = selectionMode ? (selectedMessages.containsKey(key) ? View.VISIBLE : View.GONE) : View.GONE;
            selectionLayout.setVisibility(visibleOrGone);
        }

        /**
         * Redraws the whole row from messageBase and is rerun after each selection toggle in
         * onClick.
         */
        private void bindData() {

            String threadsId = messageBase.getSessionId();
            long time = messageBase.getDateTime();
            int callType;

            // Without a listener the name and header are left as the recycled view last showed
            // them; when the fragment finds no session for this id, the name is cleared.
            if (listener != null) {

                // Returns null when the fragment has no map or the map has no entry for this
                // session id.
                RCSSession session = findSession(threadsId);

                if (session != null) {

                    String name;

                    RCSGroup group = session.getGroup();
                    TContact contact = session.getContact();

                    // A group takes priority over a contact. Both avatar helpers receive
                    // rootLayout and rely on the View[] tag set in the constructor.
                    if (group != null) {
                        AvatarDisplayHelper.showGroupAvatar(rootLayout, group);
                        name = group.groupName;
                    } else if (contact != null) {
                        AvatarDisplayHelper.showContactPortrait(rootLayout, contact);
                        name = contact.getName();
                    } else {
                        // With neither a group nor a contact, only the name changes, and the
                        // header keeps whatever avatar the recycled view last showed.
                        name = session.getTitle();
                    }

                    tvName.setText(name);
                } else {
                    tvName.setText("");
                }
            }

            // Date(long) reads the value as milliseconds since the epoch.
            Date date = new Date(time);
            // A new formatter is built on each bind, using the default locale.
            String strDate = new SimpleDateFormat(dateFormat).format(date);
            tvDate.setText(strDate);

            MessageBase mb = messageBase;

            // Any other message type gets callType 0 and whatever icons JCCallLogUtility maps 0 to.
            if (mb instanceof MessageSingleCallLog) {
                callType = ((MessageSingleCallLog) mb).getCallType();
            } else if (mb instanceof MessageGroupCallLog) {
                callType = ((MessageGroupCallLog) mb).getCallType();
            } else {
                callType = 0;
            }

            // Both icons come from the same callType, so a non-call message (callType 0) still
            // gets the icons mapped to 0.
            int resIdCall = JCCallLogUtility.getCallTypeIcon1ResID(callType);
            int resIdStatus = JCCallLogUtility.getCallTypeIcon2ResID(callType);

            ivIcon.setImageResource(resIdCall);
            ivCallStatus.setImageResource(resIdStatus);

            int colorName;

            // Exactly four values (2, 6, 18, 22) colour the name secondary_orange, and every other
            // value, including 0, gets primary. For example, callType 6 gives orange and callType
            // 3 gives primary.
            if (callType == 2 || callType == 6 || callType == 18 || callType == 22) {
                colorName = JCCallLogsAdapter.this.context.getResources().getColor(R.color.secondary_orange);
            } else {
                colorName = JCCallLogsAdapter.this.context.getResources().getColor(R.color.primary);
            }

            tvName.setTextColor(colorName);

            // Run last so a recycled view does not keep the overlay state of the row it showed
            // before.
            updateSelectionOverlay();
        }

        /**
         * The map is keyed by message id, so a message is held at most once, and a second toggle
         * removes it. The fragment is told after the map is updated, so it can read the new state.
         */
        private void toggleSelection(View v) {

            String key = messageBase.getMessageId();

            if (selectedMessages.containsKey(key)) {
                selectedMessages.remove(key);
                ((JCCallLogFragment) listener).handleAction(Action.ITEM_UNSELECTED, messageBase);
            } else {
                selectedMessages.put(key, messageBase);
                ((JCCallLogFragment) listener).handleAction(Action.ITEM_SELECTED, messageBase);
            }

            updateSelectionOverlay();
        }


        /**
         * A null message is stored without drawing, which leaves the view showing its previous
         * content.
         */
        public final void bind(MessageBase mb) {
            this.messageBase = mb;

            if (mb != null) {
                bindData();
            }
        }


        /**
         * Does nothing until a listener is set. In selection mode any clicked view toggles
         * selection and the row is redrawn. Otherwise the fragment receives exactly one action
         * after any dialog has been built.
         */
        @Override
        public final void onClick(View view) {

            if (listener != null) {

                if (selectionMode) {
                    toggleSelection(view);
                    bindData();
                } else {

                    // This stays the action for a tap on the item view itself, which is neither
                    // the icon nor the root layout.
                    Action action = Action.ITEM_CLICK;

                    if (view.equals(ivIcon)) {
                        action = Action.CALL_TYPE_CLICK;
                    } else if (view.equals(rootLayout)) {
                        action = Action.PROFILE_PIC_CLICK;

                        // The session may be null here, and the dialog is still shown in that
                        // case.
                        RCSSession session = findSession(messageBase.getSessionId());

                        // Kept in an adapter field so the button listeners below can dismiss it.
                        // Each header tap replaces the previous reference.
                        profileDialog = CustomDialogs.showCustomDialog(context);
                        TextView tvTitle = profileDialog.findViewById(R.id.profile_dialog_username);

                        TContact contact = null;

                        // The title is set only for sessions whose type is 0. The priority is
                        // contact name, then display name, then an empty string.
                        if (session != null && session.getSessionType() == 0) {
                            contact = session.getContact();
                            if (contact != null && !TextUtils.isEmpty(contact.getName())) {
                                tvTitle.setText(contact.getName());
                            } else if (!TextUtils.isEmpty(session.getDisplayName())) {
                                tvTitle.setText(session.getDisplayName());
                            } else {
                                tvTitle.setText("");
                            }
                        }

                        ImageView gallery = profileDialog.findViewById(R.id.profile_dialog_item_message);
                        ImageView camera = profileDialog.findViewById(R.id.profile_dialog_item_audio_call);
                        ImageView remove = profileDialog.findViewById(R.id.profile_dialog_item_video);
                        ImageView ivDetail = profileDialog.findViewById(R.id.profile_dialog_item_view_profile);

                        ContactHeaderView ivHeader = profileDialog.findViewById(R.id.profile_avatar);
                        TextView tvPhone = profileDialog.findViewById(R.id.user_name);
                        RelativeLayout rootLayout = profileDialog.findViewById(R.id.profile_dialog_protrait);
                        // Same tag convention as the row header so SessionListAdapter.bindAvatar can fill
                        // the dialog's header views.
                        rootLayout.setTag(new View[]{ivHeader, tvPhone});

                        try {
                            SessionListAdapter.bindAvatar(session, rootLayout, false);
                        } catch (Exception e) {

                        }

                        // Button listeners are attached only for type-0 sessions with a contact.
                        // In every other case the dialog's buttons get no handlers here.
                        if (session != null && session.getSessionType() == 0 && contact != null) {
                            // The block check runs first and disables all three action buttons.
                            // The setEnabled calls below also use !isBlocked, so they keep these
                            // disabled.
                            if (contact.isBlocked()) {
                                gallery.setEnabled(false);
                                camera.setEnabled(false);
                                remove.setEnabled(false);
                            }

                            // Only Jio users who are not the current user get the detail and
                            // picture actions shown and enabled; a blocked contact's stay disabled.
                            if (contact.hasUserId()) {
                                if (!contact.isRcsActive()) {
                                    kotlinx.coroutines.internal.n_2.i(ivDetail, 0, true, gallery, 0);
                                    gallery.setEnabled(!contact.isBlocked());
                                    camera.setVisibility(View.VISIBLE);
                                    camera.setEnabled(!contact.isBlocked());
                                    remove.setVisibility(View.VISIBLE);
                                    remove.setEnabled(!contact.isBlocked());
                                }
                            }

                            // Opens the chat for this session's contact id and peer id, passing
                            // the fixed arguments false, -1L and null, then closes the dialog.
                            gallery.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public final void onClick(View view) {
                                    NavigationUtils.openChatWithBundle(
                                            context, ContactSyncHelper.getSessionContactId(session), session.getPeerId(), session.getSessionType(), null, false, -1L, null);
                                    profileDialog.dismiss();
                                }
                            });

                            // Builds a one-element list holding the peer id, gets an intent from
                            // y_2.f with the session title and 0, logs the "Profile Pic" event and
                            // starts the call.
                            camera.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public final void onClick(View view) {
                                    ArrayList<Long> conversationId = new ArrayList<>();
                                    conversationId.add(session.getPeerId());
                                    Intent intent = y_2
                                            .f(context, conversationId, session.getTitle(), 0);

                                    AnalyticsTracker.getInstance().logEvent("Profile Pic", true);
                                    NavigationUtils
                                            .startAudioOrVideoCall(context, intent);
                                    profileDialog.dismiss();
                                }
                            });

                            // Same steps as the camera handler, except that 1 is passed to y_2.f
                            // instead of 0.
                            remove.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public final void onClick(View view) {

                                    ArrayList<Long> conversationId = new ArrayList<>();
                                    conversationId.add(session.getPeerId());
                                    Intent intent = y_2
                                            .f(context, conversationId, session.getTitle(), 1);
                                    AnalyticsTracker.getInstance().logEvent("Profile Pic", true);
                                    NavigationUtils
                                            .startAudioOrVideoCall(context, intent);
                                    profileDialog.dismiss();
                                }
                            });

                            // Reads the contact from the session again when clicked rather than
                            // using the contact captured earlier, and skips the card if that
                            // contact is null.
                            ivDetail.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public final void onClick(View clickedView) {
                                    TContact contact = session.getContact();
                                    if (contact != null) {
                                        NavigationUtils
                                                .openContactCard(context, contact);
                                    }
                                    profileDialog.dismiss();
                                }
                            });

                        }
                    }

                    ((JCCallLogFragment) listener).handleAction(action, messageBase);
                }
            }
        }

        /**
         * Always returns true, so the long press is consumed and no click follows it. While the
         * search view is open, nothing changes.
         */
        @Override
        public final boolean onLongClick(View view) {

            if (listener != null) {

                MaterialSearchView searchView = ((JCCallLogFragment) listener).searchView;
                if (searchView == null || !searchView.isSearchOpen()) {
                    // The row is toggled before the mode is switched on. In selection mode,
                    // long-pressing an already selected row therefore unselects it.
                    toggleSelection(view);
                    // Switches the mode on and rebinds every visible row so their overlays update.
                    enableSelectionMode(JCCallLogsAdapter.this);
                }

            }

            return true;
        }
    }

    /**
     * Casts the listener to JCCallLogFragment and returns null when its map is null or has no
     * entry for the id.
     */
    private RCSSession findSession(String sessionId) {
        HashMap sessionMap = ((JCCallLogFragment) listener).sessionMap;
        return sessionMap != null ? (RCSSession) sessionMap.get(sessionId) : null;
    }

    private Context context;
    /**
     * Stays null until setListener is called. Until then, holders skip name binding and ignore
     * clicks and long presses.
     */
    private CallLogListener listener;
    private final LayoutInflater inflater;

    /**
     * Keyed by message id and shared by all holders. getSelectedMessages returns this map itself,
     * so callers see live changes.
     */
    private HashMap<String, MessageBase> selectedMessages;
    private boolean selectionMode;

    private Dialog profileDialog;

    /**
     * Creates the inflater once for all view holders and fixes the date pattern used by every row.
     */
    public JCCallLogsAdapter(Context context) {
        super(context, null);

        selectedMessages = new HashMap<>();
        inflater = LayoutInflater.from(context);

        this.context = context;
        dateFormat = "dd/MM/yyyy, hh:mm aa";
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new CallLogViewHolder(inflater.inflate(R.layout.item_call_logs_list, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        MessageBase messageBase = null;

        // With a null cursor, bind receives null and leaves the row undrawn.
        if (cursor != null) {
            // Builds the message from the cursor's current row, which the superclass is expected
            // to have positioned for this holder.
            messageBase = ChatsDAO.createMessageBase(context, cursor);
        }

        ((CallLogViewHolder) holder).bind(messageBase);
    }

    /**
     * Returns the adapter's own map, not a copy.
     */
    public final HashMap<String, MessageBase> getSelectedMessages() {
        return selectedMessages;
    }

    /**
     * Only switches the mode on. Turning it off happens through clearSelection, which also empties
     * the map.
     */
    static void enableSelectionMode(JCCallLogsAdapter adapter) {
        adapter.selectionMode = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends no ITEM_UNSELECTED events. The rebind hides every overlay because selectionMode is now
     * false.
     */
    public final void clearSelection() {
        selectedMessages.clear();
        selectionMode = false;
        notifyDataSetChanged();
    }

    public final boolean isSelectionMode() {
        return this.selectionMode;
    }


    public final void setListener(CallLogListener listener) {
        this.listener = listener;
    }

    // Marker type; the adapter talks to the listener through JCCallLogFragment
    public interface CallLogListener {
    }

    /**
     * ITEM_SELECTED and ITEM_UNSELECTED come from toggleSelection. The other three come from
     * onClick outside selection mode.
     */
    public enum Action {
        PROFILE_PIC_CLICK,
        ITEM_CLICK,
        CALL_TYPE_CLICK,
        ITEM_SELECTED,
        ITEM_UNSELECTED;
    }
}
