package com.normevex.jiochatapp.database.table;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.dalnetix.cinclient.entity.MessageBase;

import java.util.List;

/**
 * The full-text index of the messages' text (chat_fts in the user's message database: session_id,
 * msg_id, msg_text), which message search reads. The table is created with the session's message
 * table.
 */
public class MessageFTSVirtualTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.jc_user/chat_fts?notify=true");

    private static ContentValues values(MessageBase message, String sessionId) {
        ContentValues values = new ContentValues();
        values.put("session_id", sessionId);
        values.put("msg_id", message.getMsgId());
        values.put("msg_text", message.getContent());
        return values;
    }

    /** Indexes one message's text; a message without text is not indexed. */
    public static void insert(ContentResolver resolver, MessageBase message, String sessionId) {
        if (message.getContent() != null) {
            resolver.insert(CONTENT_URI, values(message, sessionId));
        }
    }

    /** Indexes the text of each message that has some, in one call. */
    public static void bulkInsert(ContentResolver resolver, String sessionId, List<MessageBase> messages) {
        if (messages == null) {
            return;
        }
        int count = 0;
        for (MessageBase message : messages) {
            if (message.getContent() != null) {
                count++;
            }
        }
        ContentValues[] values = new ContentValues[count];
        int i = 0;
        for (MessageBase message : messages) {
            if (message.getContent() != null) {
                values[i++] = values(message, sessionId);
            }
        }
        if (count > 0) {
            resolver.bulkInsert(CONTENT_URI, values);
        }
    }
}
