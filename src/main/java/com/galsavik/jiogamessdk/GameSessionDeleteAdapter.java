/*
 * Supplies Room with the DELETE statement for a GameSession and binds the entity's primaryKey to
 * its single placeholder, so rows are matched by id alone.
 */
package com.galsavik.jiogamessdk;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class GameSessionDeleteAdapter extends EntityDeletionOrUpdateAdapter<GameSession> {
    public GameSessionDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, GameSession gameSession) {
        statement.bindLong(1, gameSession.primaryKey);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `GameSession` WHERE `id` = ?";
    }
}
