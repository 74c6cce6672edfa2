/*
 * Stand-in for Tray's net.grandcentrix.tray.AppPreferences (net.grandcentrix.tray:tray is not
 * served here): the app's preferences module (named after the package) over a storage
 * (provider.ContentProviderStorage, the stand-in over SharedPreferences).
 */
package net.grandcentrix.tray;

import android.content.Context;

import net.grandcentrix.tray.core.ItemNotFoundException;
import net.grandcentrix.tray.core.TrayStorage;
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
}
