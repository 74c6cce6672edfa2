package com.galsavik.jioads.native_.utils;

/**
 * Stand-in: a part of the ads SDK that no file holds (its video and native renderers, players, timers and trackers); renderers and ad services are not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class AppBaseActivity {
    public String adSpotId;
    public long elapsedTime;
    public android.os.Handler handler;
    public Object isTimerRunning;
    public int refreshTime;
    public java.util.Timer timer;
    public long timerInterval;
}
