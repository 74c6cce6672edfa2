package androidx.activity;

import app.core.RcsAppContext;

/**
 * The program's own helper (not the library's): runnables of several owners merged into one class,
 * told apart by the case number given with the owner. Case 21: RcsAppContext's retry of the core
 * service start when binding it failed.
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
            case 21:
                RcsAppContext.startCoreService((RcsAppContext) this.owner);
                return;
            default:
                return;
        }
    }
}
