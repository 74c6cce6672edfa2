package com.galsavik.mhood.services;

import android.content.Context;

/** JAAService's shutdown, off the caller's thread. */
final class ShutdownTask implements Runnable {

    private final Context context;
    private final boolean clearData;

    ShutdownTask(Context context, boolean clearData) {
        this.context = context;
        this.clearData = clearData;
    }

    @Override
    public void run() {
        JAAService.runShutdown(context, clearData);
    }
}
