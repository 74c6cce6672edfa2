package tasks;

import listeners.CallStartCallback;

/**
 * The program's merged callback `new CallTask(owner, kind)` (imported as tasks./calltasks./pool./
 * callbacks./call.CallTask). Kind 26 (DraviNoController) is the start callback that the call
 * screen and the permission dialog hand to the call engine; the owners of the other kinds add
 * their cases here.
 */
public final class CallTask implements CallStartCallback {
    public final Object owner;
    public final int kind;

    public CallTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Nothing readable in the tree says what a started call asks of the controller (kind 26). */
    @Override
    public final void onCallStarted() {
    }
}
