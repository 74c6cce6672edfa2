/*
 * Requests the live, admin-hosted tournaments for one game from the arena API and returns a
 * LiveData that is passed to the asynchronous Retrofit callback. The API client is built once per
 * repository from the Context.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;

import com.galsavik.jiogamessdk.api.ArenaApi;
import com.galsavik.jiogamessdk.api.RetrofitClient;
import com.galsavik.jiogamessdk.utils.Utils;

import java.util.List;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.TournamentsResponseItem;

import retrofit2.Response;

import org.json.JSONObject;

public final class GameTournamentRepository {
    public final ArenaApi arenaApi;

    public GameTournamentRepository(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        this.arenaApi = new RetrofitClient(context).getArenaInstance();
    }

    public final MutableLiveData<Response<List<TournamentsResponseItem>>> fetchGameTournaments(String s, String gameName) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s, "s");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gameName, "gameName");
            MutableLiveData<Response<List<TournamentsResponseItem>>> liveData = new MutableLiveData<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "LIVE");
            jsonObject.put("game_name", gameName);
            jsonObject.put("host_type", "Admin");
            String json = jsonObject.toString();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(json, "jsonObject.toString()");
            okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json; charset=utf-8"));
            // s is sent with a "Bearer " prefix. enqueue returns at once, and nothing here sets
            // the LiveData, so callers must observe it rather than read it immediately.
            this.arenaApi.getGameTournamentList("Bearer ".concat(s), Utils.Companion.getStoreFront(), requestBody).enqueue(new TournamentListCallback(liveData));
            return liveData;
        } catch (Throwable thrown) {
            // JSONObject.put declares the checked JSONException. rethrow lets it, and any
            // null-argument failure, reach the caller unchanged without a throws clause.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
