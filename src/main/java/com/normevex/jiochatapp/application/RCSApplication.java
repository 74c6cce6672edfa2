package com.normevex.jiochatapp.application;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application class. It keeps the running instance so that code without a Context of
 * its own can reach the application's.
 */
public class RCSApplication extends Application {
    public static RCSApplication instance;

    public static RCSApplication getInstance() {
        return instance;
    }

    /** The application context, or null before the application is created. */
    public static Context getAppContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
