package com.galsavik.jiogamessdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galsavik.jiogamessdk.analytics.database.AppDatabase;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * The games SDK's analytics database keeps app sessions and page views through its DAOs.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsDatabaseTest {

    /** Room refuses the main thread, as the SDK's own calls run off it. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    @Test
    public void sessionsAndPageViewsRoundTrip() throws Exception {
        AppDatabase database = DatabaseHolder.Companion.getInstance(RuntimeEnvironment.getApplication()).getDatabase();
        AppSession stored = offMain(() -> {
            AppSessionDao sessions = database.getAppSessionDao();
            long id = sessions.insert(new AppSession(0L, "session-1", 100L, 160L, 60L, "subscriber", "games"));
            return sessions.getById(id);
        });
        assertEquals("session-1", stored.sessionId);
        assertEquals(Long.valueOf(100L), stored.openTime);
        assertEquals(Long.valueOf(160L), stored.duration);
        assertEquals(Long.valueOf(60L), stored.trackedTime);
        assertEquals("subscriber", stored.subscriberId);
        assertEquals("games", stored.source);
        assertEquals(stored.primaryKey, offMain(() -> database.getAppSessionDao().getByKey(100L)).primaryKey);
        assertNull(offMain(() -> database.getAppSessionDao().getByKey(999L)));

        ArrayList<?> views = offMain(() -> {
            PageViewDao pageViews = database.getPageViewDao();
            pageViews.insert(new AnalyticsEvent(0L, stored.primaryKey, "pv", "home", "games", "", "", 0L, 1L));
            pageViews.insert(new AnalyticsEvent(0L, stored.primaryKey, "pv", "arena", "games", "", "", 0L, 2L));
            pageViews.insert(new AnalyticsEvent(0L, stored.primaryKey + 1, "pv", "other", "games", "", "", 0L, 3L));
            return pageViews.queryByParentId(stored.primaryKey);
        });
        assertEquals(2, views.size());
        assertEquals("home", ((AnalyticsEvent) views.get(0)).pageName);
    }

    /** A game's time saved twice before the first save's new key is taken up stays one row. */
    @Test
    public void aGameSessionSavedTwiceStaysOneRow() throws Exception {
        SdkDbController controller = SdkDbController.Companion.getInstance(RuntimeEnvironment.getApplication());
        for (long duration = 10L; duration <= 20L; duration += 10L) {
            CountDownLatch saved = new CountDownLatch(1);
            controller.saveGameSession(0L, duration, 100L, "app-session", "game-session-2", "101", "Block Drop", "html5",
                    status -> { saved.countDown(); return Unit.INSTANCE; }, key -> Unit.INSTANCE, "", "");
            assertTrue(saved.await(5, TimeUnit.SECONDS));
        }
        List<GameSession> rows = offMain(() -> DatabaseHolder.Companion.getInstance(RuntimeEnvironment.getApplication())
                .getDatabase().getGameSessionDao().getAll()).stream()
                .filter(row -> "game-session-2".equals(row.sessionSource)).collect(Collectors.toList());
        assertEquals(1, rows.size());
        assertEquals(Long.valueOf(20L), rows.get(0).duration);
    }
}
