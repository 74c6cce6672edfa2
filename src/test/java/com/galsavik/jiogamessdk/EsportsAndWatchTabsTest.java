package com.galsavik.jiogamessdk;

import static com.galsavik.jiogamessdk.ArenaScreensTest.layOutUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galsavik.jiogamessdk.fragment.JioGamesHomeFragmentJT;
import com.galsavik.jiogamessdk.fragment.eSports.EsportsHomeFragment;
import com.galsavik.jiogamessdk.fragment.watch.WatchHomeFragment;
import com.galsavik.jiogamessdk.utils.Navigation;
import com.galsavik.jiogamessdk.utils.Utils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The games tab's pager (JioGamesHomeFragmentJT) with the SDK's own tab list: WATCH is not shown
 * (its entry says isVisible false); the ESPORTS tab lists the server's esports series. The watch
 * screen shows the watch home.
 */
@RunWith(RobolectricTestRunner.class)
public class EsportsAndWatchTabsTest {

    @Rule
    public final GamesServerRule games = new GamesServerRule();

    @Test
    public void theEsportsTabListsTheSeriesAndASeriesOpensItsPage() throws Exception {
        games.login();
        JioGamesHomeFragmentJT home = new JioGamesHomeFragmentJT();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        TabLayout tabs = home.getBinding().tabLayout;
        RecyclerView pages = (RecyclerView) home.getBinding().viewPager.getChildAt(0);
        layOutUntil(() -> tabs.getTabCount() > 0 && pages.getChildCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(List.of("SHOWCASE", "INSTA GAMES", "ARENA", "ESPORTS"), names);

        tabs.getTabAt(3).select();
        View[] esports = new View[1];
        layOutUntil(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (f instanceof EsportsHomeFragment && f.isResumed()) {
                    esports[0] = f.getView();
                }
            }
            return esports[0] != null && ((RecyclerView) esports[0].findViewById(R.id.recyclerViewTournamentESports)).getChildCount() > 0;
        });
        assertEquals(1, ((TabLayout) esports[0].findViewById(R.id.tab_home_carousel_indicator)).getTabCount());
        ViewPager banners = esports[0].findViewById(R.id.viewPagerHomeCarousel);
        banners.getChildAt(0).findViewById(R.id.carouselImage).performClick();
        assertEquals("https://play.games.example/play/share?code=6300&id=33", shadowOf(games.context).getNextStartedActivity().getDataString());
        RecyclerView rows = esports[0].findViewById(R.id.recyclerViewTournamentESports);
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        assertEquals("Clash Masters Series", ((TextView) first.findViewById(R.id.textViewGameName)).getText().toString());
        assertEquals("Clash Arena", ((TextView) first.findViewById(R.id.textViewGameNameNew)).getText().toString());
        assertEquals("8 Winners", ((TextView) first.findViewById(R.id.textViewWinner)).getText().toString());

        first.findViewById(R.id.cardViewSeriesButton).performClick();
        Intent page = shadowOf(games.context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.games.example/play/share?code=6302&id=31", page.getDataString());
    }

    /** The ESPORTS page left for another screen and come back to with the back key: it lists the series again, the loading shimmer gone. */
    @Test
    public void theEsportsPageComingBackFromTheBackStackListsTheSeriesAgain() throws Exception {
        games.login();
        EsportsHomeFragment esports = new EsportsHomeFragment();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager fragments = host.getSupportFragmentManager();
        fragments.beginTransaction().add(android.R.id.content, esports).commitNow();
        layOutUntil(() -> ((RecyclerView) esports.requireView().findViewById(R.id.recyclerViewTournamentESports)).getChildCount() > 0);
        fragments.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();
        RecyclerView rows = esports.requireView().findViewById(R.id.recyclerViewTournamentESports);
        layOutUntil(() -> rows.getChildCount() > 0);
        assertEquals(View.GONE, esports.requireView().findViewById(R.id.shimmer_esp).getVisibility());
        assertTrue(rows.getChildCount() > 0);
    }

    /** The watch screen (Navigation.toWatchActivity, a watch link's screen outside the games tab) shows the watch home. */
    @Test
    public void theWatchScreenShowsTheWatchHome() throws Exception {
        games.login();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Navigation.Companion.toWatchActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WatchActivity.class.getName(), intent.getComponent().getClassName());
        WatchActivity watch = Robolectric.buildActivity(WatchActivity.class, intent).setup().get();
        assertTrue(watch.getSupportFragmentManager().findFragmentById(R.id.parent_layout) instanceof WatchHomeFragment);
    }
}
