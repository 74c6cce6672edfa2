/*
 * Keeps a provider-backed table of regions (abbreviation, localized and English name, dial prefix,
 * enabled flag) that callers read back as ActiveRegion objects. Writes go through the
 * ContentResolver on ActiveRegionsTable.CONTENT_URI, and the two table-rebuilding updates first
 * create the "active_region" table through the master URI when it is missing. The enable updates
 * by abbreviation instead skip all work when the table does not exist yet. So updateEnabled with a
 * list, or updateNotEnabled, must have run once before the abbreviation-based updates have any
 * effect.
 */
package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.normevex.jiochatapp.database.provider.ProviderExecSQL;
import com.normevex.jiochatapp.database.table.ActiveRegionsTable;
import com.normevex.jiochatapp.model.ActiveRegion;

import java.util.ArrayList;
import java.util.List;

public class ActiveRegionDAO {
    /**
     * Converts every region to a ContentValues row in list order and hands the whole array to the
     * provider in one bulkInsert; an empty list produces an empty array.
     */
    private static void bulkInsert(ContentResolver mResolver, List<ActiveRegion> datas) {
        ContentValues[] values = new ContentValues[datas.size()];
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            values[i] = packageContextValues(datas.get(i));
        }
        mResolver.bulkInsert(getTableUri(), values);
    }

    /**
     * Returns only rows whose region_isenabled is 1; any exception during the query or while
     * reading ends the loop, and the rows read so far are still returned.
     */
    public static ArrayList<ActiveRegion> getActiveRegions(ContentResolver mResolver) {
        ArrayList<ActiveRegion> datas = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = mResolver.query(ActiveRegionsTable.CONTENT_URI, null, "region_isenabled = 1 ", null, null);
            while (cursor.moveToNext()) {
                ActiveRegion region = new ActiveRegion();
                // Reads by position, so this relies on the provider returning columns in the
                // table's declared order: abbr, name, English name, dial prefix, enabled flag.
                region.setAbbr(cursor.getString(0));
                region.setName(cursor.getString(1));
                region.setNameEnglish(cursor.getString(2));
                region.setDialPrefix(cursor.getString(3));
                region.setEnabled(cursor.getInt(4));
                datas.add(region);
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
        return datas;
    }

    private static Uri getTableUri() {
        return ActiveRegionsTable.CONTENT_URI;
    }

    /**
     * Maps one region to the five table columns; the enabled flag is stored as an Integer.
     */
    private static ContentValues packageContextValues(ActiveRegion mData) {
        ContentValues values = new ContentValues();
        values.put("region_abbr", mData.getAbbr());
        values.put("region_name", mData.getName());
        values.put("region_name_english", mData.getNameEnglish());
        values.put("region_dial_prefix", mData.getDialPrefix());
        values.put("region_isenabled", Integer.valueOf(mData.getEnabled()));
        return values;
    }

    /**
     * Replaces the whole table: it deletes every row and then inserts the given regions, so a
     * region left out of the list disappears rather than being marked disabled.
     */
    public static void updateEnabled(ContentResolver mResolver, List<ActiveRegion> datas) {
        if (mResolver != null) {
            if (!ProviderExecSQL.commonTableIsExist(mResolver, "active_region")) {
                ProviderExecSQL.execSQL(mResolver, "CREATE TABLE IF NOT EXISTS active_region (region_abbr TEXT,region_name TEXT ,region_name_english TEXT ,region_dial_prefix TEXT,region_isenabled INTEGER );", null, ActiveRegionsTable.MASTER_CONTENT_URI);
            }
            // The delete runs before the insert so the new list does not pile up on top of earlier
            // rows.
            mResolver.delete(ActiveRegionsTable.CONTENT_URI, null, null);
            bulkInsert(mResolver, datas);
        }
    }

    /**
     * Clears the enabled flag on every row, creating the table first if needed, without removing
     * any region.
     */
    public static void updateNotEnabled(ContentResolver mResolver) {
        if (mResolver != null) {
            if (!ProviderExecSQL.commonTableIsExist(mResolver, "active_region")) {
                ProviderExecSQL.execSQL(mResolver, "CREATE TABLE IF NOT EXISTS active_region (region_abbr TEXT,region_name TEXT ,region_name_english TEXT ,region_dial_prefix TEXT,region_isenabled INTEGER );", null, ActiveRegionsTable.MASTER_CONTENT_URI);
            }
            ContentValues values = new ContentValues();
            values.put("region_isenabled", Integer.valueOf(0));
            mResolver.update(ActiveRegionsTable.CONTENT_URI, values, null, null);
        }
    }

    /**
     * Sets the flag to 1 for the row whose abbreviation matches; an abbreviation with no matching
     * row changes nothing.
     */
    public static void updateEnabled(ContentResolver mResolver, String region_abbr) {
        if (mResolver != null && ProviderExecSQL.commonTableIsExist(mResolver, "active_region")) {
            ContentValues values = new ContentValues();
            values.put("region_isenabled", Integer.valueOf(1));
            mResolver.update(getTableUri(), values, "region_abbr=?", new String[]{region_abbr});
        }
    }

    /**
     * Builds the selection by joining the abbreviations with commas, e.g. ["IN", "US"] becomes
     * "region_abbr in  (IN,US) ".
     */
    public static void updateEnabled(ContentResolver mResolver, ArrayList<String> abbrs) {
        if (mResolver != null && ProviderExecSQL.commonTableIsExist(mResolver, "active_region")) {
            ContentValues values = new ContentValues();
            values.put("region_isenabled", Integer.valueOf(1));
            StringBuilder sb = new StringBuilder();
            StringBuilder tempSb = new StringBuilder();
            for (String abbr : abbrs) {
                tempSb.append(abbr).append(",");
            }
            // With an empty list the trailing comma trim is skipped and the selection passed to
            // update stays an empty string.
            if (abbrs.size() > 0) {
                tempSb.delete(tempSb.length() - 1, tempSb.length());
                sb.append("region_abbr in  (").append(tempSb.toString()).append(") ");
            }
            mResolver.update(getTableUri(), values, sb.toString(), null);
        }
    }
}
