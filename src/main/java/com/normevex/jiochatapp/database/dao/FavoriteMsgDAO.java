/*
 * Stores favorited chat messages in a content-provider table. Each row holds msg_id (the item's
 * content string), key (the message id), insert_time, message_value (the serialized display
 * message) and a sync_server status. Writes build their rows through createContentValues, and the
 * readers rebuild MessageItemInfo objects through parseFromValue by fixed column position. Rows
 * can be addressed either by key or by msg_id, so each operation comes in both forms. The list
 * readers skip rows whose sync_server is 3, but getHash and the single-row lookups do not.
 */
package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.normevex.jiochatapp.database.table.FavoriteMsgTable;

import app.chat.message.MessageUtils;
import app.config2.MessageItemInfo;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavoriteMsgDAO {

    private static String TAG = "FavoriteMsgDAO";

    /**
     * Inserts a full favorite row. The item's own type becomes the sync_server value. The display
     * message for uid is serialized into message_value, so createDisplayItem must return non-null
     * here.
     */
    public static void insert(final ContentResolver resolver,
            final MessageItemInfo item, long uid) {
        final ContentValues values = createContentValues(item.content,
                item.messageId, item.time, item.createDisplayItem(uid).toBytes(), item.type);
        resolver.insert(
                FavoriteMsgTable.CONTENT_URI, values);
    }


    /**
     * Bulk-inserts rows that carry only a key and a shared sync_server value, leaving msg_id,
     * insert_time and message_value unset. An empty list passes a zero-length array to bulkInsert.
     */
    public static void insertIds(ContentResolver resolver, List<Long> Ids, int type) {
        final ContentValues[] contentValues = new ContentValues[Ids.size()];
        for (int i = 0, j = Ids.size(); i < j; i ++ ) {
            contentValues[i] = new ContentValues();
            contentValues[i].put("key", Ids.get(i));
            contentValues[i].put("sync_server", type);
        }

        resolver.bulkInsert(FavoriteMsgTable.CONTENT_URI, contentValues);
    }

    /**
     * Rewrites the row whose key equals item.messageId, using the given type as sync_server. When
     * no display message can be built, message_value is left out of the values, and that column is
     * not part of the update.
     */
    public static void update(final ContentResolver resolver, MessageItemInfo item, int type, long uid) {
        final CinMessage displayItem = item.createDisplayItem(uid);
        final ContentValues values = createContentValues(item.content,
                item.messageId, item.time, displayItem == null ? null : displayItem.toBytes(), type);
        final String where = "key=?";
        final String[] whereValues = new String[] {
                String.valueOf(item.messageId)
        };
        resolver.update(
                FavoriteMsgTable.CONTENT_URI, values, where, whereValues);
    }

    /**
     * Same rewrite as update, but the row is matched by msg_id against item.content, and the
     * display message is dereferenced without a null check.
     */
    public static void updateByMsgId(final ContentResolver resolver, MessageItemInfo item, int type, long uid) {
        final ContentValues values = createContentValues(item.content,
                item.messageId, item.time, item.createDisplayItem(uid).toBytes(), type);
        final String where = "msg_id=?";
        final String[] whereValues = new String[] {
                item.content
        };
        resolver.update(FavoriteMsgTable.CONTENT_URI, values, where, whereValues);
    }

    /**
     * Changes only the sync_server column of the rows whose msg_id equals key, leaving every other
     * column as it is.
     */
    public static void updateStatus(final ContentResolver resolver, String key, int type) {

        final ContentValues values = new ContentValues();
        values.put("sync_server", type);
        final String where = "msg_id=?";
        final String[] whereValues = new String[] {
                String.valueOf(key)
        };

        resolver.update(FavoriteMsgTable.CONTENT_URI, values, where, whereValues);
    }

    /**
     * Removes the rows whose key column equals the numeric message id.
     */
    public static void delete(final ContentResolver resolver, final long key) {
        final String where = "key=?";
        final String[] whereValues = new String[] {
                String.valueOf(key)
        };
        resolver.delete(FavoriteMsgTable.CONTENT_URI,
                where, whereValues);
    }
    /**
     * Removes by msg_id. String.valueOf turns a null content into the text "null" instead of
     * passing a null argument.
     */
    public static void delete(final ContentResolver resolver, final String content) {
        final String where = "msg_id=?";
        final String[] whereValues = new String[] {
                String.valueOf(content)
        };
        resolver.delete(FavoriteMsgTable.CONTENT_URI,
                where, whereValues);
    }
    /**
     * Returns favorites newest first by insert_time, excluding sync_server 3. A row that fails to
     * parse stops the loop, and the items gathered so far are returned.
     */
    public static List<MessageItemInfo> getList(final Context context, long uid) {
        final ContentResolver resolver = context.getContentResolver();
        final List<MessageItemInfo> list = new ArrayList<MessageItemInfo>();
        Cursor cursor = null;
        try {
            final String where = "sync_server!=3";
            final String sort = "insert_time DESC";
            cursor = resolver
                    .query(FavoriteMsgTable.CONTENT_URI, null, where, null,
                            sort);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    final MessageItemInfo item = parseFromValue(context, cursor, uid);
                    list.add(item);
                }
            }
        } catch (final Exception e) {
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
    /**
     * Collects the key of every row whose sync_server is not 3, in the provider's default order.
     */
    public static List<Long> getKeyList(final ContentResolver resolver) {
        final List<Long> list = new ArrayList<Long>();
        Cursor cursor = null;
        try {
            final String where = "sync_server!=3";
            cursor = resolver
                    .query(FavoriteMsgTable.CONTENT_URI, null, where, null,
                            null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Column 1 holds key, matching the positions parseFromValue uses.
                    list.add(cursor.getLong(1));
                }
            }
        } catch (final Exception e) {
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * True as soon as one row with this msg_id exists. A query failure is reported as false.
     */
    public static boolean isExist(final ContentResolver resolver,
            final String content) {
        Cursor cursor = null;
        try {
            final String where = "msg_id=?";
            final String[] selectionArgs = new String[] {
                    content
            };
            cursor = resolver.query(FavoriteMsgTable.CONTENT_URI, null, where,
                    selectionArgs, null);
            if (cursor != null && cursor.moveToNext()) {
                return true;
            }
        } catch (final Exception e) {
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Maps each row's message id to its item, including rows with sync_server 3. If two rows share
     * a key, the one read later replaces the earlier entry.
     */
    public static HashMap<Long, MessageItemInfo> getHash(final Context context, long uid) {
        final HashMap<Long, MessageItemInfo> favoriteMsgMap = new HashMap<Long, MessageItemInfo>();
        final ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver
                    .query(FavoriteMsgTable.CONTENT_URI, null, null, null,
                            null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    final MessageItemInfo item = parseFromValue(context, cursor, uid);
                    favoriteMsgMap.put(item.messageId, item);
                }
            }
        } catch (final Exception e) {
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return favoriteMsgMap;
    }

    /**
     * Returns the first row whose msg_id equals content, or null if none matches or the query
     * fails.
     */
    public static MessageItemInfo get(final Context context, final String content, long uid) {
        MessageItemInfo item = null;
        Cursor cursor = null;
        try {
            final String where = "msg_id=?";
            final String[] selectionArgs = new String[] {
                    content
            };
            cursor = context.getContentResolver().query(
                    FavoriteMsgTable.CONTENT_URI, null, where, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToNext()) {
                item = parseFromValue(context, cursor, uid);
            }
        } catch (final Exception e) {
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return item;
    }

    /**
     * Returns the first row whose key equals key, or null if none matches or the query fails.
     */
    public static MessageItemInfo get(final Context context, final long key, long uid) {
        MessageItemInfo item = null;
        Cursor cursor = null;
        try {
            final String where = "key=?";
            final String[] selectionArgs = new String[] {
                    String.valueOf(key)
            };
            cursor = context.getContentResolver().query(
                    FavoriteMsgTable.CONTENT_URI, null, where, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToNext()) {
                item = parseFromValue(context, cursor,uid);
            }
        } catch (final Exception e) {
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return item;
    }

    /**
     * A null content or messageValue leaves that column out of the values. key, insert_time and
     * sync_server are always written.
     */
    private static ContentValues createContentValues(final String content,
            final long messageId, final long insertTime, final byte[] messageValue, int syncServer) {
        final ContentValues values = new ContentValues();
        if (content != null) {
            values.put("msg_id", content);
        }
            values.put("key", messageId);
            values.put("insert_time", insertTime);
        if (messageValue != null) {
            values.put("message_value", messageValue);
        }
        values.put("sync_server", syncServer);
        return values;
    }

    /**
     * Column positions are 0 msg_id, 1 key, 2 insert_time, 3 message_value and 4 sync_server,
     * which becomes item.type. When the blob is null, outgoing, text and message stay unset.
     */
    private static MessageItemInfo parseFromValue(final Context context, final Cursor cursor, long uid) {
        final String msgId = cursor.getString(0);
        final long key = cursor.getLong(1);
        final long insertTime = cursor.getLong(2);
        final byte[] data = cursor.getBlob(3);
        int status = cursor.getInt(4);

        final MessageItemInfo item = new MessageItemInfo();
        item.messageId = key;
        item.time = insertTime;
        item.content = msgId;
        if (data != null) {
            final CinMessage value = CinMessageReader.parse(data);
            // Header 17 marks a message this user sent (as MessageUtils.buildMessage reads it): the
            // item is marked outgoing and field 11 is not read as text.
            if (value.containsHeader((byte) 17)) {
                item.outgoing = true;
            } else if (value.has((byte) 11)) {
                item.text = value.get((byte) 11).getString();
            }
            item.message = MessageUtils.buildMessage(context, false, uid, value);
        }
        item.type = status;
        return item;
    }
}
