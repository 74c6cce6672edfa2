package com.galsavik.jiogamessdk;

import static com.galsavik.jiogamessdk.GamesServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.home.HomeResponse;
import com.galsavik.jiogamessdk.model.home.HomeResponseItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The games SDK reads the games home and a game's leaderboard through Retrofit from the stand-in
 * games server, and reports a failed call as null.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesHomeAndLeaderboardTest {

    @Rule
    public final GamesServerRule games = new GamesServerRule();

    private LiveData<HomeResponse> homePage(String page) {
        MutableLiveData<HomeResponse> liveData = new MutableLiveData<>();
        new ApiProvider2(games.context).api.getHomeWithPagination("model", "make", "tid", page).enqueue(new HomeCallback(liveData));
        return liveData;
    }

    @Test
    public void gamesHomeComesPageByPage() throws Exception {
        HomeResponse first = await(homePage("1"));
        assertNotNull(first);
        assertTrue(first.getHasNext());
        assertEquals(Integer.valueOf(2), first.getTotalNumPages());
        HomeResponseItem puzzle = first.getResult().get(0);
        assertEquals("Puzzle", puzzle.getElementName());
        assertEquals(2, puzzle.getDetails().size());
        assertEquals("Block Drop", puzzle.getDetails().get(0).getGames().get(0).getGame().getName());

        HomeResponse last = await(homePage("2"));
        assertEquals(Boolean.FALSE, last.getHasNext());
        assertEquals("Racing", last.getResult().get(0).getElementName());
    }

    @Test
    public void failedCallsDeliverNull() throws Exception {
        games.server.failWith(500);
        assertNull(await(homePage("1")));
        assertNull(await(new LeaderBoardViewModel().getLeaderBoard(games.context, 101)));
        games.server.stop();
        assertNull(await(homePage("1")));
    }
}
