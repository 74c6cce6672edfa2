/*
 * Gathers the SDK's static helpers for connectivity, device identity, session start and end, log
 * storage, and touch hit-testing. A session starts in initialOfflineSession, which hashes UDID,
 * time and package name into an id, saves it in preferences, and queues a SessionInfoTable row
 * with a snapshot from getSessionDefaults. Each log call then turns a map into JSON stamped with
 * that session id, UDID and time, and either queues it or writes it directly. Ending a session
 * updates the row by SQL, refreshes its defaults, and clears the stored id and location data.
 * Shared state lives in preferences, AppConstant.IsDeviceOnline, DataGrinch.isUpdatedLocation and
 * lastTouchedView.
 */
package com.cloud.datagrinchsdk.utils.applicationutils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.datagrinchsdk.utils.DataGrinch;
import com.cloud.datagrinchsdk.utils.db.DBManager;
import com.cloud.datagrinchsdk.utils.db.SessionInfoTable;
import com.cloud.datagrinchsdk.utils.networkutils.DataGrinchNetworkTask;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SignatureException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

public class AppUtils {

    private static final String logTag = "AppUtils";
    /**
     * Holds the latest hit across calls to retrieveTouchedView. Nothing here resets it, so when no
     * view contains the point, the returned view comes from an earlier search.
     */
    private static View lastTouchedView = null;

