package com.normevex.jiochatapp.ui.activitys.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.contacts.ContactsFragment;
import app.core.AppContextHolder;
import app.core.RcsAppContext;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import app.socket.SocketConnection;

import com.dalnetix.cinclient.entity.ContactDataItem;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.av.models.CallType;
import com.normevex.jiochatapp.database.dao.contact.PhoneBookMappingDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.SysContact;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.CallsTabTest;
import com.normevex.jiochatapp.ui.activitys.ChannelsTabTest;
import com.normevex.jiochatapp.ui.activitys.ChatSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.CreateGroupTest;
import com.normevex.jiochatapp.ui.activitys.StartTest;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;

import java.util.ArrayList;
import java.util.Arrays;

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

/** A contact's card opened from the contacts list, its chat action, and a blocked contact's card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ContactCardTest {

    private SocketConnection socket;

    /** The card opened last, closed after each test: its fragments hear the process-wide contact refreshes. */
    private static ActivityController<ContactCardActivity> lastCard;

    @After
    public void close() {
        socket.transactions.close();
        if (lastCard != null) {
            lastCard.pause().stop().destroy();
            lastCard = null;
        }
    }

    private static ContactCardActivity openCard(Intent intent) {
        lastCard = Robolectric.buildActivity(ContactCardActivity.class, intent).setup();
        return lastCard.get();
    }

    /** Ravi as the contact cache holds him once it has read the synced rows. */
    private static TContact ravi() throws InterruptedException {
        RcsAppContext.instance.getSessionManager().reloadContacts();
        BlockedUsersTest.settle();
        return RcsAppContext.instance.getSessionManager().getFirstContactByGroupId(919800000002L);
    }

    @Test
    public void theCardFromAContactsPictureShowsTheContactAndItsChatActionOpensTheChat() throws Exception {
        socket = CreateGroupTest.startWithCore(1001L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        BlockedUsersTest.syncedAppUser(1L, "Ravi", "+919800000002", 919800000002L);
        // his phone book entry (his mobile number) stored with his row, as the phone book sync stores it
        SysContact entry = new SysContact();
        entry.setBasicInfo("Ravi", null, null);
        entry.getCommonData().setContactId(1L);
        ContactDataItem mobile = new ContactDataItem();
        mobile.setValue("+919800000002");
        mobile.setType(3);
        entry.getPhoneList().add(mobile);
        RCSContactDataDAO.updateValue(RuntimeEnvironment.getApplication(), RCSContactDataDAO.getChangeContentValue(entry, true,
                "+919800000002", "+919800000002", entry.toSyncData().toByteArray()), 919800000002L);
        RcsAppContext.instance.getSessionManager().reloadContacts();
        BlockedUsersTest.settle();

        // the contacts list, as the chats tab's menu opens it (MainMenuCallbacks 3, its contacts item)
        Intent contacts = new Intent(RuntimeEnvironment.getApplication(), ChatSelectorActivity.class).putExtra("DISPLAY_MODE", "CONTACTS");
        ChatSelectorActivity selector = Robolectric.buildActivity(ChatSelectorActivity.class, contacts).setup().get();
        BlockedUsersTest.settle();
        ContactsFragment list = (ContactsFragment) selector.tabFragments[0];
        ListAdapter adapter = list.contactsAdapter;
        View row = null;
        for (int i = 0; i < adapter.getCount() && row == null; i++) {
            View view = adapter.getView(i, null, list.listView);
            if (view.getTag() != null && "Ravi".equals(((ContactItemViewModel) view.getTag()).name)) {
                row = view;
            }
        }
        // the contact's picture opens its menu; the menu's profile item opens the card
        row.findViewById(R.id.cs_contact_header).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // the item shows its picture (the layout's items had none: blank buttons)
        assertNotNull(((ImageView) menu.findViewById(2131364676)).getDrawable());
        // the menu shows alone, not under the other callers' menus of its layout
        assertFalse(menu.findViewById(R.id.common_menu_chat).isShown());
        assertFalse(menu.findViewById(R.id.profile_dialog_item_message).isShown());
        // its Call shows its art, a white word, on a background of its own
        View call = menu.findViewById(2131366306);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(call.isShown() && call.getWidth() > 0);
        assertNotNull(call.getBackground());
        menu.findViewById(2131364676).performClick();
        Intent cardIntent = shadowOf(selector).getNextStartedActivity();
        assertEquals(ContactCardActivity.class.getName(), cardIntent.getComponent().getClassName());
        // the intent goes to the system as startActivity sends it: written to a parcel
        Parcel sent = Parcel.obtain();
        cardIntent.writeToParcel(sent, 0);
        sent.setDataPosition(0);
        ContactCardActivity card = openCard(Intent.CREATOR.createFromParcel(sent));
        BlockedUsersTest.settle();
        // the card's title is the phone book's name
        assertEquals("Ravi", ((CollapsingToolbarLayout) card.findViewById(R.id.collapsing_toolbar)).getTitle().toString());

        assertTrue(card.findViewById(R.id.btn_groupchat).isEnabled());
        card.findViewById(R.id.btn_groupchat).performClick();
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void aBlockedContactsCardOffersNoChatOrCall() throws Exception {
        socket = CreateGroupTest.startWithCore(1001L);
        BlockedUsersTest.syncedAppUser(1L, "Ravi", "+919800000002", 919800000002L);
        // blocked, as the core stores the server's answer
        RCSContactDataDAO.updateBlackStateByUserId(RuntimeEnvironment.getApplication(), 919800000002L, true);
        BlockedUsersTest.settle();

        TContact ravi = RcsAppContext.instance.getSessionManager().getFirstContactByGroupId(919800000002L);
        ContactCardActivity card = openCard(new Intent(RuntimeEnvironment.getApplication(), ContactCardActivity.class).putExtra("CONTACT_BCM", ravi));
        BlockedUsersTest.settle();
        assertFalse(card.findViewById(R.id.btn_groupchat).isEnabled());
        assertFalse(card.findViewById(R.id.btn_profile).isEnabled());
    }

    @Test
    public void theCardsCallActionCallsTheContact() throws Exception {
        ContactCardActivity card = ravisCard(1L);
        CallsTabTest.loggedOnForCalls();
        card.findViewById(R.id.btn_profile).performClick();
        BlockedUsersTest.settle();

        CallsTabTest.callStarted(919800000002L, CallType.AUDIO);
    }

    /** Ravi's card: an app user, in the phone book as this contact (0: not in it). */
    private ContactCardActivity ravisCard(long contactId) throws Exception {
        socket = CreateGroupTest.startWithCore(1001L);
        BlockedUsersTest.syncedAppUser(contactId, "Ravi", "+919800000002", 919800000002L);
        BlockedUsersTest.settle();
        ContactCardActivity card = openCard(new Intent(RuntimeEnvironment.getApplication(), ContactCardActivity.class).putExtra("CONTACT_BCM", ravi()));
        BlockedUsersTest.settle();
        return card;
    }

    @Test
    public void theCardsVideoActionCallsTheContactByVideo() throws Exception {
        ContactCardActivity card = ravisCard(1L);
        CallsTabTest.loggedOnForCalls();

        card.findViewById(R.id.btn_timeline).performClick();
        BlockedUsersTest.settle();

        CallsTabTest.callStarted(919800000002L, CallType.VIDEO);
    }

    @Test
    public void theCardsNumberOpensTheDialerWithIt() throws Exception {
        ContactCardActivity card = ravisCard(1L);

        card.findViewById(R.id.user_num_val).performClick();

        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + ((TextView) card.findViewById(R.id.user_num_text)).getText(), dial.getDataString());
    }

    /** The card's number on a device with no dialer (a tablet): the tap does nothing and the card stays open. */
    @Test
    public void theCardsNumberWithoutADialerKeepsTheCardOpen() throws Exception {
        ContactCardActivity card = ravisCard(1L);
        // no installed app takes the dial
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        card.findViewById(R.id.user_num_val).performClick();

        assertFalse(card.isFinishing());
    }

    @Test
    public void theCardsShareSendsTheContactToTheChatPickedForIt() throws Exception {
        ContactCardActivity card = ravisCard(1L);

        // the menu's share item, then the chat picked for it
        shadowOf(card).clickMenuItem(2131364208);
        ShadowActivity.IntentForResult pick = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(ChatSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("SHARE_CONTACTS", pick.intent.getStringExtra("DISPLAY_MODE"));
        ContactItemViewModel asha = new ContactItemViewModel(2L);
        asha.id = 2006L;
        shadowOf(card).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra("data", new ArrayList<>(Arrays.asList(asha))));
        BlockedUsersTest.settle();

        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2006L, chat.getLongExtra("user_id", 0));
        assertEquals(203, chat.getIntExtra("forward_mode", 0));
    }

    @Test
    public void theCardsMenuAddsAUserNotInThePhoneBookToIt() throws Exception {
        ContactCardActivity card = ravisCard(0L);

        shadowOf(card).clickMenuItem(2131364203);

        Intent add = shadowOf(card).getNextStartedActivity();
        assertNotNull("the phone book's new-contact screen was not opened", add);
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals("+919800000002", add.getStringExtra("phone"));
        assertTrue(card.isFinishing());
    }

    /** The phone book as the system contacts answer a lookup key: "ravi-key" is contact 1. */
    public static class PhoneBook extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor contacts = new MatrixCursor(new String[] {ContactsContract.Contacts._ID});
            if ("ravi-key".equals(uri.getLastPathSegment())) {
                contacts.addRow(new Object[] {1L});
            }
            return contacts;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void theCardsEditOpensThePhoneBooksEditorOnTheContact() throws Exception {
        ContactCardActivity card = ravisCard(1L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        // contact 1's lookup key, as the contact sync maps it
        PhoneBookMappingDAO.batchInsert(card.getContentResolver(),
                new ContentValues[] {PhoneBookMappingDAO.getContentValue(1L, 1L, "ravi-key", "1")});
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);

        // the menu's edit item (a phone book contact's)
        Menu menu = shadowOf(card).getOptionsMenu();
        assertNotNull("the card's menu has no edit item", menu.findItem(2131364204));
        menu.performIdentifierAction(2131364204, 0);

        Intent edit = shadowOf(card).getNextStartedActivity();
        assertNotNull("the phone book's editor was not opened", edit);
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(ContactsContract.Contacts.getLookupUri(1L, "ravi-key"), edit.getData());
        assertTrue(card.isFinishing());
    }

    @Test
    public void theCardsInviteSendsAnInactiveUserTheInviteWithTheReferralCodeTheServerGives() throws Exception {
        socket = CreateGroupTest.startWithCore(1001L);
        BlockedUsersTest.syncedAppUser(1L, "Ravi", "+919800000002", 919800000002L);
        // no longer active on the app, as the core stores such a user
        ContentValues inactive = new ContentValues();
        inactive.put("active_status", 0);
        RCSContactDataDAO.updateValue(RuntimeEnvironment.getApplication(), inactive, 919800000002L);
        RcsAppContext.instance.getSessionManager().reloadContacts();
        // the invite's short link, as an earlier invite stored it
        RcsAppContext.instance.getSettingsManager().getServiceSettings().setString("INVITE_TINY_URL", "http://s.example/r");
        BlockedUsersTest.settle();
        ContactCardActivity card = openCard(new Intent(RuntimeEnvironment.getApplication(), ContactCardActivity.class).putExtra("CONTACT_BCM", ravi()));
        BlockedUsersTest.settle();

        // the invite button, confirmed: the user's referral code is asked for first
        card.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        CinRequest asked = ChannelsTabTest.serverGets(socket, 35, 1);
        assertEquals("+919800000002", asked.getHeader((byte) 11).getString());
        CinResponse code = new CinResponse(asked, (byte) -128);
        code.addBody("RAVI42".getBytes());
        byte[] bytes = code.toBytes();
        for (CinMessage message : socket.packetCodec.decode(bytes.length, bytes)) {
            socket.messageDispatcher.dispatchMessage(message);
        }

        // then the invite SMS goes to the number with the link
        CinRequest sms = ChannelsTabTest.serverGets(socket, 1, 4);
        assertEquals("+919800000002", sms.getHeader((byte) 11).getString());
        assertEquals("http://s.example/r", new String(sms.getBody().value));
    }

    /** A phone book entry with a second number that no app user has: that number's card shows it, not the first number. */
    @Test
    public void eachNumberOfTheContactHasACardShowingIt() throws Exception {
        socket = CreateGroupTest.startWithCore(1001L);
        BlockedUsersTest.syncedAppUser(1L, "Ravi", "+919800000002", 919800000002L);
        SysContact entry = new SysContact();
        entry.setBasicInfo("Ravi", null, null);
        entry.getCommonData().setContactId(1L);
        for (String number : new String[] {"+919800000002", "+919800000099"}) {
            ContactDataItem item = new ContactDataItem();
            item.setValue(number);
            item.setType(3);
            entry.getPhoneList().add(item);
        }
        RCSContactDataDAO.updateValue(RuntimeEnvironment.getApplication(), RCSContactDataDAO.getChangeContentValue(entry, true,
                "+919800000002", "+919800000002", entry.toSyncData().toByteArray()), 919800000002L);
        ContactCardActivity card = openCard(new Intent(RuntimeEnvironment.getApplication(), ContactCardActivity.class).putExtra("CONTACT_BCM", ravi()));
        BlockedUsersTest.settle();

        // the cards' containers are 100, 101, ...: one a number
        ArrayList<String> shown = new ArrayList<>();
        for (int id = 100; card.findViewById(id) != null; id++) {
            shown.add(((TextView) card.findViewById(id).findViewById(R.id.user_num_text)).getText().toString());
        }
        assertEquals(Arrays.asList("+919800000002", "+919800000099"), shown);
    }

    /**
     * The card's favourite button with contact sync on: the core stores the favourite as to be
     * uploaded and uploads it (FavorContactSync.uploadFavorContacts reads the stored rows).
     */
    @Test
    public void theCardsFavouriteGoesToTheServerWithContactSyncOn() throws Exception {
        socket = CreateGroupTest.startWithCore(1001L);
        // the core's session of the user, as the core brings it up after the logon
        AppContextHolder.instance.startSession(false);
        BlockedUsersTest.syncedAppUser(1L, "Ravi", "+919800000002", 919800000002L);
        // his phone book card, as the contact sync stores it with the row
        ContentValues phoneBook = new ContentValues();
        phoneBook.put("phone_book_data", new CinMessage((byte) 1).toBytes());
        RCSContactDataDAO.updateValue(RuntimeEnvironment.getApplication(), phoneBook, 919800000002L);
        RcsAppContext.instance.getSettingsManager().getPreferences().setBoolean("SYNC_CONTACT_SETTING", true);
        ContactCardActivity card = openCard(new Intent(RuntimeEnvironment.getApplication(), ContactCardActivity.class).putExtra("CONTACT_BCM", ravi()));
        BlockedUsersTest.settle();

        card.findViewById(R.id.contact_details_message_btn).performClick();
        CinRequest upload = ChannelsTabTest.serverGets(socket, 26, 3);
        CinMessage favourite = CinHelper.parseMsgFromBody(upload.getBody());
        assertEquals(1L, favourite.getHeader((byte) 1).getInt64());
        assertEquals("1", favourite.getHeader((byte) 2).getString());
        assertEquals("+919800000002", favourite.getHeader((byte) 3).getString());
    }
}
