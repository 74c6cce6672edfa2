package com.galsavik.jiogamessdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galsavik.jiogamessdk.analytics.database.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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
}
