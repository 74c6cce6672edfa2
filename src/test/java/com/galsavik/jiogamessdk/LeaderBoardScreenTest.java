package com.galsavik.jiogamessdk;

import static com.galsavik.jiogamessdk.GamesServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galsavik.jiogamessdk.activity.LeaderBoardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The leaderboard screen that Navigation.toFullLeaderBoard opens with a game id shows
 * the game's three best players, best first, from the stand-in games server; without a
 * leaderboard from the server it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderBoardScreenTest {

    @Rule
    public final GamesServerRule games = new GamesServerRule();

    @Test
    public void podiumShowsTheBestThreePlayers() throws Exception {
        Intent intent = new Intent(games.context, LeaderBoardActivity.class).putExtra("gameId", "101");
        ActivityController<LeaderBoardActivity> controller = Robolectric.buildActivity(LeaderBoardActivity.class, intent).setup();
        LeaderBoardActivity activity = controller.get();
        idleUntil(activity::getLeadersLoaded, 500);
        assertEquals("ravi", activity.getBinding().tvUsernameOne.getText().toString());
        assertEquals("1200", activity.getBinding().tvScoreOne.getText().toString());
        assertEquals("asha", activity.getBinding().tvUsernameTwo.getText().toString());
        assertEquals("meera", activity.getBinding().tvUsernameThree.getText().toString());
        controller.pause().stop().destroy();
    }

    /** A game the server has no leaderboard for (it answers 404): the screen closes. */
    @Test
    public void aGameWithoutALeaderboardClosesTheScreen() throws Exception {
        Intent intent = new Intent(games.context, LeaderBoardActivity.class).putExtra("gameId", "999");
        LeaderBoardActivity activity = Robolectric.buildActivity(LeaderBoardActivity.class, intent).setup().get();
        idleUntil(activity::getLeadersLoaded, 500);
        assertTrue(activity.isFinishing());
    }
}
