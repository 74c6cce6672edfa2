package com.cloud.datagrinchsdk.utils.applicationutils;

import android.content.Context;

import com.cloud.datagrinchsdk.utils.db.DBManager;
import com.cloud.datagrinchsdk.utils.db.SessionInfoTable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Class for crash reporting
 */

public class DataGrinchCrashErrorReporter implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler; // to store default exception handler
    private static DataGrinchCrashErrorReporter instance; // Singleton instance of exception handler
    private static Context appContext = null; // stored application context for DB hit

    /**
     * Method to get Instance of exception handler
     *
     * @return DataGrinchCrashErrorReporter
     */
    public static DataGrinchCrashErrorReporter getInstance() {
        // Lazy creation is not synchronized; two threads calling this at once can each create an
        // instance.
        if (instance == null) {
            instance = new DataGrinchCrashErrorReporter();
        }

        return instance;
    }

    /**
     * intialize crash handling as component of DataGrinch(for setting default handler,context etc)
     *
     * @param context Application context
     */
    public void Init(Context context) {
        // The previous default handler is captured before installing this one so crashes still
        // reach it; calling Init twice would capture this instance itself and make it delegate to
        // itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        appContext = context;
    }


    /**
     * @param t {@link Thread}
     * @param e {@link Throwable}
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            Calendar calendar = Calendar.getInstance();
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            StringWriter causesw = new StringWriter();
            PrintWriter pwCause = new PrintWriter(causesw);
            e.printStackTrace(pw);
            Throwable rootCause = e.getCause();
            if (rootCause != null) {
                rootCause.printStackTrace(pwCause);
                LoggerUtils.LogError("Cause only", causesw.toString());
            }
            LoggerUtils.LogError("getLocalizedMessage", e.getLocalizedMessage());
            LoggerUtils.LogError("getLocalizedMessage", e.getMessage());
            LoggerUtils.LogError("getStackTrace", sw.toString());

            // The stored report is the crash time followed by the full stack trace of the
            // top-level throwable, which already includes its cause chain.
            final String stackTrace = calendar.getTime() + " Cause :: " + sw.toString();
            pw.close();

            // A missing key reads as false, so a crash before any session was started creates an
            // offline session to attach the log to.
            Boolean isStartedSession = PreferenceUtils.getBoolenFromPreference(appContext, "is_start_session");
            if (!isStartedSession) {
                //create new session in the db
                String sessionId = AppUtils.createOfflineSession(appContext);
                PreferenceUtils.saveSessionInPreference(appContext, sessionId);
                SessionInfoTable sessionInfo = new SessionInfoTable();
                sessionInfo.setSessionId(sessionId);
                sessionInfo.setDefaultInfo(AppUtils.getSessionDefaults(appContext).toString());
                sessionInfo.setCurrentSession(true);
                sessionInfo.setStartTimeStamp(AppUtils.utillsGetTimeStamp());
                sessionInfo.setTimeZone(AppUtils.getTimeZoneShort());
                sessionInfo.setEndSession(false);
                DBManager.getInstance(appContext).saveSessionInfo(sessionInfo);
            }

            // The crash log is saved before the session is closed, so the log belongs to the
            // still-open session.
            sendCrashReport(appContext, stackTrace);
            AppUtils.saveEndSessionInDbOnMain(appContext, false);

            // The previous handler is always called last so the process still ends or reports as
            // it would have without this class.
            defaultHandler.uncaughtException(t, e);
        } catch (Exception ex) {
            // Any failure while recording the crash still falls through to the previous handler,
            // so the crash is never swallowed here.
            defaultHandler.uncaughtException(t, e);
        }
    }

    /**
     * Stores stacktrace logs to appropriate db tables
     *
     * @param context      {@link Context}
     * @param stackTrace   {@link String}
     */
    public void sendCrashReport(Context context, String stackTrace) {
        // Exceptions are swallowed so a failure to store the log cannot stop the crash handler
        // from reaching the default handler.
        try {
            Map<String, String> logPayload = new HashMap<>();
            logPayload.put("Logs", stackTrace);
            AppUtils.saveLogToDbOnMainThread(context, "Crash", logPayload);
        } catch (Exception exx) {
        }
    }
}
