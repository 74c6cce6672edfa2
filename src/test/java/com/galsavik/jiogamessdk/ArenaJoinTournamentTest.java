package com.galsavik.jiogamessdk;

import static com.galsavik.jiogamessdk.GamesServerRule.await;
import static com.galsavik.jiogamessdk.GamesServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galsavik.jiogamessdk.activity.arena.GamePlayArenaActivity;
import com.galsavik.jiogamessdk.utils.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Joining a free arena tournament (Utils.joinTournament after Utils.newArenaLogin) enrols the player
 * on the stand-in arena server and opens the tournament's game screen; a refused join opens nothing.
 * Hosting a tournament (the create screen's HostTournamentViewModel) creates it and charges the
 * hosting fee; an unknown game or a stale token are refused with the codes the screen acts on.
 */
@RunWith(RobolectricTestRunner.class)
public class ArenaJoinTournamentTest {

    @Rule
    public final GamesServerRule games = new GamesServerRule();

    @Before
    public void startSession() throws Exception {
        games.login();
    }

    private String arenaToken(String player) throws InterruptedException {
        List<String> tokens = new ArrayList<>();
        Utils.Companion.newArenaLogin(games.context, player, (ok, token) -> {
            assertTrue(ok);
            tokens.add(token);
            return Unit.INSTANCE;
        });
        idleUntil(() -> !tokens.isEmpty(), 500);
        assertEquals(1, tokens.size());
        return tokens.get(0);
    }

    private void join(String token) {
        Utils.Companion.joinTournament(token, games.context, "2", "https://play.games.example/201/", 2,
                "Street Rally", "", "201", "", 0, "");
    }

    @Test
    public void joiningAFreeTournamentEnrolsAndOpensTheGame() throws Exception {
        join(arenaToken("ravi"));
        idleUntil(() -> shadowOf(games.context).peekNextStartedActivity() != null, 500);

        assertTrue(games.server.getData().tournaments.get("2").enrolled.contains("ravi"));
        Intent started = shadowOf(games.context).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(GamePlayArenaActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("tournamentID"));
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
        viewModel.init(games.context);
        return await(viewModel.fetchHostTournament(token, okhttp3.RequestBody.create(param.toString(), okhttp3.MediaType.parse("application/json; charset=utf-8"))));
    }

    @Test
    public void hostingATournamentCreatesItAndChargesTheFee() throws Exception {
        String token = arenaToken("asha");
        retrofit2.Response<com.galsavik.jiogamessdk.model.arena.ugTournament.CreateTournamentResponse> created = host(token, 101);
        assertEquals(200, created.code());
        String code = created.body().getTournamentCode();
        assertNotNull(code);
        assertEquals(90, games.server.getData().coins);
        boolean hosted = false;
        for (stubs.gamesserver.GamesData.Tournament tournament : games.server.getData().tournaments.values()) {
            hosted |= code.equals(tournament.code) && "asha".equals(tournament.host) && "Friday cup".equals(tournament.title);
        }
        assertTrue(hosted);

        assertEquals(404, host(token, 999).code());
        assertEquals(401, host("stale-token", 101).code());
        assertEquals(90, games.server.getData().coins);
    }

    @Test
    public void refusedJoinOpensNothing() throws Exception {
        join("not-a-token");
        idleUntil(() -> false, 100);
        assertFalse(games.server.getData().tournaments.get("2").enrolled.contains("not-a-token"));
        assertNull(shadowOf(games.context).getNextStartedActivity());
    }
}
