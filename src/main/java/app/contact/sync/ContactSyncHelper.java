package app.contact.sync;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.dalnetix.cinclient.entity.ContactDataItem;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.SysContact;
import com.normevex.jiochatapp.model.sync.TContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Static helpers for contact sync: keying contacts and phone items, number validation, batching,
 * primary-contact choice and writes to the RCS contact data table.
 */
public abstract class ContactSyncHelper
{
    static {
        String.valueOf(100001L);
    }
    public static final Pattern PHONE_PATTERN        =
            Pattern.compile("^(\\+\\d{1,3}( )?)?((\\(\\d{1,3}\\))|\\d{1,3})[- .]?\\d{3,4}[- .]?\\d{4}$");

    /**
     * On duplicate identities the later contact replaces the earlier one in the map.
     */
    public static HashMap<String, SysContact> mapContactsByIdentity(final ArrayList<SysContact> contacts) {
        HashMap<String, SysContact> map = new HashMap<>();
        for (SysContact c : contacts) {
            map.put(c.getCommonData().getIdentity(), c);
        }
        return map;
    }

    /**
     * On duplicate contact AES values the later contact wins.
     */
    public static HashMap<String, SysContact> mapContactsByContactAes(final ArrayList<SysContact> contacts) {
        HashMap<String, SysContact> map = new HashMap<>();
        for (SysContact c : contacts) {
            map.put(c.getCommonData().getContactAes(), c);
        }
        return map;
    }

    /**
     * Keyed by number, so repeated numbers collapse to the last item; the result can hold fewer
     * items than the input.
     */
    public static HashMap<String, ContactDataItem> mapDataItemsByKey(final List<ContactDataItem> items) {
        HashMap<String, ContactDataItem> map = new HashMap<>();
        for (ContactDataItem item : items) {
            map.put(item.getNumber(), item);
        }
        return map;
    }

    // Numbers starting with "1" are rejected; numbers starting with "+" need at least 12 characters.
    public static boolean isValidPhoneNumber(final String number) {
        boolean valid = false;
        if (!TextUtils.isEmpty(number)) {
            String firstChar = number.substring(0, 1);
            // Length must be 10 to 13 and the first character not "1", on top of the pattern
            // match; "+9112345678" (11 chars) passes the pattern but fails the plus rule below.
            boolean regexOk = number.length() >= 10
                    && number.length() <= 13
                    && PHONE_PATTERN.matcher(number).matches()
                    && !firstChar.equals("1");

            boolean plusOk = !firstChar.equals("+") || number.length() >= 12;
            valid = regexOk && plusOk;
        }
        return valid;
    }

