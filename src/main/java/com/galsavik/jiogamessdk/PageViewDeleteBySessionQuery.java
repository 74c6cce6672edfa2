/*
 * Shared, reusable delete statement that removes every pageview row of one session. Callers bind
 * the session id at position 1, then release the statement.
 */
package com.galsavik.jiogamessdk;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PageViewDeleteBySessionQuery extends SharedSQLiteStatement {
    public PageViewDeleteBySessionQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM pageview WHERE pkSessionId = ?";
    }
}
