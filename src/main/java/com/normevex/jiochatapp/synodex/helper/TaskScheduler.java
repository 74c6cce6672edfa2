/*
 * Runs a listener callback on a java.util.Timer, either repeatedly at a fixed rate or once after
 * the delay, counting ticks from 1. start cancels any earlier timer, resets the count and builds a
 * new Timer, since a cancelled Timer cannot be reused; stop only cancels. Callbacks arrive on the
 * timer's background thread, not on the caller's thread.
 */
package com.normevex.jiochatapp.synodex.helper;

import java.util.Timer;
import java.util.TimerTask;

public class TaskScheduler {
    private Timer timer;
    int tickCount;
    private long initialDelay = 0;
    /**
     * Defaults: start immediately, then repeat every 1000 ms.
     */
    private long period = 1000;
    final TaskScheduler.ITaskScheduler listener;
    
    public TaskScheduler(TaskScheduler.ITaskScheduler l) {
        this.listener = l;
    }
    
    public TaskScheduler(TaskScheduler.ITaskScheduler l, long delay, long period) {
        this.initialDelay = delay;
        this.period = period;
        this.listener = l;
    }
    
    public void start(final boolean fixedRate) {
        if (timer != null) {
            timer.cancel();
        }
        // Reset before scheduling so the first callback sees 1.
        tickCount = 0;
        timer = new Timer();
        ScheduleTimerTask task = new ScheduleTimerTask(this);
        // Without fixedRate the task runs once after initialDelay, and period is ignored.
        if (fixedRate)
            timer.scheduleAtFixedRate(task, initialDelay, period);
        else
            timer.schedule(task, initialDelay);
    }
    
    /**
     * Stores the new timing, so a later start(boolean) reuses it.
     */
    public void start(long initialDelay, long period, final boolean fixedRate) {
        this.initialDelay = initialDelay;
        this.period = period;
        start(fixedRate);
    }
    
    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Notify modules with fired events.
     * 
     */
    public interface ITaskScheduler {
        public abstract void onSchedule(int tickCount);
    }

    /** One tick of the timer: counts it and tells the listener. */
    static final class ScheduleTimerTask extends TimerTask {
        private final TaskScheduler scheduler;

        ScheduleTimerTask(TaskScheduler scheduler) {
            this.scheduler = scheduler;
        }

        @Override
        public void run() {
            // Incremented on the timer thread before the listener is called.
            scheduler.tickCount++;
            scheduler.listener.onSchedule(scheduler.tickCount);
        }
    }
}
