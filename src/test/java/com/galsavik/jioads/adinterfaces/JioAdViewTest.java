package com.galsavik.jioads.adinterfaces;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galsavik.jioads.R;
import com.galsavik.jioads.interstitial.InterstitialActivity;
import com.galsavik.jioads.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.adserver.AdServer;

/**
 * Ads requested by a publisher's JioAdView from the stand-in ad server, read by the SDK's
 * controller and renderers and shown: a banner in the ad view, an interstitial on its own screen,
 * and an ad spot with no ad.
 */
@RunWith(RobolectricTestRunner.class)
public class JioAdViewTest {

    private AdServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private JioAdError failure;

    private final JioAdListener listener = new JioAdListener() {
        @Override
        public void onAdPrepared(JioAdView jioAdView) {
            events.add("prepared");
        }

        @Override
        public void onAdRender(JioAdView jioAdView) {
            events.add("render");
        }

        @Override
        public void onAdClosed(JioAdView jioAdView, boolean autoClosed, boolean isTimerExpired) {
            events.add("closed");
        }

        @Override
        public void onAdFailedToLoad(JioAdView jioAdView, JioAdError jioAdError) {
            events.add("failed");
            failure = jioAdError;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = AdServer.start();
        System.setProperty(JioAds.SERVER_URL_PROPERTY, server.getUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(JioAds.SERVER_URL_PROPERTY);
        server.stop();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("events so far: " + events, condition.getAsBoolean());
    }

    private static TextView find(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull(view);
        return (TextView) view;
    }

    @Test
    public void bannerIsPreparedThenShownInItsContainer() throws Exception {
        // as the app asks for its banners: a dynamic display ad of the sizes its container takes
        JioAdView adView = new JioAdView(activity, "banner-320x50", JioAdView.AD_TYPE.DYNAMIC_DISPLAY);
        adView.setAdListener(listener);
        adView.setDisplayAdSize(Collections.singletonList(Constants.DynamicDisplaySize.SIZE_320x50));
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        shadowOf(Looper.getMainLooper()).idle();
        adView.setContainer(container);

        adView.cacheAd();
        waitFor(() -> events.contains("prepared"));
        assertEquals(JioAdView.AdState.PREPARED, adView.getAdState());

        adView.loadAd();
        waitFor(() -> events.contains("render"));
        assertEquals("Try the new game", find(container, R.id.jio_title).getText().toString());
        assertEquals("Play free today", find(container, R.id.jio_desc).getText().toString());
        assertEquals("Play", find(container, R.id.jio_cta).getText().toString());
        assertEquals(JioAdView.AdState.STARTED, adView.getAdState());
        float density = activity.getResources().getDisplayMetrics().density;
        assertArrayEquals(new int[]{Math.round(320 * density), Math.round(50 * density)}, adView.adDimensions);
    }

    @Test
    public void adSpotOfMultiAdAnswersShowsTheAdPickedFromTheAnswer() throws Exception {
        // the master config sets this ad spot up for multi-ad answers
        JioAdView adView = new JioAdView(activity, "multi-banner", JioAdView.AD_TYPE.BANNER);
        adView.setAdListener(listener);
        FrameLayout container = new FrameLayout(activity);
        adView.setContainer(container);

        adView.cacheAd();
        waitFor(() -> events.contains("prepared") || events.contains("failed"));
        adView.loadAd();
        waitFor(() -> events.contains("render"));
        assertEquals("Picked from many", find(container, R.id.jio_title).getText().toString());
    }

    @Test
    public void interstitialOpensItsScreenAndClosesFromIt() throws Exception {
        JioAdView adView = new JioAdView(activity, "interstitial-1", JioAdView.AD_TYPE.INTERSTITIAL);
        adView.setAdListener(listener);

        adView.cacheAd();
        waitFor(() -> events.contains("prepared"));
        adView.loadAd();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(InterstitialActivity.class.getName(), started.getComponent().getClassName());
        InterstitialActivity screen = Robolectric.buildActivity(InterstitialActivity.class, started).setup().get();
        ViewGroup root = screen.findViewById(R.id.jio_native_interstitial_layout);
        assertEquals("Stories of the week", find(root, R.id.jio_title).getText().toString());
        assertTrue(events.contains("render"));

        screen.findViewById(R.id.iv_close_button).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(events.contains("closed"));
        assertEquals(JioAdView.AdState.CLOSED, adView.getAdState());
    }

    @Test
    public void adSpotWithoutAnAdFailsWithNoFill() throws Exception {
        JioAdView adView = new JioAdView(activity, "no-such-spot", JioAdView.AD_TYPE.BANNER);
        adView.setAdListener(listener);

        adView.cacheAd();
        waitFor(() -> events.contains("failed"));
        assertEquals(JioAdError.JioAdErrorType.ERROR_NOFILL.getErrorCode(), failure.getErrorCode());
        assertEquals(JioAdView.AdState.FAILED, adView.getAdState());
        assertTrue(!events.contains("prepared"));
    }

    @Test
    public void serverErrorOfTheAdSpotIsReportedAsItsErrorType() throws Exception {
        JioAdView adView = new JioAdView(activity, "retired-spot", JioAdView.AD_TYPE.BANNER);
        adView.setAdListener(listener);

        adView.cacheAd();
        waitFor(() -> events.contains("failed"));
        assertEquals(JioAdError.JioAdErrorType.ERROR_AD_SPOT_DOES_NOT_EXIST.getErrorCode(), failure.getErrorCode());
        assertEquals("Ad failed to load: Ad spot does not exist", failure.getErrorDescription());
    }
}
