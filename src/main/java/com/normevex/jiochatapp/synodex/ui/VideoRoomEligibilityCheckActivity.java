/*
 * Lets the user pick contacts for a video room, either to add to an existing group or to start a
 * new room, and sends the picked contacts to the room controller for an eligibility check.
 * onCreate reads the action, and for adding members the group, from the intent, then opens the
 * picker at once. onRegisterActivityResult keeps picked contacts that are known and not
 * RCS-blacklisted, invites them and shows a wait dialog. The eligibility answer arrives in
 * onSessionEvent, which either launches CreateVideoRoomActivity or shows a non-eligible alert and
 * texts members who can upgrade.
 */
package com.normevex.jiochatapp.synodex.ui;

import com.normevex.jiochatapp.model.chat.MessageFactory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.synodex.model.Action;
import com.normevex.jiochatapp.synodex.model.RoomMemberStatsList.STATUS;
import com.normevex.jiochatapp.synodex.model.RoomMemberStatsList;
import com.normevex.jiochatapp.synodex.model.VideoRoomException;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseLauncherActivity;
import com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.core.RcsAppContext;
import app.device.ActionHandler;
import app.notify.DialogUtils;
import app.room.util.RoomUtils;
import app.rtc.TimeoutConstants;
import app.socket.AnalyticsTracker;
import app.ui.dialog.MessageProgressDialog;
import room.session.RoomController;
import room.session.RoomEventListener;
import util.StringUtils;
import com.normevex.jiochatapp.R;

