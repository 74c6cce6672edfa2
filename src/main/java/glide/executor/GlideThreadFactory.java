/*
 * Builds pool threads by asking another ThreadFactory for each one. It hands that factory the task
 * wrapped together with this factory, then gives the thread a numbered name.
 */
package glide.executor;

import android.support.v4.media.g_2;

import logging.ViewHelper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class GlideThreadFactory implements ThreadFactory {
    public final GlideDefaults config;
    public final ThreadFactory delegate;
    public final boolean daemon;
    public final String poolName;
    public final AtomicInteger threadCounter = new AtomicInteger();

    public GlideThreadFactory(ThreadFactory threadFactory, String str, boolean z) {
        ViewHelper viewHelper = GlideDefaults.DEFAULT_CONFIG;
        this.delegate = threadFactory;
        this.poolName = str;
        this.config = viewHelper;
        this.daemon = z;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread = this.delegate.newThread(new g_2(16, this, runnable));
        // getAndIncrement is atomic, so concurrent calls get distinct numbers. For the pool name
        // disk-cache, the first two threads are glide-disk-cache-thread-0 and
        // glide-disk-cache-thread-1.
        newThread.setName("glide-" + this.poolName + "-thread-" + this.threadCounter.getAndIncrement());
        return newThread;
    }
}
