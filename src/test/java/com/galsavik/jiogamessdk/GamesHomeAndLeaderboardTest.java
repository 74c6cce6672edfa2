package com.galsavik.jiogamessdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.api.RetrofitClient;
import com.galsavik.jiogamessdk.model.home.HomeResponse;
import com.galsavik.jiogamessdk.model.home.HomeResponseItem;
import com.galsavik.jiogamessdk.model.leaderBoardDetails.LeaderBoardResponseDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.gamesserver.GamesServer;

/**
 * The games SDK reads the games home and a game's leaderboard through Retrofit from the stand-in
 * games server, and reports a failed call as null.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesHomeAndLeaderboardTest {

    private GamesServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = GamesServer.start(0);
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(RetrofitClient.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(RetrofitClient.KEY_API_BASE_URL, server.getApiUrl())
                .putString(RetrofitClient.KEY_ARENA_BASE_URL, server.getArenaUrl())
                .commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the LiveData delivers a value (null included). */
    private static <T> T await(LiveData<T> liveData) throws InterruptedException {
        List<T> delivered = new ArrayList<>();
        liveData.observeForever(delivered::add);
        for (int i = 0; i < 500 && delivered.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("one value delivered", 1, delivered.size());
        return delivered.get(0);
    }

    private LiveData<HomeResponse> homePage(String page) {
        MutableLiveData<HomeResponse> liveData = new MutableLiveData<>();
        new ApiProvider2(context).api.getHomeWithPagination("model", "make", "tid", page).enqueue(new HomeCallback(liveData));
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
    public void leaderboardRanksBestScoresFirst() throws Exception {
        LiveData<LeaderBoardResponseDetails> liveData = new LeaderBoardViewModel().getLeaderBoard(context, 101);
        LeaderBoardResponseDetails board = await(liveData);
        assertNotNull(board);
        assertEquals("Block Drop", board.getGameName());
        assertEquals(3, board.getLeaders().size());
        assertEquals("ravi", board.getLeaders().get(0).getName());
        assertEquals(Integer.valueOf(1200), board.getLeaders().get(0).getScore());
        assertEquals("meera", board.getLeaders().get(2).getName());
    }

    @Test
    public void failedCallsDeliverNull() throws Exception {
        server.failWith(500);
        assertNull(await(homePage("1")));
        assertNull(await(new LeaderBoardViewModel().getLeaderBoard(context, 101)));
        server.stop();
        assertNull(await(homePage("1")));
    }
}
