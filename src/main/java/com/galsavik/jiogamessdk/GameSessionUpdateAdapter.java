/*
 * Supplies Room with the UPDATE statement for GameSession and binds an entity to it, rewriting
 * every column of the row whose id equals the entity's primaryKey. Fields map to columns exactly
 * as in the insert adapter; for example, startTime goes to opentime and status to gameId.
 */
package com.galsavik.jiogamessdk;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class GameSessionUpdateAdapter extends EntityDeletionOrUpdateAdapter<GameSession> {
    public GameSessionUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, GameSession gameSession) {
        // primaryKey is bound twice: at index 1 it sets id to its current value, and at index 12
        // it selects the row in the WHERE clause.
        statement.bindLong(1, gameSession.primaryKey);
        String appSessionId = gameSession.sessionName;
        // Null fields are written as SQL NULL, so an entity with a null field clears that column
        // in the stored row.
        if (appSessionId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, appSessionId);
        }
        String gameSessionId = gameSession.sessionSource;
        if (gameSessionId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, gameSessionId);
        }
        Long opentime = gameSession.startTime;
        if (opentime == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, opentime);
        }
        Long score = gameSession.endTime;
        if (score == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, score);
        }
        String gameId = gameSession.status;
        if (gameId == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, gameId);
        }
        Long duration = gameSession.duration;
        if (duration == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, duration);
        }
        String gameName = gameSession.subscriberId;
        if (gameName == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, gameName);
        }
        String gameType = gameSession.storeFront;
        if (gameType == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, gameType);
        }
        String c1 = gameSession.gameType;
        if (c1 == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, c1);
        }
        String categoryId = gameSession.categoryId;
        if (categoryId == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, categoryId);
        }
        // WHERE `id` = ?
        statement.bindLong(12, gameSession.primaryKey);
    }

    @Override
    public final String createQuery() {
        // Twelve placeholders: eleven in SET, in the same order as the insert columns, plus one in
        // WHERE. OR ABORT makes a constraint violation abort and throw; a key that matches no row
        // updates nothing.
        return "UPDATE OR ABORT `GameSession` SET `id` = ?,`appSessionId` = ?,`gameSessionId` = ?,`opentime` = ?,`score` = ?,`gameId` = ?,`duration` = ?,`gameName` = ?,`gameType` = ?,`c1` = ?,`categoryId` = ? WHERE `id` = ?";
    }
}
