package com.galsavik.jiogamessdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.galsavik.jiogamessdk.activity.FantasyWebActivity;
import com.galsavik.jiogamessdk.activity.MarketPlaceActivity;
import com.galsavik.jiogamessdk.utils.DeeplinkJobs;
import com.galsavik.jiogamessdk.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The games' own web stores, opened by a games link (DeeplinkJobs.urlResolver, which the home's
 * banners and rows call with their click URL): the store page is loaded for the signed-in session.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesStorePagesTest {

    @Rule
    public final GamesServerRule games = new GamesServerRule();

    @Before
    public void signIn() throws Exception {
        ArenaScreensTest.signIn(games);
    }

    @After
    public void signOut() throws Exception {
        ArenaScreensTest.signOut(games.context);
    }

    private Intent follow(String link, Class<?> screen) {
        // a resolver of this test's context (the shared one keeps the first test's application)
        new DeeplinkJobs(games.context).urlResolver(link);
        Intent started = shadowOf(games.context).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** The marketplace recreated after its process ended, no session in memory yet: it opens and loads no page. */
    @Test
    public void theMarketplaceWithoutASessionLoadsNoPage() {
        Utils.Companion.setSessionId("");
        MarketPlaceActivity store = Robolectric.buildActivity(MarketPlaceActivity.class).setup().get();
        assertNull(shadowOf((WebView) store.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** aId 4500: the marketplace loads the store's page with the session's id. */
    @Test
    public void theMarketplaceLinkLoadsTheStoreForTheSession() {
        Intent started = follow("https://play.games.example/link?aId=4500", MarketPlaceActivity.class);
        MarketPlaceActivity store = Robolectric.buildActivity(MarketPlaceActivity.class, started).setup().get();
        WebView page = store.findViewById(R.id.webView);
        assertEquals("https://store.commerce.example/ext/app/integration?" + ArenaScreensTest.player() + "&mode=dark&devicetype=mobile&referrer=jiogames_sp",
                shadowOf(page).getLastLoadedUrl());
    }

    /** aId 5501 with a match id: the fantasy page loads, keeping the link's action for the page. */
    @Test
    public void theFantasyLinkLoadsTheFantasyPageWithTheLinksAction() {
        Intent started = follow("https://play.games.example/link?aId=5501&mId=12", FantasyWebActivity.class);
        assertEquals("code=5501&mId=12", started.getStringExtra("dl"));
        FantasyWebActivity fantasy = Robolectric.buildActivity(FantasyWebActivity.class, started).setup().get();
        assertEquals("code=5501&mId=12", fantasy.getDeepLink());
        assertEquals(Utils.Companion.getFantasyUrl(fantasy),
                shadowOf((WebView) fantasy.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
