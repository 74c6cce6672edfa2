/*
 * Stores and reads conversation records through a ContentResolver on the table's content URI,
 * keeping the agent type as an integer column. Writes turn the enum into a code: Bot is 0, Live is
 * 1, and any other value, null included, is 2. Reads turn the code back: 0 is Bot, 1 is Live, and
 * any other code is None. So a record stored with a third type comes back as None. Both read
 * methods run an unfiltered query and build each row with createJioCareConversationData; insertOne
 * logs and drops failures, while updateOne lets provider exceptions reach its caller.
 */
package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.database.table.JioCareConversationTable;
import com.normevex.jiochatapp.model.JioCareConversation;
import com.welrolix.nanoengine.model.AgentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JioCareConversationDAO {
    /**
     * Any exception from the provider is logged and swallowed, so the caller gets no sign that the
     * insert failed.
     */
    public static void insertOne(final ContentResolver cr, final JioCareConversation jioCareConversation) {
        try {
            cr.insert(JioCareConversationTable.CONTENT_URI, getContentValues(jioCareConversation));
        } catch (Exception e) {
            FinLog.logException(e);
        }
    }

    /**
     * Fills all three columns for an insert; for example, a Live conversation yields agent type
     * code 1 beside its account and conversation ids.
     */
    public static ContentValues getContentValues(final JioCareConversation jioCareConversation) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("welrolix_account_id", jioCareConversation.getAccountId());
        contentValues.put("welrolix_conversation_id", jioCareConversation.getConversationId());
        if (jioCareConversation.getAgentType() == AgentType.Bot) {
            contentValues.put("welrolix_conversation_agent_type", 0);
        } else if (jioCareConversation.getAgentType() == AgentType.Live) {
            contentValues.put("welrolix_conversation_agent_type", 1);
        } else {
            contentValues.put("welrolix_conversation_agent_type", 2);
        }
        return contentValues;
    }

    /**
     * Queries every row with no selection or sort order and closes the cursor on every path. The
     * list is empty when the cursor is null or the query throws; rows read before a mid-loop
     * failure stay in the list.
     */
    public static List<JioCareConversation> getJioCareConversationList(final ContentResolver cr) {
        Cursor cursor = null;
        List<JioCareConversation> jioCareConversations = new ArrayList<>();
        JioCareConversation jioCareConversation;
        try {
            cursor = cr.query(JioCareConversationTable.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    jioCareConversation = createJioCareConversationData(cursor);
                    jioCareConversations.add(jioCareConversation);
                }
            }
        } catch (Exception e) {
            FinLog.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return jioCareConversations;
    }

    /**
     * Reads every row as getJioCareConversationList does, but puts each one under the same
     * commonChatId key, so the map holds at most one entry: with three rows, the third replaces
     * the first two. An empty table or a failed query gives an empty map.
     */
    public static Map<String, JioCareConversation> getJioCareConversationLists(final ContentResolver cr, String commonChatId) {
        Cursor cursor = null;
        Map<String, JioCareConversation> jioCareConversations = new HashMap<>();
        JioCareConversation jioCareConversation;
        try {
            cursor = cr.query(JioCareConversationTable.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    jioCareConversation = createJioCareConversationData(cursor);
                    jioCareConversations.put(commonChatId, jioCareConversation);
                }
            }
        } catch (Exception e) {
            FinLog.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return jioCareConversations;
    }


    /**
     * Looks each column up by name on every row; the cursor must already sit on a row, as the
     * callers' moveToNext loops ensure.
     */
    private static JioCareConversation createJioCareConversationData(Cursor cursor) {
        JioCareConversation jioCareConversation = new JioCareConversation();
        jioCareConversation.setAccountId(cursor.getString(cursor.getColumnIndex("welrolix_account_id")));
        jioCareConversation.setConversationId(cursor.getString(cursor.getColumnIndex("welrolix_conversation_id")));
        int agenttype =  cursor.getInt(cursor.getColumnIndex("welrolix_conversation_agent_type"));
        if (agenttype == 0) {
            jioCareConversation.setAgentType(AgentType.Bot);
        } else if (agenttype == 1) {
            jioCareConversation.setAgentType(AgentType.Live);
        } else {
            jioCareConversation.setAgentType(AgentType.None);
        }
        FinLog.d("onversation createJioCareConversationData ");
        FinLog.d("onversation AccountId " + jioCareConversation.getAccountId());
        FinLog.d("onversation ConversationId " + jioCareConversation.getConversationId());
        FinLog.d("onversation Agenttype " + jioCareConversation.getAgentType());
        return jioCareConversation;
    }

    public static boolean updateOne(final ContentResolver cr, JioCareConversation jioCareConversation) {
        // Matches rows by conversation id alone, so every row sharing that id gets the new agent
        // type.
        String where = "welrolix_conversation_id=?";
        String[] values = new String[]{String.valueOf(jioCareConversation.getConversationId())};
        int updateRow = cr.update(JioCareConversationTable.CONTENT_URI, createContentValuesForUpdate(jioCareConversation), where, values);
        // True when one or more rows changed; an id with no stored row gives false, and no row is
        // inserted.
        return updateRow > 0;
    }
    /**
     * Writes only the agent type column, using the same codes as getContentValues; a null
     * conversation gives empty values.
     */
    private static ContentValues createContentValuesForUpdate(final JioCareConversation jioCareConversation) {
        ContentValues contentValues = new ContentValues();
        if (jioCareConversation != null) {
            if (jioCareConversation.getAgentType() == AgentType.Live) {
                contentValues.put("welrolix_conversation_agent_type", 1);
            } else if (jioCareConversation.getAgentType() == AgentType.Bot) {
                contentValues.put("welrolix_conversation_agent_type", 0);
            } else {
                contentValues.put("welrolix_conversation_agent_type", 2);
            }

        }
        return contentValues;
    }
}
