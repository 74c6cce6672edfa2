package androidx.work.multiprocess;

/**
 * Stand-in for WorkManager's multiprocess IListenableWorkerImpl (work-multiprocess is not served
 * here): the remote worker service's binder interface.
 */
public interface IListenableWorkerImpl {
}
