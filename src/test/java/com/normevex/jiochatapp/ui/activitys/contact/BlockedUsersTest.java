package com.normevex.jiochatapp.ui.activitys.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.app.CinRequestHandler;

import app.contact.list.ContactSelectAdapter;
import app.core.RcsAppContext;
import app.session.BaseTask;
import app.socket.SocketConnection;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.CallsTabTest;
import com.normevex.jiochatapp.ui.activitys.ContactPickerActivity;
import com.normevex.jiochatapp.ui.activitys.CreateGroupTest;
import com.normevex.jiochatapp.ui.activitys.StartTest;
import com.normevex.jiochatapp.ui.activitys.setting.AccountAndPrivacy;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The blocked contacts list reached from the account settings: a contact picked there is blocked
 * once the server agrees, and unblocked again from its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class BlockedUsersTest {

    private static final long RAVI = 919800000002L;
    private SocketConnection socket;

    @Before
    public void start() throws Exception {
        socket = CreateGroupTest.startWithCore(1001L);
        // the permissions the app asks for at its start, granted (the picker closes without them)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        syncedAppUser(1L, "Ravi", "+919800000002", RAVI);
    }

    /** A synced app user in the phone book, as the contact sync stores it; the contact cache reads it back. */
    public static void syncedAppUser(long contactId, String name, String number, long userId) throws InterruptedException {
        ContentValues row = new ContentValues();
        row.put("contact_id", contactId);
        row.put("mobile_num", number);
        row.put("phone_book_name", name);
        row.put("user_id", userId);
        row.put("active_status", 1);
        RCSContactDataDAO.insert(RuntimeEnvironment.getApplication(), row);
        RcsAppContext.instance.getSessionManager().reloadContacts();
        settle();
    }

    @After
    public void close() {
        socket.transactions.close();
    }

    /** The main thread's work, the contact cache's spaced refreshes (off the main thread) included. */
    public static void settle() throws InterruptedException {
        BaseTask refresh = (BaseTask) RcsAppContext.instance.getSessionManager().refreshScheduler;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (refresh.running);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The server's OK to the core's request of this event (method 1), once it is queued. */
    private CinTransaction serverAccepts(long event, CinHeader... headers) throws Exception {
        CinTransaction request = CreateGroupTest.sent(socket, asked -> asked.isMethod((byte) 1) && asked.isEvent((byte) event));
        CreateGroupTest.serverReplies(socket, request.request, (byte) -128, headers);
        settle();
        return request;
    }

    /** The blocked contacts list from the settings; it fetches the list (event 6), the server's holding no one yet. */
    private ContactBlackListActivity blockedList() throws Exception {
        AccountAndPrivacy settings = Robolectric.buildActivity(AccountAndPrivacy.class).setup().get();
        // the blocked contacts row (2131361989)
        settings.findViewById(2131361989).performClick();
        ContactBlackListActivity screen = open(ContactBlackListActivity.class, shadowOf(settings).getNextStartedActivity());
        assertEquals(6, CinRequestHandler.getEvent(serverAccepts(6L, new CinHeader((byte) 21, 1L))));
        return screen;
    }

    @Test
    public void aPickedContactIsBlockedWhenTheServerAgreesAndUnblockedFromItsRow() throws Exception {
        ContactBlackListActivity screen = blockedList();
        assertEquals(0, screen.listView.getAdapter().getCount());

        // the add item opens the picker of app users not blocked
        CreateGroupTest.press(screen.navBarLayout, 2131364205);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        ContactPickerActivity picker = open(ContactPickerActivity.class, pick);
        settle();
        // its header counts the contacts listed
        assertEquals("Contacts (1)", picker.activePicker.headerText.getText().toString());
        ListAdapter list = picker.activePicker.contactList.getAdapter();
        View row = null;
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItem(i) instanceof ContactItemViewModel && ((ContactItemViewModel) list.getItem(i)).id == RAVI) {
                row = list.getView(i, null, picker.activePicker.contactList);
            }
        }
        assertNotNull("the picker offers the app user", row);
        row.performClick();
        CreateGroupTest.press(picker.navBarLayout, 2131364232);
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // the block and the unblock: event 5 (BlackListHandler.buildBlackListRequest)
        CinTransaction block = serverAccepts(5L);
        assertEquals(1L, block.request.getHeader((byte) 10).getLong());
        assertEquals(RAVI, block.request.getHeader((byte) 18).getLong());
        TContact blocked = RcsAppContext.instance.getSessionManager().getFirstContactByGroupId(RAVI);
        assertTrue(blocked.isRcsBlack());
        assertEquals(1, screen.listView.getAdapter().getCount());

        // the row's unblock button
        View blockedRow = screen.listView.getAdapter().getView(0, null, screen.listView);
        blockedRow.findViewById(2131362476).performClick();
        CinTransaction unblock = serverAccepts(5L);
        assertEquals(0L, unblock.request.getHeader((byte) 10).getLong());
        assertFalse(RcsAppContext.instance.getSessionManager().getFirstContactByGroupId(RAVI).isRcsBlack());
        assertEquals(0, screen.listView.getAdapter().getCount());
    }

    /** The picker's search: a text that finds no one lists no one; the field cleared lists the app user again. */
    @Test
    public void thePickersSearchClearedListsTheAppUsersAgain() throws Exception {
        ContactBlackListActivity screen = blockedList();
        CreateGroupTest.press(screen.navBarLayout, 2131364205);
        ContactPickerActivity picker = open(ContactPickerActivity.class, shadowOf(screen).getNextStartedActivity());
        settle();
        ContactSelectAdapter list = picker.activePicker.contactAdapter;
        assertEquals(1, list.getCount());

        picker.activePicker.searchView.editText.setText("zz");
        CallsTabTest.await(() -> list.getCount() == 0);
        assertEquals(View.VISIBLE, picker.activePicker.emptyView.getVisibility());
        picker.activePicker.searchView.clearButton.performClick();
        CallsTabTest.await(() -> list.getCount() == 1);
        assertEquals("the cleared search lists no one", 1, list.getCount());
        assertEquals(RAVI, list.getItem(0).id);
    }
}
