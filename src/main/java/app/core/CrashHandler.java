/*
 * Forwards each uncaught exception to RCSApplication.defaultHandler when one is set, after
 * resolving the crash directory path from the application context; with no saved handler the
 * exception goes no further.
 */
package app.core;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th2) {
        PathUtils.getDirectoryPath(RCSApplication.appContext.getContext(), Directory.DIR_CRASH);
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = RCSApplication.defaultHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th2);
        }
    }
}
