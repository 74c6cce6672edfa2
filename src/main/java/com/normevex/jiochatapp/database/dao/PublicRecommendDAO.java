/*
 * Keeps a separate table of recommended public accounts, PublicRecommendTable, keyed by public_id
 * and reached only through static methods over a ContentResolver. Rows hold a subset of
 * PublicEntity fields, with no menu, web or banner URL, or chrome-tab flag, so createPublic reads
 * a shorter column layout than PublicDAO's. insertOrUpdateOne tries updateOne first and inserts
 * only when no row was updated, while updateFocusState changes just the attentive flag of one row.
 */
package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.dalnetix.cinclient.entity.PublicEntity;
import com.normevex.jiochatapp.database.table.PublicRecommendTable;

import java.util.LinkedHashMap;

public class PublicRecommendDAO
{
    public PublicRecommendDAO()
    {
    }

    public static void clearAll(ContentResolver contentResolver)
    {
        contentResolver.delete(PublicRecommendTable.CONTENT_URI, null, null);
    }

    /**
     * Maps the current row by position over the full column set: 0 id, 1 name, 2 portrait, 3
     * description, 4 receive flag, 5 attentive, 6 official, 7 follow type, 8 card version, 9
     * forward allowed, 10 pin to chat, 11 channel tag. Flags are true only when the stored value
     * is 1.
     */
    private static PublicEntity createPublic(Cursor cursor)
    {
        PublicEntity entity = new PublicEntity();
        entity.setPublicId(cursor.getLong(0));
        entity.setName(cursor.getString(1));
        entity.setPortraitId(cursor.getString(2));
        entity.setDescrpiton(cursor.getString(3));
        entity.setReceiveMsg(cursor.getLong(4) == 1);
        entity.setAttentive(cursor.getLong(5) == 1);
        entity.setOfficial(cursor.getInt(6) == 1);
        entity.setCardVersion(cursor.getLong(8));
        entity.setFollowType(cursor.getLong(7));
        entity.setPinToChat(cursor.getLong(10));
        entity.setForwardAllowed(cursor.getLong(9));
        entity.setChannelFromTag(cursor.getString(11));
        return entity;
    }

    /**
     * Builds the full row for both insert and update; -1 in forward-allowed or pin-to-chat leaves
     * that column out, so an update keeps its stored value there. Assumes entity is not null.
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
        values.put("public_follow_type", entity.getFollowType());
        if (entity.getForwardAllowed() != -1)
        {
            values.put("public_is_forward_allowed", entity.getForwardAllowed());
        }
        if (entity.getPinToChat() != -1)
        {
            values.put("public_pin_to_chat", entity.getPinToChat());
        }
        values.put("public_channel_from_tag", entity.getChannelFromTag());
        return values;
    }

    /**
     * Any exception is caught and discarded, leaving null returned, the same as when no row
     * matches; the cursor is still closed.
     */
    public static PublicEntity getOne(ContentResolver contentResolver, long publicId)
    {
        Cursor cursor = null;
        PublicEntity entity = null;
        try
        {
            String[] selectionArgs =
            { String.valueOf(publicId) };
            String selection = "public_id=?";
            cursor = contentResolver.query(PublicRecommendTable.CONTENT_URI, null, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToNext())
            {
                entity = createPublic(cursor);
            }
        }
        catch (Exception e)
        {
            e.toString();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * Sorting by rowid returns rows in insertion order, and the LinkedHashMap keeps that order for
     * callers. A repeated public_id would replace the entity but keep the key's first position.
     */
    public static LinkedHashMap<Long, PublicEntity> getRecommendPublicList(ContentResolver contentResolver)
    {
        LinkedHashMap<Long, PublicEntity> publicList = new LinkedHashMap<Long, PublicEntity>();
        Cursor cursor = null;
        try
        {
            String[] projection = null;
            cursor = contentResolver.query(PublicRecommendTable.CONTENT_URI, projection, null, null, "rowid");
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    PublicEntity publicEntity = createPublic(cursor);
                    publicList.put(publicEntity.getPublicId(), publicEntity);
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
        return publicList;
    }

    public static void insertOne(ContentResolver contentResolver, PublicEntity entity)
    {
        try
        {
            contentResolver.insert(PublicRecommendTable.CONTENT_URI, getContentValues(entity));
        }
        catch (Exception e)
        {
            /* ignore */
        }
    }

    /**
     * Update first; insert only when no row matched the entity's id.
     */
    public static void insertOrUpdateOne(ContentResolver contentResolver, PublicEntity entity)
    {
        if (!updateOne(contentResolver, entity))
        {
            insertOne(contentResolver, entity);
        }
    }

    /**
     * Writes only public_is_attentive, as 1 or 0, leaving other columns as stored; returns false
     * when no row has publicId.
     */
    public static boolean updateFocusState(ContentResolver contentResolver, long publicId, boolean isFocused)
    {
        String[] selectionArg =
        { String.valueOf(publicId) };
        String where = "public_id=? ";
        ContentValues values = new ContentValues();
        values.put("public_is_attentive", isFocused ? 1 : 0);
        if (contentResolver.update(PublicRecommendTable.CONTENT_URI, values, where, selectionArg) > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Rewrites every column from getContentValues, including public_id itself; exceptions
     * propagate.
     */
    public static boolean updateOne(ContentResolver contentResolver, PublicEntity entity)
    {
        String[] selectionArg =
        { String.valueOf(entity.getPublicId()) };
        String where = "public_id=?";
        ContentValues contentValues = getContentValues(entity);
        if (contentResolver.update(PublicRecommendTable.CONTENT_URI, contentValues, where, selectionArg) > 0)
        {
            return true;
        }
        return false;
    }
}
