package androidx.appcompat.app;

import com.galsavik.jioads.util.ResultCallback;

/**
 * Stand-in: the ads SDK's request task that the program's BundleNotificationTextHelper submits on
 * its Callback (kind 12: a request for the given address, its answer to the ResultCallback). The
 * ads SDK's network part is not rebuilt (see the other ads stand-ins), so it answers failure.
 */
public final class u0_2 implements Runnable {
    public final int kind;
    public final String address;
    public final ResultCallback callback;

    public u0_2(int kind, String address, ResultCallback callback) {
        this.kind = kind;
        this.address = address;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.callback != null) {
            this.callback.onFailure();
        }
    }
}
