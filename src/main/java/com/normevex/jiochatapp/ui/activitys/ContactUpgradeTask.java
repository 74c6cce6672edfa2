/*
 * Runs one of two contact-table upgrades off the UI thread for UpgradeContactActivity, then
 * reports progress and the outcome back to it. Mode 0 adds columns to the per-user database,
 * copies each raw contact's version into phone_book_map and links favorites to phone book
 * contacts. Any other mode also sets up account sync and copies structured-name display names.
 * Both work methods share cur and totalcount with updateProgress, which turns a running row count
 * into a percentage. finishUpgrade then picks the next screen from the returned "UPGRADE_SUCCESS"
 * or "UPGRADE_FAIL".
 */
package com.normevex.jiochatapp.ui.activitys;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.config.PinConfig;
import app.core.RcsAppContext;
import app.emoji.EmoticonInfo;
import app.config2.ActiveUser;


import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.database.dao.contact.SysContactDAO;


import java.util.ArrayList;

public final class ContactUpgradeTask extends AsyncTask<String, String, String>
{
	/**
	 * Not set by the constructor; both work methods read it for the content resolver and the
	 * database path.
	 */
	public UpgradeContactActivity context;
	public final int mode;
	public final UpgradeContactActivity activity;
	public Cursor cur;
	/**
	 * Denominator for updateProgress, set from the row counts before any progress is published.
	 */
	public int totalcount;
	
	public ContactUpgradeTask(UpgradeContactActivity mActivity, int mMode)
	{
		mode=mMode;
		activity=mActivity;
		// Only mode 0 resets these here, but the fields already start as null and 0, so both modes
		// begin the same.
		switch (mode)
		{
		case 0:
			cur = null;
			totalcount = 0;
			break;
		default:
			break;
		}
	}
	
	@Override
	protected String doInBackground(String... params)
	{
		// Mode 0 runs the first-time upgrade; every other value runs the fuller update with sync
		// setup.
		switch (mode)
		{
		case 0:
			return upgradeContacts();
		default:
			return updateContacts();
		}
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		switch (mode)
		{
		case 0:
			finishUpgrade(result);
			break;
		default:
			finishUpgrade(result);
			break;
		}
	}

	@Override
	protected void onProgressUpdate(String... progress)
	{
		switch (mode)
		{
		case 0:
			updateProgress(progress);
			break;
		default:
			updateProgress(progress);
			break;
		}
	}
	
