package screen;

import android.content.Context;

import java.lang.reflect.Method;

import app.device.ActionHandler;
import receiver.ScreenReceiver;

/**
 * The core's watch on the screen turning on and off (ServerMessageDispatcher.startScreenMonitor
 * makes one and registers its receiver for SCREEN_ON, SCREEN_OFF and USER_PRESENT): the receiver
 * tells the callback, an ActionHandler of kind 4 on the dispatcher. isScreenOnMethod is
 * PowerManager.isScreenOn, looked up once, for the state at start.
 */
public final class ScreenStateMonitor {
    public static Method isScreenOnMethod;
    public Context context;
    public ScreenReceiver receiver;
    public ActionHandler callback;
}
