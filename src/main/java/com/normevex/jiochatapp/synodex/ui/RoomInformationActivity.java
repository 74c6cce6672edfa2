/*
 * Turns the group card screen into a video room information screen. Groups are loaded with their
 * members through RoomUtils. onResume rewires the members fragment: it strips the invite header
 * from the grid and its adapter, hides the header layout and status icon, and routes grid clicks
 * and contact selection to this activity. Clicks on two marker user ids open the add-member and
 * delete-member flows, and other clicks go to the fragment. Member removal goes through the shared
 * RoomController, and its invite, init and removal events refresh the list in onSessionEvent.
 */
package com.normevex.jiochatapp.synodex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import app.socket.AnalyticsTracker;
import app.chat.click.ContactListAdapter;
import app.chat.click.ContactSelectListener;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.synodex.model.Action;
import com.normevex.jiochatapp.synodex.model.VideoRoomException;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.contact.TextElementEditActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupCardActivity;
import com.normevex.jiochatapp.ui.fragments.chat.GroupMembersManageFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.GridHeaderItem;
import com.normevex.jiochatapp.ui.viewsupport.GroupMemberAdapter;
import com.normevex.jiochatapp.ui.viewsupport.GroupMemberGridView;
import com.normevex.jiochatapp.utils.NavigationUtils;
import app.core.RcsAppContext;
import app.room.util.RoomUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import room.session.RoomController;
import room.session.RoomEventListener;

public class RoomInformationActivity extends GroupCardActivity implements AdapterView.OnItemClickListener, ContactSelectListener, RoomEventListener {
    /**
     * Set and registered in onResume; onDestroy unregisters it.
     */
    public RoomController roomManager;

    @Override
    public final void editGroupName() {
        Intent i = new Intent(this, TextElementEditActivity.class);
        // Opens the text editor as type 4099 with the group id, the current name and the whole
        // group, titled with the room-name label.
        i.putExtra("type", 4099);
        i.putExtra("group_id", this.group.groupId);
        i.putExtra("name", this.group.groupName);
        i.putExtra("content", this.group);
        i.putExtra("HEADER_TITLE", getString(R.string.vr_information_name));
        startActivity(i);
    }

    @Override
    public final RCSGroup currentGroup() {
        // Both lookups reload through the content resolver on each call instead of using the
        // cached group.
        return RoomUtils.loadGroupWithMembers(getContentResolver(), this.groupId);
    }

    @Override
    public final RCSGroup findGroupById(long groupId) {
        return RoomUtils.loadGroupWithMembers(getContentResolver(), groupId);
    }

