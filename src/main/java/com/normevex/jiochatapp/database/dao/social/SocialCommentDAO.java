package com.normevex.jiochatapp.database.dao.social;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.dalnetix.cinclient.brokers.social.SocialPraiseEntity;
import com.normevex.jiochatapp.database.table.social.SocialCommentTable;
import com.normevex.jiochatapp.model.social.BaseComment;
import com.normevex.jiochatapp.model.social.SocialAt;
import com.normevex.jiochatapp.model.social.SocialComment;
import com.normevex.jiochatapp.model.social.SocialPraise;

import sync.record.CallSyncRecord;
import sync.record.ChatSyncRecord;
import sync.record.ContactSyncRecord;
import sync.record.SyncRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The comments, praises and mentions of social topics (comment_type 2, 3 and 1). The core
 * workers store the entries they receive (BaseComment and its kinds); the screens read them back
 * as sync records: comment_id is localId, topic_id createdTime, comment_time updatedTime, is_read
 * isSent and is_delete isDeleted. A comment (ChatSyncRecord) keeps its writer in duration, the
 * user it answers in size and its text in fileName; a praise (CallSyncRecord) keeps its user in
 * callDuration and a mention (ContactSyncRecord) in groupId. Praise and mention users are stored
 * in from_id.
 */
public class SocialCommentDAO {
    private static Uri getTableUri() {
        return SocialCommentTable.CONTENT_URI;
    }

    /**
     * The comments of one topic, oldest first.
     */
    public static List getSocialComments(ContentResolver resolver, long topicId) {
        return getRecords(resolver, "topic_id=? and comment_type=?",
            new String[] {String.valueOf(topicId), String.valueOf(2)}, "comment_time ASC");
    }

    /**
     * The praises of one topic keyed by the praising user, so a user counts once.
     */
    public static HashMap getSocialPraiseMap(ContentResolver resolver, long topicId) {
        HashMap<Long, CallSyncRecord> praiseMap = new HashMap<Long, CallSyncRecord>();
        List records = getRecords(resolver, "topic_id=? and comment_type=?",
            new String[] {String.valueOf(topicId), String.valueOf(3)}, null);
        for (Object record : records) {
            CallSyncRecord praise = (CallSyncRecord) record;
            praiseMap.put(Long.valueOf(praise.callDuration), praise);
        }
        return praiseMap;
    }

    /**
     * Returns null when the topic holds no entry with this id.
     */
    public static SyncRecord findBaseComment(ContentResolver resolver, long topicId, long commentId) {
        List records = getRecords(resolver, "topic_id=? and comment_id=?",
            new String[] {String.valueOf(topicId), String.valueOf(commentId)}, null);
        return records.isEmpty() ? null : (SyncRecord) records.get(0);
    }

    /**
     * One page of the notify list, newest first, leaving out the cleared entries. A negative
     * commentId starts from the newest entry; otherwise the page holds the entries older than the
     * one with that id.
     */
    public static List getComments(ContentResolver resolver, long commentId, int count) {
        String order = "comment_time DESC LIMIT " + count;
        if (commentId < 0) {
            return getRecords(resolver, "is_delete=?", new String[] {String.valueOf(0)}, order);
        }
        return getRecords(resolver,
            "is_delete=? and comment_time<(SELECT comment_time FROM social_comment WHERE comment_id=?)",
            new String[] {String.valueOf(0), String.valueOf(commentId)}, order);
    }

    public static List getUnreadComments(ContentResolver resolver) {
        return getRecords(resolver, "is_read=? and is_delete=?",
            new String[] {String.valueOf(0), String.valueOf(0)}, "comment_time DESC");
    }

