/*
 * Connects the chat UI to a pluggable HistoryProvider. It turns bubble elements and statement
 * responses into HistoryItems for storage, and forwards removals and status updates to the
 * provider by timestamp. loadChatHistory hands the provider a HandlerHistoryListener. When the
 * provider calls onReady, incoming items are rebuilt from their stored JSON, outgoing items are
 * rebuilt from their text, timestamp and status, and the resulting list goes to the caller's
 * completion. A missing provider is replaced by a dummy, so every call works without null checks.
 */
package com.welrolix.convesationui.structure.history;

import androidx.annotation.NonNull;
import android.util.Log;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.welrolix.nanoengine.NRConversationEngine;
import com.welrolix.nanoengine.chatelement.BubbleChatElement;
import com.welrolix.nanoengine.chatelement.ChatElement;
import com.welrolix.nanoengine.model.AgentType;
import com.welrolix.nanoengine.model.conversation.statement.StatementResponse;
import com.welrolix.sdkcore.utils.Completion;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public class HistoryHandler {

    private HistoryProvider historyProvider;
    private boolean loadNewToOld;

    public HistoryHandler(HistoryProvider provider, boolean loadNewToOld){
        // A null provider becomes the dummy, which returns an empty page and ignores writes.
        this.historyProvider = provider != null ? provider : new HistoryProvider.DummyHistoryProvider();
        this.loadNewToOld = loadNewToOld;
    }

    public void loadChatHistory(String id, int from, final HistoryCompletion completion){

        // The request id joins the id, the offset and the current time in milliseconds, so id
        // "abc" with from 20 gives "abc:20:" followed by the millis; the listener keeps it and
        // exposes it through getId.
        final String requestId = getFetchId(id, from);

        historyProvider.fetchHistory(from, loadNewToOld, new HandlerHistoryListener(requestId, completion));
    }

    @NonNull
    private String getFetchId(String id, int from) {
        return id + ":" + from + ":" + System.currentTimeMillis();
    }

    public HistoryItem toHistoryItem(BubbleChatElement bubbleChatElement){

        // Element type 0 is the only one treated as outgoing; every other type is stored as
        // incoming.
        return new HistoryItem(bubbleChatElement.getText(), bubbleChatElement.getTimestamp(),
                bubbleChatElement.getType() == 0 ? HistoryItemOrigin.OUTGOING : HistoryItemOrigin.INCOMING,
                bubbleChatElement.getStatus(), bubbleChatElement.getArticleId());
    }

    /**
     * Stores the whole response as JSON text with status fixed at 1; HandlerHistoryListener parses
     * this JSON back into a StatementResponse when history is loaded.
     */
    public HistoryItem toHistoryItem(final StatementResponse statementResponse, AgentType agentType){
        // quick options are not stored with the serialized response
        final Gson gson = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getName().equalsIgnoreCase("quickOptions");
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();

        return new HistoryItem(gson.toJson(statementResponse), statementResponse.getTimestamp(), HistoryItemOrigin.INCOMING, 1, statementResponse.getArticleId(), agentType);
    }


    public void addToHistory(HistoryItem historyItem) {
        // Logs at most the first 40 characters; Math.min keeps substring in range for shorter
        // texts.
        Log.v("History", "adding " + historyItem.getText().substring(0, Math.min(40, historyItem.getText().length() )) + " [" + historyItem.getTimestamp() + "] to history");
        historyProvider.storeToHistory(historyItem);
    }

    public void removeFromHistory(long timestamp) {
        Log.v("HistoryHandler", "removing [" + timestamp + "] from history");
        historyProvider.removeFromHistory(timestamp);
    }

    public void updateHistory(long oldTimestamp, long newTimestamp, int status) {
        historyProvider.updateHistory(oldTimestamp, newTimestamp, status);
    }

    public interface HistoryCompletion extends Completion<List<ChatElement>> {

    }

    /**
     * Receives one fetched page from the provider and converts it into chat elements for a single
     * loadChatHistory call; the raw Completion parameter lets a HistoryCompletion be stored here.
     */
    class HandlerHistoryListener implements HistoryListener {

        private Completion<List<BubbleChatElement>> completion;
        private String id;

        public String getId() {
            return id;
        }

        public HandlerHistoryListener(String id, Completion completion) {
            this.id = id;
            this.completion = completion;
        }

        @Override
        public void onReady(int from, boolean hasMore, @NonNull List<HistoryItem> data) {
            Log.d("History", "on history read, from = " + from + ", size = " + data.size());
            List<BubbleChatElement> elements = new ArrayList<>();

            try {
                for (HistoryItem item : data) {
                    if (item.getOrigin() == HistoryItemOrigin.INCOMING) {

                        try {
                            // The item's own timestamp overrides whatever was serialized, so
                            // rebuilt elements keep the timestamp under which they were stored.
                            final StatementResponse statementResponse = new Gson().fromJson(item.getText(), StatementResponse.class);
                            statementResponse.setTimestamp(item.getTimestamp());

                            elements.add(NRConversationEngine.createIncomingChatElement(statementResponse, item.getAgent()));

                        } catch (JsonSyntaxException e) {
                            // items that can't be parsed are skipped
                        }

                    } else {
                        elements.add(NRConversationEngine.createOutgoingChatElement(item.getText(), item.getTimestamp(), item.getStatus()));
                    }
                }


            }catch (ConcurrentModificationException e){
                // Elements built before the exception are kept and still handed to the completion.
                e.printStackTrace();
            }
            // With a null completion the converted page is dropped.
            if(completion != null) {
                completion.onComplete(elements);
            }
        }
    }
}
