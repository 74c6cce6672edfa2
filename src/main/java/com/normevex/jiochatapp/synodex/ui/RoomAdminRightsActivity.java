/*
 * Reuses the admin-transfer contact picker for video rooms in two modes chosen by the KEY_ACTION
 * extra. In DELETE_MEMBER mode, picked contacts collect in selectedMembers and a nav bar delete
 * item removes them; any other action gets the rights-transfer title. onResume registers the
 * activity with the shared RoomController, which carries removals and join requests and delivers
 * EXIT_REMOVE_ROOM_MEMBERS_RESPONSE to onSessionEvent. Responses and refused join requests end in
 * finishWithResult, which returns the action to the caller with -1 on success or 0 otherwise.
 */
package com.normevex.jiochatapp.synodex.ui;

import android.content.Intent;
import android.os.Bundle;

import app.socket.AnalyticsTracker;
import app.callsignal.MenuBuilder;
import app.menu.NavBarCallback;
import app.menu.NavItem;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.synodex.model.Action;
import com.normevex.jiochatapp.synodex.model.VideoRoomException;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.activitys.group.GroupAdminTransferContactPickerActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import app.contact.list.ContactSelectionCallback;
import app.core.RcsAppContext;
import app.notify.DialogUtils;
import app.room.util.RoomUtils;

import java.util.HashMap;
import java.util.ArrayList;
import java.util.HashSet;

import room.session.RoomController;
import room.session.RoomEventListener;

