package com.galsavik.jiogamessdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galsavik.jiogamessdk.activity.LeaderBoardActivity;
import com.galsavik.jiogamessdk.api.RetrofitClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.gamesserver.GamesServer;

/**
 * The leaderboard screen that Navigation.toFullLeaderBoard opens with a game id shows
 * the game's three best players, best first, from the stand-in games server.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderBoardScreenTest {

    private GamesServer server;

    @Before
    public void startServer() throws Exception {
        server = GamesServer.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences(RetrofitClient.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(RetrofitClient.KEY_API_BASE_URL, server.getApiUrl())
                .putString(RetrofitClient.KEY_ARENA_BASE_URL, server.getArenaUrl())
                .commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void podiumShowsTheBestThreePlayers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderBoardActivity.class).putExtra("gameId", "101");
        ActivityController<LeaderBoardActivity> controller = Robolectric.buildActivity(LeaderBoardActivity.class, intent).setup();
        LeaderBoardActivity activity = controller.get();
        for (int i = 0; i < 500 && !activity.getLeadersLoaded(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("ravi", activity.getBinding().tvUsernameOne.getText().toString());
        assertEquals("1200", activity.getBinding().tvScoreOne.getText().toString());
        assertEquals("asha", activity.getBinding().tvUsernameTwo.getText().toString());
        assertEquals("meera", activity.getBinding().tvUsernameThree.getText().toString());
        controller.pause().stop().destroy();
    }
}
