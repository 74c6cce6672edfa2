package com.galsavik.jiogamessdk;

import static com.galsavik.jiogamessdk.GamesServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galsavik.jiogamessdk.activity.GameDetailsNewActivity;
import com.galsavik.jiogamessdk.activity.GamePlayActivity;
import com.galsavik.jiogamessdk.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A game opened from the games home (Navigation.toGameDetails) shows its details read from the
 * stand-in games server; its play button opens the game's play screen, which loads the game's page
 * and tells the server the game was played.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailsScreenTest {

    @Rule
    public final GamesServerRule games = new GamesServerRule();

    @Test
    public void aGamesPageShowsItAndPlayOpensTheGame() throws Exception {
        Utils.Companion.setSessionId("jgsession=s1");
        Intent intent = new Intent(games.context, GameDetailsNewActivity.class).putExtra("gameId", "101").putExtra("src", "");
        GameDetailsNewActivity activity = Robolectric.buildActivity(GameDetailsNewActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.textViewGameNames);
        idleUntil(() -> name.getText().length() > 0, 500);
        assertEquals("Block Drop", name.getText().toString());

        activity.findViewById(R.id.buttonPlay).performClick();
        Intent started = shadowOf(games.context).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(GamePlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("gameID"));
        assertEquals("https://play.games.example/101/", started.getStringExtra("gamePlayUrl"));

        // the play screen loads the game's page and tells the server the game was played
        GamePlayActivity play = Robolectric.buildActivity(GamePlayActivity.class, started).setup().get();
        assertEquals("https://play.games.example/101/index.html?AkaToken=", shadowOf(play.getGamePlayWebView()).getLastLoadedUrl());
        idleUntil(() -> games.server.getData().received.containsKey("recent"), 500);
        assertEquals(101, games.server.getData().received.get("recent").get(0).get("game_id").getAsInt());
    }
}
