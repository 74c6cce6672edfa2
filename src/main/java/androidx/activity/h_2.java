package androidx.activity;

import app.core.RcsAppContext;
import app.swipe.list.ScrollStateListener;

/**
 * The program's own helper (not the library's): runnables of several owners merged into one class,
 * told apart by the case number given with the owner. Case 11: the swipe list lets rows be
 * swiped again once its scrolling has stopped (posted by ScrollStateListener). Case 21:
 * RcsAppContext's retry of the core service start when binding it failed.
 */
public final class h_2 implements Runnable {
    public final Object owner;
    public final int type;

    public h_2(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 11:
                ((ScrollStateListener) this.owner).owner.scrollIdle = false;
                return;
            case 21:
                RcsAppContext.startCoreService((RcsAppContext) this.owner);
                return;
            default:
                return;
        }
    }
}
