/*
 * Reuses the group-creation screen to create a video room. createGroup asks the shared
 * RoomController to start a room and shows a progress dialog. The controller's
 * CREATE_VIDEO_ROOM_RESPONSE event arrives in onSessionEvent, which opens the join screen for the
 * new room unless a room is already active, records analytics and closes this screen. onResume
 * fetches the controller and registers this activity as a listener, and onStop unregisters it, so
 * responses that arrive while the activity is stopped are not seen here. A NOTIFY_GROUP_CREATED
 * broadcast is handled here instead of in the parent.
 */
package com.normevex.jiochatapp.synodex.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.x0_2;

import app.socket.AnalyticsTracker;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.synodex.model.VideoRoomException;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.ui.activitys.group.CreateGroupActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.NavigationUtils;
import app.core.RcsAppContext;
import app.notify.DialogUtils;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import room.session.RoomController;
import room.session.RoomEventListener;
import android.view.View;

public class CreateVideoRoomActivity extends CreateGroupActivity implements RoomEventListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Shared room controller from the call manager, assigned in onResume; it is null until the
     * first resume, so createGroup, onSessionEvent and onStop rely on that order.
     */
    public RoomController roomManager;

    @Override
    public final void createGroup(String groupName, ArrayList members) {
        try {
            // If startRoom throws, no dialog is shown and the screen simply finishes; otherwise
            // the dialog stays until onReceive dismisses it or the response finishes the activity.
            this.roomManager.startRoom(groupName);
            showProgressDialog(0, 0, true, true, null);
        } catch (VideoRoomException e) {
            finish();
        }
    }

    @Override
    public final void showExitConfirm() {
        // The yes/no handling lives in the x0_2 listener; setCancelable(false) stops the back key
        // or an outside tap from dismissing the dialog.
        Dialog dialog = DialogUtils.showConfirmDialog(this, 0, "", getString(R.string.vr_exit_warning),
                getString(R.string.yes), getString(R.string.no), new x0_2(this, 28), false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public final void onSessionEvent(String result, boolean success, Bundle extra) {
        // Any other event name is ignored.
        if ("CREATE_VIDEO_ROOM_RESPONSE".equals(result)) {
            RCSGroup group = null;
            if (success) {
                group = (RCSGroup) extra.getSerializable("content");
                // When a room is already active, the new room is created but not opened and no VR
                // Card event is sent.
                if (!this.roomManager.inRoom) {
                    NavigationUtils.openJoinRoomEmpty(this, group, 0);
                    AnalyticsTracker.getTracker().trackGroupEvent(group.groupId, "VR Card");
                }
            } else {
                ToastUtils.showToast(R.string.vr_error_show_fail, this);
            }
            AnalyticsTracker tracker = AnalyticsTracker.getTracker();
            // group stays null on failure, so the count is 0 then; with the +1 below, 3 listed
            // members report Members = 4 and a failure reports 1.
            int memberCount = group != null ? group.getMemberList().size() : 0;
            HashMap properties = tracker.createEventProperties("Video_Room_Created");
            properties.put("Success_Status", success ? "Yes" : "No");
            properties.put("Members", memberCount + 1);
            tracker.trackEvent("Video_Room_Created", properties);
            // Finishes on both success and failure, after the analytics event is sent.
            finish();
        }
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        NavBarLayout navBarLayout = this.navBar;
        if (navBarLayout != null) {
            navBarLayout.setTitleRes(R.string.vr_create_title);
        }
    }

    @Override
    public final void onReceive(String action, int result, Bundle extra) {
        if ("NOTIFY_GROUP_CREATED".equals(action)) {
            this.groupId = extra.getLong("group_id");
            // Only result 1048579 clears the selection, saves any picked avatar and dismisses the
            // progress dialog; other results for this action return without reaching the parent.
            if (result == 1048579) {
                hideKeyboard();
                this.selectedMembers.clear();
                if (this.selectedImageUri != null) {
                    saveGroupAvatar();
                }
                dismissProgressDialog();
                return;
            }
            return;
        }
        super.onReceive(action, result, extra);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.roomManager = RcsAppContext.instance.getCallManager().roomManager;
        this.roomManager.addListener(this);
        // Hides the parent's right-hand action bar option on every resume.
        findViewById(R.id.action_bar_right_option).setVisibility(View.GONE);
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.roomManager.removeListener(this);
    }
}
