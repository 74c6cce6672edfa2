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
 * Hosting a tournament (the create screen's HostTournamentViewModel) creates it and charges the
 * hosting fee; an unknown game or a stale token are refused with the codes the screen acts on.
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

    private retrofit2.Response<com.galsavik.jiogamessdk.model.arena.ugTournament.CreateTournamentResponse> host(String token, int gameId)
            throws Exception {
        org.json.JSONObject param = new org.json.JSONObject();
        param.put("title", "Friday cup");
        param.put("game_id", gameId);
        param.put("max_participants", 10);
        param.put("currency", "coins");
        param.put("joining_fee", 0);
        param.put("duration", "1 Day");
        param.put("winners", 1);
        HostTournamentViewModel viewModel = new HostTournamentViewModel();
        viewModel.init(context);
        androidx.lifecycle.LiveData<retrofit2.Response<com.galsavik.jiogamessdk.model.arena.ugTournament.CreateTournamentResponse>> liveData =
                viewModel.fetchHostTournament(token, okhttp3.RequestBody.create(param.toString(), okhttp3.MediaType.parse("application/json; charset=utf-8")));
        List<retrofit2.Response<com.galsavik.jiogamessdk.model.arena.ugTournament.CreateTournamentResponse>> delivered = new ArrayList<>();
        liveData.observeForever(delivered::add);
        idleUntil(() -> !delivered.isEmpty());
        assertEquals(1, delivered.size());
        return delivered.get(0);
    }

    @Test
    public void hostingATournamentCreatesItAndChargesTheFee() throws Exception {
        String token = arenaToken("asha");
        retrofit2.Response<com.galsavik.jiogamessdk.model.arena.ugTournament.CreateTournamentResponse> created = host(token, 101);
        assertEquals(200, created.code());
        String code = created.body().getTournamentCode();
        assertNotNull(code);
        assertEquals(90, server.getData().coins);
        boolean hosted = false;
        for (stubs.gamesserver.GamesData.Tournament tournament : server.getData().tournaments.values()) {
            hosted |= code.equals(tournament.code) && "asha".equals(tournament.host) && "Friday cup".equals(tournament.title);
        }
        assertTrue(hosted);

        assertEquals(404, host(token, 999).code());
        assertEquals(401, host("stale-token", 101).code());
        assertEquals(90, server.getData().coins);
    }

    @Test
    public void refusedJoinOpensNothing() throws Exception {
        join("not-a-token");
        idleUntil(() -> false, 100);
        assertFalse(server.getData().tournaments.get("t2").enrolled.contains("not-a-token"));
        assertNull(shadowOf(context).getNextStartedActivity());
    }
}