public class VideoRoomEligibilityCheckActivity extends BaseLauncherActivity
        implements RoomEventListener
{

    /**
     * Room controller shared with the app's call manager; it runs the invite and holds
     * roomMembers, which onSessionEvent reads.
     */
    public RoomController roomController;
    /**
     * Picked from the "KEY_ACTION" extra; decides the picker limit and header, which invite call
     * is made, and whether a room is created.
     */
    public Action action;
    public RCSGroup group = null;
    public MessageProgressDialog progressDialog = null;

    @Override
    public final void onPermissionRequestResult(Map map, int request)
    {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        int theme_resid = RcsAppContext.instance.getSettingsManager().getSettings().getThemeResId();
        super.getTheme().applyStyle(theme_resid, true);
        Bundle bundle = this.getIntent().getExtras();
        roomController = RcsAppContext.instance.getCallManager().roomManager;
        // Read from the extras bundle before the group, because the group is only needed when this
        // is ADD_MEMBER.
        action = (Action)getIntent().getExtras().get("KEY_ACTION");
        if(action == Action.ADD_MEMBER){
            group = (RCSGroup) bundle.getSerializable("content");
        }
        // Passes the field, so for a new room the group argument is null and the selection list
        // starts empty.
        openContactPicker(group, null);
    }

    public final void openContactPicker(RCSGroup group,
            ArrayList<ContactItemViewModel> checkedResult)
    {

        ArrayList<Long> checkedList = null;
        int checkedRedius = 0;
        String header = "";

        if (action == Action.ADD_MEMBER){
            // Free seats are the group capacity minus one minus the current members, e.g. a
            // maximum of 10 with 3 members allows 6 picks; the group must be non-null here.
            checkedRedius = group.groupMaxCount - 1 - group.getMembers().size();
            header = getString(R.string.videoroom_add_member);

            // Current members are sent as pre-checked ids so the picker shows them as already in
            // the group.
            if (this.group != null) {
                checkedList = this.group.getMembers();
            }
        }else {
            // Both branches below replace this starting value.
            checkedRedius = TimeoutConstants.timeout;
            int confMax = RcsAppContext.instance.getSettingsManager().getConfig().getInt(0,
                    "ROOM_MAX_COUNT");
            // ROOM_MAX_COUNT is read with 0 as the default, so a config of 8 allows 7 picks, while
            // a missing, zero or negative value falls back to 4.
            if (confMax > 0) {
                checkedRedius = confMax - 1;
            }else {
                checkedRedius = 4;
            }
            header = getString(R.string.videoroom_createroom_title);

        }

        Intent intent = new Intent();
        intent.setClass(this, CreateGroupSelectorActivity.class);
        intent.putExtra("HEADER_TITLE", header);
        intent.putExtra("picker_selection_type",
                1);
        intent.putExtra("picker_contact_type",
                0);
        intent.putExtra("picker_hide_normevexAssistant", true);
        intent.putExtra("is_show_select_all", true);
        // Upper bound on how many contacts the picker lets the user check.
        intent.putExtra("picker_count_limit", checkedRedius);
        intent.putExtra("picker_checked_list_type",
                1);
        // Both lists are sent only when they have entries.
        if (checkedList != null && !checkedList.isEmpty()) {
            intent.putExtra("picker_checked_id_list", checkedList);
        }

        if (checkedResult != null && !checkedResult.isEmpty()) {
            intent.putExtra("picker_checked_result_list", checkedResult);
        }

        // Request code 2 is the one onRegisterActivityResult waits for.
        launchActivityForResult(intent, 2);
    }


    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode,
            Intent data) {
        // A cancelled picker or any other request code closes this screen, since it has nothing
        // else to show.
        if (requestCode == 2
                && resultCode == Activity.RESULT_OK) {
            ArrayList<ContactItemViewModel> contacts = null;
            Serializable serializable = data.getSerializableExtra("data");
            if (serializable != null) {
                contacts = new ArrayList<>();
                TContact tFriend;
                ArrayList<ContactItemViewModel> friends = (ArrayList<ContactItemViewModel>)serializable;
                for (ContactItemViewModel contactItemViewModel : friends) {
                    tFriend = RcsAppContext.instance.getSessionManager().getContact(
                            contactItemViewModel.id);
                    // Contacts that the session manager does not know, or that are
                    // RCS-blacklisted, are dropped before inviting.
                    if(tFriend != null && !tFriend.isRcsBlack()) {
                        contacts.add(contactItemViewModel);
                    }
                }
            }
            // The id list can be empty when nothing was picked; it is still passed to the
            // controller.
            ArrayList<Long> memberIdIdList = new ArrayList<Long>();
            if (contacts != null && !contacts.isEmpty()) {
                for (ContactItemViewModel item : contacts) {
                    memberIdIdList.add(item.id);
                }
            }
            try {
                if(action == Action.ADD_MEMBER){
                    roomController.inviteGroupMembers(group, memberIdIdList);
                }else{
                    roomController.inviteMembers(memberIdIdList);
                }
                // Shown only after the invite call returns; onSessionEvent dismisses it when the
                // eligibility response comes in.
                progressDialog = DialogUtils.showProgressDialog(this,
                        getString(R.string.general_pleasewait), false, null);
                progressDialog.show();
            } catch (VideoRoomException e) {
                // A failed invite closes the screen without a dialog.
                finish();
            }

        }else{
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removed only here, not in onPause, so eligibility responses still reach this screen
        // while another activity is on top.
        roomController.removeListener(this);
    }

    @Override
    public final void onResume(){
        super.onResume();
        roomController.addListener(this);
    }

    @Override
    public final void onSessionEvent(String action, boolean success, Bundle args) {
        // Only the eligibility response is handled; every other event is ignored.
        switch (action) {

            case "CREATE_DRAMEDEX_ELIGIBILITY_RESPONSE":
                // A failed check closes the screen without any message.
                if (!success){
                    finish();
                    break;
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                final RoomMemberStatsList roomMembers = roomController.roomMembers;
                // All eligible: for a new room the eligible ids are handed on; for ADD_MEMBER
                // nothing more is needed.
                if(roomMembers.isAllEligible()){
                    if(this.action == Action.NEW_ROOM){
                        ArrayList<Long> eligibleList  = roomMembers.getMembersByStatus(RoomMemberStatsList.STATUS.ELIGIBLE);
                        if(!eligibleList.isEmpty()){
                            AnalyticsTracker roomAnalytics = AnalyticsTracker.getInstance();
                            eligibleList.size();
                            // The default room name is built from the user's own display name.
                            String name = getString(R.string.videoroom_defaultname,
                                    RcsAppContext.instance.getSelfContact().getDisplayName());
                            Intent intent = new Intent(this, CreateVideoRoomActivity.class);
                            intent.putExtra("type", 4100);
                            intent.putExtra("list", eligibleList);
                            intent.putExtra("name", name);
                            // The screen finishes right after launching, so
                            // CreateVideoRoomActivity takes over the flow.
                            launchActivityForResult(intent, 10);
                        }
                    }
                    finish();
                }else{
                    // Non-eligible count is all members minus eligible ones, e.g. 5 members with 3
                    // eligible gives 2, logged with the alert.
                    int sikFriendsSize = roomMembers.getAllMemberIds().size() - roomController.roomMembers.getMembersByStatus(RoomMemberStatsList.STATUS.ELIGIBLE).size();
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("Members", sikFriendsSize);
                    tracker.trackEvent("Non-eligible_VR_ Alert", params);
                    // The alert cannot be dismissed by back or an outside tap; its button goes to
                    // ActionHandler with code 2.
                    Dialog dialog = DialogUtils.showConfirmDialog(this,0, "",
                            getString(R.string.videoroom_non_eligible_sender),
                            getString(2131951893), null,
                            new ActionHandler(this, 2) ,
                            false);
                    dialog.setCancelable(false);
                    dialog.show();
                    ArrayList<Long> canUpgradeList = roomController.roomMembers.getMembersByStatus(RoomMemberStatsList.STATUS.CAN_UPGRADE);
                    // The sender name is the RCS name, falling back to the display name, and stays
                    // empty when there is no self contact.
                    TContact tFriend = RoomUtils.getSelfContact(this);
                    String username  = "";
                    if (tFriend != null) {
                        username  = tFriend.getRcsName();
                        if (TextUtils.isEmpty(username)) {
                            username  = tFriend.getDisplayName();
                        }
                    }
                    String body = String.format(
                            this.getString(R.string.videoroom_non_eligible_receiver),
                            username);
                    // The app link is appended to the message after a space.
                    body = StringUtils.join(body, " ", getString(R.string.app_url));
                    // Each member who can upgrade and is a known contact gets a text from the
                    // active user; unknown ids are skipped.
                    for (long id : canUpgradeList) {
                        TContact contact = RcsAppContext.instance.getSessionManager().getContact(id);
                        if (contact == null) continue;
                        MessageBase message = MessageFactory.createMessage(
                                this, 0,
                                null);
                        message.setFrom(RcsAppContext.instance.activeUser.userId);
                        message.setTo(id);
                        message.setContent(body);
                        RcsAppContext.instance.getGroupMessageManager()
                                .sendMessage(0,id,message,
                                        contact.getMobileNum());

                    }

                }
                break;
        }
    }
}
