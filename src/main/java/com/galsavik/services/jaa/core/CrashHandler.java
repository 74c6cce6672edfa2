package com.galsavik.services.jaa.core;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/** Stores an uncaught exception as a "crash" event, then hands it to the handler it replaced. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;

    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("thread", thread.getName());
            params.put("exception", Log.getStackTraceString(throwable));
            EventStore.getInstance(context).add(new EventMessage(null, "crash", System.currentTimeMillis(), params));
        } catch (RuntimeException e) {
            AgentLog.logException("Crash not stored", e);
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
