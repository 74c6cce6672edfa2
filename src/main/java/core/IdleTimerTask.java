package core;

import java.util.TimerTask;

import app.dispatch.ServerMessageDispatcher;

/**
 * The check the dispatcher schedules 15 s after the screen goes off or the app leaves the front
 * (the readable core's LockTimeoutTask): it has nothing to do when it runs.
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
