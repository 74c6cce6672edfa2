package com.galsavik.mhood.services.framework.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import java.lang.ref.WeakReference;

/**
 * Hands each start queued for a component (msg.obj the intent, msg.arg1 the start id) to the
 * component under the service's wake lock, then marks the start consumed and lets the service stop
 * for the starts consumed in order.
 */
final class ServiceHandler extends Handler {

    private static final long WAKE_LOCK_TIMEOUT = 10 * 60 * 1000L;

    private final WeakReference<SIService> serviceRef;

    private final ServiceWorker worker;

    ServiceHandler(SIService service, ServiceWorker worker, Looper looper) {
        super(looper);
        this.serviceRef = new WeakReference<SIService>(service);
        this.worker = worker;
    }

    @Override
    public void handleMessage(Message msg) {
        SIService service = serviceRef.get();
        if (service == null || worker.component == null) {
            return;
        }
        PowerManager.WakeLock wakeLock = service.wakeLock;
        if (wakeLock != null) {
            wakeLock.acquire(WAKE_LOCK_TIMEOUT);
        }
        try {
            worker.component.onHandleIntent((Intent) msg.obj);
        } finally {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            synchronized (service.pendingStarts) {
                service.pendingStarts.put(msg.arg1, true);
            }
            SIService.stopConsumedStarts(service);
        }
    }
}
