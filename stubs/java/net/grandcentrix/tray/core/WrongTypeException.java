/*
 * Stand-in for Tray's net.grandcentrix.tray.core.WrongTypeException (net.grandcentrix.tray:tray is
 * not served here; see AppPreferences).
 */
package net.grandcentrix.tray.core;

/** Thrown when a stored value can't be read as the type asked for. */
public class WrongTypeException extends RuntimeException {
    public WrongTypeException(String message) {
        super(message);
    }

    public WrongTypeException(Throwable cause) {
        super(cause);
    }
}
