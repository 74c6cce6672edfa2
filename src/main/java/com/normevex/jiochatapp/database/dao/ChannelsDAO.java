/*
 * Stores and reads channel chat messages in the channel_message table through a ContentResolver,
 * with each row found by channel_id (passed in as msgTo) and usually also by msg_id. Writes turn a
 * MessageBase into ContentValues with createContentValues. Reads rebuild it with
 * createMessageBase, which reads cursor columns by fixed position, so every query with a null
 * projection depends on the table's column order. Some updates run raw SQL through
 * ProviderExecSQL.execUserCipherSQL, and the notification query builds a whole UNION statement
 * that getMessageList runs. Most methods catch every exception and return a default, but insert,
 * update, updateMessageContent, syncArrivedStatus and the sequence overload of
 * getUnreadMessageCount let exceptions through.
 */
package com.normevex.jiochatapp.database.dao;

import com.normevex.jiochatapp.model.chat.MessageFactory;

import common.StringHelper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.normevex.jiochatapp.database.provider.ProviderExecSQL;
import com.normevex.jiochatapp.database.provider.user.DBUserCipherProvider;
import com.normevex.jiochatapp.database.table.MessageFTSVirtualTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/**
 * Holds only static methods and static constants, so calls share no state apart from the
 * provider's database.
 */
public class ChannelsDAO {
	
	private final static String TAG = "ChannelsTable";
	private static final int mMaxResendCount = 20;
	
    /**
     * Builds one ContentValues per message in list order, all with the same session id and channel
     * id, and sends them in a single bulkInsert call. It returns the provider's row count, or -1
     * if the list is empty or any exception is thrown; for example, three messages give an array
     * of three entries.
     */
    public static int bulkInsert(ContentResolver resolver, String sessionId, long msgTo, List<MessageBase> messageList) {
        int result = -1;
        try {
	        if (messageList.size() > 0) {
	            ContentValues contentValues[] = new ContentValues[messageList.size()];
	            for (int i = 0; i < messageList.size(); i++) {
	                contentValues[i] = createContentValues(messageList.get(i), sessionId, String.valueOf(msgTo));
	            }
	            result = resolver.bulkInsert(getTableUri("channel_message"), contentValues);
	        }
        } catch(Exception e) {
        	
        }
        return result;
    }
    
    
    /**
     * The third argument is written to channel_id, which is why insert and update pass their
     * fromId here. Booleans are stored as 1 or 0, and createMessageBase reads any non-zero value
     * back as true. The order of the puts has no effect; reads depend only on the table's column
     * order.
     */
    public static ContentValues createContentValues(MessageBase messageBase, String sessionId, String msgTo) {
    	ContentValues cv = new ContentValues();
    	cv.put("channel_id", msgTo);
    	cv.put("msg_id", messageBase.getMsgId());
    	cv.put("msg_direction", messageBase.getDirection());
		cv.put("msg_type", messageBase.getMsgType());
		cv.put("msg_content", messageBase.getContent());
		cv.put("msg_from", messageBase.getFrom());
		cv.put("msg_to", messageBase.getTo());
		cv.put("msg_status", messageBase.getStatus());
		cv.put("msg_file_status", messageBase.getFileStatus());
		cv.put("msg_datatime", messageBase.getDateTime());
		cv.put("msg_local_datatime", messageBase.getLocalDateTime());
		cv.put("msg_read", messageBase.isRead() ? 1:0);
		cv.put("msg_sequence", messageBase.getSequence());
		cv.put("msg_local_sequence", messageBase.getLocalSequence());
		cv.put("msg_delete", messageBase.isDeleted() ? 1:0);
		cv.put("msg_tos", messageBase.getTos());
		cv.put("message_listen", messageBase.isListened() ? 1:0);
		cv.put("session_id", sessionId);
        cv.put("channel_msg_broadcast_type", messageBase.getBroadcastType());
        cv.put("msg_multimedia",messageBase.getMultimediaData());
		return cv;
    }

    /**
     * 将游标指向的信息数据取出，并封装成MessageBase实体对象。
     */
    public static MessageBase createMessageBase(Context context,Cursor cursor) {
    	// The type is read first because MessageFactory.createMessage builds the MessageBase
    	// from it before any field is set.
    	int msgType = cursor.getInt(3);
    	MessageBase messageBase = MessageFactory.createMessage(msgType, context);
        // These fixed indices are the only link between the cursor and the fields, so a cursor
        // with a different column order, such as one from a custom projection, fills the wrong
        // setters. findMessageStatus, findMessageDeleteStatus, getMessageSequence and
        // getSendFailedMessages reuse the same positions 9, 14, 12 and 7.
        messageBase.setMsgId(cursor.getString(0));
        messageBase.setDirection(cursor.getInt(1));
        messageBase.setMsgType(cursor.getInt(3));
        messageBase.setContent(cursor.getString(2));
        messageBase.setFrom(cursor.getLong(4));
        messageBase.setTo(cursor.getLong(5));
        messageBase.setStatus(cursor.getInt(9));
        messageBase.setFileStatus(cursor.getInt(10));
        messageBase.setDateTime(cursor.getLong(6));
        messageBase.setLocalDateTime(cursor.getLong(7));
        messageBase.setRead(cursor.getInt(11) != 0);
        messageBase.setSequence(cursor.getLong(12));
        messageBase.setLocalSequence(cursor.getLong(13));
        messageBase.setDeleted(cursor.getInt(14) != 0);
        messageBase.setTos(cursor.getBlob(15));
        messageBase.setListened(cursor.getInt(17) != 0);
        messageBase.setSessionId(cursor.getString(18));
        messageBase.setThumbStatus(cursor.getInt(8));
        messageBase.setBroadcastType(cursor.getInt(19));
        // Only rows built by getMessageUnionQueryForNotification have an unread_count column. For
        // any other cursor getColumnIndex returns -1 and sessionTotalUnreadCount keeps its
        // default.
        int index= cursor.getColumnIndex("unread_count");
        if (index>=0) {
			messageBase.sessionTotalUnreadCount = cursor.getInt(index);
		}
        messageBase.setMultimediaData(cursor.getBlob(16));
        return messageBase;
    }
    

