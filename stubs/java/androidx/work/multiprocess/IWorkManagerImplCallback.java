package androidx.work.multiprocess;

/**
 * Stand-in for WorkManager's multiprocess IWorkManagerImplCallback (work-multiprocess is not served
 * here): how a remote request reports that it failed.
 */
public interface IWorkManagerImplCallback {
    void onFailure(String error);
}
