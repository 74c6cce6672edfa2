package app.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's analytics: events reach the analytics service with their properties, or not at all when analytics is off. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    private FirebaseAnalytics service;

    @Before
    public void setUp() {
        AnalyticsTracker.instance = null;
        AnalyticsTracker.enabled = Boolean.TRUE;
        service = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        service.events.clear();
        AnalyticsTracker.analytics = service;
    }

    @After
    public void tearDown() {
        AnalyticsTracker.analytics = null;
        AnalyticsTracker.enabled = Boolean.TRUE;
    }

    @Test
    public void aSettingToggleAndAScreenFilledEventReachTheService() {
        AnalyticsTracker.getInstance().trackToggle("Read_Receipt", true);
        // one screen fills the event's properties, another logs it under the same name
        HashMap<String, Object> params = AnalyticsTracker.getTracker().createParams("Create_Shortcut");
        params.put("Session_Type", "P2P");
        AnalyticsTracker.getLogger().logEvent("Create_Shortcut", AnalyticsTracker.getEventTracker().getEventParams("Create_Shortcut"));
        // after logging, the event's properties start over
        assertTrue(AnalyticsTracker.getInstance().getProperties("Create_Shortcut").isEmpty());

        assertEquals(2, service.events.size());
        assertEquals("Read_Receipt", service.events.get(0)[0]);
        assertEquals("On", ((Bundle) service.events.get(0)[1]).getString("Status"));
        assertEquals("Create_Shortcut", service.events.get(1)[0]);
        assertEquals("P2P", ((Bundle) service.events.get(1)[1]).getString("Session_Type"));
    }

    @Test
    public void doNotDisturbTellsItsHoursOnlyWhenOnAndNothingGoesOutWhileDisabled() {
        AnalyticsTracker.getInstance().trackDoNotDisturb(8L, true);
        AnalyticsTracker.getSettingsTracker().setDnd(8L, false);
        Bundle on = (Bundle) service.events.get(0)[1];
        Bundle off = (Bundle) service.events.get(1)[1];
        assertEquals("8 Hours", on.getString("DND_Time"));
        assertFalse(off.containsKey("DND_Time"));

        AnalyticsTracker.getSettings().setEnabled(false);
        AnalyticsTracker.getInstance().trackEvent("Feedback");
        assertEquals(2, service.events.size());
    }
}
