package com.cloud.datagrinchsdk.utils.services;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.cloud.datagrinchsdk.utils.applicationutils.PreferenceUtils;
import com.cloud.datagrinchsdk.utils.db.DBManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventSyncServiceTest {

    @Test
    public void aLoggedEventWaitsInTheDatabaseUntilItsSessionHasEnded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtils.saveSessionInPreference(context, "session-1");
        JSONObject event = new JSONObject().put("Type", "Log").put("timestamp", 1700000000000L).put("Logs", "opened");
        Intent intent = new Intent(context, EventSyncService.class).putExtra("syncTask", 1010)
                .putExtra("mLogDataModel", event.toString());
        EventSyncService service = Robolectric.buildIntentService(EventSyncService.class, intent).create().get();

        service.onHandleIntent(intent);

        assertEquals(0, DBManager.getInstance(context).getEventsFromDB(10, context).length());
        PreferenceUtils.saveSessionInPreference(context, "session-2");
        JSONArray events = DBManager.getInstance(context).getEventsFromDB(10, context);
        assertEquals(1, events.length());
        assertEquals("opened", events.getJSONObject(0).getString("Logs"));
    }
}
