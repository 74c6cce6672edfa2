package app.call.overlay;

import com.normevex.jiochatapp.av.ui.AVActivity;

import dalvik.system.DelegateLastClassLoader;

/**
 * Static wrappers for single platform calls made on the call activity.
 */
public abstract class WindowFlagsHelper {
    public static DelegateLastClassLoader createDelegateClassLoader(String path, ClassLoader parent) {
        return new DelegateLastClassLoader(path, parent);
    }
    
    public static void noOp() {
    }
    
    public static void enableTurnScreenOn(AVActivity avActivity) {
        // Lets the call activity wake the screen when it is shown.
        avActivity.setTurnScreenOn(true);
    }
    
    public static void enableShowWhenLocked(AVActivity avActivity) {
        // Lets the call activity appear over the lock screen.
        avActivity.setShowWhenLocked(true);
    }
}
