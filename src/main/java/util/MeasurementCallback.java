package util;

import java.util.concurrent.Executor;

/**
 * The executors handed to callbacks, picked by kind: kind 1 posts each command to the main thread
 * through MainThreadExecutor; every other kind runs it at once on the calling thread.
 */
public final class MeasurementCallback implements Executor {
    public final int kind;

    public MeasurementCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable command) {
        switch (kind) {
            case 1:
                MainThreadExecutor.getInstance().postToMainThread(command);
                return;
            default:
                command.run();
                return;
        }
    }
}
