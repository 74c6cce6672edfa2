/*
 * Stores analytics log events and session records in a local SQLite database named "DataGrinch"
 * (schema version 8) and reads them back in batches for sending. Callers get the one shared
 * DBManager through getInstance, whose constructor opens a writable database through the nested
 * DatabaseHelper. That helper creates the LogsTable and SessionInfo tables or migrates older
 * schemas. Log rows are tagged with the session id held in preferences, and getEventsFromDB
 * returns only events from other sessions. calculateTheChunkSize sizes batches from the average
 * stored event length, and listSessionInfo returns ended sessions not yet marked as sent.
 */
package com.cloud.datagrinchsdk.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cloud.datagrinchsdk.utils.applicationutils.PreferenceUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DBManager {

	/**
	 * Table of raw log events; onCreate also uses this name, so renaming it changes where new
	 * installs store logs.
	 */
	public static final String LOGS_DATABASES_TABLE = "LogsTable";
	/**
	 * Single writable connection opened in the constructor and shared by every instance method.
	 */
	private SQLiteDatabase database;
	/**
	 * Lazily created shared instance; the Context passed on the first call is the one the database
	 * is opened with.
	 */
	private static DBManager instance;

	private DBManager(Context context) {
		if (database == null) {
			// Opening the writable database runs DatabaseHelper.onCreate on a fresh install or
			// onUpgrade when the stored version is below 8.
			DatabaseHelper dbHelper = new DatabaseHelper(this, context);
			database = dbHelper.getWritableDatabase();
		}
	}

	public static DBManager getInstance(Context context) {
		if (instance == null) {
			instance = new DBManager(context);
		}
		return instance;
	}

	/**
	 * Any failure is swallowed, so nothing is saved if the JSON lacks "Type" or a numeric
	 * "timestamp". A second event with the same session and timestamp violates the unique key, and
	 * insert then returns -1 without adding a row.
	 */
	public void saveLogsData(JSONObject logObject, Context context) {
		try {
			ContentValues args = new ContentValues();
			args.put("SessionId", PreferenceUtils.getSessionFromPreference(context));
			args.put("Type", logObject.getString("Type"));
			args.put("timestamp", logObject.getLong("timestamp"));
			// The whole JSON object is stored so getEventsFromDB can rebuild it unchanged.
			args.put("LoggedData", logObject.toString());
			database.insert(LOGS_DATABASES_TABLE, null, args);
		} catch (Exception e) {
		}
	}

	public void saveSessionInfo(SessionInfoTable sessionInfoTable) {
		try {
			ContentValues args = new ContentValues();
			args.put(SessionInfoTable.SessionInfoTableEnum.SESSION_ID.getColumnName(),sessionInfoTable.getSessionId());
			args.put(SessionInfoTable.SessionInfoTableEnum.DEFAULT_INFO.getColumnName(),sessionInfoTable.getDefaultInfo());
			args.put(SessionInfoTable.SessionInfoTableEnum.IS_OFFLINE_SESSION.getColumnName(),sessionInfoTable.isOfflineSession());
			args.put(SessionInfoTable.SessionInfoTableEnum.SYNC_STATUS.getColumnName(),sessionInfoTable.getSyncStatus());
			args.put(SessionInfoTable.SessionInfoTableEnum.IS_CURRENT_SESSION.getColumnName(),sessionInfoTable.isCurrentSession());
			args.put(SessionInfoTable.SessionInfoTableEnum.START_TIME_STAMP.getColumnName(),sessionInfoTable.getStartTimeStamp());
			args.put(SessionInfoTable.SessionInfoTableEnum.END_TIME_STAMP.getColumnName(),sessionInfoTable.getEndTimeStamp());
			args.put(SessionInfoTable.SessionInfoTableEnum.TIME_ZONE.getColumnName(),sessionInfoTable.getTimeZone());
			args.put(SessionInfoTable.SessionInfoTableEnum.IS_END_SESSION.getColumnName(),sessionInfoTable.isEndSession());
			// Update first, then insert only if no row matched. SessionId plus start timestamp is
			// the table's unique key, so saving the same session twice rewrites one row. Note that
			// every save writes the session's endTimestamp, including over an existing row.
			long updateCount = database.update("SessionInfo",
					args,
					SessionInfoTable.SessionInfoTableEnum.SESSION_ID.getColumnName()
					+ "=? And "
					+ SessionInfoTable.SessionInfoTableEnum.START_TIME_STAMP.getColumnName()
					+ "=?",
					new String[] { sessionInfoTable.getSessionId(), String.valueOf(sessionInfoTable.getStartTimeStamp()) });
			if (updateCount == 0) {
				database.insert("SessionInfo", null, args);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns up to noOfEvents stored events, oldest first, skipping those of the session
	 * currently held in preferences. Any error discards rows already read and yields an empty
	 * array rather than a partial one.
	 */
	public JSONArray getEventsFromDB(int noOfEvents, Context context) {
		JSONArray eventArray = new JSONArray();
		try {
			Cursor cursor = database.rawQuery("SELECT LoggedData FROM LogsTable"
					+ " where SessionId != ?"
					+ " ORDER BY timestamp"
					+ " ASC" + " LIMIT " + noOfEvents,
					new String[] { String.valueOf(PreferenceUtils.getSessionFromPreference(context)) });
			if (cursor.moveToFirst()) {
				do {
					eventArray.put(new JSONObject(cursor.getString(0)));
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			return new JSONArray();
		}
		return eventArray;
	}

	/**
	 * Aims for batches of about 8000 characters. For example, an average LoggedData length of 500
	 * gives 8000 / 500 = 16 events. An average above 8000 gives 0 through integer division. An
	 * empty table or a failed query falls back to 8.
	 */
	public static int calculateTheChunkSize(Context context) {
		try {
			// SQLite column names are case-insensitive, so loggedData matches the LoggedData
			// column.
			int size = getInstance(context).queryForInt("select AVG(length(loggedData)) from LogsTable");
			if (size > 0)
				return (8000 / size);
			else
				return 8;
		} catch (Exception e) {
			return 8;
		}
	}

	/**
	 * Returns up to chunkSize sessions that have ended and are not yet flagged isSent. Unlike
	 * querySessionInfo, it also reads sessionLength. It returns null only after a
	 * SQLiteConstraintException; other exceptions reach the caller.
	 */
	public ArrayList<SessionInfoTable> listSessionInfo(int chunkSize) {
		try {
			ArrayList<SessionInfoTable> sessionInfos = new ArrayList<SessionInfoTable>();
			Cursor cursor = database.rawQuery("SELECT * FROM SessionInfo where isEndSession = 1 AND isSent = 0 LIMIT "
					+ chunkSize, null);
			while (cursor.moveToNext()) {
				SessionInfoTable sessionInfoTable = new SessionInfoTable();
				sessionInfoTable.setSessionId(cursor.getString(cursor.getColumnIndex(SessionInfoTable.SessionInfoTableEnum.SESSION_ID.getColumnName())));
				sessionInfoTable.setDefaultInfo(cursor.getString(cursor.getColumnIndex(SessionInfoTable.SessionInfoTableEnum.DEFAULT_INFO.getColumnName())));
				sessionInfoTable.setOfflineSession(cursor.getInt(cursor.getColumnIndex(SessionInfoTable.SessionInfoTableEnum.IS_OFFLINE_SESSION.getColumnName())) > 0);
				sessionInfoTable.setSyncStatus(cursor.getInt(cursor.getColumnIndex(SessionInfoTable.SessionInfoTableEnum.SYNC_STATUS.getColumnName())));
				sessionInfoTable.setCurrentSession(cursor.getInt(cursor.getColumnIndex(SessionInfoTable.SessionInfoTableEnum.IS_CURRENT_SESSION.getColumnName())) > 0);
				sessionInfoTable.setStartTimeStamp(cursor.getLong(cursor.getColumnIndex(SessionInfoTable.SessionInfoTableEnum.START_TIME_STAMP.getColumnName())));
				sessionInfoTable.setEndTimeStamp(cursor.getLong(cursor.getColumnIndex(SessionInfoTable.SessionInfoTableEnum.END_TIME_STAMP.getColumnName())));
				sessionInfoTable.setTimeZone(cursor.getString(cursor.getColumnIndex(SessionInfoTable.SessionInfoTableEnum.TIME_ZONE.getColumnName())));
				sessionInfoTable.setEndSession(cursor.getInt(cursor.getColumnIndex(SessionInfoTable.SessionInfoTableEnum.IS_END_SESSION.getColumnName())) > 0);
				sessionInfoTable.setSessionLength(cursor.getFloat(cursor.getColumnIndex(SessionInfoTable.SessionInfoTableEnum.SESSION_LENGHT.getColumnName())));
				sessionInfos.add(sessionInfoTable);
			}
			cursor.close();
			return sessionInfos;
		} catch (SQLiteConstraintException sqlException) {
		}
		return null;
	}
	
	/**
	 * Static and given the database explicitly, so onUpgrade can call it before the DBManager's
	 * own connection exists. It does not read sessionLength, which lets it run during migration
	 * before that column is added.
	 */
	static ArrayList<SessionInfoTable> querySessionInfo(String sessionInfoTable, String whereClause, String[] selectionArgs, SQLiteDatabase database){
		try {
			ArrayList<SessionInfoTable> sessionInfos = new ArrayList<SessionInfoTable>();
			Cursor cursor = database.query(sessionInfoTable, null, whereClause, selectionArgs,null, null, null);
			while (cursor.moveToNext()) {
				SessionInfoTable table = new SessionInfoTable();
				table.setSessionId(cursor.getString(cursor.getColumnIndex(SessionInfoTable.SessionInfoTableEnum.SESSION_ID.getColumnName())));
				table.setDefaultInfo(cursor.getString(cursor.getColumnIndex(SessionInfoTable.SessionInfoTableEnum.DEFAULT_INFO.getColumnName())));
				table.setOfflineSession(cursor.getInt(cursor.getColumnIndex(SessionInfoTable.SessionInfoTableEnum.IS_OFFLINE_SESSION.getColumnName())) > 0);
				table.setSyncStatus(cursor.getInt(cursor.getColumnIndex(SessionInfoTable.SessionInfoTableEnum.SYNC_STATUS.getColumnName())));
				table.setCurrentSession(cursor.getInt(cursor.getColumnIndex(SessionInfoTable.SessionInfoTableEnum.IS_CURRENT_SESSION.getColumnName())) > 0);
				table.setStartTimeStamp(cursor.getLong(cursor.getColumnIndex(SessionInfoTable.SessionInfoTableEnum.START_TIME_STAMP.getColumnName())));
				table.setEndTimeStamp(cursor.getLong(cursor.getColumnIndex(SessionInfoTable.SessionInfoTableEnum.END_TIME_STAMP.getColumnName())));
				table.setTimeZone(cursor.getString(cursor.getColumnIndex(SessionInfoTable.SessionInfoTableEnum.TIME_ZONE.getColumnName())));
				table.setEndSession(cursor.getInt(cursor.getColumnIndex(SessionInfoTable.SessionInfoTableEnum.IS_END_SESSION.getColumnName())) > 0);
				sessionInfos.add(table);
			}
			cursor.close();
			return sessionInfos;
		} catch (SQLiteConstraintException e){
		}
		return null;
	}

	/**
	 * Returns the first column of the last result row as an int, or -1 when there are no rows or
	 * the query fails.
	 */
	public int rawQuery(String query){
		int returnValue = -1;
		try {
			Cursor cursor = database.rawQuery(query, null);
			if(cursor.getCount() > 0){
				while(cursor.moveToNext()){
					returnValue = cursor.getInt(0);
				}
			}
			cursor.close();
		} catch (Exception e){
		}
		return returnValue;
	}

	/**
	 * Reads the first column of the first row, defaulting to 8 when there is no row or the query
	 * throws, which matches calculateTheChunkSize's fallback.
	 */
	private int queryForInt(String query){
		try {
			int size = 8;
			Cursor cursor = database.rawQuery(query, null);
			if (cursor.moveToFirst())
				size = cursor.getInt(0);
			cursor.close();
			return size;
		} catch (Exception e) {
			return 8;
		}
	}

	/**
	 * Creates and migrates the schema; version 8 is the target, so raising it triggers onUpgrade
	 * on existing installs.
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper {

		final DBManager dbManager;

		public DatabaseHelper(DBManager dbManager, Context context) {
			super(context, "DataGrinch", null, 8);
			this.dbManager = dbManager;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Both tables use unique(SessionId, timestamp), which saveSessionInfo's
			// update-then-insert and the silent duplicate drop in saveLogsData rely on. A failure
			// here is swallowed, leaving the database without tables.
			try {
				db.execSQL("create table SessionInfo("
						+ "SessionId text, "
						+ "DefaultInfo text not null, "
						+ "isOfflineSession boolean default 0, "
						+ "IsCurrentSession boolean default 0, "
						+ "timestamp bigint not null, "
						+ "endTimestamp bigint, "
						+ "TimeZone text not null, "
						+ "IsEndSession boolean default 0, "
						+ "SyncStatus integer default 0, "
						+ "isSent boolean default 0, "
						+ "sessionLength real, "
						+ "unique(SessionId, timestamp)"
						+ " );");
				db.execSQL("create table "
						+ DBManager.LOGS_DATABASES_TABLE
						+ "("
						+ "SessionId text not null, "
						+ "Type text not null,"
						+ "LoggedData text not null, "
						+ "timestamp bigint not null, "
						+ "SyncStatus integer default 0, "
						+ "unique(SessionId, timestamp)"
						+ ");");
			} catch (Exception e) {
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			try {
				// Versions before 7 lack the end timestamp and sent flag; their ended sessions get closing values
				if(oldVersion < 7){
					db.execSQL("ALTER TABLE SessionInfo ADD endTimestamp bigint");
					db.execSQL("ALTER TABLE SessionInfo ADD isSent boolean default 0");
					// Ended sessions are read with the passed-in db, because the manager's
					// connection is still being opened.
					ArrayList<SessionInfoTable> sessionInfoTables = DBManager.querySessionInfo("SessionInfo", "IsEndSession=?", new String[]{"1"}, db);
					for(SessionInfoTable table : sessionInfoTables){
						SessionInfoTable infoTable = new SessionInfoTable();
						infoTable.setSessionId(table.getSessionId());
						infoTable.setCurrentSession(false);
						// With no recorded end, the start timestamp is used as the end, so these
						// migrated sessions get a sessionLength of 0 below.
						infoTable.setEndTimeStamp(table.getStartTimeStamp());
						infoTable.setEndSession(true);
						try {
							ContentValues args = new ContentValues();
							args.put(SessionInfoTable.SessionInfoTableEnum.IS_CURRENT_SESSION.getColumnName(),infoTable.isCurrentSession());
							args.put(SessionInfoTable.SessionInfoTableEnum.END_TIME_STAMP.getColumnName(),infoTable.getEndTimeStamp());
							args.put(SessionInfoTable.SessionInfoTableEnum.IS_END_SESSION.getColumnName(),infoTable.isEndSession());
							JSONObject defaultInfo = new JSONObject();
							defaultInfo.put("Event", "End");
							args.put(SessionInfoTable.SessionInfoTableEnum.DEFAULT_INFO.getColumnName(), defaultInfo.toString());
							// First, the session's ended rows also get their DefaultInfo replaced
							// with {"Event":"End"}.
							db.update("SessionInfo",args, SessionInfoTable.SessionInfoTableEnum.SESSION_ID.getColumnName() + "=? AND "
									+ SessionInfoTable.SessionInfoTableEnum.IS_END_SESSION.getColumnName() + "=? ",
									new String[] {infoTable.getSessionId(), "1" });
							// DefaultInfo is removed so the second update marks every row of the
							// session as ended and not current without overwriting the other rows'
							// DefaultInfo.
							args.remove(SessionInfoTable.SessionInfoTableEnum.DEFAULT_INFO.getColumnName());
							db.update("SessionInfo", args, SessionInfoTable.SessionInfoTableEnum.SESSION_ID.getColumnName() + "=?",
									new String[] {infoTable.getSessionId()});
						} catch (Exception e){
						}
					}
				}
				// One outer catch covers all steps, so a SQLException stops the remaining
				// migration; for example, a column that already exists would skip the length
				// calculation.
				db.execSQL("ALTER TABLE SessionInfo ADD sessionLength real");
				// Stores the length in whole minutes, since integer columns divide as integers in
				// SQLite. For example, (1,260,000 − 1,000,000) / 60000 gives 4, not 4.33. Rows
				// without an endTimestamp get NULL.
				db.execSQL("Update SessionInfo set sessionLength = ( endTimestamp - timestamp ) / (60 * 1000)");
			} catch (SQLException e) {
			}
		}
	}
}
