/*
 * Implements the analytics database on Room at schema version 5, with four tables: app sessions,
 * game sessions, click events and page views. Room calls createOpenHelper to get the SQLite
 * helper. That helper's delegate creates the tables, validates the stored columns against the
 * expected shapes, and on open stores the database and starts invalidation tracking before user
 * callbacks run. clearAllTables empties every table in one transaction. The four DAO getters each
 * create their DAO lazily once and then share it, locking on this database instance.
 */
package com.galsavik.jiogamessdk.analytics.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galsavik.jiogamessdk.AppSessionDao;
import com.galsavik.jiogamessdk.AppSessionDaoImpl;
import com.galsavik.jiogamessdk.ClickEventDao;
import com.galsavik.jiogamessdk.ClickEventDaoImpl;
import com.galsavik.jiogamessdk.GameSessionDao;
import com.galsavik.jiogamessdk.GameSessionDaoImpl;
import com.galsavik.jiogamessdk.PageViewDao;
import com.galsavik.jiogamessdk.PageViewDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field starts null and is set at most once by its getter. volatile lets a getter's
     * unlocked first read see an instance that another thread published under the lock.
     */
    public volatile AppSessionDaoImpl _appSessionDao;
    public volatile ClickEventDaoImpl _clickEventDao;
    public volatile GameSessionDaoImpl _gameSessionDao;
    public volatile PageViewDaoImpl _pageViewDao;

    @Override
    public final void clearAllTables() {
        // Room rejects this call on the main thread because the deletes, the checkpoint and the
        // VACUUM below block.
        assertNotMainThread();
        final SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            // All four deletes share one transaction, so either every table is emptied or, if any
            // statement throws, none is.
            beginTransaction();
            writableDatabase.execSQL("DELETE FROM `AppSession`");
            writableDatabase.execSQL("DELETE FROM `GameSession`");
            writableDatabase.execSQL("DELETE FROM `ClickEvent`");
            writableDatabase.execSQL("DELETE FROM `PageView`");
            setTransactionSuccessful();
        } finally {
            // Runs even after a failed delete, so the transaction is ended (and rolled back)
            // before the cleanup steps below.
            endTransaction();
            // Copies the write-ahead log back into the main database file. The returned cursor is
            // closed at once because only the side effect is wanted.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer
            // transaction is still open around this call.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped. The four names are the tables whose writes
        // invalidate Room observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "AppSession", "GameSession", "ClickEvent", "PageView");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 5 is the schema version. A database stored at a lower version goes through Room's
        // migration path, where dropAllTables and the pre- and post-migrate hooks below apply.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // Entity tables get an auto-increment integer id that is never null. Every other
                // column allows null, matching the notNull=false columns expected in
                // onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AppSession` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` TEXT, `opentime` INTEGER, `closetime` INTEGER, `duration` INTEGER, `c1` TEXT, `ac` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `GameSession` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appSessionId` TEXT, `gameSessionId` TEXT, `opentime` INTEGER, `score` INTEGER, `gameId` TEXT, `duration` INTEGER, `gameName` TEXT, `gameType` TEXT, `c1` TEXT, `categoryId` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ClickEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pkSessionId` INTEGER, `ect` TEXT, `bid` TEXT, `slid` TEXT, `cid` TEXT, `gid` TEXT, `gn` TEXT, `c1` TEXT, `ts` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `PageView` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pkSessionId` INTEGER, `ect` TEXT, `pid` TEXT, `cid` TEXT, `cn` TEXT, `rca` TEXT, `ts` INTEGER, `dms` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here must equal the first hash string passed to RoomOpenHelper
                // below. The second string there is the legacy hash. Room compares the stored row
                // against these on open to detect a schema change made without a version bump, so
                // editing the CREATE statements means updating both.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '942ded5020ea869cfc2b357ed0204cff')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the four entity tables. room_master_table stays, and createAllTables
                // replaces its row with INSERT OR REPLACE.
                db.execSQL("DROP TABLE IF EXISTS `AppSession`");
                db.execSQL("DROP TABLE IF EXISTS `GameSession`");
                db.execSQL("DROP TABLE IF EXISTS `ClickEvent`");
                db.execSQL("DROP TABLE IF EXISTS `PageView`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        // registered callbacks only get a null check here
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).getClass();
                        Intrinsics.checkNotNullParameter(db, "db");
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // Stores the opened database and attaches the invalidation tracker first, so both
                // are in place before any registered callback's onOpen receives the database.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Clears any full-text-search sync triggers before a migration changes tables;
                // onPostMigrate has nothing to do afterwards.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected AppSession shape: seven columns (matching the map capacity). id is NOT
                // NULL at primary key position 1; the other columns are nullable and outside the
                // key. The two empty sets mean no foreign keys and no indices.
                HashMap hashMap = new HashMap(7);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, 1));
                hashMap.put("opentime", new TableInfo.Column("opentime", "INTEGER", false, 0, null, 1));
                hashMap.put("closetime", new TableInfo.Column("closetime", "INTEGER", false, 0, null, 1));
                hashMap.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
                hashMap.put("c1", new TableInfo.Column("c1", "TEXT", false, 0, null, 1));
                hashMap.put("ac", new TableInfo.Column("ac", "TEXT", false, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo appSessionInfo = new TableInfo("AppSession", hashMap, hashSet, hashSet2);
                // Reads the live table's columns, foreign keys and indices from the database for
                // comparison.
                TableInfo appSessionExisting = TableInfo.read(db, "AppSession");
                // Any difference in column names, types, nullability or key position fails the
                // check. For example, an AppSession table lacking `ac` has six columns against
                // seven, and the message prints both shapes. Tables are checked in order, and only
                // the first mismatch is reported.
                if (!appSessionInfo.equals(appSessionExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "AppSession(com.galsavik.jiogamessdk.analytics.database.entity.AppSession).\n Expected:\n" + appSessionInfo + "\n Found:\n" + appSessionExisting);
                }
                // GameSession expects eleven columns. appSessionId is plain TEXT and no foreign
                // key is declared for it.
                HashMap hashMap2 = new HashMap(11);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("appSessionId", new TableInfo.Column("appSessionId", "TEXT", false, 0, null, 1));
                hashMap2.put("gameSessionId", new TableInfo.Column("gameSessionId", "TEXT", false, 0, null, 1));
                hashMap2.put("opentime", new TableInfo.Column("opentime", "INTEGER", false, 0, null, 1));
                hashMap2.put("score", new TableInfo.Column("score", "INTEGER", false, 0, null, 1));
                hashMap2.put("gameId", new TableInfo.Column("gameId", "TEXT", false, 0, null, 1));
                hashMap2.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
                hashMap2.put("gameName", new TableInfo.Column("gameName", "TEXT", false, 0, null, 1));
                hashMap2.put("gameType", new TableInfo.Column("gameType", "TEXT", false, 0, null, 1));
                hashMap2.put("c1", new TableInfo.Column("c1", "TEXT", false, 0, null, 1));
                hashMap2.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo gameSessionInfo = new TableInfo("GameSession", hashMap2, hashSet3, hashSet4);
                TableInfo gameSessionExisting = TableInfo.read(db, "GameSession");
                if (!gameSessionInfo.equals(gameSessionExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "GameSession(com.galsavik.jiogamessdk.analytics.database.entity.GameSession).\n Expected:\n" + gameSessionInfo + "\n Found:\n" + gameSessionExisting);
                }
                // ClickEvent expects ten columns. pkSessionId is INTEGER, unlike the TEXT session
                // ids in GameSession.
                HashMap hashMap3 = new HashMap(10);
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap3.put("pkSessionId", new TableInfo.Column("pkSessionId", "INTEGER", false, 0, null, 1));
                hashMap3.put("ect", new TableInfo.Column("ect", "TEXT", false, 0, null, 1));
                hashMap3.put("bid", new TableInfo.Column("bid", "TEXT", false, 0, null, 1));
                hashMap3.put("slid", new TableInfo.Column("slid", "TEXT", false, 0, null, 1));
                hashMap3.put("cid", new TableInfo.Column("cid", "TEXT", false, 0, null, 1));
                hashMap3.put("gid", new TableInfo.Column("gid", "TEXT", false, 0, null, 1));
                hashMap3.put("gn", new TableInfo.Column("gn", "TEXT", false, 0, null, 1));
                hashMap3.put("c1", new TableInfo.Column("c1", "TEXT", false, 0, null, 1));
                hashMap3.put("ts", new TableInfo.Column("ts", "INTEGER", false, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo clickEventInfo = new TableInfo("ClickEvent", hashMap3, hashSet5, hashSet6);
                TableInfo clickEventExisting = TableInfo.read(db, "ClickEvent");
                if (!clickEventInfo.equals(clickEventExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "ClickEvent(com.galsavik.jiogamessdk.analytics.database.entity.ClickEvent).\n Expected:\n" + clickEventInfo + "\n Found:\n" + clickEventExisting);
                }
                // PageView expects nine columns and shares pkSessionId, ect, cid and ts with
                // ClickEvent.
                HashMap hashMap4 = new HashMap(9);
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap4.put("pkSessionId", new TableInfo.Column("pkSessionId", "INTEGER", false, 0, null, 1));
                hashMap4.put("ect", new TableInfo.Column("ect", "TEXT", false, 0, null, 1));
                hashMap4.put("pid", new TableInfo.Column("pid", "TEXT", false, 0, null, 1));
                hashMap4.put("cid", new TableInfo.Column("cid", "TEXT", false, 0, null, 1));
                hashMap4.put("cn", new TableInfo.Column("cn", "TEXT", false, 0, null, 1));
                hashMap4.put("rca", new TableInfo.Column("rca", "TEXT", false, 0, null, 1));
                hashMap4.put("ts", new TableInfo.Column("ts", "INTEGER", false, 0, null, 1));
                hashMap4.put("dms", new TableInfo.Column("dms", "INTEGER", false, 0, null, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                TableInfo pageViewInfo = new TableInfo("PageView", hashMap4, hashSet7, hashSet8);
                TableInfo pageViewExisting = TableInfo.read(db, "PageView");
                if (!pageViewInfo.equals(pageViewExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "PageView(com.galsavik.jiogamessdk.analytics.database.entity.PageView).\n Expected:\n" + pageViewInfo + "\n Found:\n" + pageViewExisting);
                }
                // Reached only when all four tables match. A false result from any earlier branch
                // makes Room reject the schema.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "942ded5020ea869cfc2b357ed0204cff", "470f044aafbc65ea0392579f08496e5a");
        Context context = configuration.context;
        // Throws a NullPointerException if the configuration carries no context.
        Intrinsics.checkNotNullParameter(context, "context");
        // Wraps the Room helper as the callback of a plain SQLite helper. The two false flags turn
        // off the no-backup directory and data-loss recovery.
        SupportSQLiteOpenHelper.Configuration sqliteConfiguration = new SupportSQLiteOpenHelper.Configuration(context, configuration.name, openHelper, false, false);
        // The factory from the builder picks the concrete SQLite implementation.
        return configuration.sqliteOpenHelperFactory.create(sqliteConfiguration);
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto-migrations are declared, so version changes rely only on migrations supplied to
        // the builder.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list: none of them needs a type converter.
        HashMap map = new HashMap();
        map.put(AppSessionDao.class, Collections.emptyList());
        map.put(GameSessionDao.class, Collections.emptyList());
        map.put(ClickEventDao.class, Collections.emptyList());
        map.put(PageViewDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final GameSessionDao getGameSessionDao() {
        // Fast path without locking once the DAO exists.
        if (_gameSessionDao != null) {
            return _gameSessionDao;
        }
        GameSessionDaoImpl gameSessionDao;
        // Re-checks under the lock because another thread may have created the DAO between the
        // unlocked read and entering the block. Without this, two instances could be built.
        synchronized (this) {
            if (_gameSessionDao == null) {
                _gameSessionDao = new GameSessionDaoImpl(this);
            }
            gameSessionDao = _gameSessionDao;
        }
        return gameSessionDao;
    }

    @Override
    public final PageViewDao getPageViewDao() {
        // Same double-checked creation as getGameSessionDao.
        if (_pageViewDao != null) {
            return _pageViewDao;
        }
        PageViewDaoImpl pageViewDao;
        synchronized (this) {
            if (_pageViewDao == null) {
                _pageViewDao = new PageViewDaoImpl(this);
            }
            pageViewDao = _pageViewDao;
        }
        return pageViewDao;
    }

    @Override
    public final AppSessionDao getAppSessionDao() {
        // Same double-checked creation as getGameSessionDao.
        if (_appSessionDao != null) {
            return _appSessionDao;
        }
        AppSessionDaoImpl appSessionDao;
        synchronized (this) {
            if (_appSessionDao == null) {
                _appSessionDao = new AppSessionDaoImpl(this);
            }
            appSessionDao = _appSessionDao;
        }
        return appSessionDao;
    }

    @Override
    public final ClickEventDao getClickEventDao() {
        // Same double-checked creation as getGameSessionDao.
        if (_clickEventDao != null) {
            return _clickEventDao;
        }
        ClickEventDaoImpl clickEventDao;
        synchronized (this) {
            if (_clickEventDao == null) {
                _clickEventDao = new ClickEventDaoImpl(this);
            }
            clickEventDao = _clickEventDao;
        }
        return clickEventDao;
    }
}
