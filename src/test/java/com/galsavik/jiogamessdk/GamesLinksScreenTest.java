package com.galsavik.jiogamessdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavik.jiogamessdk.activity.GamePlayActivity;
import com.galsavik.jiogamessdk.activity.JGWebViewActivity;
import com.galsavik.jiogamessdk.activity.TidActivity;
import com.galsavik.jiogamessdk.fragment.JioGamesHomeFragment;
import com.galsavik.jiogamessdk.utils.DeeplinkJobs;
import com.galsavik.jiogamessdk.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The games home (JioGamesHomeFragment as the games tab's home) after the games login, its session
 * cookie kept in the encrypted settings through the key store stand-in: the header's rewards open
 * the redeem page, and a banner whose click URL is an app link (DeeplinkJobs) opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesLinksScreenTest {

    @Rule
    public final GamesServerRule games = new GamesServerRule();

    @Before
    public void signIn() throws Exception {
        ArenaScreensTest.signIn(games);
        Utils.Companion.setLoginProcessed(true);
        // the shared link resolver keeps the first test's application: this test's takes its place
        ReflectionHelpers.setField(DeeplinkJobs.Companion, "instance", new DeeplinkJobs(games.context));
    }

    @After
    public void signOut() throws Exception {
        ArenaScreensTest.signOut(games.context);
    }

    /** The games tab's home page (with the header) or a tab's page, once a tab's page lays out its first page's rows. */
    private static JioGamesHomeFragment home(boolean isHome) throws InterruptedException {
        JioGamesHomeFragment home = new JioGamesHomeFragment();
        home.setTid("1", isHome);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        for (int i = 0; i < 300 && !isHome && home.recyclerView.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return home;
    }

    /** The home header's rewards open the redeem page (JGWebViewActivity) for the cookie's session, in the app's theme, on its first tab. */
    @Test
    public void theHeadersRewardsOpenTheRedeemPageForTheSession() throws Exception {
        Utils.Companion.setDarkTheme(true);
        JioGamesHomeFragment home = home(true);
        home.getBinding().cardViewRewards.performClick();
        Intent started = shadowOf(games.context).getNextStartedActivity();
        assertEquals(JGWebViewActivity.class.getName(), started.getComponent().getClassName());
        String page = "https://prizes.example/prizes-page/index.html?" + ArenaScreensTest.player() + "&mode=dark&setTab=0";
        assertEquals(page, started.getStringExtra("url"));

        JGWebViewActivity web = Robolectric.buildActivity(JGWebViewActivity.class, started).setup().get();
        assertEquals("Redeem", web.getTitle().toString());
        assertEquals(page, shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** A tab page's banner links to a games page (aId 20002, its id and name): the tap opens that page. */
    @Test
    public void aBannersAppLinkOpensTheLinkedGamesPage() throws Exception {
        RecyclerView rows = home(false).recyclerView;
        rows.getChildAt(1).findViewById(R.id.imageView_gameIcon_slider_part24).performClick();
        Intent started = shadowOf(games.context).getNextStartedActivity();
        assertEquals(TidActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("tid"));
        assertEquals("Racing games", started.getStringExtra("title"));

        TidActivity page = Robolectric.buildActivity(TidActivity.class, started).setup().get();
        assertEquals("Racing games", page.getTitle().toString());
    }

    /** A game's shared link (dashboard_games, aId 1010, with the game's name and icon): the game screen opens for that game with the link's icon. */
    @Test
    public void aGamesSharedLinkOpensTheGameWithTheLinksIcon() {
        DeeplinkJobs.Companion.getInstance(games.context).urlResolver(
                "app://portal.example/dl/dashboard_games?id=101&aId=1010&gn=Block%20Drop&icon=https://cdn.games.example/101.png");
        Intent started = shadowOf(games.context).getNextStartedActivity();
        assertEquals(GamePlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("gameID"));
        assertEquals("https://cdn.games.example/101.png", started.getStringExtra("iconUrl"));
    }
}
