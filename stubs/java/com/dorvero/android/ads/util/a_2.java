package com.dorvero.android.ads.util;

/**
 * Stand-in: the outside ad network's background task helper under its shrunk names (AsyncWorker
 * under its readable ones): c runs on a thread of its own, f gets its result on the main thread,
 * k starts it.
 */
public abstract class a_2 extends AsyncWorker {

    protected abstract Object c(Object[] params);

    protected void f(Object result) {
    }

    public void k(Object... params) {
        executeTask(params);
    }

    @Override
    protected final Object runInBackground(Object[] params) {
        return c(params);
    }

    @Override
    protected final void onFinished(Object result) {
        f(result);
    }
}
