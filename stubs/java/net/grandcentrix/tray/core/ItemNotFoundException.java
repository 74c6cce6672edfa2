/*
 * Stand-in for Tray's net.grandcentrix.tray.core.ItemNotFoundException (the Tray preferences
 * library, net.grandcentrix.tray:tray, is not served here; see AppPreferences).
 */
package net.grandcentrix.tray.core;

/** Thrown when a preference that is read has never been written. */
public class ItemNotFoundException extends Exception {
    public ItemNotFoundException(String message) {
        super(message);
    }
}
