package app.contact.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.normevex.jiochatapp.model.sync.TContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the contact sync applies to the phone book's numbers and contacts. */
@RunWith(RobolectricTestRunner.class)
public class ContactSyncHelperTest {

    @Test
    public void acceptsOnlyPhoneNumbersOfTheSyncedForms() {
        assertTrue(ContactSyncHelper.isValidPhoneNumber("9876543210"));
        assertTrue(ContactSyncHelper.isValidPhoneNumber("+919876543210"));
        assertTrue(ContactSyncHelper.isValidPhoneNumber("987-654-3210"));
        assertFalse(ContactSyncHelper.isValidPhoneNumber("1876543210"));    // starts with 1
        assertFalse(ContactSyncHelper.isValidPhoneNumber("+9112345678"));   // "+" and under 12
        assertFalse(ContactSyncHelper.isValidPhoneNumber("98765"));
        assertFalse(ContactSyncHelper.isValidPhoneNumber("98765abcde"));
        assertFalse(ContactSyncHelper.isValidPhoneNumber(""));
    }

    @Test
    public void uploadsContactsInBatchesOfThirty() {
        ArrayList<TContact> contacts = new ArrayList<>();
        for (int i = 0; i < 65; i++) {
            contacts.add(new TContact());
        }
        ArrayList<List<TContact>> batches = ContactSyncHelper.partitionIntoBatches(contacts);
        assertEquals(3, batches.size());
        assertEquals(30, batches.get(0).size());
        assertEquals(30, batches.get(1).size());
        assertEquals(5, batches.get(2).size());
        assertSame(contacts.get(64), batches.get(2).get(4));
        assertNull(ContactSyncHelper.partitionIntoBatches(new ArrayList<TContact>()));
    }

    @Test
    public void picksTheContactThatIsInThePhoneBookAndActiveFirst() {
        TContact plain = new TContact();
        TContact inPhoneBook = contact(5, 0, 0);
        TContact active = contact(0, 7, 1);
        TContact both = contact(6, 8, 1);
        assertSame(both, ContactSyncHelper.pickPrimaryContact(new ArrayList<>(Arrays.asList(plain, inPhoneBook, active, both))));
        assertSame(active, ContactSyncHelper.pickPrimaryContact(new ArrayList<>(Arrays.asList(plain, active, inPhoneBook))));
        assertSame(inPhoneBook, ContactSyncHelper.pickPrimaryContact(new ArrayList<>(Arrays.asList(plain, inPhoneBook))));
        assertSame(plain, ContactSyncHelper.pickPrimaryContact(new ArrayList<>(Arrays.asList(plain, new TContact()))));
        assertNull(ContactSyncHelper.pickPrimaryContact(new ArrayList<TContact>()));
    }

    private static TContact contact(long contactId, long userId, int activeStatus) {
        TContact contact = new TContact();
        contact.setContactId(contactId);
        contact.setUserId(userId);
        contact.setActiveStatus(activeStatus);
        return contact;
    }
}