    public static int getUnreadCommentCount(ContentResolver resolver) {
        int count = 0;
        Cursor cursor = resolver.query(getTableUri(), new String[] {"count(*)"},
            "is_read=? and is_delete=?", new String[] {String.valueOf(0), String.valueOf(0)}, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    /**
     * The user of the newest unread entry, or 0 when every entry is read.
     */
    public static long getLastUnreadCommentUserId(ContentResolver resolver) {
        long userId = 0;
        Cursor cursor = resolver.query(getTableUri(), new String[] {"from_id"},
            "is_read=? and is_delete=?", new String[] {String.valueOf(0), String.valueOf(0)},
            "comment_time DESC");
        if (cursor != null) {
            if (cursor.moveToNext()) {
                userId = cursor.getLong(0);
            }
            cursor.close();
        }
        return userId;
    }

    public static void readAll(ContentResolver resolver) {
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        resolver.update(getTableUri(), values, "is_read=?", new String[] {String.valueOf(0)});
    }

    /**
     * Clears the notify entries from the given time on (0 clears them all). The entries stay
     * under their topics.
     */
    public static void deleteNotify(ContentResolver resolver, long time) {
        ContentValues values = new ContentValues();
        values.put("is_delete", 1);
        resolver.update(getTableUri(), values, "comment_time>=?", new String[] {String.valueOf(time)});
    }

    public static void insert(ContentResolver resolver, BaseComment comment) {
        ContentValues values = new ContentValues();
        values.put("comment_id", comment.commentId);
        values.put("comment_type", comment.type);
        values.put("topic_id", comment.topicId);
        values.put("comment_time", comment.dateTime);
        values.put("is_read", comment.isRead ? 1 : 0);
        values.put("is_delete", comment.isDelete ? 1 : 0);
        if (comment instanceof SocialComment) {
            SocialComment socialComment = (SocialComment) comment;
            values.put("from_id", socialComment.from);
            values.put("to_id", socialComment.to);
            values.put("comment_content", socialComment.content);
        } else if (comment instanceof SocialPraise) {
            values.put("from_id", ((SocialPraise) comment).userId);
        } else if (comment instanceof SocialAt) {
            values.put("from_id", ((SocialAt) comment).userId);
        }
        resolver.insert(getTableUri(), values);
    }

    /**
     * Stores a praise as read: it is the user's own or came with the topic's details.
     */
    public static void insertPraise(ContentResolver resolver, long praiseId, long topicId, long userId, long dateTime) {
        SocialPraise praise = new SocialPraise();
        praise.commentId = praiseId;
        praise.topicId = topicId;
        praise.userId = userId;
        praise.dateTime = dateTime;
        praise.isRead = true;
        insert(resolver, praise);
    }

    public static void insertPraise(ContentResolver resolver, long topicId, SocialPraiseEntity entity) {
        insertPraise(resolver, entity.praiseId, topicId, entity.userId, entity.dateTime);
    }

    public static void delete(ContentResolver resolver, long topicId, long commentId) {
        resolver.delete(getTableUri(), "topic_id=? and comment_id=?",
            new String[] {String.valueOf(topicId), String.valueOf(commentId)});
    }

    public static void deleteTopic(ContentResolver resolver, long topicId) {
        resolver.delete(getTableUri(), "topic_id=?", new String[] {String.valueOf(topicId)});
    }

    private static List getRecords(ContentResolver resolver, String selection, String[] selectionArgs, String sortOrder) {
        List<SyncRecord> records = new ArrayList<SyncRecord>();
        Cursor cursor = resolver.query(getTableUri(), null, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SyncRecord record = packageEntity(cursor);
                if (record != null) {
                    records.add(record);
                }
            }
            cursor.close();
        }
        return records;
    }

    /**
     * Returns null for a comment_type other than 1, 2 or 3.
     */
    private static SyncRecord packageEntity(Cursor cursor) {
        int type = cursor.getInt(cursor.getColumnIndex("comment_type"));
        long fromId = cursor.getLong(cursor.getColumnIndex("from_id"));
        SyncRecord record;
        switch (type) {
            case 1:
                ContactSyncRecord at = new ContactSyncRecord();
                at.groupId = fromId;
                record = at;
                break;
            case 2:
                ChatSyncRecord comment = new ChatSyncRecord();
                comment.duration = fromId;
                comment.size = cursor.getLong(cursor.getColumnIndex("to_id"));
                comment.fileName = cursor.getString(cursor.getColumnIndex("comment_content"));
                record = comment;
                break;
            case 3:
                CallSyncRecord praise = new CallSyncRecord();
                praise.callDuration = fromId;
                record = praise;
                break;
            default:
                return null;
        }
        record.type = type;
        record.localId = cursor.getLong(cursor.getColumnIndex("comment_id"));
        record.createdTime = cursor.getLong(cursor.getColumnIndex("topic_id"));
        record.updatedTime = cursor.getLong(cursor.getColumnIndex("comment_time"));
        record.isSent = cursor.getInt(cursor.getColumnIndex("is_read")) == 1;
        record.isDeleted = cursor.getInt(cursor.getColumnIndex("is_delete")) == 1;
        return record;
    }
}
