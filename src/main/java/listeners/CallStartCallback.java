package listeners;

/** Told when a call's engine has been started after the permission check (CallManager.onPermissionCheck, CallTask). */
public interface CallStartCallback {
    void onCallStarted();
}
