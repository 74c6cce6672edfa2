/*
 * Stand-in for Tray's net.grandcentrix.tray.AppPreferences (net.grandcentrix.tray:tray is not
 * served here): the app's preferences module (named after the package) over a storage
 * (provider.ContentProviderStorage, the stand-in over SharedPreferences).
 */
package net.grandcentrix.tray;

import android.content.Context;

import net.grandcentrix.tray.core.ItemNotFoundException;
import net.grandcentrix.tray.core.TrayStorage;
import net.grandcentrix.tray.core.WrongTypeException;
import net.grandcentrix.tray.provider.ContentProviderStorage;

public class AppPreferences {
    public TrayStorage storage;
    public int version;
    public boolean versionChecked;

    public AppPreferences() {
    }

    public AppPreferences(Context context) {
        storage = new ContentProviderStorage(context, context.getPackageName(), TrayStorage.Type.USER);
        version = 1;
        checkVersion();
    }

    /** Stamps the storage with this module's version the first time the module is opened. */
    public void checkVersion() {
        if (storage.getVersion() != version) {
            storage.setVersion(version);
        }
        versionChecked = true;
    }

    /** The value stored under key; a key never written throws ItemNotFoundException. */
    public String getString(String key) throws ItemNotFoundException {
        if (!storage.contains(key)) {
            throw new ItemNotFoundException("no preference " + key);
        }
        return storage.get(key);
    }

    public boolean put(String key, String value) {
        return storage.put(key, value);
    }

    public boolean put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    /** Whether a value was ever written under key. */
    public boolean contains(String key) {
        return storage.contains(key);
    }

    /** The value under key, or null when it was never written. */
    public String get(String key) {
        return storage.get(key);
    }

    public String getString(String key, String defaultValue) {
        return storage.contains(key) ? storage.get(key) : defaultValue;
    }

    /** The boolean stored under key; a key never written throws ItemNotFoundException. */
    public boolean getBoolean(String key) throws ItemNotFoundException {
        return Boolean.parseBoolean(getString(key));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return storage.contains(key) ? Boolean.parseBoolean(storage.get(key)) : defaultValue;
    }

    public boolean putString(String key, String value) {
        return put(key, value);
    }

    public boolean setString(String key, String value) {
        return put(key, value);
    }

    public boolean putBoolean(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    /** The app's callers give the value first. */
    public boolean putLong(long value, String key) {
        return put(key, String.valueOf(value));
    }

    /** Writing waits until the module's version is checked. */
    public boolean isReady() {
        return versionChecked;
    }

    public boolean isAvailable() {
        return versionChecked;
    }

    /** A value read as a number must be there: a missing one is of the wrong type. */
    public static void checkValue(Class<?> type, String value, String key) {
        if (value == null) {
            throw new WrongTypeException("no " + type.getSimpleName() + " value under " + key);
        }
    }

    public static void verifyValue(Class<?> type, String value, String key) {
        checkValue(type, value, key);
    }

    /** Removes one preference. */
    public boolean remove(String key) {
        return storage.remove(key);
    }

    /** Removes every preference of the app. */
    public boolean clear() {
        return storage.clear();
    }

    public boolean reset() {
        return storage.clear();
    }
}
