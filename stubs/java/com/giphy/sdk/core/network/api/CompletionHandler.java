package com.giphy.sdk.core.network.api;

/**
 * Stand-in (the GIF SDK is not served): told the answer of a GIF request, or the failure, on the
 * main thread.
 */
public interface CompletionHandler<T> {
    void onComplete(T result, Throwable error);
}
