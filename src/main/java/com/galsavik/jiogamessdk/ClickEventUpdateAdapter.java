/*
 * Room update adapter that rewrites every column of an existing ClickEvent row from a GameInfo
 * entity. bind fills the ten SET placeholders in the same positional order the insert adapter
 * uses, binding NULL for null fields, then binds the WHERE key.
 */
package com.galsavik.jiogamessdk;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ClickEventUpdateAdapter extends EntityDeletionOrUpdateAdapter<GameInfo> {

    public ClickEventUpdateAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint conflict fail the update with an error; if no row has a
        // matching id, nothing is changed and zero rows are affected.
        return "UPDATE OR ABORT `ClickEvent` SET `id` = ?,`pkSessionId` = ?,`ect` = ?,`bid` = ?,`slid` = ?,`cid` = ?,`gid` = ?,`gn` = ?,`c1` = ?,`ts` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, GameInfo entity) {
        statement.bindLong(1, entity.id);
        if (entity.startTime != null) {
            statement.bindLong(2, entity.startTime);
        } else {
            statement.bindNull(2);
        }
        if (entity.title == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.title);
        }
        if (entity.name == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.name);
        }
        if (entity.type == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.type);
        }
        if (entity.description == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.description);
        }
        if (entity.imageUrl == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.imageUrl);
        }
        if (entity.iconUrl == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.iconUrl);
        }
        if (entity.subtitle == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.subtitle);
        }
        if (entity.endTime == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, entity.endTime);
        }
        // The eleventh placeholder is the WHERE key; binding the same id as placeholder 1 means
        // the matched row keeps its id, e.g. an entity with id 7 updates row 7 and sets id back to
        // 7.
        statement.bindLong(11, entity.id);
    }
}