    /**
     * Returns true when the active network is connected or connecting, and records the answer in
     * AppConstant.IsDeviceOnline. Any exception, such as a null service, returns the last recorded
     * answer instead. That answer is false before the first successful check.
     */
    public static boolean isConnectedToInternet(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager
                    .getActiveNetworkInfo();
            if (activeNetworkInfo != null
                    && activeNetworkInfo.isConnectedOrConnecting()) {
                AppConstant.IsDeviceOnline = true;
                return true;
            } else {
                AppConstant.IsDeviceOnline = false;
                return false;
            }
        } catch (Exception e) {
            return AppConstant.IsDeviceOnline;
        }
    }


    /**
     * AdvertisingIdClient.getAdvertisingIdInfo blocks and throws when called on the main thread,
     * and that failure is stored the same as limited tracking. The flag is inverted in meaning:
     * true means the user has not limited ad tracking. The id is saved only in that case, and a
     * previously saved id is left in place otherwise.
     */
    public static void getAdvertisingId(Context context)
    {
        try
        {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (!adInfo.isLimitAdTrackingEnabled())
            {
                PreferenceUtils.saveBooleaninPreference(context,AppConstant.IsLimitAdTrackingDisabled,true);
                PreferenceUtils.saveStringinPreference(context, AppConstant.AdvertisingId, adInfo.getId());
            }
            else
                PreferenceUtils.saveBooleaninPreference(context,AppConstant.IsLimitAdTrackingDisabled,false);
        }
        catch (Exception e)
        {
            PreferenceUtils.saveBooleaninPreference(context,AppConstant.IsLimitAdTrackingDisabled,false);
        }
    }

    /**
     * Returns "Emulator" on emulator builds and ANDROID_ID otherwise. A null or empty result
     * becomes "", so callers never receive null.
     */
    public static String getDeviceId(Context context) {
        String deviceId = "";
        if (isEmulator()) {
            deviceId = "Emulator";
        } else {
            deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * Builds the device and app snapshot stored with a session at start and again at end. Each
     * optional section has its own try, so a missing telephony service or package leaves out only
     * its own keys. If the stored defaults text is not valid JSON, the constructor throws before
     * assignment, and the outer catch returns the empty object with none of the later fields.
     */
    public static JSONObject getSessionDefaults(Context context) {
        JSONObject defaultObject = new JSONObject();
        try {


            if (PreferenceUtils.getStringFromPreference(context,
                    AppConstant.DEFAULTS_VALUES).length() > 0) {
                defaultObject = new JSONObject(
                        PreferenceUtils
                                .getStringFromPreference(
                                        context,
                                        AppConstant.DEFAULTS_VALUES));
            }

            defaultObject.put(AppConstant.OS_VERSION, Build.VERSION.RELEASE);
            defaultObject.put(AppConstant.SDK_VERSION, AppConstant.SDK_CURRENT_VERSION);

            try {
                TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String operatorName = mTelephonyManager.getNetworkOperatorName();
                // An empty operator name, as on a device without a SIM, is recorded as "No SIM".
                if (!TextUtils.isEmpty(operatorName)) {
                    defaultObject.put(AppConstant.SERVICE_PROVIDER, operatorName);
                } else {
                    defaultObject.put(AppConstant.SERVICE_PROVIDER, AppConstant.NO_SIM);
                }
                defaultObject.put(AppConstant.CARRIER,AppUtils.getNetworkClass(context));

            } catch (Exception e) {
            }

            // Coordinates are added only after a location update has set the flag. Session end
            // clears the flag and the stored coordinates.
            if (DataGrinch.isUpdatedLocation) {
                defaultObject.put(AppConstant.LATITUDE, PreferenceUtils.getDoubleFromPreference(context, AppConstant.LATITUDE));
                defaultObject.put(AppConstant.LONGITUDE, PreferenceUtils.getDoubleFromPreference(context, AppConstant.LONGITUDE));
                defaultObject.put(AppConstant.ACCURACY, PreferenceUtils.getDoubleFromPreference(context, AppConstant.ACCURACY));

                // A malformed stored address is skipped here without losing the fields already
                // added. Each address part is copied only when present and non-empty.
                try {
                    if (!PreferenceUtils.getStringFromPreference(context, AppConstant.CURRENT_LOCATION).equals(
                            ""))
                    {
                        JSONObject locationObject = new JSONObject(PreferenceUtils.getStringFromPreference(
                                context, AppConstant.CURRENT_LOCATION));

                        if (locationObject.has(AppConstant.CONST_Address)) {
                            if (!locationObject.getString(AppConstant.CONST_Address).equals(""))
                                defaultObject.put(AppConstant.CONST_Address, locationObject.getString(AppConstant.CONST_Address));
                        }
                        if (locationObject.has(AppConstant.CONST_City)) {
                            if (!locationObject.getString(AppConstant.CONST_City).equals(""))
                                defaultObject.put(AppConstant.CONST_City, locationObject.getString(AppConstant.CONST_City));
                        }
                        if (locationObject.has(AppConstant.CONST_Country)) {
                            if (!locationObject.getString(AppConstant.CONST_Country).equals(""))
                                defaultObject.put(AppConstant.CONST_Country, locationObject.getString(AppConstant.CONST_Country));
                        }
                        if (locationObject.has(AppConstant.CONST_PostalCode)) {
                            if (!locationObject.getString(AppConstant.CONST_PostalCode).equals(""))
                                defaultObject.put(AppConstant.CONST_PostalCode, locationObject.getString(AppConstant.CONST_PostalCode));
                        }
                        if (locationObject.has(AppConstant.CONST_State)) {
                            if (!locationObject.getString(AppConstant.CONST_State).equals(""))
                                defaultObject.put(AppConstant.CONST_State, locationObject.getString(AppConstant.CONST_State));
                        }
                    }

                } catch (Exception e) {
                }

            }

            // Writes LimitAdTracking as 0 with the stored id when tracking is not limited, and as
            // 1 without an id otherwise. Nothing is written when advertising id collection is off.
            if (PreferenceUtils.getBoolenFromPreference(context, AppConstant.IsAdvertisingIdEnabled))
            {
                 if (PreferenceUtils.getBoolenFromPreference(context, AppConstant.IsLimitAdTrackingDisabled))
                 {
                     try {
                         defaultObject.put(AppConstant.LimitAdTracking,0);
                         defaultObject.put(AppConstant.AdvertisingId,PreferenceUtils.getStringFromPreference(context, AppConstant.AdvertisingId));
                     }catch (Exception e)
                     {

                     }

                 }
                 else
                 {
                     defaultObject.put(AppConstant.LimitAdTracking,1);
                 }

            }
            try {
                // Records the installed Google Play services versionCode. When that package is
                // absent, the key is omitted.
                PackageInfo pInfo = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
                int version = pInfo.versionCode;
                defaultObject.put(AppConstant.PLAYSERVICES, version);
            } catch (PackageManager.NameNotFoundException e1) {

            }
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String version = pInfo.versionName;
                defaultObject.put(AppConstant.AppVersion, version);
            } catch (PackageManager.NameNotFoundException e1) {

            }

            defaultObject.put(AppConstant.BundleId, context.getPackageName());


            defaultObject.put(AppConstant.TIME_ZONE, AppUtils.getTimeZoneShort());
        } catch (Exception e) {
        }

        return defaultObject;
    }

    /**
     * Checks only Build.PRODUCT. For example, "sdk_gphone_x86" matches through "sdk_", while a
     * product name without "sdk" is treated as a real device.
     */
    public static boolean isEmulator() {
        return (Build.PRODUCT != null)
                && (Build.PRODUCT.equals("sdk")
                || Build.PRODUCT.contains("_sdk") || Build.PRODUCT
                .contains("sdk_"));
    }


    public static void initialiseCrashReporting(Context context) {

        DataGrinchCrashErrorReporter.getInstance().Init(context);
    }

    /**
     * Marks a session as started before hashing, so the flag is already true if hashing fails. In
     * that case "" is returned and nothing is saved as the session id. The hash input concatenates
     * UDID, current milliseconds and package name; for example, "abc", 123 and "com.x" give
     * "abc123com.x".
     */
    public static String createOfflineSession(Context context) {
        String sessionID = "";
        try {
            PreferenceUtils.saveBooleaninPreference(context,
                    AppConstant.IS_START_SESSION, true);
            String deviceId = PreferenceUtils.getStringFromPreference(
                    context, AppConstant.UDID);
            sessionID = AppUtils.computeHexDigest("SHA-256", String.valueOf(deviceId
                    + utillsGetTimeStamp() + context.getPackageName()));
            PreferenceUtils.saveSessionInPreference(context, sessionID);
        } catch (SignatureException e) {

        }

        return sessionID;
    }

    /**
     * Returns null on any exception, and the session row may not be queued in that case. The row
     * is written asynchronously through TASK_WRITE_SESSION_TO_DB. It is marked offline when no
     * network is available at creation, and it captures the defaults as they stand at start.
     */
    public static SessionInfoTable initialOfflineSession(Context context) {
        try {
            String _sessionId = AppUtils.createOfflineSession(context);
            PreferenceUtils.saveSessionInPreference(context, _sessionId);
            SessionInfoTable infoTable = new SessionInfoTable();
            infoTable.setSessionId(_sessionId);
            infoTable.setOfflineSession(!isConnectedToInternet(context));
            infoTable.setCurrentSession(true);
            infoTable.setStartTimeStamp(utillsGetTimeStamp());
            infoTable.setTimeZone(AppUtils.getTimeZoneShort());
            infoTable.setDefaultInfo(getSessionDefaults(context).toString());
            infoTable.setEndSession(false);


            DataGrinchNetworkTask.getInstance().startTask(context,
                    AppConstant.TASK_WRITE_SESSION_TO_DB, infoTable, null, null);
            LoggerUtils.LogError("Offline session created", "Yes");
            return infoTable;

        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * The first argument is the digest algorithm name and the second is the text to hash.
     * BigInteger with signum 1 reads the bytes as unsigned. The width is twice the byte count with
     * zero padding, so leading zero bytes survive; SHA-256 gives 32 bytes, format "%064X" and 64
     * hex characters, which are then lowercased. Any failure, including an unknown algorithm, is
     * rethrown as SignatureException.
     */
    private static String computeHexDigest(String message, String key)
            throws SignatureException {
        String result;
        StringBuffer sb = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(message);
            messageDigest.update(key.getBytes("UTF-8"));
            byte[] digest = messageDigest.digest();
            BigInteger bigInt = new BigInteger(1, digest);
            result = String.format("%0" + (digest.length << 1) + "X", bigInt);
            sb = new StringBuffer(result);
            result = new String(sb).toLowerCase(Locale.ENGLISH);
            return result;
        } catch (Exception e) {
            throw new SignatureException(e);
        }
    }

    /**
     * The calendar's GMT zone does not affect the output, because SimpleDateFormat formats the
     * instant in the device's default zone. Pattern "Z" gives an offset such as +0530, so the
     * result reads "GMT+0530".
     */
    public static String getTimeZoneShort() {
        Calendar calendar = Calendar.getInstance(
                TimeZone.getTimeZone("GMT"), Locale.getDefault());
        Date currenTimeZone = (Date) calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("Z", Locale.ENGLISH);
        String localTime = sdf.format(currenTimeZone);

        return "GMT" + String.valueOf(localTime);
    }


    /**
     * Returns wall-clock milliseconds. Callers that invoke it several times in one operation, such
     * as the session-end queries, get separate readings that may differ.
     */
    public static synchronized long utillsGetTimeStamp() {
        long time = 0;
        time = System.currentTimeMillis();
        return time;
    }


    /**
     * Mutates the caller's map: custom logs lose every default column key, and Type is added when
     * absent. An explicit Type in the map therefore wins over logID. For example, {X:1, Foo:bar}
     * logged as CustomLogs becomes {Foo:bar, Type:CustomLogs} before the session id, UDID and
     * timestamp are added. An unmodifiable map or a null logID throws inside the try, and null is
     * returned. On success, the returned JSON is only queued, not yet written.
     */
    public static JSONObject saveLogToDb(Context context, String logID,
                                         Map<String, String> data) {
        JSONObject jsonObject = null;
        try {
            if (logID.equals(AppConstant.DATA_TYPE_CUSTOM_LOG)) {

                final HashSet<String> defaultElements = new HashSet<String>(
                        Arrays.asList(AppConstant.default_columns));

                data.keySet().removeAll(defaultElements);
            }
            if (!data.containsKey(AppConstant.LOG_TYPE))
                data.put(AppConstant.LOG_TYPE, logID);


            jsonObject = new JSONObject(data);
            jsonObject.put(AppConstant.SESSIONID,
                    PreferenceUtils.getSessionFromPreference(context));
            jsonObject.put(
                    AppConstant.UDID,
                    PreferenceUtils.getStringFromPreference(context,
                            AppConstant.UDID));
            jsonObject.put(AppConstant.TIME_STAMP,
                    AppUtils.utillsGetTimeStamp());
           DataGrinchNetworkTask.getInstance().startTask(context,
                    AppConstant.TASK_WRITE_LOG_TO_DB, null, null, jsonObject);


        } catch (Exception ex) {

        }
        return jsonObject;
    }

    /**
     * Builds the same JSON as saveLogToDb but writes it through DBManager on the calling thread
     * instead of queuing a task. The caller therefore waits for the database write.
     */
    public static JSONObject saveLogToDbOnMainThread(Context context, String logID,
                                                     Map<String, String> data) {
        JSONObject jsonObject = null;
        try {
            if (logID.equals(AppConstant.DATA_TYPE_CUSTOM_LOG)) {

                final HashSet<String> defaultElements = new HashSet<String>(
                        Arrays.asList(AppConstant.default_columns));

                data.keySet().removeAll(defaultElements);
            }
            if (!data.containsKey(AppConstant.LOG_TYPE))
                data.put(AppConstant.LOG_TYPE, logID);

            jsonObject = new JSONObject(data);
            jsonObject.put(AppConstant.SESSIONID,
                    PreferenceUtils.getSessionFromPreference(context));
            jsonObject.put(
                    AppConstant.UDID,
                    PreferenceUtils.getStringFromPreference(context,
                            AppConstant.UDID));
            jsonObject.put(AppConstant.TIME_STAMP,
                    utillsGetTimeStamp());

            DBManager.getInstance(context).saveLogsData(jsonObject,context);

        } catch (Exception ex) {

        }
        return jsonObject;
    }


    /**
     * Both SQL strings embed the current session id, so they must be built before the id
     * preference is cleared below. A non-explicit end also sets sessionLength in minutes from the
     * row's start timestamp column; for example, 90000 ms elapsed gives 90000 / 60000.00 = 1.5.
     * The queries run later through the task runner, while the clearing here happens at once.
     */
    public static void saveEndSessionInDb(Context context,
                                          boolean isExplicitlyCalled) {

        try {

            SessionInfoTable infoTable = new SessionInfoTable();
            infoTable.setSessionId(PreferenceUtils.getSessionFromPreference(context));
            infoTable.setCurrentSession(false);
            infoTable.setEndTimeStamp(utillsGetTimeStamp());
            infoTable.setEndSession(true);
            if (isExplicitlyCalled) {
                String sessionEndQuery = "Update SessionInfo Set IsCurrentSession  = '0' , endTimestamp = "
                        + utillsGetTimeStamp()
                        + " , IsEndSession = '1'  Where SessionId  = '" + PreferenceUtils.getSessionFromPreference(context) + "'";
                // single quotes are doubled so the JSON text stays inside the SQL literal
                String sessionDefaultQuery = "Update SessionInfo set DefaultInfo = '"
                        + getSessionDefaults(context).toString().replace("'", "''")
                        + "' Where SessionId  = '" + PreferenceUtils.getSessionFromPreference(context) + "'";
                DataGrinchNetworkTask.getInstance().startTastk(context, sessionEndQuery, sessionDefaultQuery);


            } else {

                infoTable.setEndTimeStamp(utillsGetTimeStamp());

                String sessionEndQuery = "Update SessionInfo Set IsCurrentSession  = '0' , endTimestamp = "
                        + utillsGetTimeStamp()
                        + " , IsEndSession = '1' , sessionLength = ("
                        + utillsGetTimeStamp()
                        + " - timestamp ) / (60 * 1000.00) Where SessionId  = '" + PreferenceUtils.getSessionFromPreference(context) + "'";
                String sessionDefaultQuery = "Update SessionInfo set DefaultInfo = '"
                        + getSessionDefaults(context).toString().replace("'", "''")
                        + "' Where SessionId  = '" + PreferenceUtils.getSessionFromPreference(context) + "'";


                DataGrinchNetworkTask.getInstance().startTastk(context, sessionEndQuery, sessionDefaultQuery);
            }

            DataGrinch.isUpdatedLocation = false;
            PreferenceUtils.clearPreferenceByKey(context, AppConstant.ACCURACY);
            PreferenceUtils.clearPreferenceByKey(context, AppConstant.LATITUDE);
            PreferenceUtils.clearPreferenceByKey(context, AppConstant.LONGITUDE);
            PreferenceUtils.clearPreferenceByKey(context, AppConstant.CURRENT_LOCATION);
            // The literal "SessionId" equals AppConstant.SESSIONID, the key cleared so the next
            // session gets a fresh id.
            PreferenceUtils.clearPreferenceByKey(context, "SessionId");
            PreferenceUtils.saveBooleaninPreference(context, AppConstant.IS_START_SESSION, false);
            Log.e("Session_Id", "Session Cleared");
        } catch (Exception ex) {

        }

    }

    /**
     * Performs the same updates and clearing as saveEndSessionInDb, but runs both SQL statements
     * directly through DBManager on the calling thread.
     */
    public static void saveEndSessionInDbOnMain(Context context,
                                                boolean isExplicitlyCalled) {

        try {

            SessionInfoTable infoTable = new SessionInfoTable();
            infoTable.setSessionId(PreferenceUtils.getSessionFromPreference(context));
            infoTable.setCurrentSession(false);
            infoTable.setEndTimeStamp(utillsGetTimeStamp());
            infoTable.setEndSession(true);
            if (isExplicitlyCalled) {
                DBManager.getInstance(context).rawQuery("Update SessionInfo Set IsCurrentSession  = '0' , endTimestamp = " + utillsGetTimeStamp() + " , IsEndSession = '1'  Where SessionId  = '" + PreferenceUtils.getSessionFromPreference(context) + "'");

                DBManager.getInstance(context).rawQuery("Update SessionInfo set DefaultInfo = '" + getSessionDefaults(context).toString().replace("'", "''") + "' Where SessionId  = '" + PreferenceUtils.getSessionFromPreference(context) + "'");


            } else {

                infoTable.setEndTimeStamp(utillsGetTimeStamp());

                DBManager.getInstance(context).rawQuery("Update SessionInfo Set IsCurrentSession  = '0' , endTimestamp = " + utillsGetTimeStamp() + " , IsEndSession = '1' , sessionLength = (" + utillsGetTimeStamp() + " - timestamp ) / (60 * 1000.00) Where SessionId  = '" + PreferenceUtils.getSessionFromPreference(context) + "'");

                DBManager.getInstance(context).rawQuery("Update SessionInfo set DefaultInfo = '" + getSessionDefaults(context).toString().replace("'", "''") + "' Where SessionId  = '" + PreferenceUtils.getSessionFromPreference(context) + "'");
            }

            DataGrinch.isUpdatedLocation = false;
            PreferenceUtils.clearPreferenceByKey(context, AppConstant.ACCURACY);
            PreferenceUtils.clearPreferenceByKey(context, AppConstant.LATITUDE);
            PreferenceUtils.clearPreferenceByKey(context, AppConstant.LONGITUDE);
            PreferenceUtils.clearPreferenceByKey(context, AppConstant.CURRENT_LOCATION);
            PreferenceUtils.clearPreferenceByKey(context, "SessionId");
            PreferenceUtils.saveBooleaninPreference(context, AppConstant.IS_START_SESSION, false);
            Log.e("Session_Id", "Session Cleared");
        } catch (Exception ex) {

        }

    }


    /**
     * Returns the first connected WIFI or MOBILE network in the order getAllNetworkInfo lists
     * them. If a connected mobile entry comes first, its cellular class is returned even when
     * Wi-Fi is also up. Mobile types map to 2G, 3G or 4G. Any type not listed, or no connected
     * network at all, gives "Unknown".
     */
    public static String getNetworkClass(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    return "WIFI";
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected()) {
                    TelephonyManager teleMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    switch (teleMgr.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return "2G";
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            return "3G";
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return "4G";
                        default:
                            return "Unknown";
                    }
                }
        }
        return "Unknown";
    }

    /**
     * Compares screen coordinates, because the view's position comes from getLocationOnScreen. The
     * bounds are strict, so edges are outside: a view at x 100 with width 50 contains x 101 to 149
     * but not 100 or 150.
     */
    public static boolean isPointInsideView(float x, float y, View view) {
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];

        // point is inside view bounds
        if ((x > viewX && x < (viewX + view.getWidth())) &&
                (y > viewY && y < (viewY + view.getHeight()))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true if either the GPS or the network provider is enabled. A provider whose check
     * throws counts as disabled.
     */
    public static boolean isLocationEnabledInDevice(Context context) {
        boolean gps_enabled = false, network_enabled = false;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (!gps_enabled && !network_enabled) {
            return false;
        }
        return true;
    }

    /**
     * Searches depth first in child index order, and each later match overwrites an earlier one. A
     * view drawn later or nested deeper that contains the point therefore wins. Empty ViewGroups
     * are tested as leaves, and the root view itself is never tested. The touch coordinates must
     * be screen coordinates to match isPointInsideView.
     */
    public static View retrieveTouchedView(View view, int touchedX, int touchedY) {

        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {

                View child = vg.getChildAt(i);

                if (child instanceof ViewGroup && (((ViewGroup) child).getChildCount() > 0)) {

                    if (AppUtils.isPointInsideView(touchedX, touchedY, child)) {
                        lastTouchedView = child;
                    }

                    retrieveTouchedView(child, touchedX, touchedY);

                } else {
                    if (AppUtils.isPointInsideView(touchedX, touchedY, child)) {
                        lastTouchedView = child;
                    }
                }
            }
        }

        return lastTouchedView;
    }

    /**
     * Tests the screen-layout size bits, where 4 is the extra-large size. A large or extra-large
     * layout counts as a tablet.
     */
    public static boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

}
