package com.normevex.jiochatapp.database.table;

import android.net.Uri;

/**
 * The emoticon packages: the user's own (emoticon_my, created by UserHelper) and the shop's
 * (emoticon_shop in the common database, created by EmoticonPackageDAO when first needed).
 */
public class EmoticonPackageTable {
    public static final Uri CONTENT_URI_MY = Uri.parse("content://com.normevex.jiochatapp.user/emoticon_my?notify=true");
    public static final Uri CONTENT_URI_SHOP = Uri.parse("content://com.normevex.jiochatapp.common/emoticon_shop?notify=true");
}
