/*
 * Holds the name, column names, content URI and create statement of a table that ties an account
 * id to a conversation id and an agent type stored as an integer.
 */
package com.normevex.jiochatapp.database.table;

import android.net.Uri;

public class JioCareConversationTable {
    public static final String TABLE_NAME = "JioCareConversationTable";
    public static final String WELROLIX_ACCOUNT_ID = "welrolix_account_id";
    public static final String WELROLIX_CONVERSATION_ID = "welrolix_conversation_id";
    public static final String WELROLIX_CONVERSATION_AGENT_TYPE = "welrolix_conversation_agent_type";

    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/JioCareConversationTable?notify=true");

    /**
     * IF NOT EXISTS lets this statement run on every database open without failing when the table
     * is already there.
     */
    public static final String TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + JioCareConversationTable.TABLE_NAME
            + " (" +
            JioCareConversationTable.WELROLIX_ACCOUNT_ID + "  TEXT,"
            + JioCareConversationTable.WELROLIX_CONVERSATION_ID + " TEXT,"
            + JioCareConversationTable.WELROLIX_CONVERSATION_AGENT_TYPE + "  INTEGER"
            + ");";
}
