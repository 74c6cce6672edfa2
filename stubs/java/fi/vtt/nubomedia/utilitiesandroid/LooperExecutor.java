// Stand-in: the single-thread executor of the nubomedia utilities library, which is not served.
// Runs the tasks handed to it, in order, on one looper thread of its own.
package fi.vtt.nubomedia.utilitiesandroid;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

public class LooperExecutor implements Executor {
    private HandlerThread thread;
    private Handler handler;

    public synchronized void requestStart() {
        if (thread == null) {
            thread = new HandlerThread("LooperExecutor");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public synchronized void requestStop() {
        if (thread != null) {
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }

    @Override
    public synchronized void execute(Runnable command) {
        if (handler != null) {
            handler.post(command);
        }
    }
}
