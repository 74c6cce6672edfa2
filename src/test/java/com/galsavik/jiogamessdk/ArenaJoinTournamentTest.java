package com.galsavik.jiogamessdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galsavik.jiogamessdk.activity.arena.GamePlayArenaActivity;
import com.galsavik.jiogamessdk.api.RetrofitClient;
import com.galsavik.jiogamessdk.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import stubs.gamesserver.GamesServer;

/**
 * Joining a free arena tournament (Utils.joinTournament after Utils.newArenaLogin) enrols the player
 * on the stand-in arena server and opens the tournament's game screen; a refused join opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ArenaJoinTournamentTest {

    private GamesServer server;
    private Application context;

    @Before
    public void startServer() throws Exception {
        server = GamesServer.start(0);
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(RetrofitClient.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(RetrofitClient.KEY_API_BASE_URL, server.getApiUrl())
                .putString(RetrofitClient.KEY_ARENA_BASE_URL, server.getArenaUrl())
                .commit();
        Utils.Companion.setSessionId("jgsession=s1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        idleUntil(done, 500);
    }

    private static void idleUntil(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private String arenaToken(String player) throws InterruptedException {
        List<String> tokens = new ArrayList<>();
        Utils.Companion.newArenaLogin(context, player, (ok, token) -> {
            assertTrue(ok);
            tokens.add(token);
            return Unit.INSTANCE;
        });
        idleUntil(() -> !tokens.isEmpty());
        assertEquals(1, tokens.size());
        return tokens.get(0);
    }

    private void join(String token) {
        Utils.Companion.joinTournament(token, context, "t2", "https://play.games.example/201/", 2,
                "Street Rally", "", "201", "", 0, "");
    }

    @Test
    public void joiningAFreeTournamentEnrolsAndOpensTheGame() throws Exception {
        join(arenaToken("ravi"));
        idleUntil(() -> shadowOf(context).peekNextStartedActivity() != null);

        assertTrue(server.getData().tournaments.get("t2").enrolled.contains("ravi"));
        Intent started = shadowOf(context).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(GamePlayArenaActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("t2", started.getStringExtra("tournamentID"));
        assertEquals("201", started.getStringExtra("gameID"));
    }

    @Test
    public void refusedJoinOpensNothing() throws Exception {
        join("not-a-token");
        idleUntil(() -> false, 100);
        assertFalse(server.getData().tournaments.get("t2").enrolled.contains("not-a-token"));
        assertNull(shadowOf(context).getNextStartedActivity());
    }
}
