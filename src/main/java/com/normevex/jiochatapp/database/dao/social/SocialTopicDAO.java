/*
 * Keeps a local list of social topics, each row pairing a topic_id with a topic_version, and reads
 * it back a page at a time or by id range. TimeRange carries each row, with start holding topic_id
 * and end holding topic_version, converted by createContentValues and packageEntity. Selections
 * here are built by concatenating numeric ids into the string rather than by passing selection
 * arguments. getTopics with one id pages downward through ids, while getTopics with two ids
 * returns the version for each id in a range.
 */
package com.normevex.jiochatapp.database.dao.social;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.normevex.jiochatapp.database.table.social.SocialTopicTable;

import sync.record.TimeRange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SocialTopicDAO {
    /**
     * Removes every topic whose id is strictly greater than fromTopicId; the row with that id
     * stays.
     */
    public static void clearTop(ContentResolver resolver, long fromTopicId) {
        resolver.delete(getTableUri(), "topic_id>" + fromTopicId, null);
    }

    private static ContentValues createContentValues(TimeRange feedTopic) {
        ContentValues values = new ContentValues();
        values.put("topic_id", Long.valueOf(feedTopic.start));
        values.put("topic_version", Long.valueOf(feedTopic.end));
        return values;
    }

    public static void delete(ContentResolver resolver) {
        resolver.delete(getTableUri(), null, null);
    }

    private static Uri getTableUri() {
        return SocialTopicTable.CONTENT_URI;
    }

    /**
     * Returns the first row with this topic_id. Returns null when none exists, when the cursor is
     * null, or when the query throws an Exception.
     */
    public static TimeRange getTopic(ContentResolver resolver, long fromTopicId) {
        Uri uri = getTableUri();
        String selection = "topic_id=" + String.valueOf(fromTopicId);
        TimeRange entity = null;
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, selection, null, null);
            if (cursor != null && cursor.moveToNext()) {
                entity = packageEntity(cursor);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable e2) {
            if (cursor != null) {
                cursor.close();
            }
            throw e2;
        }
        return entity;
    }

    /**
     * Returns up to 20 topics with ids above 0, in descending id order. A start of 0 or less gives
     * the newest page. Otherwise only ids below start are read, so passing the smallest id of one
     * page fetches the next. Example: start 100 yields the selection topic_id<100 and topic_id>0,
     * followed by the ordering and limit.
     */
    public static List<TimeRange> getTopics(ContentResolver resolver, long start) {
        List<TimeRange> messages = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        if (start > 0) {
            sb.append("topic_id<").append(start).append(" and ");
        }
        Cursor cursor = null;
        try {
            // the selection closes the provider's WHERE clause to add ordering and a limit of 20 rows
            cursor = resolver.query(getTableUri(), null, sb.append("topic_id>0) order by topic_id desc limit (20").toString(), null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    messages.add(packageEntity(cursor));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return messages;
    }

    public static void insert(ContentResolver resolver, TimeRange feedTopic) {
        resolver.insert(getTableUri(), createContentValues(feedTopic));
    }

    /**
     * An empty list sends nothing; otherwise all rows go to the provider in a single bulkInsert
     * call.
     */
    public static void insertBatchMessage(ContentResolver resolver, List<TimeRange> messages) {
        if (messages.size() > 0) {
            ContentValues[] values = new ContentValues[messages.size()];
            for (int i = 0; i < messages.size(); i++) {
                values[i] = createContentValues(messages.get(i));
            }
            resolver.bulkInsert(getTableUri(), values);
        }
    }

    private static TimeRange packageEntity(Cursor cursor) {
        TimeRange entity = new TimeRange();
        entity.start = cursor.getLong(cursor.getColumnIndex("topic_id"));
        entity.end = cursor.getLong(cursor.getColumnIndex("topic_version"));
        return entity;
    }

    /**
     * Changes only topic_version on the row with this id; no row is created when the id is absent.
     */
    public static void update(ContentResolver resolver, long topicId, long version) {
        Uri uri = getTableUri();
        String selection = "topic_id=" + String.valueOf(topicId);
        ContentValues values = new ContentValues();
        values.put("topic_version", Long.valueOf(version));
        resolver.update(uri, values, selection, null);
    }

    public static void delete(ContentResolver resolver, long topicId) {
        resolver.delete(getTableUri(), "topic_id=" + String.valueOf(topicId), null);
    }

    /**
     * Both bounds are inclusive. Each row maps its topic_id to its topic_version; if two rows
     * share an id, the one read later wins. An Exception from the query leaves the map holding
     * whatever was read so far.
     */
    public static HashMap<Long, Long> getTopics(ContentResolver resolver, long oldTopicId, long endTopicId) {
        HashMap<Long, Long> topicIds = new HashMap<>();
        Cursor cursor = null;
        StringBuilder sb = new StringBuilder().append("topic_id>=").append(oldTopicId).append(" and topic_id<=").append(endTopicId);
        try {
            cursor = resolver.query(getTableUri(), null, sb.toString(), null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    TimeRange topic = packageEntity(cursor);
                    topicIds.put(Long.valueOf(topic.start), Long.valueOf(topic.end));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return topicIds;
    }
}
