package com.galsavik.jiogamessdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.galsavik.jiogamessdk.api.RetrofitClient;
import com.galsavik.jiogamessdk.utils.JioGamesCallbackInterface;
import com.galsavik.jiogamessdk.utils.JioGamesSdkManager;
import com.galsavik.jiogamessdk.utils.Utils;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.gamesserver.GamesServer;

/**
 * The games tests' server: starts the stand-in games server before each test, points the SDK's API
 * and arena settings at it, and stops it after; with the main-looper waits the tests share.
 */
public class GamesServerRule extends ExternalResource {

    public GamesServer server;
    public Application context;

    @Override
    protected void before() throws Exception {
        server = GamesServer.start(0);
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(RetrofitClient.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(RetrofitClient.KEY_API_BASE_URL, server.getApiUrl())
                .putString(RetrofitClient.KEY_ARENA_BASE_URL, server.getArenaUrl())
                .commit();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Signs in as the games tab does (the SDK manager's login with the host's token, its games
     * home loaded), once the login has read the crowns balance: the session is the one the
     * server's answer sets.
     */
    public void login() throws InterruptedException {
        Utils.Companion.setSessionId("");
        Utils.Companion.setCurrencyType("");
        Utils.Companion.setFragmentLoaded(true);
        JioGamesCallbackInterface host = (JioGamesCallbackInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{JioGamesCallbackInterface.class}, (proxy, method, args) -> null);
        new JioGamesSdkManager(context).initialize("host-token", "miniapp_jc_sp", host);
        idleUntil(() -> !Utils.Companion.getCurrencyType().isEmpty(), 500);
    }

    /** Runs the main looper until done holds, for at most the given number of 10 ms rounds. */
    public static void idleUntil(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until the LiveData delivers a value (null included), and returns it. */
    public static <T> T await(LiveData<T> liveData) throws InterruptedException {
        List<T> delivered = new ArrayList<>();
        liveData.observeForever(delivered::add);
        idleUntil(() -> !delivered.isEmpty(), 500);
        assertEquals("one value delivered", 1, delivered.size());
        return delivered.get(0);
    }
}
