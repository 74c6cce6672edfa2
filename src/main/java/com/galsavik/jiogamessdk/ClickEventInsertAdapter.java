/*
 * Room insertion adapter that writes a GameInfo entity as one row of the ClickEvent table.
 * createQuery supplies a ten-placeholder INSERT, and bind fills the placeholders in column order
 * from the entity's fields. Any null String or boxed Long is bound as SQL NULL, so no field is
 * dereferenced when absent.
 */
package com.galsavik.jiogamessdk;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ClickEventInsertAdapter extends EntityInsertionAdapter<GameInfo> {

    public ClickEventInsertAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores NULL in id when the entity's id is 0, and any other id is inserted
        // as given; OR ABORT makes a constraint conflict fail the statement with an error.
        return "INSERT OR ABORT INTO `ClickEvent` (`id`,`pkSessionId`,`ect`,`bid`,`slid`,`cid`,`gid`,`gn`,`c1`,`ts`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, GameInfo entity) {
        // Placeholders are bound strictly by position: index n here fills the nth column in the
        // INSERT list, so reordering either side changes which column each field lands in.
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
    }
}
