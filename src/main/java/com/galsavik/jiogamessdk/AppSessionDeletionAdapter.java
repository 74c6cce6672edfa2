/*
 * Room statement adapter that deletes one AppSession row by its primaryKey, binding that key as
 * the DELETE's only parameter; all other fields of the entity are ignored.
 */
package com.galsavik.jiogamessdk;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

public final class AppSessionDeletionAdapter extends EntityDeletionOrUpdateAdapter<AppSession> {
    public AppSessionDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, AppSession entity) {
        statement.bindLong(1, entity.primaryKey);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `AppSession` WHERE `id` = ?";
    }
}
