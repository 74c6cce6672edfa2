/*
 * Writes and removes rows of the JioMoney transactions table through a ContentResolver. Both
 * insert and delete address the table by a content URI built from its name, so each change goes to
 * the content provider under the com.normevex.jiochatapp.user authority. Insert turns six strings
 * into ContentValues keyed by the table's column names, and delete matches on the message id
 * column.
 */
package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.normevex.jiochatapp.database.table.JioMoneyTransactionsTable;

public class JioMoneyTransactionsDAO {

	private static final String TAG = "JioMoneyTransactionsDAO";
	
	public static Uri getTableUri(String tableName) {
        StringBuffer sb = new StringBuffer("content://");
        sb.append("com.normevex.jiochatapp.user").append('/');
        sb.append(tableName);
        sb.append("?notify=true");
        Uri uri = Uri.parse(sb.toString());
        return  uri;
    }	
	
	public static void insert(ContentResolver cr, String msgId,
			String sessionId, String transactionId, 
			String externalTransactionRefId, String transactionErrorCode,String transactionType) {
		cr.insert(getTableUri(JioMoneyTransactionsTable.TABLE_NAME), 
				createContentValues(msgId,sessionId,transactionId,externalTransactionRefId,transactionErrorCode,transactionType));		
	}

    private static ContentValues createContentValues(String msgId,
                                                     String sessionId, String transactionId,
                                                     String externalTransactionRefId, 
                                                     String transactionErrorCode,
                                                     String transactionType) {
        ContentValues values = new ContentValues();
        values.put(JioMoneyTransactionsTable.MESSAGE_ID, msgId);
        values.put(JioMoneyTransactionsTable.SESSION_ID, sessionId);
        values.put(JioMoneyTransactionsTable.JIOMONEY_TRANSACTION_ID,transactionId);
        values.put(JioMoneyTransactionsTable.JIOMONEY_EXT_TRANSACTION_REF_ID,externalTransactionRefId);
        values.put(JioMoneyTransactionsTable.JIOMONEY_TRANSACTION_ERRORCODE,transactionErrorCode);
        values.put(JioMoneyTransactionsTable.JIOMONEY_TRANSACTION_TYPE,transactionType);
        return values;
    }	
    
    /**
     * The where text names the msg_id column literally and binds the id as an argument. The table
     * declares no key, so every row carrying that id is removed.
     */
    public static void delete(ContentResolver cr, String msgId) {
		String where = "msg_id=?";
		String args[] = { msgId };
		cr.delete(getTableUri(JioMoneyTransactionsTable.TABLE_NAME), where, args);
    }    
}
