/*
 * A worker thread that never ends: it waits until the shared QueueState allows it to resume, then
 * blocks taking the next CacheEntry from its queue and hands it to the state's callback.
 */
package app.cache;

import androidx.emoji2.text.u_2;

import java.util.concurrent.LinkedBlockingQueue;

import queue.QueueState;

public final class CacheWriter extends Thread {

    public final QueueState state;

    public CacheWriter(QueueState state) {
        super();
        this.state = state;
    }

    @Override
    public final void run() {
        QueueState queueState = state;
        do {
            try {
                queueState.awaitResume();

            } catch (InterruptedException ignored) {}

            // An interrupt during the wait or the take is swallowed, and the loop starts over.
            try {
                CacheEntry entry = (CacheEntry) ((LinkedBlockingQueue) queueState.queue).take();
                ((u_2) queueState.callback).h(entry);
            } catch (InterruptedException ignored) {}
        } while (true);
    }
}
