package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.socket.SocketConnection;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.core.worker.JioMoneyWorkerTest;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.GroupMappingDAO;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.contact.BlockedUsersTest;
import com.normevex.jiochatapp.ui.activitys.contact.TextElementEditActivity;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.normevex.jiochatapp.synodex.ui.CreateVideoRoomActivity;
import com.normevex.jiochatapp.synodex.ui.ErrorActivity;
import com.normevex.jiochatapp.synodex.ui.JoinRoomEmptyActivity;
import com.normevex.jiochatapp.synodex.ui.RoomAdminRightsActivity;
import com.normevex.jiochatapp.synodex.ui.RoomInformationActivity;
import com.normevex.jiochatapp.synodex.ui.VideoRoomEligibilityCheckActivity;
import com.normevex.jiochatapp.synodex.ui.VideoRoomOverlapMemberFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import room.session.RoomController;

/**
 * The calls tab's video rooms: the user's rooms shown as cards after the new-room card; the app
 * asks the server who is in the rooms in view, and the members the server names show as online.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class VideoRoomsListTest {

    private SocketConnection socket;
    private MainActivity main;

    /** The room screens a test opened: destroyed after it, as the app destroys a finished screen (they listen to the process-wide room controller). */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @After
    public void close() {
        if (socket != null) {
            socket.transactions.close();
        }
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
        // the room layer stops hearing the process-wide broadcasts (as IncomingCallTest's): an earlier test's
        // would post its own room notification, with its online members, over the next test's
        RcsAppContext.instance.getBroadcast().unregisterReceiver(RcsAppContext.instance.getCallManager().receiver);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** A room as the core stores it when the server confirms its creation (SyncPacketHandler, room event 21). */
    private static void room(long creatorId, long roomId, String name, Long... members) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        RCSGroup group = new RCSGroup();
        group.groupId = roomId;
        group.groupName = name;
        group.groupMaxCount = 8;
        group.creatorId = creatorId;
        group.msgType = 1;
        group.groupType = 1;
        group.setMemberIds(new ArrayList<>(Arrays.asList(members)));
        GroupDAO.insert(resolver, group);
        GroupMappingDAO.insertBatchMessage(resolver, roomId, 1001L, Arrays.asList(members));
    }

    /** The next room request (method 28, this event) the core put on its connection; others pass by. */
    private CinRequest serverGets(long event) {
        return ChannelsTabTest.serverGets(socket, 28, event);
    }

    /** The server's reply, decoded and dispatched as the connection's reader does. */
    private void serverReplies(CinRequest request, CinMessage... records) throws Exception {
        CinResponse reply = new CinResponse(request, (byte) -128);
        for (CinMessage record : records) {
            reply.addBody(record.toBytes());
        }
        arrives(reply);
    }

    private void arrives(CinResponse reply) throws Exception {
        ChatEventsTest.serverSends(socket, reply);
    }

    /** A room's online members in the server's reply: "<userId>_<name in the room>". */
    private static CinMessage online(long roomId, String... members) {
        CinMessage record = new CinMessage((byte) 1);
        record.addHeader(new CinHeader((byte) 19, roomId));
        for (String member : members) {
            record.addHeader(new CinHeader((byte) 23, member));
        }
        return record;
    }

    private static View card(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A card's avatar slots (RoomListAdapter's four, by number). */
    private static View avatar(RecyclerView list, int position, int slot) {
        return card(list, position).findViewById(new int[] {2131364176, 2131364179, 2131364182, 2131364185}[slot]);
    }

    /**
     * Signed in with three rooms stored (the user made the first two), the core logged on; the main screen's calls tab with its
     * row of rooms laid out.
     */
    private RecyclerView roomsTab() {
        CallsTabTest.signedIn();
        AppContextHolder.instance.activeUser = RcsAppContext.instance.activeUser;
        socket = JioMoneyWorkerTest.logOn();
        room(1001L, 501L, "Family", 2002L, 2003L);
        room(1001L, 502L, "Friends", 2004L);
        // a room another member made
        room(2005L, 503L, "Office", 2005L);

        main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        CallsTabTest.idle(10);
        main.tabLayout.getTabAt(MainActivity.CALLS_TAB).select();
        VideoRoomOverlapMemberFragment rooms = main.callsFragment.roomMembersFragment;
        CallsTabTest.await(() -> rooms.roomAdapter != null && rooms.roomAdapter.getItemCount() == 4);
        RecyclerView list = rooms.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 600);
        return list;
    }

    private static final String[] CONTACTS = {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

    /** The rooms tab of a user with a name who let the app use the contacts (the new-room card), camera, microphone and Bluetooth. */
    private RecyclerView roomsTabOfACaller() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CONTACTS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH_CONNECT");
        RecyclerView list = roomsTab();
        // the user's name, as the self card gives it
        RcsAppContext.instance.getSelfContact().rcsUser.setName("Asha");
        return list;
    }

    @Test
    public void theRoomsShowInTheCallsTabAndTheMembersTheServerNamesShowOnline() throws Exception {
        RecyclerView list = roomsTab();

        // the new-room card first, then the rooms
        assertEquals(View.VISIBLE, card(list, 0).findViewById(com.galsavik.jioads.R.id.icon).getVisibility());
        assertEquals("Family", ((TextView) card(list, 1).findViewById(R.id.text)).getText().toString());
        assertEquals(View.VISIBLE, avatar(list, 1, 1).getVisibility());
        assertEquals(View.GONE, avatar(list, 1, 2).getVisibility());

        // the rooms in view are asked for their online members, the last one too
        CinRequest asked = serverGets(32L);
        ArrayList<Long> roomIds = new ArrayList<>();
        for (CinHeader field : (ArrayList<CinHeader>) asked.getFields((byte) 19)) {
            roomIds.add(field.getLong());
        }
        assertEquals(Arrays.asList(501L, 502L, 503L), roomIds);
        serverReplies(asked, online(501L, "2003_peer-2003"));
        CallsTabTest.await(() -> avatar(list, 1, 1).getBackground() != null);

        assertNull(avatar(list, 1, 0).getBackground());
        assertNotNull(avatar(list, 1, 1).getBackground());
        assertEquals("peer-2003", RcsAppContext.instance.getCallManager().roomManager.roomMembers
                .getMember(501L, 2003L).getUniqueName());
    }

    @Test
    public void aSearchInTheCallsTabListsTheRoomsByNameWithoutTheNewRoomCard() {
        RecyclerView list = roomsTab();
        VideoRoomOverlapMemberFragment rooms = main.callsFragment.roomMembersFragment;

        // the main screen's search hands a submitted query to the calls tab (MainActivityActionHandler)
        main.searchView.setQuery("fri", false);
        main.callsFragment.onSearchSubmit("fri");
        CallsTabTest.await(() -> rooms.roomAdapter.getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 600);

        assertEquals(1, rooms.roomAdapter.getItemCount());
        assertEquals("Friends", ((TextView) card(list, 0).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void aTappedRoomAsksTheServerToJoinItAndARefusalEndsTheJoin() throws Exception {
        RecyclerView list = roomsTabOfACaller();

        card(list, 1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(JoinRoomEmptyActivity.class.getName(), next.getComponent().getClassName());
        JoinRoomEmptyActivity join = Robolectric.buildActivity(JoinRoomEmptyActivity.class, next).setup().get();
        CinRequest asked = serverGets(23L);
        assertEquals(501L, asked.getHeader((byte) 19).getInt64());
        assertEquals("Asha", asked.getHeader((byte) 23).getString());
        RoomController rooms = RcsAppContext.instance.getCallManager().roomManager;
        assertTrue(rooms.joinPending);

        // the server refuses: the join ends and its screen closes
        arrives(new CinResponse(asked, (byte) -127));
        CallsTabTest.await(join::isFinishing);
        assertTrue(join.isFinishing());
        assertFalse(rooms.joinPending);
    }

    /** The user leaves the join screen while the server has yet to answer and opens the room again: the new screen waits on that join, and the refusal closes it. */
    @Test
    public void aRoomOpenedAgainWhileItsJoinWaitsTakesOverThatJoin() throws Exception {
        RecyclerView list = roomsTabOfACaller();
        card(list, 1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(JoinRoomEmptyActivity.class, next).setup().pause().stop().destroy();
        CinRequest asked = serverGets(23L);

        JoinRoomEmptyActivity again = open(JoinRoomEmptyActivity.class, next);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the join was given up", again.isFinishing());
        arrives(new CinResponse(asked, (byte) -127));
        CallsTabTest.await(again::isFinishing);
        assertTrue(again.isFinishing());
    }

    @Test
    public void aJoinTheServerGrantsEndsOnTheErrorScreenWhenTheRoomServerCantBeReached() throws Exception {
        RecyclerView list = roomsTabOfACaller();
        card(list, 1).performClick();
        JoinRoomEmptyActivity join = open(JoinRoomEmptyActivity.class, shadowOf(main).getNextStartedActivity());

        // the server grants the join: the room's key (hex text) and name, its TURN details and room server
        CinRequest asked = serverGets(23L);
        CinResponse granted = new CinResponse(asked, (byte) -128);
        granted.addHeader(new CinHeader((byte) 18, "0a1b2c3d"));
        granted.addHeader(new CinHeader((byte) 23, "asha-501"));
        for (String detail : new String[] {"turn-user", "turn:turn.chatapp.example:3478", "secret", "wss://rooms.chatapp.example/room"}) {
            granted.addBody(detail.getBytes());
        }
        arrives(granted);

        // the room server (a stand-in) can't be reached: the session ends, the server is told, the error screen shows
        CinRequest ended = serverGets(25L);
        assertEquals(501L, ended.getHeader((byte) 19).getInt64());
        CallsTabTest.await(join::isFinishing);
        assertTrue(join.isFinishing());
        RoomController rooms = RcsAppContext.instance.getCallManager().roomManager;
        assertFalse(rooms.inRoom);
        Intent error = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
        ErrorActivity screen = Robolectric.buildActivity(ErrorActivity.class, error).setup().get();
        assertEquals(main.getString(2131952346), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_single_ok).performClick();
        assertTrue(screen.isFinishing());
    }

    /** Ravi (2006), a known app user. */
    private static void knownAppUser() {
        TContact ravi = new TContact();
        ravi.setUserId(2006L);
        ravi.setPhonebookName("Ravi");
        ((ConcurrentHashMap) RcsAppContext.instance.getSessionManager().contactsByGroupId)
                .put(2006L, new ArrayList<>(Arrays.asList(ravi)));
    }

    /** Ravi as the picker hands him back: his phone book row and his user id. */
    private static ArrayList<ContactItemViewModel> pickedRavi() {
        ContactItemViewModel ravi = new ContactItemViewModel(6L);
        ravi.id = 2006L;
        return new ArrayList<>(Arrays.asList(ravi));
    }

    /** The server's eligibility answer: the user may join a room. */
    private static CinMessage eligible(long userId) {
        CinMessage eligible = new CinMessage((byte) 1);
        eligible.addHeader(new CinHeader((byte) 1, userId));
        eligible.addHeader(new CinHeader((byte) 10, 1L));
        eligible.addHeader(new CinHeader((byte) 22, 0L));
        return eligible;
    }

    @Test
    public void theNewRoomCardCreatesARoomWithTheEligiblePeopleTheUserPicks() throws Exception {
        RecyclerView list = roomsTabOfACaller();
        knownAppUser();

        card(list, 0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoRoomEligibilityCheckActivity.class.getName(), next.getComponent().getClassName());
        VideoRoomEligibilityCheckActivity check = Robolectric.buildActivity(VideoRoomEligibilityCheckActivity.class, next).setup().get();
        // the contact picker opens; Ravi is picked
        Intent picker = shadowOf(check).getNextStartedActivityForResult().intent;
        assertEquals(CreateGroupSelectorActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(check).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("data", pickedRavi()));

        // the server is asked whether Ravi can join a room, and says he can
        CinRequest eligibility = serverGets(22L);
        assertEquals(2006L, eligibility.getHeader((byte) 2).getInt64());
        serverReplies(eligibility, eligible(2006L));
        CallsTabTest.await(check::isFinishing);
        Intent naming = shadowOf(check).getNextStartedActivityForResult().intent;
        assertEquals(CreateVideoRoomActivity.class.getName(), naming.getComponent().getClassName());

        // the room is named and created
        CreateVideoRoomActivity create = Robolectric.buildActivity(CreateVideoRoomActivity.class, naming).setup().get();
        create.nameInput.setText("Cricket");
        ViewGroup items = create.navBar.findViewById(2131363863);
        items.getChildAt(items.getChildCount() - 1).performClick();
        CinRequest creation = serverGets(21L);
        assertEquals("Cricket", creation.getHeader((byte) 23).getString());
        assertEquals(2006L, creation.getHeader((byte) 22).getInt64());
        CinResponse created = new CinResponse(creation, (byte) -128);
        created.addHeader(new CinHeader((byte) 18, 504L));
        created.addHeader(new CinHeader((byte) 19, 8L));
        created.addHeader(new CinHeader((byte) 21, 1L));
        arrives(created);

        // the new room is stored with its member, and its join screen opens
        CallsTabTest.await(create::isFinishing);
        Intent join = shadowOf(create).getNextStartedActivity();
        assertEquals(JoinRoomEmptyActivity.class.getName(), join.getComponent().getClassName());
        RCSGroup room = GroupDAO.getGroup(RuntimeEnvironment.getApplication().getContentResolver(), 504L);
        assertEquals("Cricket", room.groupName);
        assertEquals(1, room.groupType);
    }

    /** Without the contacts, the new-room card asks for them; once granted, the room check opens. */
    @Test
    public void theNewRoomCardAsksForTheContactsAndOnceGrantedOpensTheRoomCheck() throws Exception {
        RecyclerView list = roomsTab();

        card(list, 0).performClick();
        shadowOf(main).getNextStartedActivity();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(CONTACTS, asked.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CONTACTS);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0});
        Intent next = StartTest.awaitNextActivity(main);
        assertNotNull("nothing opened", next);
        assertEquals(VideoRoomEligibilityCheckActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRoomDeletedFromItsMenuIsGoneOnceTheServerAgrees() throws Exception {
        RecyclerView list = roomsTab();
        VideoRoomOverlapMemberFragment rooms = main.callsFragment.roomMembersFragment;

        // the card's long press opens its menu; delete, confirmed
        menuItem(list, 1, 2131362671);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        CinRequest asked = serverGets(54L);
        assertEquals(501L, asked.getHeader((byte) 2).getInt64());
        serverReplies(asked);

        CallsTabTest.await(() -> rooms.roomAdapter.getItemCount() == 3);
        assertNull(GroupDAO.getGroup(RuntimeEnvironment.getApplication().getContentResolver(), 501L));
        assertEquals(3, rooms.roomAdapter.getItemCount());
    }

    /** The card's long press, then one of its menu's items. */
    private void menuItem(RecyclerView list, int position, int item) {
        card(list, position).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(item, 0);
        menu.dismiss();
    }

    @Test
    public void aRoomRenamedFromItsMenuTakesTheNameTheServerAgreesTo() throws Exception {
        RecyclerView list = roomsTab();

        menuItem(list, 1, R.id.rename_room);
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(TextElementEditActivity.class.getName(), edit.getComponent().getClassName());
        TextElementEditActivity editor = Robolectric.buildActivity(TextElementEditActivity.class, edit).setup().get();
        editor.activeEdit.setText("Cousins");
        ViewGroup items = editor.navBar.findViewById(2131363863);
        items.getChildAt(items.getChildCount() - 1).performClick();
        CinRequest rename = ChannelsTabTest.serverGets(socket, 16, 1);
        assertEquals(501L, rename.getHeader((byte) 2).getInt64());
        assertEquals("Cousins", rename.getHeader((byte) 23).getString());
        serverReplies(rename);

        CallsTabTest.await(editor::isFinishing);
        assertEquals("Cousins", GroupDAO.getGroup(RuntimeEnvironment.getApplication().getContentResolver(), 501L).groupName);
        CallsTabTest.await(() -> "Cousins".equals(((TextView) card(list, 1).findViewById(R.id.text)).getText().toString()));
        assertEquals("Cousins", ((TextView) card(list, 1).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void aRoomAMemberLeavesFromItsMenuIsGoneOnceTheServerAgrees() throws Exception {
        RecyclerView list = roomsTab();
        VideoRoomOverlapMemberFragment rooms = main.callsFragment.roomMembersFragment;

        // the member's menu: exit, confirmed
        menuItem(list, 3, R.id.exit_room);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        CinRequest asked = serverGets(53L);
        assertEquals(503L, asked.getHeader((byte) 2).getInt64());
        serverReplies(asked);

        CallsTabTest.await(() -> rooms.roomAdapter.getItemCount() == 3);
        assertNull(GroupDAO.getGroup(RuntimeEnvironment.getApplication().getContentResolver(), 503L));
        assertEquals(3, rooms.roomAdapter.getItemCount());
    }

    @Test
    public void theRoomMenusOtherItemsOpenTheirScreensForTheRoom() {
        RecyclerView list = roomsTab();

        // information
        menuItem(list, 1, R.id.information);
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(RoomInformationActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(501L, info.getLongExtra("user_id", 0));
        // add: the eligibility check for this room
        menuItem(list, 1, R.id.add);
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoRoomEligibilityCheckActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(501L, ((RCSGroup) add.getSerializableExtra("content")).groupId);
        // remove member: the room's members to pick several from
        menuItem(list, 1, 2131362670);
        Intent remove = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RoomAdminRightsActivity.class.getName(), remove.getComponent().getClassName());
        assertEquals(501L, remove.getLongExtra("group_id", 0));
        assertTrue(remove.getBooleanExtra("is_show_select_all", false));
    }

    /** The rights screen's row of the member with this user id, tapped as a user taps it. */
    private static void pick(RoomAdminRightsActivity rights, long userId) {
        for (int i = 0; i < rights.adapter.getCount(); i++) {
            View row = rights.adapter.getView(i, null, rights.listView);
            if (row.getTag() instanceof ContactItemViewModel && ((ContactItemViewModel) row.getTag()).id == userId) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row for " + userId);
    }

    @Test
    public void theCreatorLeavesARoomByHandingItToAPickedMemberOnTheServersAnswers() throws Exception {
        RecyclerView list = roomsTab();
        CallsTabTest.loggedOnForCalls();
        BlockedUsersTest.syncedAppUser(13L, "Meena", "+919800000003", 2003L);
        VideoRoomOverlapMemberFragment rooms = main.callsFragment.roomMembersFragment;

        // the creator's exit opens the room's members to hand the room to
        menuItem(list, 1, R.id.exit_room);
        RoomAdminRightsActivity rights = open(RoomAdminRightsActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        pick(rights, 2003L);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        CinRequest transfer = ChannelsTabTest.serverGets(socket, 16, 34);
        assertEquals(501L, transfer.getHeader((byte) 2).getInt64());
        assertEquals(2003L, transfer.getHeader((byte) 22).getInt64());
        CinResponse handed = new CinResponse(transfer, (byte) -128);
        handed.addHeader(new CinHeader((byte) 21, 2L));
        arrives(handed);

        // handed over, the user leaves the room; the server agrees
        CinRequest leave = serverGets(53L);
        assertEquals(501L, leave.getHeader((byte) 2).getInt64());
        serverReplies(leave);
        CallsTabTest.await(rights::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(rights).getResultCode());
        CallsTabTest.await(() -> rooms.roomAdapter.getItemCount() == 3);
        assertNull(GroupDAO.getGroup(RuntimeEnvironment.getApplication().getContentResolver(), 501L));
    }

    @Test
    public void membersPickedInTheRemoveScreenLeaveTheRoomOnTheServersAnswer() throws Exception {
        RecyclerView list = roomsTab();
        BlockedUsersTest.syncedAppUser(12L, "Kiran", "+919800000002", 2002L);
        BlockedUsersTest.syncedAppUser(13L, "Meena", "+919800000003", 2003L);

        menuItem(list, 1, 2131362670);
        RoomAdminRightsActivity rights = open(RoomAdminRightsActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        pick(rights, 2002L);
        CreateGroupTest.press(rights.navBarLayout, R.id.nav_item_delete);
        CinRequest remove = serverGets(53L);
        assertEquals(501L, remove.getHeader((byte) 2).getInt64());
        assertEquals(1, remove.blobs.size());
        serverReplies(remove);

        CallsTabTest.await(rights::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(rights).getResultCode());
        assertEquals(Arrays.asList(2003L), GroupMappingDAO.getGroupMemberUserId(RuntimeEnvironment.getApplication().getContentResolver(), 501L));
        CallsTabTest.await(() -> avatar(list, 1, 1).getVisibility() == View.GONE);
        assertEquals(View.GONE, avatar(list, 1, 1).getVisibility());
    }

    @Test
    public void aMemberRemovedInTheRoomsInformationLeavesItsGridOnTheServersAnswer() throws Exception {
        RecyclerView list = roomsTab();
        BlockedUsersTest.syncedAppUser(12L, "Kiran", "+919800000002", 2002L);
        menuItem(list, 1, R.id.information);
        RoomInformationActivity info = open(RoomInformationActivity.class, shadowOf(main).getNextStartedActivity());

        // the creator's long press on a member, then the member's remove mark, confirmed
        GridView grid = info.membersFragment.memberGrid;
        ListAdapter shown = grid.getAdapter();
        for (int i = 0; i < shown.getCount(); i++) {
            if (shown.getItem(i) instanceof TContact && ((TContact) shown.getItem(i)).getUserId() == 2002L) {
                grid.getOnItemLongClickListener().onItemLongClick(grid, shown.getView(i, null, grid), i, shown.getItemId(i));
                shown.getView(i, null, grid).findViewById(2131363164).performClick();
            }
        }
        // the confirmation names the member
        assertEquals("Remove Kiran from the room?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        CinRequest remove = serverGets(53L);
        assertEquals(501L, remove.getHeader((byte) 2).getInt64());
        assertEquals(1, remove.blobs.size());
        serverReplies(remove);

        CallsTabTest.await(() -> !GroupCardTest.cells(info).contains(2002L));
        assertFalse(GroupCardTest.cells(info).contains(2002L));
        assertEquals(Arrays.asList(2003L), GroupMappingDAO.getGroupMemberUserId(info.getContentResolver(), 501L));
    }

    /** A picked person whose app must be updated first (not eligible, 2 in header 22): the user's text, naming the user, is sent to him. */
    @Test
    public void aPersonWhoMustUpdateForARoomIsSentTheUsersNamedText() throws Exception {
        RecyclerView list = roomsTabOfACaller();
        knownAppUser();
        card(list, 0).performClick();
        VideoRoomEligibilityCheckActivity check = open(VideoRoomEligibilityCheckActivity.class, shadowOf(main).getNextStartedActivity());
        Intent picker = shadowOf(check).getNextStartedActivityForResult().intent;
        shadowOf(check).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("data", pickedRavi()));

        CinMessage mustUpdate = new CinMessage((byte) 1);
        mustUpdate.addHeader(new CinHeader((byte) 1, 2006L));
        mustUpdate.addHeader(new CinHeader((byte) 10, 0L));
        mustUpdate.addHeader(new CinHeader((byte) 22, 2L));
        serverReplies(serverGets(22L), mustUpdate);

        CinMessage text = GroupChatTest.messageSent(socket);
        assertEquals(2006L, text.getHeader((byte) 2).getInt64());
        assertEquals("Asha invited you to a video room; you cannot join video rooms yet https://example.invalid/download",
                RcsAppContext.instance.getGroupMessageManager().getSession(2006L).getLastMessage().getContent());
    }

    @Test
    public void aPersonAddedFromTheRoomsMenuJoinsItOnceEligibleAndTheServerAgrees() throws Exception {
        RecyclerView list = roomsTab();
        knownAppUser();

        // Friends (one member): add, Ravi picked
        menuItem(list, 2, R.id.add);
        VideoRoomEligibilityCheckActivity check = open(VideoRoomEligibilityCheckActivity.class, shadowOf(main).getNextStartedActivity());
        Intent picker = shadowOf(check).getNextStartedActivityForResult().intent;
        shadowOf(check).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("data", pickedRavi()));

        // eligible, Ravi is sent to the room as its new member
        CinRequest eligibility = serverGets(22L);
        serverReplies(eligibility, eligible(2006L));
        CinRequest invite = ChannelsTabTest.serverGets(socket, 16, 2);
        assertEquals(502L, invite.getHeader((byte) 2).getInt64());
        assertEquals(1, invite.blobs.size());
        serverReplies(invite);

        CallsTabTest.await(() -> avatar(list, 2, 1).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList(2004L, 2006L), GroupMappingDAO.getGroupMemberUserId(
                RuntimeEnvironment.getApplication().getContentResolver(), 502L));
        assertEquals(View.VISIBLE, avatar(list, 2, 1).getVisibility());
    }

    @Test
    public void aMemberOnlineInTheRoomIsNotRemovedAndARefusedRemovalKeepsTheMembers() throws Exception {
        RecyclerView list = roomsTab();
        BlockedUsersTest.syncedAppUser(12L, "Kiran", "+919800000002", 2002L);
        BlockedUsersTest.syncedAppUser(13L, "Meena", "+919800000003", 2003L);
        // Kiran is in the room now
        serverReplies(serverGets(32L), online(501L, "2002_peer-2002"));
        RoomController controller = RcsAppContext.instance.getCallManager().roomManager;
        CallsTabTest.await(() -> controller.roomMembers.isOnline(501L, 2002L));

        menuItem(list, 1, 2131362670);
        RoomAdminRightsActivity rights = open(RoomAdminRightsActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        pick(rights, 2002L);
        CreateGroupTest.press(rights.navBarLayout, R.id.nav_item_delete);
        // not sent: the screen says the member is in the room and stays
        assertEquals(main.getString(2131953570), ShadowToast.getTextOfLatestToast());
        assertFalse(rights.isFinishing());

        // Meena instead; the server refuses: the screen closes, both stay members
        pick(rights, 2002L);
        pick(rights, 2003L);
        CreateGroupTest.press(rights.navBarLayout, R.id.nav_item_delete);
        CinRequest remove = serverGets(53L);
        assertEquals(1, remove.blobs.size());
        arrives(new CinResponse(remove, (byte) -127));
        CallsTabTest.await(rights::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(rights).getResultCode());
        assertEquals(Arrays.asList(2002L, 2003L), GroupMappingDAO.getGroupMemberUserId(
                RuntimeEnvironment.getApplication().getContentResolver(), 501L));
    }

    /** Meena (2003) online (1) or gone (0) in the room Family (method 16 event 51: the room in To, the member in 18, the status in 19, her name in the room in 23). */
    private static CinMessage meenaInFamily(long status) {
        CinMessage event = new CinMessage((byte) 16);
        event.addHeader(new CinHeader(502L, CinMessage.TO));
        event.addHeader(new CinHeader(51L, CinMessage.EVENT));
        event.addHeader(new CinHeader((byte) 18, 2003L));
        event.addHeader(new CinHeader((byte) 19, status));
        event.addHeader(new CinHeader((byte) 23, "Meena"));
        return event;
    }

    /** Signed in with the room Family (502) while no screen is open, Meena comes online in it; the notifications once it is posted. */
    private NotificationManager meenaOnlineInFamily() throws Exception {
        CallsTabTest.signedIn();
        AppContextHolder.instance.activeUser = RcsAppContext.instance.activeUser;
        socket = JioMoneyWorkerTest.logOn();
        room(1001L, 502L, "Family", 2002L, 2003L);
        // the call layer, as the start's init makes it
        CallsTabTest.await(() -> RcsAppContext.instance.callManager != null);
        ChatEventsTest.serverSends(socket, meenaInFamily(1L));
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        CallsTabTest.await(() -> shadowOf(notifications).getNotification("502", 201) != null);
        return notifications;
    }

    /**
     * A member of one of the user's rooms comes online in it while no screen is open: the room's
     * notification is posted with the room's name and the member; it goes when she leaves.
     */
    @Test
    public void aMemberComingOnlineInARoomPostsTheRoomsNotificationUntilSheLeaves() throws Exception {
        NotificationManager notifications = meenaOnlineInFamily();
        Notification posted = shadowOf(notifications).getNotification("502", 201);
        assertNotNull("no room notification", posted);
        View shown = posted.contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("Family", ((TextView) shown.findViewById(R.id.titleTxt)).getText().toString());
        assertEquals("Meena", ((TextView) shown.findViewById(R.id.participant1)).getText().toString());

        ChatEventsTest.serverSends(socket, meenaInFamily(0L));
        CallsTabTest.await(() -> shadowOf(notifications).getNotification("502", 201) == null);
        assertNull(shadowOf(notifications).getNotification("502", 201));
    }

    /**
     * The room notification's join, tapped: Android starts its intent (IntentHandleActivity, which
     * hands it on to the main screen); the main screen opens the room's join screen, which asks
     * the server to join the room.
     */
    @Test
    public void theRoomNotificationsJoinAsksTheServerToJoinTheRoom() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH_CONNECT");
        NotificationManager notifications = meenaOnlineInFamily();

        // a registered user (the name screen is done), named on the self card
        RcsAppContext.instance.activeUser.name = "Asha";
        RcsAppContext.instance.getSelfContact().rcsUser.setName("Asha");
        PermissionUtils.getPrefs(RuntimeEnvironment.getApplication()).putString("jc_username", "Asha");
        open(IntentHandleActivity.class, shadowOf(shadowOf(notifications).getNotification("502", 201).contentIntent).getSavedIntent());
        CallsTabTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent handed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), handed.getComponent().getClassName());
        for (int i = 0; i < 25 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull("the tap started the main screen twice", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        main = open(MainActivity.class, handed);
        Intent join = shadowOf(main).getNextStartedActivity();
        assertNotNull("no join screen", join);
        assertEquals(JoinRoomEmptyActivity.class.getName(), join.getComponent().getClassName());
        open(JoinRoomEmptyActivity.class, join);
        // opened from the notification, the join waits its delay
        assertEquals(502L, serverGets(23L).getHeader((byte) 19).getInt64());
    }
}
