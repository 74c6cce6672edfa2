/*
 * Stores and reads public account rows in PublicTable through a ContentResolver, keyed by the
 * public_id column. Reads go through createPublic, which maps a full-row cursor to a PublicEntity
 * by fixed column positions, so the queries feeding it pass a null projection. Writes come in two
 * shapes: getContentValues builds a full row for inserts, while createContentValuesForUpdate
 * leaves out unset fields so an update keeps what is stored. insertOrUpdateOne and the updateOne
 * overloads rely on the provider's updated-row count to tell whether a row for the id exists.
 */
package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.dalnetix.cinclient.entity.PublicEntity;
import com.android.api.utils.Ojbect2ByteArray;
import com.normevex.jiochatapp.database.table.PublicTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicDAO
{
    /**
     * Deletes every row, since both the selection and its arguments are null.
     */
    public static void clear(ContentResolver contentResolver)
    {
        contentResolver.delete(PublicTable.CONTENT_URI, null, null);
    }

    /**
     * Exceptions from the query are swallowed, so a failure reports false, the same as no matching
     * row; the cursor is closed on every path.
     */
    public static boolean containsOne(ContentResolver contentResolver, long publicId)
    {
        boolean result = false;
        Cursor cursor = null;
        try
        {
            String[] selectionArgs =
            { String.valueOf(publicId) };
            String selection = "public_id=?";
            cursor = contentResolver.query(PublicTable.CONTENT_URI, null, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToNext())
            {
                result = true;
            }
        }
        catch (Exception e)
        {
            /* ignore */
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Builds the values for updateOne(entity), leaving columns out when the entity has no value
     * for them so the update keeps the stored value. For example, a null banner URL leaves
     * public_banner_url untouched, but an empty one overwrites it. A null entity yields empty
     * values, and public_is_attentive is never written here.
     */
    private static ContentValues createContentValuesForUpdate(PublicEntity entity)
    {
        ContentValues contentValues = new ContentValues();
        if (entity != null)
        {
            contentValues.put("public_id", entity.getPublicId());
            contentValues.put("public_name", entity.getName());
            contentValues.put("public_portrait_id", entity.getPortraitId());
            contentValues.put("public_description", entity.getDescrpiton());
            // Flags are stored as 1 or 0, matching createPublic, which treats only 1 as true.
            contentValues.put("public_isreveive_message", entity.isReceiveMsg() ? 1 : 0);
            contentValues.put("public_is_official", entity.isOfficial() ? 1 : 0);
            contentValues.put("public_card_version", entity.getCardVersion());
            contentValues.put("public_follow_type", entity.getFollowType());
            // The web URL is skipped when null or empty, while the banner URL below is skipped
            // only when null.
            if (!TextUtils.isEmpty(entity.getWebUrl()))
            {
                contentValues.put("public_web_url", entity.getWebUrl());
            }
            if (entity.getBannerUrl() != null)
            {
                contentValues.put("public_banner_url", entity.getBannerUrl());
            }
            // -1 marks forward-allowed and pin-to-chat as unset; those columns are then left out
            // of the values.
            if (entity.getForwardAllowed() != -1)
            {
                contentValues.put("public_is_forward_allowed", entity.getForwardAllowed());
            }
            if (entity.getPinToChat() != -1)
            {
                contentValues.put("public_pin_to_chat", entity.getPinToChat());
            }
            contentValues.put("public_is_chrometab_support_required", entity.isChromeTabSupportRequired() ? 1 : 0);
            // The menu list is serialized to a byte array only when it has at least one item, so
            // an empty list does not clear a stored menu.
            if (entity.getMenuList() != null && entity.getMenuList().size() > 0)
            {
                contentValues.put("public_menu_content", Ojbect2ByteArray.oject2ByteArray(entity.getMenuList()));
            }
            contentValues.put("public_channel_from_tag", entity.getChannelFromTag());
        }
        return contentValues;
    }

    /**
     * Maps the current cursor row by column position, so it needs all columns in table order: 0
     * id, 1 name, 2 portrait, 3 description, 4 receive flag, 5 attentive, 6 official, 7 menu blob,
     * 8 follow type, 9 card version, 10 forward allowed, 11 web URL, 12 banner URL, 13 chrome-tab
     * flag, 14 pin to chat, 15 channel tag. The caller positions and closes the cursor.
     */
    private static PublicEntity createPublic(Cursor cursor)
    {
        boolean isChromeTabSupportRequiredInDb;
        PublicEntity entity = new PublicEntity();
        entity.setPublicId(cursor.getLong(0));
        entity.setName(cursor.getString(1));
        entity.setPortraitId(cursor.getString(2));
        entity.setDescrpiton(cursor.getString(3));
        // Only a stored 1 gives true; 0, any other number, or a null column read as 0 gives false.
        entity.setReceiveMsg(cursor.getLong(4) == 1);
        entity.setAttentive(cursor.getLong(5) == 1);
        entity.setOfficial(cursor.getInt(6) == 1);
        entity.setCardVersion(cursor.getLong(9));
        entity.setFollowType(cursor.getLong(8));
        entity.setPinToChat(cursor.getLong(14));
        entity.setForwardAllowed(cursor.getLong(10));
        entity.setWebUrl(cursor.getString(11));
        entity.setBannerUrl(cursor.getString(12));
        isChromeTabSupportRequiredInDb = cursor.getInt(13) == 1 ? true : false;
        entity.setChromeTabSupportRequired(isChromeTabSupportRequiredInDb);
        entity.setChannelFromTag(cursor.getString(15));
        // An empty or null blob leaves the entity's menu list as it was. A blob that
        // Ojbect2ByteArray.byteArray2Object turns into null is also skipped rather than stored as null.
        byte[] blob = cursor.getBlob(7);
        if (blob != null && blob.length > 0)
        {
            Object obj = Ojbect2ByteArray.byteArray2Object(blob);
            if (obj != null)
            {
                entity.setMenuList((ArrayList) obj);
            }
        }
        return entity;
    }

    /**
     * Removes the rows whose public_id matches; nothing is reported when none match.
     */
    public static void deleteOne(ContentResolver contentResolver, long publicId)
    {
        String[] selectionArgs =
        { String.valueOf(publicId) };
        String selection = "public_id=?";
        contentResolver.delete(PublicTable.CONTENT_URI, selection, selectionArgs);
    }

    /**
     * Builds a full row for insertOne(entity), including public_id and public_is_attentive. Unlike
     * createContentValuesForUpdate, the flags here go in as Boolean objects rather than 1/0, and
     * the web and banner URLs are written even when null. Assumes entity is not null.
     */
    public static ContentValues getContentValues(PublicEntity entity)
    {
        ContentValues values = new ContentValues();
        values.put("public_id", entity.getPublicId());
        values.put("public_description", entity.getDescrpiton());
        values.put("public_is_attentive", entity.isAttentive());
        values.put("public_is_official", entity.isOfficial());
        values.put("public_isreveive_message", entity.isReceiveMsg());
        values.put("public_name", entity.getName());
        values.put("public_portrait_id", entity.getPortraitId());
        values.put("public_card_version", entity.getCardVersion());
        // The menu list is passed to Ojbect2ByteArray.oject2ByteArray here even when it is null or empty.
        values.put("public_menu_content", Ojbect2ByteArray.oject2ByteArray(entity.getMenuList()));
        values.put("public_follow_type", entity.getFollowType());
        values.put("public_web_url", entity.getWebUrl());
        values.put("public_banner_url", entity.getBannerUrl());
        // Same -1 unset rule as the update path: the column is left out of the inserted row.
        if (entity.getForwardAllowed() != -1)
        {
            values.put("public_is_forward_allowed", entity.getForwardAllowed());
        }
        if (entity.getPinToChat() != -1)
        {
            values.put("public_pin_to_chat", entity.getPinToChat());
        }
        values.put("public_is_chrometab_support_required", entity.isChromeTabSupportRequired() ? 1 : 0);
        values.put("public_channel_from_tag", entity.getChannelFromTag());
        return values;
    }

    /**
     * Returns the public_id of every row in the provider's default order; an exception keeps the
     * ids added so far, possibly none.
     */
    public static List<Long> getFocusPublicIdList(ContentResolver contentResolver)
    {
        ArrayList<Long> attenList = new ArrayList<Long>();
        Cursor cursor = null;
        try
        {
            String[] projection =
            { "public_id" };
            // The projection holds only public_id, so that column is index 0 below.
            cursor = contentResolver.query(PublicTable.CONTENT_URI, projection, null, null, null);
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    attenList.add(cursor.getLong(0));
                }
            }
        }
        catch (Exception e)
        {
            /* ignore */
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return attenList;
    }

    /**
     * Reads every row into an entity; the null projection gives createPublic the full column
     * layout. An exception mid-read keeps the entities already added.
     */
    public static List<PublicEntity> getFocusPublicList(ContentResolver cr)
    {
        List<PublicEntity> publicLst = new ArrayList<PublicEntity>();
        Cursor cursor = null;
        try
        {
            cursor = cr.query(PublicTable.CONTENT_URI, null, null, null, null);
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    publicLst.add(createPublic(cursor));
                }
            }
        }
        catch (Exception e)
        {
            /* ignore */
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return publicLst;
    }

    /**
     * Same read as getFocusPublicList but keyed by public_id; if two rows shared an id, the later
     * row would replace the earlier one in the map.
     */
    public static Map<Long, PublicEntity> getFocusPublicMap(ContentResolver cr)
    {
        HashMap<Long, PublicEntity> publicMap = new HashMap<Long, PublicEntity>();
        Cursor cursor = null;
        try
        {
            cursor = cr.query(PublicTable.CONTENT_URI, null, null, null, null);
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    PublicEntity publicEntity = createPublic(cursor);
                    publicMap.put(publicEntity.getPublicId(), publicEntity);
                }
            }
        }
        catch (Exception e)
        {
            /* ignore */
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return publicMap;
    }

    /**
     * Returns the open cursor positioned on the first matching row, so the caller reads it
     * directly and must close it. When no row matches, the cursor is closed and null returned; an
     * exception also yields null.
     */
    public static Cursor getFollowedChannelDetails(ContentResolver contentResolver, long publicId)
    {
        try
        {
            String[] selectionArgs =
            { String.valueOf(publicId) };
            String selection = "public_id=?";
            Cursor cursor = contentResolver.query(PublicTable.CONTENT_URI, null, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToNext())
            {
                return cursor;
            }
            if (cursor != null)
            {
                cursor.close();
            }
        }
        catch (Exception e)
        {
            /* ignore */
        }
        return null;
    }

    /**
     * Unlike containsOne, query failures propagate to the caller. Returns null when no row
     * matches; a non-null cursor is closed either way.
     */
    public static PublicEntity getOne(ContentResolver contentResolver, long publicId)
    {
        PublicEntity entity = null;
        String[] selectionArgs =
        { String.valueOf(publicId) };
        String selection = "public_id=?";
        Cursor cursor = contentResolver.query(PublicTable.CONTENT_URI, null, selection, selectionArgs, null);
        if (cursor != null)
        {
            if (cursor.moveToNext())
            {
                entity = createPublic(cursor);
            }
            cursor.close();
        }
        return entity;
    }

    /**
     * Same result as containsOne, but exceptions from the query reach the caller instead of
     * becoming false.
     */
    public static boolean getThisPublicEntityExists(ContentResolver contentResolver, long publicId)
    {
        boolean result = false;
        String[] selectionArgs =
        { String.valueOf(publicId) };
        String selection = "public_id=?";
        Cursor cursor = contentResolver.query(PublicTable.CONTENT_URI, null, selection, selectionArgs, null);
        if (cursor != null)
        {
            result = cursor.moveToNext();
            cursor.close();
        }
        return result;
    }

    /**
     * Insert failures, such as a provider error, are swallowed and nothing is returned.
     */
    public static void insertOne(ContentResolver contentResolver, PublicEntity entity)
    {
        try
        {
            contentResolver.insert(PublicTable.CONTENT_URI, getContentValues(entity));
        }
        catch (Exception e)
        {
            /* ignore */
        }
    }

    /**
     * Used by insertOrUpdateOne to insert the caller's values unchanged; failures are swallowed.
     */
    private static void insertOne(ContentResolver contentResolver, ContentValues values)
    {
        try
        {
            contentResolver.insert(PublicTable.CONTENT_URI, values);
        }
        catch (Exception e)
        {
            /* ignore */
        }
    }

    /**
     * Tries the update first and inserts only when the provider reports no row updated for
     * publicId. The values are inserted as given, so the new row's public_id comes only from
     * values, not from the publicId argument.
     */
    public static void insertOrUpdateOne(ContentResolver contentResolver, long publicId, ContentValues values)
    {
        if (!updateOne(contentResolver, publicId, values))
        {
            insertOne(contentResolver, values);
        }
    }

    /**
     * Returns true when the provider reports at least one row changed for publicId; exceptions
     * propagate.
     */
    public static boolean updateOne(ContentResolver contentResolver, long publicId, ContentValues values)
    {
        String[] selectionArgs =
        { String.valueOf(publicId) };
        String selection = "public_id=?";
        if (contentResolver.update(PublicTable.CONTENT_URI, values, selection, selectionArgs) > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Uses createContentValuesForUpdate, so fields the entity leaves unset keep their stored
     * values. Returns false when no row has the entity's id, without inserting.
     */
    public static boolean updateOne(ContentResolver contentResolver, PublicEntity entity)
    {
        String[] selectionArgs =
        { String.valueOf(entity.getPublicId()) };
        String selection = "public_id=?";
        ContentValues contentValues = createContentValuesForUpdate(entity);
        if (contentResolver.update(PublicTable.CONTENT_URI, contentValues, selection, selectionArgs) > 0)
        {
            return true;
        }
        return false;
    }
}
