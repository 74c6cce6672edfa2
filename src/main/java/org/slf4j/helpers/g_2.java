package org.slf4j.helpers;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.normevex.jiochatapp.core.retrofit.RetrofitApiClient;

import retrofit2.Retrofit;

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

    /** The Retrofit client (Gson answers) of a server at the given base URL. */
    public static Retrofit h(String baseUrl) {
        return RetrofitApiClient.getClient(baseUrl);
    }
}
