package org.slf4j.helpers;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The program's own helpers that its shrinker moved into this package.
 */
public final class g_2 {

    private g_2() {
    }

    /** A builder of the Room database of the given class in the named file. */
    public static <T extends RoomDatabase> RoomDatabase.Builder<T> g(Context context, Class<T> klass, String name) {
        return Room.databaseBuilder(context, klass, name);
    }
}
