/*
 * Stand-in for Tray's net.grandcentrix.tray.core.TrayStorage (net.grandcentrix.tray:tray is not
 * served here): where a preferences module keeps its items and its version.
 */
package net.grandcentrix.tray.core;

public abstract class TrayStorage {
    /** Which backup group the module's items belong to. */
    public enum Type { UNDEFINED, USER, DEVICE }

    public abstract String get(String key);

    public abstract boolean put(String key, String value);

    public abstract boolean contains(String key);

    public abstract int getVersion();

    public abstract boolean setVersion(int version);

    /** Removes one item of the module. */
    public abstract boolean remove(String key);

    /** Removes every item of the module. */
    public abstract boolean clear();
}
