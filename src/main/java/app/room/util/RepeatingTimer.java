/*
 * Wraps java.util.Timer to run a DispatchTask built with this object and mode 2, either once after
 * initialDelay or at a fixed rate every period milliseconds. start replaces any earlier Timer and
 * resets tickCount to 0; stop cancels the current Timer.
 */
package app.room.util;

import androidx.work.multiprocess.q_2;

import app.core.DispatchTask;

import java.util.Timer;

public final class RepeatingTimer {
    public long initialDelay = 0L;
    /**
     * With these defaults the first run comes with no delay and later runs one second apart, since
     * Timer takes milliseconds.
     */
    public long period = 1000L;
    public Timer timer;
    public final TickListener listener;
    public int tickCount;

    public RepeatingTimer(q_2 listener) {
        this.listener = listener;
    }

    public RepeatingTimer(TickListener listener, long initialDelay, long period) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.listener = listener;
    }

    /**
     * Calling start again cancels the previous Timer first. Scheduling errors are swallowed, so a
     * failure produces no ticks and no signal.
     */
    public final void start(boolean repeating) {
        if (timer != null) {
            timer.cancel();
        }
        tickCount = 0;
        timer = new Timer();
        DispatchTask task = new DispatchTask(this, 2);
        try {
            if (repeating) {
                timer.scheduleAtFixedRate(task, initialDelay, period);
            } else {
                timer.schedule(task, initialDelay);
            }
        } catch (Exception ignored) {}
    }

    public final void stop() {
        // The field is not cleared, so a later start cancels this already-cancelled Timer again,
        // which Timer permits with no effect.
        Timer timerToStop = this.timer;
        if (timerToStop != null) {
            timerToStop.cancel();
        }
    }
}
