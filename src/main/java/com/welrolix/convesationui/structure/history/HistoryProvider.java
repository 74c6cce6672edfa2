/*
 * Storage contract that HistoryHandler uses to page through, store, remove and update history
 * items, with items addressed by timestamp. Fetched pages come back through a HistoryListener
 * rather than as a return value.
 */
package com.welrolix.convesationui.structure.history;

import java.util.Collections;

public interface HistoryProvider {
    void fetchHistory(int from, boolean loadNewToOld, HistoryListener historyListener);

    void storeToHistory(HistoryItem historyItem);

    void removeFromHistory(long timestamp);

    void updateHistory(long oldTimestamp, long newTimestamp, int status);

    /**
     * Keeps nothing: fetchHistory reports an empty page from 0 to the listener at once, and every
     * write is ignored.
     */
    class DummyHistoryProvider implements HistoryProvider {

        @Override
        public void fetchHistory(int from, boolean loadNewToOld, HistoryListener historyListener) {
            if(historyListener != null) {
                historyListener.onReady(0, true, Collections.emptyList());
            }
        }

        @Override
        public void storeToHistory(HistoryItem historyItem) {}

        @Override
        public void removeFromHistory(long timestamp) {}

        @Override
        public void updateHistory(long oldTimestamp, long newTimestamp, int status) {}
    }
}
