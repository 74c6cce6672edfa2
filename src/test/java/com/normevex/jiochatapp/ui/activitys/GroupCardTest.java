package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.RcsAppContext;
import app.socket.SocketConnection;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import app.contacts.ContactsFragment;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.GroupMappingDAO;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.chat.GroupChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.ImageMessagePreviewActivity;
import com.normevex.jiochatapp.ui.activitys.contact.BlockedUsersTest;
import com.normevex.jiochatapp.ui.activitys.contact.ContactQRCodeEncodeActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupAdminTransferContactPickerActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupCardActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupCardForQRActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupInviteViaLinkActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupPortraitActivity;
import com.normevex.jiochatapp.ui.fragments.chat.ChatPictureHistoryFragment;

import codec.Base64Util;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The group card (the group's info screen, opened from its chat): its members, adding and removing
 * one, and its other rows, the server's answers driven in at the core's connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class GroupCardTest {

    private final ChatScreenTest chats = new ChatScreenTest();
    private SocketConnection socket;
    private GroupChatActivity chat;
    private static final long RAVI = 919800000002L;

    @After
    public void close() {
        if (socket != null && socket.transactions != null) {
            socket.transactions.close();
        }
        chats.closeMain();
        // every receiver the test's app, core and screens put on the process-wide broadcast stays registered (nothing
        // unregisters them): left, each earlier test's would also act on the next tests' group notices and requests
        LocalBroadcastManager broadcast = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        for (Object receiver : ((Map) ReflectionHelpers.getField(broadcast, "mReceivers")).keySet().toArray()) {
            broadcast.unregisterReceiver((BroadcastReceiver) receiver);
        }
    }

    /** Signed in, in the group the user made, its chat opened from the chats tab, then its card. */
    private GroupCardActivity openCard() throws Exception {
        chats.signIn();
        socket = ChatScreenTest.connectCore();
        GroupChatTest.groupWithAText(chats, ChatScreenTest.SELF);
        // the member is a known contact once the contact cache has read the stored contacts
        RcsAppContext.instance.getSessionManager().reloadContacts();
        BlockedUsersTest.settle();
        chat = GroupChatTest.openFromChatsTab(chats);
        return cardOf(chat);
    }

    /** The group's card, as the chat's group info item opens it. */
    private static GroupCardActivity cardOf(GroupChatActivity chat) {
        shadowOf(chat).clearNextStartedActivities();
        CreateGroupTest.press(chat.navBarLayout, R.id.RcsMenu_GroupChat_GroupInfo);
        ShadowActivity.IntentForResult open = shadowOf(chat).getNextStartedActivityForResult();
        GroupCardActivity card = Robolectric.buildActivity(GroupCardActivity.class, open.intent).setup().get();
        shadowOf(card).clearNextStartedActivities();
        return card;
    }

    /** The user ids of the card's member cells, in order (the add and remove tiles included). */
    public static List<Long> cells(GroupCardActivity card) {
        List<Long> ids = new ArrayList<>();
        for (Object contact : card.membersFragment.memberAdapter.contacts) {
            ids.add(((TContact) contact).getUserId());
        }
        return ids;
    }

    /** Taps the member grid's cell of the user id given, as a user taps it. */
    private static void tap(GroupCardActivity card, long userId) {
        GridView grid = card.membersFragment.memberGrid;
        ListAdapter shown = grid.getAdapter();
        for (int i = 0; i < shown.getCount(); i++) {
            if (shown.getItem(i) instanceof TContact && ((TContact) shown.getItem(i)).getUserId() == userId) {
                grid.performItemClick(shown.getView(i, null, grid), i, shown.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no cell for " + userId);
    }

    /** A group chat read from the store (as the chats tab loads it) knows its group, and so does its card. */
    @Test
    public void aGroupChatOpenedFromItsStoredSessionIsTitledAndItsCardListsTheMembers() throws Exception {
        GroupCardActivity card = openCard();

        assertEquals("Trip", ((TextView) chat.navBarLayout.findViewById(2131364460)).getText().toString());
        assertEquals("Trip", card.nameView.getText().toString());
        // the group's portrait and name head the card, above its settings rows
        assertSame(card.membersFragment.addMemberHeaderView, card.membersFragment.memberGrid.headerViewInfos.get(0).view);
        // the user first, the member, then the add tile and the creator's remove tile
        List<Long> cells = cells(card);
        assertEquals(ChatScreenTest.SELF, (long) cells.get(0));
        assertTrue(cells.toString(), cells.contains(ChatScreenTest.PEER));
        assertEquals(Arrays.asList(-10000001L, -10000002L), cells.subList(cells.size() - 2, cells.size()));
    }

    /** The add tile opens the contact picker; the contact picked goes to the server (method 16 event 2) and joins the grid. */
    @Test
    public void aContactPickedFromTheAddTileJoinsTheGroupOnTheServersAnswer() throws Exception {
        GroupCardActivity card = openCard();
        BlockedUsersTest.syncedAppUser(11L, "Ravi", "+919800000002", RAVI);
        tap(card, -10000001L);
        ShadowActivity.IntentForResult pick = shadowOf(card).getNextStartedActivityForResult();
        assertNotNull("the add tile opened nothing", pick);
        assertEquals(CreateGroupSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(GroupChatTest.GROUP, pick.intent.getLongExtra("group_id_no_select", 0L));

        CreateGroupSelectorActivity selector = Robolectric.buildActivity(CreateGroupSelectorActivity.class, pick.intent).setup().get();
        ContactsFragment contacts = (ContactsFragment) selector.tabFragments[0];
        ChatScreenTest.idleUntil(() -> contacts.friendsAdapter != null && contacts.friendsAdapter.getCount() > 0);
        for (int i = 0; i < contacts.friendsAdapter.getCount(); i++) {
            View row = contacts.friendsAdapter.getView(i, null, contacts.listView);
            if (row.getTag() instanceof ContactItemViewModel && ((ContactItemViewModel) row.getTag()).id == RAVI) {
                row.performClick();
                // once: an earlier test of the class stored Ravi's phone book row again, so the list
                // can show him twice, and a second tap on the same contact takes him out again
                break;
            }
        }
        CreateGroupTest.press(selector.navBarLayout, 2131364232);
        shadowOf(card).receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        CinRequest invite = ChannelsTabTest.serverGets(socket, 16, 2);
        assertEquals(GroupChatTest.GROUP, invite.getHeader((byte) 2).getInt64());
        assertEquals(RAVI, CinMessageReader.parse(invite.getBody().getValue()).getHeader((byte) 1).getInt64());
        CreateGroupTest.serverReplies(socket, invite, (byte) -128);
        ChatScreenTest.idleUntil(() -> cells(card).contains(RAVI));

        assertEquals(Arrays.asList(RAVI, -10000001L, -10000002L), cells(card).subList(cells(card).size() - 3, cells(card).size()));
        assertTrue(GroupMappingDAO.getGroupMemberUserId(card.getContentResolver(), GroupChatTest.GROUP).contains(RAVI));
    }

    /** The remove tile's delete mode: a member's remove mark, confirmed, goes to the server (method 16 event 3). */
    @Test
    public void aMemberRemovedInDeleteModeLeavesTheGridOnTheServersAnswer() throws Exception {
        GroupCardActivity card = openCard();
        tap(card, -10000002L);
        assertEquals(1, card.membersFragment.memberAdapter.mode);
        int row = cells(card).indexOf(ChatScreenTest.PEER);
        View cell = card.membersFragment.memberAdapter.getView(row, null, card.membersFragment.memberGrid);
        cell.findViewById(2131363164).performClick();
        // the confirmation names the member
        assertEquals("Remove Asha from the group?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        CinRequest kick = ChannelsTabTest.serverGets(socket, 16, 3);
        assertEquals(GroupChatTest.GROUP, kick.getHeader((byte) 2).getInt64());
        assertEquals(ChatScreenTest.PEER, CinMessageReader.parse(kick.getBody().getValue()).getHeader((byte) 1).getInt64());
        CreateGroupTest.serverReplies(socket, kick, (byte) -128);
        ChatScreenTest.idleUntil(() -> !cells(card).contains(ChatScreenTest.PEER));

        assertFalse(cells(card).contains(ChatScreenTest.PEER));
        assertFalse(GroupMappingDAO.getGroupMemberUserId(card.getContentResolver(), GroupChatTest.GROUP).contains(ChatScreenTest.PEER));
    }

    /** The notifications row's choice goes to the server (method 16 event 6); its answer sets the row. */
    @Test
    public void aNotificationChoiceIsSetOnTheServersAnswer() throws Exception {
        GroupCardActivity card = openCard();
        card.notifyRow.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        CinRequest set = ChannelsTabTest.serverGets(socket, 16, 6);
        assertEquals(GroupChatTest.GROUP, set.getHeader((byte) 2).getInt64());
        assertEquals(2L, set.getHeader((byte) 7).getInt64());
        CreateGroupTest.serverReplies(socket, set, (byte) -128);
        ChatScreenTest.idleUntil(() -> card.getString(2131952528).equals(card.notifyLabel.getText().toString()));

        assertEquals(card.getString(2131952528), card.notifyLabel.getText().toString());
        assertEquals(2, GroupDAO.getGroup(card.getContentResolver(), GroupChatTest.GROUP).msgType);
    }

    /** The QR row shows the group's code after the QR address: the group and the user (and the user's name). */
    @Test
    public void theQrRowShowsTheGroupsCode() throws Exception {
        GroupCardActivity card = openCard();
        RcsAppContext.instance.getSettingsManager().getSettings().setString("BASE_QR_URL", "https://qr.example/");
        card.qrCodeRow.performClick();

        Intent qr = shadowOf(card).getNextStartedActivity();
        assertEquals(ContactQRCodeEncodeActivity.class.getName(), qr.getComponent().getClassName());
        String data = qr.getStringExtra("ENCODE_DATA");
        assertTrue(data, data.startsWith("https://qr.example/"));
        CinMessage code = CinMessageReader.parse(Base64Util.decode(data.substring("https://qr.example/".length())));
        assertEquals(GroupChatTest.GROUP, code.getHeader((byte) 1).getInt64());
        assertEquals(ChatScreenTest.SELF, code.getHeader((byte) 2).getInt64());
    }

    /** The pin switch pins the group's chat. */
    @Test
    public void thePinSwitchPinsTheGroupsChat() throws Exception {
        GroupCardActivity card = openCard();
        card.topToggle.performClick();

        assertTrue(card.topToggle.isChecked());
        assertTrue(card.session.isTop());
    }
    /** The creator's add rights row: all members may add, sent to the server (method 16 event 1); its answer sets the row and tells the chat. */
    @Test
    public void allMembersMayAddOnceTheServerAgrees() throws Exception {
        GroupCardActivity card = openCard();
        card.moreLayout.performClick();
        card.actionDialog.findViewById(2131361914).performClick();

        CinRequest rights = ChannelsTabTest.serverGets(socket, 16, 1);
        assertEquals(GroupChatTest.GROUP, rights.getHeader((byte) 2).getInt64());
        assertEquals(1L, rights.getHeader((byte) -11).getInt64());
        CreateGroupTest.serverReplies(socket, rights, (byte) -128);
        ChatScreenTest.idleUntil(() -> card.getString(2131951710).equals(card.rightsText.getText().toString()));

        assertEquals(card.getString(2131951710), card.rightsText.getText().toString());
        assertEquals(1, GroupDAO.getGroup(card.getContentResolver(), GroupChatTest.GROUP).addMemberRights);
        // the local tip about the change, last in the group's chat
        ChatScreenTest.idleUntil(() -> ChatScreenTest.contents(chat.messageItems).contains(card.getString(2131951711)));
        assertTrue(ChatScreenTest.contents(chat.messageItems).contains(card.getString(2131951711)));
    }

    /** Clear history, confirmed, goes to the server (method 2 event 5); its answer deletes the chat's messages. */
    @Test
    public void theChatsHistoryIsClearedOnTheServersAnswer() throws Exception {
        GroupCardActivity card = openCard();
        String hello = ((MessageBase) chat.messageItems.get(chat.messageItems.size() - 1)).getMessageId();
        card.clearHistoryRow.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        CinRequest clear = ChannelsTabTest.serverGets(socket, 2, 5);
        assertEquals(GroupChatTest.GROUP, clear.getHeader((byte) 2).getInt64());
        CreateGroupTest.serverReplies(socket, clear, (byte) -128);
        ChatScreenTest.idleUntil(() -> card.pictureHistoryFragment.isHidden());

        assertFalse(ChatsDAO.findMessageExists(card.getContentResolver(), card.sessionId, hello));
        assertTrue(card.pictureHistoryFragment.isHidden());
    }

    /** The invite row opens the group's invite link screen. */
    @Test
    public void theInviteRowOpensTheGroupsInviteLink() throws Exception {
        GroupCardActivity card = openCard();
        card.inviteRow.performClick();

        Intent invite = shadowOf(card).getNextStartedActivity();
        assertEquals(GroupInviteViaLinkActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(GroupChatTest.GROUP, invite.getLongExtra("group_id", 0L));
    }

    /** A long press on a member's cell puts the creator's grid in delete mode. */
    @Test
    public void aLongPressOnAMemberEntersDeleteMode() throws Exception {
        GroupCardActivity card = openCard();
        GridView grid = card.membersFragment.memberGrid;
        ListAdapter shown = grid.getAdapter();
        for (int i = 0; i < shown.getCount(); i++) {
            if (shown.getItem(i) instanceof TContact && ((TContact) shown.getItem(i)).getUserId() == ChatScreenTest.PEER) {
                grid.getOnItemLongClickListener().onItemLongClick(grid, shown.getView(i, null, grid), i, shown.getItemId(i));
            }
        }

        assertEquals(1, card.membersFragment.memberAdapter.mode);
    }

    /** The group's picture opens the portrait screen for the group, which shows the group's generated picture (it has no photo). */
    @Test
    public void theGroupsPictureOpensItsPortraitScreen() throws Exception {
        GroupCardActivity card = openCard();
        card.avatarView.performClick();

        ShadowActivity.IntentForResult portrait = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(GroupPortraitActivity.class.getName(), portrait.intent.getComponent().getClassName());
        assertEquals(GroupChatTest.GROUP, portrait.intent.getLongExtra("group_id", 0L));
        GroupPortraitActivity screen = Robolectric.buildActivity(GroupPortraitActivity.class, portrait.intent).setup().get();
        assertEquals(View.VISIBLE, screen.placeholderLayout.getVisibility());
    }

    /** A group's card from its QR code: the join the server agrees to opens the group's chat, with no failure toast. */
    @Test
    public void aJoinFromTheGroupsQrCardOpensItsChatOnTheServersAgreement() throws Exception {
        chats.signIn();
        socket = ChatScreenTest.connectCore();
        long group = GroupChatTest.GROUP + 1;
        Intent scanned = new Intent(chats.context, GroupCardForQRActivity.class).putExtra("group_id", group)
                .putExtra("user_id", ChatScreenTest.PEER).putExtra("name", "Hike");
        GroupCardForQRActivity card = Robolectric.buildActivity(GroupCardForQRActivity.class, scanned).setup().get();
        CreateGroupTest.serverReplies(socket, ChannelsTabTest.serverGets(socket, 16, 7), (byte) -128,
                new CinHeader((byte) 23, "Hike"), new CinHeader((byte) 19, 3L));
        ChatScreenTest.idleUntil(() -> "Hike".equals(card.nameView.getText().toString()));

        card.actionButton.performClick();
        CreateGroupTest.serverReplies(socket, ChannelsTabTest.serverGets(socket, 16, 8), (byte) -128);
        ChatScreenTest.idleUntil(card::isFinishing);

        assertEquals(GroupChatActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        assertNotEquals(card.getString(R.string.group_join_fail), ShadowToast.getTextOfLatestToast());
    }

    /** The portrait screen's change menu: its photo entry asks for the camera (not granted here), its album entry opens the gallery. */
    @Test
    public void thePortraitMenusPhotoEntryAsksForTheCameraAndItsAlbumEntryOpensTheGallery() throws Exception {
        GroupCardActivity card = openCard();
        card.avatarView.performClick();
        GroupPortraitActivity screen = Robolectric.buildActivity(GroupPortraitActivity.class,
                shadowOf(card).getNextStartedActivityForResult().intent).setup().get();

        portraitMenuPick(screen, 0, "Take photo");
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        portraitMenuPick(screen, 1, "Choose from gallery");
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    }

    /** Opens the portrait screen's change menu from its nav bar and taps its entry at the position, which bears the label. */
    private static void portraitMenuPick(GroupPortraitActivity screen, int position, String label) {
        CreateGroupTest.press(screen.navBarLayout, 2131364236);
        GridView menu = screen.actionSheet.gridView;
        View entry = menu.getAdapter().getView(position, null, menu);
        assertEquals(label, ((TextView) entry.findViewById(R.id.share_lab)).getText().toString());
        entry.performClick();
    }

    /**
     * The card's shared media row: the chat's pictures as thumbnails (newest first; a chat with one
     * picture shows it), and the row opens the chat's pictures in the image preview.
     */
    @Test
    public void theMediaRowShowsTheChatsPictureAndOpensThePreview() throws Exception {
        openCard().finish();
        File picture = new File(PathUtils.getDirectoryPath(chats.context, Directory.DIR_ALBUM_IMAGE), "lake.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // a picture in the chat, as a file shared into it is stored (BaseChatActivity.handleIntent)
        RcsAppContext.instance.getChatMessageManager().createAndSaveMessage(null, chat.session, 2, null, picture.getPath(), picture.getPath(), false, null, null);

        GroupCardActivity card = cardOf(chat);
        ChatPictureHistoryFragment media = card.pictureHistoryFragment;
        assertTrue(media.isAdded());
        assertEquals(View.VISIBLE, media.thumbView1.getVisibility());
        assertNotNull(((BitmapDrawable) media.thumbView1.getDrawable()).getBitmap());
        assertEquals(View.GONE, media.thumbView2.getVisibility());

        media.getView().findViewById(R.id.back_Layout).performClick();
        Intent preview = shadowOf(card).getNextStartedActivity();
        assertEquals(ImageMessagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(chat.session.getSessionId(), preview.getStringExtra("session_id"));
    }

    /**
     * The member picked for the creator's quit is made admin on the server's answer (method 16
     * event 34); the quit then goes to the server (16/3), and on its answer the card closes as
     * quit and so does the group's chat.
     */
    @Test
    public void theCreatorsQuitHandsTheGroupToThePickedMemberThenLeavesIt() throws Exception {
        GroupCardActivity card = openCard();
        GroupAdminTransferContactPickerActivity picker = quitsPicker(card);
        for (int i = 0; i < picker.adapter.getCount(); i++) {
            View row = picker.adapter.getView(i, null, picker.listView);
            if (row.getTag() instanceof ContactItemViewModel && ((ContactItemViewModel) row.getTag()).id == RAVI) {
                row.performClick();
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        CinRequest hand = ChannelsTabTest.serverGets(socket, 16, 34);
        assertEquals(GroupChatTest.GROUP, hand.getHeader((byte) 2).getInt64());
        assertEquals(RAVI, hand.getHeader((byte) 22).getInt64());
        // the answer carries the group's new version
        CreateGroupTest.serverReplies(socket, hand, (byte) -128, new CinHeader((byte) 21, 2L));
        CinRequest quit = ChannelsTabTest.serverGets(socket, 16, 3);
        assertEquals(RAVI, GroupDAO.getGroup(card.getContentResolver(), GroupChatTest.GROUP).creatorId);
        assertEquals(GroupChatTest.GROUP, quit.getHeader((byte) 2).getInt64());
        CreateGroupTest.serverReplies(socket, quit, (byte) -128);
        ChatScreenTest.idleUntil(() -> picker.isFinishing() && card.isFinishing() && chat.isFinishing());

        assertTrue(shadowOf(picker).getResultIntent().getBooleanExtra("result_boolean", false));
        assertTrue(card.isFinishing());
        assertTrue(shadowOf(card).getResultIntent().getBooleanExtra("result_boolean", false));
        assertTrue(chat.isFinishing());
        assertNull(GroupDAO.getGroup(card.getContentResolver(), GroupChatTest.GROUP));
    }
    /** The creator's quit asks for the next admin: the picker of the members, Ravi among them. */
    private static GroupAdminTransferContactPickerActivity quitsPicker(GroupCardActivity card) throws Exception {
        // a member from the phone book (the picker finds the picked member by its contact id)
        BlockedUsersTest.syncedAppUser(11L, "Ravi", "+919800000002", RAVI);
        GroupMappingDAO.insert(card.getContentResolver(), GroupChatTest.GROUP, RAVI);
        card.quitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ShadowActivity.IntentForResult transfer = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(GroupAdminTransferContactPickerActivity.class.getName(), transfer.intent.getComponent().getClassName());
        return Robolectric.buildActivity(GroupAdminTransferContactPickerActivity.class, transfer.intent).setup().get();
    }

    /** The admin picker's search: a text that finds no member lists none; the field cleared lists the members again. */
    @Test
    public void theAdminPickersSearchClearedListsTheMembersAgain() throws Exception {
        GroupAdminTransferContactPickerActivity picker = quitsPicker(openCard());
        int members = picker.adapter.getCount();
        assertTrue(members > 0);

        picker.searchView.editText.setText("zz");
        CallsTabTest.await(() -> picker.adapter.getCount() == 0);
        assertEquals(0, picker.adapter.getCount());
        picker.searchView.clearButton.performClick();
        CallsTabTest.await(() -> picker.adapter.getCount() == members);
        assertEquals("the cleared search lists no member", members, picker.adapter.getCount());
    }
}
