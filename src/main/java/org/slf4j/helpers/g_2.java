package org.slf4j.helpers;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/** The program's own helpers that its shrinker moved into this package. */
public final class g_2 {

    private g_2() {
    }

    /** A builder for the Room database of type stored under name. */
    public static <T extends RoomDatabase> RoomDatabase.Builder<T> g(Context context, Class<T> type, String name) {
        return Room.databaseBuilder(context, type, name);
    }
}
