/*
 * Records analytics sessions and logs in a local store through AppUtils and preferences, and sends
 * the cached data to a server. init stores the app context, key and settings, closes a session
 * left open by an earlier run, and starts a repeating dispatch on a Handler. Session state is
 * shared through static fields (context, open-screen counter, end timer) and preference flags. The
 * flags "is_start_session" and "is_session_end_explicitly" decide whether logs open an offline
 * session and whether the last onStop schedules an automatic session end.
 */
package com.cloud.datagrinchsdk.utils;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import com.cloud.datagrinchsdk.api.DataGrinchApi;
import com.cloud.datagrinchsdk.utils.applicationutils.AppConstant;
import com.cloud.datagrinchsdk.utils.applicationutils.AppUtils;
import com.cloud.datagrinchsdk.utils.applicationutils.GoogleServiceLocationTracker;
import com.cloud.datagrinchsdk.utils.applicationutils.PreferenceUtils;
import com.cloud.datagrinchsdk.utils.networkutils.DataGrinchNetworkTask;
import com.cloud.datagrinchsdk.utils.networkutils.ServiceConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DataGrinch {
    /**
     * There is one timer for the process. It is replaced on each final onStop and cancelled by
     * onStart or endSession.
     */
    private static CountDownTimer sessionTimer;
    /**
     * Counts started but not yet stopped screens. Values of 0 or below mean the app has left the
     * foreground.
     */
    public static int sActivityCount = 0;
    /**
     * Set only by init. Every other method reads it, so init must run before them.
     */
    static Context appContext;
    public static boolean isUpdatedLocation = false;

    public void init(final String justKey, Context context, DataGrinchApi.DataGrinchBuilder builder) {
        try {
            AppConstant.DEVICE_DENSITY = context.getResources().getDisplayMetrics().densityDpi;
            appContext = context;
            PreferenceUtils.saveBooleaninPreference(context, "is_location_tracking_enabled", builder.getEnableTrackLocation());
            PreferenceUtils.saveIntegerinPreference(appContext, "current_sdk_version", Build.VERSION.SDK_INT);
            PreferenceUtils.saveBooleaninPreference(context, "isAdvertisingIdEnabled", builder.getEnableAdvertisingId());
            // Any environment other than "PROD" or "DEV" leaves SERVER_URL at whatever value it
            // already had.
            if (builder.getEnvironment().equals("PROD")) {
                ServiceConstants.SERVER_URL = "https://www.tracker.example/";
            } else if (builder.getEnvironment().equals("DEV")) {
                ServiceConstants.SERVER_URL = "https://tracker-dev.example/";
            }
            try {
                AppUtils.initialiseCrashReporting(context);
            } catch (Exception ex) {
            }
            // A start flag still set at this point belongs to a session that was never ended, so
            // it is closed before the new key is stored.
            if (PreferenceUtils.getBoolenFromPreference(appContext, "is_start_session")) {
                AppUtils.saveEndSessionInDb(appContext, true);
            }
            try {
                // When the key differs from the stored one, registration is marked as not done.
                // Any exception in the lookup or comparison is swallowed, which leaves the flag
                // unchanged.
                if (!PreferenceUtils.getAppKeyFromPreference(context).equals(justKey)) {
                    PreferenceUtils.saveBooleaninPreference(context, "is_registration_successful", Boolean.FALSE);
                }
            } catch (Exception ex2) {
            }
            PreferenceUtils.saveAppKeyInPreference(context, justKey);
            // The device ID with the app key appended gives a per-app identifier, so the same
            // device gets different UDIDs under different keys.
            PreferenceUtils.saveStringinPreference(context, "UDID", AppUtils.getDeviceId(context) + justKey);
            if (PreferenceUtils.getBoolenFromPreference(appContext, "is_start_session")) {
                AppUtils.saveEndSessionInDb(appContext, true);
            }
            // Cached rows are only sent when online. Otherwise they wait for the scheduled
            // dispatch or the next final onStop.
            if (AppUtils.isConnectedToInternet(appContext)) {
                if (builder.getEnableAdvertisingId()) {
                    DataGrinchNetworkTask.getInstance().startTask(appContext, 1015, null, null, null);
                }
                DataGrinchNetworkTask.getInstance().dispatchCached(context);
            }
            // dispatch interval is at least 2 minutes
            if (builder.getDispatchInterval() < 2) {
                // For example, 0, 1 or any negative value gives 2 minutes, while 7 stays 7.
                scheduleDispatch(appContext, 2);
            } else {
                scheduleDispatch(appContext, builder.getDispatchInterval());
            }
        } catch (Exception ex3) {
        }
    }

    /**
     * Only the first call after an end opens a session. It also clears the explicit-end flag so
     * that the next final onStop may arm the timer.
     */
    public void startSession() {
        try {
            if (!PreferenceUtils.getBoolenFromPreference(appContext, "is_start_session")) {
                AppUtils.initialOfflineSession(appContext);
                PreferenceUtils.saveBooleaninPreference(appContext, "is_start_session", Boolean.TRUE);
                PreferenceUtils.saveBooleaninPreference(appContext, "is_session_end_explicitly", Boolean.FALSE);
                if (PreferenceUtils.getBoolenFromPreference(appContext, "is_location_tracking_enabled") && AppUtils.isConnectedToInternet(appContext)) {
                    new GoogleServiceLocationTracker(appContext);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returning to the foreground cancels a pending session end, so the session continues.
     */
    public void onStart() {
        ++DataGrinch.sActivityCount;
        try {
            // The timer is null until the first final onStop, so the resulting exception is caught
            // here.
            DataGrinch.sessionTimer.cancel();
        } catch (Exception ex) {
        }
    }

    /**
     * The decrement happens on every call. The body runs only when it reaches 0 or below, meaning
     * no screen is left open.
     */
    public void onStop() {
        try {
            if (--DataGrinch.sActivityCount <= 0) {
                if (AppUtils.isConnectedToInternet(appContext)) {
                    DataGrinchNetworkTask.getInstance().dispatchCached(appContext);
                }
                // The length is in minutes. For example, an end time 150000 ms after the session's
                // timestamp stores 2.5.
                final String query = "Update SessionInfo Set endTimestamp = " + AppUtils.utillsGetTimeStamp() + ",  sessionLength = (" + AppUtils.utillsGetTimeStamp() + " - timestamp) / (60 * 1000.00) Where SessionId = " + DatabaseUtils.sqlEscapeString(String.valueOf(PreferenceUtils.getSessionFromPreference(appContext)));
                DataGrinchNetworkTask.getInstance().startTastk(appContext, query);
                // After endSession the session is already closed, so no timer is armed.
                if (!PreferenceUtils.getBoolenFromPreference(appContext, "is_session_end_explicitly")) {
                    // stored value is in seconds; a negative value means the 10 second default
                    long userProvidedTime = PreferenceUtils.getLongFromPreference(appContext, "user_provided_time");
                    if (userProvidedTime < 0L) {
                        userProvidedTime = 10000L;
                    } else {
                        // For example, a stored value of 30 becomes 30000 ms.
                        userProvidedTime *= 1000L;
                    }
                    try {
                        DataGrinch.sessionTimer.cancel();
                    } catch (Exception ex) {
                    }
                    // Any older timer is cancelled first so that only one countdown can end the
                    // session.
                    DataGrinch.sessionTimer = new SessionTimer(this, userProvidedTime).start();
                }
            }
        } catch (Exception ex2) {
        }
    }

    /**
     * Setting the explicit flag before closing stops a later final onStop from starting another
     * timer.
     */
    public void endSession() {
        try {
            if (PreferenceUtils.getBoolenFromPreference(appContext, "is_start_session")) {
                PreferenceUtils.saveBooleaninPreference(appContext, "is_session_end_explicitly", Boolean.TRUE);
                if (DataGrinch.sessionTimer != null) {
                    DataGrinch.sessionTimer.cancel();
                }
                AppUtils.saveEndSessionInDb(appContext, false);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Each plain-text log is wrapped as {"Logs": text} and saved under a type tag. The tags here
     * and in the next methods are Log, Event, ScreenName and Exception.
     */
    public void logData(final String values) {
        try {
            final Map<String, String> values2 = new HashMap<String, String>();
            values2.put("Logs", values);
            // Only startSession sets the start flag, so each log written before startSession opens
            // another offline session.
            if (!PreferenceUtils.getBoolenFromPreference(appContext, "is_start_session")) {
                AppUtils.initialOfflineSession(appContext);
            }
            AppUtils.saveLogToDb(appContext, "Log", values2);
        } catch (Exception ex) {
        }
    }

    /**
     * A null map is ignored. Otherwise the caller's keys are saved as they are under the
     * CustomLogs tag.
     */
    public void logCustomData(final Map<String, String> values) {
        if (values != null) {
            try {
                if (!PreferenceUtils.getBoolenFromPreference(appContext, "is_start_session")) {
                    AppUtils.initialOfflineSession(appContext);
                }
                AppUtils.saveLogToDb(appContext, "CustomLogs", values);
            } catch (Exception ex) {
            }
        }
    }

    public void logEvents(final String values) {
        try {
            final Map<String, String> values2 = new HashMap<String, String>();
            values2.put("Logs", values);
            if (!PreferenceUtils.getBoolenFromPreference(appContext, "is_start_session")) {
                AppUtils.initialOfflineSession(appContext);
            }
            AppUtils.saveLogToDb(appContext, "Event", values2);
        } catch (Exception ex) {
        }
    }

    public void logScreenName(final String values) {
        try {
            final Map<String, String> values2 = new HashMap<String, String>();
            values2.put("Logs", values);
            if (!PreferenceUtils.getBoolenFromPreference(appContext, "is_start_session")) {
                AppUtils.initialOfflineSession(appContext);
            }
            AppUtils.saveLogToDb(appContext, "ScreenName", values2);
        } catch (Exception ex) {
        }
    }

    public void logException(final String values) {
        try {
            final Map<String, String> values2 = new HashMap<String, String>();
            values2.put("Logs", values);
            if (!PreferenceUtils.getBoolenFromPreference(appContext, "is_start_session")) {
                AppUtils.initialOfflineSession(appContext);
            }
            AppUtils.saveLogToDb(appContext, "Exception", values2);
        } catch (Exception ex) {
        }
    }

    public void logException(final Exception e) {
        try {
            final Map<String, String> values = new HashMap<String, String>();
            // The full stack trace text is stored, not just the message.
            values.put("Logs", Log.getStackTraceString(e));
            if (!PreferenceUtils.getBoolenFromPreference(appContext, "is_start_session")) {
                AppUtils.initialOfflineSession(appContext);
            }
            AppUtils.saveLogToDb(appContext, "Exception", values);
        } catch (Exception ex) {
        }
    }

    /**
     * Unlike its neighbours, this method has no try block. The int is widened to a long and read
     * back by onStop.
     */
    public void setSessionContinueSeconds(final int seconds) {
        PreferenceUtils.saveLonginPreference(appContext, "user_provided_time", seconds);
    }

    /**
     * The defaults are stored as a JSON string. With no started session, startSession runs instead
     * of the table update.
     */
    public void setDefaults(final Map<String, String> defaultValues) {
        try {
            final JSONObject jsonObject = new JSONObject(defaultValues);
            final String jsonString = jsonObject.toString();
            PreferenceUtils.saveStringinPreference(appContext, "defaults_values", jsonString);
            if (PreferenceUtils.getBoolenFromPreference(appContext, "is_start_session")) {
                // Both values go through sqlEscapeString, so quotes in the defaults or session ID
                // cannot end the SQL string literals early.
                final String query = "Update SessionInfo set DefaultInfo = " + DatabaseUtils.sqlEscapeString(String.valueOf(AppUtils.getSessionDefaults(appContext))) + " Where SessionId  = " + DatabaseUtils.sqlEscapeString(String.valueOf(PreferenceUtils.getSessionFromPreference(appContext)));
                DataGrinchNetworkTask.getInstance().startTastk(appContext, query);
            }
            else {
                this.startSession();
            }
        }
        catch (Exception ex) {}
    }

    /**
     * The method returns false only if removing the preference throws.
     */
    public boolean clearDefaults() {
        try {
            PreferenceUtils.clearPreferenceByKey(DataGrinch.appContext, "defaults_values");
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }

    // interval is given in minutes
    private void scheduleDispatch(final Context context, final int interval) {
        try {
            PreferenceUtils.saveIntegerinPreference(context, "dispatch_interval", interval);
            // Handler() binds to the calling thread's Looper. On a thread without one it throws,
            // and the catch leaves nothing scheduled.
            final Handler handler = new Handler();
            // For example, 2 minutes gives 120000 ms. The product is an int, so intervals up to
            // 35791 minutes stay in range.
            handler.postDelayed(new DispatchRunnable(this, context, handler, interval), interval * 60000);
        }
        catch (Exception ex) {}
    }

    /**
     * Ends the session once the app has stayed in the background for the given time.
     */
    private static class SessionTimer extends CountDownTimer {

        SessionTimer(DataGrinch dataGrinch, long millis) {
            // The tick interval equals the duration and onTick is empty, so only onFinish has an
            // effect.
            super(millis, millis);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // This uses the static context, because the timer may fire long after the DataGrinch
            // that created it is gone.
            AppUtils.saveEndSessionInDb(appContext, false);
        }
    }

    /**
     * Sends the cached data every interval minutes while connected.
     */
    private static class DispatchRunnable implements Runnable {

        private final Context context;
        private final Handler handler;
        private final int interval;

        DispatchRunnable(DataGrinch dataGrinch, Context context, Handler handler, int interval) {
            this.context = context;
            this.handler = handler;
            this.interval = interval;
        }

        /**
         * The task sends cached data only when connected, but reposts itself every time, so the
         * loop runs for the life of the Handler's Looper.
         */
        @Override
        public void run() {
            if (AppUtils.isConnectedToInternet(context)) {
                DataGrinchNetworkTask.getInstance().dispatchCached(context);
            }
            handler.postDelayed(this, interval * 60000);
        }
    }
}
