package com.galsavik.jiogamessdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galsavik.jiogamessdk.activity.CategoryListActivity;
import com.galsavik.jiogamessdk.activity.GamePlayActivity;
import com.galsavik.jiogamessdk.fragment.JioGamesHomeFragment;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;
import com.galsavik.jiogamessdk.utils.Utils;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The games home's page (JioGamesHomeFragment, a tab of the games tab) after the games login shows
 * the server's sections; a section's game tapped is launched and its "view all" opens its category.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesHomeRowsTest {

    @Rule
    public final GamesServerRule games = new GamesServerRule();

    /** The games home after the games login, once it shows its first row: that row. */
    private View firstRow() throws Exception {
        games.login();
        Utils.Companion.setLoginProcessed(true);
        JioGamesHomeFragment home = new JioGamesHomeFragment();
        home.setTid("1", false);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView rows = home.recyclerView;
        for (int i = 0; i < 300 && rows.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return rows.getChildAt(0);
    }

    /** The home's game tile shows the game's picture, which the server serves from its own address. */
    @Test
    public void theHomesGameTileShowsTheGamesPicture() throws Exception {
        ImageView tile = firstRow().findViewById(R.id.imageView_gameIcon_slider_part24);
        for (int i = 0; i < 100 && !(tile.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("no picture: " + tile.getDrawable(), tile.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aSectionsGameTappedIsPlayedAndViewAllOpensItsCategory() throws Exception {
        View row = firstRow();

        row.findViewById(R.id.imageView_gameIcon_slider_part24).performClick();
        Intent played = shadowOf(games.context).getNextStartedActivity();
        assertEquals(GamePlayActivity.class.getName(), played.getComponent().getClassName());
        assertEquals("https://play.games.example/101/", played.getStringExtra("gamePlayUrl"));

        row.findViewById(R.id.textView_viewAll_vt0).performClick();
        Intent category = shadowOf(games.context).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("1", category.getStringExtra("categoryId"));
    }

    /**
     * A home section of two games as the home's rows of type 7 (game banners, GameBannerAdapter2)
     * and type 4 (game cards three to a page, GameCardPagerAdapter2) show it: the first game's
     * banner, and a page with the two games' cards and the third card hidden.
     */
    @Test
    public void theHomesBannerAndCardRowsShowTheirSectionsGames() throws Exception {
        MainResponseItem section = new Gson().fromJson("{\"String\":\"Puzzle\",\"elementId\":\"1\",\"details\":["
                + "{\"id\":\"101\",\"title\":\"Block Drop\",\"subtitle\":\"Drop the blocks\",\"image\":\"https://cdn.games.example/101.png\"},"
                + "{\"id\":\"102\",\"title\":\"Word Hunt\",\"subtitle\":\"Find the words\",\"image\":\"https://cdn.games.example/102.png\"}]}",
                MainResponseItem.class);
        ReflectionHelpers.setField(section, "viewType", 7);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView banners = new RecyclerView(host);
        banners.setLayoutManager(new LinearLayoutManager(host, RecyclerView.HORIZONTAL, false));
        banners.setAdapter(new GameBannerAdapter2(host, section));
        host.setContentView(banners);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Block Drop", ((TextView) banners.getChildAt(0).findViewById(R.id.textView_gameTitle_rigv)).getText().toString());

        View page = (View) new GameCardPagerAdapter2(host, section).instantiateItem(new ViewPager(host), 0);
        assertEquals("Block Drop", ((TextView) page.findViewById(R.id.textView_title_t1)).getText().toString());
        assertEquals("Find the words", ((TextView) page.findViewById(R.id.textView_subTitle_t2)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.linearLayout_t3).getVisibility());
    }

    /**
     * A game section's card, as the home's rows of type 19 (GameCardAdapter), 20 (HomeDetailsAdapter2)
     * and 29 (BannerAdapter2) show it, tapped: its game is played.
     */
    @Test
    public void aGameSectionsCardTappedIsPlayed() throws Exception {
        games.login();
        MainResponseItem section = new Gson().fromJson("{\"String\":\"Puzzle\",\"elementId\":\"1\",\"type\":\"game\",\"details\":["
                + "{\"id\":\"101\",\"title\":\"Block Drop\",\"clickUrl\":\"https://play.games.example/101/\",\"image\":\"https://cdn.games.example/101.png\"}]}",
                MainResponseItem.class);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView.Adapter<?>[] rows = {new GameCardAdapter(host, section), new HomeDetailsAdapter2(host, section), new BannerAdapter2(host, section)};
        int[] cards = {R.id.cardView, R.id.backgroundImage, R.id.cardViewImageHolder};
        for (int i = 0; i < rows.length; i++) {
            RecyclerView row = new RecyclerView(host);
            row.setLayoutManager(new LinearLayoutManager(host, RecyclerView.HORIZONTAL, false));
            row.setAdapter(rows[i]);
            host.setContentView(row);
            shadowOf(Looper.getMainLooper()).idle();
            row.getChildAt(0).findViewById(cards[i]).performClick();
            Intent played = shadowOf(games.context).getNextStartedActivity();
            assertNotNull(rows[i].getClass().getSimpleName(), played);
            assertEquals(GamePlayActivity.class.getName(), played.getComponent().getClassName());
            assertEquals("https://play.games.example/101/", played.getStringExtra("gamePlayUrl"));
        }
    }
}
