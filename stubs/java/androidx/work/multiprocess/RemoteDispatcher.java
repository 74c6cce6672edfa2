package androidx.work.multiprocess;

/**
 * Stand-in for WorkManager's multiprocess RemoteDispatcher (work-multiprocess is not served here):
 * one request sent to a remote WorkManager binder, answered through the callback.
 */
public interface RemoteDispatcher<T> {
    void execute(T binder, IWorkManagerImplCallback callback) throws Throwable;
}