	public final String upgradeContacts()
	{
		activity.contentResolver=context.getContentResolver();
		ActiveUser activeUser= RcsAppContext.instance.getActiveUser();
		SQLiteDatabase db = null;
		Cursor cursor=null;
		Cursor matchCursor=null;
		try
		{
			// Opens the per-user file user_p_<userId>.db from the app's database directory.
			db = SQLiteDatabase.openDatabase(context.getDatabasePath(
					"user_p_" + activeUser.userId + ".db").getPath(), null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			// These ALTER statements run before beginTransaction, so a later failure does not undo
			// them; if either column already exists SQLite raises an error and the method returns
			// UPGRADE_FAIL.
			db.execSQL("ALTER TABLE favor_contacts ADD COLUMN phone_contact_id TEXT;");
			db.execSQL("ALTER TABLE phone_book_map ADD COLUMN contact_version TEXT;");
			// Only rows not marked deleted are read, so deleted raw contacts leave phone_book_map
			// untouched.
			cur = activity.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
					RawContacts.CONTACT_ID, RawContacts.VERSION, RawContacts.DELETED }, RawContacts.DELETED+" =?",
					new String[] { "0" }, null);
			int count = cur.getCount();
			totalcount = count;
			cur.moveToFirst();
			int versionIndex = cur.getColumnIndex(RawContacts.VERSION);
			int keyIndex = cur.getColumnIndex(RawContacts.CONTACT_ID);
			ContentValues[] values = new ContentValues[count];
			// The version updates and favorite links commit together only if
			// setTransactionSuccessful is reached; any exception skips it, so endTransaction rolls
			// them back.
			db.beginTransaction();
			int i = 0;
			while (i < cur.getCount())
			{
				// Progress is 1-based, so the last row reports totalcount, which updateProgress
				// shows as 100%.
				publishProgress(String.valueOf(i + 1));
				ContentValues value = new ContentValues();
				value.put("contact_version", cur.getString(versionIndex));
				// Rows match on the raw contact's CONTACT_ID; when several raw contacts share one
				// contact, each writes in turn and the last one read wins.
				db.update("phone_book_map", value, "contact_id=?",
						new String[] { cur.getString(keyIndex) });
				values[i] = value;
				i++;
				cur.moveToNext();
			}
			if (cur != null && !cur.isClosed())
			{
				cur.close();
			}
			cursor = db.query("favor_contacts", null, null, null, null, null,
					null);
			// EmoticonInfo serves only as a holder: id takes column 0, url column 1 and path
			// column 2 of favor_contacts, in table order.
			ArrayList<EmoticonInfo> favList = new ArrayList<EmoticonInfo>();
			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					String lookupKey = cursor.getString(2);
					int id = cursor.getInt(0);
					String defaultIcon = cursor.getString(1);
					EmoticonInfo favorEmojicon = new EmoticonInfo();
					favorEmojicon.id = id;
					favorEmojicon.path = lookupKey;
					favorEmojicon.url = defaultIcon;
					favList.add(favorEmojicon);
				}
			}
			// Each favorite's column-1 value is looked up as a lookup_key; the first matching
			// contact_id is stored as phone_contact_id, and favorites without a match keep the new
			// column's null.
			for (EmoticonInfo mEmoticonInfo : favList)
			{
				matchCursor = db.query("phone_book_map", new String[] {
						"contact_id" }, "lookup_key =?",
						new String[] { mEmoticonInfo.url }, null, null, null);
				if (matchCursor != null && matchCursor.moveToNext())
				{
					ContentValues favValues = new ContentValues();
					favValues.put("phone_contact_id", matchCursor.getLong(0));
					db.update("favor_contacts", favValues, "_id =?",
							new String[] { String.valueOf(mEmoticonInfo.id) });
				}
				if (matchCursor != null)
				{
					matchCursor.close();
				}
			}
			// The flag and broadcast are issued before the commit, which only happens later in
			// endTransaction.
			RcsAppContext.instance.getSettingsManager().getPreferences().putBoolean("IS_SYNC_CONTACT_UPGRADE_COMPLETED", true);
			Intent intent = new Intent();
			intent.setAction("com.normevex.jiochatapp.CONTACT_TABLE_UPGRADE");
			activity.sendBroadcast(intent);
			db.setTransactionSuccessful();
			return "UPGRADE_SUCCESS";
		}
		catch (Exception ex)
		{
			// Any failure, including a null cursor from the provider, ends here; in mode 0
			// finishUpgrade then opens nothing.
			return "UPGRADE_FAIL";
		}
		finally
		{
			if (db != null)
			{
				try
				{
					// endTransaction runs even when beginTransaction was never reached, as when
					// ALTER TABLE fails; the IllegalStateException that raises is swallowed so the
					// database still closes.
					db.endTransaction();
				}
				catch (IllegalStateException e)
				{
				}
				db.close();
				db = null;
			}
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
			if (matchCursor != null && !matchCursor.isClosed())
			{
				matchCursor.close();
			}
			if (cur != null && !cur.isClosed())
			{
				cur.close();
			}
		}
	}
	
	public final String updateContacts()
	{
		activity.contentResolver=context.getContentResolver();		
		ActiveUser activeUser= RcsAppContext.instance.getActiveUser();
		// Cleared at the start in the preferences store; only a successful run sets it again, in
		// the settings store.
		RcsAppContext.instance.getSettingsManager().getPreferences().putBoolean("IS_SYNC_CONTACT_ADDED", false);
		AccountManager am = (AccountManager) activity.getSystemService(Context.ACCOUNT_SERVICE);
		boolean syncEnabled = false;
		try
		{
			// If any account of this type exists, auto-sync is turned on for the account named
			// PinConfig.appName, not necessarily the one found; an exception leaves syncEnabled
			// false and leads to registration.
			Account[] accounts = am.getAccountsByType("com.normevex.jiochatapp");
			if (accounts != null && accounts.length > 0)
			{
				ContentResolver.setSyncAutomatically(new Account(PinConfig.appName,
						"com.normevex.jiochatapp"), ContactsContract.AUTHORITY, true);
				syncEnabled = true;
			}
		}
		catch (Exception localException2)
		{
		}
		// Without a usable account, register one and force an immediate sync
		if (!syncEnabled)
		{
			try
			{
				// The account gets an empty password and no user data; a failure here is ignored
				// and the sync request still goes out.
				am.addAccountExplicitly(
						new Account(PinConfig.appName,
						"com.normevex.jiochatapp"), "", null);
			}
			catch (Exception localException1)
			{
			}
			Bundle extras = new Bundle();
			// These keys match ContentResolver's expedited, do-not-retry and force sync extras,
			// asking for one immediate attempt.
			extras.putBoolean("expedited", true);
			extras.putBoolean("do_not_retry", true);
			extras.putBoolean("force", true);
			Account mAccount = new Account(PinConfig.appName,
					"com.normevex.jiochatapp");
			ContentResolver.setSyncAutomatically(mAccount, ContactsContract.AUTHORITY, true);
			ContentResolver.requestSync(mAccount, ContactsContract.AUTHORITY,
					extras);
		}
		SQLiteDatabase db = null;
		Cursor contactNameDataCursor = null;
		SQLiteStatement statement = null;
		String result;
		try
		{
			db = SQLiteDatabase.openDatabase(
					context.getDatabasePath("user_p_" + activeUser.userId + ".db").getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			// The check goes through the content resolver rather than this database handle; ALTER
			// runs only when it reports the column missing.
			if (!RCSContactDataDAO.isRCSContactNameColumnExist(activity.getContentResolver()))
			{
				db.execSQL("ALTER TABLE tcontact ADD COLUMN phone_book_display_name TEXT;");
			}
			// Data rows of eight MIME types are read, but only StructuredName rows supply a name;
			// the rest still count toward totalcount and progress.
			contactNameDataCursor = activity.getContentResolver().query(SysContactDAO.SYS_CONTACT_DATA, new String[] {
					Data.CONTACT_ID, "display_name", Data.MIMETYPE },"mimetype in (?,?,?,?,?,?,?,?)", new String[] {
					StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE, Email.CONTENT_ITEM_TYPE,
					Organization.CONTENT_ITEM_TYPE, Nickname.CONTENT_ITEM_TYPE ,
					Event.CONTENT_ITEM_TYPE, StructuredPostal.CONTENT_ITEM_TYPE, Note.CONTENT_ITEM_TYPE}, null);
			cur = activity.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
					RawContacts.CONTACT_ID, RawContacts.VERSION, RawContacts.DELETED }, RawContacts.DELETED+" =?",
					new String[] { "0" }, null);
			// The counter i runs across both loops: with 300 raw contacts and 700 data rows, the
			// first loop publishes 1 to 300 and the second 301 to 1000, so the bar ends at 100%.
			totalcount = contactNameDataCursor.getCount() + cur.getCount();
			// The cursor starts on row 0 and advances after each update, so every raw contact's
			// version is written.
			cur.moveToFirst();
			int versionIndex = cur.getColumnIndex(RawContacts.VERSION);
			int rawContactIdIndex = cur.getColumnIndex(RawContacts.CONTACT_ID);
			db.beginTransaction();
			int i = 1;
			statement = db.compileStatement("UPDATE phone_book_map SET contact_version =? WHERE contact_id=?");
			while (cur != null && !cur.isAfterLast())
			{
				publishProgress(String.valueOf(i));
				// One statement is reused on every pass; bindString throws on a null version,
				// which aborts the whole run.
				statement.bindString(1, cur.getString(versionIndex));
				statement.bindString(2, cur.getString(rawContactIdIndex));
				statement.execute();
				i++;
				cur.moveToNext();
			}
			int contactIdIndex = contactNameDataCursor.getColumnIndex(Data.CONTACT_ID);
			int mimetypeIndex = contactNameDataCursor.getColumnIndex(Data.MIMETYPE);
			// Each data row advances progress whether or not it updates a name.
			while (contactNameDataCursor.moveToNext())
			{
				long rcsId = contactNameDataCursor.getLong(contactIdIndex);
				String contactName = null;
				if (contactNameDataCursor.getString(mimetypeIndex).equals(StructuredName.CONTENT_ITEM_TYPE))
				{
					contactName = contactNameDataCursor.getString(contactNameDataCursor.getColumnIndex("display_name"));
				}
				if (contactName != null)
				{
					// The raw contact id is passed as a string, and db is passed so the update
					// uses this same open database.
					RCSContactDataDAO.updateSyncDisplayNameSQLStatement(db, String.valueOf(rcsId), contactName);
				}
				publishProgress(String.valueOf(i));
				i++;
			}
			db.setTransactionSuccessful();
			result = "UPGRADE_SUCCESS";
		}
		catch (Exception localException)
		{
			result = "UPGRADE_FAIL";
		}
		finally
		{
			if (db != null)
			{
				try
				{
					db.endTransaction();
				}
				catch (IllegalStateException e)
				{
				}
				db.close();
			}

			if (contactNameDataCursor != null && !contactNameDataCursor.isClosed())
			{
				contactNameDataCursor.close();
			}
			if (statement != null)
			{
				statement.close();
			}
			if (cur != null && !cur.isClosed())
			{
				cur.close();
			}
		}
		// The flags are written after the finally block has closed the database; a failed run
		// leaves IS_SYNC_CONTACT_ADDED false from the start of the method.
		if (!result.equals("UPGRADE_FAIL"))
		{
			RcsAppContext.instance.getSettingsManager().getSettings().setBoolean("IS_SYNC_CONTACT_ADDED", true);
			RcsAppContext.instance.getSettingsManager().getSettings().setBoolean("IS_SYNC_CONTACT_UPGRADE_COMPLETED", true);
		}
		return result;
	}
	
	public final void updateProgress(String... progress)
	{
		switch (mode)
		{
		case 0:
			super.onProgressUpdate(progress);
			try
			{
				// With totalcount 200 and progress "50", (50*100)/200 gives 25; integer division
				// rounds down, and a non-numeric string is ignored.
				int mProgress = (Integer.valueOf(progress[0]) * 100) / totalcount;
				// Views are looked up once and cached on the activity for later updates.
				if(activity.progressText==null)
					activity.progressText= (TextView) activity.findViewById(R.id.progresstext);
				
				activity.progressText.setText(mProgress + "%");
				if(activity.progressBar==null)
					activity.progressBar= (ProgressBar) activity.findViewById(R.id.progressbar);
				
				activity.progressBar.setProgress(mProgress);
			}
			catch (NumberFormatException localNumberFormatException)
			{
			}
			break;
		default:
			super.onProgressUpdate(progress);
			try
			{
				int mProgress = (Integer.valueOf(progress[0]) * 100) / totalcount;
				if(activity.progressText==null)
					activity.progressText= (TextView) activity.findViewById(R.id.progresstext);
				
				activity.progressText.setText(mProgress + "%");
				if(activity.progressBar==null)
					activity.progressBar= (ProgressBar) activity.findViewById(R.id.progressbar);
				
				activity.progressBar.setProgress(mProgress);
			}
			catch (NumberFormatException localNumberFormatException)
			{
			}
			break;
		}
	}
	
	public final void finishUpgrade(String result)
	{
		switch (mode)
		{
		case 0:
			// In mode 0 only success opens the main screen; on failure nothing is opened.
			if(result.equals("UPGRADE_SUCCESS"))
			{
				RcsAppContext.instance.getMainListener().onUpgradeComplete();
				UpgradeContactActivity.openMainActivity(activity);
			}
			break;
		default:
			// Other modes open the main screen either way; only success also notifies the listener
			// and sends a CinMessage built with 0x89.
			if (result.equals("UPGRADE_FAIL"))
			{
				UpgradeContactActivity.openMainActivity(activity);
			}
			else
			{
				RcsAppContext.instance.getMainListener().onUpgradeComplete();
				RcsAppContext.instance.getMainListener().send(new CinMessage((byte) 0x89));
				UpgradeContactActivity.openMainActivity(activity);
			}			
			break;
		}
	}
}
