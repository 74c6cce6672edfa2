/*
 * Connects to a bound service and hands its binder, as Room's IMultiInstanceInvalidationService,
 * to the p_2 object held in a. On connect the interface is stored in that object's h and its
 * runnable l is queued on its executor e; on disconnect its runnable m is queued on e and then h
 * is set to null.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import androidx.room.p_2;

import util.StringUtils;

public final class h_2 implements ServiceConnection {
    public final Object a;

    public h_2(Object operator) {
        this.a = operator;
    }

    public final boolean a() {
        StringUtils.describe(this.a);
        throw null;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The Kotlin null checks throw if the name or binder is null, before a or h is touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(componentName, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iBinder, "service");
        p_2 tracker = (p_2) this.a;
        // An in-process binder returns its own interface and is used directly. Otherwise the
        // binder is wrapped in a proxy (Room's own AIDL stub does both).
        androidx.room.IMultiInstanceInvalidationService service = androidx.room.IMultiInstanceInvalidationService.Stub.asInterface(iBinder);
        tracker.h = service;
        tracker.e.execute(tracker.l);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(componentName, "name");
        p_2 tracker = (p_2) this.a;
        tracker.e.execute(tracker.m);
        tracker.h = null;
    }
}
