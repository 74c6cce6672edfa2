/*
 * Lazily creates one process-wide Room database, kept in a static field and handed out through the
 * synchronized Companion.getInstance.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;

import androidx.room.RoomDatabase;

import com.galsavik.jiogamessdk.analytics.database.AppDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class DatabaseHolder {
    public final AppDatabase database;
    public static final DatabaseHolder.Companion Companion = new DatabaseHolder.Companion();
    public static DatabaseHolder instance;

    public DatabaseHolder(Context context) {
        RoomDatabase.Builder builder = androidx.room.Room.databaseBuilder(context, AppDatabase.class, "MyAppSession");
        // On a schema version change without a migration, Room drops and recreates the tables,
        // losing stored data instead of crashing.
        builder.fallbackToDestructiveMigration();
        this.database = (AppDatabase) builder.build();
    }

    public final AppDatabase getDatabase() {
        return this.database;
    }

    public static final class Companion {
        public final synchronized DatabaseHolder getInstance(Context mCtx) {
            Intrinsics.checkNotNullParameter(mCtx, "mCtx");
            // Only the first call's context builds the database; later contexts are ignored.
            if (instance == null) {
                instance = new DatabaseHolder(mCtx);
            }

            return instance;
        }
    }
}
