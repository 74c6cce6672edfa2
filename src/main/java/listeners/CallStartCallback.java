package listeners;

/**
 * Told once a call's engine has been started (CallManager.onPermissionCheck hands it to the
 * delayed CallTask, which calls it when startCall built the engine).
 */
public interface CallStartCallback {
    void onCallStarted();
}
