package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import app.chat.click.MessageAdapter;
import app.config2.ActiveUser;
import app.contacts.ContactPickerFragment;
import app.contacts.ContactsFragment;
import app.contacts.GroupListFragment;
import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.menu.NavItem;
import app.socket.SocketConnection;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.core.worker.JioMoneyWorkerTest;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.GroupMappingDAO;
import com.normevex.jiochatapp.database.provider.user.DBUserProvider;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.chat.GroupChatActivity;
import com.normevex.jiochatapp.ui.activitys.contact.BlockedUsersTest;
import com.normevex.jiochatapp.ui.activitys.group.CreateGroupActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupCardActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A new group from the chats tab's plus menu: members picked in the group selector, the group
 * named on the create screen, the request handed to the core and sent on its connection, and the
 * server's reply making the group and opening its chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class CreateGroupTest {

    private static final long GROUP = (1L << 48) + 7001L;
    private SocketConnection socket;

    @Before
    public void start() {
        socket = startWithCore(1001L);
        // synced app users, as the contact sync leaves them in the contact cache
        RcsAppContext.instance.getSettingsManager().getPreferences().setBoolean("SYNC_CONTACT_SETTING", true);
        appUser(1L, 919800000002L, "Ravi", "+919800000002");
        appUser(2L, 919800000003L, "Meera", "+919800000003");
        // a blocked app user: the pickers leave it out (ContactsFragment.removeHiddenContacts)
        appUser(3L, 919800000004L, "Kiran", "+919800000004").isBlack = true;
    }

    /**
     * The signed-in start (StartTest.startSignedIn), which builds the self contact from the account,
     * and the core's user database and logged-on connection as AppBootstrap installs it
     * (JioMoneyWorkerTest.logOn), whose socket is returned.
     */
    public static SocketConnection startWithCore(long userId) {
        StartTest.startSignedIn(userId);
        // the start thread's last step (FetchTask 15) installs the context and binds the core, whose
        // start notice runs the sync thread (initAppState): it reopens the user's database, closing
        // the one open (a test's use of it then throws), so it is waited for to its end
        for (int i = 0; i < 2000 && !RcsAppContext.instance.coreStarted; i++) {
            idle();
            sleep(10);
        }
        ActiveUser user = new ActiveUser();
        user.userId = userId;
        AppContextHolder.instance.activeUser = user;
        DBUserProvider.initDBUserHelper(RuntimeEnvironment.getApplication(), userId);
        return JioMoneyWorkerTest.logOn();
    }

    @After
    public void close() {
        if (socket.transactions != null) {
            socket.transactions.close();
        }
    }

    private static ContactItemViewModel appUser(long row, long userId, String name, String number) {
        ContactItemViewModel model = new ContactItemViewModel(row);
        model.id = userId;
        model.name = name;
        model.telnum = number;
        model.isActiveUser = true;
        ((ConcurrentHashMap) RcsAppContext.instance.getSessionManager().viewModels).put(row, model);
        return model;
    }

    /** Presses the nav bar's item as a user does: on the bar, else in the menu its overflow button opens. */
    public static void press(NavBarLayout bar, int itemId) {
        ViewGroup row = bar.findViewById(R.id.contact_response_layout);
        for (int i = 0; i < row.getChildCount(); i++) {
            Object tag = row.getChildAt(i).getTag();
            if (tag instanceof NavItem && ((NavItem) tag).itemId == itemId) {
                row.getChildAt(i).performClick();
                return;
            }
        }
        if (itemId != 2131361859) {
            press(bar, 2131361859);
            for (int i = 0; bar.popupMenu.isShowing() && i < bar.popupMenu.listAdapter.getCount(); i++) {
                if (((NavItem) bar.popupMenu.listAdapter.getItem(i)).itemId == itemId) {
                    bar.popupMenu.onItemClick(null, null, i, i);
                    return;
                }
            }
        }
        throw new AssertionError("no nav item " + itemId);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        // frames too: the pager makes its pages when it is laid out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * The first request the core queued on the connection that is wanted, taken off the queue once
     * it is there, or null; the others stay (the keep-alives the stand-in server answers among them).
     */
    public static CinTransaction sent(SocketConnection socket, Predicate<CinRequest> wanted) throws InterruptedException {
        LinkedBlockingQueue queue = (LinkedBlockingQueue) socket.sendThread.pendingQueue;
        for (int i = 0; i < 100; i++) {
            idle();
            for (Object transaction : queue.toArray()) {
                if (wanted.test(((CinTransaction) transaction).request) && queue.remove(transaction)) {
                    return (CinTransaction) transaction;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The server's reply, decoded and dispatched as the connection's reader does. */
    public static void serverReplies(SocketConnection socket, CinRequest request, byte code, CinHeader... headers) throws Exception {
        CinResponse reply = new CinResponse(request, code);
        for (CinHeader header : headers) {
            reply.addHeader(header);
        }
        byte[] bytes = reply.toBytes();
        for (CinMessage message : socket.packetCodec.decode(bytes.length, bytes)) {
            socket.messageDispatcher.dispatchMessage(message);
        }
    }

    @Test
    public void pickedMembersAndANameMakeTheGroupAndOpenItsChat() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // the chats tab's plus menu opened, its new group pressed
        main.chatActionMenu.mMenuButton.performClick();
        View newGroup = main.findViewById(R.id.fab_invite_friends);
        assertEquals(View.VISIBLE, newGroup.getVisibility());
        newGroup.performClick();
        Intent pick = StartTest.awaitNextActivity(main);
        assertEquals(CreateGroupSelectorActivity.class.getName(), pick.getComponent().getClassName());

        CreateGroupSelectorActivity selector = Robolectric.buildActivity(CreateGroupSelectorActivity.class, pick).setup().get();
        ContactsFragment contacts = (ContactsFragment) selector.tabFragments[0];
        for (int i = 0; i < 100 && (contacts.friendsAdapter == null || contacts.friendsAdapter.getCount() < 2); i++) {
            idle();
            Thread.sleep(20);
        }
        ListAdapter list = contacts.friendsAdapter;
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getView(i, null, contacts.listView);
            if (row.getTag() instanceof ContactItemViewModel) {
                shown.add(((ContactItemViewModel) row.getTag()).name);
                row.performClick();
            }
        }
        assertEquals(Arrays.asList("Meera", "Ravi"), shown);
        assertEquals(2, selector.selectedAdapter.getItemCount());
        press(selector.navBarLayout, 2131364232);
        shadowOf(main).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        Intent create = StartTest.awaitNextActivity(main);
        assertEquals(CreateGroupActivity.class.getName(), create.getComponent().getClassName());
        CreateGroupActivity screen = Robolectric.buildActivity(CreateGroupActivity.class, create).setup().get();
        screen.nameInput.setText("Trip");
        press(screen.navBarLayout, 2131364234);

        CinTransaction request = sent(socket, created -> created.method == 16);
        assertNotNull("the create request reaches the connection", request);
        assertEquals(16, request.request.method);
        assertEquals("Trip", request.request.getHeader((byte) 23).getString());
        List<Long> members = new ArrayList<>();
        for (CinHeader header : (ArrayList<CinHeader>) request.request.getFields((byte) 22)) {
            members.add(header.getLong());
        }
        assertEquals(new HashSet<>(Arrays.asList(919800000002L, 919800000003L)), new HashSet<>(members));
        serverReplies(socket, request.request, (byte) -128, new CinHeader((byte) 18, GROUP), new CinHeader((byte) 19, 500L),
                new CinHeader((byte) 21, 1L), new CinHeader((byte) 22, "invite-code"), new CinHeader((byte) -11, 1L));

        RCSGroup group = GroupDAO.getGroup(screen.getContentResolver(), GROUP);
        assertEquals("Trip", group.groupName);
        assertEquals(1001L, group.creatorId);
        assertEquals(members, GroupMappingDAO.getGroupMemberUserId(screen.getContentResolver(), GROUP));
        Intent chat = StartTest.awaitNextActivity(screen);
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(GROUP, chat.getLongExtra("user_id", 0L));

        // the group's invite link asked for next (method 2, event 22); the connection closing
        // before the answer times the request out, which tells the user
        CinTransaction link = sent(socket, asked -> asked.method == 2);
        assertNotNull("the group's link request reaches the connection", link);
        assertEquals(22L, link.request.getHeader(CinMessage.EVENT).getLong());
        socket.transactions.close();
        ChatScreenTest.idleUntil(() -> "Failed to load.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Failed to load.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The group call picker (the more tab's menu, up to 5): Ravi checked in the list, then a group
     * of Ravi and Meera opened from its row. Its member list (ContactPickerActivity
     * .showSelectionPicker) is handed the checks made so far and builds its rows anew from the
     * synced contacts: Ravi shows checked there, and a tap on him takes him out of the checks.
     */
    @Test
    public void aGroupOpenedInThePickerShowsTheMembersAlreadyChecked() throws Exception {
        // the picker closes at once without these (PermissionUtils.hasPermissions)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        tripWithRavi(200001L);
        ContactPickerActivity picker = groupCallPicker();
        ContactPickerFragment list = picker.rootPicker;
        ChatScreenTest.idleUntil(() -> list.contactAdapter.getCount() >= 2);
        tapRow(list, "Ravi");
        tapRow(list, "Trip");
        ContactPickerFragment members = picker.activePicker;
        assertNotSame("the group's member list opened", list, members);
        ChatScreenTest.idleUntil(() -> members.contactAdapter != null && members.contactAdapter.getCount() > 0);

        assertEquals(true, ((RadioButton) tapRow(members, "Ravi").findViewById(2131363798)).isChecked());
        assertEquals(0, list.checkedResults.size());
    }

    /** The more tab's group call picker (up to 5), as its menu opens it. */
    private static ContactPickerActivity groupCallPicker() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactPickerActivity.class);
        intent.putExtra("picker_selection_type", 1);
        intent.putExtra("picker_contact_type", 0);
        intent.putExtra("picker_count_limit", 5);
        return Robolectric.buildActivity(ContactPickerActivity.class, intent).setup().get();
    }

    /**
     * A phone book contact's id is a small number on a device: the picker lists him all the same
     * (it leaves out the assistants, by their user ids).
     */
    @Test
    public void aContactWithASmallPhoneBookIdIsListedInThePicker() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        tripWithRavi(11L);
        ContactPickerFragment list = groupCallPicker().rootPicker;
        ChatScreenTest.idleUntil(() -> list.contactAdapter.getCount() >= 2);

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.contactAdapter.getCount(); i++) {
            shown.add(list.contactAdapter.getItem(i).name);
        }
        assertEquals(shown.toString(), true, shown.contains("Ravi"));
    }

    /** A stored group Trip of Ravi and Meera; Ravi a synced phone book contact of the contact id given. */
    private static void tripWithRavi(long contactId) throws InterruptedException {
        TContact ravi = new TContact();
        ravi.setUserId(919800000002L);
        ravi.setContactId(contactId);
        ravi.setMobileNum("+919800000002");
        ravi.setPhonebookName("Ravi");
        ravi.setActiveStatus(1);
        ((ConcurrentHashMap) RcsAppContext.instance.getSessionManager().contactsByUid).put(contactId, new ArrayList<>(Arrays.asList(ravi)));
        ((ConcurrentHashMap) RcsAppContext.instance.getSessionManager().contactsByGroupId).put(919800000002L, new ArrayList<>(Arrays.asList(ravi)));
        RCSGroup trip = new RCSGroup();
        trip.groupId = GROUP;
        trip.groupName = "Trip";
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        GroupDAO.insert(resolver, trip);
        GroupMappingDAO.insert(resolver, GROUP, 919800000002L);
        GroupMappingDAO.insert(resolver, GROUP, 919800000003L);
        RcsAppContext.instance.getContactCache().refreshGroups();
        ChatScreenTest.idleUntil(() -> RcsAppContext.instance.getContactCache().getGroupById(GROUP) != null);
    }

    /**
     * The new-group selector's groups tab: a tap on a group's row opens the group's member picker
     * in the selector (showPickerFragment), its members listed there.
     */
    @Test
    public void aGroupTappedInTheSelectorsGroupsTabShowsItsMembers() throws Exception {
        tripWithRavi(200001L);
        CreateGroupSelectorActivity selector = Robolectric.buildActivity(CreateGroupSelectorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateGroupSelectorActivity.class)).setup().get();
        GroupListFragment groups = (GroupListFragment) selector.tabFragments[1];
        ChatScreenTest.idleUntil(() -> groups.groupAdapter != null && groups.groupAdapter.getCount() > 0);
        View trip = groups.groupAdapter.getView(0, null, groups.listView);
        assertEquals("Trip", ((ContactItemViewModel) trip.getTag()).name);
        trip.performClick();
        idle();

        ContactPickerFragment members = selector.pickerFragment;
        ChatScreenTest.idleUntil(() -> members.contactAdapter != null && members.contactAdapter.getCount() > 0);
        assertEquals(true, members.isAdded());
        tapRow(members, "Ravi");
        assertEquals(1, selector.selectedAdapter.getItemCount());
    }

    /** Taps the row of the name given, as it is shown before the tap. */
    private static View tapRow(ContactPickerFragment picker, String name) {
        for (int i = 0; i < picker.contactAdapter.getCount(); i++) {
            View row = picker.contactAdapter.getView(i, null, picker.contactList);
            if (row.getTag() instanceof ContactItemViewModel && name.equals(((ContactItemViewModel) row.getTag()).name)) {
                row.performClick();
                idle();
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The keyboard's done key on the group's name (an IME action, which brings no key event) leaves the screen and the name as they were. */
    @Test
    public void theKeyboardsDoneKeyOnTheGroupsNameKeepsTheScreen() throws Exception {
        Intent create = new Intent(RuntimeEnvironment.getApplication(), CreateGroupActivity.class).putExtra("type", 4100)
                .putExtra("list", new ArrayList<>(Arrays.asList(919800000002L, 919800000003L)));
        CreateGroupActivity screen = Robolectric.buildActivity(CreateGroupActivity.class, create).setup().get();
        screen.nameInput.setText("Trip");
        screen.nameInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Trip", screen.nameInput.getText().toString());
        assertFalse(screen.isFinishing());
    }

    /**
     * The group's chat that opens once the group is made (CreateGroupActivity on the server's
     * answer; its session is made after it opens): titled with the group's name and members, held
     * as the open chat, listing what is sent and what a member sends, its card naming the group
     * and its members.
     */
    @Test
    public void theChatOpenedOnTheGroupsCreationShowsTheGroupItsMessagesAndItsCard() throws Exception {
        // the members as the contact sync stores them (the card lists known contacts)
        BlockedUsersTest.syncedAppUser(1L, "Ravi", "+919800000002", 919800000002L);
        BlockedUsersTest.syncedAppUser(2L, "Meera", "+919800000003", 919800000003L);
        // the core's session, as it brings it up after the logon (its notifier tells of a member's text)
        AppContextHolder.instance.startSession(false);
        // the create screen as the chats tab opens it with the members picked (SessionListFragment)
        Intent create = new Intent(RuntimeEnvironment.getApplication(), CreateGroupActivity.class).putExtra("type", 4100)
                .putExtra("list", new ArrayList<>(Arrays.asList(919800000002L, 919800000003L)));
        CreateGroupActivity screen = Robolectric.buildActivity(CreateGroupActivity.class, create).setup().get();
        screen.nameInput.setText("Trip");
        press(screen.navBarLayout, 2131364234);
        CinTransaction request = sent(socket, created -> created.method == 16);
        serverReplies(socket, request.request, (byte) -128, new CinHeader((byte) 18, GROUP), new CinHeader((byte) 19, 500L),
                new CinHeader((byte) 21, 1L), new CinHeader((byte) 22, "invite-code"), new CinHeader((byte) -11, 1L));
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, StartTest.awaitNextActivity(screen)).setup().get();
        // the chat has its session made (resetSession) and takes it, its messages loaded
        ChatScreenTest.idleUntil(() -> chat.session != null && chat.messageList4.getAdapter() != null);

        assertEquals("Trip", ((TextView) chat.navBarLayout.findViewById(2131364460)).getText().toString());
        assertEquals(chat.getString(2131952539, "3"), ((TextView) chat.navBarLayout.findViewById(2131364458)).getText().toString());
        assertSame(chat.session, RcsAppContext.instance.getGroupMessageManager().currentSession);
        chat.inputBar.editor.setText("see you all");
        chat.inputBar.cancelButton.performClick();
        GroupChatTest.memberSends(socket, GROUP, 919800000002L, "hi all");
        assertNotNull("the chat lists nothing", chat.messageList4.getAdapter());
        ChatScreenTest.idleUntil(() -> ChatScreenTest.contents(((MessageAdapter) chat.messageList4.getAdapter()).messages).contains("hi all"));
        List<String> listed = ChatScreenTest.contents(((MessageAdapter) chat.messageList4.getAdapter()).messages);
        assertTrue(listed.toString(), listed.containsAll(Arrays.asList("see you all", "hi all")));

        press(chat.navBarLayout, R.id.RcsMenu_GroupChat_GroupInfo);
        GroupCardActivity card = Robolectric.buildActivity(GroupCardActivity.class, shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        ChatScreenTest.idleUntil(() -> GroupCardTest.cells(card).contains(919800000003L));
        assertEquals("Trip", card.nameView.getText().toString());
        assertTrue(GroupCardTest.cells(card).toString(), GroupCardTest.cells(card).containsAll(Arrays.asList(919800000002L, 919800000003L)));
    }
}
