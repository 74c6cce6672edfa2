package app.contact.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.normevex.jiochatapp.model.sync.SysContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** A phone book contact matched with its stored mapping: updated only when its card changed. */
@RunWith(RobolectricTestRunner.class)
public class ContactMatcherTest {

    @Test
    public void updatesAContactOnlyWhenItsCardChangedSinceTheStoredMapping() {
        SysContact stored = contact(12, "Asha");
        stored.getBaseContact().computeVersion();        // the version the last sync stored
        SysContact mapping = new SysContact();
        mapping.getBaseContact().setContactId(12);
        mapping.getBaseContact().setLookupKey("key-12");
        mapping.getBaseContact().setVersion(stored.getVersion());

        ContactMatcher matcher = matcher();
        matcher.mergeContact(contact(0, "Asha"), mapping);    // same card: nothing to send
        assertTrue(matcher.updatedContacts.isEmpty());

        SysContact renamed = contact(0, "Asha Rao");
        matcher.mergeContact(renamed, mapping);
        assertEquals(Collections.singletonList(renamed), matcher.updatedContacts);
        assertEquals(12, renamed.getContactId());            // the mapping's id is carried over
    }

    @Test
    public void updatesAnUnchangedCardThatThePhoneBookMarkedChanged() {
        SysContact mapping = new SysContact();
        mapping.getBaseContact().setContactId(12);
        SysContact same = contact(12, "Asha");
        same.getBaseContact().computeVersion();
        mapping.getBaseContact().setVersion(same.getVersion());
        ArrayList<SysContact> changed = new ArrayList<>(Collections.singletonList(contact(12, "Asha")));

        ContactMatcher matcher = new ContactMatcher(RuntimeEnvironment.getApplication(), new ArrayList<>(), new ArrayList<>(), changed);
        SysContact current = contact(0, "Asha");
        matcher.mergeContact(current, mapping);
        assertEquals(Collections.singletonList(current), matcher.updatedContacts);
    }

    private static ContactMatcher matcher() {
        return new ContactMatcher(RuntimeEnvironment.getApplication(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }

    private static SysContact contact(long contactId, String name) {
        SysContact contact = new SysContact();
        contact.getBaseContact().setContactId(contactId);
        contact.getBaseContact().setName(name);
        return contact;
    }
}
