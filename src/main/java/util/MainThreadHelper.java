/*
 * Holds the lock and the lazily set handler used by MainThreadExecutor, plus a four-thread pool.
 * It also builds asynchronous main-looper handlers, whose messages are not held back by
 * synchronization barriers.
 */
package util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.e_2;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainThreadHelper extends e_2 {
    public final Object lock = new Object();
    public volatile Handler mainHandler;
    public final ExecutorService executor = Executors.newFixedThreadPool(4, new WorkerThreadFactory());

    public static Handler createHandler(Looper looper) {
        // From API 28 the handler comes from Handler.createAsync and reflection is skipped.
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler.createAsync(looper);
        }
        // Older releases only expose the async constructor through reflection.
        try {
            // Calls the hidden constructor with a null callback and async set to true.
            return (Handler) Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(new Object[]{looper, null, Boolean.TRUE});
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            // If the constructor cannot be found or used, a plain synchronous handler is returned
            // instead.
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            // An exception thrown inside the constructor also falls back to a synchronous handler.
            return new Handler(looper);
        }
    }
}
