package com.normevex.jiochatapp.synodex.helper;

/**
 * Notify modules with fired events.
 * 
 */
public interface TaskScheduler$ITaskScheduler {
    /**
     * Called on the timer's thread with the current tick count.
     */
    public abstract void onSchedule(int tickCount);
}
