package androidx.room;

import java.util.concurrent.Executor;

/**
 * The program's copy of Room's multi-instance invalidation client (Room's own is package-private),
 * as far as its service connection (android.support.v4.media.h_2) reads it: e is the executor the
 * client's work runs on, h the invalidation service once connected (null while not), l the set-up
 * step queued on connect and m the step queued on disconnect. Nothing in the tree creates one.
 */
public final class p_2 {

    public final Executor e;
    public IMultiInstanceInvalidationService h;
    public final Runnable l;
    public final Runnable m;

    public p_2(Executor executor, Runnable setUp, Runnable removeObserver) {
        this.e = executor;
        this.l = setUp;
        this.m = removeObserver;
    }
}
