/*
 * Room deletion adapter for GameInfo: createQuery supplies a DELETE on the ClickEvent table keyed
 * by id, and bind fills its single placeholder with the entity's id, ignoring every other field.
 */
package com.galsavik.jiogamessdk;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ClickEventDeleteAdapter extends EntityDeletionOrUpdateAdapter<GameInfo> {

    public ClickEventDeleteAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `ClickEvent` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, GameInfo entity) {
        statement.bindLong(1, entity.id);
    }

}
