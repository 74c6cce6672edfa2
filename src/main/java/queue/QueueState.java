package queue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The state of a queue that one writer thread (app.cache.CacheWriter) works through: the entries
 * waiting, whether the writer is paused (the network is down), the latch it waits on, and the
 * callback each entry is handed to.
 */
public final class QueueState {

    public final Object queue = new LinkedBlockingQueue();
    public volatile boolean paused;
    public volatile Object latch;
    public Object callback;

    /**
     * While paused, a fresh latch is made and awaited: resuming counts down that same latch. The
     * flag is checked again once the latch is set, so a resume in between is not missed.
     */
    public void awaitResume() throws InterruptedException {
        if (paused) {
            latch = new CountDownLatch(1);
            if (paused)
                ((CountDownLatch) latch).await();
        }
    }
}