    /**
     * Removes every row of the channel outright instead of setting msg_delete, and ignores any
     * failure.
     */
    public static void delete(ContentResolver resolver, long msgTo) {
    	try{
	        String whereClause =  "channel_id=?";
	        String whereArgs[] = {String.valueOf(msgTo)};
	        resolver.delete(ChannelsDAO.getTableUri("channel_message"), whereClause, whereArgs);
    	}catch(Exception ignore){}
    }

    /**
     * Reads table names from sqlite_master through the provider and collects all of them before
     * the cursor closes, then drops each one with raw SQL. The pattern 'message%' only matches
     * names that begin with message, so channel_message is not among them. If the query fails or
     * finds nothing, no table is dropped.
     */
    public static void deleteAll(ContentResolver resolver) {
    	ArrayList<String> tables = new ArrayList<String>();
    	Cursor cursor = null;
    	try {
    		cursor = resolver.query(getTableUri("Sqlite_master"), null, "type ='table' and name like 'message%'", null, null);
            if (null != cursor && cursor.moveToFirst()) {
            	int keyColumn = cursor.getColumnIndex("name");
                do {
           		 	String tableName = cursor.getString(keyColumn);
           		 	tables.add(tableName);
                } while (cursor.moveToNext());
            }
    	} catch (Exception e) {
        } finally {
        	if (null != cursor) { 
        		cursor.close(); 
        	}
        }
    	if (tables.size() > 0) {
    		for(String table : tables) {
    			String sql = "DROP TABLE IF EXISTS " + table;
            	ProviderExecSQL.execUserCipherSQL(resolver,sql,null);
    		}
    	}
    }
    
	/**
	 * Removes the channel's rows with status 4, which are the same rows getDraftMessage reads.
	 */
	public static void deleteDraft(ContentResolver resolver, long msgTo) {
		try {
			String where = "msg_status = ? " + " AND " + "channel_id = ?";
			String[] whereArgs = new String[] {String.valueOf(4), String.valueOf(msgTo)};
			resolver.delete(getTableUri("channel_message"), where, whereArgs);
		} catch (Exception ignore) {
		}
    }
    
    /**
     * Returns the first row with this id in this channel, or null if there is none or the query
     * fails.
     */
    public static MessageBase findMessage(Context context, long msgTo, String msgId) {
    	String whereClause = "msg_id = ? AND channel_id =?";
        String whereArgs[] = {msgId, String.valueOf(msgTo)};
        Cursor cursor = null;
        MessageBase base = null;
        try {
        	cursor = context.getContentResolver().query(
                    getTableUri("channel_message"), null, whereClause, whereArgs, null);
        	if(null != cursor && cursor.moveToFirst()){
        		base = createMessageBase(context,cursor);
            }
        } catch (Exception e) {
        } finally {
        	if (null != cursor) { 
        		cursor.close(); 
        	}
        }
        return base;
    }
    
    /**
     * The result starts as true, so a missing row or a failed query reports the message as
     * deleted. Only the value 1 in column 14 counts as deleted.
     */
    public static boolean findMessageDeleteStatus(ContentResolver resolver, long msgTo, String msgId) {
    	String whereClause = "msg_id = ? AND channel_id =?";
        String whereArgs[] = {msgId, String.valueOf(msgTo)};
        Cursor cursor = null;
        boolean deleteStatus = true;
        try {
        	cursor = resolver.query(ChannelsDAO.getTableUri("channel_message"), null, whereClause, whereArgs, null);
        	int deleteStatusIndex = 14;
        	if (null != cursor && cursor.moveToNext()) {
        		deleteStatus = (cursor.getInt(deleteStatusIndex) == 1);
	        }
        } catch (Exception e) {
        } finally {
        	if (null != cursor) { 
        		cursor.close(); 
        	}
        }
        return deleteStatus;
    }
    
    /**
     * True as soon as at least one matching row exists; false if none exists or the query fails.
     */
    public static boolean findMessageExists(ContentResolver resolver, long msgTo, String msgId) {
    	String whereClause = "msg_id = ? AND channel_id =?";
        String whereArgs[] = {msgId, String.valueOf(msgTo)};
        Cursor cursor = null;
        boolean exists = false;
        try {
        	cursor = resolver.query(getTableUri("channel_message"), null, whereClause, whereArgs, null);
            if (null != cursor && cursor.moveToFirst()) {
            	exists = true;
            }
        } catch (Exception e) {
        } finally {
        	if (null != cursor) { 
        		cursor.close(); 
        	}
        }
        return exists;   
    }
    
    /**
     * Reads column 9 of the first match and returns 0 if there is no row or the query fails.
     * updateStatus treats that 0 like any other current status.
     */
    public static int findMessageStatus(ContentResolver resolver, long msgTo, String msgId) {
    	String whereClause = "msg_id = ? AND channel_id = ?";
        String whereArgs[] = {msgId,String.valueOf(msgTo)};
        Cursor cursor = null;
        int status = 0;
        try {
        	cursor = resolver.query(getTableUri("channel_message"), null, whereClause, whereArgs, null);
        	if (null != cursor && cursor.moveToNext()) {
	        	status = cursor.getInt(9);
	        }
        } catch (Exception e) {
        } finally {
        	if (null != cursor) { 
        		cursor.close(); 
        	}
        }
        return status;
    }

