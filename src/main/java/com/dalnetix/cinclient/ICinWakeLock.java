package com.dalnetix.cinclient;

/**
 * The client's wake lock, as WakeLockImpl adapts an Android wake lock to it.
 */
public interface ICinWakeLock {
    void acquire();

    void acquire(long timeout);

    boolean isHeld();

    void release();
}
