/*
 * Stores, updates, deletes and reads GameSession rows through a Room database handed in by the
 * caller. Each of the three write methods wraps one call to a matching statement adapter in a
 * transaction and marks it successful only after the adapter call returns, so an exception rolls
 * the change back. The two read methods run a SELECT and map each column, found by name, to a
 * constructor argument. They close the cursor and release the pooled query in a finally block
 * whether mapping succeeds or fails.
 */
package com.galsavik.jiogamessdk;

import android.database.Cursor;

import util.ImageUtils;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;

public final class GameSessionDaoImpl implements GameSessionDao {
    /**
     * Shared by every method and every adapter here, so all statements run against this one
     * database.
     */
    public final RoomDatabase __db;

    public final GameSessionInsertAdapter __insertionAdapterOfGameSession;

    public final GameSessionDeleteAdapter __deletionAdapterOfGameSession;

    public final GameSessionUpdateAdapter __updateAdapterOfGameSession;

    /**
     * Builds the three adapters once, so each write reuses the same adapter instead of creating a
     * new one per call.
     */
    public GameSessionDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGameSession = new GameSessionInsertAdapter(__db);
        this.__deletionAdapterOfGameSession = new GameSessionDeleteAdapter(__db);
        this.__updateAdapterOfGameSession = new GameSessionUpdateAdapter(__db);
    }

    @Override
    public void delete(final GameSession gameSession) {
        // Room's guard against running this blocking call inside a suspending transaction from a
        // thread that does not own it.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deletes by primary key only; the other fields of gameSession are ignored, and a key
            // with no matching row changes nothing.
            __deletionAdapterOfGameSession.handle(gameSession);
            // Must come before endTransaction. If handle throws, this line is skipped and
            // endTransaction rolls the delete back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the row ID that the insert adapter reports for the new row; the transaction commits
     * only if that call returns normally.
     */
    @Override
    public long insert(final GameSession user) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfGameSession.insertAndReturnId(user);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final GameSession game) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Matches the row by the entity's primary key. The count of changed rows is discarded,
            // so updating a row that does not exist passes silently.
            __updateAdapterOfGameSession.handle(game);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Reads the whole table into a new list in cursor order. An empty table yields an empty list,
     * never null.
     */
    @Override
    public ArrayList<GameSession> getAll() {
        final String _sql = "SELECT * FROM gamesession";
        // acquire takes the number of bind arguments, zero here because the query has no
        // placeholders; the pooled object must be released afterwards.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied before returning, and null means no cancellation
        // signal is attached.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once, before any row is read, and reused for
            // every row in the loop.
            final int _cursorIndexOfId = ImageUtils.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAppSessionId = ImageUtils.getColumnIndexOrThrow(_cursor, "appSessionId");
            final int _cursorIndexOfGameSessionId = ImageUtils.getColumnIndexOrThrow(_cursor, "gameSessionId");
            final int _cursorIndexOfOpentime = ImageUtils.getColumnIndexOrThrow(_cursor, "opentime");
            final int _cursorIndexOfScore = ImageUtils.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfGameId = ImageUtils.getColumnIndexOrThrow(_cursor, "gameId");
            final int _cursorIndexOfDuration = ImageUtils.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfGameName = ImageUtils.getColumnIndexOrThrow(_cursor, "gameName");
            final int _cursorIndexOfGameType = ImageUtils.getColumnIndexOrThrow(_cursor, "gameType");
            final int _cursorIndexOfC1 = ImageUtils.getColumnIndexOrThrow(_cursor, "c1");
            final int _cursorIndexOfCategoryId = ImageUtils.getColumnIndexOrThrow(_cursor, "categoryId");
            // Sized from the row count so the list does not have to grow while rows are added.
            final ArrayList<GameSession> _result = new ArrayList<GameSession>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final GameSession _item;
                final long _tmpId;
                // id is read as a primitive without a null check; every other column keeps SQL
                // NULL as Java null.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpAppSessionId;
                if (_cursor.isNull(_cursorIndexOfAppSessionId)) {
                    _tmpAppSessionId = null;
                } else {
                    _tmpAppSessionId = _cursor.getString(_cursorIndexOfAppSessionId);
                }
                final String _tmpGameSessionId;
                if (_cursor.isNull(_cursorIndexOfGameSessionId)) {
                    _tmpGameSessionId = null;
                } else {
                    _tmpGameSessionId = _cursor.getString(_cursorIndexOfGameSessionId);
                }
                final Long _tmpOpentime;
                if (_cursor.isNull(_cursorIndexOfOpentime)) {
                    _tmpOpentime = null;
                } else {
                    _tmpOpentime = _cursor.getLong(_cursorIndexOfOpentime);
                }
                final Long _tmpScore;
                if (_cursor.isNull(_cursorIndexOfScore)) {
                    _tmpScore = null;
                } else {
                    _tmpScore = _cursor.getLong(_cursorIndexOfScore);
                }
                final String _tmpGameId;
                if (_cursor.isNull(_cursorIndexOfGameId)) {
                    _tmpGameId = null;
                } else {
                    _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
                }
                final Long _tmpDuration;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null;
                } else {
                    _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                }
                final String _tmpGameName;
                if (_cursor.isNull(_cursorIndexOfGameName)) {
                    _tmpGameName = null;
                } else {
                    _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
                }
                final String _tmpGameType;
                if (_cursor.isNull(_cursorIndexOfGameType)) {
                    _tmpGameType = null;
                } else {
                    _tmpGameType = _cursor.getString(_cursorIndexOfGameType);
                }
                final String _tmpC1;
                if (_cursor.isNull(_cursorIndexOfC1)) {
                    _tmpC1 = null;
                } else {
                    _tmpC1 = _cursor.getString(_cursorIndexOfC1);
                }
                final String _tmpCategoryId;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _tmpCategoryId = null;
                } else {
                    _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                }
                // Arguments are passed in column order (id, appSessionId, gameSessionId, opentime,
                // score, gameId, duration, gameName, gameType, c1, categoryId), so reordering them
                // changes which field receives which column.
                _item = new GameSession(_tmpId,_tmpAppSessionId,_tmpGameSessionId,_tmpOpentime,_tmpScore,_tmpGameId,_tmpDuration,_tmpGameName,_tmpGameType,_tmpC1,_tmpCategoryId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on success and on any mapping error: it closes the cursor first and then
            // returns the query object to Room's pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the row whose id equals uid, or null when no such row exists.
     */
    @Override
    public GameSession getById(final long uid) {
        final String _sql = "SELECT * FROM gamesession WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Placeholders are 1-based; index 1 is the single ? in the WHERE clause.
        _statement.bindLong(_argIndex, uid);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = ImageUtils.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAppSessionId = ImageUtils.getColumnIndexOrThrow(_cursor, "appSessionId");
            final int _cursorIndexOfGameSessionId = ImageUtils.getColumnIndexOrThrow(_cursor, "gameSessionId");
            final int _cursorIndexOfOpentime = ImageUtils.getColumnIndexOrThrow(_cursor, "opentime");
            final int _cursorIndexOfScore = ImageUtils.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfGameId = ImageUtils.getColumnIndexOrThrow(_cursor, "gameId");
            final int _cursorIndexOfDuration = ImageUtils.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfGameName = ImageUtils.getColumnIndexOrThrow(_cursor, "gameName");
            final int _cursorIndexOfGameType = ImageUtils.getColumnIndexOrThrow(_cursor, "gameType");
            final int _cursorIndexOfC1 = ImageUtils.getColumnIndexOrThrow(_cursor, "c1");
            final int _cursorIndexOfCategoryId = ImageUtils.getColumnIndexOrThrow(_cursor, "categoryId");
            final GameSession _result;
            // Only the first row is mapped, and any later rows are ignored. An empty result takes
            // the else branch and yields null.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpAppSessionId;
                if (_cursor.isNull(_cursorIndexOfAppSessionId)) {
                    _tmpAppSessionId = null;
                } else {
                    _tmpAppSessionId = _cursor.getString(_cursorIndexOfAppSessionId);
                }
                final String _tmpGameSessionId;
                if (_cursor.isNull(_cursorIndexOfGameSessionId)) {
                    _tmpGameSessionId = null;
                } else {
                    _tmpGameSessionId = _cursor.getString(_cursorIndexOfGameSessionId);
                }
                final Long _tmpOpentime;
                if (_cursor.isNull(_cursorIndexOfOpentime)) {
                    _tmpOpentime = null;
                } else {
                    _tmpOpentime = _cursor.getLong(_cursorIndexOfOpentime);
                }
                final Long _tmpScore;
                if (_cursor.isNull(_cursorIndexOfScore)) {
                    _tmpScore = null;
                } else {
                    _tmpScore = _cursor.getLong(_cursorIndexOfScore);
                }
                final String _tmpGameId;
                if (_cursor.isNull(_cursorIndexOfGameId)) {
                    _tmpGameId = null;
                } else {
                    _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
                }
                final Long _tmpDuration;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null;
                } else {
                    _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                }
                final String _tmpGameName;
                if (_cursor.isNull(_cursorIndexOfGameName)) {
                    _tmpGameName = null;
                } else {
                    _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
                }
                final String _tmpGameType;
                if (_cursor.isNull(_cursorIndexOfGameType)) {
                    _tmpGameType = null;
                } else {
                    _tmpGameType = _cursor.getString(_cursorIndexOfGameType);
                }
                final String _tmpC1;
                if (_cursor.isNull(_cursorIndexOfC1)) {
                    _tmpC1 = null;
                } else {
                    _tmpC1 = _cursor.getString(_cursorIndexOfC1);
                }
                final String _tmpCategoryId;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _tmpCategoryId = null;
                } else {
                    _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                }
                _result = new GameSession(_tmpId,_tmpAppSessionId,_tmpGameSessionId,_tmpOpentime,_tmpScore,_tmpGameId,_tmpDuration,_tmpGameName,_tmpGameType,_tmpC1,_tmpCategoryId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
