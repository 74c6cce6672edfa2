// Stand-in (plain): the WebRTC library's thread checks, whose native engine can't load on this
// host: a check that the caller is on the main thread, and a checker bound to the thread that made
// it.
package org.webrtc;

import android.os.Looper;

public class ThreadUtils {

    public static class ThreadChecker {
        private final Thread thread = Thread.currentThread();

        public void checkIsOnValidThread() {
            if (Thread.currentThread() != thread) {
                throw new IllegalStateException("Wrong thread");
            }
        }
    }

    public static void checkIsOnMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("Not on main thread!");
        }
    }
}
