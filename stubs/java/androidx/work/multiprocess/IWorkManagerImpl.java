package androidx.work.multiprocess;

/**
 * Stand-in for WorkManager's multiprocess IWorkManagerImpl (work-multiprocess is not served here):
 * the remote WorkManager service's binder interface.
 */
public interface IWorkManagerImpl {
}
