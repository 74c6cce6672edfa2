/*
 * Shared, reusable Room statement that deletes every ClickEvent row whose pkSessionId equals the
 * value bound to its one placeholder.
 */
package com.galsavik.jiogamessdk;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClickEventDeleteBySessionQuery extends SharedSQLiteStatement {

    public ClickEventDeleteBySessionQuery(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM clickevent WHERE pkSessionId = ?";
    }
}
