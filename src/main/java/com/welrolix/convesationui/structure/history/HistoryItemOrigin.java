/*
 * Tells whether a history item came in to the user or went out.
 */
package com.welrolix.convesationui.structure.history;

public enum HistoryItemOrigin {
    INCOMING,
    OUTGOING
}
