package com.normevex.jiochatapp.database.table.contact;

import android.net.Uri;

/**
 * The tcontact table of the user's database; UserHelper creates it.
 */
public class TContactDataTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/tcontact?notify=true");
}
