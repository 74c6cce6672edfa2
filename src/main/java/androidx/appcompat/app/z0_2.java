package androidx.appcompat.app;

import app.core.RcsAppContext;

/**
 * The program's own helper (not the library's): the work of the sync thread that
 * RcsAppContext.startSyncThread starts once the core service has started. It brings up the
 * signed-in user's state, marks the core as started and tells the launcher, which then routes the
 * user (registration or the main screen).
 */
public final class z0_2 implements Runnable {
    public final RcsAppContext context;

    public z0_2(RcsAppContext context) {
        this.context = context;
    }

    @Override
    public final void run() {
        RcsAppContext context = this.context;
        context.initAppState();
        context.coreStarted = true;
        context.getBroadcast().sendBroadcast("NOTIFY_LAUNCHER_FINISH", 0x100001, null);
    }
}
