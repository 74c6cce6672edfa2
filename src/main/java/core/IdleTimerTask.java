package core;

import java.util.TimerTask;

import app.dispatch.ServerMessageDispatcher;

/**
 * The 15 s check ServerMessageDispatcher schedules when the screen goes off or the main process
 * goes to the background: the readable CoreDispatcher's LockTimeoutTask, which has nothing to do
 * when it runs.
 */
public final class IdleTimerTask extends TimerTask {
    public final ServerMessageDispatcher dispatcher;

    public IdleTimerTask(ServerMessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
    }
}
