/*
 * Shows and edits the settings of one group chat. The screen is built from the header views of a
 * members fragment, and each tap is routed by view id through onClick. Results of the editors and
 * pickers it launches come back through onRegisterActivityResult. Server replies arrive as
 * broadcasts, which setBroadcaseFilter registers and onReceive applies. All of these share the
 * cached group, the optional session, pickedContacts and the transferPending/quitting flags.
 * initData reads views that findViewById assigns, so findViewById has to run first.
 */
package com.normevex.jiochatapp.ui.activitys.group;

import com.normevex.jiochatapp.model.chat.MessageFactory;

import app.socket.AnalyticsTracker;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.CinRequestHandler;
import com.normevex.jiochatapp.manager.GroupManager;

import app.group.actions.GroupCardClickListener;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.chat.SessionTheme;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.DialogClickListener;
import com.normevex.jiochatapp.ui.activitys.contact.ContactQRCodeEncodeActivity;
import com.normevex.jiochatapp.ui.activitys.contact.TextElementEditActivity;
import com.normevex.jiochatapp.ui.activitys.setting.SessionThemeSettingActivity;
import com.normevex.jiochatapp.ui.fragments.chat.ChatPictureHistoryFragment;
import com.normevex.jiochatapp.ui.fragments.chat.GroupMembersManageFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.CircularImageView;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.ui.viewsupport.OnIndexSelectListener;
import com.normevex.jiochatapp.ui.viewsupport.ShareMenuPopup;

import contact.sort.AvatarDisplayHelper;
import contact.sort.ContactSortHelper;

import app.core.RcsAppContext;


import app.dispatch.CoreServiceConnection;

import codec.Base64Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config2.NetworkStateMonitor;

import app.notify.DialogUtils;
import app.notify.MessageBridge;

import app.chat.notify.SyncPacketHandler;


import app.session.CallbackDispatcher;
import app.session.TaskRunnable;

import settings.SettingsBase;

import toast.ToastUtils;


import util.StringUtils;
import com.normevex.jiochatapp.R;

