package androidx.core.app;

/**
 * The work loop of a JobIntentService (the library's CommandProcessor, which the program's
 * TypedAsyncTask type 0 copies): its steps are package-private in androidx.core, so this class in
 * the library's package hands on to them.
 */
public final class JobWorkRunner {
    private JobWorkRunner() {
    }

    /** Handles the service's queued work items one by one until none is left. */
    public static void drain(JobIntentService service) {
        JobIntentService.GenericWorkItem work;
        while ((work = service.dequeueWork()) != null) {
            service.onHandleWork(work.getIntent());
            work.complete();
        }
    }

    /** Tells the service that its work loop has ended. */
    public static void finished(JobIntentService service) {
        service.processorFinished();
    }
}
