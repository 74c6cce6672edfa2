package androidx.appcompat.app;

import android.content.Context;

import app.core.RcsAppContext;
import phonetype.ScreenUtils;

/**
 * The program's own helper (not the library's): main-thread steps of several owners merged into
 * one class, told apart by the case number (a: the context, b: the case).
 * Cases 3 and 5: the background move of an upgraded user's messages (jioreel.ssai.DispatchRunnable
 * 18) has ended, on its normal path (3) or after a failure (5); UpgradeDBActivity, which waits for
 * NOTIFY_DB_MIGRATION_COMPLETED, goes on.
 */
public final class t_2 implements Runnable {
    public final Context a;
    public final int b;

    public t_2(Context context, int type) {
        this.a = context;
        this.b = type;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 3:
            case 5:
                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_DB_MIGRATION_COMPLETED", ScreenUtils.toResultCode(this.b == 3));
                return;
            default:
                return;
        }
    }
}