public class GroupCardActivity extends BaseActivity
        implements View.OnClickListener, OnIndexSelectListener {
    /**
     * Read from the "user_id" intent extra and defaulting to 0; a value of 0 skips all group
     * loading in initData, and the avatar click needs it to be above 0.
     */
    public long groupId;
    /**
     * Optional; when it is empty, initData never loads a session, so the pin toggle and the
     * clear-history row stay inactive.
     */
    public String sessionId;
    /**
     * Carries a two-element View array tag, set in findViewById, and is passed to
     * AvatarDisplayHelper whenever the group avatar is redrawn.
     */
    public RelativeLayout headerLayout;
    public ContactHeaderView avatarView = null;
    public TextView nameView = null;
    public ImageView pictureView = null;
    public View qrCodeRow = null;
    public ToggleButton topToggle = null;
    public View themeRow = null;
    public View notifyRow = null;
    public View clearHistoryRow = null;
    public View quitRow = null;
    public TextView quitHint = null;
    public Button quitButton = null;
    /**
     * Holds the add-member-rights dialog built for the picker_entry row.
     */
    public AlertDialog actionDialog;
    public View inviteRow = null;
    public TextView notifyLabel = null;
    public CircularImageView themeImage = null;
    public ChatPictureHistoryFragment pictureHistoryFragment;
    /**
     * Source of most header views and owner of the member adapter whose contact list onReceive
     * rebuilds after invites.
     */
    public GroupMembersManageFragment membersFragment;
    public RelativeLayout moreLayout = null;
    /**
     * Shows which members may add people, as derived from group.addMemberRights in
     * updateAdminViews.
     */
    public TextView rightsText = null;
    /**
     * Taken from the app's contact cache in initData; onReceive uses it to persist changes to the
     * group.
     */
    public GroupManager groupController = null;
    /**
     * Outgoing channel for the group requests; every send is skipped while it is null.
     */
    public CoreServiceConnection messageSender = null;
    /**
     * Current group model, replaced from several places: the cache, the session, the onResume
     * refresh and broadcast payloads. isGroupCreator also fills it lazily, so it can become
     * non-null as a side effect of a check.
     */
    public RCSGroup group = null;
    /**
     * Found by sessionId only when the group message manager exists; null otherwise.
     */
    public RCSSession session;
    /**
     * Dismissed and set back to null when NOTIFY_TRANSFER_GROUP_ADMIN_UI or NOTIFY_GROUP_UPDATE
     * arrives.
     */
    public Dialog loadingDialog;
    /**
     * Contacts sent in the latest add-member request. It is filled in onRegisterActivityResult
     * case 2 and merged into the member list once NOTIFY_GROUP_MEMBER_INVITE reports 1048579.
     */
    public ArrayList pickedContacts;
    public ShareMenuPopup menuHelper;
    /**
     * Set when the creator taps quit and is asked to transfer admin rights first, and cleared by
     * the quit_row path. It changes how the next quit tap and the admin transfer analytics behave.
     */
    public boolean transferPending = false;
    /**
     * Becomes true after an admin transfer made while transferPending is set; it is then reported
     * with the quit analytics in NOTIFY_GROUP_QUIT.
     */
    public boolean quitting = false;
    /**
     * Points at the resumed instance: onResume sets it and onDestroy sets it back to null.
     */
    public static GroupCardActivity currentInstance;

    /**
     * Opens the text editor with the current name and request code 1. onRegisterActivityResult
     * case 1 reads the "name" extra that comes back.
     */
    public void editGroupName() {
        Intent intent = new Intent(this,
                TextElementEditActivity.class);
        intent.putExtra("type", 4099);
        intent.putExtra("group_id", this.groupId);
        intent.putExtra("name", this.nameView.getText());
        launchActivityForResult(intent, 1);
    }

    /**
     * Expects group to be non-null, because both branches read addMemberRights. The creator sees
     * the QR and rights rows, and hasLoaded is cleared so the member list reloads in full. Other
     * users have hasLoaded set only when addMemberRights is 0, and they see the QR row only when
     * it is 1.
     */
    public final void updateAdminViews() {
        if (isGroupCreator()) {
            qrCodeRow.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.VISIBLE);
            membersFragment.memberAdapter.hasLoaded = false;
            membersFragment.refreshMemberList();
            rightsText.setText(group.addMemberRights == 1 ? getResources().getString(R.string.all_participants)
                    : getResources().getString(R.string.only_admin));
        } else {
            moreLayout.setVisibility(View.GONE);
            membersFragment.memberAdapter.hasLoaded = (group.addMemberRights == 0);
            qrCodeRow.setVisibility(group.addMemberRights == 1 ? View.VISIBLE : View.GONE);
            membersFragment.bindGroup(group);
        }
    }

    /**
     * The parameter is a group id, and the lookup goes to the shared contact cache.
     */
    public RCSGroup findGroupById(long userId) {
        return RcsAppContext.instance.getContactCache().getGroupById(userId);
    }

    /**
     * The session's group is preferred. The cache is used only for a positive groupId, and the
     * result is null otherwise.
     */
    public RCSGroup currentGroup() {
        if (session != null && session.getGroup() != null) {
            return session.getGroup();
        }
        return groupId > 0 ? findGroupById(groupId) : null;
    }

    /**
     * If group is still null it is first loaded from the cache, so calling this may change group.
     * It is true only when the group's creatorId equals the active user's id.
     */
    public final boolean isGroupCreator() {
        if (group == null) {
            group = findGroupById(groupId);
        }
        return group != null
                && group.creatorId == RcsAppContext.instance.activeUser.userId;
    }

    /**
     * Records a tracking counter with fixed ids, then opens the admin-transfer contact picker with
     * request code 18. group must be non-null. fromQuit travels as "from_quit", and a picker
     * result carrying result_boolean makes case 18 finish this screen.
     */
    public final void openAdminTransferPicker(boolean fromQuit) {
        Intent intent = new Intent(this,
                GroupAdminTransferContactPickerActivity.class);
        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(),
                null, 300L, 102L, 1002L, 3001021002L, 0, 1L);
        intent.putExtra("picker_hide_normevexAssistant", true);
        intent.putExtra("picker_selection_type", 0);
        intent.putExtra("picker_contact_type", 3);
        intent.putExtra("picker_checked_list_type", 1);
        intent.putExtra("is_show_select_all", false);
        intent.putExtra("picker_enter_group", false);
        intent.putExtra("picker_hide_group", true);
        intent.putExtra("group_id", group.groupId);
        intent.putExtra("from_quit", fromQuit);
        launchActivityForResult(intent, 18);
    }

    @Override
    public final void findViewById() {
        // The two fragments come from layout ids, and nearly every other view lives in one of the
        // members fragment's two header views.
        membersFragment = (GroupMembersManageFragment) this
                .findFaragment(2131363130);
        headerLayout = (RelativeLayout) membersFragment.getAddMemberHeaderView().findViewById(
                R.id.header_layout);
        avatarView = (ContactHeaderView) membersFragment.getAddMemberHeaderView()
                .findViewById(2131363137);
        TextView groupMembersCount = (TextView) membersFragment.getAddMemberHeaderView()
                .findViewById(R.id.group_name_view);
        // Index 0 holds the avatar and index 1 the group_name_view text, in this fixed order, and
        // the array is stored as the header's tag.
        View[] tempViews = new View[2];
        tempViews[0] = avatarView;
        tempViews[1] = groupMembersCount;
        headerLayout.setTag(tempViews);
        nameView = (TextView) membersFragment.getAddMemberHeaderView().findViewById(
                2131363135);
        pictureView = (ImageView) membersFragment.getAddMemberHeaderView().findViewById(
                R.id.picture_view);
        qrCodeRow = membersFragment.getInviteHeaderView().findViewById(R.id.qr_code_row);
        topToggle = (ToggleButton) membersFragment.getInviteHeaderView().findViewById(
                R.id.top_toggle);
        themeRow = membersFragment.getInviteHeaderView().findViewById(R.id.theme_row);
        notifyRow = membersFragment.getInviteHeaderView().findViewById(R.id.notify_row);
        clearHistoryRow = membersFragment.getInviteHeaderView().findViewById(
                R.id.clear_history_row);
        quitRow = membersFragment.getInviteHeaderView().findViewById(R.id.quit_row);
        quitButton = (Button) membersFragment.getInviteHeaderView().findViewById(R.id.quit_button);
        notifyLabel = (TextView) membersFragment.getInviteHeaderView().findViewById(
                R.id.notify_label);
        quitHint = (TextView) membersFragment.getInviteHeaderView().findViewById(
                R.id.quit_hint);
        themeImage = (CircularImageView) membersFragment.getInviteHeaderView()
                .findViewById(2131363123);
        moreLayout = (RelativeLayout) membersFragment.getInviteHeaderView().findViewById(
                R.id.picker_entry);
        rightsText = (TextView) membersFragment.getInviteHeaderView().findViewById(
                R.id.rights_text);
        pictureHistoryFragment = (ChatPictureHistoryFragment) this
                .findFaragment(2131362307);
        inviteRow = membersFragment.getInviteHeaderView().findViewById(R.id.invite_row);
        // All twelve views share this activity as their listener, and onClick tells them apart by
        // view id.
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        pictureView.setOnClickListener(this);
        qrCodeRow.setOnClickListener(this);
        topToggle.setOnClickListener(this);
        themeRow.setOnClickListener(this);
        notifyRow.setOnClickListener(this);
        clearHistoryRow.setOnClickListener(this);
        quitButton.setOnClickListener(this);
        quitRow.setOnClickListener(this);
        inviteRow.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // The group id travels under the "user_id" key.
        groupId = getIntent().getLongExtra("user_id", 0);
        sessionId = getIntent().getStringExtra("session_id");
        groupController = RcsAppContext.instance.getContactCache();
        messageSender = RcsAppContext.instance.getMainListener();
        // The theme stays null when no user contact manager exists, and null is still handed to
        // setSessionTheme.
        SessionTheme theme = RcsAppContext.instance.getUserContactManager() != null
                ? RcsAppContext.instance.getUserContactManager().getSessionTheme(groupId)
                : null;
        setSessionTheme(theme, themeImage);

        pickedContacts = new ArrayList();
        menuHelper = new ShareMenuPopup(this, true);
        // The share menu is anchored to the activity's content layout.
        menuHelper.anchorView = mContentLayout;

        // With a session id, the picture history loads for it. Without one, both the history and
        // the clear-history row are hidden.
        if (!TextUtils.isEmpty(sessionId)) {
            pictureHistoryFragment.loadPictures(sessionId);
            if (RcsAppContext.instance.getGroupMessageManager() != null)
                session = RcsAppContext.instance.getGroupMessageManager()
                        .findSession(sessionId);
        } else {
            hideFragment(pictureHistoryFragment);
            clearHistoryRow.setVisibility(View.GONE);
        }

        if (groupId != 0) {
            // The order matters here. group is set first, and isGroupCreator and updateAdminViews
            // both read it, the latter without a null check.
            group = currentGroup();
            if (group != null) {
                nameView.setText(group.groupName);
                membersFragment.adminMode = true;
                if (isGroupCreator()) {
                    membersFragment.bindGroup(group);
                }
                updateAdminViews();
                // msgType 1, 2 and 3 pick the alert, receive and reject labels, and any other
                // value falls back to the alert label.
                switch (group.msgType) {
                    case 1:
                        notifyLabel.setText(getString(R.string.group_setting_alert));
                        break;
                    case 2:
                        notifyLabel.setText(getString(R.string.group_setting_receive));
                        break;
                    case 3:
                        notifyLabel.setText(getString(R.string.group_setting_reject));
                        break;
                    default:
                        notifyLabel.setText(getString(R.string.group_setting_alert));
                        break;
                }
            }
            // Runs for any nonzero groupId, even when no group was found.
            AvatarDisplayHelper.showGroupAvatar(headerLayout, group);
        }
        // The session's pin state wins, and the group's isTop is used only when there is no
        // session.
        if (session != null) {
            topToggle.setChecked(session.isTop());
        } else if (group != null) {
            topToggle.setChecked(group.isTop);
        }
        // The quit row and hint appear only for the creator of a group that lists at least one
        // member. isGroupCreator returning true guarantees that group is non-null before
        // getMembers is reached.
        if (isGroupCreator() && group.getMembers().size() > 0) {
            quitRow.setVisibility(View.VISIBLE);
            quitHint.setVisibility(View.VISIBLE);
        } else {
            quitRow.setVisibility(View.GONE);
            quitHint.setVisibility(View.GONE);
        }
        if (isGroupCreator()) {
            inviteRow.setVisibility(View.VISIBLE);
        }
        // This analytics event reports the member list size plus one as Group_Size.
        if (session != null && session.getGroup() != null) {
            AnalyticsTracker tracker = AnalyticsTracker.getGroupTracker();
            int groupSize = session.getGroup().getMembers().size();
            HashMap map = tracker.createEventMap("Group_Information");
            map.put("Group ID", groupId);
            map.put("Group_Size", groupSize + 1);
            tracker.trackEvent("Group_Information", map);
        }
        // A TaskRunnable with code 29 is queued on the shared executor once setup is done.
        RcsAppContext.instance.executor.execute(new TaskRunnable(this, 29));
    }

    @Override
    public void initTitle(NavBarLayout navBar) {
        navBar.setTitleRes(R.string.group_setting_title);
        navBar.setBackButton(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_group_card;
    }

    @Override
    public final void onBackPressed() {
        // Mode 0 is the adapter's normal state. In any other mode, back returns the list to mode 0
        // and redraws it instead of leaving the screen.
        boolean isOverride = membersFragment.memberAdapter.mode == 0;
        if (isOverride) {
            super.onBackPressed();
        } else {
            membersFragment.memberAdapter.mode = 0;
            membersFragment.memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_toggle:
                // This works only when a session exists. The toggle is set to the inverse of the
                // current session state before toggleTop runs, so it shows the state after the
                // change. The analytics call receives the state from before the toggle.
                if (!TextUtils.isEmpty(this.sessionId) && this.session != null) {
                    AnalyticsTracker.getChatTracker().trackPinToggle(2, "Group Info Page", this.session.isTop());
                    BuriedPointDAO.updateBuriedPoint(
                            RcsAppContext.instance.getContext().getContentResolver(),
                            null, 300L, 102L, 1005L, 3001021005L, 0, 1L
                    );
                    this.topToggle.setChecked(!this.session.isTop());
                    if (RcsAppContext.instance.getGroupMessageManager() != null) {
                        RcsAppContext.instance.getGroupMessageManager().toggleTop(session);
                    }
                }
                break;
            case R.id.theme_row:
                BuriedPointDAO.updateBuriedPoint(
                        RcsAppContext.instance.getContext().getContentResolver(),
                        null, 300L, 102L, 1006L, 3001021006L, 0, 1L
                );
                // Request code 0. Case 0 of onRegisterActivityResult applies the chosen theme and
                // passes the result on to this screen's caller.
                Intent theme = new Intent(this,
                        SessionThemeSettingActivity.class);
                AnalyticsTracker.getThemeTracker().entryPoint = "Group info";
                theme.putExtra("user_id", this.groupId);
                launchActivityForResult(theme, 0);
                break;
            case R.id.clear_history_row:
                BuriedPointDAO.updateBuriedPoint(
                        RcsAppContext.instance.getContext().getContentResolver(),
                        null, 300L, 102L, 1007L, 3001021007L, 0, 1L
                );
                // The confirm dialog appears only when the network is available, and its
                // ActionHandler code 13 performs the action. The outcome comes back as
                // NOTIFY_SESSION_CLEAR_MSG.
                if (NetworkStateMonitor.isNetworkAvailable(this)) {
                    DialogUtils.createConfirmDialog(this, 0, getString(R.string.group_setting_poppup_title),
                            getString(R.string.group_setting_poppup),
                            getString(2131951893), getString(2131951875),
                            new ActionHandler(this,
                                    13),
                            true).show();
                } else {
                    ToastUtils.showWarning(R.string.general_operatfail, this);
                }
                break;

            case R.id.notify_row:
                // The labels are listed in the order alert, receive, reject, matching msgType 1 to
                // 3 elsewhere in this class.
                final List<String> titles = new ArrayList<String>();
                titles.add(getString(R.string.group_setting_alert));
                titles.add(getString(R.string.group_setting_receive));
                titles.add(getString(R.string.group_setting_reject));
                ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                        android.R.layout.simple_list_item_1, titles);
                AlertDialog.Builder dialogNotify = new AlertDialog.Builder(this);
                TextView title2 = new TextView(this);
                title2.setText(getResources().getString(R.string.group_setting_message));
                // Style 1 is Typeface.BOLD, and the title is centred at 20sp.
                title2.setTypeface(Typeface.DEFAULT, 1);
                title2.setPadding(10, 15, 10, 10);
                title2.setGravity(Gravity.CENTER);
                title2.setTextSize(20);
                dialogNotify.setCustomTitle(title2);
                // The first item is always preselected, and DialogClickListener with code 1
                // handles the choice.
                dialogNotify.setSingleChoiceItems(adapter1, 0,
                        new DialogClickListener(this,
                                1));
                dialogNotify.show();
                break;

            // The avatar opens the portrait editor with request code 2, and only for a positive
            // groupId.
            case 2131363137:
                if (groupId > 0) {
                    Intent intent = new Intent(this,
                            GroupPortraitActivity.class);
                    intent.putExtra("group_id", this.groupId);
                    launchActivityForResult(intent, 2);
                }
                break;

            // Tapping either the name or the picture opens the name editor.
            case 2131363135:
            case R.id.picture_view:
                BuriedPointDAO.updateBuriedPoint(
                        RcsAppContext.instance.getContext().getContentResolver(),
                        null, 300L, 102L, 1003L, 3001021003L, 0, 1L
                );
                editGroupName();
                break;

            case R.id.qr_code_row:
                BuriedPointDAO.updateBuriedPoint(
                        RcsAppContext.instance.getContext().getContentResolver(),
                        null, 300L, 102L, 1004L, 3001021004L, 0, 1L
                );
                SettingsBase config = RcsAppContext.instance
                        .getSettingsManager().getSettings();
                Intent qrIntent = new Intent(this,
                        ContactQRCodeEncodeActivity.class);
                long myID = RcsAppContext.instance.activeUser.userId;
                String myName = RcsAppContext.instance.getSelfContact()
                        .getRcsName();
                qrIntent.putExtra("CONTENT", getString(R.string.group_setting_qrcode));
                // The QR content is the BASE_QR_URL setting with the Base64 of the serialized
                // CinMessage appended. No separator is added between the two.
                String qrUrl = config.getString("BASE_QR_URL",
                        null);
                // QR payload: group id, own user id and own name
                CinMessage groupCard = new CinMessage((byte) 17);
                groupCard.addField(new CinHeader(this.groupId, (byte) 1));
                groupCard.addField(new CinHeader(myID, (byte) 2));
                groupCard.addField(new CinHeader(myName, (byte) 3));
                qrIntent.putExtra("ENCODE_DATA", qrUrl + Base64Util.encode(groupCard.toBytes()));
                startActivity(qrIntent);
                break;

            case R.id.invite_row: {
                // One is added to the member list size before it is compared with the 500 limit.
                // For example, 499 listed members make 500, so the invite is refused with a toast.
                // group must be non-null, and initData shows this row only for the creator.
                int memberCount = group.getMembers().size() + 1;
                if (memberCount < 500) {
                    Intent shareIntent = new Intent(this,
                            GroupInviteViaLinkActivity.class);
                    shareIntent.putExtra("group_id", this.groupId);
                    // The member list size is passed under the "group_id_for_call" key.
                    shareIntent.putExtra("group_id_for_call", group.getMembers().size());
                    startActivity(shareIntent);
                } else {
                    ToastUtils.showMessage(this,
                            "Oops! Unable to invite more members to this group as it already has 500 members");
                }
                break;
            }

            case R.id.quit_button:
                // This branch covers a user who is not the creator, or a creator whose group lists
                // no members. Without a pending transfer it asks for confirmation, and
                // CallbackDispatcher code 16 handles the answer. With a pending transfer it sends
                // the request built by buildGroupNameRequest.
                if (!isGroupCreator() || group.getMembers().size() == 0) {
                    BuriedPointDAO.updateBuriedPoint(
                            RcsAppContext.instance.getContext().getContentResolver(),
                            null, 300L, 102L, 1012L, 3001021012L, 0, 1L
                    );
                    if (!transferPending) {
                        DialogUtils.createConfirmDialog(this, 0, getString(R.string.group_setting_quit),
                                getString(R.string.groupchat_quit_popup),
                                getString(2131951893),
                                getString(2131951875), new CallbackDispatcher(this,
                                        16), true).show();
                        return;
                    }

                    if (messageSender != null) {
                        messageSender.send(SyncPacketHandler.buildGroupNameRequest(
                                this.groupId, RcsAppContext.instance
                                        .getSelfContact().getRcsName()));
                    }
                    return;
                }
                // A creator with members must hand over admin rights first. transferPending is set
                // so that the next quit tap, onIndexSelected case 4 and the transfer broadcast all
                // treat this as part of quitting.
                transferPending = true;
                DialogUtils.createConfirmDialog(this, 0, "Transfer admin rights",
                        "Transfer admin rights to another member to quit group",
                        getString(2131951893),
                        getString(2131951875), new app.device.ActionHandler(this,
                                13), true).show();
                return;

            case R.id.quit_row:
                // Transfer started from its own row, so it is not tied to quitting.
                transferPending = false;
                openAdminTransferPicker(false);
                break;


            case R.id.picker_entry: {
                // This dialog offers two rows, and GroupCardClickListener tells them apart by
                // index 0 and 1.
                View dialogView = LayoutInflater.from(this).inflate(R.layout.member_add_permission_dialog, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(this, com.galsavik.jiogamessdk.R.style.Theme_AppCompat_Dialog);
                builder.setView(dialogView);
                RelativeLayout reportSpam = dialogView.findViewById(R.id.report_spam);
                RelativeLayout reportAndExit = dialogView.findViewById(R.id.report_and_exit);

                reportSpam.setOnClickListener(new GroupCardClickListener(this, 0));
                reportAndExit.setOnClickListener(new GroupCardClickListener(this, 1));

                actionDialog = builder.create();
                actionDialog.show();
                // The window is sized to full width and content height. This comes after show() so
                // that it applies to the created window.
                actionDialog.getWindow().setLayout(-1, -2);
                break;

            }

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The static reference is cleared so it never outlives this activity.
        currentInstance = null;
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onReceive(String action, int result, Bundle bundle) {
        // The progress dialog closes whatever the result. On 1048579 the quit analytics fire
        // before the id check. Only a matching group id makes the screen finish with RESULT_OK and
        // result_boolean set, so the caller learns of the quit.
        if ("NOTIFY_GROUP_QUIT".equals(action)) {
            this.dismissProgressDialog();
            if (result == 1048579) {
                AnalyticsTracker.getGroupTracker().trackGroupAction(this.quitting, this.groupId, "Quit_Group");
                if (bundle.getLong("group_id") == this.groupId) {
                    Intent intent = new Intent();
                    intent.putExtra("result_boolean", true);
                    this.setResult(-1, intent);
                    this.finish();
                }
            }
        } else if ("NOTIFY_GROUP_MEMBER_INVITE".equals(action)) {
            // Only replies for this group are handled, and the list is changed only on 1048579
            // when pickedContacts exists.
            if (bundle.getLong("group_id") == this.groupId) {
                this.dismissProgressDialog();
                if (result == 1048579) {
                    GroupMembersManageFragment fragment = this.membersFragment;
                    ArrayList picked = this.pickedContacts;
                    if (picked != null) {
                        // take out the self entry and the add/remove entries, merge the new members and sort,
                        // then put the entries back
                        fragment.memberAdapter.contacts.remove(0);
                        // The adapter list has the current user at index 0, and its add and remove
                        // entries come last. Those three are removed so that sorting touches
                        // members only. For example, self,A,C,add,remove plus picked B becomes
                        // A,C,B, then sorts to A,B,C, and is rebuilt as self,A,B,C,add,remove.
                        fragment.memberAdapter.contacts.remove(fragment.memberAdapter.addItem);
                        TContact removeEntry = fragment.memberAdapter.moreItem;
                        fragment.memberAdapter.contacts.remove(removeEntry);
                        fragment.memberAdapter.contacts.addAll(picked);
                        try {
                            List contacts = fragment.memberAdapter.contacts;
                            if (contacts != null && contacts.size() > 1) {
                                // The comparator is pinyin when the language mode is 1 and the
                                // name comparator otherwise. Any exception from sorting is
                                // swallowed, leaving the merged list unsorted.
                                Collections.sort(fragment.memberAdapter.contacts,
                                        ContactSortHelper.getLanguageMode() == 1
                                                ? ContactSortHelper.pinyinComparator
                                                : ContactSortHelper.nameComparator);
                            }
                        } catch (Exception e) {
                        }
                        // The add entry returns only while the member count is below
                        // groupMaxCount. The remove entry returns only when the current user is
                        // the creator, and always after the add entry.
                        fragment.memberAdapter.contacts.add(0, fragment.memberAdapter.currentUser);
                        if (fragment.memberAdapter.getMemberCount() < fragment.memberAdapter.group.groupMaxCount) {
                            fragment.memberAdapter.addAddItem();
                        }
                        if (fragment.memberAdapter.currentUser.getUserId() == fragment.memberAdapter.group.creatorId) {
                            fragment.memberAdapter.contacts.add(removeEntry);
                        }
                    }
                    fragment.memberAdapter.notifyDataSetChanged();
                    if (this.group != null) {
                        // This event reports the member list size plus one, along with whether the
                        // active user is the group creator.
                        AnalyticsTracker tracker = AnalyticsTracker.getGroupTracker();
                        int size = this.group.getMembers().size();
                        boolean isAdmin = this.group.creatorId == RcsAppContext.instance.activeUser.userId;
                        HashMap map = tracker.createEventMap("Add_Group_Member");
                        map.put("Group ID", this.groupId);
                        map.put("Group_Size", size + 1);
                        map.put("User_Type", isAdmin ? "Admin" : "Non-admin");
                        tracker.trackEvent("Add_Group_Member", map);
                    }
                }
            }
        } else if ("NOTIFY_GROUP_UPDATE_SET".equals(action)) {
            // Both a null group and result 1048580 show the failure toast. On 1048579 the returned
            // status becomes msgType and is saved through groupController.
            if (bundle.getLong("group_id") == this.groupId) {
                this.dismissProgressDialog();
                if (group == null || result == 1048580) {
                    ToastUtils.showError(R.string.settings_setfailure,
                            this);
                    return;
                }

                if (result == 1048579) {
                    int type = bundle.getInt("status");
                    this.group.msgType = type;
                    GroupManager controller = this.groupController;
                    if (controller != null) {
                        controller.updateGroup(this.group);
                    }

                    // Status 1 to 3 each update the label and send their own analytics text. Any
                    // other status changes msgType but leaves the label as it was.
                    switch (type) {
                        case 1:
                            this.notifyLabel.setText(this.getString(R.string.group_setting_alert));
                            AnalyticsTracker.getGroupTracker().trackMessageSetting(this.group.getMembers().size(), "Receive Message and Alert");
                            break;
                        case 2:
                            this.notifyLabel.setText(this.getString(R.string.group_setting_receive));
                            AnalyticsTracker.getGroupTracker().trackMessageSetting(this.group.getMembers().size(), "Receive Message without Alert");
                            break;
                        case 3:
                            this.notifyLabel.setText(this.getString(R.string.group_setting_reject));
                            AnalyticsTracker.getGroupTracker().trackMessageSetting(this.group.getMembers().size(), "Do not Receive Message");
                    }

                }
            }
        } else if ("NOTIFY_SESSION_CLEAR_MSG".equals(action)) {
            // This reply identifies the group by "user_id" rather than "group_id". On 1048579 the
            // picture history is hidden, because the chat has been cleared.
            if (bundle.getLong("user_id") == this.groupId) {
                this.dismissProgressDialog();
                if (result == 1048579) {
                    AnalyticsTracker tracker = AnalyticsTracker.getChatTracker();
                    HashMap map = tracker.createEventMap("Clear_Chat_History");
                    map.put("Session_Type", "Group");
                    tracker.trackEvent("Clear_Chat_History", map);
                    this.hideFragment(this.pictureHistoryFragment);
                }

            }
        } else if ("NOTIFY_GROUP_LIST_REFRESH_UI".equals(action)) {
            long refreshedId = bundle.getLong("group_id");
            if (refreshedId == this.groupId) {
                // group is reloaded from the cache before anything is drawn. The views refresh
                // unless the group is missing or the result is 1048580.
                this.group = this.findGroupById(refreshedId);
                this.dismissProgressDialog();

                if (this.group != null && result != 1048580) {
                    this.nameView.setText(this.group.groupName);
                    this.membersFragment.bindGroup(this.group);
                    AvatarDisplayHelper.showGroupAvatar(this.headerLayout, this.group);
                    // A group with no listed members hides the quit controls. The creator gets the
                    // quit, invite and rights rows shown. For other users these views keep
                    // whatever visibility they already had.
                    if (this.group.getMembers().size() == 0) {
                        this.quitRow.setVisibility(View.GONE);
                        this.quitHint.setVisibility(View.GONE);
                    } else if (isGroupCreator()) {
                        this.quitRow.setVisibility(View.VISIBLE);
                        this.quitHint.setVisibility(View.VISIBLE);
                        this.inviteRow.setVisibility(View.VISIBLE);
                        this.moreLayout.setVisibility(View.VISIBLE);

                    }
                }
            }
        } else if ("NOTIFY_GET_CARD".equals(action)) {
            // Every memberList entry whose user id matches is replaced by the session manager's
            // current contact. Afterwards the adapter returns to mode 0 and redraws, whatever the
            // user id was.
            long userId = bundle.getLong("user_id");
            ArrayList members = this.membersFragment.memberList;
            if (members != null && members.size() > 0) {
                for (int index = 0;
                     index < this.membersFragment.memberList.size(); ++index) {
                    TContact contact = RcsAppContext.instance.getSessionManager()
                            .findContact(userId);
                    if (contact != null
                            && this.membersFragment.memberList.get(index) != null
                            && ((TContact) this.membersFragment.memberList.get(index))
                            .getUserId() == userId) {
                        this.membersFragment.memberList.set(index, contact);
                    }
                }
            }

            this.membersFragment.memberAdapter.mode = 0;
            this.membersFragment.memberAdapter.notifyDataSetChanged();
        } else if ("NOTIFY_GROUP_PORTRAIT_CHANGE".equals(action)) {
            // The edit analytics fire for any group id unless the result is 1048580. The avatar is
            // redrawn and the group replaced only when the group id matches and a "content" group
            // is attached.
            if (result != 1048580) {
                AnalyticsTracker.getGroupTracker().trackGroupAction(this.isGroupCreator(), this.groupId, "Edit_Group_Picture");

                if (bundle.getLong("group_id") == this.groupId) {
                    RCSGroup changed = (RCSGroup) bundle.getSerializable("content");
                    if (changed != null) {
                        AvatarDisplayHelper.showGroupAvatar(this.headerLayout,
                                changed);
                        this.group = changed;
                    }
                }
            }
        } else if ("NOTIFY_GET_GROUP_PROFILE".equals(action)) {
            // The result parameter is overwritten by the bundle's long "status", narrowed to int.
            // That value becomes msgType and chooses the label.
            result = (int) bundle.getLong("status");
            if (this.groupId == bundle.getLong("group_id") && this.group != null) {
                this.group.msgType = result;
                switch (result) {
                    case 1:
                        this.notifyLabel.setText(this.getString(R.string.group_setting_alert));
                        break;
                    case 2:
                        this.notifyLabel.setText(this.getString(R.string.group_setting_receive));
                        break;
                    case 3:
                        this.notifyLabel.setText(this.getString(R.string.group_setting_reject));
                }

            }
        } else if ("NOTIFY_TRANSFER_GROUP_ADMIN_UI".equals(action)) {
            long transferredGroupId = bundle.getLong("group_id");
            // The group is refreshed from the cache only for this group id, so transferred being
            // non-null also means group is non-null below.
            RCSGroup transferred = transferredGroupId == this.groupId
                    ? this.findGroupById(transferredGroupId) : null;
            if (transferred != null) {
                this.group = transferred;
            }
            // When the transfer leaves this user as creator, the creator rows are shown. Otherwise
            // they are hidden and the stored group link is deleted. A pending transfer marks
            // quitting, which NOTIFY_GROUP_QUIT later reports.
            if (result == 1048579 && transferred != null) {
                this.updateAdminViews();
                if (this.isGroupCreator()) {
                    this.quitRow.setVisibility(View.VISIBLE);
                    this.quitHint.setVisibility(View.VISIBLE);
                    this.inviteRow.setVisibility(View.VISIBLE);
                } else {
                    this.quitRow.setVisibility(View.GONE);
                    this.quitHint.setVisibility(View.GONE);
                    this.inviteRow.setVisibility(View.GONE);
                    GroupDAO.clearGroupLinkFromDB(RcsAppContext.instance.getContext().getContentResolver(), transferredGroupId);
                }

                if (this.transferPending) {
                    this.quitting = true;
                    AnalyticsTracker.getGroupTracker().trackAdminTransfer(this.group.getMembers().size(), "Quit Group", transferredGroupId);
                } else {
                    AnalyticsTracker.getGroupTracker().trackAdminTransfer(this.group.getMembers().size(), "Group Info", transferredGroupId);
                }
            }

            // The loading dialog closes whatever the result or group id.
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
                this.loadingDialog = null;
            }

        } else if ("NOTIFY_NEW_GROUP_ADMIN_TO_MEMBERS_UI".equals(action)) {
            // The model is only refreshed here, and no view changes.
            this.group = this.findGroupById(this.groupId);
        } else if ("NOTIFY_USER_BECOME_ADMIN_UI".equals(action)) {
            // The admin rows are shown without checking isGroupCreator, and updateAdminViews then
            // needs group to have been found in the cache.
            this.group = this.findGroupById(this.groupId);
            this.quitRow.setVisibility(View.VISIBLE);
            this.quitHint.setVisibility(View.VISIBLE);
            this.inviteRow.setVisibility(View.VISIBLE);
            this.updateAdminViews();
        } else if ("NOTIFY_GROUP_UPDATE".equals(action)) {
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
                this.loadingDialog = null;
            }

            // Only result 1048577 for this group with a "content" group is applied. The group is
            // replaced, persisted and redrawn.
            if (bundle.getLong("group_id") == this.groupId && result == 1048577) {
                RCSGroup updated = (RCSGroup) bundle.get("content");
                if (updated != null) {
                    this.group = updated;
                    GroupManager controller = this.groupController;
                    if (controller != null) {
                        controller.updateGroup(updated);
                    }

                    this.updateAdminViews();
                    // The tip message is built only when the bundle reports a change to the
                    // add-member rights and a session exists. The text follows addMemberRights: 1
                    // means all participants, anything else means admin only.
                    if (bundle.containsKey("can_Member_Add") && this.session != null) {
                        // post a local tip message about the changed add-member rights into the chat
                        String tip = this.group.addMemberRights == 1 ? this.getResources().getString(R.string.all_participants_message) : this.getResources().getString(R.string.admin_only_message);
                        RCSSession currentSession = this.session;
                        ContentResolver resolver = this.getContentResolver();
                        MessageBase message = (MessageText) MessageFactory.createMessage(1, this);
                        message.setContent(tip);
                        // The local sequence continues the session's stored maximum. For example,
                        // a maximum of 41 gives 42. The server sequence stays 0, and the message
                        // is marked read with status 1.
                        message.setLocalSequence(ChatsDAO.getMaxLocalSequence(resolver, currentSession.getSessionId()) + 1L);
                        message.setRead(true);
                        message.setSequence(0L);

                        message.setDateTime(System.currentTimeMillis());
                        message.setLocalDateTime(System.currentTimeMillis());
                        message.setStatus(1);
                        // The message is stored and added to the chat manager before the
                        // broadcasts that carry its id go out. The list refresh broadcast follows.
                        SessionDAO.updateSessionLastMessage(resolver, currentSession.getSessionId(), message);
                        ChatsDAO.insert(resolver, message, currentSession.getSessionId());
                        RcsAppContext.instance.getChatMessageManager().addMessage(message, currentSession);
                        Bundle messageBundle = MessageBridge.buildMessageBundle(message.getMessageId(), currentSession.getSessionId());
                        messageBundle.putLong("user_id", currentSession.getUserId());
                        CoreService.broadcast("message_received", 1048576, messageBundle);
                        Bundle refreshBundle = new Bundle();
                        refreshBundle.putString("session_id", currentSession.getSessionId());
                        RcsAppContext.instance.getBroadcast().send("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 1048581, refreshBundle);
                        AnalyticsTracker tracker = AnalyticsTracker.getGroupTracker();
                        String option = this.group.addMemberRights == 1 ? this.getResources().getString(R.string.all_participants) : this.getResources().getString(R.string.only_admin);
                        HashMap map = tracker.createEventMap("Add_Group_Member_Control");
                        map.put("Initiation_Point", "Group info");
                        map.put("Selected_Option", option);
                        tracker.trackEvent("Add_Group_Member_Control", map);
                    }
                }
            }
        }

    }

    @Override
    public final boolean registerReceiver() {
        // Returning true subscribes this activity to the actions listed in setBroadcaseFilter.
        return true;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
        // The twelve actions here are exactly those onReceive handles. A new branch there needs
        // its action added to this list.
        StringUtils.addActions(filter, "NOTIFY_GROUP_QUIT",
                "NOTIFY_GROUP_MEMBER_INVITE",
                "NOTIFY_GROUP_LIST_REFRESH_UI",
                "NOTIFY_GROUP_UPDATE_SET");
        StringUtils.addActions(filter, "NOTIFY_SESSION_CLEAR_MSG",
                "NOTIFY_GET_CARD",
                "NOTIFY_GROUP_PORTRAIT_CHANGE",
                "NOTIFY_GET_GROUP_PROFILE");
        StringUtils.addActions(filter, "NOTIFY_TRANSFER_GROUP_ADMIN_UI",
                "NOTIFY_NEW_GROUP_ADMIN_TO_MEMBERS_UI",
                "NOTIFY_USER_BECOME_ADMIN_UI",
                "NOTIFY_GROUP_UPDATE");
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and each request code matches a launch made in this
        // class.
        if (resultCode == -1) {
            switch (requestCode) {
                case 0:
                    if (data == null) {
                        return;
                    }

                    // The new theme is shown and also passed back to this screen's caller through
                    // setResult.
                    this.setSessionTheme(
                            (SessionTheme) data.getSerializableExtra("chat_theme"),
                            this.themeImage);
                    this.setResult(resultCode, data);
                    return;
                case 1:
                    if (data == null) {
                        return;
                    }

                    String name = data.getStringExtra("name");
                    if (!TextUtils.isEmpty(name)) {
                        // A changed name sends NOTIFY_GROUP_LIST_REFRESH_UI with only the new
                        // name. The label is updated and the edit tracked whenever a non-empty
                        // name comes back.
                        if (!this.nameView.getText().equals(name)) {
                            Bundle refresh = com.google.android.gms.internal.location.a_2.bundleOf("name", name);
                            RcsAppContext.instance.getBroadcast().send("NOTIFY_GROUP_LIST_REFRESH_UI", 1048577, refresh);
                        }

                        this.nameView.setText(name);
                        AnalyticsTracker.getGroupTracker().trackGroupAction(this.isGroupCreator(), this.groupId, "Edit_Group_Name");
                        return;
                    }

                    return;
                case 2:
                    if (data != null) {
                        // The picked ContactItemViewModel list becomes one add-member request. A
                        // progress dialog covers the wait for NOTIFY_GROUP_MEMBER_INVITE, and
                        // pickedContacts is reset so that reply merges only this batch.
                        ArrayList picked = (ArrayList) data.getSerializableExtra("data");
                        if (picked != null && picked.size() > 0 && this.group != null) {
                            this.showProgressDialog(0, 0, true, false, null);
                            this.pickedContacts.clear();
                            ArrayList bodies = new ArrayList();

                            for (ContactItemViewModel model : (ArrayList<ContactItemViewModel>) picked) {
                                TContact contact = RcsAppContext.instance.getSessionManager() != null ? RcsAppContext.instance.getSessionManager().findContact(model.id) : null;
                                long userId = model.id;
                                // A contact missing from the session manager is still sent, with
                                // an empty name, but it is not added to pickedContacts and so
                                // never shows up in the merged list.
                                String contactName = contact == null ? "" : contact.getRcsName();
                                CinMessage member = new CinMessage((byte) 16);
                                member.addHeader(new CinHeader((byte) 1, userId));
                                member.addHeader(new CinHeader((byte) 2, contactName));
                                bodies.add(new CinBody(member.toBytes(), (byte) -1));
                                if (RcsAppContext.instance.getSessionManager() != null) {
                                    TContact added = RcsAppContext.instance.getSessionManager().findContact(model.id);
                                    if (added != null) {
                                        this.pickedContacts.add(added);
                                    }
                                }
                            }

                            if (this.messageSender != null) {
                                String selfName = RcsAppContext.instance.getSelfContact().getRcsName();
                                CoreServiceConnection sender = this.messageSender;
                                long id = this.groupId;
                                // The request carries the group id and own name as headers, plus
                                // one body for each picked member.
                                CinMessage request = CinRequestHandler.createRequest(2L, (byte) 16);
                                request.addHeader(new CinHeader((byte) 2, id));
                                request.addHeader(new CinHeader((byte) 23, selfName));
                                request.addBodies(bodies);
                                sender.send(request);
                            }
                        }
                    }

                    return;
                case 18:
                    // The picker reports with result_boolean that the user has left the group. The
                    // flag is passed on and the screen closes.
                    if (data.getBooleanExtra("result_boolean", false)) {
                        Intent result = new Intent();
                        result.putExtra("result_boolean", true);
                        this.setResult(-1, result);
                        this.finish();
                        return;
                    }

                    return;
            }
        }

    }

    @Override
    public void onResume() {
        // currentInstance is set before super.onResume, and group is refreshed from the session or
        // the cache every time the screen returns.
        currentInstance = this;
        super.onResume();
        group = this.currentGroup();
    }

    @Override
    public final void onIndexSelected(int index) {
        // The share menu is reset first, and without a group every choice fails with a toast.
        menuHelper.reset();
        if (group == null) {
            ToastUtils.showError(R.string.settings_setfailure, this);
            return;
        }
        // Indexes 1 to 3 each send the matching message-status request after a tracking counter
        // and a progress dialog. NOTIFY_GROUP_UPDATE_SET later updates the label. Index 4 opens
        // the admin picker, marked as part of quitting when transferPending is set.
        switch (index) {
            case 1:
                BuriedPointDAO.updateBuriedPoint(
                        RcsAppContext.instance.getContext().getContentResolver(),
                        null, 300L, 102L, 1009L, 3001021009L, 0, 1L
                );
                showProgressDialog(0, 0, true, false, null);
                if (messageSender != null)
                    messageSender.send(SyncPacketHandler.buildStatusRequest(1, groupId));
                break;
            case 2:
                BuriedPointDAO.updateBuriedPoint(
                        RcsAppContext.instance.getContext().getContentResolver(),
                        null, 300L, 102L, 1010L, 3001021010L, 0, 1L
                );
                showProgressDialog(0, 0, true, false, null);
                if (messageSender != null)
                    messageSender.send(SyncPacketHandler.buildStatusRequest(2, groupId));
                break;
            case 3:
                showProgressDialog(0, 0, true, false, null);
                BuriedPointDAO.updateBuriedPoint(
                        RcsAppContext.instance.getContext().getContentResolver(),
                        null, 300L, 102L, 1011L, 3001021011L, 0, 1L
                );
                if (messageSender != null)
                    messageSender.send(SyncPacketHandler.buildStatusRequest(3, groupId));
                break;

            case 4:
                openAdminTransferPicker(transferPending);
                break;

            default:
                break;
        }
    }


    /**
     * Permission results are ignored.
     */
    @Override
    public final void onPermissionRequestResult(Map permissionResultMap,
                                                int requestCodeForPermission) {
    }

}
