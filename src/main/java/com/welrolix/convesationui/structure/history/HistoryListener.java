/*
 * Callback that a HistoryProvider invokes once a fetched page of items is ready.
 */
package com.welrolix.convesationui.structure.history;

import androidx.annotation.NonNull;

import java.util.List;

public interface HistoryListener {
    void onReady(int from, boolean totalCount, @NonNull List<HistoryItem> data);
}
