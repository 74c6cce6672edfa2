package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.RcsAppContext;
import codec.Base64Util;
import settings.SettingsBase;

import com.galsavik.jiogamessdk.GamesServerRule;
import com.galsavik.jiogamessdk.R;
import com.galsavik.jiogamessdk.fragment.JioGamesHomeFragment;
import com.galsavik.jiogamessdk.fragment.JioGamesHomeFragmentJT;
import com.galsavik.jiogamessdk.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The games tab once consent was given on an earlier visit (a class of its own: the games SDK's
 * manager is one per process and keeps the first login).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class GamesTabConsentTest {

    @Rule
    public final GamesServerRule games = new GamesServerRule();

    /** No terms again: selecting the tab starts the games and shows their home. */
    @Test
    public void withConsentGivenSelectingTheGamesTabStartsTheGames() throws Exception {
        MainActivity main = MainActivityTabsTest.start(new Intent());
        SettingsBase settings = RcsAppContext.instance.getSettingsManager().getSettings();
        settings.setString("JIO_GAMES_SECRET", Base64Util.encode("games-secret-of-at-least-32-bytes".getBytes()));
        settings.setBoolean("SHOULD_SHARE_MOBILE_NUMBER_TO_JIOGAMES", true);
        MainActivityTabsTest.select(main, MainActivity.CALLS_TAB);

        MainActivityTabsTest.select(main, MainActivity.JIOGAMES_TAB);
        // the time passes as it does on a phone, so the tab's pages are laid out as the login goes on
        for (int i = 0; i < 300 && !Utils.Companion.isLoginProcessed(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }

        assertFalse(main.jioGamesFragment.termsDialog.isShowing());
        Fragment home = main.jioGamesFragment.gameFragment;
        assertTrue(home instanceof JioGamesHomeFragmentJT);
        assertTrue(home.getView().isShown());

        // its first tab, SHOWCASE, lists the games home's sections once the login is told
        JioGamesHomeFragment showcase = (JioGamesHomeFragment) home.getChildFragmentManager().findFragmentByTag("f0");
        for (int i = 0; i < 300 && showcase.recyclerView.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(showcase.onBackPressed());
        assertEquals("Puzzle", ((TextView) showcase.recyclerView.getChildAt(0).findViewById(R.id.textView_heading_slider_part)).getText().toString());
    }
}
