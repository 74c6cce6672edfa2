package com.normevex.jiochatapp.database.table;

import android.net.Uri;

/**
 * The StickerRecommendTable table of the user's database (the emoticon shop's recommended sticker
 * banners); UserHelper creates it.
 */
public class StickerRecommendTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/StickerRecommendTable?notify=true");
}
