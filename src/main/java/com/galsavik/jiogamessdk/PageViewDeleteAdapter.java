/*
 * Room deletion adapter that removes the single PageView row whose id matches the given
 * AnalyticsEvent's id.
 */
package com.galsavik.jiogamessdk;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PageViewDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public PageViewDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object value) {
        // The value must be an AnalyticsEvent; any other object throws ClassCastException.
        stmt.bindLong(1, ((AnalyticsEvent) value).id);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `PageView` WHERE `id` = ?";
    }
}
