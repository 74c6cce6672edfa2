/*
 * Reads the device phone book, stores each contact's sync data per mobile number in the RCS
 * contact table, records raw contact versions as phone book mappings, then either hands off to
 * contact sync or releases the client event latch, and finally starts the user id lookup. run
 * drives these steps in a fixed order: processLocalContacts fills contactVersions,
 * calcMD5ForPhoneBook fills mMD5Hash, and insertPhoneBookMappings reads mMD5Hash, so it must come
 * after it. Whether any local contact was seen, meaning contactVersions is non-empty, picks the
 * sync path.
 */
package com.normevex.jiochatapp.runnable;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.dalnetix.cinclient.entity.ContactDataItem;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.contactsync.SyncContactManager;
import com.normevex.jiochatapp.core.event.CinClientEventImpl;
import com.normevex.jiochatapp.database.dao.contact.PhoneBookMappingDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.sync.SysContact;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.utils.SimpleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class PhoneBookInitRunnable extends PhoneBookBaseRunnable {
	// local contact versions
	@SuppressLint("UseSparseArrays")
	private HashMap<Long, String> contactVersions = new HashMap<Long, String>();
	/**
	 * Contact id to the raw contact VERSION column; when one contact id has several raw contacts,
	 * the version from the last row read is kept.
	 */
	protected HashMap<Long, String> mMD5Hash;
	/**
	 * True only on the first run for the active user; while true, numbers already in the table are
	 * not passed to SyncContactManager.
	 */
	private boolean isFirstHandlePhoneBook;
	
	@Override
	public void run() {
		// Set once the latch has been handed off, so a failure after that point does not count the
		// latch down again.
		boolean isLatchHandled = false;
		try {
			FinLog.e("PhoneBookInitRunnable", "PhoneBookInitRunnable start");
			// The flag is read and written under the same key suffixed with the user id; the read
			// happens before the write below.
			isFirstHandlePhoneBook = SimpleConfig.getBool("FIRST_HANDLE_PHONEBOOK"+CoreContext.getInstance().mActiveUser.userId, true);
			SimpleConfig.putBool("FIRST_HANDLE_PHONEBOOK"+CoreContext.getInstance().mActiveUser.userId, false);
			CoreContext.getInstance().getSettingManager().getCommonSetting().setIsSyncContactAdded(false);
			LinkedList<SysContact> localContacts = loadLocalPhoneBook();
			processLocalContacts(localContacts);
			calcMD5ForPhoneBook();
			insertPhoneBookMappings();
			// if there are local contacts, sync them to the contact service
			if (contactVersions.size() > 0) {
				gotoContactSync();
			} else {
				((CinClientEventImpl) CoreContext.getInstance().mCinClient.getEvent()).latchCountDown();
			}
			isLatchHandled = true;
			gotoGetUserIdWorker();
		} catch (Exception e) {
			// Any failure is logged; if it came before the latch was handled, the latch is counted
			// down and the user id worker is started here.
			FinLog.logException(e);
			if (!isLatchHandled) {
				((CinClientEventImpl) CoreContext.getInstance().mCinClient.getEvent()).latchCountDown();
				gotoGetUserIdWorker();
			}
		}

	}


	private void processLocalContacts(LinkedList<SysContact> localContacts) {
		contactVersions.clear();
		HashMap<String, String> addedNumbers = new HashMap<String, String>();
		ArrayList<ContentValues> contentValuesList = new ArrayList<ContentValues>();
		Map<String, TContact> allContactsByMobileNo = RCSContactDataDAO.getAllContactsByMobileNo(mCr);
		for (SysContact syscontact : localContacts) {
			byte[] cinBytes = syscontact.toSyncData().toBytes();
			long contactId = syscontact.getContactId();
			contactVersions.put(contactId, syscontact.getCommonData().getSystemVersion()+"");

			// separate sysContact into rcs contacts based on mobile number
			if (syscontact.getPhoneList() != null && syscontact.getPhoneList().size() > 0) {
				for (ContactDataItem phoneItem : syscontact.getPhoneList()) {
					ContentValues cv = RCSContactDataDAO.getContentValue(mCr, contactId, phoneItem.getData(), syscontact.getName(), cinBytes);
					// A number is updated rather than queued for insert when no content was built,
					// when the table already holds it, or when an earlier contact in this pass
					// queued it. Example: contacts A and B both list number N; A's row is queued
					// with A's name, and for B the row for N goes through the update path instead.
					if (cv == null || allContactsByMobileNo.containsKey(phoneItem.getData()) || addedNumbers.containsKey(phoneItem.getData())) {
						// number already known: update its stored content
						if (cv != null) {
							cv.put("phone_book_display_name", syscontact.getCommonData().getSyncContactDisplayName());
							RCSContactDataDAO.updateValue(CoreContext.getInstance().getContext(), cv, phoneItem.getData());
						}
						TContact tContact = allContactsByMobileNo.get(phoneItem.getData());
						if (tContact != null && !isFirstHandlePhoneBook) {
							SyncContactManager.addContact(CoreContext.getInstance().getContext(), phoneItem.getData(),
									String.valueOf(tContact.getUserId()), tContact.getActiveStatus(), 0);
						}
					} else {
						cv.put("phone_book_display_name", syscontact.getCommonData().getSyncContactDisplayName());
						contentValuesList.add(cv);
						addedNumbers.put(phoneItem.getData(), syscontact.getName());
					}
				}
			} else {
				// sysContact has no mobile number
				CinMessage cinMessage = CinMessageReader.parse(cinBytes);
				ArrayList<CinHeader> cinHeaders = cinMessage.getHeaders();
				ArrayList<CinBody> cinBodys = cinMessage.getBodys();
				// A contact with no phone numbers is stored, with a null number, only if its sync
				// data holds at least one header or body.
				if (cinHeaders.size() > 0 || cinBodys.size() > 0) {
					ContentValues cv = RCSContactDataDAO.getContentValue(mCr, contactId, null, syscontact.getName(), cinBytes);
					if (cv != null) {
						contentValuesList.add(cv);
						// There is no MobileNum, so we don't add it in addedNumbers.
					}
				}
			}
		}
		// step 1 : batch insert to db
		RCSContactDataDAO.bulkInsert(CoreContext.getInstance().getContext(), contentValuesList.toArray(new ContentValues[0]));
		// step 2: collect the new numbers for the user id lookup
		buildGetUserIdList(addedNumbers);
	}

	private void insertPhoneBookMappings() {
		// Requires calcMD5ForPhoneBook to have run; the array is sized to the map and filled in
		// its iteration order, one mapping row per contact id.
		ContentValues[] data = new ContentValues[mMD5Hash.size()];
		int index = 0;
		for (Map.Entry<Long, String> entry : mMD5Hash.entrySet()) {
			data[index] = PhoneBookMappingDAO.getContentValue(entry.getKey(), entry.getValue());
			index++;
		}
		PhoneBookMappingDAO.batchInsert(mCr, data);
	}

	@SuppressLint("UseSparseArrays")
	protected void calcMD5ForPhoneBook() {
		mMD5Hash = new HashMap<Long, String>();
		loadRawContactVersions();
		return;
	}

	private void loadRawContactVersions() {
		// Only raw contacts whose DELETED column is 0 are queried, fetching contact id and
		// version.
		Cursor cursor = CoreContext.getInstance().getContext().getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
				new String[]{ContactsContract.RawContacts.CONTACT_ID, ContactsContract.RawContacts.VERSION, ContactsContract.RawContacts.DELETED}, ContactsContract.RawContacts.DELETED + " =?", new String[]{"0"}, null);
		cursor.moveToFirst();
		int versionIndex = cursor.getColumnIndex(ContactsContract.RawContacts.VERSION);
		int contactIdIndex = cursor.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID);
		// Iterates by row count after moveToFirst, advancing once per row; an empty result leaves
		// the map empty.
		for (int i = 0; i < cursor.getCount(); ++i) {
			mMD5Hash.put(cursor.getLong(contactIdIndex), cursor.getString(versionIndex));
			cursor.moveToNext();
		}
		cursor.close();
	}

}
