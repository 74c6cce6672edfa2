/*
 * Receives phone call-state changes: ringing, off-hook and idle.
 */
package app.dravino;

public interface CallStateListener {
    void onCallRinging();

    void onCallOffHook();

    void onCallIdle();
}
