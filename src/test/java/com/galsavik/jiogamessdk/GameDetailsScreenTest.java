package com.galsavik.jiogamessdk;

import static com.galsavik.jiogamessdk.GamesServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galsavik.jiogamessdk.activity.GameDetailsNewActivity;
import com.galsavik.jiogamessdk.activity.GamePlayActivity;
import com.galsavik.jiogamessdk.activity.LeaderBoardActivity;
import com.galsavik.jiogamessdk.activity.ScreenshotsActivity;
import com.galsavik.jiogamessdk.activity.SearchActivity;
import com.galsavik.jiogamessdk.fragment.GameInfoBottomSheetFragment;
import com.galsavik.jiogamessdk.model.SearchActivityResponse;
import com.galsavik.jiogamessdk.utils.Utils;
import com.google.gson.Gson;

import java.util.function.BooleanSupplier;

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

    private GameDetailsNewActivity openGame() throws InterruptedException {
        games.login();
        Intent intent = new Intent(games.context, GameDetailsNewActivity.class).putExtra("gameId", "101").putExtra("src", "");
        GameDetailsNewActivity activity = Robolectric.buildActivity(GameDetailsNewActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.textViewGameNames);
        idleUntil(() -> name.getText().length() > 0, 500);
        return activity;
    }

    @Test
    public void aGamesPageShowsItAndPlayOpensTheGame() throws Exception {
        GameDetailsNewActivity activity = openGame();
        assertEquals("Block Drop", ((TextView) activity.findViewById(R.id.textViewGameNames)).getText().toString());

        activity.findViewById(R.id.buttonPlay).performClick();
        Intent started = shadowOf(games.context).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(GamePlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("gameID"));
        assertEquals("https://play.games.example/101/", started.getStringExtra("gamePlayUrl"));

        // the play screen loads the game's page and tells the server the game was played
        GamePlayActivity play = Robolectric.buildActivity(GamePlayActivity.class, started).setup().get();
        assertEquals("https://play.games.example/101/index.html?AkaToken=" + Utils.Companion.getCdnToken(), shadowOf(play.getGamePlayWebView()).getLastLoadedUrl());
        idleUntil(() -> games.server.getData().received.containsKey("recent"), 500);
        assertEquals(101, games.server.getData().received.get("recent").get(0).get("game_id").getAsInt());
    }

    /**
     * The page shows the game's description, developer and the best three of its leaderboard; with
     * more than five players its leaderboard button opens the game's full leaderboard.
     */
    @Test
    public void aGamesPageShowsItsLeaderboardAndItsButtonOpensTheFullOne() throws Exception {
        for (int i = 1; i <= 3; i++) {
            games.server.getData().scores.get(101).put("player" + i, 100L * i);
        }
        GameDetailsNewActivity activity = openGame();
        assertEquals("Drop the blocks and clear full rows...  Read more",
                ((TextView) activity.findViewById(R.id.textViewShortDescription)).getText().toString());
        assertEquals("Developer: Tetra Works", ((TextView) activity.findViewById(R.id.textViewDeveloper)).getText().toString());
        assertEquals("ravi", ((TextView) activity.findViewById(R.id.textViewNameRankOne)).getText().toString());
        assertEquals("meera", ((TextView) activity.findViewById(R.id.textViewNameRankThree)).getText().toString());

        // once the screenshot shows (its picture downloaded, no longer the grey placeholder), the page
        // scrolls to its leaderboard: the third's name in the window
        RecyclerView shots = activity.findViewById(R.id.recyclerViewScreenshot);
        idleUntil(() -> shots.getChildCount() > 0
                && ((ImageView) shots.getChildAt(0).findViewById(R.id.screenShot)).getDrawable() instanceof BitmapDrawable, 500);
        TextView third = activity.findViewById(R.id.textViewNameRankThree);
        Rect shown = new Rect();
        BooleanSupplier inWindow = () -> third.getGlobalVisibleRect(shown) && shown.height() > 0 && shown.height() == third.getHeight();
        // the page's other pictures (its banner, the similar games) may come in later and push the
        // leaderboard down again: it is scrolled to again, as a person would
        idleUntil(() -> {
            third.requestRectangleOnScreen(new Rect(0, 0, third.getWidth(), third.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            return inWindow.getAsBoolean();
        }, 500);
        assertTrue("the leaderboard is out of reach", inWindow.getAsBoolean());

        TextView full = activity.findViewById(R.id.buttonShowFullLeaderboard);
        assertEquals("Leaderboard", full.getText().toString());
        full.performClick();
        Intent started = shadowOf(games.context).getNextStartedActivity();
        assertEquals(LeaderBoardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("gameId"));
    }

    /** The page's search opens the games search, which lists the games matching a word typed in its field. */
    @Test
    public void aWordTypedInTheSearchListsTheMatchingGames() throws Exception {
        openGame().findViewById(R.id.imageviewSearch).performClick();
        Intent started = shadowOf(games.context).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        EditText field = search.findViewById(R.id.editText_search);
        field.setText("rally");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.getBinding().searchResultsRecycler;
        idleUntil(() -> results.getChildCount() > 0, 500);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Street Rally", ((TextView) results.getChildAt(0).findViewById(R.id.textView_game_title_searchResult)).getText().toString());
    }

    /** A search result without a category is listed, with no category under its name. */
    @Test
    public void aSearchResultWithoutACategoryIsListed() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        new SearchResultsCallback(search).invoke(new Gson().fromJson(
                "{\"results\":[{\"id\":201,\"name\":\"Street Rally\",\"categories\":[]}]}", SearchActivityResponse.class));
        RecyclerView results = search.getBinding().searchResultsRecycler;
        idleUntil(() -> results.getChildCount() > 0, 100);
        assertEquals("Street Rally", ((TextView) results.getChildAt(0).findViewById(R.id.textView_game_title_searchResult)).getText().toString());
        assertEquals("", ((TextView) results.getChildAt(0).findViewById(R.id.textView_game_subTitle_searchResult)).getText().toString());
    }

    /** "More games like this" lists the game's category; another game tapped there opens its page. */
    @Test
    public void moreGamesLikeThisOpenAnotherGamesPage() throws Exception {
        GameDetailsNewActivity activity = openGame();
        RecyclerView more = activity.findViewById(R.id.recyclerViewMoreGamesLikeThis);
        idleUntil(() -> more.getAdapter() != null, 500);
        assertEquals(2, more.getAdapter().getItemCount());
        more.scrollToPosition(1);
        idleUntil(() -> more.findViewHolderForAdapterPosition(1) != null, 100);
        more.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rowOfMoreGameLikeThisMainCardView).performClick();
        Intent started = shadowOf(games.context).getNextStartedActivity();
        assertEquals(GameDetailsNewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("102", started.getStringExtra("gameId"));
    }

    /** "Similar games" shows the player's recommended games (the other category's two); one tapped opens its page. */
    @Test
    public void similarGamesShowTheRecommendedGames() throws Exception {
        GameDetailsNewActivity activity = openGame();
        RecyclerView similar = activity.findViewById(R.id.recyclerViewSimilarGames);
        idleUntil(() -> similar.getChildCount() > 0, 100);
        assertEquals(2, similar.getAdapter().getItemCount());
        assertEquals("Street Rally details", similar.getChildAt(0).findViewById(R.id.rowOfMoreGameLikeThisMainCardView).getContentDescription());
        similar.getChildAt(0).findViewById(R.id.rowOfMoreGameLikeThisMainCardView).performClick();
        assertEquals("201", shadowOf(games.context).getNextStartedActivity().getStringExtra("gameId"));
    }

    /** A screenshot tapped on the game's page opens the screenshots screen, which pages through the game's screenshots. */
    @Test
    public void aScreenshotTappedOpensTheGamesScreenshots() throws Exception {
        GameDetailsNewActivity activity = openGame();
        RecyclerView shots = activity.findViewById(R.id.recyclerViewScreenshot);
        idleUntil(() -> shots.findViewHolderForAdapterPosition(0) != null, 100);
        shots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.screenShot).performClick();
        Intent started = shadowOf(games.context).getNextStartedActivity();
        assertEquals(ScreenshotsActivity.class.getName(), started.getComponent().getClassName());

        ScreenshotsActivity screen = Robolectric.buildActivity(ScreenshotsActivity.class, started).setup().get();
        ImageSliderAdapter pages = (ImageSliderAdapter) ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter();
        String pictures = games.server.getData().pictures;
        assertEquals(java.util.List.of(pictures + "101/shot1.png", pictures + "101/shot2.png"), pages.list);
    }

    /** The play screen's back offers the player's recommended games (from the login); one tapped is played by its id. */
    @Test
    public void aRecommendedGameInThePlayScreensExitDialogIsPlayed() throws Exception {
        games.login();
        idleUntil(() -> Utils.Companion.getRecommendedGames() != null, 500);
        Intent intent = new Intent(games.context, GamePlayActivity.class).putExtra("gameID", "101")
                .putExtra("gamePlayUrl", "https://play.games.example/101/").putExtra("gameName", "Block Drop");
        GamePlayActivity play = Robolectric.buildActivity(GamePlayActivity.class, intent).setup().get();
        play.findViewById(R.id.imageViewBackButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        play.getSupportFragmentManager().findFragmentByTag("CustomAlertDialog").requireView()
                .findViewById(R.id.imageViewRecommendedGame3).performClick();
        Intent started = shadowOf(games.context).getNextStartedActivity();
        assertEquals(GamePlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("201", started.getStringExtra("gameID"));
        assertEquals("https://play.games.example/201/", started.getStringExtra("gamePlayUrl"));
    }

    /** The play screen's options: the game's info asks to leave the game; leaving opens the game's page. */
    @Test
    public void theGameInfoOptionLeavesTheGameForItsPage() throws Exception {
        games.login();
        Intent intent = new Intent(games.context, GamePlayActivity.class).putExtra("gameID", "101")
                .putExtra("gamePlayUrl", "https://play.games.example/101/").putExtra("gameName", "Block Drop");
        GamePlayActivity play = Robolectric.buildActivity(GamePlayActivity.class, intent).setup().get();
        play.findViewById(R.id.imageViewOption).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = play.getSupportFragmentManager().getFragments().stream()
                .filter(GameInfoBottomSheetFragment.class::isInstance).findFirst().get();

        sheet.requireView().findViewById(R.id.constraintInfoView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        play.getSupportFragmentManager().findFragmentByTag("CustomAlertDialog").requireView()
                .findViewById(R.id.textView_exit).performClick();
        Intent started = shadowOf(games.context).getNextStartedActivity();
        assertEquals(GameDetailsNewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("gameId"));
        assertTrue(play.isFinishing());
    }
}
