/*
 * Pairs a conversation history item with a message id; both start null and are stored as given,
 * with no checks.
 */
package com.normevex.jiochatapp.model.welrolix;

import com.welrolix.convesationui.structure.history.HistoryItem;

public class NRFailedMessageModel {
    private HistoryItem historyItem;
    private String messageId;

    public HistoryItem getHistoryItem() {
        return historyItem;
    }

    public void setHistoryItem(HistoryItem historyItem) {
        this.historyItem = historyItem;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
