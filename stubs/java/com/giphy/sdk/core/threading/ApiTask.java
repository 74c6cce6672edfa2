package com.giphy.sdk.core.threading;

import com.giphy.sdk.core.network.api.CompletionHandler;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Stand-in (the GIF SDK is not served): one API call, run on its own thread; its answer or failure
 * goes to the handler on the completion executor.
 */
public class ApiTask<V> {
    public final Callable<V> callable;
    public final Executor completionExecutor;

    public ApiTask(Callable<V> callable, Executor completionExecutor) {
        this.callable = callable;
        this.completionExecutor = completionExecutor;
    }

    public void executeAsyncTask(final CompletionHandler<V> handler) {
        new Thread(() -> {
            V result = null;
            Throwable error = null;
            try {
                result = callable.call();
            } catch (Throwable e) {
                error = e;
            }
            final V answer = result;
            final Throwable failure = error;
            if (handler != null) {
                completionExecutor.execute(() -> handler.onComplete(answer, failure));
            }
        }, "gif-request").start();
    }
}
