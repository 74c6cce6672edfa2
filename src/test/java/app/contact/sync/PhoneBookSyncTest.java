package app.contact.sync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import app.core.AppContextHolder;
import app.socket.SocketConnection;

import com.normevex.jiochatapp.core.worker.JioMoneyWorkerTest;
import com.normevex.jiochatapp.database.dao.contact.PhoneBookMappingDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.sync.SysContact;
import com.normevex.jiochatapp.model.sync.TContact;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The core's phone book sync against the links (phone_book_map) and rows the last sync stored. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBookSyncTest {

    private SocketConnection socket;

    @After
    public void close() {
        socket.transactions.close();
    }

    /**
     * The phone's contacts (authority com.android.contacts) over one database: the tables the sync
     * reads (contacts, raw_contacts, data, deleted_contacts) and a contact looked up by its key,
     * its current one or an earlier one (earlier_keys), as the phone book resolves a lookup key.
     */
    public static class PhoneBook extends ContentProvider {
        SQLiteDatabase db;

        @Override public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, lookup TEXT, display_name TEXT,"
                    + " has_phone_number INTEGER, contact_last_updated_timestamp INTEGER)");
            db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER, version INTEGER,"
                    + " dirty INTEGER, deleted INTEGER, account_type TEXT, account_name TEXT, sourceid TEXT, sync1 TEXT)");
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, contact_id INTEGER,"
                    + " display_name TEXT, mimetype TEXT, data1 TEXT, data2 INTEGER, data3 TEXT, data_version INTEGER,"
                    + " lookup TEXT, account_type TEXT)");
            db.execSQL("CREATE TABLE deleted_contacts (contact_id INTEGER, contact_deleted_timestamp INTEGER)");
            db.execSQL("CREATE TABLE earlier_keys (lookup TEXT, contact_id INTEGER)");
            return true;
        }

        /** A contact with one mobile number, its own raw contact (same id) at this version. */
        void contact(long id, String lookup, String name, String number, long version) {
            long now = System.currentTimeMillis();
            db.execSQL("INSERT INTO contacts VALUES (?, ?, ?, 1, ?)", new Object[] {id, lookup, name, now});
            db.execSQL("INSERT INTO raw_contacts (_id, contact_id, version, dirty, deleted, account_type) VALUES (?, ?, ?, 0, 0, 'com.google')",
                    new Object[] {id, id, version});
            db.execSQL("INSERT INTO data (raw_contact_id, contact_id, display_name, mimetype, data1, lookup, account_type)"
                    + " VALUES (?, ?, ?, 'vnd.android.cursor.item/name', ?, ?, 'com.google')", new Object[] {id, id, name, name, lookup});
            db.execSQL("INSERT INTO data (raw_contact_id, contact_id, display_name, mimetype, data1, data2, lookup, account_type)"
                    + " VALUES (?, ?, ?, 'vnd.android.cursor.item/phone_v2', ?, 2, ?, 'com.google')", new Object[] {id, id, name, number, lookup});
        }

        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            List<String> path = uri.getPathSegments();
            if (path.size() > 2 && "lookup".equals(path.get(1))) {
                return db.query("contacts", columns, "lookup=? OR _id IN (SELECT contact_id FROM earlier_keys WHERE lookup=?)",
                        new String[] {path.get(2), path.get(2)}, null, null, null);
            }
            return db.query(path.get(0), columns, where, args, null, null, order);
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) {
            return db.delete(uri.getPathSegments().get(0), where, args);
        }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /** A row of the user's contact data linked to a phone book contact, as the sync stores it. */
    private static void linked(long contactId, String name, String number, long userId) {
        ContentValues row = new ContentValues();
        row.put("contact_id", contactId);
        row.put("mobile_num", number);
        row.put("phone_book_name", name);
        row.put("phone_book_display_name", name);
        row.put("user_id", userId);
        row.put("active_status", 1);
        RCSContactDataDAO.insert(RuntimeEnvironment.getApplication(), row);
    }

    /** The core of user 1001, contacts permission granted, and an empty phone book. */
    private PhoneBook phoneBook() {
        socket = JioMoneyWorkerTest.coreOf1001(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        return Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
    }

    /** The core's session of a named user, which starts the sync; returns once it has run. */
    private static void sessionSync() throws InterruptedException {
        ContactSyncManager.instance = null;
        AppContextHolder.instance.activeUser.name = "Asha";
        AppContextHolder.instance.startSession(false);
        ContactSyncManager sync = ContactSyncManager.getInstance();
        for (int i = 0; i < 600 && sync.throttle.runCount == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * The session's start runs the sync against the links stored last time: Ravi's lookup key
     * changed (found by his id), Meena's id and key changed (found by her old key, which the phone
     * book still resolves), Sita was removed (her link goes and her row is no longer tied to her).
     */
    @Test
    public void theSessionsSyncKeepsMovedContactsAndUnlinksARemovedOne() throws Exception {
        PhoneBook phoneBook = phoneBook();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // the links and rows the last sync stored
        PhoneBookMappingDAO.batchInsert(resolver, new ContentValues[] {
                PhoneBookMappingDAO.getContentValue(1L, 1L, "ravi-key", "1"),
                PhoneBookMappingDAO.getContentValue(2L, 2L, "sita-key", "1"),
                PhoneBookMappingDAO.getContentValue(3L, 3L, "meena-key", "1")});
        linked(1L, "Ravi", "+919800000002", 919800000002L);
        linked(2L, "Sita", "+919800000003", 919800000003L);
        linked(3L, "Meena", "+919800000004", 919800000004L);
        // the phone book now: Ravi under a new key, Meena under a new id and key, no Sita
        phoneBook.contact(1L, "ravi-key-2", "Ravi", "+919800000002", 2L);
        phoneBook.contact(5L, "meena-key-5", "Meena", "+919800000004", 1L);
        phoneBook.db.execSQL("INSERT INTO earlier_keys VALUES ('meena-key', 5)");

        sessionSync();

        List<Long> links = new ArrayList<>();
        for (SysContact link : PhoneBookMappingDAO.getAllPhoneBookMapping(resolver)) {
            links.add(link.getContactId());
        }
        Collections.sort(links);
        assertEquals(Arrays.asList(1L, 3L), links);
        assertEquals("Ravi's row", 1, RCSContactDataDAO.getDataByContactId(resolver, 1L).size());
        assertEquals("Meena's row", 1, RCSContactDataDAO.getDataByContactId(resolver, 3L).size());
        assertEquals("Sita's row", 0, RCSContactDataDAO.getDataByContactId(resolver, 2L).size());
    }

    /** Ravi renamed in the phone book (same id and key): the sync rewrites his one row, still his user's. */
    @Test
    public void theSessionsSyncRenamesAContactsRow() throws Exception {
        PhoneBook phoneBook = phoneBook();
        PhoneBookMappingDAO.batchInsert(RuntimeEnvironment.getApplication().getContentResolver(),
                new ContentValues[] {PhoneBookMappingDAO.getContentValue(1L, 1L, "ravi-key", "1")});
        linked(1L, "Ravi", "+919800000002", 919800000002L);
        phoneBook.contact(1L, "ravi-key", "Ravi Kumar", "+919800000002", 2L);

        sessionSync();

        assertEquals("Ravi's rows", 1, RCSContactDataDAO.getDataByMobileNum(RuntimeEnvironment.getApplication(), "+919800000002").size());
        List<TContact> rows = RCSContactDataDAO.getDataByContactId(RuntimeEnvironment.getApplication().getContentResolver(), 1L);
        assertEquals("Ravi's row", 1, rows.size());
        assertEquals("Ravi Kumar", rows.get(0).getPhonebookName());
        assertEquals(919800000002L, rows.get(0).getUserId());
    }
}
