/*
 * Stores and reads chat messages, which live one table per conversation named chat_ plus the
 * session id. The tables are reached through the user content provider and, for some searches,
 * straight through the SQLCipher database. createContentValues and createMessageBase are the two
 * mapping points: every insert and update goes through the first, and every read turns a cursor
 * row into a MessageBase through the second, which depends on a fixed column order. Deletes are
 * mostly soft: msg_delete is 1 for deleted and 2 for recalled. The UNION query builders make one
 * SQL text across many session tables, and getMessageList or a raw query then runs it.
 */
package com.normevex.jiochatapp.database.dao;

import com.normevex.jiochatapp.model.chat.MessageFactory;

import app.chat.BaseChatActivity;
import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.device.DeviceUtils;
import codec.Base64Util;
import app.chat.message.MessageUtils;
import app.config2.RcsSessionInfo;
import app.message.MessageDispatcher;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.provider.ProviderExecSQL;
import com.normevex.jiochatapp.database.provider.user.DBUserCipherProvider;
import com.normevex.jiochatapp.database.table.MessageFTSVirtualTable;
import com.normevex.jiochatapp.model.chat.RCSSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * All members are static and share no mutable state. Most methods catch and drop every exception
 * and return their starting value (-1, 0, false, null or an empty list). Several, such as
 * insertBatchMessage, update, updateMessageContent and syncArrivedStatus, let exceptions reach the
 * caller.
 */
public class ChatsDAO {
	private static final String TAG = "ChatsDAO";
	private static final int mMaxResendCount = 20;
	private static final long mResendMessageLimitTime = 1800000L;

	/**
	 * Every per-session table, plus Sqlite_master and chat_fts, is addressed by appending the
	 * table name to the jc_user authority. The notify=true query parameter is part of every such
	 * URI.
	 */
	public static Uri getTableUri(String table_name) {
		return Uri
				.parse("content://com.normevex.jiochatapp.jc_user/" + table_name + "?notify=true");
	}

	/**
	 * Writes the whole list into chat_<session_id> in one bulkInsert, then adds nonCallsMsgsList
	 * to the full-text table. The second list is separate, so call rows can be stored without
	 * being indexed for search. Returns -1 for an empty list or when an exception is thrown before
	 * the bulkInsert returns. If only the FTS insert fails, the provider's count is kept and the
	 * failure is not reported.
	 */
	public static int bulkInsert(ContentResolver cr, String session_id,
			List<MessageBase> bulkInsertList, List<MessageBase> nonCallsMsgsList) {
		int count = -1;
		try {
			if(bulkInsertList.size() >0) {
				String table_name = "chat_" + session_id;
				ContentValues[] contentValues = new ContentValues[bulkInsertList.size()];
				for(int i=0;i< bulkInsertList.size();i++) {
					contentValues[i] = createContentValues(bulkInsertList.get(i),session_id);
				}

				count = cr.bulkInsert(getTableUri(table_name), contentValues);
				MessageFTSVirtualTable.bulkInsert(cr,session_id,nonCallsMsgsList);
			}
		}catch(Exception e){
		}
		return count;
	}

	/**
	 * Inserts one row, then its search entry. Then, for direction 0 messages that BaseChatActivity
	 * does not treat as editable, it adds a receipt row. Any failure stops the later steps
	 * silently: if the main insert throws, neither the FTS row nor the receipt is written.
	 */
	public static void insert(ContentResolver cr, MessageBase messageBase, String session_id) {
		String table_name = "chat_" + session_id;
		try {
			cr.insert(getTableUri(table_name), createContentValues(messageBase,session_id));
			MessageFTSVirtualTable.insert(cr,messageBase, session_id);
			if (messageBase.getDirection() == 0) {
				if(!BaseChatActivity.isEditableMessage(messageBase))
					insertIntoMessageReceiptDB(cr, messageBase);
			}
		}catch (Exception e) {
		}
	}

	/**
	 * Creates the receipt record keyed by message id and recipient, with -1 in all five numeric
	 * slots.
	 */
	private static void insertIntoMessageReceiptDB(ContentResolver cr, MessageBase messageBase) {
		MessageReceiptDetailsDAO.insert(cr, messageBase.getMessageId(),messageBase.getTo() ,-1L,-1L,-1L,-1L,-1L);
	}

	/**
	 * Applies the same direction-0, not-editable check as insert, but only adds the receipt row.
	 * It is for callers that stored the message some other way.
	 */
	public static void insertIntoMessageReceiptDBNew(ContentResolver cr, MessageBase messageBase) {
		if (messageBase.getDirection() == 0) {
			if(!BaseChatActivity.isEditableMessage(messageBase))
				insertIntoMessageReceiptDB(cr, messageBase);
		}
	}

	/**
	 * Removes every row of the session table, because both selection and args are null. The table
	 * itself stays.
	 */
	public static void delete(ContentResolver cr, String session_id) {
		String table_name = "chat_" + session_id;
		try {
			cr.delete(getTableUri(table_name), null, null);
		}catch (Exception e) {
		}
	}

