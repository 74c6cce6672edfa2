package com.normevex.jiochatapp.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.android.api.common.IAppContext;
import com.clevertap.android.sdk.CleverTapAPI;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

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

    /** Name of the process this instance runs in: the main one or ":CMCoreService". */
    public String processName;
    /** The live screen of each activity class, by simple class name (see BaseActivity). */
    public LinkedHashMap activityMap;
    /** Setting values already read in this process, by key (see SettingsBase). */
    public final HashMap settingsCache = new HashMap();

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

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        this.processName = getCurrentProcessName();
    }
}
