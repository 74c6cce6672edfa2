package com.normevex.jiochatapp.service;

import android.os.RemoteException;

import com.android.api.utils.FinLog;

/**
 * One request of the main process on its way to the core service (MainAidlManager.sendRequest,
 * as app.dispatch.SendTask for the newer connection): run on the manager's handler thread, it
 * hands the method, the event and the request's bytes to the core's listener. A request whose
 * listener has gone by then is dropped.
 */
public class RequestSendTask implements Runnable {
    private final MainAidlManager manager;
    private final byte method;
    private final int event;
    private final byte[] bytes;

    public RequestSendTask(MainAidlManager manager, byte method, int event, byte[] bytes) {
        this.manager = manager;
        this.method = method;
        this.event = event;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        CoreListener listener = manager.mCoreListener;
        if (listener == null) {
            return;
        }
        try {
            listener.mainToCore(method, event, bytes);
        } catch (RemoteException e) {
            FinLog.logException(e);
        }
    }
}
