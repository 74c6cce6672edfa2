package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.normevex.jiochatapp.database.table.StickerRecommendTable;
import com.normevex.jiochatapp.ui.adapters.emoticon.StickerBannerDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the emoticon shop's recommended sticker banners, one row per package id: the
 * banner image's token and size, its order and whether it is shown. The recommend list push
 * replaces all rows (deleteAll, then insertOrUpdateShop per entry).
 */
public class StickerRecommendDao {

    public static void deleteAll(ContentResolver contentResolver) {
        contentResolver.delete(StickerRecommendTable.CONTENT_URI, null, null);
    }

    /**
     * Update first; insert only when no row with this id exists.
     */
    public static void insertOrUpdateShop(ContentResolver contentResolver, ContentValues values) {
        String[] selectionArgs = { String.valueOf(values.getAsLong("id")) };
        if (contentResolver.update(StickerRecommendTable.CONTENT_URI, values, "id=?", selectionArgs) <= 0) {
            contentResolver.insert(StickerRecommendTable.CONTENT_URI, values);
        }
    }

    /**
     * The banners to show, in their recommend order.
     */
    public static List<StickerBannerDetails> getStickerBannerDetails(ContentResolver contentResolver) {
        ArrayList<StickerBannerDetails> banners = new ArrayList<>();
        String[] projection = { "id", "recommendimagetoken", "recommendimagesize" };
        Cursor cursor = contentResolver.query(StickerRecommendTable.CONTENT_URI, projection,
                "recommendimageneedshow=?", new String[] { "1" }, "recommendimageorder ASC");
        if (cursor == null) {
            return banners;
        }
        try {
            while (cursor.moveToNext()) {
                StickerBannerDetails banner = new StickerBannerDetails();
                banner.mKey = cursor.getLong(0);
                banner.mRecommendToken = cursor.getString(1);
                banner.mRecommendSize = cursor.getInt(2);
                banners.add(banner);
            }
        } finally {
            cursor.close();
        }
        return banners;
    }
}
