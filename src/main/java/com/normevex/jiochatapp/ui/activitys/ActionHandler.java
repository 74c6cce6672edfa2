/*
 * Routes callbacks from many screens through one object: nav-bar menus, activity results,
 * search-text changes, search clear actions, warning-dialog buttons, emoticon input events and
 * index pickers. Each instance pairs a host object with a case number; most methods switch on
 * caseId and cast target to the activity that case serves, so a wrong pairing fails with a
 * ClassCastException only when the callback fires. getMenuAdapter builds the nav-bar items whose
 * ids onItemAction later matches for the same case. Case 19 nests a case-18 handler whose target
 * is the outer handler, so the unfollow path reaches its activity through two target hops.
 */
package com.normevex.jiochatapp.ui.activitys;

import app.socket.AnalyticsTracker;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.viewpager.widget.ViewPager;

import util.StringUtils;
import app.config2.MessageItemInfo;
import app.config2.NetworkStateMonitor;
import app.ui.listeners.ContactNotificationDialogListener;
import app.core.RcsAppContext;
import app.ui.dialog.WarningDialogListener;
import app.dispatch.CoreServiceConnection;
import app.social.friends.EmoticonInputListener;
import app.io.FileUtils;
import app.callsignal.MenuBuilder;
import app.menu.NavBarCallback;
import app.menu.NavItem;
import app.notify.DialogUtils;
import app.notify.PublicAccountHandler;

import app.chat.click.PhotoPagerAdapter;
import app.chat.notify.PushNotifyHandler;
import selection.SelectionListener;
import app.session.ChatMessageManager;
import app.session.SessionManager;
import app.session.TaskRunnable;
import app.social.SocialTopicManager;
import toast.ToastUtils;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.social.SocialCommentDAO;
import com.normevex.jiochatapp.model.chat.MediaFileInfo;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.contact.ContactNotificationListActivity;
import com.normevex.jiochatapp.ui.activitys.contact.ContactPortraitActivity;
import com.normevex.jiochatapp.ui.activitys.contact.ContactSearchActivity;
import com.normevex.jiochatapp.ui.activitys.contact.TextElementEditActivity;
import com.normevex.jiochatapp.ui.activitys.favorite.FavoriteImagesPreviewActivity;
import com.normevex.jiochatapp.ui.activitys.favorite.MessageFilePreviewActivity;
import com.normevex.jiochatapp.ui.activitys.group.CreateGroupActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupAdminTransferContactPickerActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupCardActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupListActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupPortraitActivity;
import com.normevex.jiochatapp.ui.activitys.maps.GoogleMapActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountCardActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountListActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountReportActivity;
import com.normevex.jiochatapp.ui.activitys.register.RegisterFirstSetNameActivity;
import com.normevex.jiochatapp.ui.activitys.register.RegisterMobileActivity;
import com.normevex.jiochatapp.ui.activitys.register.SelectRegionActivity;
import com.normevex.jiochatapp.ui.activitys.setting.MessageSettingActivity;
import com.normevex.jiochatapp.ui.activitys.social.ReplyTopicOrCommentActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialCommentNotifyActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialImagesActivity;
import com.normevex.jiochatapp.ui.viewsupport.ShareMenuPopup;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.normevex.jiochatapp.R;

/**
 * Shared callback implementation; {@code caseId} selects which host screen and behaviour each callback serves.
 */
public final class ActionHandler implements NavBarCallback, ActivityResultCallback, com.normevex.jiochatapp.ui.viewsupport.OnTextSelectListener, com.normevex.jiochatapp.ui.viewsupport.ActionListener, SelectionListener, WarningDialogListener, com.normevex.jiochatapp.ui.viewsupport.OnIndexSelectListener, EmoticonInputListener, com.normevex.jiochatapp.ui.viewsupport.DialogListener {
    /**
     * Chooses the branch in every switching method. Values without their own branch fall into
     * default, which still casts target: to ContactSearchActivity in onTextSelected,
     * SelectRegionActivity in onAction, SocialCommentNotifyActivity in onWarningDialogOK and
     * RegisterFirstSetNameActivity in onIndexSelected.
     */
    public final int caseId;
    /**
     * Usually the host activity; for case 18 it is the case-19 ActionHandler instead. Methods cast
     * it without checking its type, so its type must match what the caseId branch expects.
     */
    public final Object target;

    /**
     * Stores the pair as given with no validation; a mismatch between target and caseId only shows
     * up when a callback runs.
     */
    public ActionHandler(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    /**
     * Ignores caseId and always treats target as a BaseLauncherActivity.
     */
    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        BaseLauncherActivity baseLauncherActivity = (BaseLauncherActivity) this.target;
        // ActivityResult holds only a result code and data, so the request code comes from the
        // activity's requestCodeTemp field. That field must already hold the code of the launch
        // that is being answered.
        baseLauncherActivity.onRegisterActivityResult(baseLauncherActivity.requestCodeTemp, activityResult.getResultCode(), activityResult.getData());
    }

