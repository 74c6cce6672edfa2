package app.calllog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.normevex.jiochatapp.model.calllog.CallLogBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The call log's name lookup: a call's number resolved through the address book's phone lookup. */
@RunWith(RobolectricTestRunner.class)
public class ContactInfoResolverTest {

    /** An address book holding one contact, Asha at 9876543210; it records the lookups it gets. */
    public static class AddressBook extends ContentProvider {
        static final List<Uri> lookups = new ArrayList<>();
        static boolean failing;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            lookups.add(uri);
            if (failing) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            if ("9876543210".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[] {1L, "Asha", 2, null, "9876543210", "lookup-1"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ContactInfoResolver resolver;

    @Before
    public void setUp() {
        AddressBook.lookups.clear();
        AddressBook.failing = false;
        Robolectric.buildContentProvider(AddressBook.class).create("com.android.contacts");
        resolver = new ContactInfoResolver(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aKnownNumberGetsTheContactsName() {
        CallLogBean.ContactInfo info = resolver.lookupContactInfo("9876543210");
        assertEquals("Asha", info.name);
        assertEquals("9876543210", info.number);
        assertEquals("9876543210", info.normalizedNumber);
        assertEquals(1, AddressBook.lookups.size());
    }

    @Test
    public void anUnknownNumberIsTriedAsSipTooAndComesBackWithoutAName() {
        CallLogBean.ContactInfo info = resolver.lookupContactInfo("5550100");
        assertNull(info.name);
        assertEquals("5550100", info.number);
        assertNotSame(CallLogBean.ContactInfo.EMPTY, info);
        assertEquals(2, AddressBook.lookups.size());
        assertEquals("1", AddressBook.lookups.get(1).getQueryParameter("sip"));
    }

    @Test
    public void aSipAddressFallsBackToItsNumberPart() {
        CallLogBean.ContactInfo info = resolver.lookupContactInfo("9876543210@sip.example.org");
        assertEquals("Asha", info.name);
        assertEquals("9876543210", info.normalizedNumber);
        assertEquals("1", AddressBook.lookups.get(0).getQueryParameter("sip"));
    }

    @Test
    public void aFailedLookupGivesNothing() {
        AddressBook.failing = true;
        assertNull(resolver.lookupContactInfo("9876543210"));
    }
}
