/*
 * Runs one deferred call chosen by an action code and passes it a stored timestamp. Codes 0, 1 and
 * 2 call static delete routines on SdkDbController, and any other code calls EventDispatcher.a
 * from ExoPlayer's AudioRendererEventListener.
 */
package app.click;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.galsavik.jiogamessdk.SdkDbController;

public final class DelayedDispatchRunnable implements Runnable {
    // selects the task run in run()
    public final int action;
    public final long timestamp;
    /**
     * Its runtime type must match the action: SdkDbController for codes 0 to 2 and EventDispatcher
     * otherwise, or the cast in run throws ClassCastException.
     */
    public final Object target;

    public DelayedDispatchRunnable(Object target, long timestamp, int action) {
        this.action = action;
        this.target = target;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 2: {
                SdkDbController.runDeletePageViews((SdkDbController)this.target, this.timestamp);
                return;
            }
            case 1: {
                SdkDbController.runDeleteAppSessionByOt((SdkDbController)this.target, this.timestamp);
                return;
            }
            case 0: {
                SdkDbController.runDeleteClickEvents((SdkDbController)this.target, this.timestamp);
                return;
            }
        }
        // The switch has no default case, so codes outside 0 to 2, such as 3 or -1, fall through
        // to here.
        AudioRendererEventListener.EventDispatcher.a((AudioRendererEventListener.EventDispatcher)this.target, this.timestamp);
    }
}
