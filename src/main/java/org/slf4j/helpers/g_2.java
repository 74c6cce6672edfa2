package org.slf4j.helpers;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.normevex.jiochatapp.core.retrofit.RetrofitApiClient;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;

import java.util.ArrayList;
import java.util.List;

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

    /** Group rows for the contact lists: modelType 1, the group id as id. */
    public static ArrayList<ContactItemViewModel> d(List<RCSGroup> groups) {
        ArrayList<ContactItemViewModel> list = new ArrayList<ContactItemViewModel>();
        if (groups != null) {
            for (RCSGroup group : groups) {
                if (group == null) {
                    continue;
                }
                ContactItemViewModel model = new ContactItemViewModel();
                model.modelType = 1L;
                model.id = group.groupId;
                model.name = group.groupName;
                model.headerVersion = group.portraitId;
                list.add(model);
            }
        }
        return list;
    }
}
