package androidx.emoji2.text;

import androidx.appcompat.app.j0_2;

import app.cache.CacheEntry;
import app.cache.CacheWriter;
import app.core.AppContextHolder;
import app.notify.BackgroundTask;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import queue.QueueState;

/**
 * A handler's request queue, which the program's shrinker moved into this package: the handler's
 * requests go out one at a time, each once the one before it has been answered (the handler
 * calls i() from its callbacks), in the order they were queued.
 */
public final class u_2 {

    /** Whether the request answered last was answered OK. */
    public boolean a;
    /** The queue's state (a QueueState), worked through by its own writer thread. */
    public final Object b;
    /** The handler (a j0_2) whose requests these are. */
    public final Object d;

    public u_2(j0_2 handler) {
        this.d = handler;
        QueueState state = new QueueState();
        state.callback = this;
        this.b = state;
        new CacheWriter(state).start();
    }

    /** Queues a request of the given kind. */
    public final void e(int kind, CinMessage request) {
        CacheEntry entry = new CacheEntry(kind, request.toBytes());
        entry.key = request.getKey();
        try {
            ((LinkedBlockingQueue) ((QueueState) b).queue).put(entry);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The writer's next entry: the queue waits until it is answered, and the entry is sent (task
     * 12 of BackgroundTask) with its tag when it has one.
     */
    public final void h(CacheEntry entry) {
        ((QueueState) b).paused = true;
        new BackgroundTask(12, this, entry).run();
    }

    /**
     * A session begins (the readable TaskQueueEngine.initQueue): the queue runs when the network is
     * up, and waits paused otherwise.
     */
    public final void start() {
        if (AppContextHolder.getSessionStore().isNetworkConnected()) {
            i();
        } else {
            ((QueueState) b).paused = true;
        }
    }

    /** The session ends (the readable onDestory): the queue is paused and its entries dropped. */
    public final void stop() {
        QueueState state = (QueueState) b;
        state.paused = true;
        ((LinkedBlockingQueue) state.queue).clear();
    }

    /** The request in hand is answered: the next one may go. */
    public final void i() {
        QueueState state = (QueueState) b;
        state.paused = false;
        Object latch = state.latch;
        if (latch != null) {
            ((CountDownLatch) latch).countDown();
        }
    }
}
