package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.RcsAppContext;
import codec.Base64Util;
import settings.SettingsBase;

import com.galsavik.jioads.adinterfaces.JioAdView;
import com.galsavik.jioads.adinterfaces.JioAds;
import com.galsavik.jioads.interstitial.InterstitialActivity;
import com.galsavik.jiogamessdk.GamesServerRule;
import com.galsavik.jiogamessdk.fragment.JioGamesHomeFragmentJT;
import com.galsavik.jiogamessdk.utils.Utils;
import com.galsavik.jiowebviewsdk.ResponseCallback;
import com.galsavik.jiowebviewsdk.WebViewSession;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.utils.JioAdLoader;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.ExecutorCallbackCall;
import retrofit2.Response;
import stubs.adserver.AdServer;

/** The main screen as a signed-in user reaches it from the launcher (TaskRunnable 17). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class MainActivityTabsTest {

    @Rule
    public final GamesServerRule games = new GamesServerRule();

    static MainActivity start(Intent extras) throws InterruptedException {
        // the started application: the user's account stored, the core service bound through the
        // host, its start (which reads the account back) done
        StartTest.startSignedIn(1001L);
        for (int i = 0; i < 4 && !RcsAppContext.instance.coreStarted; i++) {
            ChatScreenTest.idleUntil(() -> RcsAppContext.instance.coreStarted);
        }
        // as registration keeps the user's dialling code
        RcsAppContext.instance.getSettingsManager().getSettings().setString("COUNTRY_CODE", "+91");
        // the intent the launcher starts the main screen with
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtras(extras);
        intent.setFlags(603979776);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static void select(MainActivity main, int tab) {
        main.tabLayout.getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMainScreenShowsItsFiveTabsAndASelectedTabShowsItsPage() throws Exception {
        MainActivity main = start(new Intent());
        String[] titles = main.getResources().getStringArray(R.array.main_tabs);
        assertEquals(5, main.tabLayout.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            TextView title = main.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_title);
            assertEquals(titles[i], title.getText().toString());
        }
        assertEquals(MainActivity.TABHOST_SESSION, main.viewPager.getCurrentItem());

        main.tabLayout.getTabAt(MainActivity.CALLS_TAB).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.CALLS_TAB, main.viewPager.getCurrentItem());
        assertEquals(MainActivity.CALLS_TAB, main.getCurrentTabIndex());
        Fragment page = main.fragmentAdapter.getItem(MainActivity.CALLS_TAB);
        assertSame(main.callsFragment, page);
        assertTrue(page.isAdded());
        assertTrue(page.getView().isShown());
    }

    /**
     * One title bar: the main screen's toolbar is its action bar (the window has none), and each
     * plus menu shows on its own tab; the calls tab's opens its buttons.
     */
    @Test
    public void eachPlusMenuShowsOnItsOwnTabUnderTheToolbarAsTheOnlyBar() throws Exception {
        MainActivity main = start(new Intent());
        assertEquals("ToolbarActionBar", main.getSupportActionBar().getClass().getSimpleName());
        assertEquals(View.VISIBLE, main.chatActionMenu.getVisibility());
        assertEquals(View.GONE, main.callsActionMenu.getVisibility());

        select(main, MainActivity.CALLS_TAB);
        assertEquals(View.GONE, main.chatActionMenu.getVisibility());
        assertEquals(View.VISIBLE, main.callsActionMenu.getVisibility());
        main.callsActionMenu.mMenuButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.callsActionMenu.findViewById(R.id.fab_new_call).getVisibility());
    }

    /** A user who follows no channel: the Channels tab says what shows there. */
    @Test
    public void theChannelsTabOfAUserWhoFollowsNoChannelSaysWhatShowsThere() throws Exception {
        MainActivity main = start(new Intent());
        select(main, MainActivity.CHANNEL_TAB);
        View empty = main.channelFeedFragment.emptyView;
        ChatScreenTest.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(main.getString(R.string.channel_feed_empty), ((TextView) empty).getText().toString());
    }

    @Test
    public void theToolbarAndTheTabBarShowBesideTheStoriesPageBuiltOnStart() throws Exception {
        MainActivity main = start(new Intent());
        // the pager builds the stories page beside the chats page, and it hides its header parts
        assertTrue(main.callFragment.getView() != null);
        int windowHeight = main.getWindow().getDecorView().getHeight();
        for (android.view.View bar : new android.view.View[] {main.toolbar, main.tabLayout}) {
            int[] at = new int[2];
            bar.getLocationInWindow(at);
            assertTrue(bar + " is shown", bar.isShown());
            assertTrue(bar + " has a size in the window", bar.getWidth() > 0 && bar.getHeight() > 0
                    && at[1] >= 0 && at[1] + bar.getHeight() <= windowHeight);
        }
    }

    @Test
    public void anIntentNamesTheTabToOpenAndBackReturnsToChats() throws Exception {
        MainActivity main = start(new Intent().putExtra("NAVIGATE_TO", "GAMES"));
        assertEquals(MainActivity.JIOGAMES_TAB, main.viewPager.getCurrentItem());

        main.onBackPressed();
        assertEquals(MainActivity.TABHOST_SESSION, main.viewPager.getCurrentItem());
        assertTrue(!main.isFinishing());
    }

    @Test
    public void theGamesTabAsksForConsentInIndiaOnlyAndLeavingItReturnsToTheTabBefore() throws Exception {
        MainActivity main = start(new Intent());
        SettingsBase settings = RcsAppContext.instance.getSettingsManager().getSettings();
        select(main, MainActivity.CALLS_TAB);

        // in India: the terms first; declining them returns to the calls tab, consent not given
        select(main, MainActivity.JIOGAMES_TAB);
        Dialog terms = main.jioGamesFragment.termsDialog;
        assertTrue(terms.isShowing());
        terms.findViewById(R.id.close_header_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(terms.isShowing());
        assertFalse(settings.getBoolean("SHOULD_SHARE_MOBILE_NUMBER_TO_JIOGAMES", true));
        assertEquals(MainActivity.CALLS_TAB, main.viewPager.getCurrentItem());

        // elsewhere: only a notice, no terms; its button returns to the calls tab
        settings.setString("COUNTRY_CODE", "+44");
        select(main, MainActivity.JIOGAMES_TAB);
        Dialog notice = main.jioGamesFragment.secondaryDialog;
        assertTrue(notice.isShowing());
        assertEquals(main.getString(R.string.games_not_available_error),
                ((TextView) notice.findViewById(R.id.dialog_warning_content)).getText().toString());
        assertFalse(terms.isShowing());
        notice.findViewById(R.id.dialog_warning_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());
        assertEquals(MainActivity.CALLS_TAB, main.viewPager.getCurrentItem());
    }

    /** The terms' accept while offline: the terms stay, nothing is stored. */
    @Test
    public void acceptingTheGamesTermsOfflineKeepsThemAndStoresNoConsent() throws Exception {
        MainActivity main = start(new Intent());
        SettingsBase settings = RcsAppContext.instance.getSettingsManager().getSettings();
        select(main, MainActivity.CALLS_TAB);
        select(main, MainActivity.JIOGAMES_TAB);
        Dialog terms = main.jioGamesFragment.termsDialog;
        assertTrue(terms.isShowing());

        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        terms.findViewById(R.id.btn_accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(terms.isShowing());
        assertEquals(main.getString(R.string.alert_no_internet), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.getBoolean("SHOULD_SHARE_MOBILE_NUMBER_TO_JIOGAMES", false));
        assertEquals(MainActivity.JIOGAMES_TAB, main.viewPager.getCurrentItem());
    }

    /**
     * The terms' accept while online, with the games secret the logon stores: consent stored, the
     * games SDK logged in with the token the tab builds from it, the SDK's home shown in the tab.
     */
    @Test
    public void acceptingTheGamesTermsOnlineStartsTheGamesWithTheTabsTokenAndShowsTheirHome() throws Exception {
        MainActivity main = start(new Intent());
        SettingsBase settings = RcsAppContext.instance.getSettingsManager().getSettings();
        settings.setString("JIO_GAMES_SECRET", Base64Util.encode("games-secret-of-at-least-32-bytes".getBytes()));
        select(main, MainActivity.CALLS_TAB);
        select(main, MainActivity.JIOGAMES_TAB);
        Dialog terms = main.jioGamesFragment.termsDialog;

        terms.findViewById(R.id.btn_accept).performClick();
        GamesServerRule.idleUntil(Utils.Companion::isLoginProcessed, 500);

        assertFalse(terms.isShowing());
        assertTrue(settings.getBoolean("SHOULD_SHARE_MOBILE_NUMBER_TO_JIOGAMES", false));
        // the server logged in the tab's token (the stand-in server's subscriber id is the hash
        // of the credentials it was sent)
        String token = main.jioGamesFragment.jwtToken;
        assertFalse(token.isEmpty());
        assertFalse(Utils.Companion.isLoginFailure());
        assertEquals(String.valueOf(("Bearer " + token).hashCode()), Utils.Companion.getSubscriberId());
        Fragment home = main.jioGamesFragment.gameFragment;
        assertTrue(home instanceof JioGamesHomeFragmentJT);
        assertTrue(home.getView().isShown());
        assertEquals(MainActivity.JIOGAMES_TAB, main.viewPager.getCurrentItem());
    }

    /**
     * The floating button's web page, as MainClickHandler 4 starts it (PlayAlongWebviewActivity
     * with the page's url): the screen's create makes the web-view SDK's page for the url, a web
     * view on the SDK manager's context.
     */
    @Test
    public void theFloatingButtonsWebPageIsMadeForItsUrl() throws Exception {
        MainActivity main = start(new Intent());
        Intent page = new Intent(main, PlayAlongWebviewActivity.class).putExtra("url", "https://playalong.example/quiz");
        PlayAlongWebviewActivity screen = Robolectric.buildActivity(PlayAlongWebviewActivity.class, page).setup().get();

        assertNotNull("no web view", screen.webViewFragment.webView);
        assertEquals("https://playalong.example/quiz", WebViewSession.getInstance().baseUrl);
    }

    /**
     * The answer of the page's recording upload (ResponseCallback 0) reaches the page as the text
     * the server sent, its quotes and all. The SDK's manager holds the screen it answers on
     * (WebViewSession.activity), which nothing in the app sets: the test sets it.
     */
    @Test
    public void theRecordingUploadsAnswerReachesThePageAsTheServerSentIt() throws Exception {
        MainActivity main = start(new Intent());
        Intent page = new Intent(main, PlayAlongWebviewActivity.class).putExtra("url", "https://playalong.example/quiz");
        PlayAlongWebviewActivity screen = Robolectric.buildActivity(PlayAlongWebviewActivity.class, page).setup().get();
        String answer = "{\"heard\":\"Don't say \\\"stop\\\"\"}";
        WebViewSession.getInstance().activity = screen;
        try {
            new ResponseCallback(0, screen.webViewFragment, screen).onResponse(null,
                    Response.success(ResponseBody.create(MediaType.parse("application/json"), answer)));
        } finally {
            WebViewSession.getInstance().activity = null;
        }
        String script = shadowOf(screen.webViewFragment.webView).getLastEvaluatedJavascript();
        String call = "javascript:sendAudioRecordingUploadResponse(";
        assertTrue(script, script.startsWith(call) && script.endsWith(")"));
        assertEquals(new JSONObject(answer).toString(),
                new JSONTokener(script.substring(call.length(), script.length() - 1)).nextValue());
    }

    /** A short recording whose upload failed reaches the page as its data itself. */
    @Test
    public void aShortRecordingReachesThePageWhenItsUploadFails() throws Exception {
        MainActivity main = start(new Intent());
        Intent page = new Intent(main, PlayAlongWebviewActivity.class).putExtra("url", "https://playalong.example/quiz");
        PlayAlongWebviewActivity screen = Robolectric.buildActivity(PlayAlongWebviewActivity.class, page).setup().get();
        File recording = File.createTempFile("recording", ".3gp");
        Files.write(recording.toPath(), "abc".getBytes());
        screen.webViewFragment.audioFile = recording;
        WebViewSession.getInstance().activity = screen;
        try {
            new ResponseCallback(0, screen.webViewFragment, screen).onFailure(null, new IOException("offline"));
        } finally {
            WebViewSession.getInstance().activity = null;
        }
        assertEquals("javascript:sendAudioRecordedData('YWJj')", shadowOf(screen.webViewFragment.webView).getLastEvaluatedJavascript());
    }

    /** A call whose callbacks run on an executor hands its answer on to the caller's callback. */
    @Test
    public void anExecutorCallsAnswerReachesItsCallback() {
        Response<String> answer = Response.success("ok");
        List<Response<String>> got = new ArrayList<>();
        new ResponseCallback(6, new ExecutorCallbackCall<>(Runnable::run, null), new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                got.add(response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        }).onResponse(null, answer);
        assertEquals(List.of(answer), got);
    }

    /** With tab-switch ads on (the logon's ads config), a switch asks for the app's ad and the next switch shows it in the ad dialog. */
    @Test
    public void aTabSwitchWithTabSwitchAdsOnShowsTheAppsAdInTheAdDialog() throws Exception {
        AdServer server = AdServer.start();
        System.setProperty(JioAds.SERVER_URL_PROPERTY, server.getUrl());
        try {
            MainActivity main = start(new Intent());
            RcsAppContext.instance.getSettingsManager().getSettings().setBoolean("IS_ADS_ENABLED_FOR_TAB_SWITCH", true);
            select(main, MainActivity.CALLS_TAB);
            JioAdView ad = JioAdLoader.getAdView(main, "YOUR_AD_SPOT_ID");
            ChatScreenTest.idleUntil(() -> ad.getAdState() == JioAdView.AdState.PREPARED);

            select(main, MainActivity.TABHOST_SESSION);
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(shown instanceof AdListDialog && shown.isShowing());
            assertSame(shown.findViewById(R.id.adview_container), ad.getAdView().getParent());
            // the ad (an interstitial) shows on the ads SDK's screen
            Intent interstitial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(InterstitialActivity.class.getName(), interstitial.getComponent().getClassName());
            InterstitialActivity adScreen = Robolectric.buildActivity(InterstitialActivity.class, interstitial).setup().get();
            assertEquals("Try the new game", ((TextView) adScreen.findViewById(com.galsavik.jioads.R.id.jio_title)).getText().toString());
        } finally {
            System.clearProperty(JioAds.SERVER_URL_PROPERTY);
            server.stop();
        }
    }
}
