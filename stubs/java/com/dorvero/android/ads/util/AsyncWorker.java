package com.dorvero.android.ads.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the outside ad network's background task helper (its SDK is not here):
 * runInBackground runs on a thread of its own, then onFinished gets its result on the main thread.
 */
public abstract class AsyncWorker {

    protected abstract Object runInBackground(Object[] params);

    protected void onFinished(Object result) {
    }

    public void executeTask(final Object... params) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Object result = runInBackground(params);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onFinished(result);
                    }
                });
            }
        }).start();
    }
}
