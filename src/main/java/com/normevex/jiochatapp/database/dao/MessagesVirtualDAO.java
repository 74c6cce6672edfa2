/*
 * Static helpers that read and write chat messages kept in one table per session, named "message"
 * plus the session ID, in the user's encrypted database. Most calls go through the content
 * provider at the URI from getTableUri. Raw SQL runs through ProviderExecSQL, and getMessageList
 * and getMissedCallRecord query the SQLCipher database directly. createContentValues turns a
 * MessageBase into a row, and createMessageBase reads a row back by fixed column positions, so
 * every query whose cursor reaches createMessageBase must return the table's full column layout.
 * Several builders join many session tables into one UNION SQL string that is run as a whole. The
 * class keeps no mutable state, and many methods catch exceptions and return a default such as 0,
 * false, -1, null or an empty list.
 */
package com.normevex.jiochatapp.database.dao;

import com.normevex.jiochatapp.model.chat.MessageFactory;

import util.StringUtils;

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

import com.dalnetix.util.CinHelper;

import app.chat.BaseChatActivity;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.provider.ProviderExecSQL;
import com.normevex.jiochatapp.database.provider.user.DBUserCipherProvider;
import com.normevex.jiochatapp.model.chat.RCSSession;

import app.core.RcsAppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config2.RcsSessionInfo;

import net.sqlcipher.database.SQLiteDatabase;

public class MessagesVirtualDAO {

    private static final String TAG = "MessagesVirtualDAO";

    /**
     * Spliced into the LIMIT of getMultipleMessage, so at most 20 rows come back.
     */
    private static final int mMaxResendCount = 20;
    /**
     * 30 * 60 * 1000 = 1,800,000 milliseconds, which is half an hour in the unit
     * System.currentTimeMillis uses.
     */
    private static final long mResendMessageLimitTime = 30 * 60 * 1000;

    public static Uri getTableUri(String tableName) {
        Uri uri = Uri.parse("content://com.normevex.jiochatapp.jc_user/" + tableName + "?notify=true");
        return uri;
    }

    private static boolean tableIsExist(ContentResolver cr, String tableName) {
        if (tableName == null) {
            return false;
        }

        // The name is placed inside single quotes in the selection, so a name "message42" gives:
        // type ='table' and name ='message42'.
        String selection = "type ='table' and name ='" + tableName + "' ";
        Cursor cursor = null;
        try {
            // sqlite_master has one row per schema object, so any returned row means a table of
            // that name exists.
            cursor = cr.query(getTableUri("Sqlite_master"), null, selection, null, null);
            if (cursor == null) {
                return false;
            }
            if (cursor.moveToFirst()) {
                return true;
            }
            return false;
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Every path through the try returns, so this line runs only after the query threw; the
        // caller then sees the table as missing.
        return false;
    }


    public static void insert(ContentResolver cr, MessageBase message, String sessionId) {
        // The session ID is appended straight onto "message", so the ID picks the per-session
        // table the row lands in.
        String tableName = "message" + sessionId;

        ContentValues values = createContentValues(message, sessionId);
        cr.insert(getTableUri(tableName), values);

        // A receipt row is added only for direction 0 and only when BaseChatActivity does not
        // treat the message as editable. insertIntoMessageReceiptDBNew applies the same test.
        if (message.getDirection() == 0 &&
                !BaseChatActivity.isEditableMessage(message)) {

            insertIntoMessageReceiptDB(cr, message);

        }
    }

    public static int insertBatchMessage(ContentResolver cr, String sessionId,
                                         List<ContentValues> values) {
        // -1 tells the caller that nothing was sent to the provider because the list was empty.
        // Otherwise the result is the row count bulkInsert reports.
        int ret = -1;
        if (values.size() > 0) {
            String tableName = StringUtils.concat("message", sessionId);
            // bulkInsert takes an array, so the list is copied into one of matching size.
            ContentValues[] valuesArray = values.toArray(new ContentValues[values.size()]);
            ret = cr.bulkInsert(getTableUri(tableName), valuesArray);
        }
        return ret;
    }


    public static int bulkInsert(ContentResolver cr, String sessionId,
                                 List<MessageBase> messages) {
        // Stays -1 when the list is empty or when building or inserting the rows throws, since the
        // exception is swallowed.
        int ret = -1;
        try {

            if (messages.size() > 0) {
                String tableName = "message" + sessionId;

                ContentValues[] values = new ContentValues[messages.size()];

                for (int i = 0; i < messages.size(); i++) {
                    // Each message becomes one row through the same mapping that insert and update
                    // use, so all three write the same columns.
                    values[i] = createContentValues(messages.get(i), sessionId);
                }

                // One provider call for the whole batch. Unlike insert, no receipt rows are added
                // here.
                ret = cr.bulkInsert(getTableUri(tableName), values);
            }
        } catch (Exception ex) {

        }
        return ret;
    }

    private static void insertIntoMessageReceiptDB(ContentResolver cr, MessageBase message) {
        // Creates the receipt-details row keyed by message ID and recipient, with -1L in each of
        // the five remaining value slots.
        MessageReceiptDetailsDAO.insert(cr, message.getMessageId(), message.getTo(),
                -1L, -1L, -1L, -1L, -1L);
    }

    public static void insertIntoMessageReceiptDBNew(ContentResolver cr, MessageBase message) {
        // bulkInsert and insertBatchMessage never add receipt rows. Callers who wrote rows that
        // way can call this per message to apply the same direction-0, non-editable rule that
        // insert uses.
        if (message.getDirection() == 0 &&
                !BaseChatActivity.isEditableMessage(message)) {

            insertIntoMessageReceiptDB(cr, message);

        }
    }

    public static ContentValues createContentValues(MessageBase message, String sessionId) {
        // Column names here must match the ones the query and update methods filter on, for
        // example msg_id, msg_status, msg_delete and msg_local_sequence.
        ContentValues value = new ContentValues();
        value.put("msg_id", message.getMessageId());
        value.put("msg_direction", message.getDirection());
        value.put("msg_type", message.getType());
        value.put("msg_content", message.getContent());
        value.put("msg_from", message.getFrom());
        value.put("msg_to", message.getTo());
        value.put("msg_status", message.getStatus());
        value.put("msg_file_status", message.getFileStatus());
        value.put("msg_datatime", message.getDateTime());
        value.put("msg_local_datatime", message.getLocalDateTime());
        // Booleans are stored as 0 or 1 because ContentValues gets an int here, and the read side
        // tests for != 0.
        int read = 0;
        if (message.isRead()) {
            read = 1;
        }
        value.put("msg_read", read);
        value.put("msg_sequence", message.getSequence());
        value.put("msg_local_sequence", message.getLocalSequence());
        // msg_delete has three values: 0 kept, 1 deleted, 2 recalled. Recall wins over the deleted
        // flag, so a message that is both is stored as 2.
        int delete = 0;
        if (message.isRecalled()) {
            delete = 2;
        } else {
            delete = message.isDeleted() ? 1 : 0;
        }
        value.put("msg_delete", delete);
        value.put("msg_tos", message.getTos());
        int listen = 0;
        if (message.isListened()) {
            listen = 1;
        }
        value.put("message_listen", listen);
        value.put("session_id", sessionId);
        value.put("msg_multimedia", message.getMultimedia());
        return value;
    }

    public static MessageBase createMessageBase(Context ctx, Cursor cursor) {
        // Column 3 holds msg_type and is read first because MessageFactory picks the MessageBase
        // subclass from it; every other field is then set on that instance.
        int type = cursor.getInt(3);
        MessageBase base = MessageFactory.createMessage(type, ctx);
        // Columns are read by position, not name: 0 id, 1 direction, 2 content, 3 type, 4 from, 5
        // to, 6 time, 7 local time, 8 thumb status, 9 status, 10 file status, 11 read, 12
        // sequence, 13 local sequence, 14 delete, 15 tos, 16 multimedia, 17 listen, 18 session id.
        base.setMessageId(cursor.getString(0));
        base.setDirection(cursor.getInt(1));
        base.setType(cursor.getInt(3));
        base.setContent(cursor.getString(2));
        base.setFrom(cursor.getLong(4));
        base.setTo(cursor.getLong(5));
        base.setStatus(cursor.getInt(9));
        base.setFileStatus(cursor.getInt(10));
        base.setDateTime(cursor.getLong(6));
        base.setLocalDateTime(cursor.getLong(7));
        base.setRead(cursor.getInt(11) != 0);
        base.setSequence(cursor.getLong(12));
        base.setLocalSequence(cursor.getLong(13));
        base.setDeleted(cursor.getInt(14) != 0);
        base.setListened(cursor.getInt(17) != 0);

        base.setTos(cursor.getBlob(15));
        base.setSessionId(cursor.getString(18));


        base.setThumbStatus(cursor.getInt(8));
        // Only the notification union query adds an unread_count column; for plain table queries
        // getColumnIndex gives -1 and the count stays untouched.
        int unread_count = cursor.getColumnIndex("unread_count");
        if (unread_count >= 0) {
            base.sessionTotalUnreadCount = cursor.getInt(unread_count);
        }


        // For example, msg_delete 2 makes isRecalled true and the type is then forced to 28,
        // whatever column 3 held. A value of 1 leaves the stored type in place.
        boolean isRecalled = cursor.getInt(14) == 2;
        base.setRecalled(isRecalled);

        if (base.isRecalled()) {
            base.setType(28);
        }

        base.setMultimedia(cursor.getBlob(16));

        return base;
    }

    public static void deleteDraft(ContentResolver cr, String sessionId) {
        // Unlike the other deletes, this removes rows outright instead of setting msg_delete.
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return;
        }
        try {
            String[] args = new String[1];
            // The status is passed as the string "4" and matched against msg_status;
            // getDraftMessage reads rows with this same value.
            args[0] = String.valueOf(4);
            cr.delete(getTableUri(tableName), "msg_status MATCH ? ", args);
        } catch (Exception ex) {
        }
    }

