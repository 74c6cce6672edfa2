/*
 * Stores chat sessions in a "session" table reached through a content provider at
 * SessionTable.CONTENT_URI. createContentValues turns an RCSSession into a row, and
 * createSessionBase turns a row back into an RCSSession. Many public methods first ask
 * ProviderExecSQL whether the table exists and quietly return, or return null, zero or an empty
 * collection, when it does not. Only insert creates the table, through checkIsShowColum. Readers
 * decode rows by column position, so they depend on the column order of that CREATE TABLE
 * statement. clearAllSessionData skips the provider and opens the user's database file directly.
 */
package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.device.DeviceUtils;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.model.chat.SessionFactory;
import com.normevex.jiochatapp.database.provider.ProviderExecSQL;
import com.normevex.jiochatapp.database.table.SessionTable;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SessionDAO {
	private static final String TAG = "SessionDAO";
	/**
	 * Wipes one user's chat data by opening that user's database file directly; for example,
	 * userID 42 opens user_p_42.db. It drops every table whose name starts with "message", then
	 * deletes all rows from session and session_infos. Any exception is swallowed, so a missing
	 * file or a failed drop just ends the cleanup early.
	 */
	public static void clearAllSessionData(Context context, long userID) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = SQLiteDatabase.openDatabase(context.getDatabasePath("user_p_" + userID + ".db").getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			// In SQLite, LIKE is case-insensitive for ASCII, so a table beginning with "message"
			// in any letter case matches.
			cursor = db.rawQuery("select name from Sqlite_master where type ='table' and name like 'message%'", null);
			if ((null != cursor) && cursor.moveToFirst()) {
				int nameIndex = cursor.getColumnIndex("name");
				do {
					String sessionId = cursor.getString(nameIndex);
					db.execSQL("DROP TABLE IF EXISTS " + sessionId);
				} while (cursor.moveToNext());
			}
			db.delete("session", null, null);
			db.delete("session_infos", null, null);
		} catch (Exception e) {
			
		} finally {
			if (db != null) {
				db.close();
			}
			if (null != cursor) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Builds the row written by insert and update, with the flags stored as 1 or 0. last_message
	 * is put only when a last message exists and DeviceUtils.isCallLogTerminal accepts it.
	 * draft_message is put only when a draft exists. A key left out keeps the stored column
	 * unchanged on update and leaves it unset on insert.
	 */
	private static ContentValues createContentValues(RCSSession session) {
		ContentValues values = new ContentValues();
		values.put("session_id", session.getSessionId());
		values.put("peerid", session.getPeerId());
		values.put("mobile_number", session.getMobileNumber());
		values.put("name", session.getName());
		values.put("user_ids", session.getUserIds());
		values.put("session_type", session.getSessionType());
		values.put("is_top", session.isTop() ? 1 : 0);
		values.put("is_show", session.isShow() ? 1 : 0);
		values.put("max_version", session.getMaxVersion());
		if (session.getLastMessage() != null) {
			if (DeviceUtils.isCallLogTerminal(session.getLastMessage())) {
				values.put("last_message", RCSSession.encodeLastMessage(RCSSession.serializeMessage(session.getLastMessage())));
			}
		}

		if (session.getDraftMessage() != null) {
			// The draft is cast to MessageText, so a draft of another MessageBase subtype throws
			// ClassCastException here.
			values.put("draft_message", RCSSession.encodeDraftMessage((MessageText) session.getDraftMessage()));
		}
		return values;
	}
	
	/**
	 * Rebuilds a session from a full-width row by column index, in the CREATE TABLE order: 0
	 * session_id, 1 peerid, 2 mobile_number, 3 session_type, 4 name, 5 user_ids, 6 is_top, 7
	 * is_show, 9 max_version, 10 last_message, 11 draft_message. Index 8, is_delete, is not read.
	 * The cursor must come from a query with a null projection. The factory receives only the
	 * session type, and every other field is set afterward.
	 */
	public static RCSSession createSessionBase(Cursor cursor) {
		RCSSession session = SessionFactory.createSession(0L, 0L, null, cursor.getInt(3), null);
		session.setSessionId(cursor.getString(0));
		session.setMobileNumber(cursor.getString(2));
		session.setPeerId(cursor.getLong(1));
		session.setName(cursor.getString(4));
		session.setUserIds(cursor.getString(5));
		session.setTop(cursor.getInt(6) != 0);
		session.setShow(cursor.getInt(7) != 0);
		session.setMaxVersion(cursor.getLong(9));
		session.setLastMessage(RCSSession.decodeLastMessage(cursor.getBlob(10)));
		session.setDraftMessage(RCSSession.decodeDraftMessage(cursor.getBlob(11)));
		return session;
	}
	
	/**
	 * Removes rows with this session_id, and does nothing if the table is missing.
	 */
	public static void delete(ContentResolver resolver, String sessionId, String teraminalType) {
		if (!ProviderExecSQL.tableIsExist(resolver, "session"))
			return;
		String[] args = { sessionId };
		resolver.delete(SessionTable.CONTENT_URI, "session_id=?", args);
	}
	
	public static void deleteAll(ContentResolver resolver) {
		if (!ProviderExecSQL.tableIsExist(resolver, "session"))
			return;
		resolver.delete(SessionTable.CONTENT_URI, null, null);
	}
	
	/**
	 * Marks the row instead of removing it: only is_delete is set. No query in this class filters
	 * on is_delete, so the row still appears in every lookup.
	 */
	public static void deleteSessionInList(ContentResolver resolver, String sessionId, int isDelete) {
		if (!ProviderExecSQL.tableIsExist(resolver, "session"))
			return;
		String[] args = { sessionId };
		ContentValues values = new ContentValues();
		values.put("is_delete", Integer.valueOf(isDelete));
		resolver.update(SessionTable.CONTENT_URI, values, "session_id=?", args);
	}
	
	/**
	 * Returns max_version (column 9) of the shown session with this id. It returns 0 when the
	 * table is missing, no shown row matches, or reading fails. With several matches, the loop
	 * keeps the value from the last row.
	 */
	public static long getMaxVersion(ContentResolver resolver, String sessionId) {
		long maxVersion = 0;
		// The arguments line up with the placeholders: "1" for is_show, then the id for
		// session_id.
		String[] args = { String.valueOf(1), String.valueOf(sessionId) };
		if (!ProviderExecSQL.tableIsExist(resolver, "session"))
			return maxVersion;

		String where = "is_show =? AND session_id =?";
		Cursor cursor = resolver.query(SessionTable.CONTENT_URI, null, where, args, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					maxVersion = cursor.getLong(9);
				}
			} catch (Exception e) {
				
			} finally {
				cursor.close();
			}
		}
		return maxVersion;
	}
	
	/**
	 * These three lookups pass isInsert false, so they never create the table.
	 */
	public static RCSSession getSession(ContentResolver resolver, long peerId) {
		return getSession(resolver, "peerid=?", new String[] { String.valueOf(peerId) }, false);
	}
	
	public static RCSSession getSessionByMobileNumber(ContentResolver resolver, String mobileNumber) {
		return getSession(resolver, "mobile_number=?", new String[] { mobileNumber }, false);
	}
	
	public static RCSSession getSessionBySessionId(ContentResolver resolver, String sessionId) {
		return getSession(resolver, "session_id=?", new String[] { sessionId }, false);
	}
	
	/**
	 * Decodes draft_message (column 11) of the shown session with this id. It returns null when
	 * nothing matches or the table is missing. With several matches, the last row's draft wins.
	 */
	public static MessageBase getSessionDraftMessage(ContentResolver resolver, String sessionId) {
		MessageBase lastMsg = null;
		String[] args = { String.valueOf(1), String.valueOf(sessionId) };
		if (!ProviderExecSQL.tableIsExist(resolver, "session"))
			return lastMsg;
		final String where = "is_show =? AND session_id =?";
		Cursor cursor = resolver.query(SessionTable.CONTENT_URI, null, where, args, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					lastMsg = RCSSession.decodeDraftMessage(cursor.getBlob(11));
				}
			} catch (Exception e) {
				
			} finally {
				cursor.close();
			}
		}
		return lastMsg;
	}
	
	/**
	 * Only session_id is projected, so index 0 here is that column. The id from the last matching
	 * row is returned, or null if no row matches.
	 */
	public static String getSessionIdByPeerId(ContentResolver resolver, long peerId) {
		String sessionId = null;
		String[] args = { String.valueOf(peerId) };
		if (!ProviderExecSQL.tableIsExist(resolver, "session"))
			return sessionId;
		Cursor cursor = null;
		String[] projection = { "session_id" };
		try {
			cursor = resolver.query(SessionTable.CONTENT_URI, projection, "peerid=?", args, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					sessionId = cursor.getString(0);
				}
			}
		} catch (Exception e) {
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sessionId;
	}
	
	/**
	 * Decodes last_message (column 10) of the shown session. It gives null when hidden, missing or
	 * unreadable, and the last matching row wins.
	 */
	public static MessageBase getSessionLastMessage(ContentResolver resolver, String sessionId) {
		String[] args = { String.valueOf(1), String.valueOf(sessionId) };
		if (!ProviderExecSQL.tableIsExist(resolver, "session")) {
			return null;
		}
		String where = "is_show =? AND session_id =?";
		Cursor cursor = resolver.query(SessionTable.CONTENT_URI, null, where, args, null);
		MessageBase lastMsg = null;
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					lastMsg = RCSSession.decodeLastMessage(cursor.getBlob(10));
				}
			} catch (Exception e) {
				
			} finally {
				cursor.close();
			}
		}
		return lastMsg;
	}
	
	/**
	 * Returns every row, keyed by peer id, so rows that share a peer id collapse to the last one
	 * read.
	 */
	public static Map<Long, RCSSession> getSessionList(ContentResolver resolver) {
		return getSessionsMap(resolver, null, null);
	}
	
	/**
	 * Returns only rows with is_show = 1, in the order the provider returns them.
	 */
	public static List<RCSSession> getSessionListShow(ContentResolver resolver) {
		String where = "is_show =? ";
		String[] selectionArgs = { String.valueOf(1) };
		List<RCSSession> sessionList = getSessions(resolver, where, selectionArgs);
		return sessionList;
	}
	
	/**
	 * Shared by the list readers. A null selection queries every row; otherwise the selection and
	 * its args pass through unchanged. checkIsShowColum gets false here and never creates the
	 * table. If reading throws, the exception is dropped and the sessions read so far are
	 * returned.
	 */
	private static List<RCSSession> getSessions(ContentResolver resolver, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		List<RCSSession> sessions = new ArrayList<RCSSession>();
		try {
			checkIsShowColum(resolver, false);
			if (selection != null) {
				cursor = resolver.query(SessionTable.CONTENT_URI, null, selection, selectionArgs, null);
			} else {
				cursor = resolver.query(SessionTable.CONTENT_URI, null, null, null, null);
			}
			if (cursor != null) {
				while (cursor.moveToNext()) {
					sessions.add(createSessionBase(cursor));
				}
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sessions;
	}
	
	/**
	 * Same flow as getSessions, but results go into a ConcurrentHashMap keyed by peer id, so a
	 * later row with the same peer id replaces an earlier one.
	 */
	private static Map<Long, RCSSession> getSessionsMap(ContentResolver resolver, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		ConcurrentHashMap<Long, RCSSession> sessions = new ConcurrentHashMap<Long, RCSSession>();
		try {
			checkIsShowColum(resolver, false);
			if (selection != null) {
				cursor = resolver.query(SessionTable.CONTENT_URI, null, selection, selectionArgs, null);
			} else {
				cursor = resolver.query(SessionTable.CONTENT_URI, null, null, null, null);
			}
			if (cursor != null) {
				while (cursor.moveToNext()) {
					RCSSession session = createSessionBase(cursor);
					sessions.put(session.getPeerId(), session);
				}
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sessions;
	}
	
	/**
	 * Peer ids are written into the SQL text instead of being bound. For example, [5, 9] gives
	 * "peerid IN ( 5,9 ) " with null args.
	 */
	public static Map<Long, RCSSession> getSessionsMapByPeerIds(ContentResolver resolver, List<Long> peerIds) {
		Cursor cursor = null;
		ConcurrentHashMap<Long, RCSSession> sessions = new ConcurrentHashMap<Long, RCSSession>();
		String peerIdStr = TextUtils.join(",", peerIds);
		try {
			checkIsShowColum(resolver, false);
			cursor = resolver.query(SessionTable.CONTENT_URI, null, "peerid IN ( " + peerIdStr + " ) ", null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					RCSSession session = createSessionBase(cursor);
					sessions.put(session.getPeerId(), session);
				}
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sessions;
	}
	
	/**
	 * Binds every session id: for ids [a, b, c], the clause becomes "session_id IN ( ?,?,? ) "
	 * with args {a, b, c}. The result is keyed by session id, so duplicate rows collapse.
	 */
	public static Map<String, RCSSession> getSessionsMapBySessionIds(ContentResolver resolver, List<String> sessionIds) {
		Cursor cursor = null;
		ConcurrentHashMap<String, RCSSession> sessions = new ConcurrentHashMap<String, RCSSession>();
		// one bound placeholder per session id
		String sessionIdsStr = TextUtils.join(",", Collections.nCopies(sessionIds.size(), "?"));
		String[] args = sessionIds.toArray(new String[0]);
		try {
			checkIsShowColum(resolver, false);
			cursor = resolver.query(SessionTable.CONTENT_URI, null, "session_id IN ( " + sessionIdsStr + " ) ", args, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					RCSSession session = createSessionBase(cursor);
					sessions.put(session.getSessionId(), session);
				}
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sessions;
	}
	
	/**
	 * Collects column 0, which is session_id in the table order, from every row whose id is
	 * neither null nor empty. The filter does not involve is_show, so hidden sessions are
	 * included.
	 */
	public static List<String> getShownSessionIds(ContentResolver resolver) {
		Cursor cursor = null;
		List<String> sessionIds = new ArrayList<String>();
		try {
			cursor = resolver.query(SessionTable.CONTENT_URI, null, "session_id != ''" + " AND " + "session_id IS NOT NULL ", null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					sessionIds.add(cursor.getString(0));
				}
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sessionIds;
	}
	
	/**
	 * Sets is_show to 0. After that, getSessionListShow, getMaxVersion, getSessionDraftMessage and
	 * getSessionLastMessage no longer match this session, but the session_id and peer id lookups
	 * still do.
	 */
	public static void hideSession(ContentResolver resolver, String sessionId, String teraminalType) {
		if (!ProviderExecSQL.tableIsExist(resolver, "session"))
			return;
		checkIsShowColum(resolver, false);
		String[] args = { sessionId };
		ContentValues values = new ContentValues();
		values.put("is_show", Integer.valueOf(0));
		resolver.update(SessionTable.CONTENT_URI, values, "session_id=?", args);
	}
	
	/**
	 * This is the only path that creates the table: checkIsShowColum with true builds it when
	 * missing, and then the row from createContentValues is inserted.
	 */
	public static void insert(ContentResolver resolver, RCSSession session) {
		checkIsShowColum(resolver, true);
		resolver.insert(SessionTable.CONTENT_URI, createContentValues(session));
	}
	
	/**
	 * Reverses hideSession by setting is_show back to 1, which makes the session visible again to
	 * the is_show-filtered readers.
	 */
	public static void showSession(ContentResolver resolver,String sessionId, String teraminalType) {
		if (!ProviderExecSQL.tableIsExist(resolver, "session"))
			return;
		checkIsShowColum(resolver, false);
		String[] args = { sessionId };
		ContentValues values = new ContentValues();
		values.put("is_show", Integer.valueOf(1));
		resolver.update(SessionTable.CONTENT_URI, values, "session_id=?", args);
	}
	
	/**
	 * Overwrites the row with this session's id using createContentValues. Columns left out of
	 * those values keep their stored contents, such as last_message when the terminal check fails
	 * or draft_message when there is no draft. is_delete is never written here.
	 */
	public static void update(ContentResolver resolver, RCSSession session) {
		if (!ProviderExecSQL.tableIsExist(resolver, "session"))
			return;
		String[] args = { session.getSessionId() };
		resolver.update(SessionTable.CONTENT_URI, createContentValues(session), "session_id=?", args);
	}
	
	/**
	 * Passing null clears the stored draft. Any other draft must be a MessageText, because it is
	 * cast before encoding.
	 */
	public static void updateSessionDraftMessage(ContentResolver resolver, String sessionId, MessageBase draftMsg) {
		if (!ProviderExecSQL.tableIsExist(resolver, "session"))
			return;
		String[] args = { sessionId };
		ContentValues values = new ContentValues();
		values.put("draft_message", draftMsg != null ? RCSSession.encodeDraftMessage((MessageText) draftMsg) : null);
		resolver.update(SessionTable.CONTENT_URI, values, "session_id=? ", args);
	}
	
	/**
	 * Stores a new last message only if DeviceUtils.isCallLogTerminal accepts it and the table
	 * exists. It also skips a body equal to the fixed encryption notice, ignoring case. For
	 * example, "YOUR TEXT MESSAGES ARE FULLY ENCRYPTED" is skipped, so the previous last message
	 * stays.
	 */
	public static void updateSessionLastMessage(ContentResolver resolver, String sessionId, MessageBase lastMsg) {
		if (!DeviceUtils.isCallLogTerminal(lastMsg)) {
			return;
		}
		if (!ProviderExecSQL.tableIsExist(resolver, "session"))
			return;
		if (lastMsg != null && lastMsg.getBody() != null && lastMsg.getBody().equalsIgnoreCase("Your text messages are fully encrypted"))
			return;
		String[] args = { sessionId };
		ContentValues values = new ContentValues();
		values.put("last_message", RCSSession.encodeLastMessage(RCSSession.serializeMessage(lastMsg)));
		resolver.update(SessionTable.CONTENT_URI, values, "session_id=? ", args);
	}
	
	/**
	 * Matches by peer id, so every row with that peer id gets the new name.
	 */
	public static void updateSessionName(ContentResolver resolver, long peerId, String name) {
		if (!ProviderExecSQL.tableIsExist(resolver, "session"))
			return;
		String[] args = { String.valueOf(peerId) };
		ContentValues values = new ContentValues();
		values.put("name", name);
		resolver.update(SessionTable.CONTENT_URI, values, "peerid=?", args);
	}
	
	/**
	 * Acts only when resolver is non-null, isInsert is true and the table is missing; every other
	 * call does nothing. The column order built here is the one createSessionBase and the
	 * index-based readers depend on. The defaults give new rows is_show 1, is_delete 1 and
	 * max_version 0.
	 */
	private static void checkIsShowColum(ContentResolver resolver, boolean isInsert) {
		if ((resolver != null) && isInsert) {
			if (!ProviderExecSQL.tableIsExist(resolver, "session")) {
				StringBuilder builder = new StringBuilder();
				builder.append("CREATE TABLE IF NOT EXISTS session (");
				builder.append("session_id");
				builder.append(" TEXT,");
				builder.append("peerid");
				builder.append(" INT64,");
				builder.append("mobile_number");
				builder.append(" TEXT,");
				builder.append("session_type");
				builder.append(" INTEGER,");
				builder.append("name");
				builder.append(" TEXT,");
				builder.append("user_ids");
				builder.append(" TEXT,");
				builder.append("is_top");
				builder.append(" INTEGER,");
				builder.append("is_show"); 
				builder.append(" INTEGER DEFAULT 1,");
				builder.append("is_delete");
				builder.append(" INTEGER DEFAULT 1,");
				builder.append("max_version"); 
				builder.append(" INT64 DEFAULT 0,");
				builder.append("last_message");
				builder.append(" BLOB,");
				builder.append("draft_message");
				builder.append(" BLOB);");
				ProviderExecSQL.execSQL(resolver, builder.toString());
			}
		}
	}

	/**
	 * Returns the last matching row as a session, or null when none matches or the query fails. On
	 * failure, the exception is only turned into a string and dropped.
	 */
	private static RCSSession getSession(ContentResolver resolver, String selection, String[] args, boolean isInsert) {
		Cursor cursor = null;
		RCSSession session = null;
		checkIsShowColum(resolver, isInsert);
		try {
			cursor = resolver.query(SessionTable.CONTENT_URI, null, selection, args, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					session = createSessionBase(cursor);
				}
			}
		} catch (Exception e) {
			e.toString();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return session;
	}

	/**
	 * Deletes by peer id, which removes every row carrying that peer id.
	 */
	public static void delete(ContentResolver resolver, long peerId) {
		if (!ProviderExecSQL.tableIsExist(resolver, "session"))
			return;
		String[] args = { String.valueOf(peerId) };
		resolver.delete(SessionTable.CONTENT_URI, "peerid=?", args);
	}
	
	/**
	 * Applies the same three checks as the three-argument overload, but also writes max_version in
	 * the same update, so the version and last message change together.
	 */
	public static void updateSessionLastMessage(ContentResolver resolver, String sessionId, long maxVersion, MessageBase lastMsg) {
		if (!DeviceUtils.isCallLogTerminal(lastMsg)) {
			return;
		}
		if (!ProviderExecSQL.tableIsExist(resolver, "session"))
			return;
		if (lastMsg != null && lastMsg.getBody() != null && lastMsg.getBody().equalsIgnoreCase("Your text messages are fully encrypted"))
			return;
		String[] args = { sessionId };
		ContentValues values = new ContentValues();
		values.put("last_message", RCSSession.encodeLastMessage(RCSSession.serializeMessage(lastMsg)));
		values.put("max_version", maxVersion);
		resolver.update(SessionTable.CONTENT_URI, values, "session_id=? ", args);
	}
}
