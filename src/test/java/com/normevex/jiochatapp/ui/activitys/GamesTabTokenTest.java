package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.core.RcsAppContext;

import com.normevex.jiochatapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The games terms accepted online when the logon gave no games secret (a class of its own: the
 * games SDK's manager is one per process and keeps the first test's context).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class GamesTabTokenTest {

    /** The tab has no token to give; the SDK asks again at once; after three tries the tab is left. */
    @Test
    public void withNoGamesSecretTheTabGivesUpAfterThreeTokenTriesAndChatsAreShown() throws Exception {
        MainActivity main = MainActivityTabsTest.start(new Intent());
        MainActivityTabsTest.select(main, MainActivity.CALLS_TAB);
        MainActivityTabsTest.select(main, MainActivity.JIOGAMES_TAB);

        main.jioGamesFragment.termsDialog.findViewById(R.id.btn_accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("SHOULD_SHARE_MOBILE_NUMBER_TO_JIOGAMES", false));
        assertEquals(MainActivity.TABHOST_SESSION, main.viewPager.getCurrentItem());
    }
}
