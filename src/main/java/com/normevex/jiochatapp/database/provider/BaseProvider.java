/*
 * Gives subclasses a generic content provider over a platform SQLite database, where the first
 * path segment of a /table or /table/id URI picks the table and an id segment becomes an _id
 * selection. Writes go through getWritableDatabase and queries through getReadableDatabase. Each
 * change that affects rows is reported through sendNotify, which query cursors listen for on their
 * request URI, and the notify query parameter can switch that reporting off per call.
 */
package com.normevex.jiochatapp.database.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.io.Closeable;

public abstract class BaseProvider extends ContentProvider implements Closeable {
    public static final String TAG              = "BaseProvider";
    
    public static final String PARAMETER_NOTIFY = "notify";
    
    /**
     * Inserts, updates and deletes use this handle and queries use getReadableDatabase. Of these,
     * only insert and query check for a null database, and they then return null.
     */
    public abstract SQLiteDatabase getWritableDatabase();
    public abstract SQLiteDatabase getReadableDatabase();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int numValues = 0;
        // A URI with an id segment is rejected because each value set gets a fresh row.
        if (uri.getPathSegments().size() == 1) {
            String tableName = uri.getPathSegments().get(0);
            SQLiteDatabase AOSqlDB = getWritableDatabase();
            // All inserts run in one transaction and are committed together after the loop.
            AOSqlDB.beginTransaction();
            for (ContentValues initValues : values) {
                try {
                    long rowId = (AOSqlDB.insert(tableName, null, initValues));
                    // The returned count includes only inserts that gave a positive row id, and
                    // failing rows are passed over, e.g. five values with two rejected return 3.
                    if (rowId > 0) {
                        numValues++;
                    }
                } catch (Exception e) {
                	
                }
            }
            AOSqlDB.setTransactionSuccessful();
            AOSqlDB.endTransaction();
        }else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        sendNotify(uri);
        return numValues;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table;
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
        } else if (uri.getPathSegments().size() == 2) {
            if (!TextUtils.isEmpty(selection)) {
                throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
            }
            table = uri.getPathSegments().get(0);
            selection = "_id=" + ContentUris.parseId(uri);
            selectionArgs = null;
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        int count = getWritableDatabase().delete(table, selection, selectionArgs);
        // Deletes that match nothing send no notification.
        if (count > 0) {
            sendNotify(uri);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        String table;
        String selection = null;
        
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
        } else if (uri.getPathSegments().size() == 2) {
            if (!TextUtils.isEmpty(selection)) {
                throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
            }
            table = uri.getPathSegments().get(0);
            selection = "_id=" + ContentUris.parseId(uri);
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        
        // selection is set only on the id branch, so it decides the subtype: /contacts gives
        // vnd.android.cursor.dir/contacts and /contacts/9 gives vnd.android.cursor.item/contacts.
        if (TextUtils.isEmpty(selection)) {
        	return "vnd.android.cursor.dir/" + table;
        } else {
        	return "vnd.android.cursor.item/" + table;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initValues) {
        Uri uriReturn = null;
        if (uri.getPathSegments().size() == 1) {
            final String tableName = uri.getPathSegments().get(0);
            SQLiteDatabase AOSqlDB = getWritableDatabase();
            if (AOSqlDB != null) {
                long rowId = AOSqlDB.insert(tableName, null, initValues);
                // A row id of zero or less returns null and notifies nobody. Otherwise the new
                // row's URI, such as /contacts/12, is both returned and notified.
                if (rowId <= 0) {
                    return null;
                }
                uriReturn = ContentUris.withAppendedId(uri, rowId);
                sendNotify(uriReturn);
            }
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        return uriReturn;
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        String table;
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
        } else if (uri.getPathSegments().size() == 2) {
            if (!TextUtils.isEmpty(selection)) {
                throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
            }
            table = uri.getPathSegments().get(0);
            selection = "_id=" + ContentUris.parseId(uri);
            selectionArgs = null;
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table);
        // Reads use the readable handle, and the caller receives null if the subclass returns no
        // database or the query throws.
        final SQLiteDatabase AOSqlDB = getReadableDatabase();
        Cursor cursor = null;
        if(AOSqlDB != null) {
        	try {
                cursor = builder.query(AOSqlDB,
                                       columns, selection,
                                       selectionArgs, null, null,
                                       sortOrder);
                // Tying the cursor to the request URI lets sendNotify calls for that URI reach the
                // cursor's observers.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            } catch (Exception e) {
            	
            }
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table;
        int count = 0;
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
        } else if (uri.getPathSegments().size() == 2) {
            if (!TextUtils.isEmpty(selection)) {
                throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
            }
            table = uri.getPathSegments().get(0);
            selection = "_id=" + ContentUris.parseId(uri);
            selectionArgs = null;
            
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        SQLiteDatabase AOSqlDB = getWritableDatabase();
        try {
            // Exceptions from update propagate unchanged, and observers are notified only when at
            // least one row was updated.
            count = AOSqlDB.update(table, values, selection, selectionArgs);
            if(count > 0) {
                sendNotify(uri);
            }
        }catch (Exception ex){
            throw ex;
        }
        return count;
    }
    
    /**
     * An absent notify parameter or notify=true notifies for this exact URI, while any other
     * value, such as notify=false, skips it.
     */
    public void sendNotify(Uri uri) {
        String notify = uri.getQueryParameter(PARAMETER_NOTIFY);
        if (notify == null || "true".equals(notify)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * No resources are held here, so close has nothing to release.
     */
    @Override
    public void close() {
    }
}
