/*
 * Stand-in for Tray's net.grandcentrix.tray.core.TrayException (net.grandcentrix.tray:tray is not
 * served here; see AppPreferences).
 */
package net.grandcentrix.tray.core;

/** The store could not be read or written. */
public class TrayException extends RuntimeException {
    public TrayException(String message) {
        super(message);
    }

    public TrayException(String message, Throwable cause) {
        super(message, cause);
    }
}
