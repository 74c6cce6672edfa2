package androidx.fragment.app;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

/**
 * The program's fragment transaction under its shrunk names: a back-stack record of the manager
 * (what FragmentManager.beginTransaction() gives), with the steps the callers use.
 */
public final class a_2 {

    private final BackStackRecord record;

    /** The operations queued so far. */
    public final ArrayList<?> a;

    public a_2(FragmentManager manager) {
        this.record = new BackStackRecord(manager);
        this.a = this.record.mOps;
    }

    /** Adds the transaction to the back stack under name. */
    public a_2 c(String name) {
        record.addToBackStack(name);
        return this;
    }

    /** Queues an operation (1 adds) of fragment in the container, under tag. */
    public a_2 d(int containerViewId, Fragment fragment, String tag, int operation) {
        record.doAddOp(containerViewId, fragment, tag, operation);
        return this;
    }

    public a_2 doAddOp(int containerViewId, Fragment fragment, String tag, int operation) {
        return d(containerViewId, fragment, tag, operation);
    }

    /** Replaces the container's fragments with fragment. */
    public a_2 e(int containerViewId, Fragment fragment) {
        record.replace(containerViewId, fragment);
        return this;
    }

    /** Replaces the container's fragments with fragment, under tag. */
    public a_2 f(int containerViewId, Fragment fragment, String tag) {
        record.replace(containerViewId, fragment, tag);
        return this;
    }

    /** Commits. */
    public int i() {
        return record.commit();
    }

    /** Commits, allowing the state to be lost when allowStateLoss is set. */
    public int j(boolean allowStateLoss) {
        return record.commitInternal(allowStateLoss);
    }

    /** Commits and runs the transaction at once. */
    public void k() {
        record.commitNow();
    }

    /** Removes fragment. */
    public a_2 n(Fragment fragment) {
        record.remove(fragment);
        return this;
    }

    /** Caps fragment's lifecycle at state. */
    public a_2 p(Fragment fragment, Lifecycle.State state) {
        record.setMaxLifecycle(fragment, state);
        return this;
    }
}
