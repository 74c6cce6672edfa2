package com.normevex.jiochatapp.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.android.api.common.IAppContext;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.AppContextHolder;
import app.core.CrashHandler;
import app.core.RcsAppContext;
import com.galsavik.jioads.jioreel.ssai.DispatchRunnable;
import com.galsavik.jiowebviewsdk.WebViewSession;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The app's Application class. It keeps the running instance so that code without a Context of
 * its own can reach the application's.
 */
public class RCSApplication extends Application {
    public static RCSApplication instance;
    /**
     * The context of this process: RcsAppContext in the main process, AppContextHolder in the
     * core service's (installed by network.FetchTask when the application starts).
     */
    public static IAppContext appContext;
    /** The handler that was in place before the app's crash handler replaced it. */
    public static Thread.UncaughtExceptionHandler defaultHandler;
    /** The app's crash handler, installed in the main process at start (network.FetchTask 15). */
    public static Thread.UncaughtExceptionHandler uncaughtHandler = new CrashHandler();
    /** The analytics service of the main process, set at start. */
    public static FirebaseAnalytics analytics;

    /** Name of the process this instance runs in: the main one or ":CMCoreService". */
    public String processName;
    /** The live screen of each activity class, by simple class name (see BaseActivity). */
    public LinkedHashMap activityMap;
    /** Setting values already read in this process, by key (see SettingsBase). */
    public final HashMap settingsCache = new HashMap();
    /**
     * What the last logon told (LogonResponseHandler): expire, credential, the emoticon, channel
     * and public recommendation list versions and the server's switches, by name.
     */
    public final HashMap logonInfo = new HashMap();
    /** Screens resumed in this process (BaseActivity.onResume counts them). */
    public static int resumeCount;
    /** Set when the last screen stopped and the app went to the background. */
    public static boolean inBackgroundTransition;
    /**
     * Set while the call screen is to be shown again when the app comes back (CallIndicatorActivity
     * opens it once on resume and clears the flag).
     */
    public static boolean pendingCallScreen;
    /**
     * The idle timer BaseActivity starts when the app goes to the background (its task drops the
     * push connection after 5 s) and cancels, reconnecting push, when a screen comes back.
     */
    public boolean idleTimeEnabled = true;
    public Timer idleTimer;
    public TimerTask idleTask;

    public static RCSApplication getInstance() {
        return instance;
    }

    /** The application context, or null before the application is created. */
    public static Context getAppContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    /**
     * The engagement SDK's instance for the app, or null while its account is not configured.
     */
    public static CleverTapAPI getCleverTapInstance(Context context) {
        return CleverTapAPI.getDefaultInstance(context);
    }

    /** The engagement SDK's instance the context's analytics use (RcsAppContext.init). */
    public static CleverTapAPI getAppComponent(Context context) {
        return getCleverTapInstance(context);
    }

    /** The engagement SDK's instance the start hands to the analytics (network.FetchTask 15). */
    public static CleverTapAPI createConfig(Context context) {
        return getCleverTapInstance(context);
    }

    /**
     * The name of the current process, or null when it can't be found.
     */
    public static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        if (instance == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    /**
     * True while one of the app's processes runs in the foreground (a screen of it is shown).
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName != null && process.processName.startsWith(packageName)) {
                return true;
            }
        }
        return false;
    }

    /** True while no screen of the app is in the foreground (isAppIsInBackground too). */
    public static boolean isAppInBackground(Context context) {
        return !isAppInForeground(context);
    }

    public static boolean isAppIsInBackground(Context context) {
        return isAppInBackground(context);
    }

    /**
     * Called from every screen's onStop: once no screen of the app is in the foreground, the time
     * the app went to the background (and the idle time the analytics report on return) starts.
     */
    public static void onAppStopped() {
        if (instance != null && !isAppInForeground(instance)) {
            long now = System.currentTimeMillis();
            phonetype.ScreenUtils.backgroundStartTime = now;
            app.socket.AnalyticsTracker.idleStartTime = now;
        }
    }

    /** Finishes every live screen of the app. */
    public void finishAll() {
        if (activityMap != null) {
            for (Object activity : new java.util.ArrayList(activityMap.values())) {
                ((android.app.Activity) activity).finish();
            }
            activityMap.clear();
        }
    }

    /** Leaving the app (log-out, log-off) finishes every screen: exitApp and shutdown are finishAll. */
    public void exitApp() {
        finishAll();
    }

    public void shutdown() {
        finishAll();
    }

    /** Drops what this process kept of the signed-out user (the settings read so far). */
    public void resetSession() {
        settingsCache.clear();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        this.processName = getCurrentProcessName();
        // The process's context is created here; the start thread (DispatchRunnable 17) then
        // readies storage and posts network.FetchTask 15, which installs it and starts the core.
        if ((getPackageName() + ":CMCoreService").equals(processName)) {
            AppContextHolder.instance = new AppContextHolder(this);
        } else {
            RcsAppContext.instance = new RcsAppContext(this);
            // the web-view SDK's manager (WebViewSession), which its screens ask for
            WebViewSession.instance.context = getApplicationContext();
            WebViewSession.telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        }
        new Thread(new DispatchRunnable(17, this, new Handler())).start();
    }
}
