/*
 * Room insertion adapter for AppSession: createQuery supplies the INSERT, and bind fills its seven
 * positional placeholders from one entity before the base class runs it.
 */
package com.galsavik.jiogamessdk;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class AppSessionInsertionAdapter extends EntityInsertionAdapter<AppSession> {
    public AppSessionInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, AppSession entity) {
        // Through nullif(?, 0), a key of 0 is stored as NULL, which lets SQLite assign a fresh
        // rowid when id is an integer primary key.
        statement.bindLong(1, entity.primaryKey);
        // Null fields are bound as SQL NULL, because binding a null String or unboxing a null Long
        // would throw.
        if (entity.sessionId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.sessionId);
        }
        if (entity.openTime == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, entity.openTime.longValue());
        }
        if (entity.duration == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, entity.duration.longValue());
        }
        if (entity.trackedTime == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, entity.trackedTime.longValue());
        }
        if (entity.subscriberId == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.subscriberId);
        }
        if (entity.source == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.source);
        }
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and throw.
        return "INSERT OR ABORT INTO `AppSession` (`id`,`sessionId`,`opentime`,`closetime`,`duration`,`c1`,`ac`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }
}