    public static void delete(ContentResolver cr, String sessionId, String messageId) {
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return;
        }
        try {
            String[] args = new String[1];
            args[0] = messageId;
            // Physically removes the rows whose msg_id matches; the message's receipt row is not
            // touched here.
            cr.delete(getTableUri(tableName), "msg_id MATCH ? ", args);
        } catch (Exception ex) {
        }
    }

    public static void delete(ContentResolver cr, String sessionId, ArrayList<Long> sequences) {
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return;
        }
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("(");
            // The list must hold at least one element. An empty list throws at get(0), the catch
            // swallows it, and nothing is updated. For example, [5, 9] gives "msg_sequence in
            // (5,9)".
            sb.append(sequences.get(0).toString());
            for (int i = 1; i < sequences.size(); i++) {
                sb.append(",");
                sb.append(sequences.get(i).toString());
            }
            sb.append(")");
            String selection = "msg_sequence in " + sb.toString();
            ContentValues value = new ContentValues();
            // A soft delete: rows stay in the table with msg_delete 1, which the listing queries
            // filter out.
            value.put("msg_delete", 1);
            cr.update(getTableUri(tableName), value, selection, null);
        } catch (Exception ex) {
        }
    }

    public static boolean deleteForRecall(ContentResolver cr, String sessionId, ArrayList<String> ids) {
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return false;
        }
        // Starts true, so an empty ID list returns true without touching the table.
        boolean success = true;
        try {
            for (int i = 0; i < ids.size(); i++) {
                String[] strs = new String[1];
                strs[0] = ids.get(i);
                ContentValues values = new ContentValues();
                values.put("msg_delete", 2);
                // Each ID is updated separately and flagged with 2, the value createMessageBase
                // turns into a recalled message of type 28.
                int number = cr.update(getTableUri(tableName), values, "msg_id MATCH ?", strs);
                // Any count other than exactly one, whether the ID is missing or appears twice,
                // makes the whole call report failure. The loop still goes on to update the
                // remaining IDs.
                if (number != 1) {
                    success = false;
                }
            }
            return success;
        } catch (Exception ex) {
        }
        return success;
    }

    public static ContentProviderResult[] deleteMessages(ContentResolver cr,
                                                         List<MessageBase> messages) throws RemoteException, OperationApplicationException {

        // Each message is routed to its own session's table through getSessionId, so one batch can
        // span many sessions.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (MessageBase message : messages) {
            String[] args = new String[1];
            args[0] = message.getMessageId();
            // Matches with plain "=" on msg_id and sets msg_delete to 1, the same soft delete that
            // delete(cr, sessionId, sequences) applies by sequence.
            operations.add(ContentProviderOperation
                    .newUpdate(getTableUri("message" + message.getSessionId()))
                    .withValue("msg_delete", 1)
                    .withSelection("msg_id= ?", args).build());

        }
        ContentProviderResult[] results = null;
        // An empty list returns null rather than an empty array. RemoteException and
        // OperationApplicationException from applyBatch reach the caller instead of being
        // swallowed.
        if (!operations.isEmpty()) {
            results = cr.applyBatch("com.normevex.jiochatapp.jc_user", operations);
        }
        return results;
    }

    public static void read(ContentResolver cr, String sessionId) {
        // An empty ID or a missing resolver returns before any query is made.
        if (TextUtils.isEmpty(sessionId) || cr == null) {
            return;
        }

        // The table existence check runs first so the raw UPDATE is never sent against a session
        // table that is not there.
        if (!tableIsExist(cr, StringUtils.concat("message", sessionId))) {
            return;
        }

        // Marks every unread row read in one raw statement, regardless of direction or delete
        // flag.
        String sql = "UPDATE message" +
                sessionId + " SET msg_read=1 WHERE msg_read=0";
        ProviderExecSQL.execUserCipherSQL(cr, sql, null);
    }

    public static void readMessage(ContentResolver cr, String sessionId, String messageId) {
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return;
        }
        try {
            String[] args = new String[1];
            args[0] = messageId;
            ContentValues values = new ContentValues();
            values.put("msg_read", 1);
            // Marks only the one row whose msg_id matches; other unread rows keep msg_read 0.
            cr.update(getTableUri(tableName), values, "msg_id MATCH ? ", args);
        } catch (Exception ex) {
        }
    }

    public static void setOtherRead(ContentResolver cr, String sessionId, long sequence) {
        String tableName = StringUtils.concat("message", sessionId);
        // A negative sequence returns before any SQL; 0 is accepted and touches only rows with
        // sequence 0 or below.
        if (tableName == null || sequence < 0) {
            return;
        }
        try {
            // For example, sequence 500 sets status 6 on the 100 highest-sequence rows at or below
            // 500 that have direction 0, status 1 or 2, and type other than 12. Older matching
            // rows keep their status until a later call.
            StringBuilder sql = new StringBuilder();
            sql.append("update " + tableName);
            sql.append(" set msg_status=6");
            sql.append(" where msg_sequence in");
            sql.append(" (select msg_sequence from " + tableName);
            sql.append(" where msg_sequence <= " + sequence);
            sql.append(" and msg_status in (1,2)");
            sql.append(" and msg_direction=0");
            sql.append(" and msg_type!=12");
            sql.append(" order by msg_sequence desc limit 100)");
            ProviderExecSQL.execUserCipherSQL(cr, sql.toString(), null);
        } catch (Exception ex) {
        }
    }

    /**
     * Overwrites every column that createContentValues fills for the row whose msg_id matches and
     * returns how many rows changed. Exceptions from the provider are not caught here.
     */
    public static int update(ContentResolver cr, MessageBase message, String sessionId) {

        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return 0;
        }

        String[] args = new String[1];
        args[0] = message.getMessageId();
        ContentValues values = createContentValues(message, sessionId);

        int updated = cr.update(getTableUri(tableName), values, "msg_id MATCH ? ", args);

        return updated;
    }

    public static ContentProviderResult[] deleteCallLogs(ContentResolver cr,
                                                         List<String> sessionIds) throws RemoteException, OperationApplicationException {

        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // Types 18 and 19 are the call-log types; the same pair is used by getCallLogsQuery and
        // getCallUnreadMessage.
        List<String> msgTYpe = Arrays.asList(new String[]{"18", "19"});
        // Rows already at msg_delete 1 are left out, so only live and recalled call rows get
        // flagged.
        String where =
                "msg_type" + " IN (" + TextUtils.join(",", msgTYpe) + ")" +
                        "AND" + " msg_delete!=1";
        // One update per session table, all sent in a single applyBatch. An empty session list
        // gives null.
        for (String sessionId : sessionIds) {
            operations.add(ContentProviderOperation
                    .newUpdate(getTableUri("message" + sessionId))
                    .withValue("msg_delete", 1)
                    .withSelection(where, null).build());

        }
        ContentProviderResult[] results = null;
        if (!operations.isEmpty()) {
            results = cr.applyBatch("com.normevex.jiochatapp.jc_user", operations);
        }
        return results;
    }

    public static Cursor getCallLogsCursor(ContentResolver cr, List<String> sessionIds,
                                           int limit) {
        String query = getCallLogsQuery(sessionIds, limit);
        // The whole union SQL goes to the provider as the selection of a query on the database
        // URI; the returned cursor belongs to the caller, who must close it.
        return cr.query(DBUserCipherProvider.getDataBaseUri("message"),
                null,
                query,
                null, null);
    }

    public static String getCallLogsQuery(List<String> sessionIds, int limit) {
        List<String> includeTypes = new ArrayList<>();
        includeTypes.add("18");
        includeTypes.add("19");
        // Builds a query for call rows of types 18 and 19, read or not, newest first, capped at
        // limit unless limit is -1.
        return getMessageUnionQuery(sessionIds, includeTypes,
                null, null,
                null, limit, false);
    }

    public static String getCallLogsQueryForNotification(List<String> sessionIds, int limit) {
        List<String> includeTypes = new ArrayList<>();
        includeTypes.add("18");
        includeTypes.add("19");
        // Uses the public notification builder, which keeps only unread rows in ascending time
        // order; the limit argument is not passed on.
        return getMessageUnionQueryForNotification(sessionIds, includeTypes,
                null, null, limit);
    }

    private static String getMessageUnionQueryForNotification(List<String> sessionIds,
                                                              List<String> includeTypes,
                                                              List<String> unionExcludeTypes,
                                                              String query, String messagePattern,
                                                              int limit, boolean isNotification) {

        StringBuilder sb = new StringBuilder();
        // An empty or null projection falls back to every column, which keeps the full layout
        // createMessageBase expects.
        String selection = TextUtils.isEmpty(query) ? "*" : query;
        for (String sessionId : sessionIds) {
            // A scalar subquery counting unread rows in the whole session, repeated on each
            // returned row so createMessageBase can copy it into sessionTotalUnreadCount.
            String unreadCount = " (SELECT count(*) FROM message" + sessionId +
                    " WHERE msg_read = 0 ) AS unread_count";
            if (sb.length() > 0) {
                sb.append(" UNION ALL ");
            }
            // Each member is wrapped as its own subquery because SQLite allows LIMIT in a compound
            // SELECT only at the end; the wrap lets every session have its own limit of 5.
            sb.append(" SELECT * FROM ( SELECT " + selection + ", rowid as _id");
            sb.append("," + unreadCount);
            sb.append(" from ").append("message")
                    .append(sessionId).append(" where ");

            if (isNotification) {
                sb.append("msg_read").append(" = 0 ");
            }

            if (unionExcludeTypes != null && !unionExcludeTypes.isEmpty()) {
                sb.append(" AND ").append("msg_type").append(" NOT IN" +
                        " (" + TextUtils.join(",", unionExcludeTypes) + ")");
            }

            if (includeTypes != null && !includeTypes.isEmpty()) {
                sb.append(" AND ").append("msg_type").append(" IN" +
                        " " + "(" + TextUtils.join(",", includeTypes) + ")");
            }

            // at most five unread messages per session
            sb.append(" limit 5 )");
        }

        // The final ORDER BY and optional limit apply to the combined result of all sessions, so
        // newer rows from any session come first.
        StringUtils.appendAll(sb, " order by ", "msg_datatime", " desc");
        if (limit != -1) {
            sb.append(" limit ").append(limit);
        }
        return sb.toString();
    }

    public static String getMessageUnionQueryForNotification(List<String> sessionIds,
                                                             List<String> includeTypes,
                                                             String query, String messagePattern,
                                                             int limit) {
        StringBuilder sb = new StringBuilder();
        String selection = TextUtils.isEmpty(query) ? "*" : query;
        for (String sessionId : sessionIds) {
            // Plain UNION rather than UNION ALL, so SQLite drops duplicate result rows between
            // members.
            if (sb.length() > 0) {
                sb.append(" UNION ");
            }
            sb.append("SELECT " + selection + ", rowid as _id ");
            sb.append(" from ").append("message")
                    .append(sessionId).append(" where ");
            // Keeps unread rows that are not deleted, not status 4, and have a time that is not
            // null, not the empty string and not 0. All three checks are needed because SQLite can
            // hold any of these in the same column.
            sb.append("msg_delete").append(" = 0 ");
            sb.append(" AND ").append("msg_status").append(" != ");
            sb.append(4);
            sb.append(" AND ").append("msg_datatime").append(" is not null ");
            sb.append(" AND ").append("msg_datatime").append(" != '' ");
            sb.append(" AND ").append("msg_datatime").append(" != 0 ");
            sb.append(" AND ").append("msg_read").append(" = 0 ");

            if (includeTypes != null && !includeTypes.isEmpty()) {
                sb.append(" AND ").append("msg_type").append(" IN" +
                        " " + "(" + TextUtils.join(",", includeTypes) + ")");
            }

            // A trailing * turns the full-text MATCH into a prefix search. For example, pattern
            // "hel" gives msg_content MATCH 'hel*'.
            if (!TextUtils.isEmpty(messagePattern)) {
                sb.append(" AND ").append("msg_content").append(" MATCH '");
                sb.append(messagePattern);
                sb.append("*'");
            }
        }

        // An empty session list returns "" with no ordering clause. Otherwise rows come oldest
        // first and no limit is added.
        if (sb.length() > 0) {
            StringUtils.appendAll(sb, " order by ", "msg_datatime", " ASC");
        }
        return sb.toString();
    }

    private static String getMessageUnionQuery(List<String> sessionIds,
                                               List<String> includeTypes,
                                               List<String> unionExcludeTypes,
                                               String query, String messagePattern, int limit,
                                               boolean isNotification) {
        StringBuilder sb = new StringBuilder();
        String selection = TextUtils.isEmpty(query) ? "*" : query;
        for (String sessionId : sessionIds) {
            // Members are joined with UNION ALL, so rows are kept even when identical, and no
            // per-session limit applies.
            if (sb.length() > 0) {
                sb.append(" UNION ALL ");
            }
            sb.append("SELECT " + selection + ", rowid as _id");
            sb.append(" from ").append("message")
                    .append(sessionId).append(" where ");
            // The same base filter as the notification builder: not deleted, not status 4, and a
            // usable time value.
            sb.append("msg_delete").append(" = 0 ");
            sb.append(" AND ").append("msg_status").append(" != ");
            sb.append(4);
            sb.append(" AND ").append("msg_datatime").append(" is not null ");
            sb.append(" AND ").append("msg_datatime").append(" != '' ");
            sb.append(" AND ").append("msg_datatime").append(" != 0 ");

            // Only the isNotification variant narrows to unread rows; getCallLogsQuery passes
            // false and gets read and unread alike.
            if (isNotification) {
                sb.append(" AND ").append("msg_read").append(" = 0 ");
            }

            if (unionExcludeTypes != null && !unionExcludeTypes.isEmpty()) {
                sb.append(" AND ").append("msg_type").append(" NOT IN" +
                        " (" + TextUtils.join(",", unionExcludeTypes) + ")");
            }

            if (includeTypes != null && !includeTypes.isEmpty()) {
                sb.append(" AND ").append("msg_type").append(" IN" +
                        " " + "(" + TextUtils.join(",", includeTypes) + ")");
            }

            if (!TextUtils.isEmpty(messagePattern)) {
                sb.append(" AND ").append("msg_content").append(" MATCH '");
                sb.append(messagePattern);
                sb.append("*'");
            }
        }

        // For example, sessions ["a","b"] with types 18 and 19 and limit 50 give "SELECT *, rowid
        // as _id from messagea where ... UNION ALL SELECT *, rowid as _id from messageb where ...
        // order by msg_datatime desc limit 50".
        StringUtils.appendAll(sb, " order by ", "msg_datatime", " desc");
        if (limit != -1) {
            sb.append(" limit ").append(limit);
        }
        return sb.toString();
    }


    public static List<String> getUnreadMessageIdList(ContentResolver cr, String sessionId) {
        List<String> msgIdList = new ArrayList<>();

        String tableName = StringUtils.concat("message", sessionId);

        // Returns null when the table is missing, but an empty or partly filled list when the
        // query itself fails, so callers must handle both.
        if (!tableIsExist(cr, tableName)) return null;

        // Keeps rows that are not status 4, unread and not deleted; the status goes in as a bound
        // string argument.
        String[] args = {String.valueOf(4)};
        Cursor cursor = null;
        try {
            cursor = cr.query(getTableUri(tableName), null, "msg_status!=?" +
                            " AND msg_read=0" +
                            " AND msg_delete=0"
                    , args, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Column 0 is msg_id in the full column layout this query returns.
                    msgIdList.add(cursor.getString(0));
                }
                return msgIdList;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return msgIdList;
    }

    /**
     * Returns true only if the message exists and its delete flag is 0.
     */
    public static boolean isMessageNotDeleted(ContentResolver cr, String sessionId, String sequence) {
        String tableName = StringUtils.concat("message", sessionId);
        if (!tableIsExist(cr, tableName))
            return false;
        // Starts at -1, so a missing row or a failed query makes the result false. A recalled row,
        // flag 2, also gives false.
        int isDelete = -1;
        Cursor cursor = null;
        try {
            String[] args = new String[1];
            args[0] = String.valueOf(sequence);
            // The parameter named sequence is compared with msg_id, not msg_sequence.
            cursor = cr.query(getTableUri(tableName), null, "msg_id=?", args, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // If several rows match, the flag of the last one read decides the result.
                    isDelete = cursor.getInt(14);
                }
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isDelete == 0;
    }

    public static void resetStatus(ContentResolver cr, String sessionId) {
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return;
        }
        try {
            // Two separate raw statements: status 5 becomes 3, then file status 12 becomes 11. The
            // second still runs after the first commits, so a failure in between leaves only the
            // first applied.
            String sql = "UPDATE message" + sessionId + " SET msg_status=3 WHERE msg_status=5";
            ProviderExecSQL.execUserCipherSQL(cr, sql, null);

            sql = "UPDATE message" + sessionId + " SET msg_file_status=11 WHERE msg_file_status=12";
            ProviderExecSQL.execUserCipherSQL(cr, sql, null);

        } catch (Exception ex) {
        }
    }


    public static void resetDownloadingStatus(ContentResolver cr, String sessionId) {
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return;
        }
        try {
            // Only the file-status half of resetStatus: rows at 12 move to 11 and msg_status is
            // left alone.
            String sql = "UPDATE message" + sessionId + " SET msg_file_status=11 WHERE msg_file_status=12";
            ProviderExecSQL.execUserCipherSQL(cr, sql, null);

        } catch (Exception ex) {
        }
    }

    public static int getUnArrivedCount(ContentResolver cr, String sessionId) {
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return 0;
        }

        int count = 0;
        String[] columns = {"count(*)"};
        Cursor cursor = null;
        try {
            StringBuilder sb = new StringBuilder();
            // Counts rows with direction 0 and status 1; these are the same rows syncArrivedStatus
            // moves to status 2.
            sb.append("msg_direction").append("=").append(0);
            sb.append(" and ").append("msg_status").append("=")
                    .append(1);
            cursor = cr.query(getTableUri(tableName), columns, sb.toString(), null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
            }

        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    public static void syncArrivedStatus(ContentResolver cr, String sessionId,
                                         List<Long> sequences) {
        // A null list returns with no change, while an empty list updates every direction-0,
        // status-1 row, because then no "not in" clause is added.
        if (sequences == null) {
            return;
        }
        String tableName = StringUtils.concat("message", sessionId);

        StringBuilder where = new StringBuilder();
        StringBuilder seqList = new StringBuilder();
        // Each sequence is appended with a comma and the final comma is cut off. For example, [3,
        // 7] gives "msg_sequence not in (3,7) and msg_direction=0 and msg_status=1".
        for (Long sequence : sequences) {
            seqList.append(sequence.longValue()).append(",");
        }

        if (sequences.size() > 0) {
            seqList.delete(seqList.length() - 1, seqList.length());
            where.append("msg_sequence").append(" not in (").append(seqList
                    .toString()).append(") and ");
        }

        where.append("msg_direction").append("=").append(0);
        where.append(" and ").append("msg_status").append("=")
                .append(1);

        // Rows whose sequences were not in the list move from status 1 to 2. Provider exceptions
        // are not caught in this method.
        ContentValues values = new ContentValues();
        values.put("msg_status", 2);
        cr.update(getTableUri(tableName), values, where.toString(), null);
    }

    public static void updateMessageReadStatus(ContentResolver cr, String sessionId) {
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("msg_read", 1);

            // Only rows with direction 1 that are still unread are set to read; the numbers go
            // straight into the MATCH expressions.
            cr.update(getTableUri(tableName), values, "msg_direction MATCH " +
                    1 + " and msg_read MATCH " +
                    0, null);
        } catch (Exception ex) {
        }
    }

    public static void updateMessageReadStatusNew(ContentResolver cr, String sessionId) {
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("msg_read", 1);

            // A null selection applies the change to every row in the session table, whatever its
            // direction or current read state.
            cr.update(getTableUri(tableName), values, null, null);
        } catch (Exception ex) {
        }
    }

    public static void updateMessageListenStatus(ContentResolver cr, String sessionId,
                                                 String msgId) {
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("message_listen", 1);
            // String.valueOf turns a null ID into the text "null", so a null ID matches no real
            // row and does not throw here.
            cr.update(getTableUri(tableName), values, "msg_id MATCH ? ", new String[]{String
                    .valueOf(msgId)});
        } catch (Exception ex) {
        }
    }

    public static int updateMessageContent(ContentResolver cr, String sessionId,
                                           String msgId, String jsonString) {
        String tableName = StringUtils.concat("message", sessionId);
        ContentValues v = new ContentValues();
        String[] args = new String[1];
        args[0] = msgId;
        v.put("msg_content", jsonString);
        // Matches msg_id with plain "=" and returns the changed row count. No exception handling,
        // so provider errors reach the caller.
        return cr.update(getTableUri(tableName), v, "msg_id" + "=?", args);
    }


    public static int getUnreadMessageCount(ContentResolver cr, String sessionId) {
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return 0;
        }

        Cursor cursor = null;
        int count = 0;

        try {
            // Counts every unread row, including deleted and recalled ones, because msg_delete is
            // not filtered.
            String where = "msg_read=0";
            String[] columns = {"count(*)"};
            cursor = cr.query(getTableUri(tableName), columns, where, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Updates status, times and sequences of a message; a status of 6, or 2 when 1 is
     * requested, is kept. Returns the status the message has afterwards.
     */
    public static int updateStatus(ContentResolver cr, int status, String sessionId,
                                   String msgId, long sequence, long localSequence,
                                   long datetime) {
        // The value returned when the stored status is kept instead of being overwritten.
        int updateStatus = status;
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return status;
        }
        try {
            ContentValues values = new ContentValues();
            // The current status comes from a separate query before the update, so the read and
            // the write are two provider calls, not one atomic step.
            int currStatus = findMessageStatus(cr, sessionId, msgId);
            // For example, stored 2 with requested 1 keeps 2 and returns 2 without writing
            // msg_status. Stored 3 with requested 1 writes 1 and returns 1. Stored 6 is never
            // replaced.
            if (currStatus == 6 ||
                    currStatus == 2 && status == 1) {
                updateStatus = currStatus;
            } else {
                values.put("msg_status", status);
            }
            // A time of 0 or less leaves both time columns as they are; a positive time overwrites
            // the server and local time alike.
            if (datetime > 0) {
                values.put("msg_datatime", datetime);
                values.put("msg_local_datatime", datetime);
            }

            // A negative sequence is not stored; instead the file status is set to 15. A sequence
            // of 0 changes neither column.
            if (sequence < 0) {
                values.put("msg_file_status", 15);
            } else if (sequence > 0) {

                values.put("msg_sequence", sequence);
            }
            if (localSequence > 0) {
                values.put("msg_local_sequence", localSequence);
            }
            String[] args = new String[1];
            args[0] = msgId;
            cr.update(getTableUri(tableName), values, "msg_id MATCH ? ", args);

        } catch (Exception ex) {
        }
        // Even if the update threw and was swallowed, the caller gets the status that would have
        // been written or kept.
        return updateStatus;
    }

    public static int findMessageStatus(ContentResolver cr, String sessionId, String msgId) {
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return 0;
        }
        Cursor cursor = null;
        int status = 0;
        try {
            String[] args = new String[1];
            args[0] = msgId;
            cursor = cr.query(getTableUri(tableName), null, "msg_id MATCH ? ", args, null);
            if (cursor != null && cursor.moveToNext()) {
                status = cursor.getInt(9);
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // 0 means no matching row or a failed query, which cannot be told apart from a row whose
        // status is really 0.
        return status;
    }

    public static boolean findMessageExists(ContentResolver cr, String sessionId, String msgId) {
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return false;
        }
        Cursor cursor = null;
        boolean isExists = false;
        try {
            String[] args = new String[1];
            args[0] = msgId;
            // Only the existence of a first row matters; the row's contents are not read.
            cursor = cr.query(getTableUri(tableName), null, "msg_id MATCH ? ", args, null);
            if (cursor != null && cursor.moveToFirst()) {
                isExists = true;
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExists;
    }

    public static boolean findMessageDeleteStatus(ContentResolver cr,
                                                  String sessionId, String msgId) {
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return true;
        }
        Cursor cursor = null;
        // Defaults to 1, so a missing row or a failed query reports the message as deleted.
        int deleteStatus = 1;
        try {
            String[] args = new String[1];
            args[0] = msgId;
            cursor = cr.query(getTableUri(tableName), null, "msg_id MATCH ? ", args, null);
            if (cursor != null && cursor.moveToNext()) {
                deleteStatus = cursor.getInt(14);
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Only flag 1 counts; a recalled row, flag 2, returns false.
        return deleteStatus == 1;
    }

    public static MessageBase findMessage(Context ctx, String sessionId, String msgId) {
        String tableName = StringUtils.concat("message", sessionId);
        ContentResolver cr = ctx.getContentResolver();
        Cursor cursor = null;
        MessageBase message = null;
        if (tableName == null) {
            return message;
        }
        try {
            String[] args = new String[1];
            args[0] = msgId;
            cursor = cr.query(getTableUri(tableName), null, "msg_id MATCH ? ", args, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Maps the first matching row; null comes back when none matches or the query
                // failed.
                message = createMessageBase(ctx, cursor);
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return message;
    }

    public static Cursor getMessageCursor(ContentResolver cr, String sessionId,
                                          String msgId) {
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            String[] args = new String[1];
            args[0] = msgId;
            cursor = cr.query(getTableUri(tableName), null, "msg_id MATCH ? ", args, null);
            boolean isHaveValue = cursor != null;
            // The cursor is handed to the caller positioned on its first row and left open, so the
            // caller must close it.
            cursor.moveToFirst();
        } catch (Exception ex) {
        }

        return cursor;
    }

    public static ArrayList<String> getMessageIdsBySeqs(
            ContentResolver cr, String sessionId, ArrayList<Long> seqs) {
        ArrayList<String> msgIds = new ArrayList<>();
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return msgIds;
        }
        // A null or empty sequence list skips the query and returns an empty list.
        if (seqs != null && seqs.size() != 0) {
            StringBuffer bf = new StringBuffer();
            for (int i = 0; i < seqs.size(); i++) {
                if (i == 0) {
                    bf.append("(");
                }
                // Brackets are added at the first and last elements, so [3] gives "(3)" and [3, 7,
                // 9] gives "(3,7,9)".
                if (i == seqs.size() - 1) {
                    bf.append(String.valueOf(seqs.get(i)) + ")");
                } else {
                    bf.append(String.valueOf(seqs.get(i)) + ",");
                }
            }
            String selection = "msg_sequence" + " in " + bf.toString();
            String[] columns = {"msg_id"};
            Cursor cursor = null;
            try {
                cursor = cr.query(getTableUri(tableName), columns, selection, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        msgIds.add(cursor.getString(0));
                    }
                }
            } catch (Exception ex) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msgIds;
    }

    public static ArrayList<Long> getSeqsByMessageIds(
            ContentResolver cr, String sessionId, ArrayList<String> msgIds) {
        ArrayList<Long> seqs = new ArrayList<>();
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return seqs;
        }
        if (msgIds != null && msgIds.size() != 0) {
            StringBuffer bf = new StringBuffer();
            // Each ID gets a "?" placeholder and its own bound argument, so [a, b] gives "msg_id
            // in (?,?)" with args {a, b}.
            String[] args = new String[msgIds.size()];
            for (int i = 0; i < msgIds.size(); i++) {
                if (i == 0) {
                    bf.append("(");
                }
                args[i] = String.valueOf(msgIds.get(i));
                if (i == msgIds.size() - 1) {
                    bf.append("?)");
                } else {
                    bf.append("?,");
                }
            }
            String selection = "msg_id" + " in " + bf.toString();
            String[] columns = {"msg_sequence"};
            Cursor cursor = null;
            try {
                cursor = cr.query(getTableUri(tableName), columns, selection, args, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // The result order follows the database, not the input list, and IDs with
                        // no row are simply absent.
                        seqs.add(cursor.getLong(0));
                    }
                }
            } catch (Exception ex) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return seqs;
    }

    public static void deleteAll(ContentResolver cr) {
        Cursor c = null;
        List<String> tables = new ArrayList<>();
        try {
            // LIKE 'message%' matches every table whose name starts with message, not only
            // per-session ones, and SQLite's LIKE ignores ASCII case.
            String selection = "type ='table' and name like 'message%'";
            c = cr.query(getTableUri("Sqlite_master"), null, selection,
                    null, null);
            if (c != null) {
                int nameIndex = c.getColumnIndex("name");
                while (c.moveToNext()) {
                    String name = c.getString(nameIndex);
                    tables.add(name);
                }
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // All names are collected and the master-table cursor closed before any DROP runs, so
        // tables are not dropped while that cursor is still open.
        if (tables.size() > 0) {
            for (String table : tables) {
                ProviderExecSQL.execUserCipherSQL(cr, "DROP TABLE IF EXISTS " + table, null);
            }
        }
    }

    public static void delete(ContentResolver cr, String sessionId) {
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return;
        }
        try {
            // Null selection removes every row of the session table but keeps the table itself,
            // unlike deleteAll.
            cr.delete(getTableUri(tableName), null, null);

        } catch (Exception ex) {
        }
    }

    public static int getMessageCount(ContentResolver cr, String sessionId) {
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return 0;
        }

        Cursor cursor = null;
        int count = 0;
        try {
            String[] columns = {"count(*)"};
            // Counts only rows with msg_delete 0, so deleted and recalled rows are excluded.
            cursor = cr.query(getTableUri(tableName),
                    columns,
                    "msg_delete MATCH 0", null, null);
            if (null != cursor && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    public static int getMessageCount(ContentResolver cr, String sessionId, long sequence) {
        String mCol[] = {"count(*)"};
        // -1 means the query failed or returned no row, which sets it apart from a real count of
        // 0.
        int ret = -1;
        // Counts non-deleted rows whose local sequence is at or above the given one, the start
        // included.
        String selection = "msg_local_sequence >= " + sequence + " AND msg_delete MATCH 0";
        Cursor cursor = null;
        try {
            String orderBy = "msg_local_sequence DESC";
            cursor = cr.query(getTableUri("message" + sessionId),
                    mCol, selection, null, orderBy);
            if (cursor != null && cursor.moveToNext()) {
                ret = cursor.getInt(0);
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    public static int getUnreadMessageCount(ContentResolver cr, String sessionId, long sequence) {
        Cursor cursor = null;
        String columns[] = {
                "msg_read"
        };
        // Strictly greater than the given sequence, unlike getMessageCount's >=, and deleted rows
        // are not excluded.
        String selection = "msg_local_sequence > " + sequence
                + " AND msg_read MATCH 0";

        cursor = cr.query(getTableUri("message" + sessionId),
                columns, selection, null,
                null);

        int count = 0;
        if (cursor != null) {
            // Counts by fetching the matching rows and taking the cursor size. There is no try
            // block, so query exceptions reach the caller.
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    public static List<MessageBase> getMultipleMessage(Context ctx,
                                                       long currentLocalSequence) {
        ContentResolver cr = ctx.getContentResolver();

        List<MessageBase> messages = new ArrayList<>();
        // The selection closes the provider's WHERE clause early to add ORDER BY and LIMIT. It
        // yields the 20 rows with the highest local sequence at or below the given one, newest
        // first.
        String where = "msg_status"
                + "!=? and "
                + "msg_local_sequence" + "<=?" + ") order by "
                + "msg_local_sequence" + " DESC" + " limit ("
                + String.valueOf(mMaxResendCount);
        String[] whereArgs = new String[2];
        whereArgs[0] = String.valueOf(4);
        whereArgs[1] = String.valueOf(currentLocalSequence);
        Cursor cursor = null;
        try {
            // Reads a fixed table named message_multiple rather than a per-session table, and each
            // row still goes through createMessageBase.
            cursor = cr.query(getTableUri("message_multiple"),
                    null, where, whereArgs, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    MessageBase message = createMessageBase(ctx, cursor);
                    messages.add(message);
                }
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return messages;
    }

    public static List<MessageBase> getSessionMessage(Context ctx, String sessionId, long msgLocalSequence, int condition, int limit) {
        ContentResolver cr = ctx.getContentResolver();
        List<MessageBase> messages = new ArrayList<>();
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return messages;
        }

        String selection = null;
        // Two modes. With limit -1, up to `condition` rows below msgLocalSequence are returned.
        // With any other limit, msgLocalSequence itself is used as the row count and no lower
        // bound applies.
        if (limit == -1) {
            selection = "(" + "msg_delete" + " MATCH " + 0 + " OR " + "msg_delete" + " MATCH " + 2 + ")";
            selection += " and " + "msg_status" + " != " + 4;
            // For example, msgLocalSequence 120 and condition 20 fetch the 20 highest local
            // sequences below 120, such as 100 to 119 when sequences are contiguous.
            selection += " and " + "msg_local_sequence" + "< " + msgLocalSequence + ") order by " + "msg_local_sequence" + " DESC";
            selection += " limit (" + condition;
        } else {
            // Both modes keep live (0) and recalled (2) rows, so recalled messages stay visible as
            // type 28.
            selection = "(" + "msg_delete" + " MATCH " + 0 + " OR " + "msg_delete" + " MATCH " + 2 + ")";
            selection += " and " + "msg_status" + " != " + 4 + ") order by " + "msg_local_sequence" + " DESC" + " limit (";
            selection += msgLocalSequence;

        }

        Cursor cursor = null;
        try {
            cursor = cr.query(getTableUri(tableName), null, selection, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    MessageBase message = createMessageBase(ctx, cursor);
                    // Rows arrive newest first, and inserting each at index 0 reverses them, so
                    // the list runs oldest to newest.
                    messages.add(0, message);
                }
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return messages;
    }

    public static List<MessageBase> getSessionMessage(Context ctx,
                                                      String sessionId, int limit) {
        ContentResolver cr = ctx.getContentResolver();
        List<MessageBase> messages = new ArrayList<>();
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return messages;
        }

        // The limit rides on the ORDER BY argument. For example, 10 gives "msg_local_sequence DESC
        // limit 10".
        String orderBy = "msg_local_sequence"
                + " DESC limit " + limit;
        Cursor cursor = null;
        try {
            // Keeps direction 1, excludes status 4 and types 1 and 18, and does not filter
            // msg_delete. The list stays newest first.
            String where = "msg_status"
                    + " !=" + 4 + " AND " +
                    "msg_direction" +
                    " MATCH " + 1 + " AND " +
                    "msg_type" + " != " + 1 +
                    " AND " + "msg_type" + " != " + 18;
            cursor = cr.query(getTableUri(tableName), null, where,
                    null, orderBy);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    MessageBase message = createMessageBase(ctx, cursor);
                    messages.add(message);
                }
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return messages;
    }

    public static long getMessageSequence(ContentResolver cr,
                                          String sessionId, String msgId) {
        String tableName = StringUtils.concat("message", sessionId);
        long sequence = -1;
        if (tableName == null) {
            return sequence;
        }

        Cursor cursor = null;
        try {
            String[] args = new String[1];
            args[0] = msgId;
            cursor = cr.query(getTableUri(tableName), null, "msg_id MATCH ? ", args, null);
            if (cursor != null) {
                // -1 if no row matches; with several matches, the sequence from column 12 of the
                // last row read wins.
                while (cursor.moveToNext()) {
                    sequence = cursor.getLong(12);
                }
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sequence;
    }

    public static List<MessageBase> getSessionImageMessage(Context ctx, String sessionId) {
        // Defaults to ascending local sequence, oldest image first.
        return getSessionImageMessage(ctx, sessionId, "ASC");
    }

    public static List<MessageBase> getSessionImageMessage(Context ctx,
                                                           String sessionId, String sortOrder) {
        ContentResolver cr = ctx.getContentResolver();
        List<MessageBase> messages = new ArrayList<>();
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return messages;
        }

        // sortOrder goes straight into ORDER BY, so "DESC" gives "msg_local_sequence DESC".
        String sortType = StringUtils.concat("msg_local_sequence ", sortOrder);
        Cursor cursor = null;
        try {
            // Keeps types 2 and 10 that are not status 4 and are live or recalled.
            String selection = "msg_status != 4 and (msg_delete =0 or msg_delete =2)";
            selection += " and (msg_type = 2";
            selection += " or msg_type = 10)";
            cursor = cr.query(getTableUri(tableName), null, selection, null, sortType);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    MessageBase message = createMessageBase(ctx, cursor);
                    messages.add(message);
                }
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return messages;
    }

    /**
     * Retrieves the messages of this sessionId whose status is 3 or 5 and whose
     * local time lies before now.
     *
     * @return List of all the failed message.
     */
    public static List<MessageBase> getSendFailedMessages(Context ctx,
                                                          String sessionId) {
        List<MessageBase> messages = new ArrayList<>();
        ContentResolver cr = ctx.getContentResolver();
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return messages;
        }

        // The session's highest local sequence becomes the upper bound, so every non-deleted row
        // up to the newest is scanned.
        long maxLocalSequence = getMaxLocalSequence(cr, sessionId);
        long currentTime = System.currentTimeMillis();

        Cursor cursor = null;
        try {
            // SQL narrows to rows that are not status 4 and not deleted, newest first; the status
            // and time checks then run in Java on each row.
            String where = "msg_status" + "!=?" +
                    " and " + "msg_delete" + " =" +
                    0 + " and " +
                    "msg_local_sequence" + "<=?";
            String orderBy = "msg_local_sequence" + " DESC";
            String whereArgs[] = new String[2];
            whereArgs[0] = String.valueOf(4);
            whereArgs[1] = String.valueOf(maxLocalSequence);

            cursor = cr.query(getTableUri(tableName), null, where, whereArgs, orderBy);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int status = cursor.getInt(9);

                    long sendDateTime = cursor.getLong(7);

                    // Column 7 is the local time; a row is kept only if it is strictly earlier
                    // than the time read before the query started.
                    if ((status == 3
                            || status == 5)
                            && currentTime > sendDateTime) {

                        MessageBase message = createMessageBase(ctx, cursor);
                        messages.add(message);
                    }
                }
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return messages;
    }

    /**
     * Retrieves the unread call log messages (types 18 and 19) of the given sessions.
     *
     * @return List of all the unread information.
     */
    public static List<MessageBase> getCallUnreadMessage(Context ctx, List<String> sessionIds) {
        List<String> includeTypes = new ArrayList<>();
        includeTypes.add("18");
        includeTypes.add("19");
        // Passes isNotification true to the plain union builder, so rows from all sessions come
        // back unread, newest first, with no limit, read straight from the database.
        return getMessageList(ctx, getMessageUnionQuery(sessionIds,
                includeTypes, null, null, null, -1, true));
    }

    public static List<MessageBase> getNonCallUnreadMessage(Context ctx, List<String> sessionIds) {
        List<String> excludeTypes = new ArrayList<>();
        excludeTypes.add("18");
        excludeTypes.add("19");
        // Uses the private builder with the call types excluded. Each session adds at most five
        // unread rows, each carrying the session's unread_count.
        return getMessageList(ctx, getMessageUnionQueryForNotification(sessionIds,
                null, excludeTypes, null, null, -1, true));
    }

    public static List<MessageBase> getHistoryJioCare(Context ctx, String sessionId) {
        ContentResolver cr = ctx.getContentResolver();
        // max+1 is needed because the first branch of getAllJioCareMessage uses a strict "<". For
        // example, max 57 becomes < 58 so the newest row is included.
        return getAllJioCareMessage(ctx, sessionId,
                getMaxLocalSequence(cr, sessionId) + 1, 0, -1);
    }

    public static List<MessageBase> getAllJioCareMessage(Context ctx, String sessionId,
                                                         long max, int index, int limit) {
        ContentResolver cr = ctx.getContentResolver();
        List<MessageBase> messages = new ArrayList<>();
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return messages;
        }
        // With limit -1, the SQL ends in "limit (-1", and SQLite treats a negative LIMIT as no
        // limit, so all rows below max come back. Otherwise max is used as the row count.
        String where;
        if (limit == -1) {
            where = "msg_delete MATCH 0"
                    + " and msg_status != 4"
                    + " and msg_local_sequence< " + max
                    + ") order by msg_local_sequence DESC"
                    + " limit (" + limit;
        } else {
            where = "msg_delete MATCH 0"
                    + " and msg_status != 4"
                    + ") order by msg_local_sequence DESC"
                    + " limit (" + max;
        }
        Cursor cursor = null;
        try {
            cursor = cr.query(getTableUri(tableName), null, where, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    MessageBase message = createMessageBase(ctx, cursor);
                    // Only msg_delete 0 rows are kept, so recalled rows are left out here.
                    // Insertion at index 0 turns the newest-first cursor into oldest-first order.
                    messages.add(0, message);
                }
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return messages;
    }

    public static MessageBase getDraftMessage(Context ctx, String local_id) {
        ContentResolver cr = ctx.getContentResolver();
        String tableName = StringUtils.concat("message", local_id);
        MessageBase message = null;
        if (tableName == null) {
            return message;
        }
        Cursor cursor = null;
        try {
            // Fetches rows with status 4 by latest local time and maps only the first, giving the
            // newest such row or null.
            String where = "msg_status" + " MATCH ? ";

            String orderBy = "msg_local_datatime" + " desc";
            String[] whereArgs = new String[1];
            whereArgs[0] = String.valueOf(4);

            cursor = cr.query(getTableUri(tableName),
                    null, where, whereArgs, orderBy);
            if (cursor != null && cursor.moveToNext()) {
                message = MessagesVirtualDAO.createMessageBase(ctx, cursor);
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return message;
    }

    public static MessageBase getLastMessage(Context ctx, String sessionId) {
        ContentResolver cr = ctx.getContentResolver();
        String tableName = StringUtils.concat("message", sessionId);
        // The second argument excludes the message whose msg_id equals CinHelper's encrypted
        // notify ID, so that row is never returned as the last message.
        String[] whereArgs = {String.valueOf(4), CinHelper.getEncryptedNotifyMessageHexID()};
        MessageBase message = null;
        Cursor cursor = null;
        try {
            // the selection closes the provider's WHERE clause to add ordering and a limit
            String where = "msg_status!=? and msg_delete =0 and msg_id !=?"
                    + ") order by msg_local_sequence desc limit (1";
            // Returns the non-deleted, non-status-4 row with the highest local sequence, or null
            // when none qualifies.
            cursor = cr.query(getTableUri(tableName), null, where, whereArgs, null);
            if (cursor != null && cursor.moveToNext()) {
                message = createMessageBase(ctx, cursor);
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return message;
    }

    public static List<MessageBase> getListOfCurrentSessionActiveFileDownloadingMsges(Context ctx,
                                                                                      String sessionId) {
        List<MessageBase> messages = new ArrayList<>();
        ContentResolver cr = ctx.getContentResolver();
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null)
            return null;
        Cursor c = null;
        try {
            // File status 12 is the value resetStatus and resetDownloadingStatus move back to 11.
            String where = "msg_file_status" + "=" + 12;

            c = cr.query(getTableUri(tableName), null, where, null, null);
            if (c != null) {
                while (c.moveToNext()) {
                    MessageBase message = createMessageBase(ctx, c);
                    messages.add(message);
                }
            }
        } catch (Exception ex) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return messages;
    }

    public static void updateFileStatus(ContentResolver cr, int fileStatus,
                                        String sessionId, String msgId) {
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            // Only msg_file_status changes, for the single row whose msg_id matches.
            values.put("msg_file_status", fileStatus);
            String[] args = new String[1];
            args[0] = msgId;
            cr.update(getTableUri(tableName), values, "msg_id MATCH ? ", args);

        } catch (Exception ex) {
        }
    }

    public static List<RcsSessionInfo> getMessageInfosByKey(ContentResolver cr, String key,
                                                            List<String> sessionIds) {
        List<RcsSessionInfo> infos = new ArrayList<>();
        // escape quotes so the search key stays inside the MATCH literal
        String escapedKey = key == null ? null : key.replace("'", "''");
        StringBuilder sb = new StringBuilder();
        // Each session adds one SELECT over its text rows of types 0 and 12 whose content starts
        // with the key, that are not deleted and not status 4.
        for (int i = 0; i < sessionIds.size(); i++) {
            sb.append("SELECT rowid as _id, session_id,msg_id,msg_content,msg_datatime,msg_direction,msg_status,msg_local_sequence from message");
            sb.append(sessionIds.get(i)).append(" where msg_content MATCH '").append(escapedKey)
                    .append("*' AND msg_type IN ( 0,12) AND msg_delete = 0 AND msg_status != 4");
            // UNION ALL is added after every member except the last, so a single session gives one
            // SELECT with no joiner.
            if (sessionIds.size() >= 2 && i < sessionIds.size() - 1) {
                sb.append(" UNION ALL ");
            }
        }
        // Ordering and the cap of 1000 apply to the combined result across all sessions.
        sb.append(" order by msg_datatime desc LIMIT 1000");
        Cursor cursor = null;
        try {
            cursor = cr.query(DBUserCipherProvider.getDataBaseUri("message"), null, sb.toString(),
                    null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    RcsSessionInfo info = new RcsSessionInfo();
                    // Columns follow the explicit projection, not the table layout: 0 _id, 1
                    // session_id, 2 msg_id, 3 content, 4 time, 5 direction, 6 status, 7 local
                    // sequence.
                    String sessionId = cursor.getString(1);
                    String content = cursor.getString(3);
                    long dateTime = cursor.getLong(4);
                    int direction = cursor.getInt(5);
                    int status = cursor.getInt(6);
                    long localSequence = cursor.getLong(7);
                    String msgId = cursor.getString(2);
                    // Each row looks up its session in the app-wide group message manager, so
                    // session may be whatever findSession returns for that ID.
                    RCSSession session = RcsAppContext.instance.getGroupMessageManager().findSession(sessionId);
                    info.messageId = msgId;
                    info.content = content;
                    info.sessionId = sessionId;
                    info.session = session;
                    info.dateTime = dateTime;
                    info.localSequence = localSequence;
                    info.direction = direction;
                    info.status = status;
                    infos.add(info);
                }
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infos;
    }

    public static List<MessageBase> getMessageList(Context ctx, String query) {
        List<MessageBase> messageList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Runs the SQL directly on the SQLCipher database and skips the content provider. The
            // query must return the full column layout, and an unread_count column is used when
            // present.
            SQLiteDatabase database = DBUserCipherProvider.getSQLiteDatabase();
            cursor = database.rawQuery(query, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    MessageBase baseListItem = createMessageBase(ctx, cursor);
                    messageList.add(baseListItem);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return messageList;
    }

    public static List<MessageBase> getMissedCallRecord(Context ctx, String query) {
        List<MessageBase> missedCallLogs = new ArrayList<>();
        if (TextUtils.isEmpty(query)) return missedCallLogs;
        // Loads SQLCipher's native libraries before the database is used; an empty query returns
        // the empty list before this.
        SQLiteDatabase.loadLibs(ctx);
        Cursor cursor = null;
        try {
            SQLiteDatabase database = DBUserCipherProvider.getSQLiteDatabase();
            cursor = database.rawQuery(query, null);
            // A null or empty cursor returns the empty list right away; the finally block still
            // closes a non-null cursor.
            if (null == cursor || 0 >= cursor.getCount()) {
                return missedCallLogs;
            }
            while (cursor.moveToNext()) {
                MessageBase baseListItem = createMessageBase(ctx, cursor);
                missedCallLogs.add(baseListItem);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return missedCallLogs;
    }

    public static boolean isOldMessageTableExist(Context ctx, long uid) {
        android.database.sqlite.SQLiteDatabase sqlDatabase = null;
        Cursor cursor = null;
        try {
            // Opens a plain, unencrypted Android SQLite file named from the user ID. For example,
            // uid 42 gives user_p_42.db in the app's database directory.
            String db_name = "user_p_" + uid + ".db";
            // The flags do not include CREATE_IF_NECESSARY, so a missing file makes openDatabase
            // throw and the method return false.
            sqlDatabase = android.database.sqlite.SQLiteDatabase.openDatabase(
                    ctx.getDatabasePath(db_name).getPath(), null,
                    android.database.sqlite.SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            String sql = ("Select * from Sqlite_master where type ='table' and name like " +
                    "'message%'");
            cursor = sqlDatabase.rawQuery(sql, null);
            // Any table whose name starts with message is enough to return true.
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {

        } finally {
            if (sqlDatabase != null) {
                sqlDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    public static void updateThumbStatus(ContentResolver cr, int thumbstatus,
                                         String sessionId, String msgId) {
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            // Writes msg_thumb_status, which createMessageBase reads back from column 8.
            values.put("msg_thumb_status", thumbstatus);
            String[] args = new String[1];
            args[0] = msgId;
            cr.update(getTableUri(tableName), values, "msg_id MATCH ? ", args);
        } catch (Exception ex) {
        }
    }

    public static long getMaxLocalSequence(ContentResolver cr, String sessionId) {
        String tableName = StringUtils.concat("message", sessionId);
        if (tableName == null) {
            return 0;
        }
        Cursor cursor = null;
        long localSequence = 0;
        try {
            // The aggregate is named ls so it can be found by column name instead of position.
            String col[] = {"max(" + "msg_local_sequence" + ")" + " as ls"};
            cursor = cr.query(getTableUri(tableName), col, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                // Returns 0 when no row comes back. Both Exception and Error are caught, so such a
                // failure also returns 0 instead of propagating.
                localSequence = cursor.getLong(cursor.getColumnIndex("ls"));
            }
        } catch (Exception ex) {
        } catch (Error error) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return localSequence;
    }

}
