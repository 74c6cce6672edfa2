/*
 * Uploads stored events and then stored sessions to the log-data endpoint in chunks.
 * flushTheEvents reads a chunk through DBManager, and sendEvents or sendSessions tags those rows
 * with a random batch number and posts them. postLogData deletes the rows carrying that number
 * once the server reports success. A null or failed response ends the current loop and leaves the
 * tagged rows in place. A successful post also sets "is_registration_successful", after which
 * payloads no longer carry the "register" device block.
 */
package com.cloud.datagrinchsdk.utils.networkutils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.cloud.datagrinchsdk.utils.applicationutils.AppUtils;
import com.cloud.datagrinchsdk.utils.applicationutils.PreferenceUtils;
import com.cloud.datagrinchsdk.utils.db.DBManager;
import com.cloud.datagrinchsdk.utils.db.SessionInfoTable;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataGrinchRequestBuilder {

    /* Returns the object of the DataGrinchRequestBuilder */
    public static DataGrinchRequestBuilder getInstance() {
        // Created on the first call, then reused; nothing here guards against two threads calling
        // this together.
        if (instance == null)
            return instance = new DataGrinchRequestBuilder();
        else return instance;
    }

    /* calls to flush all the events from the database */
    public void flushTheEvents(Context context) {
        int chunkSize = DBManager.calculateTheChunkSize(context);
        DataGrinchServerResponse response;
        JSONArray events;
        do {
            // nextInt(99999998) yields 0 to 99999997, so adding 1 gives a batch tag from 1 to
            // 99999998. A fresh tag per chunk lets the success path delete exactly the rows tagged
            // in this round.
            int syncStatus = new Random().nextInt(99999998) + 1;
            events = DBManager.getInstance(context).getEventsFromDB(chunkSize, context);
            // An empty chunk breaks out before any request is made. A successful post deletes the
            // tagged rows, so the next read can reach rows not yet sent. A null or unsuccessful
            // response ends the loop.
            if(events.length() > 0) response = sendEvents(context, events, syncStatus);
            else break;
        } while(response != null && response.isSuccess() && events.length() > 0);
        ArrayList<SessionInfoTable> model;
        do {
            int syncStatus = new Random().nextInt(99999998) + 1;
            model = DBManager.getInstance(context).listSessionInfo(chunkSize);
            // Sessions follow the same pattern and reuse the chunk size computed for events.
            if(model.size() > 0)  response = sendSessions(context, model, syncStatus);
            else break;
        } while(response != null && response.isSuccess() && model.size() > 0);
    }

    /* Builds the device information sent for registration */
    private static JSONArray buildDeviceInfo(Context context) {
        JSONObject deviceInfo = new JSONObject();
        try {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int screenWidth, screenHeight;
            // Outside portrait the two sides are swapped, so the reported resolution keeps the
            // portrait form. For example, a display reporting 1920 by 1080 in landscape is sent as
            // "1080x1920".
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                screenWidth = display.getWidth();
                screenHeight = display.getHeight();
            } else {
                screenWidth = display.getHeight();
                screenHeight = display.getWidth();
            }
            deviceInfo.put("ScreenResolution", screenWidth + "x" + screenHeight);
            if (AppUtils.isEmulator())
                deviceInfo.put("DeviceBuild", "Emulator");
            else deviceInfo.put("DeviceBuild", Build.DEVICE);
            deviceInfo.put("Model", Build.MODEL)
                    .put("Platform", "Android").put("Brand", Build.BRAND)
                    .put("UDID", PreferenceUtils.getStringFromPreference(context, "UDID"))
                    .put("timestamp", AppUtils.utillsGetTimeStamp())
                    .put("timezone", AppUtils.getTimeZoneShort())
                    .put("Device", AppUtils.isTablet(context) ? "Tablet" : "SmartPhone");
        } catch (JSONException e) {
            // On a JSON error the fields already put are still sent. The result is a one-element
            // array holding the object as a string, not as a nested object.
            return new JSONArray().put(deviceInfo.toString());
        }
        return new JSONArray().put(deviceInfo.toString());
    }

    /* Function called to send the list of sessions to sever */
    private static DataGrinchServerResponse sendSessions(Context context, ArrayList<SessionInfoTable> sessionList, int syncStatus) {
        DataGrinchServerResponse response = null;
        JSONObject postSessions = new JSONObject();
        int totalLength = sessionList.size();
        if (totalLength > 0) {
            try {
                JSONArray sessions = new JSONArray();
                for (SessionInfoTable model : sessionList) {
                    double sessionLength = model.getSessionLength();
                    // Sessions with zero or negative length are left out of the payload.
                    if (sessionLength > 0.0) {
                        JSONObject sessionObject = new JSONObject(model.getDefaultInfo());
                        sessionObject.put("SessionId", model.getSessionId());
                        sessionObject.put("timestamp", model.getStartTimeStamp());
                        sessionObject.put("SessionLength", sessionLength);
                        sessionObject.put("Mode", model.isOfflineSession() ? "Offline" : "Online");
                        sessionObject.put("UDID", PreferenceUtils.getStringFromPreference(context, "UDID"));
                        sessions.put(sessionObject.toString());
                    }
                    // Every session in the chunk is tagged, including those skipped above. A
                    // successful post therefore deletes them too. If all are skipped, nothing is
                    // posted, null is returned and the session loop stops.
                    String updateSession = "Update SessionInfo Set SyncStatus = " + syncStatus + " Where SessionId = '" + model.getSessionId() + "'";
                    DBManager.getInstance(context).rawQuery(updateSession);
                }
                if (sessions.length() > 0) postSessions.put("sessions", sessions);

                // The object is non-empty only when the "sessions" array was added. UDID and
                // appKey are put only after this check, so they never make an empty batch look
                // non-empty.
                if (postSessions.length() > 0) {
                    if (!PreferenceUtils.getBoolenFromPreference(context, "is_registration_successful")) {
                        postSessions.put("register", buildDeviceInfo(context));
                    }
                    postSessions.put("UDID", PreferenceUtils.getStringFromPreference(context, "UDID"));
                    postSessions.put("appKey", PreferenceUtils.getAppKeyFromPreference(context));
                    response = postLogData(context, postSessions, syncStatus);
                }
            } catch (JSONException l) {
                return null;
            }
        }
        return response;
    }

    /* Function called to send the list of events to sever */
    private static DataGrinchServerResponse sendEvents(Context context, JSONArray jsonArray, int syncStatus) {
        DataGrinchServerResponse response = null;
        try {
            JSONArray events = new JSONArray();
            JSONObject postevents = new JSONObject();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Rows are matched by their "timestamp" value, so two stored events with the same
                // timestamp receive the same tag. Each event is added to the array as a JSON
                // string.
                String updateEvent = "Update LogsTable Set SyncStatus =" + syncStatus + " Where timestamp = '" + jsonArray.getJSONObject(i).get("timestamp") + "'";
                DBManager.getInstance(context).rawQuery(updateEvent);
                events.put(jsonArray.getJSONObject(i).toString());
            }
            if (events.length() > 0)
                postevents.put("events", events);

            if (postevents.length() > 0) {
                if (!PreferenceUtils.getBoolenFromPreference(context, "is_registration_successful")) {
                    postevents.put("register", buildDeviceInfo(context));
                }
                postevents.put("UDID", PreferenceUtils.getStringFromPreference(context, "UDID"));
                postevents.put("appKey", PreferenceUtils.getAppKeyFromPreference(context));
                response = postLogData(context, postevents, syncStatus);
            }

        } catch (Exception f) {
            return null;
        }
        return response;

    }

    /* Returns the status of the API call for posting the data */
    private static DataGrinchServerResponse postLogData(Context context, JSONObject postevents, int syncStatus) {
        // Starts as an empty, unsuccessful response. An exception then returns whatever is
        // assigned at that point.
        DataGrinchServerResponse response = new DataGrinchServerResponse();
        try {
            response = WebUtils.sendHttpPost(ServiceConstants.SERVER_URL + ServiceConstants.NEW_LOGDATA_URL, postevents.toString(), context);
            Log.e("SyncDebug", "sendDispatch");
            // Success means the body's statusCode was 200. Only then is registration marked done
            // and rows with this tag deleted from both tables.
            if (response != null && response.isSuccess()) {
                Log.e("SyncDebug", ServiceConstants.SERVER_URL + ServiceConstants.NEW_LOGDATA_URL);
                PreferenceUtils.saveBooleaninPreference(context, "is_registration_successful", true);
                DBManager.getInstance(context).rawQuery("Delete from LogsTable  Where SyncStatus = " + syncStatus);
                DBManager.getInstance(context).rawQuery("Delete from SessionInfo  Where SyncStatus = " + syncStatus);
            }

        } catch (Exception exception){
        }
        return response;
    }

    /* Holds the instance of the Singleton DataGrinchRequestBuilder */
    private static DataGrinchRequestBuilder instance;

}
