/*
 * Defines the JioMoneyTransactions table: its name, six TEXT columns tied to a message and a
 * session, its content URI and the statement that creates it. The DAO uses these column names as
 * ContentValues keys.
 */
package com.normevex.jiochatapp.database.table;

import android.net.Uri;

public class JioMoneyTransactionsTable {
	
	public static final String TABLE_NAME = "JioMoneyTransactions";
	public static final String MESSAGE_ID = "msg_id";
	public static final String SESSION_ID = "session_id";
	public static final String JIOMONEY_EXT_TRANSACTION_REF_ID = "jiomoney_ext_transaction_ref_id";
	public static final String JIOMONEY_TRANSACTION_ID = "jiomoney_transaction_id";
	public static final String JIOMONEY_TRANSACTION_ERRORCODE = "jiomoney_transaction_errorcode";
	public static final String JIOMONEY_TRANSACTION_TYPE = "jiomoney_transaction_type";

    public static final Uri CONTENT_URI = Uri
            .parse("content://com.normevex.jiochatapp.user/JioMoneyTransactions?notify=true");	
	
	/**
	 * No column is declared primary key or unique, so several rows may share one msg_id. IF NOT
	 * EXISTS keeps the statement harmless when the table already exists.
	 */
	public static final String TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + JioMoneyTransactionsTable.TABLE_NAME
            + " ("
            + MESSAGE_ID +" TEXT,"
            + SESSION_ID +" TEXT,"
            + JIOMONEY_EXT_TRANSACTION_REF_ID +" TEXT,"
            + JIOMONEY_TRANSACTION_ID +" TEXT,"
            + JIOMONEY_TRANSACTION_ERRORCODE +" TEXT,"
            + JIOMONEY_TRANSACTION_TYPE +" TEXT"            
	        + ");";

}
