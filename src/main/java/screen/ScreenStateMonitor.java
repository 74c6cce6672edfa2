package screen;

import android.content.Context;

import java.lang.reflect.Method;

import app.device.ActionHandler;
import receiver.ScreenReceiver;

/**
 * Watches the screen going on and off for the core process (the readable twin is
 * com.android.api.ui.ScreenObserver): ServerMessageDispatcher.startScreenMonitor fills it,
 * registers its receiver and tells callback's dispatcher (ActionHandler kind 4) the state.
 */
public final class ScreenStateMonitor {
    /** PowerManager.isScreenOn, looked up once. */
    public static Method isScreenOnMethod;
    public Context context;
    public ScreenReceiver receiver;
    public ActionHandler callback;
}
