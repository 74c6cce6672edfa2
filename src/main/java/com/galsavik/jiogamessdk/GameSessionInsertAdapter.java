/*
 * Supplies Room with the INSERT statement for GameSession and binds an entity's fields to its
 * eleven placeholders in column order. Several entity fields go to columns with other names:
 * sessionName to appSessionId, sessionSource to gameSessionId, startTime to opentime, endTime to
 * score, status to gameId, subscriberId to gameName, storeFront to gameType and gameType to c1.
 */
package com.galsavik.jiogamessdk;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class GameSessionInsertAdapter extends EntityInsertionAdapter<GameSession> {
    public GameSessionInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, GameSession gameSession) {
        // Placeholder 1 feeds nullif(?, 0) in the query, so a primaryKey of 0 is stored as NULL
        // rather than as the literal 0.
        statement.bindLong(1, gameSession.primaryKey);
        String appSessionId = gameSession.sessionName;
        // Each nullable field goes through bindNull when it is null, since bindString and bindLong
        // take no null value.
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
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation, such as a duplicate id, abort this statement and
        // throw.
        return "INSERT OR ABORT INTO `GameSession` (`id`,`appSessionId`,`gameSessionId`,`opentime`,`score`,`gameId`,`duration`,`gameName`,`gameType`,`c1`,`categoryId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
    }
}
