package androidx.appcompat.app;

import app.core.RcsAppContext;

import com.android.api.common.ResultCallback;

/**
 * The program's own helper (not the library's): the work of the sync thread that
 * RcsAppContext.startSyncThread starts once the core service has started. It brings up the
 * signed-in user's state, marks the core as started and tells the launcher, which then routes the
 * user (registration or the main screen). BackgroundTask runs onResult on its thread and
 * onComplete on the main thread.
 */
public final class z0_2 implements ResultCallback {
    public final RcsAppContext context;

    public z0_2(RcsAppContext context) {
        this.context = context;
    }

    @Override
    public final void onResult(Object result) {
        RcsAppContext context = this.context;
        context.initAppState();
        context.coreStarted = true;
    }

    @Override
    public final void onComplete() {
        this.context.getBroadcast().sendBroadcast("NOTIFY_LAUNCHER_FINISH", 0x100001, null);
    }
}
