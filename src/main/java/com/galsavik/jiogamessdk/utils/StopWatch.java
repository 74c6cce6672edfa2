/*
 * Counts elapsed seconds on the main thread. startStopWatch posts a runnable that re-posts itself
 * every second and adds a second only while setIsRunning has set the flag. getCurrentSessionTime
 * returns the whole minutes derived from that count.
 */
package com.galsavik.jiogamessdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A simple stopwatch to count timers
 */
public final class StopWatch {
    public static final int $stable = 8;
    private int seconds;
    private int minutes;
    private boolean mIsRunning;
    private String TAG = "StopWatch";

    /**
     * Reports total whole minutes elapsed in the current session.
     */
    public int getCurrentSessionTime() {
        Utils.Companion.log(1, TAG, "current app session time is " + minutes + " m");
        return minutes;
    }

    public void setIsRunning(boolean mIsRunning) {
        this.mIsRunning = mIsRunning;
    }

    public void startStopWatch() {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mIsRunning) {
                    seconds++;
                    // At 3725 seconds this gives 3725 / 60 = 62 minutes.
                    minutes = seconds / 60;
                }
                // The runnable re-posts whether or not the flag is set, which keeps the loop alive
                // while stopped so counting resumes when the flag is set again.
                handler.postDelayed(this, 1000);
            }
        });
    }
}