public class RoomAdminRightsActivity extends GroupAdminTransferContactPickerActivity implements ContactSelectionCallback, RoomEventListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Assigned in onResume; onDestroy removes the listener through it, so the activity must have
     * resumed at least once.
     */
    public RoomController roomManager;
    /**
     * Contacts ticked in DELETE_MEMBER mode, filled through the adapter callback set in
     * setupAdapter; as a HashSet it holds each contact once, and its size becomes the Members
     * analytics value.
     */
    public final HashSet<ContactItemViewModel> selectedMembers = new HashSet<>();
    /**
     * Read from KEY_ACTION in initTitle and sent back in every result intent.
     */
    public Action action;

    @Override
    public final void onContactDeselected(ContactItemViewModel data) {
        this.selectedMembers.remove(data);
    }

    @Override
    public final String formatContactCount(int count) {
        // E.g. count 3 fills the selected-count string with "3".
        return getString(R.string.vr_delete_rights_selected, new Object[]{String.valueOf(count)});
    }

    @Override
    public final void requestGroupInfo() {
        try {
            // A refusal shows the exit-room toast and closes with result 0.
            this.roomManager.requestJoinRoom(this.groupId);
        } catch (VideoRoomException e) {
            boolean alreadyInCall = false;
            if (e.getType() == VideoRoomException.Type.ALREADY_IN_ROOM) {
                alreadyInCall = true;
            }
            // alreadyInCall picks the toast variant and the last flag is its inverse, so exactly
            // one of the two is true.
            RoomUtils.showActionToast(this, Action.EXIT_ROOM, alreadyInCall, true ^ alreadyInCall);
            finishWithResult(0);
        }
    }

    @Override
    public final void setupAdapter() {
        super.setupAdapter();
        // Only DELETE_MEMBER routes selection events here; in transfer mode selectedMembers stays
        // empty.
        if (this.action == Action.DELETE_MEMBER) {
            this.adapter.callback = this;
        }
    }

    @Override
    public final void showErrorDialog(String errorName) {
        // The message names the first entry of memberIds, so that list needs at least one element.
        DialogUtils.showConfirmDialog(this, 0, getString(R.string.small_error_title), getString(R.string.vr_transfer_rights_error, new Object[]{((ContactItemViewModel) this.memberIds.get(0)).name}), getString(R.string.dialog_ok), getString(R.string.dialog_cancel), this.dialogListener, true);
    }

    public final void finishWithResult(int resultCode) {
        Intent i = new Intent();
        i.putExtra("KEY_ACTION", this.action);
        setResult(resultCode, i);
        finish();
    }

    /**
     * The delete button of DELETE_MEMBER mode: asks the room to remove the chosen members; the
     * answer comes back as EXIT_REMOVE_ROOM_MEMBERS_RESPONSE (onSessionEvent), and a refused
     * request shows its toast as the room card's removal does.
     */
    public final void removeSelectedMembers() {
        // Pressing delete with nothing ticked does nothing.
        if (this.selectedMembers.isEmpty()) {
            return;
        }
        ArrayList<Long> ids = new ArrayList<>();
        for (ContactItemViewModel member : this.selectedMembers) {
            ids.add(member.id);
        }
        try {
            this.roomManager.removeGroupMembers(this.group, ids);
        } catch (VideoRoomException e) {
            boolean connectionError = e.getType() == VideoRoomException.Type.NETWORK_UNAVAILABLE
                    || e.getType() == VideoRoomException.Type.SOCKET_NOT_CONNECTED;
            // Network-unavailable and socket-not-connected errors pass false as the last flag, and
            // MEMBER_IS_IN_SESSION sets the third argument; the screen stays open either way.
            RoomUtils.showActionToast(this, Action.DELETE_MEMBER, e.getType() == VideoRoomException.Type.MEMBER_IS_IN_SESSION, !connectionError);
        }
    }

    @Override
    public final void onContactSelected(ContactItemViewModel data) {
        this.selectedMembers.add(data);
    }

    @Override
    public final void onSessionEvent(String result, boolean success, Bundle extra) {
        if ("EXIT_REMOVE_ROOM_MEMBERS_RESPONSE".equals(result)) {
            // from_quit marks a response caused by leaving the room rather than by this screen's
            // delete; only the latter is counted in analytics, and only on success.
            boolean fromExitDialog = extra.getBoolean("from_quit");
            if (!fromExitDialog) {
                AnalyticsTracker tracker = AnalyticsTracker.getTracker();
                int size = this.selectedMembers.size();
                long groupId = this.group.groupId;
                HashMap properties = tracker.createEventProperties("Remove_VR_Member");
                if (success) {
                    properties.put("Members", size);
                    tracker.trackEvent("Remove_VR_Member", properties);
                }
            }
            if (success) {
                // On success the search field is reset and RESULT_OK (-1) goes back with the
                // action.
                this.searchView.resetState();
                finishWithResult(-1);
                return;
            }
            if (extra.containsKey("content")) {
                extra.getString("content");
            }
            // Failures show the toast for whichever action caused the response, then return 0.
            if (fromExitDialog) {
                RoomUtils.showActionToast(this, Action.EXIT_ROOM, false, true);
                finishWithResult(0);
                return;
            }
            RoomUtils.showActionToast(this, Action.DELETE_MEMBER, false, true);
            finishWithResult(0);
        }
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        super.initTitle(navBarLayout);
        // getExtras() must be non-null here; an absent KEY_ACTION leaves action null and falls
        // through to the transfer-rights title.
        this.action = (Action) getIntent().getExtras().get("KEY_ACTION");
        if (this.action == Action.DELETE_MEMBER) {
            navBarLayout.setTitleRes(R.string.vr_delete_member);
            // The nav bar's one item is the delete button (removeSelectedMembers).
            this.navBarLayout.bindNavCallback(new NavBarCallback() {
                @Override
                public MenuBuilder getMenuAdapter() {
                    MenuBuilder menu = new MenuBuilder(17);
                    menu.addItem(R.id.nav_item_delete, 0, R.string.delete, 0, false);
                    return menu;
                }

                @Override
                public void setMenuAdapter(MenuBuilder menuAdapter) {
                }

                @Override
                public boolean onItemAction(NavItem item) {
                    if (item.itemId == R.id.nav_item_delete) {
                        removeSelectedMembers();
                    }
                    // Returns false in both cases, after handling the delete item.
                    return false;
                }
            });
            return;
        }
        navBarLayout.setTitleRes(R.string.vr_transfer_rights);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.roomManager.removeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.roomManager = RcsAppContext.instance.getCallManager().roomManager;
        this.roomManager.addListener(this);
    }
}
