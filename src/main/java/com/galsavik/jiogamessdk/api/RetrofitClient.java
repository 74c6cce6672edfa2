package com.galsavik.jiogamessdk.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.galsavik.jiogamessdk.R;

import java.util.Locale;

import javax.net.ssl.SSLSession;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the games SDK: Api on the games server's address and ArenaApi
 * on the arena server's. Each address is a setting: the SharedPreferences file
 * "games_sdk_settings" (keys "api_base_url" and "arena_base_url") overrides the
 * games_api_base_url and games_arena_base_url strings.
 */
public final class RetrofitClient {
    public static final String SETTINGS = "games_sdk_settings";
    public static final String KEY_API_BASE_URL = "api_base_url";
    public static final String KEY_ARENA_BASE_URL = "arena_base_url";

    private static volatile String apiHost;
    private static volatile String arenaHost;

    private final String apiBaseUrl;
    private final String arenaBaseUrl;

    public RetrofitClient(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        this.apiBaseUrl = settings.getString(KEY_API_BASE_URL, context.getString(R.string.games_api_base_url));
        this.arenaBaseUrl = settings.getString(KEY_ARENA_BASE_URL, context.getString(R.string.games_arena_base_url));
        apiHost = HttpUrl.get(apiBaseUrl).host();
        arenaHost = HttpUrl.get(arenaBaseUrl).host();
    }

    public Api getInstance() {
        return build(apiBaseUrl).create(Api.class);
    }

    public ArenaApi getArenaInstance() {
        return build(arenaBaseUrl).create(ArenaApi.class);
    }

    /**
     * Callbacks run on the main thread, where the SDK's callbacks set their LiveData.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * TLS connections are accepted only for the hosts of the two configured addresses.
     */
    public static boolean verifyHostname(String hostname, SSLSession session) {
        String host = hostname.toLowerCase(Locale.ROOT);
        return host.equals(apiHost) || host.equals(arenaHost);
    }

    private static Retrofit build(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .hostnameVerifier(new RetrofitHostnameVerifier())
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(MAIN::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
