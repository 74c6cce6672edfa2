package com.normevex.jiochatapp.database.table;

import android.net.Uri;

import com.normevex.jiochatapp.database.provider.ProviderExecSQL;

/**
 * The active_region table of the common database, created by ActiveRegionDAO when first needed.
 * MASTER_CONTENT_URI runs a statement on the common database.
 */
public class ActiveRegionsTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.common/active_region?notify=true");
    public static final Uri MASTER_CONTENT_URI = ProviderExecSQL.COMMON_CONTENT_URI_EXEC;
}
