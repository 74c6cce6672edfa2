/*
 * Keeps a copy of cloud contact chunks in a table keyed by cloud_key, each row holding a key, an
 * optional data blob and a status number. Callers build rows with packageContentValues and write
 * them with insert, bulkInsert or update by _id; packageLog turns a row back into a DataChunk,
 * whose size field carries contact_status. Lookup, delete and listing methods match on cloud_key
 * or the row _id.
 */
package com.normevex.jiochatapp.database.dao.contact;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import app.emoji.DataChunk;

import com.normevex.jiochatapp.database.table.contact.CloudContactCopyTable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CloudContactCopyDAO
{
  public static final Uri TABLE_NAME = CloudContactCopyTable.CONTENT_URI;

  public static ContentValues packageContentValues(DataChunk data)
  {
    return packageContentValues(data.key, data.data, data.size);
  }

  /**
   * contact_data is only put when non-null, so an update with null data leaves the stored blob
   * unchanged instead of clearing it.
   */
  public static ContentValues packageContentValues(String cloudKey, byte[] cloudData, int contactStatus)
  {
    ContentValues values = new ContentValues();
    values.put("cloud_key", cloudKey);
    if (cloudData != null) {
      values.put("contact_data", cloudData);
    }
    values.put("contact_status", Integer.valueOf(contactStatus));
    return values;
  }

  /**
   * Reads columns by name, so column order does not matter here; a row's contact_status comes back
   * in DataChunk.size.
   */
  public static DataChunk packageLog(Cursor c)
  {
    c.getInt(c.getColumnIndex(BaseColumns._ID));
    String key = c.getString(c.getColumnIndex("cloud_key"));
    byte[] data = c.getBlob(c.getColumnIndex("contact_data"));
    int size = c.getInt(c.getColumnIndex("contact_status"));
    DataChunk dataChunk = new DataChunk();
    dataChunk.key = key;
    dataChunk.data = data;
    dataChunk.size = size;
    return dataChunk;
  }

  public static void bulkInsert(ContentResolver resolver, ContentValues[] values)
  {
    resolver.bulkInsert(TABLE_NAME, values);
  }

  public static void clear(ContentResolver resolver)
  {
    resolver.delete(TABLE_NAME, null, null);
  }

  /**
   * True when at least one row has this cloud_key; false on no match, null cursor or a thrown
   * query.
   */
  public static boolean contains(ContentResolver resolver, String key)
  {
    boolean exist = false;
    Cursor c = null;
    try
    {
      c = resolver.query(TABLE_NAME, null, "cloud_key=?", new String[] { key }, null);
      if ((c != null) && (c.moveToNext())) {
        exist = true;
      }
    }
    catch (Exception localException)
    {
    }
    finally
    {
      if (c != null) {
        c.close();
      }
    }
    return exist;
  }

  public static void deleteByKey(ContentResolver resolver, String key)
  {
    resolver.delete(TABLE_NAME, "cloud_key=?", new String[] { key });
  }

  /**
   * Returns every row in cursor order; an empty list when there are none or the query fails.
   */
  public static LinkedList<DataChunk> getAllContactList(ContentResolver resolver)
  {
    LinkedList<DataChunk> models = new LinkedList();
    Cursor c = null;
    try
    {
      c = resolver.query(CloudContactCopyTable.CONTENT_URI, null, null, null, null);
      if (c != null) {
        while (c.moveToNext())
        {
          DataChunk md5 = packageLog(c);
          models.add(md5);
        }
      }
    }
    catch (Exception localException)
    {
    }
    finally
    {
      if (c != null) {
        c.close();
      }
    }
    return models;
  }

  /**
   * Returns null when the cursor is null or anything throws, and a possibly empty list otherwise,
   * so callers can tell a failed read from an empty table. Rows with a null cloud_key are skipped.
   */
  public static List<String> getAllKeys(ContentResolver resolver)
  {
    List<String> keyList = null;
    Cursor c = null;
    try
    {
      c = resolver.query(TABLE_NAME, null, null, null, null);
      if (c != null)
      {
        keyList = new ArrayList();
        int keyIndex = c.getColumnIndexOrThrow("cloud_key");
        while (c.moveToNext())
        {
          String key = c.getString(keyIndex);
          if (key != null) {
            keyList.add(key);
          }
        }
      }
    }
    catch (Exception localException)
    {
      keyList = null;
    }
    finally
    {
      if (c != null) {
        c.close();
      }
    }
    return keyList;
  }

  public static void insert(ContentResolver resolver, ContentValues cv)
  {
    resolver.insert(TABLE_NAME, cv);
  }

  /**
   * Deletes only the first row the query returns for this key, found by its _id; other rows with
   * the same key stay.
   */
  public static void removeTop(ContentResolver resolver, String key)
  {
    Cursor c = null;
    try
    {
      c = resolver.query(TABLE_NAME, null, "cloud_key=?", new String[] { key }, null);
      if ((c != null) && (c.moveToNext()))
      {
        int id = c.getInt(c.getColumnIndex(BaseColumns._ID));
        resolver.delete(TABLE_NAME, BaseColumns._ID + "=?", new String[] { String.valueOf(id) });
      }
    }
    catch (Exception localException)
    {
    }
    finally
    {
      if (c != null) {
        c.close();
      }
    }
  }

  /**
   * Despite the list type, holds at most one chunk: only the first matching row is read.
   */
  public static List<DataChunk> selectMd5(ContentResolver resolver, String key)
  {
    List<DataChunk> md5s = new ArrayList();
    Cursor c = null;
    try
    {
      c = resolver.query(CloudContactCopyTable.CONTENT_URI, null, "cloud_key=?", new String[] { key }, null);
      if ((c != null) && (c.moveToNext()))
      {
        DataChunk md5 = packageLog(c);
        md5s.add(md5);
      }
    }
    catch (Exception localException)
    {
    }
    finally
    {
      if (c != null) {
        c.close();
      }
    }
    return md5s;
  }

  public static void update(ContentResolver resolver, ContentValues contentValues, int id)
  {
    resolver.update(TABLE_NAME, contentValues, BaseColumns._ID + "=?", new String[] { String.valueOf(id) });
  }
}