	/**
	 * If a channel has several status-4 rows, the one with the newest msg_local_datatime wins.
	 */
	public static MessageBase getDraftMessage(Context context, long msgTo) {
		String where = "msg_status = ? AND channel_id =?";
		String[] args = new String[] {String.valueOf(4),
				String.valueOf(msgTo)};
		Cursor cursor = null;
		MessageBase base = null;
		try {
			cursor = context.getContentResolver().query(
					getTableUri("channel_message"), null,
					where, args, "msg_local_datatime desc");
			if (null != cursor && cursor.moveToNext()) {
				base = createMessageBase(context, cursor);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return base;
    }
    
    public static MessageBase getLastMessage(Context context, long msgTo) {
    	// The ordering by msg_local_sequence and the limit of one row are carried inside the
    	// selection itself. The text closes one parenthesis and leaves "limit (1" open, so it
    	// forms valid SQL only where the provider wraps the selection in parentheses. Status-4
    	// rows, soft-deleted rows and rows whose content is exactly the fixed encryption notice
    	// are skipped, while a NULL content still qualifies.
    	String where = "msg_status!=? and msg_delete =0 and ("
				+ "msg_content IS NULL OR msg_content != '"
				+ "Your text messages are fully encrypted"
				+ "') AND channel_id =?)"
				+ " order by msg_local_sequence desc limit (1";
        String[] args = new String[] {String.valueOf(4), String.valueOf(msgTo)};
	    Cursor cursor = null;
        MessageBase base = null;
        try {
	        cursor = context.getContentResolver().query(getTableUri("channel_message"), 
	        		null, where, args, null);
			if (null != cursor && cursor.moveToNext()) {
				base = createMessageBase(context,cursor);
            }
        } catch (Exception e) {
        } finally {
        	if (cursor != null) {
        		cursor.close();
        	}
        }
        return base;
    }
    
    /**
     * Returns up to ten non-deleted, non-status-4 messages with broadcast type 0 or 1 from all the
     * given channels, always newest first.
     */
    public static List<MessageBase> getFollowedChannelsMsgs(Context context, List<PublicEntity> channels, 
    		long startTime, long endTime, boolean isMore) {
    	List<MessageBase> list = new ArrayList<MessageBase>();
        String where ="";
        // isMore is checked before endTime. For example, with startTime 1000 and isMore true, rows
        // need msg_datatime > 1000. With isMore false and endTime 2000, they need <= 2000. With
        // endTime -1 and startTime 0 there is no time bound, and with startTime 1000 they need <
        // 1000.
        if(isMore) {
        	where = "msg_delete = 0 and msg_status != 4 and channel_msg_broadcast_type IN (0, 1)"
        			+" and msg_datatime"
        			+"> "+ startTime +" and channel_id IN (";
        } else if (endTime != -1L) {
        	where = "msg_delete = 0 and msg_status != 4 and channel_msg_broadcast_type IN (0, 1)"
        			+" and msg_datatime"
        			+"<= "+ endTime +" and channel_id IN (";
        } else {
	        if (startTime == 0) {
	        	where = "msg_delete = 0 and msg_status != 4 and channel_msg_broadcast_type IN (0, 1)"
	        			+" and channel_id IN (";
	        } else {
	        	where = "msg_delete = 0 and msg_status != 4 and channel_msg_broadcast_type IN (0, 1)"
	        			+" and msg_datatime"
	        			+"< "+ startTime +" and channel_id IN (";
	        }
        }
        boolean isFirst = true;
        for(PublicEntity channel : channels) {
            if(isFirst) {
                where = new StringBuilder(where).append(channel.getPublicId()).toString();
                isFirst = false;
            }else {
                where = StringHelper.builderWith(where, ", ").append(channel.getPublicId()).toString();
            }
        }
        where = StringHelper.concat(where, ")");
        String order;
        // The limit rides on the sort-order string, so it applies after ordering.
        if(isMore) {
        	order = "msg_datatime ASC limit 10";
        }else {
        	order = "msg_datatime DESC limit 10";
        }
        Cursor mCursor = null;
        try{
        	mCursor = context.getContentResolver().query(getTableUri("channel_message"), null,where, null, order);
            if (null != mCursor) {
                while (mCursor.moveToNext()) {
                    MessageBase messageBase = createMessageBase(context,mCursor);
                    list.add(messageBase);
                }
            }
        }catch(Exception ignore){
        }finally{
            if(null != mCursor){
            	mCursor.close();
            }
        }
        // The isMore branch reads ascending so it gets the ten rows nearest after startTime, then
        // reverses them to match the newest-first order of the other modes. For example, rows at
        // 1001 through 1010 come back as 1010 down to 1001.
        if (isMore) {
            if (!list.isEmpty()) {
                Collections.reverse(list);
            }
        }
        return list;
    }

    /**
     * Uses the same filter as getFollowedChannelsMsgs without a time bound. It returns null for a
     * null or empty list, when nothing matches, or when the query fails.
     */
    public static MessageBase getLatestFollowedChannelsMsg(Context context, List<PublicEntity> channels) {
        MessageBase latest = null;
        if (channels != null && channels.size() > 0) {
            String where = "msg_delete = 0 and msg_status != 4 and channel_msg_broadcast_type IN (0, 1)"
                    +" and channel_id IN (";
            boolean isFirst = true;
            for(PublicEntity channel : channels) {
                if(isFirst) {
                    where = new StringBuilder(where).append(channel.getPublicId()).toString();
                    isFirst = false;
                }else {
                    where = StringHelper.builderWith(where, ", ").append(channel.getPublicId()).toString();
                }
            }
            where = StringHelper.concat(where, ")");
            Cursor mCursor = null;
            try{
            	mCursor = context.getContentResolver().query(getTableUri("channel_message"), null,where, null, "msg_datatime DESC limit 1");
                if (null != mCursor) {
                    // With limit 1 this loop runs at most once.
                    while (mCursor.moveToNext()) {
                        latest = createMessageBase(context,mCursor);
                    }
                }
            }catch(Exception ignore){
            }finally{
                if(null != mCursor){
                	mCursor.close();
                }
            }
        }
        return latest;
    }
    
    /**
     * The aggregate is aliased as ls so it can be read by name; the result is 0 if the query
     * fails. getSendFailedMessages uses it as an upper bound.
     */
    public static long getMaxLocalSequence(ContentResolver resolver, long msgTo) {
    	long ls=0;
    	Cursor cursor =null;
    	try {
    		String whereClause = "channel_id = ?";
            String whereArgs[] = {String.valueOf(msgTo)};
            String columns[] = {"max(msg_local_sequence) as ls"};
        	cursor= resolver.query(ChannelsDAO.getTableUri("channel_message"), columns, whereClause, whereArgs, null);
    		if ( cursor!= null && cursor.moveToNext()) { 
    	    	ls = cursor.getLong(cursor.getColumnIndex("ls"));
    	    }
        } catch (Exception ingore) {
        } finally {
        	if (null != cursor) cursor.close();
        }
 		return ls;
    }
    
    /**
     * Counts only rows with msg_delete = 0, with the channel id written into the SQL text. It
     * returns 0 on failure.
     */
    public static int getMessageCount(ContentResolver resolver, long msgTo) {
    	int count=0;
    	Cursor mCursor = null;
        try{
        	String columns[]  = {"count(*)"};
        	String whereClause = "msg_delete = 0 AND channel_id = "+msgTo;
	        mCursor = resolver.query(getTableUri("channel_message"), columns, whereClause, null, null);
	        if (null != mCursor && mCursor.moveToFirst()) {
            	count = mCursor.getInt(0);
            }
        }catch(Exception ignore){
        }finally{
            if (null != mCursor) {
            	mCursor.close();
            }
        }
    	return count;
    }

    /**
     * Returns -1 when no row matches. If several rows share the id, the last one the cursor yields
     * wins, because the loop overwrites sequence each time.
     */
    public static long getMessageSequence(ContentResolver resolver, long msgTo, String msgId) {
    	String whereClause = "msg_id = ? AND channel_id = ?";
        String whereArgs[] = {msgId, String.valueOf(msgTo)};
        long sequence = -1;
        Cursor cursor = null;
        try {
        	cursor = resolver.query(getTableUri("channel_message"), null, whereClause, whereArgs, null);
        	if (null != cursor) {
        	    while (cursor.moveToNext()) {
        	        sequence = cursor.getLong(12);
        	    }
        	}
        } catch (Exception e) {
        } finally {
        	if (null != cursor) { 
        		cursor.close(); 
        	}
        }
        return sequence;
    }
    
    /**
     * Counts direction-0 rows with status 1, which are the rows syncArrivedStatus can move to
     * status 2.
     */
    public static int getUnArrivedCount(ContentResolver resolver, long msgTo) {
        int counts=0;
        Cursor cursor = null;
        try{
            String columns[] ={"count(*)"};
            String whereClause = "msg_direction=0"
                    +" and msg_status=1"+
                    " and channel_id = "+msgTo;
            cursor = resolver.query(getTableUri("channel_message"),columns,whereClause,null,null);
            if(null!=cursor && cursor.moveToNext()){
                counts = cursor.getInt(0);
            }
        }catch(Exception ignore){
        }finally {
            if (null != cursor) {
            	cursor.close();
            }
        }
        return counts;
    }
    
    /**
     * Counts every unread row in the channel, whatever its direction, status or delete flag.
     */
    public static int getUnreadMessageCount(ContentResolver resolver, long msgTo) {
        int counts=0;
        Cursor cursor = null;
        try{
            String columns[] ={"count(*)"};
            String whereClause = "msg_read=0 AND channel_id = "+msgTo;
            cursor = resolver.query(getTableUri("channel_message"),columns,whereClause,null,null);
            if(null!=cursor && cursor.moveToNext()){
                counts = cursor.getInt(0);
            }
        }catch(Exception ignore){
        }finally {
            if (null != cursor) {
            	cursor.close();
            }
        }
        return counts;
    }
    
    public static ArrayList<String> getMessageIdsBySeqs(ContentResolver resolver, long msgTo, ArrayList<Long> seqs) {
    	ArrayList<String> ids = new ArrayList<String>();
    	// A null or empty list returns an empty result without querying.
    	if (seqs == null || seqs.size() == 0) {
    		return ids;
    	}
    	StringBuffer sequences = new StringBuffer();
    	// Wraps the sequences in parentheses. For example, [5, 7] gives "(5,7)", and a single [5]
    	// gives "(5)" because both the opening and closing branches run when i is 0.
    	for(int i=0;i<seqs.size();i++) {
    	    if(i == 0) {
    	        sequences.append("(");
    	    }
    	    if(i == seqs.size()-1) {
    	        sequences.append(String.valueOf(seqs.get(i))+")");
    	    } else {
    	        sequences.append(String.valueOf(seqs.get(i))+",");
    	    }
    	}
        StringBuilder where = new StringBuilder();
        where.append("channel_id = ? AND msg_sequence in "+sequences.toString());
        String[] columns = new String[] {"msg_id"};
        String[] whereArgs = new String[] {String.valueOf(msgTo)};
        Cursor cursor = null;
        try {
        	// Only msg_id is projected, so it sits at index 0.
        	cursor = resolver.query(getTableUri("channel_message"), columns, where.toString(), whereArgs, null);
        	if(cursor != null) {
        	    while(cursor.moveToNext()) {
        	    	ids.add(cursor.getString(0));
        	    }
        	}
        } catch (Exception ignore) {
        } finally{
        	if (cursor != null) cursor.close();
        }
 		return ids;
    }
    
    /**
     * Runs a raw UPDATE with the channel id in the SQL text. Nothing runs if the resolver is null.
     */
    public static void read(ContentResolver resolver, long msgTo) {
    	if(resolver != null) {
    		String sqlString = "UPDATE channel_message SET msg_read=1 WHERE msg_read=0"
    				             +" AND channel_id="+msgTo;
    		ProviderExecSQL.execUserCipherSQL(resolver,sqlString,null);
    	}
     }
    /**
     * The where argument is a complete SELECT statement, such as the one
     * getMessageUnionQueryForNotification builds, passed as the selection to the chat_fts URI. Its
     * rows go through createMessageBase, so its leading columns must follow the channel_message
     * column order.
     */
    public static List<MessageBase> getMessageList(Context context,String where){
        List<MessageBase> list = new ArrayList<MessageBase>();
        Cursor mCursor = null;
        try{
	        mCursor = context.getContentResolver().query(DBUserCipherProvider.getDataBaseUri("chat_fts"), null,where, null, null);
	        if(null!=mCursor){
	        	while(mCursor.moveToNext()){
	           		list.add(createMessageBase(context, mCursor));
	        	}
	        }
        }catch(Exception ignore){
        }finally{
            if(null != mCursor){
            	mCursor.close();
            }
        }
        return list;
    }
    
    
    /**
     * Marks a single message as read; any failure is ignored.
     */
    public static void readMessage(ContentResolver resolver, long msgTo, String msgId) {
    	try{
	        String whereClause = "msg_id = ? AND channel_id =?";
	        String whereArgs[] = {msgId, String.valueOf(msgTo)};
	        ContentValues values = new ContentValues();
	        values.put("msg_read",1);
	        resolver.update(getTableUri("channel_message"), values, whereClause, whereArgs);
    	}catch(Exception ignore){}
    }
    
    /**
     * Negative sequences are ignored. Otherwise, of the rows with msg_sequence up to the given
     * value, direction 0, status 1 or 2 and type other than 12, only the 100 with the highest
     * sequence move to status 6. For example, if 150 such rows sit at or below 500, the 50 lowest
     * are left unchanged.
     */
    public static void setOtherRead(ContentResolver resolver, long msgTo,long sequence) {
    	if (sequence < 0) {
    		return;
    	}
    	try{
	        String where = "update channel_message set msg_status=6"
	                               +" where channel_id = "+msgTo+" and msg_status in (1,2) and msg_direction=0 and msg_type!=12"
	                               +" AND msg_sequence in (select msg_sequence from channel_message where channel_id = "+msgTo+" and msg_sequence <= "+sequence
	                               +" and msg_status in (1,2) and msg_direction=0 and msg_type!=12"
	                               + " order by msg_sequence desc limit 100)";
	        ProviderExecSQL.execUserCipherSQL(resolver, where, null);
    	}catch(Exception ignore){}
    }
    
    /**
     * A null list changes nothing. Otherwise, direction-0 rows with status 1 become status 2
     * unless their msg_sequence is in the list. Exceptions are not caught here.
     */
    public static void syncArrivedStatus(ContentResolver resolver, long msgTo,List<Long> sequenceList) {
    	if(sequenceList!=null){
	    	StringBuilder where = new StringBuilder();
	    	StringBuilder sequences = new StringBuilder();
	    	for(long sequence : sequenceList){
	    		sequences.append(sequence);
	    		sequences.append(",");
	    	}
	    	// The trailing comma is removed first, so [3, 4] gives "msg_sequence not in (3,4) and
	    	// ". An empty list leaves out the clause, so every direction-0 status-1 row in the
	    	// channel moves to status 2.
	    	if(sequenceList.size()>0) {
	    	    sequences.delete(sequences.length() - 1, sequences.length());
	    	    where.append("msg_sequence not in ("+sequences.toString()+") and ");
	    	}
	        where.append("msg_direction=0 and msg_status=1 and channel_id");
	        where.append(" = "+msgTo);
	        ContentValues values = new ContentValues();
            values.put("msg_status", 2);
           	resolver.update(getTableUri("channel_message"), values, where.toString(), null);
    	}
    }

    /**
     * Defaults to ascending order by local sequence.
     */
    public static List<MessageBase> getSessionImageMessage(Context context,
            long msgTo) {
        return getSessionImageMessage(context, msgTo, "ASC");
    }
    /**
     * Returns non-deleted, non-status-4 rows of type 2 or 10. sort is appended as written, so it
     * must be a valid SQL direction such as ASC or DESC.
     */
    public static List<MessageBase> getSessionImageMessage(Context context, long msgTo,String sort) {
    	List<MessageBase> list = new ArrayList<MessageBase>();
        String where = "msg_status != 4 and channel_id = "+msgTo+" and msg_delete =0 and (msg_type = 2 or msg_type = 10)";
        String order = "msg_local_sequence "+sort;
        Cursor mCursor = null;
        try{
        	mCursor = context.getContentResolver().query(getTableUri("channel_message"), null,where, null, order);
            if (null != mCursor) {
                while (mCursor.moveToNext()) {
                    MessageBase messageBase = createMessageBase(context,mCursor);
                    list.add(messageBase);
                }
            }
        }catch(Exception ignore){
        }finally{
            if(null != mCursor){
            	mCursor.close();
            }
        }
        return list;
    }
    
    public static Uri getTableUri(String tableName) {
    	StringBuffer buf = new StringBuffer();
    	buf.append("content://").append(
    			"com.normevex.jiochatapp.jc_user").append("/").append(tableName).append("?notify=true");
    	return Uri.parse(buf.toString());
    }
    
    
    /**
     * Soft-deletes the listed sequences by setting msg_delete to 1; for example, [8, 9] gives
     * "msg_sequence in (8,9)". An empty list fails at get(0) and a null list fails at the first
     * call on it, and because both exceptions are caught, nothing changes.
     */
    public static void delete(ContentResolver resolver, long msgTo, ArrayList<Long> seqlist) {
    	try{
	        String where ="channel_id = "+msgTo+ " AND msg_sequence in " ;
	        StringBuilder sequences = new StringBuilder();
	        sequences.append("(");
	        sequences.append(seqlist.get(0).toString());
	        for(int i=1 ; i<seqlist.size() ; i++){
	        	sequences.append(",");
	        	sequences.append(seqlist.get(i).toString());
	        }
	        sequences.append(")");
	        where = where + sequences.toString();
	        ContentValues values = new ContentValues();
           	values.put("msg_delete", 1);
           	resolver.update(getTableUri("channel_message"), values, where, null);
    	}catch(Exception ignore){}
    }
    /**
     * Counts non-deleted rows whose msg_local_sequence is at least the given value. It returns -1
     * if the query fails or yields no row.
     */
    public static int getMessageCount(ContentResolver resolver,long msgTo ,long sequence) {
    	int count = -1;
        Cursor cursor = null;
        try{
            String columns[] ={"count(*)"};
            String whereClause = "channel_id = ? AND msg_local_sequence >= "+sequence
            		+" AND msg_delete = 0";
    		cursor = resolver.query(getTableUri("channel_message"),columns,whereClause,new String[]{String.valueOf(msgTo)},"msg_local_sequence DESC");
            if(null!=cursor && cursor.moveToNext()){
                count = cursor.getInt(0);
            }
        }catch(Exception ignore){
        }finally {
            if (null != cursor) {
            	cursor.close();
            }
        }
    	return count;
    }

    /**
     * Returns the newest count direction-1 rows that are not status 4 and not type 1 or 18, newest
     * first. This query does not filter on msg_delete.
     */
    public static List<MessageBase> getSessionMessage(Context context, long msgTo, int count) {
        List<MessageBase> list = new ArrayList<MessageBase>();
        String where = "msg_status !=4 and channel_id = " + msgTo
                + " AND msg_direction = 1 AND msg_type != 1 AND msg_type != 18";
        String order = "msg_local_sequence DESC limit " + count;
        Cursor mCursor = null;
        try{
        	mCursor = context.getContentResolver().query(getTableUri("channel_message"), null,where, null, order);
            if (null != mCursor) {
                while (mCursor.moveToNext()) {
                    MessageBase messageBase = createMessageBase(context,mCursor);
                    list.add(messageBase);
                }
            }
        }catch(Exception ignore){
        }finally{
            if(null != mCursor){
            	mCursor.close();
            }
        }
        return list;
    }

    /**
     * 获取session历史消息.
     */
    public static List<MessageBase> getSessionMessage(Context context, long msgTo,long sequence,int count, int up) {
        List<MessageBase> list = new ArrayList<MessageBase>();
        
        String where = "msg_delete = 0 and msg_status != 4 and channel_id = "+msgTo;
        // Uses the same parenthesis technique as getLastMessage. With up == -1 it takes up to
        // count rows whose local sequence is below sequence; for example, sequence 100 and count
        // 20 give at most the rows from 99 downward. Any other up value drops the bound and uses
        // sequence as the row limit.
        if(up == -1){
            where = where+" and msg_local_sequence< "+sequence +") order by msg_local_sequence DESC";
            where = where +" limit (" + count;
        }else{
            where = StringHelper.concat(where, ") order by msg_local_sequence DESC");
            where = where +" limit (" + sequence;
        }
        Cursor mCursor = null;
        try{
        	mCursor = context.getContentResolver().query(getTableUri("channel_message"), null,where, null,null);
            if (null != mCursor) {
                while (mCursor.moveToNext()) {
                    MessageBase messageBase = createMessageBase(context,mCursor);
              
                    // Inserting each row at index 0 turns the descending cursor into an ascending
                    // list, so rows 99, 98, 97 end up as 97, 98, 99.
                    list.add(0, messageBase);
                }
            }
        }catch(Exception e){
        }finally{
            if(null != mCursor){
            	mCursor.close();
            }
        }
        return list;
    }
    
    /**
     * Builds a full SQL statement with one parenthesised subquery per session id, joined by UNION
     * ALL. Each subquery selects the projection or *, then rowid as _id, then an unread count, and
     * is capped at 5 rows. The combined rows are ordered by msg_datatime descending, with an
     * overall limit unless limit is -1.
     */
    private static String getMessageUnionQueryForNotification(List<String> sessionIds,
            List<String> includeTypes,
            List<String> excludeTypes,
            String projection, String sorted,
            int limit,
            boolean isUnreadOnly) {
    
        StringBuilder where = new StringBuilder();
        String colString = TextUtils.isEmpty(projection) ? "*" : projection;
        for (String sessionId : sessionIds) {
        	// The unread count is a correlated subquery repeated for every row of the session, and
        	// createMessageBase picks it up by the name unread_count.
        	String unreadCount = " (SELECT count(*) FROM channel_message WHERE msg_read = 0 AND channel_id = "+sessionId+") AS unread_count";
	        if (where.length() > 0) {
	            where.append(" UNION ALL ");
	        }
	        where.append(" SELECT * FROM ( SELECT " + colString + ", rowid as _id");
	        where.append("," + unreadCount);
	        where.append(" from ");
	        where.append("channel_message");
	        where.append(" where ");
	        if(isUnreadOnly){
	            where.append("");
	            where.append("msg_read");
	            where.append(" = 0 AND channel_id = "+sessionId);
	        }
	        // Type values are joined as written, so ["18", "19"] gives "NOT IN (18,19)".
	        if (null != excludeTypes && !excludeTypes.isEmpty()) {
	        	where.append(" AND ");
	        	where.append("msg_type");
	        	where.append(" NOT IN (" +TextUtils.join(",", excludeTypes)+")");
	        }
	        if (null != includeTypes && !includeTypes.isEmpty()) {
	        	where.append(" AND ");
	        	where.append("msg_type");
	        	where.append(" IN (" +TextUtils.join(",", includeTypes)+")");
	        }
	        where.append( " limit 5 )");
        }
       
        where.append(" order by msg_datatime desc");

        if (limit != -1) {
            where.append(" limit " + limit);
        }

        return where.toString();
    
    
    }
    /**
     * Asks for unread rows only, excluding types 18 and 19, with no overall limit, and runs the
     * result through getMessageList.
     */
    public static List<MessageBase> getNonCallUnreadMessage(Context context, List<String> sessionIdList) {
        List<String> excludeTypes = new ArrayList<String>();
        excludeTypes.add("18");
        excludeTypes.add("19");
        String where = getMessageUnionQueryForNotification(sessionIdList, null, excludeTypes,
                null, null, -1, true);
        return getMessageList(context,where);
    }
    
    public static List<MessageBase> getSendFailedMessages(Context context, long msgTo) {
        List<MessageBase> list = new ArrayList<MessageBase>();
        // Non-positive channel ids return an empty list without querying.
        if(msgTo<=0){
            return list;
        }
        Cursor cursor = null;
        try{
	        // The upper bound comes from a separate query that runs before the main one. If that
	        // query fails, the bound is 0.
	        long maxLocalSeq = getMaxLocalSequence(context.getContentResolver(), msgTo);
	        long sendTime = System.currentTimeMillis();
	        String whereClause = "channel_id = ? AND msg_status!=? and msg_local_sequence<=?";
	        String whereArgs[] = {String.valueOf(msgTo), String.valueOf(4),String.valueOf(maxLocalSeq)};
	        cursor=context.getContentResolver().query(
	        		ChannelsDAO.getTableUri("channel_message"), 
	                null, 
	                whereClause, 
	                whereArgs, 
	                "msg_local_sequence DESC");
	        if(null!=cursor){
	            while(cursor.moveToNext()){
	            	// Reads status from column 9 and local datetime from column 7, and keeps rows
	            	// with status 3 or 5 whose local datetime is before now. For example, at 10000
	            	// a status-5 row at 9000 is kept, while one at 10500 is not.
	            	int state = cursor.getInt(9);
		            long dateTime = cursor.getLong(7);
		            if((state == 3 
		            		|| state == 5
		            		) && sendTime>dateTime) {
		            	list.add(createMessageBase(context,cursor));
		            }
	            }
	        }
        }catch(Exception ignore){
        }finally{
        	if (null != cursor) cursor.close();
        }
        return list;
    }
    /**
     * Writes the row first and then the full-text entry, with fromId stored as channel_id.
     * Exceptions from either step reach the caller, so if the second step fails the row stays
     * without its full-text entry.
     */
    public static void insert(ContentResolver resolver,MessageBase messageBase, final String sessionId, final String fromId){
    	resolver.insert(getTableUri("channel_message"), createContentValues(messageBase, sessionId, fromId));
    	MessageFTSVirtualTable.insert(resolver,messageBase, sessionId);
    }
    
    /**
     * Changes only msg_file_status; any failure is ignored.
     */
    public static void updateFileStatus(ContentResolver resolver,final int fileStatus,long msgTo ,final String msgId) {
    	try{
    		ContentValues cv = new ContentValues();
    		cv.put("msg_file_status", fileStatus);
    		String[] whereArgs = new String[]{msgId, String.valueOf(msgTo)};
    		resolver.update(getTableUri("channel_message"), cv, "msg_id = ? AND channel_id =?", whereArgs);
    	}catch(Exception ignore){}
    }
    
    /**
     * Rewrites every column of the matching row and returns the updated-row count. fromId serves
     * as both the stored channel_id and the where argument.
     */
    public static int update(ContentResolver resolver,MessageBase messageBase, final String sessionId, final String fromId){
    	String[] whereArgs = new String[] {messageBase.getMsgId(), fromId};
    	return resolver.update(getTableUri("channel_message"), createContentValues(messageBase, sessionId, fromId),  "msg_id = ? AND channel_id =?", whereArgs);
    }
    public static int updateStatus(ContentResolver resolver, int messageStatus, long msgTo, String msgId, long time, long seq, long localTime) {
    	int resultStatus=messageStatus;
        try{
            ContentValues cv = new ContentValues();
            // The current status is read first, and 0 means no row. For example, current 2 and new
            // 1 keeps 2 and returns 2, while current 3 and new 2 writes 2.
            resultStatus = findMessageStatus(resolver,msgTo, msgId);
            // A message already read by the other side, or delivered, keeps its status
         	if(resultStatus != 6 && (resultStatus != 2 
          				|| messageStatus != 1)) {
            	cv.put("msg_status", messageStatus);
            	resultStatus = messageStatus;
            }
            // A positive localTime overwrites both msg_datatime and msg_local_datatime.
            if (localTime > 0) {
            	cv.put("msg_datatime", localTime);
            	cv.put("msg_local_datatime", localTime);
            }
            // A negative time sets file status 15 and leaves msg_sequence alone; a positive time
            // is stored as msg_sequence; 0 changes neither.
            if (time < 0) {
            	cv.put("msg_file_status", 15);
            } else if (time > 0) {
            	cv.put("msg_sequence", time);
            }
            if (seq > 0) {
            	cv.put("msg_local_sequence", seq);
            }
        	String[] whereArgs = new String[] {msgId, String.valueOf(msgTo)};
        	resolver.update(getTableUri("channel_message"), cv, "msg_id = ? AND channel_id =?", whereArgs);
        }catch (Exception ignore){}
        // Returns the status written or kept. If an exception is thrown after the status check,
        // the value still reflects that decision even though no row may have changed.
        return resultStatus;
    }
    
    /**
     * Returns the updated-row count; exceptions reach the caller.
     */
    public static int updateMessageContent(ContentResolver resolver,long msgTo,String msgId,String content) {
        ContentValues cv = new ContentValues();
        String[] whereArgs = new String[]{msgId, String.valueOf(msgTo)};
        cv.put("msg_content", content);
        return resolver.update(getTableUri("channel_message"), cv, "msg_id = ? AND channel_id =?", whereArgs);
    }
    
    /**
     * Writes msg_thumb_status, the column createMessageBase reads at index 8.
     */
    public static void updateThumbStatus(ContentResolver resolver,final int fileStatus,long msgTo ,final String msgId) {
        try{
            ContentValues cv = new ContentValues();
            cv.put("msg_thumb_status", fileStatus);
            String[] whereArgs = new String[]{msgId, String.valueOf(msgTo)};
            resolver.update(getTableUri("channel_message"), cv, "msg_id = ? AND channel_id =?", whereArgs);
        }catch(Exception ignore){
        }
    }
    
    /**
     * Only direction-1 rows that are still unread change.
     */
    public static void updateMessageReadStatus(ContentResolver resolver, long msgTo) {
    	try {
			ContentValues cv = new ContentValues();
			cv.put("msg_read", 1);
			String where = "channel_id = ? AND "
					+ "msg_direction = "
					+ "1 and "
					+ "msg_read = "
					+ "0";
			String[] whereArgs = new String[]{String.valueOf(msgTo)};
			resolver.update(getTableUri("channel_message"), cv,
					where, whereArgs);
		} catch (Exception e) {
		}
    }
    
    /**
     * Marks every row of the channel read, whatever its direction.
     */
    public static void updateMessageReadStatusNew(ContentResolver resolver, long msgTo) {
    	try {
			ContentValues cv = new ContentValues();
			cv.put("msg_read", 1);
			String where = "channel_id = ?";
			String[] whereArgs = new String[]{String.valueOf(msgTo)};
			resolver.update(getTableUri("channel_message"), cv,
					where, whereArgs);
		} catch (Exception e) {
		}
    }
    /**
     * Sets message_listen to 1 for one message; any failure is ignored.
     */
    public static void updateMessageListenStatus(ContentResolver resolver, long msgTo,String msgId){
        try{
            ContentValues values = new ContentValues();
            String where = "msg_id = ? AND channel_id = ?";
            values.put("message_listen", 1);
            String[] whereArgs = new String[] {String.valueOf(msgId), String.valueOf(msgTo)};
            resolver.update(getTableUri("channel_message"), values, where,whereArgs);
        }catch(Exception ignore){}
    }
    
    /**
     * Counts with cursor.getCount over a one-column projection rather than count(*). Only rows
     * with a local sequence strictly greater than sequence count, and exceptions are not caught.
     */
    public static int getUnreadMessageCount(ContentResolver resolver, long msgTo,long sequence) {
    	int count=0;
        String[] columns = new String[] {"msg_read"};
        StringBuilder where = new StringBuilder();
        where.append("msg_local_sequence").append(" > ").append(sequence).append(" AND ").append("msg_read").append(" = 0").append(" AND ").append("channel_id").append(" = ").append(msgTo);
        Cursor cursor = resolver.query(getTableUri("channel_message"), columns, where.toString(), null, null);
        if (null != cursor) {
        	count=cursor.getCount();
        	cursor.close();
        }
    	return count;
    }
    
    /**
     * Collects msg_id from index 0 of each unread, non-deleted, non-status-4 row, in the
     * provider's default order.
     */
    public static List<String> getUnreadMessageIdList(ContentResolver resolver, long msgTo) {
    	List<String> idList = new ArrayList<String>();
    	Cursor cursor = null;
    	try {
    		String where = "msg_status!=?"+" AND msg_read=0"+" AND msg_delete=0"+" AND channel_id= ?";
    		String[] whereArgs = new String[] {String.valueOf(4), String.valueOf(msgTo)};
    		cursor = resolver.query(getTableUri("channel_message"), null, where , whereArgs, null);
    		if (null != cursor) {
    			while (cursor.moveToNext()) {
    				idList.add(cursor.getString(0));
    			}
    		}
		} catch (Exception ignore) {
		} finally{
			if (null != cursor) {
				cursor.close();
			}
		}
    	return idList;
    }

	/**
	 * Removes one row outright, unlike the sequence-list overload, which only sets msg_delete.
	 */
	public static void delete(ContentResolver resolver, long msgTo, String msgId) {
		try {
			String where = "msg_id = ? AND channel_id"
					+ " =?";
			String whereArgs[] = { msgId, String.valueOf(msgTo) };
			resolver.delete(getTableUri("channel_message"),
					where, whereArgs);
		} catch (Exception ignore) {
		}
	}
}
