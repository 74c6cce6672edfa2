/*
 * Adapts an Android PowerManager.WakeLock to the ICinWakeLock interface by passing each call
 * through.
 */
package com.normevex.jiochatapp.core;

import android.os.PowerManager;

import com.dalnetix.cinclient.ICinWakeLock;

public class WakeLockImpl implements ICinWakeLock {
    private PowerManager.WakeLock wakeLock;

    public WakeLockImpl(PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }

    @Override
    public void acquire() {
        wakeLock.acquire();
    }

    @Override
    public void acquire(long timeout) {
        // The platform releases the lock itself after timeout milliseconds.
        wakeLock.acquire(timeout);
    }

    @Override
    public boolean isHeld() {
        return wakeLock.isHeld();
    }

    @Override
    public void release() {
        // Releasing an unheld reference-counted wake lock throws, so release first checks isHeld;
        // a null lock is skipped.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
