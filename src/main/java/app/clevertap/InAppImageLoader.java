/*
 * Pairs the given a_2 listener with the resource-download TaskExecutor that TaskRegistry supplies
 * when the loader is constructed.
 */
package app.clevertap;

import async.task.TaskExecutor;
import async.task.TaskRegistry;

public final class InAppImageLoader implements ImagePreloader {
    public final TaskExecutor executor;
    public final com.clevertap.android.sdk.inapp.images.a_2 listener;

    public InAppImageLoader(com.clevertap.android.sdk.inapp.images.a_2 listener) {
        this.listener = listener;
        this.executor = TaskRegistry.getResourceDownloader();
    }
}
