/*
 * Writes and reads rows of the system-contact copy table through a ContentResolver at the table's
 * content URI. Keys go in as rows whose only filled column is sys_key, taken either from plain key
 * strings or from SysContact objects via getMd5Key, and clear deletes every row. getCountHash
 * reads the table back and tallies how many rows share each key, so inserting the same key twice
 * shows up as a count of 2.
 */
package com.normevex.jiochatapp.database.dao.contact;

import util.StringUtils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.normevex.jiochatapp.database.table.contact.SysContactCopyTable;
import com.normevex.jiochatapp.model.sync.SysContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SysContactCopyDAO {
    public static final Uri TABLE_NAME = SysContactCopyTable.CONTENT_URI;

    public static void bulkInsert(ContentResolver resolver, List<Object> list) {
	ContentValues[] values = new ContentValues[list.size()];
	if (list.size() > 0) {
	    // A non-empty list always fails here
	    StringUtils.checkCast(list.get(0));
	    throw null;
	}
	resolver.bulkInsert(TABLE_NAME, values);
    }

    public static void bulkInsert(ContentResolver resolver, ArrayList<String> md5Keys) {
	// One ContentValues is built per key, in list order; an empty list sends an empty array to
	// bulkInsert.
	ContentValues[] values = new ContentValues[md5Keys.size()];
	int i = 0;
	for (String md5Key : md5Keys) {
	    values[i] = new ContentValues();
	    values[i].put("sys_key", md5Key);
	    i++;
	}
	resolver.bulkInsert(TABLE_NAME, values);
    }

    public static void bulkInsertWithSysContact(ContentResolver resolver, ArrayList<SysContact> list) {
	ContentValues[] values = new ContentValues[list.size()];
	int i = 0;
	for (SysContact contact : list) {
	    values[i] = new ContentValues();
	    values[i].put("sys_key", contact.getMd5Key());
	    i++;
	}
	resolver.bulkInsert(TABLE_NAME, values);
    }

    public static void clear(ContentResolver resolver) {
	resolver.delete(TABLE_NAME, null, null);
    }

    /**
     * Counts rows per value of column index 1, so rows with keys a, b, a give {a=2, b=1}. It
     * returns null, not an empty map, when the query yields no cursor, the cursor is empty or any
     * exception is thrown, and the finally block closes the cursor on each of those paths.
     */
    public static HashMap<String, Integer> getCountHash(ContentResolver resolver) {
	HashMap<String, Integer> countHash = new HashMap<String, Integer>();
	Cursor cursor = null;
	try {
	    cursor = resolver.query(TABLE_NAME, null, null, null, null);
	    if (cursor != null && cursor.moveToFirst()) {
		do {
		    String key = cursor.getString(1);
		    Integer count = countHash.get(key);
		    if (count == null) {
			countHash.put(key, 1);
		    } else {
			countHash.put(key, count + 1);
		    }
		} while (cursor.moveToNext());
		return countHash;
	    }
	    if (cursor != null) {
		return null;
	    }
	} catch (Exception e) {
	    return null;
	} finally {
	    if (cursor != null) {
		cursor.close();
	    }
	}

	return null;
    }

    private static ContentValues packageContentValues(long id, String md5Key) {
	ContentValues values = new ContentValues();
	values.put("contact_id", id);
	values.put("sys_key", md5Key);
	return values;
    }
}