	/**
	 * Soft-deletes by server sequence: it sets msg_delete to 1 and keeps the rows. For [3, 8, 9]
	 * the clause is "msg_sequence in (3,8,9)". An empty list makes get(0) throw, the catch drops
	 * it, and nothing is changed.
	 */
	public static void delete(ContentResolver cr, String session_id, ArrayList<Long> arrayList) {
		String table_name = "chat_" + session_id;
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("(");
			sb.append(arrayList.get(0).toString());

			for (int i = 1; i < arrayList.size(); i++) {
				sb.append(",");
				sb.append(arrayList.get(i).toString());
			}

			sb.append(")");
			String where = "msg_sequence in " + sb.toString();
			ContentValues values = new ContentValues();
			values.put("msg_delete", 1);

			cr.update(getTableUri(table_name), values, where, null);
		}catch (Exception e) {
		}
	}

	/**
	 * Unlike the other methods, it does not add the chat_ prefix: session_id is used as the whole
	 * table segment of the URI. It deletes all rows of that table.
	 */
	public static void deleteTable(ContentResolver cr, String session_id) {
		if (session_id == null) {
			return;
		}
		try {
			cr.delete(getTableUri(session_id), null, null);
		}catch (Exception e) {
		}
	}

	/**
	 * First collects every table whose name starts with "message" from Sqlite_master. Then it
	 * drops each one with a raw statement. The cursor is closed before any DROP runs. LIKE in
	 * SQLite ignores ASCII case, so "Message..." names match too. The drops are outside the try,
	 * so a failing DROP reaches the caller.
	 */
	public static void deleteAll(ContentResolver cr) {
		List<String> sessions = new ArrayList<String>();
		Cursor cursor = null;
		try {
			String selection = "type ='table' and name like 'message%'";
			cursor = cr.query(getTableUri("Sqlite_master"), null, selection, null,
					null);
			if (cursor != null && cursor.moveToFirst()) {
				int nameColumn = cursor.getColumnIndex("name");
				do {
					sessions.add(cursor.getString(nameColumn));
				} while (cursor.moveToNext());
			}
		}catch (Exception e) {
		}finally{
			if(cursor != null)
				cursor.close();
		}

		if(sessions.size() > 0){
			for (String tablename : sessions) {
				ProviderExecSQL.execUserCipherSQL(cr,
						"DROP TABLE IF EXISTS " + tablename, null);
			}
		}
	}

	/**
	 * Builds one update per session and sends them together in a single applyBatch. The update
	 * sets msg_delete=1 on rows of type 18 or 19 that are not already deleted. Returns null when
	 * sessionIds is empty, without calling the provider.
	 */
	public static ContentProviderResult[] deleteCallLogs(ContentResolver cr, List<String> sessionIds)
			throws RemoteException, OperationApplicationException {
		ArrayList<ContentProviderOperation> operations = new ArrayList<>();
		String where = "msg_type IN (" + TextUtils.join(",", Arrays.asList(new String[]{"18", "19"})) + ")AND msg_delete!=1";
		for (String sessionId : sessionIds) {
			operations.add(ContentProviderOperation.newUpdate(getTableUri("chat_" + sessionId))
					.withValue("msg_delete", 1).withSelection(where, null).build());
		}
		return !operations.isEmpty() ? cr.applyBatch("com.normevex.jiochatapp.jc_user", operations) : null;
	}

	/**
	 * Each message is soft-deleted in the table of its own getSessionId(), so one batch can touch
	 * many sessions. Returns null for an empty list.
	 */
	public static ContentProviderResult[] deleteMessages(ContentResolver cr, List<MessageBase> messages)
			throws RemoteException, OperationApplicationException {
		ArrayList<ContentProviderOperation> operations = new ArrayList<>();
		for (MessageBase messageBase : messages) {
			String[] selectionArgs = { messageBase.getMessageId() };
			operations.add(ContentProviderOperation.newUpdate(getTableUri("chat_" + messageBase.getSessionId()))
					.withValue("msg_delete", 1).withSelection("msg_id = ?", selectionArgs).build());
		}
		return !operations.isEmpty() ? cr.applyBatch("com.normevex.jiochatapp.jc_user", operations) : null;
	}

	/**
	 * Returns the value of column 12 (msg_sequence in the column order createMessageBase uses) for
	 * the given msg_id, or -1 when there is no match. If several rows match, the last one read
	 * wins.
	 */
	public static long getMessageSequence(ContentResolver cr, String session_id, String id) {
		String table_name = "chat_" + session_id;
		String selection = "msg_id = ? ";
		String[] selectionArgs = { id };
		Cursor cursor = null;
		long persistentId = -1;
		try {
			cursor = cr.query(getTableUri(table_name), null, selection, selectionArgs, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					persistentId = cursor.getLong(12);
				}
			}
		}catch (Exception e) {
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return persistentId;
	}

	/**
	 * Returns the open cursor positioned on the first matching row; the caller must close it. The
	 * local result flag is never read.
	 */
	public static Cursor getMessageCursor(ContentResolver cr, String session_id, String id) {
		String table_name = "chat_" + session_id;
		String selection = "msg_id = ? ";
		String[] selectionArgs = { id };
		Cursor cursor = null;
		try {
			cursor = cr.query(getTableUri(table_name), null, selection, selectionArgs, null);
			boolean result = cursor != null;
			cursor.moveToFirst();
		}catch (Exception e) {
		}
		return cursor;
	}

	/**
	 * Checks that the table exists before sending raw SQL, because an UPDATE on a missing table
	 * would fail inside ProviderExecSQL. That call is outside any try. An empty id or a null
	 * resolver returns at once.
	 */
	public static void read(ContentResolver cr, String session_id) {
		if (TextUtils.isEmpty(session_id)) {
			return;
		}
		if(cr != null)
		{
			String table_name = "chat_" + session_id;
			if(!tableIsExist(cr, table_name))
				return;
			String sql = "UPDATE chat_" + session_id + " SET msg_read=1 WHERE msg_read=0";
			ProviderExecSQL.execUserCipherSQL(cr, sql, null);
		}
	}

	/**
	 * Marks only incoming rows (msg_direction 1) as read. updateMessageReadStatusNew below marks
	 * every row regardless of direction or current state.
	 */
	public static void updateMessageReadStatus(ContentResolver cr, String session_id) {
		String table_name = "chat_" + session_id;
		try {
			ContentValues values = new ContentValues();
			values.put("msg_read", 1);

			String where = "msg_direction = 1 and msg_read = 0";
			cr.update(getTableUri(table_name), values, where, null);
		}catch (Exception e) {
		}
	}

	public static void updateMessageReadStatusNew(ContentResolver cr, String session_id) {
		String table_name = "chat_" + session_id;
		try {
			ContentValues values = new ContentValues();
			values.put("msg_read", 1);

			cr.update(getTableUri(table_name), values, null, null);
		}catch (Exception e) {
		}
	}

	/**
	 * Sets status 6 on up to the 100 most recent rows at or below msg_sequence that are direction
	 * 0, have status 1 or 2, and are not type 12. For msg_sequence 500 with matching rows
	 * 401..500, all 100 change; rows 400 and lower stay. A negative sequence returns before any
	 * SQL.
	 */
	public static void setOtherRead(ContentResolver cr, String session_id,
			long msg_sequence) {
		String table_name = "chat_" + session_id;
		if (msg_sequence < 0) {
			return;
		}
		try {
			String sql = "update "
					+ table_name
					+ " set msg_status=6"
					+ " where msg_sequence in (select msg_sequence from "
					+ table_name + " where msg_sequence <= " + msg_sequence
					+ " and msg_status in (1,2)"
					+ " and msg_direction=0"
					+ " and msg_type!=12"
					+ " order by msg_sequence desc limit 100"
					+ ")";
			ProviderExecSQL.execUserCipherSQL(cr, sql, null);
		}catch (Exception e) {
		}
	}

	/**
	 * Unlike bulkInsert, the values are already built and nothing goes to the FTS table. Returns
	 * -1 for an empty list. Provider exceptions are not caught.
	 */
	public static int insertBatchMessage(ContentResolver cr, String session_id,
			List<ContentValues> messageBaseList) {
		String table_name;
		int count = -1;
		if (messageBaseList.size() > 0) {
			table_name = "chat_" + session_id;
			ContentValues[] contentValues = new ContentValues[messageBaseList
					.size()];

			contentValues = messageBaseList.toArray(contentValues);
			count = cr.bulkInsert(getTableUri(table_name), contentValues);
		}
		return count;
	}

	/**
	 * Reads by fixed position: 0 id, 1 direction, 2 content, 3 type, 4 from, 5 to, 6 and 7 time, 8
	 * thumb status, 9 status, 10 file status, 11 read, 12 sequence, 13 local sequence, 14 delete,
	 * 15 tos, 16 thumbnail, 17 listen, 18 session id. Any query whose rows are passed here must
	 * keep that order. unread_count and mentions are optional and looked up by name.
	 */
	public static MessageBase createMessageBase(Context context, Cursor cursor) {

		MessageBase mMessageBase = null;
		mMessageBase = MessageFactory.createMessage(cursor.getInt(3), context);
		mMessageBase.setMessageId(cursor.getString(0));
		mMessageBase.setDirection(cursor.getInt(1));
		mMessageBase.setType(cursor.getInt(3));
		mMessageBase.setContent(cursor.getString(2));
		mMessageBase.setFrom(cursor.getLong(4));
		mMessageBase.setTo(cursor.getLong(5));
		mMessageBase.setStatus(cursor.getInt(9));
		mMessageBase.setFileStatus(cursor.getInt(10));
		mMessageBase.setDateTime(cursor.getLong(6));
		mMessageBase.setLocalDateTime(cursor.getLong(7));
		mMessageBase.setRead(cursor.getInt(11) != 0);
		mMessageBase.setSequence(cursor.getLong(12));
		mMessageBase.setLocalSequence(cursor.getLong(13));
		mMessageBase.setDeleted(cursor.getInt(14) != 0);
		mMessageBase.setTos(cursor.getBlob(15));
		mMessageBase.setListened(cursor.getInt(17) != 0);
		mMessageBase.setSessionId(cursor.getString(18));
		mMessageBase.setThumbStatus(cursor.getInt(8));
		int index = cursor.getColumnIndex("unread_count");
		if (index >= 0) {
			mMessageBase.sessionTotalUnreadCount = cursor.getInt(index);
		}
		// msg_delete 2 is the recall marker that createContentValues and deleteForRecall write.
		// Such a row comes back recalled and with its type replaced by 28, whatever type was
		// stored. Note that setDeleted above has already made it deleted, since 2 is not 0.
		if (cursor.getInt(14) == 2) {
			mMessageBase.setRecalled(true);
		} else {
			mMessageBase.setRecalled(false);
		}
		if (mMessageBase.isRecalled()) {
			mMessageBase.setType(28);
		}
		mMessageBase.setThumbnail(cursor.getBlob(16)); // thumbnail
		int mentionsPos = cursor.getColumnIndex("mentions");
		if (mentionsPos >= 0) {
			mMessageBase.setMentions(MessageUtils
					.parseMentions(cursor.getString(mentionsPos)));
		}
		return mMessageBase;
	}

	/**
	 * Uses the same column positions as createMessageBase, but the content is stored Base64
	 * encoded and is decoded into a String with the platform charset. The session id, thumb
	 * status, recall flag and mentions are not read. Null content leaves the factory's default.
	 */
	public static MessageBase createOldMessageBase(Context context, Cursor cursor) {

		MessageBase mMessageBase = null;
		mMessageBase = MessageFactory.createMessage(cursor.getInt(3), context);
		mMessageBase.setMessageId(cursor.getString(0));
		mMessageBase.setDirection(cursor.getInt(1));
		mMessageBase.setType(cursor.getInt(3));
		String strContent = cursor.getString(2);
		if ( strContent != null){
			strContent = new String(Base64Util.decode(strContent));
			mMessageBase.setContent(strContent);
		}
		mMessageBase.setFrom(cursor.getLong(4));
		mMessageBase.setTo(cursor.getLong(5));
		mMessageBase.setStatus(cursor.getInt(9));
		mMessageBase.setFileStatus(cursor.getInt(10));
		mMessageBase.setDateTime(cursor.getLong(6));
		mMessageBase.setLocalDateTime(cursor.getLong(7));
		mMessageBase.setRead(cursor.getInt(11) != 0);
		mMessageBase.setSequence(cursor.getLong(12));
		mMessageBase.setLocalSequence(cursor.getLong(13));
		mMessageBase.setDeleted(cursor.getInt(14) != 0);
		mMessageBase.setTos(cursor.getBlob(15));
		mMessageBase.setThumbnail(cursor.getBlob(16)); // thumbnail
		mMessageBase.setListened(cursor.getInt(17) != 0);

		return mMessageBase;
	}

	/**
	 * Maps a MessageBase to the column names used by every insert and update. msg_delete is
	 * written twice: the second put replaces the first. A recalled message therefore stores 2 and
	 * otherwise the deleted flag as 0 or 1. mentions is only included when its JSON form is not
	 * empty, so an update leaves an existing mentions value alone in that case.
	 */
	public static ContentValues createContentValues(MessageBase mMessageBase,String session_id){
		ContentValues values = new ContentValues();
		values.put("msg_id", mMessageBase.getMessageId());
		values.put("msg_direction", mMessageBase.getDirection());
		values.put("msg_type", mMessageBase.getType());
		values.put("msg_content", mMessageBase.getContent());
		values.put("msg_from", mMessageBase.getFrom());
		values.put("msg_to", mMessageBase.getTo());
		values.put("msg_status", mMessageBase.getStatus());
		values.put("msg_file_status", mMessageBase.getFileStatus());
		values.put("msg_datatime", mMessageBase.getDateTime());
		values.put("msg_local_datatime", mMessageBase.getLocalDateTime());
		values.put("msg_read", mMessageBase.isRead() ? 1 : 0);
		values.put("msg_sequence", mMessageBase.getSequence());
		values.put("msg_local_sequence", mMessageBase.getLocalSequence());
		values.put("msg_delete", mMessageBase.isDeleted() ? 1 : 0);
		values.put("msg_tos", mMessageBase.getTos());
		values.put("message_listen", (mMessageBase.isListened() ? 1 : 0));
		values.put("session_id", session_id);
		values.put("msg_multimedia", mMessageBase.getMultimedia());
		if (mMessageBase.isRecalled()) {
			values.put("msg_delete", 2);
		} else {
			values.put("msg_delete", mMessageBase.isDeleted() ? 1 : 0);
		}
		String jsonString = MessageDispatcher
				.toJsonString(mMessageBase.getMentions());
		if (!TextUtils.isEmpty(jsonString)) {
			values.put("mentions", jsonString);
		}
		return values;
	}

	/**
	 * The stray parentheses in the selection close the provider's condition group and add an ORDER
	 * BY on local sequence with a LIMIT of 1. So at most one row, the newest non-status-4 and
	 * non-deleted one, is looked at. The result is that row when DeviceUtils.isCallLogTerminal
	 * accepts it, and null otherwise.
	 */
	public static MessageBase getLastMessage(Context context, String session_id) {
		String table_name = "chat_" + session_id;
		Cursor cursor = null;
		boolean find = false;
		MessageBase mMessageBase = null;
		String where = "msg_status!=? and msg_delete =0 and (msg_content IS NULL OR msg_content  != 'Your text messages are fully encrypted')) order by msg_local_sequence desc limit (1";
		String[] selectionArgs = { String.valueOf(4) };
		try {
			cursor = context.getContentResolver().query(getTableUri(table_name), null,
					where, selectionArgs, null);
			if (cursor != null) {
				while (!find && cursor.moveToNext()) {
					mMessageBase = createMessageBase(context, cursor);
					if (DeviceUtils.isCallLogTerminal(mMessageBase)) {
						find = true;
					}
				}
			}
		}catch (Exception e) {
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return (find ? mMessageBase : null);
	}
	
	/**
	 * The whole SQL text from getCallLogsQuery goes in the selection argument of the chat_fts
	 * database URI, the same way getMessageList runs its queries. The returned cursor is the
	 * caller's to close.
	 */
	public static Cursor getCallLogsCursor(ContentResolver contentResolver, List<String> sessionList,
											   int limit) {
		String sql;
		sql = getCallLogsQuery(sessionList, limit, false);
		return contentResolver.query(DBUserCipherProvider.getDataBaseUri("chat_fts"), null, sql,null, null);
	}

	/**
	 * Fixes the type filter to 18 and 19. unique=true asks for one newest call row per session;
	 * false asks for every call row. Both are sorted newest first and cut to limit unless limit is
	 * -1.
	 */
	public static String getCallLogsQuery(List<String>sessionList, int limit, boolean unique) {
		List<String> msgTypeList = new ArrayList<>();
		msgTypeList.add("18");
		msgTypeList.add("19");
		if (unique) {
			return getMessageUnionQueryUniqueCallLogs(sessionList,msgTypeList,null,null,null,limit,false);
		}
		return getMessageUnionQuery(sessionList,msgTypeList,null,null,null,limit,false);
	}

	/**
	 * Builds the unread call query over the given sessions. getMessageUnionQueryForNotification
	 * shows how it is filtered and ordered.
	 */
	public static String getCallLogsQueryForNotification(List<String>sessionList, int limit) {
		List<String> msgTypeList = new ArrayList<>();
		msgTypeList.add("18");
		msgTypeList.add("19");
		return getMessageUnionQueryForNotification(sessionList,msgTypeList,null,null,limit);
	}
	/**
	 * Every unread row of type 18 or 19 across the sessions, with no row limit, newest first.
	 */
	public static List<MessageBase> getCallUnreadMessage(Context context, List<String> sessionList) {
		List<String> msgTypeList = new ArrayList<>();
		msgTypeList.add("18");
		msgTypeList.add("19");
		String sql = getMessageUnionQuery(sessionList,msgTypeList,null,null,null,-1,true);
		return getMessageList(context, sql);
	}

	/**
	 * Runs a full SQL text, such as one from the union builders, and maps every row. The text must
	 * select the columns in createMessageBase order, which "SELECT *" on a chat_ table does, with
	 * _id appended.
	 */
	public static List<MessageBase> getMessageList(Context context, String sql) {
		List<MessageBase> messageList = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(DBUserCipherProvider.getDataBaseUri("chat_fts"), null, sql,null, null);
			if(cursor != null) {
				while (cursor.moveToNext()) {
					messageList.add(createMessageBase(context,cursor));
				}
			}
		}catch (Exception e) {
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return messageList;
	}

	/**
	 * Rows with status 4 are looked up here by status alone. Only the one with the latest local
	 * time is turned into a message. Returns null when none exists.
	 */
	public static MessageBase getDraftMessage(Context context, String session_id) {
		String table_name = "chat_" + session_id;
		Cursor cursor = null;
		MessageBase mMessageBase = null;
		String where = "msg_status = ? ";
		String[] selectionArgs = { String.valueOf(4) };
		try {
			cursor = context.getContentResolver().query(getTableUri(table_name), null,
					where, selectionArgs, "msg_local_datatime desc");
			if (cursor != null && cursor.moveToNext()) {
				mMessageBase = createMessageBase(context, cursor);
			}
		}catch (Exception e) {
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return mMessageBase;
	}

	public static void deleteDraft(ContentResolver cr, String session_id) {
		String table_name = "chat_" + session_id;
		try {
			String where = "msg_status = ? ";
			String[] selectionArgs = { String.valueOf(4) };
			cr.delete(getTableUri(table_name), where, selectionArgs);
		}catch (Exception e) {
		}
	}

	/**
	 * Returns 0 without a query for an empty id or "-1". Otherwise it returns the largest
	 * msg_local_sequence, read from the alias ls.
	 */
	public static long getMaxLocalSequence(ContentResolver contentResolver, String sessionid) {
		long localSequence = 0;
		if(TextUtils.isEmpty(sessionid) || sessionid.equals("-1")){
			return localSequence;
		}

		String table_name = "chat_";
		table_name += sessionid;
		String[] columns = { "max(msg_local_sequence) as ls" };
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(getTableUri(table_name), columns,
					null, null, null);
			if (cursor != null && cursor.moveToNext()) {
				localSequence = cursor.getLong(cursor
						.getColumnIndex("ls"));
			}
		}catch (Exception e) {
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return localSequence;
	}

	public static void updateMessageListenStatus(ContentResolver cr, String session_id, String id) {
		String table_name = "chat_" + session_id;
		try {
			ContentValues values = new ContentValues();
			values.put("message_listen", 1);
			String where = "msg_id = ? ";
			String[] selectionArgs = { id + "" };
			cr.update(getTableUri(table_name), values, where, selectionArgs);

		}catch (Exception e) {
		}
	}

	/**
	 * Returns every row except status 4 rows, deleted ones included, newest local sequence first.
	 */
	public static List<MessageBase> getSessionMessage(Context context, String session_id) {
		List<MessageBase> list = new ArrayList<MessageBase>();
		String table_name = "chat_" + session_id;
		Cursor cursor = null;
		String where = "msg_status != ? ";
		String[] selectionArgs = { String.valueOf(4) };
		String sortOrder = "msg_local_sequence DESC";
		try {
			cursor = context.getContentResolver().query(getTableUri(table_name), null,
					where, selectionArgs, sortOrder);
			if(cursor != null) {
				while (cursor.moveToNext()) {
					list.add(createMessageBase(context,cursor));
				}
			}
		}catch (Exception e) {
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return list;
	}

	/**
	 * Incoming rows only, excluding status 4 and types 1 and 18. count is put straight into the
	 * ORDER BY text as the row limit.
	 */
	public static List<MessageBase> getSessionMessage(Context context, String session_id, int count) {
		List<MessageBase> list = new ArrayList<MessageBase>();
		String table_name = "chat_" + session_id;
		Cursor cursor = null;
		String where = "msg_status !=4 AND msg_direction = 1 AND msg_type != 1 AND msg_type != 18";
		String sortOrder = "msg_local_sequence DESC limit " + count;
		try {
			cursor = context.getContentResolver().query(getTableUri(table_name), null,
					where, null, sortOrder);
			if(cursor != null) {
				while (cursor.moveToNext()) {
					list.add(createMessageBase(context,cursor));
				}
			}
		}catch (Exception e) {
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return list;
	}

	/**
	 * Ascending local sequence, so the oldest image comes first.
	 */
	public static List<MessageBase> getSessionImageMessage(Context context, String session_id) {
		return getSessionImageMessage(context, session_id, "ASC");
	}

	/**
	 * Rows whose file status is 12; resetDownloadingStatus changes this same state to 11.
	 */
	public static List<MessageBase> getListOfCurrentSessionActiveFileDownloadingMsges(Context context, String session_id) {
		List<MessageBase> list = new ArrayList<MessageBase>();
		String table_name = "chat_" + session_id;
		Cursor cursor = null;
		String where = "msg_file_status=12";
		try {
			cursor = context.getContentResolver().query(getTableUri(table_name), null,
					where, null, null);
			if(cursor != null) {
				while (cursor.moveToNext()) {
					list.add(createMessageBase(context,cursor));
				}
			}
		}catch (Exception e) {
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return list;
	}

	/**
	 * local_sequence_order is placed as is after the column name, so it must be "ASC" or "DESC".
	 */
	public static List<MessageBase> getSessionImageMessage(Context context, String session_id, String local_sequence_order) {
		List<MessageBase> list = new ArrayList<MessageBase>();
		String table_name = "chat_" + session_id;
		Cursor cursor = null;
		// The type test is parenthesised, so rows of type 2 and 10 both need the status and delete
		// conditions.
		String where = "msg_status != 4 and msg_delete =0 and (msg_type = 2 or msg_type = 10)";
		String sortOrder = "msg_local_sequence " + local_sequence_order;
		try {
			cursor = context.getContentResolver().query(getTableUri(table_name), null,
					where, null, sortOrder);
			if(cursor != null) {
				while (cursor.moveToNext()) {
					list.add(createMessageBase(context,cursor));
				}
			}
		}catch (Exception e) {
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return list;
	}

	/**
	 * The selection closes the provider's parenthesised condition itself and adds ORDER BY and
	 * LIMIT. With trigger -1 it takes the count rows just below local_sequence; for any other
	 * trigger it takes the newest rows, and local_sequence is used as the row count. Adding each
	 * row at index 0 reverses the DESC result: for local sequences 1..10, local_sequence 6 and
	 * count 3, the query gives 5, 4, 3 and the list is [3, 4, 5].
	 */
	@SuppressWarnings("resource")
	public static List<MessageBase> getSessionMessage(Context context, String session_id,
			long local_sequence, int count, int trigger) {
		List<MessageBase> list = new ArrayList<MessageBase>();
		String table_name = "chat_" + session_id;
		Cursor cursor = null;
		String where = null;

		if (trigger == -1) {
			where = "msg_delete != 1 AND msg_status != 4 and msg_local_sequence< ";
			where += local_sequence;
			where += ") order by msg_local_sequence DESC";
			where += " limit (" + count;
		} else {
			where = "msg_delete != 1 AND msg_status != 4)";
			where += " order by msg_local_sequence DESC";
			where += " limit (" + local_sequence;
		}
		try {
			cursor = context.getContentResolver().query(getTableUri(table_name), null,
					where, null, null);
			if(cursor != null) {
				while (cursor.moveToNext()) {
					list.add(0, createMessageBase(context,cursor));
				}
			}
		}catch (Exception e) {
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return list;
	}

	/**
	 * Reads the table chat__multiple, which is the prefix joined to "_multiple". It uses the same
	 * parenthesis trick to keep the 20 newest non-status-4 rows at or below local_sequence, newest
	 * first.
	 */
	public static List<MessageBase> getMultipleMessage(Context context, long local_sequence) {
		List<MessageBase> list = new ArrayList<MessageBase>();
		String table_name = "chat__multiple";
		Cursor cursor = null;
		String where = "msg_status!=? and msg_local_sequence<=?) order by msg_local_sequence DESC limit (";
		where += String.valueOf(20);
		String[] selectionArgs = new String[] { String.valueOf(4)
				, String.valueOf(local_sequence) };
		try {
			cursor = context.getContentResolver().query(getTableUri(table_name), null,
					where, selectionArgs, null);
			if(cursor != null) {
				while (cursor.moveToNext()) {
					list.add(createMessageBase(context,cursor));
				}
			}
		}catch (Exception e) {
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return list;
	}
	/**
	 * Builds an IN list of plain numbers, for example "(4,7)" for [4, 7]. It returns the matching
	 * msg_id values in cursor order, not input order. Sequences with no row add nothing.
	 */
	public static ArrayList<String> getMessageIdsBySeqs(ContentResolver cr, String session_id, ArrayList<Long> seqs) {
		ArrayList<String> idsList = new ArrayList<String>();
		String table_name = "chat_";
		table_name += session_id;

		if(seqs == null || seqs.size()== 0)
			return idsList;

		StringBuffer sbSeq = new StringBuffer();
		for(int i=0;i<seqs.size();i++) {
			if (i == 0) {
				sbSeq.append("(");
			}
			if (i == seqs.size() - 1) {
				sbSeq.append(String.valueOf(seqs.get(i)) + ")");
			} else {
				sbSeq.append(String.valueOf(seqs.get(i)) + ",");
			}
		}

		String where = "msg_sequence" + " in " + sbSeq.toString();
		String[] columns = { "msg_id" };

		Cursor cursor = null;
		try {
			cursor = cr.query(getTableUri(table_name), columns, where, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					idsList.add(cursor.getString(0));
				}
			}
		} catch (Exception e) {
		} finally{
			if(cursor != null)
				cursor.close();
		}
		return idsList;
	}
	/**
	 * Each id goes through quoteLiteral, so ids holding quotes still form valid string literals.
	 * For ["a", "b"] the clause is "msg_id in ('a','b')". Null or empty input returns an empty
	 * list without a query.
	 */
	public static ArrayList<Long> getSeqsByMessageIds(ContentResolver cr, String session_id, ArrayList<String> ids) {
		ArrayList<Long> seqsList = new ArrayList<Long>();
		String table_name = "chat_";
		table_name += session_id;

		if(ids == null || ids.size()== 0)
			return seqsList;

		StringBuffer sbSeq = new StringBuffer();
		for(int i=0;i<ids.size();i++) {
			if (i == 0) {
				sbSeq.append("(");
			}
			if (i == ids.size() - 1) {
				sbSeq.append(quoteLiteral(ids.get(i)) + ")");
			} else {
				sbSeq.append(quoteLiteral(ids.get(i)) + ",");
			}
		}

		String where = "msg_id" + " in " + sbSeq.toString();
		String[] columns = { "msg_sequence" };

		Cursor cursor = null;
		try {
			cursor = cr.query(getTableUri(table_name), columns, where, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					seqsList.add(cursor.getLong(0));
				}
			}
		} catch (Exception e) {
		} finally{
			if(cursor != null)
				cursor.close();
		}
		return seqsList;
	}

	/**
	 * Changes only msg_content of the row with this msg_id and returns the provider's row count;
	 * exceptions are not caught.
	 */
	public static int updateMessageContent(ContentResolver cr, String sessionID, String id, String content){
		String table_name = "chat_" + sessionID;
		ContentValues values = new ContentValues();
		values.put("msg_content", content);
		String where = "msg_id" + "=?";
		String[] selectionArgs ={id};
		return cr.update(getTableUri(table_name), values, where, selectionArgs);
	}

	/**
	 * Overwrites every column that createContentValues produces, session_id included, on the rows
	 * with the message's id. Returns the number of rows changed, 0 when the id is absent.
	 */
	public static int update(ContentResolver cr, MessageBase messageBase, String session_id) {
		int ret = 0;
		String table_name = "chat_" + session_id;
		String where = "msg_id = ? ";
		String[] selectionArgs = { messageBase.getMessageId() };

		ret = cr.update(getTableUri(table_name), createContentValues(messageBase,session_id), where, selectionArgs);
		if(ret > 0)
			ret = ret;
		return ret;
	}
	
	/**
	 * Wraps each session's query in "SELECT * FROM (... order by msg_datatime desc LIMIT 1 )", so
	 * each session adds at most its newest matching row. Sessions "a" and "b" give "SELECT * FROM
	 * (SELECT *, rowid as _id from chat_a where ... LIMIT 1 ) UNION ALL SELECT * FROM (... chat_b
	 * ... LIMIT 1 )". The outer ORDER BY and limit then apply to those rows. countForUnion, not
	 * the builder length, decides when UNION ALL is needed, because the builder already holds the
	 * first opening text.
	 */
	private static String getMessageUnionQueryUniqueCallLogs(List<String> sessionIdList,
															 List<String> msgTypeListToBeQueried,
															 List<String> msgTypeListToBeExcluded,
															 String selectionColumns,
															 String searchKey, int limit, boolean onlyUnread) {
		StringBuilder query = new StringBuilder();
		if(sessionIdList.size() > 0 ){
			query.append("SELECT * FROM (");
		}
		if (TextUtils.isEmpty(selectionColumns)) {
			selectionColumns = "*";
		}
		int countForUnion =0;
		for (String sessionId : sessionIdList) {
			if (sessionId.equals("dummy"))
				continue;
			if(countForUnion>0){
				query.append(" UNION ALL SELECT * FROM (");
			}
			countForUnion++;

			query.append("SELECT").append(" ").append(
					selectionColumns).append(", rowid as _id");
			query.append(" from ");
			query.append("chat_").append(sessionId);
			query.append(" where msg_delete = 0  AND msg_status != ");
			query.append(4);
			query.append(" AND msg_datatime is not null ");
			query.append(" AND msg_datatime != '' ");
			query.append(" AND msg_datatime != 0 ");
			if (onlyUnread)
				query.append(" AND msg_read = 0 ");
			if (msgTypeListToBeExcluded != null
					&& !msgTypeListToBeExcluded.isEmpty()) {
				query.append(" AND msg_type");
				query.append(" NOT IN (" + TextUtils.join(",", msgTypeListToBeExcluded) + ")");
			}

			if (msgTypeListToBeQueried != null
					&& !msgTypeListToBeQueried.isEmpty()) {
				query.append(" AND msg_type");
				query.append(" IN (" + TextUtils.join(",", msgTypeListToBeQueried) + ")");
			}

			// searchKey is placed inside a MATCH literal with a trailing * for prefix search,
			// without quote doubling.
			if (!TextUtils.isEmpty(searchKey)) {
				query.append(" AND msg_content MATCH '").append(searchKey)
						.append("*'");
			}
			query.append(" order by msg_datatime desc LIMIT 1 )");
		}
		query.append(" order by msg_datatime desc");
		if (limit != -1) {
			query.append(" limit " + limit);
		}

		return query.toString();
	}

	/**
	 * Joins one SELECT per session with UNION ALL and skips the id "dummy". The single ORDER BY
	 * and limit at the end apply to the whole union. A limit of -1 leaves the row count open.
	 */
	private static String getMessageUnionQuery(List<String> sessionIdList,
			List<String> msgTypeListToBeQueried,
			List<String> msgTypeListToBeExcluded,
			String selectionColumns,
			String searchKey, int limit, boolean onlyUnread) {
		StringBuilder query = new StringBuilder();
		if (TextUtils.isEmpty(selectionColumns)) {
			selectionColumns = "*";
		}
		for (String sessionId : sessionIdList) {
			if (sessionId.equals("dummy"))
				continue;
			if (query.length() > 0) {
				query.append(" UNION ALL ");
			}
			query.append("SELECT").append(" ").append(
					selectionColumns)
					.append(", rowid as _id");
			query.append(" from ");
			query.append("chat_").append(sessionId);
			query.append(" where msg_delete = 0  AND msg_status != ");
			query.append(4);
			query.append(" AND msg_datatime is not null ");
			query.append(" AND msg_datatime != '' ");
			query.append(" AND msg_datatime != 0 ");
			if (onlyUnread)
				query.append(" AND msg_read = 0 ");
			if (msgTypeListToBeExcluded != null
					&& !msgTypeListToBeExcluded.isEmpty()) {
				query.append(" AND msg_type");
				query.append(" NOT IN (" + TextUtils.join(",", msgTypeListToBeExcluded) + ")");
			}
			
			if (msgTypeListToBeQueried != null
					&& !msgTypeListToBeQueried.isEmpty()) {
				query.append(" AND msg_type");
				query.append(" IN (" + TextUtils.join(",", msgTypeListToBeQueried) + ")");
			}
			
			if (!TextUtils.isEmpty(searchKey)) {
				query.append(" AND msg_content MATCH '").append(searchKey)
						.append("*'");
			}
		}
		query.append(" order by msg_datatime desc");
		if (limit != -1) {
			query.append(" limit " + limit);
		}
		
		return query.toString();
	}

	/**
	 * Uses UNION, which also removes identical rows, and always requires msg_read = 0. Unlike the
	 * other builders it sorts oldest first, skips no "dummy" session, and does not use its limit
	 * argument. An empty session list returns an empty string, because the ORDER BY is only added
	 * after at least one SELECT.
	 */
	public static String getMessageUnionQueryForNotification(List<String> sessionIdList,
															 List<String> msgTypeListToBeQueried,
															 String selectionColumns,
															 String searchKey, int limit) {
		StringBuilder query = new StringBuilder();
		if (TextUtils.isEmpty(selectionColumns)) {
			selectionColumns = "*";
		}
		for (String sessionId : sessionIdList) {
			if (query.length() > 0) {
				query.append(" UNION ");
			}
			query.append("SELECT " + selectionColumns + ", rowid as _id ");
			query.append(" from ");
			query.append("chat_").append(sessionId).append(" where msg_delete");
			query.append(" = 0  AND msg_status != ");
			query.append(4);
			query.append(" AND msg_datatime is not null ");
			query.append(" AND msg_datatime != ''  AND ");
			query.append("msg_datatime != 0  AND msg_read");
			query.append(" = 0 ");
			if (msgTypeListToBeQueried != null
					&& !msgTypeListToBeQueried.isEmpty()) {
				query.append(" AND msg_type");
				query.append(" IN (" + TextUtils.join(",", msgTypeListToBeQueried) + ")");
			}

			if (!TextUtils.isEmpty(searchKey)) {
				query.append(" AND msg_content MATCH '").append(searchKey)
						.append("*'");
			}
		}
		if (query.length() > 0) {
			query.append(" order by msg_datatime ASC");
		}
		return query.toString();
	}

	/**
	 * Status changes are one-way. If the stored status is 6, or it is 2 and 1 is asked for,
	 * msg_status is left as it is and the stored value is returned. For example, stored 2 and
	 * asked 1 returns 2. A positive last sets both times. A negative msg_sequence sets file status
	 * 15, zero leaves the sequence alone, and a positive value stores it. The return value is what
	 * the caller should treat as current.
	 */
	public static int updateStatus(ContentResolver cr, int status, String session_id, String id,
			long msg_sequence, long msg_local_sequence, long last) {
		String table_name = "chat_" + session_id;
		try {
			ContentValues values = new ContentValues();

			int currentStatus = findMessageStatus(cr, session_id, id);
			if(currentStatus == 6 || (currentStatus == 2 && status == 1)){
				status = currentStatus;
			}else{
				values.put("msg_status", status);
			}

			if(last>0){
				values.put("msg_datatime", last);
				values.put("msg_local_datatime", last);
			}

			if (msg_sequence < 0) {
				values.put("msg_file_status", 15);
			} else if (msg_sequence > 0) {
				values.put("msg_sequence", msg_sequence);
			}

			if (msg_local_sequence > 0) {
				values.put("msg_local_sequence", msg_local_sequence);
			}

			String where = "msg_id = ? ";
			String[] selectionArgs = { id };
			cr.update(getTableUri(table_name), values, where, selectionArgs);

		}catch (Exception e) {
		}

		return status;
	}

	/**
	 * Returns column 9 of the last matching row read, or 0 when there is no row or the query
	 * fails.
	 */
	public static int findMessageStatus(ContentResolver cr, String session_id, String messageId) {
		int ret = 0;
		String table_name = "chat_" + session_id;
		Cursor cursor = null;
		String where = "msg_id = ? ";
		String[] selectionArgs = { messageId };

		try {
			cursor = cr.query(getTableUri(table_name), null, where, selectionArgs, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					ret = cursor.getInt(9);
				}
			}
		}catch (Exception e) {
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return ret;
	}

	/**
	 * True as soon as one row with this msg_id exists, whatever its delete or status value.
	 */
	public static boolean findMessageExists(ContentResolver cr, String session_id, String messageId) {
		boolean ret = false;
		String table_name = "chat_" + session_id;
		Cursor cursor = null;
		String where = "msg_id = ? ";
		String[] selectionArgs = { messageId };

		try {
			cursor = cr.query(getTableUri(table_name), null, where, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				ret = true;
			}
		}catch (Exception e) {
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return ret;
	}

	/**
	 * Starts from 1, so a missing row or a failed query counts as deleted. A recalled row (2)
	 * returns false.
	 */
	public static boolean findMessageDeleteStatus(ContentResolver cr, String session_id, String messageId) {
		String sessionId = "chat_" + session_id;
		String localMsgIdSelection = "msg_id = ? ";
		String[] selectionArgs = { messageId };
		Cursor cursor = null;
		int msg_delete = 1;
		try {
			cursor = cr.query(getTableUri(sessionId), null, localMsgIdSelection,
					selectionArgs, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					msg_delete = cursor.getInt(14);
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return msg_delete == 1;
	}

	/**
	 * Builds the message from the first matching row only; returns null when nothing matches.
	 */
	public static MessageBase findMessage(Context context, String session_id, String messageId) {
		MessageBase mMessageBase = null;
		String table_name = "chat_" + session_id;
		Cursor cursor = null;
		String where = "msg_id = ? ";
		String[] selectionArgs = { messageId };

		try {
			cursor = context.getContentResolver().query(getTableUri(table_name), null, where, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				mMessageBase = createMessageBase(context, cursor);
			}
		}catch (Exception e) {
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return mMessageBase;
	}

	public static void updateFileStatus(ContentResolver contentResolver, int status, String sessionId, String id) {
		String table_name = "chat_" + sessionId;
		try {
			ContentValues values = new ContentValues();
			values.put("msg_file_status", status);
			String where = "msg_id = ? ";
			String[] selectionArgs = { id };
			contentResolver.update(getTableUri(table_name), values, where, selectionArgs);

		}catch (Exception e) {
		}

	}

	public static void updateThumbStatus(ContentResolver contentResolver, int thumbStatus,
										 String sessionId, String id) {
		String table_name = "chat_" + sessionId;
		try {
			ContentValues values = new ContentValues();
			values.put("msg_thumb_status", thumbStatus);
			String where = "msg_id = ? ";
			String[] selectionArgs = { id };
			contentResolver.update(getTableUri(table_name), values, where, selectionArgs);

		}catch (Exception e) {
		}

	}

	/**
	 * Loads every non-status-4 row at or below the current maximum local sequence. It keeps those
	 * whose status is 3 or 5 and whose local time (column 7) is before now, newest first. Empty,
	 * null or "-1" session ids return an empty list without a query.
	 */
	@SuppressWarnings("resource")
	public static List<MessageBase> getSendFailedMessages(Context context, String sessionId) {
		List<MessageBase> list = new ArrayList<MessageBase>();

		if(sessionId == null || sessionId.equals("-1") || sessionId.equals(""))
			return list;

		String table_name = "chat_";
		table_name += sessionId;

		Cursor cursor = null;

		long maxSequence = getMaxLocalSequence(context.getContentResolver(), sessionId);

		long currentTime = System.currentTimeMillis(); // ms
		String where= "msg_status" + "!=? and " + "msg_local_sequence" + "<=?";
		String orderBy = "msg_local_sequence" + " DESC";
		String[] selectionArgs = { String.valueOf(4), String.valueOf(maxSequence) };
		try {
			cursor = context.getContentResolver().query(getTableUri(table_name), null, where , selectionArgs, orderBy);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					int status = cursor.getInt(9);
					long date = cursor.getLong(7);
					if(status == 3 || status == 5){
						if ( currentTime > date) {
							list.add(createMessageBase(context, cursor));
						}
					}

				}
			}
		}catch (Exception e) {
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return list;
	}

	/**
	 * Counts direction 0 rows still at status 1, the state that syncArrivedStatus moves to 2.
	 */
	@SuppressWarnings("resource")
	public static int getUnArrivedCount(ContentResolver cr, String sessionid) {
		String table_name = "chat_" + sessionid;
		Cursor cursor = null;
		String where= "msg_direction=0 and msg_status=1";
		String[] columns = { "count(*)" };
		int result = 0;
		try {
			cursor = cr.query(getTableUri(table_name), columns, where, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					result = cursor.getInt(0);
				}
			}
		}catch (Exception e) {
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return result;
	}

	/**
	 * Counts every row with msg_read 0, deleted and drafts included.
	 */
	@SuppressWarnings("resource")
	public static int getUnreadMessageCount(ContentResolver cr, String sessionid) {
		String table_name = "chat_" + sessionid;
		Cursor cursor = null;
		String where= "msg_read=0";
		String[] columns = { "count(*)" };
		int result = 0;
		try {
			cursor = cr.query(getTableUri(table_name), columns, where, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					result = cursor.getInt(0);
				}
			}
		}catch (Exception e) {
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return result;
	}

	/**
	 * Counts unread rows after seq by the cursor's row count rather than count(*). Exceptions
	 * reach the caller.
	 */
	public static int getUnreadMessageCount(ContentResolver cr, String sessionid, long seq) {
		String table_name = "chat_" + sessionid;
		String[] columns = { "msg_read" };
		String selection = "msg_local_sequence > " + seq
				+ " AND msg_read = 0";
		Cursor cursor = cr.query(getTableUri(table_name), columns,
				selection, null, null);
		int count = 0;
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}

	@SuppressWarnings("resource")
	public static int getMessageCount(ContentResolver cr, String sessionid) {
		String table_name = "chat_" + sessionid;
		Cursor cursor = null;
		String where = "msg_delete" + " = 0";
		String[] columns = { "count(*)" };
		int result = 0;
		try {
			cursor = cr.query(getTableUri(table_name), columns, where, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				result = cursor.getInt(0);
			}
		}catch (Exception e) {
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return result;
	}

	// returns a negative value if there is no session table or on an exception
	public static int getMessageCount(ContentResolver cr, String sessionid, long seq) {
		String table_name = "chat_" + sessionid;
		String[] columns = { "count(*)" };
		String selection = "msg_local_sequence" + " >= " + seq + " AND "
				+ "msg_delete" + " = 0";
		String orderBy = "msg_local_sequence" + " DESC";
		Cursor cursor = null;
		int count = -1;
		try {
			cursor = cr.query(getTableUri(table_name), columns,
					selection, null, orderBy);
			if (cursor != null && cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
		}catch (Exception e) {
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return count;
	}

	/**
	 * Returns null when the table is missing but an empty list when it exists with no match, so
	 * callers must check both. Only incoming, unread, not deleted, non-status-4 rows are included.
	 * Column 0 is msg_id.
	 */
	@SuppressWarnings("resource")
	public static List<String> getUnreadMessageIdList(ContentResolver cr, String sessionid) {
		List<String> list = new ArrayList<String>();
		String table_name = "chat_" + sessionid;

		if(!tableIsExist(cr, table_name))
			return null;

		Cursor cursor = null;
		String where = "msg_status" + "!=? AND " + "msg_read" + "=0 AND " + "msg_delete" + "=0 AND " + "msg_direction" + "=" + 1;
		String[] selectionArgs = { String.valueOf(4) };
		try {
			cursor = cr.query(getTableUri(table_name), null, where,
					selectionArgs, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String id = cursor.getString(0);
					list.add(id);
				}
			}
		}catch (Exception e) {
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return list;
	}

	/**
	 * msg_delete starts at -1. So a missing table, a missing row, a deleted row (1) and a recalled
	 * row (2) all give false.
	 */
	public static boolean isMessageNotDeleted(ContentResolver cr, String session_id, String messageID) {
		String table_name = "chat_" + session_id;

		if(!tableIsExist(cr, table_name))
			return false;

		String where = "msg_id=?";
		String[] selectionArgs = { messageID + "" };
		Cursor cursor = null;
		int msg_delete = -1;
		try {
			cursor = cr.query(getTableUri(table_name), null, where, selectionArgs, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					msg_delete = cursor.getInt(14);
				}
			}
		}catch(Exception e){
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return (msg_delete == 0);
	}

	/**
	 * Callers pass the full table name, such as "chat_42", here. It is written into a quoted
	 * literal and looked up in Sqlite_master.
	 */
	private static boolean tableIsExist(ContentResolver cr, String session_id) {
		if (session_id == null) {
			return false;
		}

		String selection = "type ='table' and name ='" + session_id + "' ";
		Cursor cursor = null;
		boolean result = false;
		try {
			cursor = cr.query(getTableUri("Sqlite_master"), null, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				result = true;
			}
		}catch (Exception e) {
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return result;
	}

	/**
	 * Marks one message read by msg_id; other rows in the session are left as they are.
	 */
	public static void readMessage(ContentResolver contentResolver, String sessionId, String msgId) {
		String table_name = "chat_" + sessionId;
		try {
			String where = "msg_id = ? ";
			String[] selectionArgs = { msgId };
			ContentValues values = new ContentValues();
			values.put("msg_read", 1);
			contentResolver.update(getTableUri(table_name), values, where,selectionArgs);
		}catch (Exception e) {
		}
	}

	/**
	 * Moves every row at file status 12 back to 11 in one raw statement. It is the same state
	 * getListOfCurrentSessionActiveFileDownloadingMsges lists.
	 */
	public static void resetDownloadingStatus(ContentResolver contentResolver, String sessionId) {
		try {
			ProviderExecSQL.execUserCipherSQL(contentResolver,
					"UPDATE chat_" + sessionId + " SET msg_file_status=11 WHERE msg_file_status=12", null);
		}catch (Exception e) {
		}
	}

	/**
	 * Sets msg_delete 2 on each id, which createMessageBase then reads as recalled. One id that
	 * does not update exactly one row makes the result false, but the loop goes on. An exception
	 * stops the remaining ids. An empty list returns true.
	 */
	public static boolean deleteForRecall(ContentResolver resolver, String sessionId
			, ArrayList<String> ids) {
		String table_name = "chat_" + sessionId;
		boolean ret = true;
		try {
			for(int i=0;i<ids.size();i++) {
				String where = "msg_id = ? ";
				String[] selectionArgs = { ids.get(i) };
				ContentValues values = new ContentValues();
				values.put("msg_delete", 2);
				int count = resolver.update(getTableUri(table_name), values, where, selectionArgs);
				if(count != 1)
					ret = false;
			}
		} catch (Exception e) {
			ret = false;
		} 

		return ret;
	}

	/**
	 * Removes the search entry for one message of one session. It returns true only when exactly
	 * one FTS row was deleted.
	 */
	public static boolean deleteMsgFromMessageFTSVirtualTable(ContentResolver cr, String msg_id,
															  String session_id) {
		boolean ret = true;
		try {
			String where = "msg_id" + "=?" + " AND " + "session_id" + "=?";
			String[] selectionArgs = { msg_id,session_id };
			int result = cr.delete(getTableUri("chat_fts"), where, selectionArgs);
			if (result != 1)
				ret = false;
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}

	public static boolean isMessageTablesOrDBExist(Context context) {
		return false;
	}

	// query SQLite DB directly to get accurate DB exist or not.
	public static boolean isOldMessageTableExist(Context context, long userId) {

		Cursor cursor = null;
		android.database.sqlite.SQLiteDatabase database = null;
		try {
			String selection = "type ='table' and name like 'message%'";
			File file = context.getDatabasePath("user_p_" + userId + ".db");
			if (!file.exists()) {
				return false;
			}
			String sql = "Select * from Sqlite_master where "+selection;
			database = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file,null);
			cursor = database.rawQuery(sql, null);
			
			if(cursor == null || cursor.getCount() <=0){
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {

		} finally {
			if (database != null) {
				database.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;

	}

	/**
	 * tableName is placed inside a LIKE literal, so % and _ in it act as wildcards. The file is
	 * that of the active user. openDatabase without a create flag fails on a missing file, and the
	 * catch turns that into false.
	 */
	public static boolean isTableExist(Context context, String tableName) {

		Cursor cursor = null;
		android.database.sqlite.SQLiteDatabase database = null;
		try {
			String conditionStr = "type ='table' and name like '" + tableName + "'";
			String sql = "Select * from Sqlite_master where "+conditionStr;
			File file = context.getDatabasePath("user_p_" + AppContextHolder.instance.getActiveUser().userId + ".db");
			database = android.database.sqlite.SQLiteDatabase.openDatabase(file.getPath(), null, android.database.sqlite.SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			cursor = database.rawQuery(sql, null);
			
			if(cursor == null || cursor.getCount()<=0){
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {

		} finally {
			if (database != null) {
				database.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;

	}

	/**
	 * Sets status 2 on direction 0 rows at status 1 whose msg_sequence is NOT in seqs. For [5, 7]
	 * the clause is "msg_sequence not in (5,7) and msg_direction=0 and msg_status=1". The trailing
	 * comma is cut before it is used. An empty list leaves out the not-in part, so every such row
	 * changes. Null returns at once.
	 */
	public static void syncArrivedStatus(ContentResolver resolver,  String sessionID,
										 List<Long> seqs) {
		if (seqs == null)
			return;

		String table_name = "chat_" + sessionID;
		final StringBuilder whereClause = new StringBuilder();
		StringBuilder arrivedSeqs = new StringBuilder();
		for (Long seq : seqs) {
			arrivedSeqs.append(seq.longValue()).append(",");
		}
		if (seqs.size() > 0) {
			arrivedSeqs.delete(arrivedSeqs.length() - 1, arrivedSeqs.length());
			whereClause.append("msg_sequence" + " not in")
					.append(" (").append(arrivedSeqs.toString())
					.append("")
					.append(") and ");
		}
		whereClause.append("msg_direction" + "="
				+ 0)
				.append(" and ")
				.append("msg_status")
				.append("="
						+ 1);

		final ContentValues messageValues = new ContentValues();
		messageValues.put("msg_status", 2);
		int count = resolver.update(getTableUri(table_name), messageValues,
				whereClause.toString(), null);

	}

	/**
	 * A hard delete of one row by msg_id, unlike the other delete methods, which only set
	 * msg_delete.
	 */
	public static void delete(ContentResolver contentResolver, String session_id, String message_id) {

		String table_name = "chat_" + session_id;
		try {
			String where = "msg_id = ? ";
			String[] selectionArgs = { message_id };
			contentResolver.delete(getTableUri(table_name), where, selectionArgs);
		}catch (Exception e) {
		}
	}

	/**
	 * First runs a prefix MATCH on chat_fts, limited to 1000 hits, and groups the quoted message
	 * ids by session. Sessions the group manager does not know are dropped. Type 4 sessions pool
	 * their ids into one query on channel_message; others get one query each on their chat_ table.
	 * All are joined with UNION ALL and sorted newest first. The result goes through the SQLCipher
	 * database straight, not the provider. Each row becomes an RcsSessionInfo.
	 */
	public static List<RcsSessionInfo> getSearchedMessagesByText(
			Context context, ContentResolver contentResolver, String search)
	{
		List<RcsSessionInfo> list = new ArrayList<RcsSessionInfo>();

		List<String> listGroupSessions = new ArrayList<String>();
		Map<String,List<String>> mapSessionMsgIds = new HashMap<String,List<String>>();

		StringBuilder allNonGroupQueryBuilder = new StringBuilder();

		// quotes are doubled so the search text stays inside the MATCH literal
		String escapedSearch = search != null ? search.replace("'", "''") : null;
		StringBuilder msgQueryBuilder = new StringBuilder();
		msgQueryBuilder.append("SELECT * ");
		msgQueryBuilder.append(" from ");
		msgQueryBuilder.append("chat_fts");
		msgQueryBuilder.append(" where ").append("msg_text").append(" MATCH");
		msgQueryBuilder.append(" '");
		msgQueryBuilder.append(escapedSearch);
		msgQueryBuilder.append("*'");
		msgQueryBuilder.append(" LIMIT ").append(1000);

		// This first query is outside the try block, so a provider failure here reaches the
		// caller.
		Cursor contactCursor = contentResolver.query(DBUserCipherProvider.getDataBaseUri("chat_fts"),
				null, msgQueryBuilder.toString(), null, null);
		if(contactCursor != null)
		{

			while(contactCursor.moveToNext())
			{
				String sessionId=contactCursor.getString(0);			//msg_session_id
				String msgId=contactCursor.getString(1);			//msg_id
				List<String> listMsgIds = null;
				// Both branches put the same list back into the map; only the first id of a
				// session creates the list.
				if(mapSessionMsgIds.containsKey(sessionId)){
					listMsgIds = mapSessionMsgIds.get(sessionId);
					listMsgIds.add(quoteLiteral(msgId));
					mapSessionMsgIds.put(sessionId, listMsgIds);
				}else{
					listMsgIds = new ArrayList<String>();
					listMsgIds.add(quoteLiteral(msgId));
					mapSessionMsgIds.put(sessionId, listMsgIds);
				}

			}

			Set<String> set = mapSessionMsgIds.keySet();
			for(String sessionID : set){
				if(sessionID != null)
				{
					RCSSession session = RcsAppContext.instance.getGroupMessageManager().getSession(sessionID);
					if(session != null)
					{
						List<String> listMsgIds = mapSessionMsgIds.get(sessionID);
						if (listMsgIds != null && listMsgIds.size() > 0) {
							if(session.getSessionType() == 4)
							{
								for(String msgId : listMsgIds)
								{
									listGroupSessions.add(msgId);
								}
							}
							else
							{
								if (TextUtils.isEmpty(allNonGroupQueryBuilder))
								{
									allNonGroupQueryBuilder.append(getQueryString(sessionID, listMsgIds));
								}
								else
								{
									allNonGroupQueryBuilder.append(" ")
											.append("UNION ALL").append(" ")
											.append(getQueryString(sessionID, listMsgIds));
								}
							}
						}

					}
				}
			}

			if(listGroupSessions.size() > 0)
			{
				if (TextUtils.isEmpty(allNonGroupQueryBuilder))
				{
					allNonGroupQueryBuilder.append(getQueryString(null, listGroupSessions));
				}
				else
				{
					allNonGroupQueryBuilder.append(" ")
							.append("UNION ALL").append(" ")
							.append(getQueryString(null, listGroupSessions));
				}
			}

			contactCursor.close();
		}

		if (!TextUtils.isEmpty(allNonGroupQueryBuilder)) {
			allNonGroupQueryBuilder.append(" order by "
					+ "msg_datatime" + " desc");
		}

		Cursor msgCursor = null;
		try{
			// SQLCipher's native libraries must be loaded before its database is used for the raw
			// query.
			SQLiteDatabase.loadLibs(context);
			SQLiteDatabase db = DBUserCipherProvider.getSQLiteDatabase();

			if(db != null)
			{
				msgCursor = db.rawQuery(allNonGroupQueryBuilder.toString(), null);
				if (msgCursor!=null)
				{
					int count = msgCursor.getCount();
					while (msgCursor.moveToNext())
					{
						RcsSessionInfo rcsSessionInfo = new RcsSessionInfo();
						// Column 18 is the session id in the chat_ column order. The later fields
						// take columns 6, 9, 13 and 0 by position, and some columns are reused: 6
						// for both dateTime and size, 9 for both status and retryCount, 0 for both
						// messageId and sender.
						String sessionKey = msgCursor.getString(18);
						String msgId = msgCursor.getString(0);
						String content = msgCursor.getString(2);
						long size = msgCursor.getLong(6);
						int id = msgCursor.getInt(msgCursor.getColumnIndex("_id"));
						int msgStatus = msgCursor.getInt(9);
						int direction = msgCursor.getInt(1);
						int retryCount = msgCursor.getInt(9);
						long lastMsgDate = msgCursor.getLong(13);
						String sender = msgCursor.getString(0);

						RCSSession rcsSession = RcsAppContext.instance.getGroupMessageManager().getSession(sessionKey);

						rcsSessionInfo.sender = sender;
						rcsSessionInfo.messageId = msgId;
						// the hit's text, session, time and direction, as the search row reads them
						rcsSessionInfo.content = content;
						rcsSessionInfo.sessionId = sessionKey;
						rcsSessionInfo.dateTime = size;
						rcsSessionInfo.direction = direction;
						rcsSessionInfo.session = rcsSession;
						rcsSessionInfo.size = size;
						rcsSessionInfo.timestamp = lastMsgDate;
						rcsSessionInfo.status = msgStatus;
						rcsSessionInfo.retryCount = retryCount;
						list.add(rcsSessionInfo);
					}

				}
			}
		}
		catch (Exception e) {
			
		} finally {
			if (msgCursor != null) {
				msgCursor.close();
			}
		}
		return list;
	}

	/**
	 * Wraps the value in single quotes and doubles any quote inside, so "O'Brien" becomes
	 * 'O''Brien'. A null value becomes the text 'null' through String.valueOf.
	 */
	private static String quoteLiteral(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * With a session id it reads chat_<id> and adds null channel_id and channel_msg_broadcast_type
	 * columns. With null it reads channel_message. For ("42", ["'a'","'b'"]) it returns "Select *,
	 * rowid as _id, null as channel_id, null as channel_msg_broadcast_type from chat_42 where
	 * msg_id IN ('a','b')". The ids must already be quoted.
	 */
	private static String getQueryString(String sessionId, List<String> listMsgIds) {
		StringBuilder queryBuilder = new StringBuilder();
		String msgIdSet = TextUtils.join(","
				, listMsgIds);
		if(sessionId != null){
			queryBuilder.append("Select *, ").append("rowid")
					.append(" as _id, null as channel_id,")
					.append(" null as channel_msg_broadcast_type")
					.append(" from chat_").append(sessionId);
			queryBuilder.append(" where ").append("msg_id").append(" IN (").append(msgIdSet).append(")");
		}
		else
		{
			queryBuilder.append("Select *, ").append("rowid").
					append(" as _id from channel_message");
			queryBuilder.append(" where ").append("msg_id").append(" IN (").append(msgIdSet).append(")");
		}

		return queryBuilder.toString();
	}

	/**
	 * Runs the given SQL on the SQLCipher database and maps each row with createMessageBase. It
	 * returns an empty list when the database is null, the query yields no rows or anything
	 * throws.
	 */
	public static List<MessageBase> getMissedCallRecord(Context context,
													   String sql) {
		SQLiteDatabase.loadLibs(context);
		List<MessageBase> communicateRecords = new ArrayList<MessageBase>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = DBUserCipherProvider.getSQLiteDatabase();
			if (db != null) {
				cursor = db.rawQuery(sql, null);
			}
			if ((cursor == null) || (cursor.getCount() <= 0)) {
				return communicateRecords;
			} else {
				while (cursor.moveToNext()) {
					MessageBase mMessageBase = ChatsDAO.createMessageBase(
							context, cursor);
					communicateRecords.add(mMessageBase);
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return communicateRecords;
	}

	
	/**
	 * Passes 18 and 19 as the types to exclude, not include, and sets onlyUnread. The result is
	 * unread non-call rows, at most five per session, each carrying its session's unread count.
	 */
	public static List<MessageBase> getNonCallUnreadMessage(Context context, List<String> sessionList) {
		List<String> msgTypeList = new ArrayList<>();
		msgTypeList.add("18");
		msgTypeList.add("19");
		String sql = getMessageUnionQueryForNotification(sessionList,null,msgTypeList,null,null,-1,true);
		return getMessageList(context, sql);
	}
	/**
	 * For each session it adds a scalar count of that table's unread rows as unread_count, which
	 * createMessageBase reads by name. It also limits that session's rows to 5 inside its own
	 * SELECT. With onlyUnread false and an exclude list, the text after "where" would start with
	 * "AND", so callers pass onlyUnread true, as getNonCallUnreadMessage does.
	 */
	private static String getMessageUnionQueryForNotification(List<String> sessionIdList,
															  List<String> msgTypeListToBeQueried,
															  List<String> msgTypeListToBeExcluded,
															  String selectionColumns,
															  String searchKey, int limit, boolean onlyUnread) {
		StringBuilder query = new StringBuilder();
		if (TextUtils.isEmpty(selectionColumns)) {
			selectionColumns = "*";
		}
		for (String sessionId : sessionIdList) {
			String countSelection = " (SELECT count(*) FROM " + "chat_"
					+ sessionId + " WHERE " + "msg_read" + " = 0 ) AS unread_count";
			if (query.length() > 0) {
				query.append(" UNION ALL ");
			}
			query.append(" SELECT * FROM ( SELECT " + selectionColumns + ", rowid as _id");
			query.append("," + countSelection);
			query.append(" from ");
			query.append("chat_").append(sessionId);
			query.append(" where ");
			if (onlyUnread)
				query.append("" + "msg_read" + " = 0 ");
			if (msgTypeListToBeExcluded != null
					&& !msgTypeListToBeExcluded.isEmpty()) {
				query.append(" AND msg_type");
				query.append(" NOT IN (" + TextUtils.join(",", msgTypeListToBeExcluded) + ")");
			}

			if (msgTypeListToBeQueried != null
					&& !msgTypeListToBeQueried.isEmpty()) {
				query.append(" AND msg_type");
				query.append(" IN (" + TextUtils.join(",", msgTypeListToBeQueried) + ")");
			}
			query.append(" limit 5 )");
		}
		query.append(" order by msg_datatime desc");
		if (limit != -1) {
			query.append(" limit " + limit);
		}

		return query.toString();
	}

}
