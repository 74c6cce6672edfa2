/*
 * ExecutorService that forwards every call unchanged to a single ThreadPoolExecutor built in the
 * constructor. Submission, invocation, shutdown and termination therefore follow that pool's
 * standard rules. The two constructors differ only in pool sizing; both use an unbounded
 * LinkedBlockingQueue and drop idle threads above the core size after 60 seconds.
 */
package async.task;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class PooledExecutorService implements ExecutorService {
    /**
     * The one delegate pool; shutting it down here or through the wrapper has the same effect.
     */
    public final ThreadPoolExecutor pool;

    // Fixed pool of 4 to 8 threads; the argument is not used.
    public PooledExecutorService(int variant) {
        Runtime.getRuntime().availableProcessors();
        this.pool = new ThreadPoolExecutor(4, 8, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue());
    }

    /**
     * The assignment inside the first argument doubles poolSize before the second argument is
     * read, so the core and maximum sizes are both twice the processor count. With 4 processors,
     * both are 8.
     */
    public PooledExecutorService() {
        int poolSize = Runtime.getRuntime().availableProcessors();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(poolSize = poolSize * 2, poolSize, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        this.pool = executor;
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return this.pool.awaitTermination(timeout, unit);
    }

    @Override
    public final void execute(Runnable runnable) {
        this.pool.execute(runnable);
    }

    @Override
    public final List invokeAll(Collection tasks) throws InterruptedException {
        return this.pool.invokeAll(tasks);
    }

    @Override
    public final List invokeAll(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException {
        return this.pool.invokeAll(tasks, timeout, unit);
    }

    @Override
    public final Object invokeAny(Collection tasks) throws InterruptedException, ExecutionException {
        return this.pool.invokeAny(tasks);
    }

    @Override
    public final Object invokeAny(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.pool.invokeAny(tasks, timeout, unit);
    }

    @Override
    public final boolean isShutdown() {
        return this.pool.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.pool.isTerminated();
    }

    @Override
    public final void shutdown() {
        this.pool.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return this.pool.shutdownNow();
    }

    @Override
    public final Future submit(Callable callable) {
        return this.pool.submit(callable);
    }

    @Override
    public final Future submit(Runnable runnable, Object result) {
        return this.pool.submit(runnable, result);
    }

    @Override
    public final Future submit(Runnable runnable) {
        return this.pool.submit(runnable);
    }
}