    /**
     * Returns -1 when the lookup key resolves to no contact or the query yields no cursor.
     */
    public static long queryContactIdByLookupKey(ContentResolver resolver, String lookupKey) {
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey);
        Cursor c = resolver.query(lookupUri, null, null, null, null);
        long contactId = -1L;
        if (c != null) {
            if (c.moveToFirst()) {
                contactId = c.getLong(c.getColumnIndex(ContactsContract.Contacts._ID));
            }
            c.close();
        }
        return contactId;
    }

    /**
     * Returns null, not an empty list, for empty input. Each batch holds at most 30 contacts; 65
     * contacts give batches of 30, 30 and 5. Batches are subList views, so they follow later
     * changes to the source list.
     */
    public static ArrayList<List<TContact>> partitionIntoBatches(final ArrayList<TContact> contacts) {
        if (contacts.isEmpty()) return null;
        // Only a capacity hint; the loop still adds the final partial batch.
        int total = contacts.size() / 30;
        ArrayList<List<TContact>> batches = new ArrayList<>(total);

        int from = 0;
        while (from < contacts.size()) {
            int to = from + 30;
            if (to >= contacts.size()) to = contacts.size();
            batches.add(contacts.subList(from, to));
            from = to;
        }
        return batches;
    }

    /**
     * Updates existing rows for each phone number; contacts with at least one number that updated
     * no row come back mapped to their sync bytes for a later insert. Contacts without phones are
     * skipped.
     */
    public static HashMap<SysContact, byte[]> syncContactDataChanges(Context context, ArrayList<SysContact> sysContacts) {
        HashMap<SysContact, byte[]> toInsert = new HashMap<>();
        if (sysContacts == null || sysContacts.isEmpty()) return toInsert;

        for (SysContact sc : sysContacts) {
            if (sc.getPhoneList() == null || sc.getPhoneList().size() <= 0) continue;

            byte[] proto = sc.toSyncData().toByteArray();
            HashMap<String, ContactDataItem> phoneItems = mapDataItemsByKey(sc.getPhoneList());

            // The returned copy shares common data but owns its phone list, so removing updated
            // items leaves the source contact unchanged.
            SysContact temp = new SysContact();
            temp.setCommonData(sc.getCommonData());
            temp.setPhoneList(new ArrayList<>(phoneItems.values()));

            for (Map.Entry<String, ContactDataItem> entry : phoneItems.entrySet()) {
                String key = entry.getKey();
                ContactDataItem item = entry.getValue();

                ContentValues values = RCSContactDataDAO.getChangeContentValue(sc, true, key, item.getNumber(), proto);
                int updated = RCSContactDataDAO.updateValueByNumAndContactIdOrNonSys(context, values, key, sc.getContactId());

                // The copy is put in the map on the first failed update; items updated afterwards
                // are still removed from its list, so it ends holding only the numbers that need
                // inserting.
                if (updated <= 0) {
                    toInsert.put(temp, proto);
                } else {
                    temp.getPhoneList().remove(item);
                }
            }
        }
        return toInsert;
    }

    /**
     * Builds one row per distinct phone number and inserts them all in one bulk call; a null byte
     * value is rebuilt from the contact.
     */
    public static int insertContacts(final Context context, final HashMap<SysContact, byte[]> contacts) {
        ArrayList<ContentValues> values = new ArrayList<>();

        for (Map.Entry<SysContact, byte[]> entry : contacts.entrySet()) {
            SysContact sc = entry.getKey();
            byte[] proto = entry.getValue();

            if (proto == null) {
                proto = sc.toSyncData().toByteArray();
            }

            if (sc.getPhoneList() == null || sc.getPhoneList().isEmpty()) {
                continue;
            }

            HashMap<String, ContactDataItem> phoneItems = mapDataItemsByKey(sc.getPhoneList());
            for (Map.Entry<String, ContactDataItem> e : phoneItems.entrySet()) {
                String key = e.getKey();
                ContactDataItem item = e.getValue();

                ContentValues cv = RCSContactDataDAO.getChangeContentValue(sc, true, key, item.getNumber(), proto);
                // New rows start with an invalid card version.
                cv.put("card_version", RCSContactDataDAO.INVALID);
                values.add(cv);
            }
        }

        return RCSContactDataDAO.bulkInsert(context, values.toArray(new ContentValues[0]));
    }

    // Prefers a contact matching both checks, then an RCS-active one, then one with a contact id, then the first.
    public static TContact pickPrimaryContact(ArrayList<TContact> contacts) {
        // Returns null for a null or empty list. When several contacts qualify for a fallback, the
        // last one seen is kept.
        if (contacts == null || contacts.isEmpty()) return null;

        TContact withPhoneId = null;
        TContact withRcon    = null;

        ArrayList<TContact> all = new ArrayList<>(contacts);
        for (TContact c : all) {
            if (c.hasContactId() && c.isRcsActive()) {
                return c;
            }
            if (c.hasContactId()) {
                withPhoneId = c;
            }
            if (c.isRcsActive()) {
                withRcon = c;
            }
        }
        all.clear();

        // An RCS-active contact is preferred over one that only has a contact id.
        if (withRcon != null) return withRcon;
        if (withPhoneId != null) return withPhoneId;
        return contacts.get(0);
    }

    /**
     * Returns -1 when there is no session or no contact.
     */
    public static long getSessionContactId(RCSSession session) {
        if (session != null) {
            TContact c = session.getContact();
            if (c != null) {
                return c.getDbRowId();
            }
        }
        return -1;
    }
}
