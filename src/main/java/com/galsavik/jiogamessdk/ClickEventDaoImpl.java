package com.galsavik.jiogamessdk;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.DBUtil;

import java.util.ArrayList;

import util.ImageUtils;

/**
 * Room DAO for the ClickEvent table, storing GameInfo rows keyed by session in the pkSessionId
 * column.
 */
public final class ClickEventDaoImpl implements ClickEventDao {
    public final RoomDatabase __db;
    public final ClickEventInsertAdapter __insertionAdapterOfClickEvent;
    public final ClickEventDeleteBySessionQuery __preparedStmtOfDeleteBySession;

    /**
     * Only the insert adapter and the delete-by-session statement are kept; every call uses the
     * one database passed in here.
     */
    public ClickEventDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfClickEvent = new ClickEventInsertAdapter(__db);
        // The delete and update adapters are built but never kept
        new ClickEventDeleteAdapter(__db);
        new ClickEventUpdateAdapter(__db);
        this.__preparedStmtOfDeleteBySession = new ClickEventDeleteBySessionQuery(__db);
    }

    @Override
    public long insert(final GameInfo event) {
        // Room rejects blocking calls while a suspending transaction holds the connection, so this
        // check must come before beginTransaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            long _result = this.__insertionAdapterOfClickEvent.insertAndReturnId(event);
            // Without this mark, endTransaction rolls the insert back, so any exception thrown
            // above leaves the table unchanged.
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final long sessionId) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is borrowed here and must be returned in the finally block, or
        // later calls will build new statements.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteBySession.acquire();
        _stmt.bindLong(1, sessionId);
        this.__db.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Release comes after endTransaction, so the statement is handed back only after it
            // can no longer take part in the transaction.
            this.__preparedStmtOfDeleteBySession.release(_stmt);
        }
    }

    @Override
    public ArrayList<GameInfo> fetch(final long sessionId) {
        final String _sql = "SELECT * FROM clickevent WHERE pkSessionId=?";
        // Index 1 below matches the single ? placeholder in the SQL text.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sessionId);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, so the loop does not depend on the
            // order that SELECT * returns.
            final int _cursorIndexOfId = ImageUtils.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfPkSessionId = ImageUtils.getColumnIndex(_cursor, "pkSessionId");
            final int _cursorIndexOfEct = ImageUtils.getColumnIndex(_cursor, "ect");
            final int _cursorIndexOfBid = ImageUtils.getColumnIndex(_cursor, "bid");
            final int _cursorIndexOfSlid = ImageUtils.getColumnIndex(_cursor, "slid");
            final int _cursorIndexOfCid = ImageUtils.getColumnIndex(_cursor, "cid");
            final int _cursorIndexOfGid = ImageUtils.getColumnIndex(_cursor, "gid");
            final int _cursorIndexOfGn = ImageUtils.getColumnIndex(_cursor, "gn");
            final int _cursorIndexOfC1 = ImageUtils.getColumnIndex(_cursor, "c1");
            final int _cursorIndexOfTs = ImageUtils.getColumnIndex(_cursor, "ts");
            // Sized from the cursor count, so the list needs no regrowth while rows are added.
            final ArrayList<GameInfo> _result = new ArrayList<GameInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Long _tmpPkSessionId;
                if (_cursor.isNull(_cursorIndexOfPkSessionId)) {
                    _tmpPkSessionId = null;
                } else {
                    _tmpPkSessionId = _cursor.getLong(_cursorIndexOfPkSessionId);
                }
                final String _tmpEct;
                if (_cursor.isNull(_cursorIndexOfEct)) {
                    _tmpEct = null;
                } else {
                    _tmpEct = _cursor.getString(_cursorIndexOfEct);
                }
                final String _tmpBid;
                if (_cursor.isNull(_cursorIndexOfBid)) {
                    _tmpBid = null;
                } else {
                    _tmpBid = _cursor.getString(_cursorIndexOfBid);
                }
                final String _tmpSlid;
                if (_cursor.isNull(_cursorIndexOfSlid)) {
                    _tmpSlid = null;
                } else {
                    _tmpSlid = _cursor.getString(_cursorIndexOfSlid);
                }
                final String _tmpCid;
                if (_cursor.isNull(_cursorIndexOfCid)) {
                    _tmpCid = null;
                } else {
                    _tmpCid = _cursor.getString(_cursorIndexOfCid);
                }
                final String _tmpGid;
                if (_cursor.isNull(_cursorIndexOfGid)) {
                    _tmpGid = null;
                } else {
                    _tmpGid = _cursor.getString(_cursorIndexOfGid);
                }
                final String _tmpGn;
                if (_cursor.isNull(_cursorIndexOfGn)) {
                    _tmpGn = null;
                } else {
                    _tmpGn = _cursor.getString(_cursorIndexOfGn);
                }
                final String _tmpC1;
                if (_cursor.isNull(_cursorIndexOfC1)) {
                    _tmpC1 = null;
                } else {
                    _tmpC1 = _cursor.getString(_cursorIndexOfC1);
                }
                final Long _tmpTs;
                if (_cursor.isNull(_cursorIndexOfTs)) {
                    _tmpTs = null;
                } else {
                    _tmpTs = _cursor.getLong(_cursorIndexOfTs);
                }
                // Constructor argument order must follow the column order id, pkSessionId, ect,
                // bid, slid, cid, gid, gn, c1, ts.
                _result.add(new GameInfo(_tmpId, _tmpPkSessionId, _tmpEct, _tmpBid, _tmpSlid, _tmpCid, _tmpGid, _tmpGn, _tmpC1, _tmpTs));
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even when reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