    /**
     * Every path returns false. Each case reacts only to the item ids that getMenuAdapter added
     * for the same caseId.
     */
    @Override
    public final boolean onItemAction(NavItem navItem) {
        switch (this.caseId) {
            case 0:
                // Matches the single item that getMenuAdapter case 0 adds; any other id does
                // nothing.
                if (navItem.itemId == 2131364214) {
                    ((ChatSelectorActivity) this.target).openCreateGroup();
                }
                return false;
            case 5:
                if (navItem.itemId == 2131364210) {
                    // The analytics count is written before the confirmation dialog appears, so it
                    // is recorded even if the user then declines.
                    BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 400L, 107L, 1001L, 4001071001L, 0, 1L);
                    ContactNotificationListActivity contactNotificationListActivity = (ContactNotificationListActivity) this.target;
                    // The answer to this dialog is handled by a ContactNotificationDialogListener
                    // built on the same activity, not by this handler.
                    DialogUtils.showNormalDialog(contactNotificationListActivity, 0, contactNotificationListActivity.getString(R.string.notice_clear), contactNotificationListActivity.getString(R.string.notice_clearall), contactNotificationListActivity.getString(2131951897), contactNotificationListActivity.getString(2131951875), new ContactNotificationDialogListener(contactNotificationListActivity), true);
                }
                return false;
            case 14:
                if (navItem.itemId == 2131364214) {
                    Intent intent = new Intent();
                    GroupListActivity groupListActivity = (GroupListActivity) this.target;
                    intent.setClass(groupListActivity, ContactPickerActivity.class);
                    intent.putExtra("picker_selection_type", 1);
                    intent.putExtra("picker_contact_type", 0);
                    // Allows one fewer contact than the configured group maximum; for example, a
                    // maximum of 500 lets the picker accept 499 contacts.
                    intent.putExtra("picker_count_limit", RcsAppContext.instance.getSettingsManager().getConfig().getGroupMaxCount() - 1);
                    intent.putExtra("picker_hide_normevexAssistant", true);
                    intent.putExtra("is_show_select_all", true);
                    // Opens the picker for a result with request code 0.
                    groupListActivity.launchActivityForResult(intent, 0);
                }
                return false;
            case 15:
                if (navItem.itemId == 2131364236) {
                    GroupPortraitActivity groupPortraitActivity = (GroupPortraitActivity) this.target;
                    PopupWindow popupWindow = groupPortraitActivity.actionSheet.popupWindow;
                    // A null popup counts as not showing. The portrait menu opens only when the
                    // action sheet is not already visible, so repeated taps do not stack menus.
                    if (popupWindow == null || !popupWindow.isShowing()) {
                        groupPortraitActivity.showPortraitMenu(0);
                    }
                }
                return false;
            case 17:
                // Case 17 uses item id 0, which is the id getMenuAdapter case 17 gives its only
                // item.
                if (navItem.itemId == 0) {
                    GoogleMapActivity.showShareMenu((GoogleMapActivity) this.target);
                }
                return false;
            case 19:
                int i = navItem.itemId;
                // This if/else chain and the separate check below are independent. Any id other
                // than the three matched here reaches the screen-tracking call, including the
                // share-menu id handled next.
                if (i == 2131364208) {
                    PublicAccountCardActivity.openContactPicker((PublicAccountCardActivity) this.target);
                } else if (i == 2131364240) {
                    Intent intent2 = new Intent();
                    PublicAccountCardActivity publicAccountCardActivity = (PublicAccountCardActivity) this.target;
                    intent2.setClass(publicAccountCardActivity, PublicAccountReportActivity.class);
                    intent2.putExtra("user_id", publicAccountCardActivity.userId);
                    publicAccountCardActivity.startActivity(intent2);
                } else if (i == 2131364221) {
                    PublicAccountCardActivity publicAccountCardActivity2 = (PublicAccountCardActivity) this.target;
                    // The dialog's listener is a new case-18 handler whose target is this handler.
                    // Its onWarningDialogCancel branch sends the unfollow request, and its
                    // onWarningDialogOK branch does nothing.
                    DialogUtils.showConfirmDialog(publicAccountCardActivity2, null, publicAccountCardActivity2.getString(R.string.public_details_unfollow_prompt, publicAccountCardActivity2.entity.getName()), publicAccountCardActivity2.getString(R.string.public_details_unfollow_no), publicAccountCardActivity2.getString(R.string.public_details_unfollow), new ActionHandler(this, 18), false, -1);
                } else {
                    AnalyticsTracker.getInstance().trackScreen("Channel Profile");
                }
                if (navItem.itemId == 2131364237) {
                    PublicAccountCardActivity publicAccountCardActivity3 = (PublicAccountCardActivity) this.target;
                    ShareMenuPopup shareMenuPopup2 = new ShareMenuPopup(publicAccountCardActivity3, true);
                    shareMenuPopup2.addTextItem(R.string.public_details_more_recommended, publicAccountCardActivity3.getString(R.string.public_details_more_recommended), false);
                    // The long channelId is cast to int before the comparison, so only its low 32
                    // bits count; for example, 4294967297 also compares equal to 1. The unfollow
                    // entry is offered only when the user follows and this test is false.
                    boolean z = ((int) publicAccountCardActivity3.channelId) == 1;
                    if (publicAccountCardActivity3.isFollowing && !z) {
                        shareMenuPopup2.addTextItem(R.string.public_details_unfollow, publicAccountCardActivity3.getString(R.string.public_details_unfollow), true);
                    }
                    // The popup anchors on the activity's container layout. Its listener is a
                    // handler from another package that shares this class's simple name and is
                    // also given case 18.
                    shareMenuPopup2.anchorView = publicAccountCardActivity3.containerLayout;
                    shareMenuPopup2.listener = new app.device.ActionHandler(this, 18);
                    shareMenuPopup2.show();
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Ignores caseId and always acts on a ContactPortraitActivity.
     */
    @Override
    public final void onClick(View view) {
        ContactPortraitActivity contactPortraitActivity = (ContactPortraitActivity) this.target;
        // Each click flips the top bar between shown and removed.
        if (contactPortraitActivity.topBarView.getVisibility() == View.VISIBLE) {
            contactPortraitActivity.topBarView.setVisibility(View.GONE);
        } else {
            contactPortraitActivity.topBarView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onSaveImage(MediaFileInfo mediaFileInfo) {
        // Passes the media info's own index field along with it, so the info must carry its
        // position before this call.
        SocialImagesActivity.prepareItem((SocialImagesActivity) this.target, mediaFileInfo, mediaFileInfo.index);
    }

    @Override
    public final void onTextSelected(String str) {
        // Case 2 serves the create-group selector; every other value is treated as the contact
        // search screen.
        switch (this.caseId) {
            case 2:
                CreateGroupSelectorActivity createGroupSelectorActivity = (CreateGroupSelectorActivity) this.target;
                createGroupSelectorActivity.searchText = str;
                // Removing the pending runnable first means only the latest text leaves a delayed
                // run. For example, typing "ab" and then "abc" within 500 ms runs it once, for
                // "abc".
                createGroupSelectorActivity.handler.removeCallbacks(createGroupSelectorActivity.pageChangeListener);
                // Text that is empty or only whitespace clears both lists with empty results and
                // schedules nothing.
                if (createGroupSelectorActivity.searchText.trim().length() == 0) {
                    createGroupSelectorActivity.showContacts(new ArrayList());
                    ArrayList arrayList = new ArrayList();
                    CreateGroupSelectorActivity.showGroups(createGroupSelectorActivity, arrayList);
                } else {
                    createGroupSelectorActivity.handler.postDelayed(createGroupSelectorActivity.pageChangeListener, 500L);
                    // Group matches are searched and shown at once, while the posted runnable runs
                    // 500 ms later.
                    CreateGroupSelectorActivity.showGroups(createGroupSelectorActivity, com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convertByGroupList(RcsAppContext.instance.getContactCache().searchGroups(createGroupSelectorActivity.searchText)));
                }
                // Runs on both branches so that the pager redraws whichever lists changed.
                createGroupSelectorActivity.pagerAdapter.notifyDataSetChanged();
                return;
            default:
                // Unlike case 2, this test does not trim, so a single space counts as a query and
                // switches the adapter to view type 1.
                if (TextUtils.isEmpty(str)) {
                    ContactSearchActivity contactSearchActivity = (ContactSearchActivity) this.target;
                    contactSearchActivity.adapter.setViewType(0);
                    // The follow-up work is posted to the list view instead of running at once, so
                    // it runs after the view type change in a later pass of the message loop.
                    contactSearchActivity.listView.post(
new TaskRunnable(contactSearchActivity, 26));
                    return;
                } else {
                    ContactSearchActivity contactSearchActivity2 = (ContactSearchActivity) this.target;
                    contactSearchActivity2.adapter.setViewType(1);
                    contactSearchActivity2.searchHelper.search(str);
                    return;
                }
        }
    }

    /**
     * Each case acts on the search field of its own screen; the default branch serves the region
     * picker.
     */
    @Override
    public final void onAction() {
        switch (this.caseId) {
            case 3:
                InviteViaFreeSmsActivity inviteViaFreeSmsActivity = (InviteViaFreeSmsActivity) this.target;
                // The first action clears a non-empty query; once the field is empty, the same
                // action restores the full contact list instead.
                if (!TextUtils.isEmpty(inviteViaFreeSmsActivity.searchBar.editText.getText())) {
                    inviteViaFreeSmsActivity.searchBar.clearQuery();
                } else {
                    inviteViaFreeSmsActivity.contactListAdapter.setItems(inviteViaFreeSmsActivity.contacts);
                }
                return;
            case 12:
                GroupAdminTransferContactPickerActivity groupAdminTransferContactPickerActivity = (GroupAdminTransferContactPickerActivity) this.target;
                if (!TextUtils.isEmpty(groupAdminTransferContactPickerActivity.searchView.editText.getText())) {
                    groupAdminTransferContactPickerActivity.searchView.clearQuery();
                }
                // The keyboard is hidden whether or not there was text to clear.
                GroupAdminTransferContactPickerActivity.hideSoftInput(
groupAdminTransferContactPickerActivity, groupAdminTransferContactPickerActivity.searchView);
                return;
            case 20:
                PublicAccountListActivity publicAccountListActivity = (PublicAccountListActivity) this.target;
                if (!TextUtils.isEmpty(publicAccountListActivity.searchView.editText.getText())) {
                    publicAccountListActivity.searchView.clearQuery();
                }
                return;
            default:
                SelectRegionActivity selectRegionActivity = (SelectRegionActivity) this.target;
                if (!TextUtils.isEmpty(selectRegionActivity.searchView.editText.getText())) {
                    selectRegionActivity.searchView.clearQuery();
                }
                return;
        }
    }

    /**
     * Every branch returns a fresh MenuBuilder(17). The cases listed with default get one with no
     * items, so their nav bars show nothing to tap.
     */
    @Override
    public final MenuBuilder getMenuAdapter() {
        switch (this.caseId) {
            case 0:
                // The item id added here is the one onItemAction case 0 checks for.
                MenuBuilder menuBuilder = new MenuBuilder(17);
                menuBuilder.addItem(2131364214, 2131231662, R.string.chatlist_popup_newgroup, 1, true).checked = true;
                return menuBuilder;
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 16:
            case 18:
            case 20:
            default:
                return new MenuBuilder(17);
            case 5:
                MenuBuilder menuBuilder2 = new MenuBuilder(17);
                // Uses the same id that onItemAction case 5 tests before showing the clear-all
                // dialog.
                menuBuilder2.addItem(2131364210, 2131231886, R.string.notice_clear, 0, true);
                return menuBuilder2;
            case 14:
                MenuBuilder menuBuilder3 = new MenuBuilder(17);
                menuBuilder3.addItem(2131364214, 2131231662, R.string.chatlist_popup_newgroup, 0, true).checked = true;
                return menuBuilder3;
            case 15:
                MenuBuilder menuBuilder4 = new MenuBuilder(17);
                menuBuilder4.addItem(2131364236, 2131231668, R.string.group_card_image_modify_description, 0, true).checked = true;
                return menuBuilder4;
            case 17:
                MenuBuilder menuBuilder5 = new MenuBuilder(17);
                menuBuilder5.addItem(0, 2131231862, 0, 0, true);
                return menuBuilder5;
            case 19:
                MenuBuilder menuBuilder6 = new MenuBuilder(17);
                PublicAccountCardActivity publicAccountCardActivity = (PublicAccountCardActivity) this.target;
                // The same int-cast test as in onItemAction: a user who does not follow, or a
                // channelId whose low 32 bits equal 1, gets a menu with no items.
                boolean z = ((int) publicAccountCardActivity.channelId) == 1;
                if (publicAccountCardActivity.isFollowing && !z) {
                    // Only the first item is kept in the activity's bottomBar field. Both ids are
                    // handled in onItemAction case 19.
                    publicAccountCardActivity.bottomBar = menuBuilder6.addItem(2131364208, 0, R.string.public_details_more_recommended, 0, false);
                    menuBuilder6.addItem(2131364221, 0, R.string.public_details_unfollow, 0, false);
                }
                return menuBuilder6;
            case 21:
                MenuBuilder menuBuilder7 = new MenuBuilder(17);
                // Uses an id from the R class, unlike the numeric literals used by the other
                // cases.
                menuBuilder7.addItem(R.id.RcsMenu_ChannelsFeed_MyChannel, 2131231883, 0, 0, true).checked = true;
                return menuBuilder7;
        }
    }

    /**
     * The argument i is not read in either branch that acts.
     */
    @Override
    public final void onWarningDialogCancel(int i) {
        switch (this.caseId) {
            case 18:
                // In case 18, target is the case-19 handler, so the public account card activity
                // is reached through that handler's own target.
                ActionHandler actionHandler = (ActionHandler) this.target;
                // The network is checked first; without a network only a toast is shown, and no
                // progress dialog or request is sent.
                if (NetworkStateMonitor.isNetworkAvailable((PublicAccountCardActivity) actionHandler.target)) {
                    ((PublicAccountCardActivity) actionHandler.target).showProgressDialog(0, 0, true, true, null);
                    // Sends a follow request for the self user and the account user with the flag
                    // set to false. The progress dialog shown just before stays up until other
                    // code dismisses it.
                    RcsAppContext.instance.getMainListener().send(PublicAccountHandler.buildFollowRequest(((PublicAccountCardActivity) actionHandler.target).selfUserId, ((PublicAccountCardActivity) actionHandler.target).userId, false));
                    return;
                } else {
                    ToastUtils.showLong(R.string.network_hint_no, (PublicAccountCardActivity) actionHandler.target);
                    return;
                }
            case 26:
                // Case 26 only records an analytics count when the dialog is cancelled.
                BuriedPointDAO.updateBuriedPoint(((MessageSettingActivity) this.target).getContentResolver(), null, 700L, 105L, 1002L, 7001051002L, 0, 1L);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onWarningDialogOK(int i) {
        // The argument i is read only by case 26, where it selects which of two dialogs was
        // confirmed.
        switch (this.caseId) {
            case 8:
                TextElementEditActivity textElementEditActivity = (TextElementEditActivity) this.target;
                // The list is cleared before finishing, so nothing selected so far remains in it.
                textElementEditActivity.contactList.clear();
                textElementEditActivity.finish();
                return;
            case 11:
                CreateGroupActivity createGroupActivity = (CreateGroupActivity) this.target;
                createGroupActivity.selectedMembers.clear();
                createGroupActivity.finish();
                return;
            case 13:
                GroupCardActivity groupCardActivity = (GroupCardActivity) this.target;
                // The progress dialog is shown before either manager check, so it also appears
                // when both managers are null.
                groupCardActivity.showProgressDialog(0, 0, true, false, null);
                if (RcsAppContext.instance.getChatMessageManager() != null) {
                    ChatMessageManager chatMessageManager = RcsAppContext.instance.getChatMessageManager();
                    RCSSession rCSSession = groupCardActivity.session;
                    chatMessageManager.getClass();
                    // A null session skips the network request. The group-manager block below also
                    // runs, but it too does nothing without a session.
                    if (rCSSession != null) {
                        CoreServiceConnection mainListener = RcsAppContext.instance.getMainListener();
                        long l = rCSSession.getPeerId();
                        // Builds a request with command 5 and adds a header carrying the session's
                        // peer id.
                        CinMessage packet = androidx.appcompat.app.CinRequestHandler.createRequest(5L, (byte) 2);
                        packet.addHeader(new CinHeader((byte) 2, l));
                        mainListener.send(packet);
                    }
                }
                if (RcsAppContext.instance.getGroupMessageManager() != null) {
                    SessionManager groupMessageManager = RcsAppContext.instance.getGroupMessageManager();
                    RCSSession rCSSession2 = groupCardActivity.session;
                    groupMessageManager.getClass();
                    if (rCSSession2 != null) {
                        // The session's unread count and last message are reset in memory before
                        // its row is deleted from the session list.
                        rCSSession2.setUnreadCount(0);
                        rCSSession2.setLastMessage(null);
                        SessionDAO.deleteSessionInList(groupMessageManager.contentResolver, rCSSession2.getSessionId(), 0);
                        return;
                    }
                    return;
                }
                return;
            // Confirming does nothing in these cases; for case 18 the work runs on the cancel
            // callback instead.
            case 16:
            case 18:
                return;
            case 23:
                ((RegisterMobileActivity) this.target).unsupportedDialog.dismiss();
                return;
            case 26:
                // Index 0 is the clear-all-history confirmation; index 1 restarts the theme
                // callback; any other index is ignored.
                if (i == 0) {
                    MessageSettingActivity messageSettingActivity = (MessageSettingActivity) this.target;
                    BuriedPointDAO.updateBuriedPoint(messageSettingActivity.getContentResolver(), null, 700L, 105L, 1001L, 7001051001L, 0, 1L);
                    messageSettingActivity.showProgressDialog(R.string.general_tips, R.string.general_pleasewait, true, false, null);
                    TContact selfContact = RcsAppContext.instance.getSelfContact();
                    CoreServiceConnection serviceConnection = RcsAppContext.instance.getMainListener();
                    long userId = selfContact.getUserId();
                    long targetUserId = selfContact.getUserId();
                    serviceConnection.getClass();
                    // The request carries the self user id twice, once through addField and once
                    // through StringUtils.addLongField.
                    CinRequest commandPacket = new CinRequest((byte) 2);
                    commandPacket.addField(new CinHeader((byte) 13, (byte) 11));
                    commandPacket.addField(new CinHeader(userId, (byte) 1));
                    StringUtils.addLongField(targetUserId, (byte) 2, commandPacket);
                    serviceConnection.send(commandPacket);
                    AnalyticsTracker eventCounter = AnalyticsTracker.getEventCounter();
                    // The counter is increased by reading the saved value and saving one more; for
                    // example, a stored count of 4 becomes 5.
                    eventCounter.saveCount("Clear_All_Chat_History", eventCounter.getCount("Clear_All_Chat_History") + 1);
                    return;
                } else if (i == 1) {
                    MessageSettingActivity messageSettingActivity2 = (MessageSettingActivity) this.target;
                    // Removing the callback before reposting leaves only one pending run, 5 ms
                    // later, however often this is confirmed.
                    messageSettingActivity2.handler.removeCallbacks(messageSettingActivity2.sessionThemeCallback);
                    messageSettingActivity2.handler.postDelayed(messageSettingActivity2.sessionThemeCallback, 5L);
                    return;
                } else {
                    return;
                }
            default:
                SocialCommentNotifyActivity socialCommentNotifyActivity = (SocialCommentNotifyActivity) this.target;
                SocialTopicManager socialTopicManager = socialCommentNotifyActivity.topicManager;
                // Notifications are deleted from the database with an argument of 0.
                SocialCommentDAO.deleteNotify(socialTopicManager.contentResolver, 0L);
                List list = socialTopicManager.pendingTopics;
                // The in-memory pending list is cleared, and the refresh broadcast sent, only when
                // the list exists.
                if (list != null) {
                    list.clear();
                    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_COMMENT_NOTIFY_LIST", 1048581, null);
                }
                // The adapter list and the footer are cleared only when the screen is not in local
                // mode.
                if (!socialCommentNotifyActivity.isLocalMode) {
                    List list2 = (List) socialCommentNotifyActivity.adapter.source;
                    if (list2 != null) {
                        list2.clear();
                    }
                    // The footer is removed only if the list has one, so a repeated clear does not
                    // try to remove it twice.
                    if (socialCommentNotifyActivity.listView.getFooterViewsCount() > 0) {
                        socialCommentNotifyActivity.listView.removeFooterView(socialCommentNotifyActivity.footerView);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Ignores caseId and always acts on ReplyTopicOrCommentActivity.
     */
    @Override
    public final void onCancel() {
        ReplyTopicOrCommentActivity replyTopicOrCommentActivity = (ReplyTopicOrCommentActivity) this.target;
        // When the reply fragment is open, the first cancel closes it and brings the keyboard back
        // for the text field. Only a cancel with the fragment already hidden leads to the delayed
        // reply listener.
        if (replyTopicOrCommentActivity.replyFragment.isVisible()) {
            replyTopicOrCommentActivity.hideFragment(replyTopicOrCommentActivity.replyFragment);
            replyTopicOrCommentActivity.inputMethodManager.showSoftInput(replyTopicOrCommentActivity.emoticonFragment.editText, 0);
            return;
        }
        if (replyTopicOrCommentActivity.inputMethodManager.isActive()) {
            replyTopicOrCommentActivity.inputMethodManager.hideSoftInputFromWindow(replyTopicOrCommentActivity.emoticonFragment.editText.getWindowToken(), 0);
        }
        // The listener runs 100 ms after the keyboard is hidden rather than at once.
        replyTopicOrCommentActivity.handler.postDelayed(replyTopicOrCommentActivity.replyListener, 100L);
    }

    @Override
    public final void onClearText() {
        // Does nothing unless the reply fragment is visible; the text itself is not touched here.
        if (((ReplyTopicOrCommentActivity) this.target).replyFragment.isVisible()) {
            ((ReplyTopicOrCommentActivity) this.target).hideFragment(((ReplyTopicOrCommentActivity) this.target).replyFragment);
            ((ReplyTopicOrCommentActivity) this.target).inputMethodManager.showSoftInput(((ReplyTopicOrCommentActivity) this.target).emoticonFragment.editText, 0);
        }
    }

    @Override
    public final void onSend() {
        ReplyTopicOrCommentActivity replyTopicOrCommentActivity = (ReplyTopicOrCommentActivity) this.target;
        // Null, empty or whitespace-only text sends nothing and leaves the screen open.
        if (replyTopicOrCommentActivity.emoticonFragment.editText.getText() == null || TextUtils.isEmpty(replyTopicOrCommentActivity.emoticonFragment.editText.getText().toString().trim())) {
            return;
        }
        // If either id is 0, the text goes out as a reply to the topic with -1 for both the
        // comment and the user. For example, commentId 42 with repliedUserId 0 is still sent as a
        // topic reply.
        if (replyTopicOrCommentActivity.repliedUserId == 0 || replyTopicOrCommentActivity.commentId == 0) {
            SocialTopicManager socialTopicManager = RcsAppContext.instance.getSocialContentManager();
            String text = replyTopicOrCommentActivity.emoticonFragment.editText.getText().toString();
            socialTopicManager.getClass();
            SocialTopicManager.sendTopicRequest(replyTopicOrCommentActivity.topicId, -1L, -1L, text);
        } else {
            SocialTopicManager socialTopicManager2 = RcsAppContext.instance.getSocialContentManager();
            String text2 = replyTopicOrCommentActivity.emoticonFragment.editText.getText().toString();
            socialTopicManager2.getClass();
            SocialTopicManager.sendTopicRequest(replyTopicOrCommentActivity.topicId, replyTopicOrCommentActivity.commentId, replyTopicOrCommentActivity.repliedUserId, text2);

        }
        // The screen closes right after the request is handed off, without waiting for a reply.
        replyTopicOrCommentActivity.finish();
    }

    /**
     * The given builder is ignored; menus are always built fresh by getMenuAdapter.
     */
    @Override
    public final void setMenuAdapter(MenuBuilder menuBuilder) {
    }

    @Override
    public final void onIndexSelected(int i) {
        // Case 9 serves the favourite image preview, case 10 the favourite file preview, and
        // default the profile photo picker during registration.
        switch (this.caseId) {
            case 9:
                if (i == 1) {
                    FavoriteImagesPreviewActivity favoriteImagesPreviewActivity = (FavoriteImagesPreviewActivity) this.target;
                    // Index 1 opens the contact picker for a result with request code 0.
                    favoriteImagesPreviewActivity.launchActivityForResult(favoriteImagesPreviewActivity.selectContact(favoriteImagesPreviewActivity), 0);
                    return;
                } else if (i == 2) {
                    FavoriteImagesPreviewActivity favoriteImagesPreviewActivity2 = (FavoriteImagesPreviewActivity) this.target;
                    // The image directory is created first. The current message's thumbnail file
                    // is then saved into the album directory together with its original path, and
                    // a toast reports the outcome.
                    FileUtils.ensureDirectory(PathUtils.getPath(favoriteImagesPreviewActivity2.getBaseContext(), Directory.DIR_IMAGE));
                    String thumbPath = favoriteImagesPreviewActivity2.imageAdapter.getMessage(favoriteImagesPreviewActivity2.currentIndex).thumbPath;
                    ToastUtils.showSaveResult(favoriteImagesPreviewActivity2, FileUtils.saveImage(favoriteImagesPreviewActivity2, new File(thumbPath), PathUtils.getPath(favoriteImagesPreviewActivity2.getBaseContext(), Directory.DIR_ALBUM_IMAGE), favoriteImagesPreviewActivity2.imageAdapter.getMessage(favoriteImagesPreviewActivity2.currentIndex).originalPath));
                    return;
                } else if (i == 3) {
                    FavoriteImagesPreviewActivity favoriteImagesPreviewActivity3 = (FavoriteImagesPreviewActivity) this.target;
                    // The favourite is looked up by the current message's key for the active user;
                    // if the lookup finds nothing, the delete does nothing.
                    MessageItemInfo queryFavoriteMsg = FavoriteMsgDAO.get(favoriteImagesPreviewActivity3.getBaseContext(), favoriteImagesPreviewActivity3.imageAdapter.getMessage(favoriteImagesPreviewActivity3.currentIndex).key, RcsAppContext.instance.activeUser.userId);
                    if (queryFavoriteMsg != null) {
                        int i2 = queryFavoriteMsg.type;
                        // A type-2 favourite is deleted locally. A type-1 favourite is marked with
                        // status 3 and a delete request goes to the server. Any other type skips
                        // both, but the delete broadcast is still sent.
                        if (i2 == 2) {
                            FavoriteMsgDAO.delete(favoriteImagesPreviewActivity3.getContentResolver(), queryFavoriteMsg.content);
                        } else if (i2 == 1) {
                            FavoriteMsgDAO.updateStatus(favoriteImagesPreviewActivity3.getContentResolver(), queryFavoriteMsg.content, 3);
                            favoriteImagesPreviewActivity3.messageManager.send(PushNotifyHandler.buildFavoriteDeleteRequest(queryFavoriteMsg.messageId));
                        }
                        Bundle bundle = new Bundle();
                        bundle.putLong("KEY", queryFavoriteMsg.messageId);
                        bundle.putString("message_id", queryFavoriteMsg.content);
                        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_FAVORITE_MSG_DELETE", 1048581, bundle);
                        // When this was the only image, the screen simply closes instead of
                        // removing the page.
                        if (favoriteImagesPreviewActivity3.imageAdapter.getCount() == 1) {
                            favoriteImagesPreviewActivity3.finish();
                            return;
                        }
                        PhotoPagerAdapter photoPagerAdapter = favoriteImagesPreviewActivity3.imageAdapter;
                        int i3 = favoriteImagesPreviewActivity3.currentIndex;
                        Object item = photoPagerAdapter.views.get(i3);
                        // If the adapter holds no view for the current index, the message stays in
                        // the adapter even though the favourite was already deleted and broadcast.
                        if (item != null) {
                            favoriteImagesPreviewActivity3.imageAdapter.destroyItem(favoriteImagesPreviewActivity3.pager, favoriteImagesPreviewActivity3.currentIndex, item);
                            PhotoPagerAdapter photoPagerAdapter2 = favoriteImagesPreviewActivity3.imageAdapter;
                            photoPagerAdapter2.messages.remove(favoriteImagesPreviewActivity3.currentIndex);
                            favoriteImagesPreviewActivity3.imageAdapter.notifyDataSetChanged();
                            ViewPager viewPager = favoriteImagesPreviewActivity3.pager;
                            int i4 = favoriteImagesPreviewActivity3.currentIndex;
                            // Moves to the previous page, or stays at 0; for example, deleting
                            // index 3 shows index 2, and deleting index 0 shows the new first
                            // item.
                            viewPager.setCurrentItem(i4 != 0 ? i4 - 1 : 0);
                            return;
                        }
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 10:
                if (i == 1) {
                    MessageFilePreviewActivity messageFilePreviewActivity = (MessageFilePreviewActivity) this.target;
                    messageFilePreviewActivity.launchActivityForResult(messageFilePreviewActivity.selectContact(messageFilePreviewActivity), 0);
                    return;
                } else if (i == 2) {
                    MessageFilePreviewActivity messageFilePreviewActivity2 = (MessageFilePreviewActivity) this.target;
                    String filePath = messageFilePreviewActivity2.message.getFilePath();
                    // Index 2 hands the file to the media scanner instead of copying it, unlike
                    // the image case.
                    FileUtils.scanMediaFile(messageFilePreviewActivity2, new File(filePath));
                    return;
                } else if (i == 3) {
                    MessageFilePreviewActivity messageFilePreviewActivity3 = (MessageFilePreviewActivity) this.target;
                    int i5 = messageFilePreviewActivity3.favoriteItem.type;
                    // Same type rules as the image preview, but the request goes through the main
                    // listener. The screen always closes afterwards, even for other types.
                    if (i5 == 2) {
                        FavoriteMsgDAO.delete(messageFilePreviewActivity3.getContentResolver(), messageFilePreviewActivity3.favoriteItem.content);
                    } else if (i5 == 1) {
                        FavoriteMsgDAO.updateStatus(messageFilePreviewActivity3.getContentResolver(), messageFilePreviewActivity3.favoriteItem.content, 3);
                        RcsAppContext.instance.getMainListener().send(PushNotifyHandler.buildFavoriteDeleteRequest(messageFilePreviewActivity3.favoriteItem.messageId));
                    }
                    Bundle bundle2 = new Bundle();
                    bundle2.putLong("KEY", messageFilePreviewActivity3.favoriteItem.messageId);
                    bundle2.putString("message_id", messageFilePreviewActivity3.favoriteItem.content);
                    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_FAVORITE_MSG_DELETE", 1048581, bundle2);
                    messageFilePreviewActivity3.finish();
                    return;
                } else {
                    return;
                }
            default:
                // Index 0 takes a photo, index 1 picks an image, index 2 sends a request; other
                // indexes do nothing.
                if (i == 0) {
                    RegisterFirstSetNameActivity registerFirstSetNameActivity = (RegisterFirstSetNameActivity) this.target;
                    // Without camera permission, only a permission request is made; the camera
                    // does not open in this same call.
                    if (!PermissionUtils.hasCameraPermission(registerFirstSetNameActivity)) {
                        PermissionUtils.requestCameraPermission(registerFirstSetNameActivity);
                        return;
                    }
                    String externalStorageState = Environment.getExternalStorageState();
                    // Compares against the "mounted" state string; any other storage state shows a
                    // toast instead of opening the camera.
                    if (!externalStorageState.equals("mounted")) {
                        ToastUtils.showShort(R.string.general_sdcard_not_exist, registerFirstSetNameActivity);
                        return;
                    } else {
                        registerFirstSetNameActivity.launchCamera();
                        return;
                    }
                }
                if (i == 1) {
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.putExtra("android.intent.extra.videoQuality", 1);
                    intent.setType("image/*");
                    RegisterFirstSetNameActivity registerFirstSetNameActivity2 = (RegisterFirstSetNameActivity) this.target;
                    // The picker result comes back under request code 11.
                    registerFirstSetNameActivity2.launchActivityForResult(intent, 11);
                    RcsAppContext rcsAppContext = RcsAppContext.instance;
                    // Falls back to an empty string when the app context or the active user is
                    // missing, and an empty number skips the analytics write.
                    String str = rcsAppContext != null && rcsAppContext.getActiveUser() != null ? RcsAppContext.instance.activeUser.mobileNum : "";
                    if (!TextUtils.isEmpty(str)) {
                        BuriedPointDAO.updateBuriedPoint(registerFirstSetNameActivity2.getContentResolver(), str, 100L, 108L, 1002L, 1001081002L, 0, 1L);
                        return;
                    }
                    return;
                } else if (i == 2) {
                    RegisterFirstSetNameActivity registerFirstSetNameActivity3 = (RegisterFirstSetNameActivity) this.target;
                    registerFirstSetNameActivity3.showProgressDialog();
                    // Shows a progress dialog and then sends a request built with command 17 and
                    // argument 1.
                    RcsAppContext.instance.getMainListener().send(androidx.appcompat.app.CinRequestHandler.createRequest(17L, (byte) 1));
                    return;
                } else {
                    return;
                }
        }
    }
}
