package com.normevex.jiochatapp.database.table.rmc;

import android.net.Uri;

/**
 * The rmc_content_page_info table of the user's database; UserHelper creates it.
 */
public class PageInfoTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/rmc_content_page_info?notify=true");
}