    @Override
    public final void onSessionEvent(String result, boolean success, Bundle extra) {
        // Invites, group init and member removal each replace this.group with a fresh load and
        // push it into the fragment before the refresh.
        if (result.equals("NOTIFY_GROUP_MEMBER_INVITE") || result.equals("NOTIFY_GROUP_INIT") || result.equals("EXIT_REMOVE_ROOM_MEMBERS_RESPONSE")) {
            this.group = currentGroup();
            this.membersFragment.group = this.group;
            this.membersFragment.refreshMemberList();
        }
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        super.initTitle(navBarLayout);
        navBarLayout.setTitleRes(R.string.vr_information_title);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.roomManager.removeListener(this);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TContact c = this.membersFragment.memberAdapter.getItem(position);
        // The marker ids -10000001 and -10000002 are the add and remove grid entries; only the
        // remove path opens a screen for a result, and real members go to the fragment's handler.
        if (c.getUserId() == -10000001L) {
            NavigationUtils.openVideoRoomCheck(this, Action.ADD_MEMBER, this.group);
            AnalyticsTracker tracker = AnalyticsTracker.getTracker();
            long groupId = this.group.groupId;
            tracker.createEventProperties("Add_VR_Member").put("Initiation_Point", "Video Room Info");
        } else if (c.getUserId() == -10000002L) {
            // The rights screen opens in DELETE_MEMBER mode, and its result comes back with
            // request code 11.
            launchActivityForResult(RoomUtils.createRightsIntent(this, Action.DELETE_MEMBER, this.group), 11);
            AnalyticsTracker tracker = AnalyticsTracker.getTracker();
            long groupId = this.group.groupId;
            HashMap properties = tracker.createEventProperties("Remove_VR_Member");
            properties.put("Initiation_Point", "Video Room Info");
            properties.put("Video_Room_ID", groupId);
        } else {
            this.membersFragment.onItemClick(adapterView, view, position, id);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.roomManager = RcsAppContext.instance.getCallManager().roomManager;
        this.roomManager.addListener(this);
        GroupMembersManageFragment membersFragment = this.membersFragment;
        GroupMemberGridView memberGrid = membersFragment.memberGrid;
        View headerView = membersFragment.inviteHeaderView;
        ArrayList gridHeaders = memberGrid.headerItems;
        // Take the header view out of the grid's adapter and out of the grid itself
        if (gridHeaders.size() > 0) {
            ListAdapter listAdapter = memberGrid.getAdapter();
            if (listAdapter != null) {
                GroupMemberAdapter gridAdapter = (GroupMemberAdapter) listAdapter;
                ArrayList adapterHeaders = gridAdapter.headerItems;
                // Removes the first adapter header holding the invite view, recomputes
                // allFixedSelectable from the footers and the remaining headers, and notifies
                // observers so the grid redraws; the break stops after one removal because indices
                // shift.
                for (int i = 0; i < adapterHeaders.size(); i++) {
                    if (((GridHeaderItem) adapterHeaders.get(i)).view == headerView) {
                        adapterHeaders.remove(i);
                        gridAdapter.allFixedSelectable = GroupMemberAdapter.areAllSelectable(gridAdapter.footerItems)
                                && GroupMemberAdapter.areAllSelectable(adapterHeaders);
                        gridAdapter.dataSetObservable.notifyChanged();
                        break;
                    }
                }
            }
            int size = gridHeaders.size();
            // The same removal on the grid's own header list, matched by view identity.
            for (int i = 0; i < size; i++) {
                if (((GridHeaderItem) gridHeaders.get(i)).view == headerView) {
                    gridHeaders.remove(i);
                    break;
                }
            }
        }
        this.headerLayout.setVisibility(View.GONE);
        this.membersFragment.getAddMemberHeaderView().findViewById(R.id.vr_status_icon).setVisibility(View.GONE);
        this.membersFragment.memberGrid.setOnItemClickListener(this);
        this.membersFragment.memberAdapter.listener = this;
        // hasLoaded is true for anyone except the group creator, and the empty-list text becomes
        // the room warning.
        boolean hasLoaded = !RoomUtils.isGroupCreator(this.group);
        ContactListAdapter memberAdapter = this.membersFragment.memberAdapter;
        memberAdapter.hasLoaded = hasLoaded;
        memberAdapter.emptyTextRes = R.string.vr_information_warning;
        this.membersFragment.refreshMemberList();
        this.membersFragment.getAddMemberHeaderView().findViewById(R.id.grid_header_bottom_line).setContentDescription(getResources().getString(R.string.vr_information_name));
    }

    @Override
    public final void onContactSelected(TContact contact) {
        // Removal needs a group, a contact, a self contact and a main listener; without any of
        // them it does nothing.
        if (this.group != null && contact != null && RcsAppContext.instance.getSelfContact() != null && RcsAppContext.instance.getMainListener() != null) {
            try {
                // A single-id list; the response arrives as EXIT_REMOVE_ROOM_MEMBERS_RESPONSE and
                // reloads the members.
                this.roomManager.removeGroupMembers(this.group, Arrays.asList(new Long[]{contact.getUserId()}));
            } catch (VideoRoomException e) {
                boolean connectionError = e.getType() == VideoRoomException.Type.NETWORK_UNAVAILABLE
                        || e.getType() == VideoRoomException.Type.SOCKET_NOT_CONNECTED;
                // Same toast mapping as the rights screen: connection errors clear the last flag
                // and MEMBER_IS_IN_SESSION sets the third argument.
                RoomUtils.showActionToast(this, Action.DELETE_MEMBER, e.getType() == VideoRoomException.Type.MEMBER_IS_IN_SESSION, !connectionError);
            }
        }
    }
}
