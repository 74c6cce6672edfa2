/*
 * Room update adapter that rewrites every column of one AppSession row, found by primaryKey. bind
 * fills placeholders 1 to 7 for the SET list and placeholder 8 for the WHERE clause.
 */
package com.galsavik.jiogamessdk;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

public final class AppSessionUpdateAdapter extends EntityDeletionOrUpdateAdapter<AppSession> {
    public AppSessionUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, AppSession entity) {
        // Position 1 sets id to the same primaryKey that position 8 matches on, so the row keeps
        // its key.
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
        // The WHERE key; if no row has it, the UPDATE changes nothing and raises no error.
        statement.bindLong(8, entity.primaryKey);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation abort the statement and throw.
        return "UPDATE OR ABORT `AppSession` SET `id` = ?,`sessionId` = ?,`opentime` = ?,`closetime` = ?,`duration` = ?,`c1` = ?,`ac` = ? WHERE `id` = ?";
    }
}
